/*
 * Drives a start screen with three tappable items (imgAnimation, imgTrack, imgStory) and
 * decorative views: it animates them in when a view is created, animates them out when one is
 * tapped, and then reports the tapped position to a ClickedInterfaceFragmentSTart listener once
 * the list has faded. The fragment instance outlives its views, so previousSelected and
 * createViewCount survive repeated onCreateView calls. Because of that, a recreated view plays the
 * reverse of the last exit instead of the entry animation. A panel opened from imgParentMode asks
 * a random question from HoldParentRandomAsc, and typing its exact answer opens ActivityMainRect.
 * The ask panel and the volume panel are kept apart, with each toggle closing the other first.
 */
package com.zenvevia.fragments;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenvevia.ApplicationLoader;
import com.zenvevia.Holder.ClickedInterfaceFragmentSTart;
import com.zenvevia.Holder.HoldParentRandomAsc;
import com.zenvevia.R;
import com.zenvevia.helper.AndroidUtilities;
import com.zenvevia.helper.AnimationHelper;
import com.zenvevia.helper.AudioController;
import com.zenvevia.helper.CommonHelper;
import com.zenvevia.helper.FileLog;
import com.zenvevia.helper.Validator;
import com.zenvevia.helper.audio.AudioVolumeObserver;
import com.zenvevia.helper.audio.OnAudioVolumeChangedListener;
import com.zenvevia.parent.ActivityMainRect;
import com.zenvevia.views.CustomEditText;
import com.zenvevia.views.CustomTextView;

public class FragmentStartListSameActivity extends FragmentParent implements OnAudioVolumeChangedListener {
    public static String FragmentTag="FragmentStartListSameActivity";
    /**
     * Whether the ask-parent panel and the volume panel are open. Each toggle flips its flag at
     * the start of the slide, so a tap during a slide reverses it.
     */
    boolean askParentShown,volumePanelShown;
    Animation leftAnimation, rightAnimation;
    /**
     * Position of the last tap: 1 is imgAnimation, 2 is imgTrack and 3 is imgStory. It is 0 before
     * any tap, and setAnimByPerviousSelected treats 0 like 2.
     */
    int previousSelected=0;
    /**
     * Counts onCreateView calls on this instance; only the first call plays the entry animations.
     */
    int createViewCount=0;
    int viewCount=0;
    /**
     * Starts at 1, so the first butterfly repeat makes it 2 and mirrors the image.
     */
    int repeatCount=1;
    /**
     * Width that toogleAskParent animates to or from.
     */
    int askParentWidth=0;
    @BindView(R.id.layoutAskParent)
    LinearLayout layoutAskParent;
    @BindView(R.id.cedtAskParent)
    CustomEditText cedtAskParent;
    @BindView(R.id.imgCircle)
    ImageView imgCircle;
    @BindView(R.id.imgAnimation)
    ImageView imgAnimation;
    @BindView(R.id.imgTrack)
    ImageView imgTrack;
    @BindView(R.id.ctxtRandomAsc)
    CustomTextView ctxtRandomAsc;
    @BindView(R.id.imgButterflow)
    ImageView imgButterflow;
    @BindView(R.id.imgStory)
    ImageView imgStory;
    @BindView(R.id.imgBallonThree)
    ImageView imgBallonThree;
    @BindView(R.id.layout_main_list)
    ViewGroup layout_main_list;
    private Unbinder unbinder;
    private AudioVolumeObserver mAudioVolumeObserver;
    /**
     * Receives the chosen position after the exit fade. It may be null, which is checked before
     * use.
     */
    ClickedInterfaceFragmentSTart clickedInterface;
    /**
     * Holds the question shown in ctxtRandomAsc and the answer that the typed text must equal. It
     * is replaced on each onCreateView.
     */
    HoldParentRandomAsc randomAsc;
    private void animationLeft(View view){
        // Loaded once and reused, like rightAnimation below, the right-to-left Animation object
        // that imgTrack and imgStory share.
        if(leftAnimation==null) {
            // The 1000 ms set here overrides whatever duration the resource gives.
            leftAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.left_to_right);
            leftAnimation.setDuration(1000);
        }
        view.startAnimation(leftAnimation);
    }
    private void animationRight(View view){
        // One instance is started on both imgTrack and imgStory, so the two views run this
        // animation in step.
        if(rightAnimation==null){
            rightAnimation = AnimationUtils.loadAnimation(getActivity(),R.anim.right_to_left);
            rightAnimation.setDuration(1000);
        }
        view.startAnimation(rightAnimation);
    }

    /**
     * Rocks the butterfly through AnimationHelper.rotateAnimation with -5, 5 and 5000. It also
     * moves translationY between -10 and -100 for 3000 ms per leg, forever, reversing direction on
     * each repeat.
     */
    private void butterflowAnim(){
        AnimationHelper.rotateAnimation(imgButterflow,-5,5,5000);
        ObjectAnimator anim=ObjectAnimator.ofFloat(imgButterflow, View.TRANSLATION_Y,
                                    -10,-100);
        anim.setDuration(3000);
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.setRepeatMode(ObjectAnimator.REVERSE);
        anim.start();
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Each repeat flips the image: 2 gives scaleX -1, 3 gives 1, 4 gives -1, and so
                // on.
                ++repeatCount;

                // flip the butterfly on every other repeat
                imgButterflow.setScaleX((repeatCount % 2) == 0 ? -1 : 1);

            }
        });


    }

    /**
     * Entry slide: imgAnimation uses left_to_right, while imgTrack and imgStory share
     * right_to_left, each for 1000 ms.
     */
    private void listAnim(){
        animationLeft(imgAnimation);
        animationRight(imgTrack);
        animationRight(imgStory);
    }
    private void rotateAnimWoods(){
        AnimationHelper.rotateAnimation(imgStory,-3,3,7000);
        AnimationHelper.rotateAnimation(imgAnimation,-3,3,8000);
        AnimationHelper.rotateAnimation(imgTrack,-2,2,2000);

        AnimationHelper.rotateAnimation(imgBallonThree,-6,6,6000);

    }
    /**
     * zoom_in is loaded anew on each call, so its duration change touches no shared instance.
     */
    private void zoomAnimateView(View view){
        Animation zoom= AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in);
        zoom.setDuration(1000);
        view.startAnimation(zoom);
    }
    @OnClick(R.id.imgAnimation)
    public void animationSelcted(){
        // Disabling all three items before the 1000 ms exit keeps a second tap from starting
        // another exit; onResume enables them again.
        setClickable(false);

        selctedItem(1,imgAnimation);
    }

    @OnClick(R.id.imgParentMode)
    public void parentModeCircleSelected(){
        toogleAskWithAim();
    }
    @OnClick(R.id.imgTrack)
    public void trackSelcted(){
        setClickable(false);
        selctedItem(2,imgTrack);
    }
    @OnClick(R.id.imgStory)
    public void storySelcted(){
        setClickable(false);
        selctedItem(3,imgStory);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Flags are reset so they describe the freshly inflated panels, not those of an earlier
        // view.
        askParentShown=false;
        volumePanelShown=false;
        // Locks this screen to portrait, either way up as the sensor reports.
        if(getActivity()!=null)
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        );
        View view = inflater.inflate(R.layout.fragment_start_list_same_activity, container, false);
        unbinder = ButterKnife.bind(this, view);
        createViewCount++;
        // On the first view the circle rises, the items slide in and the balloon zooms. On later
        // views the items come back from where the last selection sent them. For example,
        // previousSelected 3 brings imgTrack and imgAnimation back from the screen height and the
        // balloon back from above.
        if(createViewCount==1) {

            AnimationHelper.circledownToUpAnimate(getActivity(), imgCircle);
            listAnim();
            zoomAnimateView(imgBallonThree);
        }
        else{
            setAnimByPerviousSelected(previousSelected);
        }

        // Rotations start on every view, both first and recreated.
        rotateAnimWoods();
        viewCount++;
        // The field is cleared before the watcher is added, so this reset never runs
        // afterTextChanged, which reads randomAsc before it is assigned below.
        cedtAskParent.setText("");
        cedtAskParent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s!=null){
                    // Only text that equals the whole answer acts; partial input is ignored until
                    // it matches.
                    if(!Validator.isNullString(s.toString())){
                        // correct answer to the parent question opens the parent screen
                        if(cedtAskParent.getText().toString().equals(randomAsc.getAnswer())) {
                            cedtAskParent.setText("");
                            toogleAskWithAim();
                            // The 1000 ms delay lets the 600 ms panel slide-out finish before the
                            // parent screen opens. Any playing audio is paused when leaving. A
                            // fragment detached meanwhile (the user went back) opens nothing.
                            AndroidUtilities.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null)
                                        return;
                                    startActivity(new Intent(getActivity(), ActivityMainRect.class));
                                    if(AudioController.getInstance().isPlayingAudio()){
                                        AudioController.getInstance().pauseAudio(AudioController.getInstance().getPlayingMusic());

                                    }
                                }
                            }, 1000);
                        }

                    }
                }
            }
        });
        // A new question is drawn for every view, so a recreated screen may ask a different one.
        randomAsc =HoldParentRandomAsc.getAscRandom();
        ctxtRandomAsc.setText(randomAsc.getAsc());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FileLog.e("FragmentstartList",Thread.currentThread().getStackTrace()[2].getLineNumber()+" :On destroy ");
        // Unbinding nulls the bound view fields, which is why delayed callbacks check those fields
        // or getActivity before use.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try{
            // Re-enables the items disabled by a selection; a failure is logged rather than
            // thrown.
            setClickable(true);
        }
        catch (Exception e){
            FileLog.e("FragmentStartSame",Thread.currentThread().getStackTrace()[2].getLineNumber()+" : "+e.getMessage());
        }
    }
    /**
     * Sends the other items out of view, fades the whole list and then passes position to
     * clickedInterface.
     */
    private void selctedItem(int position, View v){

        previousSelected=position;
        // For position 3, imgTrack and imgAnimation go from 0 to the screen height and the balloon
        // to minus that height. For position 1, the balloon goes up and imgTrack goes down. For 2,
        // only imgAnimation goes down here.
        if(position==3){
            AnimationHelper.upToDown(imgTrack,0,AndroidUtilities.getRealScreenSize().y,1000,0,ValueAnimator.REVERSE);
            AnimationHelper.upToDown(imgAnimation,0,AndroidUtilities.getRealScreenSize().y,1000,0,ValueAnimator.REVERSE);
            AnimationHelper.upToDown(imgBallonThree,0,-AndroidUtilities.getRealScreenSize().y,1000,0,0);
        }
        else if(position==1){
            AnimationHelper.upToDown(imgBallonThree,0,-AndroidUtilities.getRealScreenSize().y,1000,0,0);
            AnimationHelper.upToDown(imgTrack,0,AndroidUtilities.getRealScreenSize().y,1000,0,ValueAnimator.REVERSE);
        }
        else{
            AnimationHelper.upToDown(imgAnimation,0,AndroidUtilities.getRealScreenSize().y,1000,0,ValueAnimator.REVERSE);
        }
        // imgStory leaves for positions 1 and 2. For position 1 this means the balloon, imgTrack
        // and imgStory all move.
        if(position!=3){
            AnimationHelper.upToDown(imgStory,0,AndroidUtilities.getRealScreenSize().y,1000,0,ValueAnimator.REVERSE);
        }
        // The choice is reported only after the 1000 ms list fade ends. A fragment detached by
        // then reports nothing.
        AnimationHelper.fadeOutOneShot(layout_main_list,1.0f,0.0f,1000).addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(getActivity()!=null && clickedInterface!=null){
                    clickedInterface.listStartSelcted(position);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
    /**
     * Reverses selctedItem for the given position, animating views from the offscreen values back
     * to 0.
     */
    private void setAnimByPerviousSelected(int position){
        if(position==3){
            AnimationHelper.upToDown(imgTrack,AndroidUtilities.getRealScreenSize().y,0,1000,0,ValueAnimator.REVERSE);
            AnimationHelper.upToDown(imgAnimation,AndroidUtilities.getRealScreenSize().y,0,1000,0,ValueAnimator.REVERSE);
        }
        else
        if(position==1){
            AnimationHelper.upToDown(imgTrack,AndroidUtilities.getRealScreenSize().y,0,1000,0,ValueAnimator.REVERSE);
            AnimationHelper.upToDown(imgStory,AndroidUtilities.getRealScreenSize().y,0,1000,0,ValueAnimator.REVERSE);
        }
        else{
            // Position 2 or 0: the balloon did not move on this path, so the return skips bringing
            // it back.
            AnimationHelper.upToDown(imgStory,AndroidUtilities.getRealScreenSize().y,0,1000,0,ValueAnimator.REVERSE);
            AnimationHelper.upToDown(imgAnimation,AndroidUtilities.getRealScreenSize().y,0,1000,0,ValueAnimator.REVERSE);
            return;
        }
        // Reached only for positions 1 and 3, whose exits sent the balloon upward.
        AnimationHelper.upToDown(imgBallonThree,-AndroidUtilities.getRealScreenSize().y,0,1000,0,0);
    }

    public void setClickedInterfaceFragmentSTart(ClickedInterfaceFragmentSTart clickedInterface) {
        this.clickedInterface = clickedInterface;
    }
    /**
     * Any exception, such as one from fields already nulled by unbind, is swallowed, so callers
     * need not check the view state.
     */
    private void setClickable(boolean clicakble){
        try {

            imgStory.setClickable(clicakble);
            imgAnimation.setClickable(clicakble);
            imgTrack.setClickable(clicakble);
        }
        catch (Exception e){

        }
    }
    /**
     * Opens or closes the ask-parent panel. It slides the panel along X between -600 and 0 in 600
     * ms while fading alpha over 1000 ms.
     */
    private void toogleAskWithAim(){
        // Closing the volume panel first keeps the two panels from being open together.
        if(volumePanelShown){
            toogleVolumeLayout();
        }
        ObjectAnimator anim;
        if(askParentShown){
             anim=ObjectAnimator.ofFloat(layoutAskParent, View.TRANSLATION_X,

                    0,-600);
            // The flag flips before the slide, so the end listener reads the new state.
            askParentShown=false;
            AnimationHelper.fadeOutOneShot(layoutAskParent,1.0f,0.0f,1000);

        }
        else{
             anim=ObjectAnimator.ofFloat(layoutAskParent, View.TRANSLATION_X,
                    -600,0);
            askParentShown=true;
            AnimationHelper.fadeOutOneShot(layoutAskParent,0.0f,1.0f,1000);
        }
        // Set visible in both directions so the closing slide can be seen; GONE is applied only
        // when the slide ends.
        layoutAskParent.setVisibility(View.VISIBLE);
        anim.setDuration(600);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view may have been destroyed (and unbound) during the slide.
                if(layoutAskParent==null)
                    return;
                // When closed, the panel leaves the layout and the keyboard is hidden. When
                // opened, the keyboard is shown for cedtAskParent.
                if(!askParentShown){
                    layoutAskParent.setVisibility(View.GONE);
                    CommonHelper.hideKeyboardFrom(ApplicationLoader.applicationContext,cedtAskParent);


                }
                else{
                    CommonHelper.openKeyboardOfEditText(ApplicationLoader.applicationContext,cedtAskParent);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.start();

    }
    /**
     * Toggles the panel by animating its layout width between askParentWidth and 0 over 700 ms. A
     * toogle of true collapses it and false expands it.
     */
    private void toogleAskParent(
            final LinearLayout layout, final boolean toogle) {
        ValueAnimator anim;
        if(toogle) {
            anim = ValueAnimator.ofInt(askParentWidth, 0);
        }
        else{
            anim = ValueAnimator.ofInt(0,askParentWidth);
        }

        // animates the width of the layout
        anim.setDuration(700);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(toogle) {
                    layout.setVisibility(View.GONE);
                    CommonHelper.hideKeyboardFrom(getActivity(),cedtAskParent);
                }
                else {
                    layout.setVisibility(View.VISIBLE);
                    CommonHelper.openKeyboardOfEditText(getActivity(),cedtAskParent);
                }
                // Unlike in toogleAskWithAim, the flag flips only when the width animation ends.
                askParentShown=!askParentShown;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                FileLog.e("Anim",Thread.currentThread().getStackTrace()[2].getLineNumber()+" : "+String.valueOf(valueAnimator.getCurrentPlayTime()));
                FileLog.e("Anim",Thread.currentThread().getStackTrace()[2].getLineNumber()+" : "+String.valueOf(valueAnimator.getDuration()));
                Integer value = (Integer) valueAnimator.getAnimatedValue();

                // From 50 ms of play time on, the panel stays visible, so it shows while
                // expanding.
                if (valueAnimator.getCurrentPlayTime() >= 50) {

                    layout.setVisibility(View.VISIBLE);

                }
                // Each animated value is written into the layout params and then laid out,
                // starting from 0 when expanding.
                layout.getLayoutParams().width = value;
                layout.requestLayout();
                layout.invalidate();

            }
        });
        anim.start();

    }
    /**
     * At most one of askParentShown and volumePanelShown may be true. If both were set, this
     * method and toogleAskWithAim would call each other without end, because each flag is cleared
     * only after the call to the other.
     */
    @Override
    @OnClick(R.id.ic_setting_volume_back)
    public void toogleVolumeLayout() {
        ObjectAnimator anim;
        if(askParentShown){

            toogleAskWithAim();
        }
        // Slides between 0 and the screen width plus 100 px, past the right edge, over 700 ms.
        // Fading out takes 500 ms and fading in takes 1000 ms.
        if (volumePanelShown) {
            anim=ObjectAnimator.ofFloat(layoutVolumeSetting, View.TRANSLATION_X,
                    0,AndroidUtilities.getRealScreenSize().x + 100);

            volumePanelShown = false;
            AnimationHelper.fadeOutOneShot(layoutVolumeSetting,1.0f,0.0f,500);
        } else {
            volumePanelShown = true;
            anim=ObjectAnimator.ofFloat(layoutVolumeSetting, View.TRANSLATION_X,
                    AndroidUtilities.getRealScreenSize().x + 100, 0);
            AnimationHelper.fadeOutOneShot(layoutVolumeSetting,0.0f,1.0f,1000);

        }
        // Visible in both directions; when closed, the panel is only moved past the right edge.
        layoutVolumeSetting.setVisibility(View.VISIBLE);
        anim.setDuration(700);
        anim.start();

    }
}

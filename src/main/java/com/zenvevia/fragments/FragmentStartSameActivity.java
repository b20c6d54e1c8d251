/*
 * Shows a splash screen and then hands control to a listener. onCreateView locks portrait
 * orientation and binds the views. If the skip flag is set, it calls the listener at once.
 * Otherwise it starts looping intro animations and schedules startList after 7500 ms. startList
 * runs exit animations and, when the circle's scale-down ends, calls the listener if the fragment
 * still has an activity. The flag and the listener must be set before the view is created.
 */
package com.zenvevia.fragments;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenvevia.Holder.ClickedInterfaceFragmentSTart;
import com.zenvevia.R;
import com.zenvevia.helper.AndroidUtilities;
import com.zenvevia.helper.AnimationHelper;
import com.zenvevia.helper.FileLog;
import com.zenvevia.views.CustomTextView;

public class FragmentStartSameActivity extends FragmentParent
{
    @BindView(R.id.imgTree) ImageView imgTree;
    @BindView(R.id.imgCircle) ImageView imgCircle;
    @BindView(R.id.imgFingils) ImageView imgFingils;
    @BindView(R.id.layoutBlack) ViewGroup layoutBlack;
    @BindView(R.id.ctxtLoading) CustomTextView ctxtLoading;
    @BindView(R.id.ctxtVersion) CustomTextView ctxtVersion;
    /**
     * Read only in onCreateView, so changing it after the view exists has no effect on that view.
     */
    boolean skeepSplash;

    /**
     * May stay null; both call sites check it, so an unset listener means the splash never reports
     * completion.
     */
    ClickedInterfaceFragmentSTart startListener;

    private Unbinder unbinder;


    @OnClick(R.id.imgFingils)
    public void fingilClicked()
    {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        if (getActivity() != null)
        {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        View view = inflater.inflate(R.layout.fragment_start_same_activity, container, false);

        unbinder = ButterKnife.bind(this, view);

        // The skip path returns before any animation or delayed task is set up, but the views stay
        // bound so onDestroyView can still unbind.
        if (skeepSplash)
        {
            if (startListener != null)
            {
                startListener.btnStartToStartListClicked();
            }

            return view;
        }

        // Each leg of a reversing loop takes its full duration: the circle sways from -10 to 10
        // degrees over 30 s and back, while the logo tilts by one degree and grows to 1.07 every 3
        // s. Only the black overlay fade runs once.
        AnimationHelper.fadeOutOneShot(layoutBlack, 1f, 0f, 3000);
        AnimationHelper.rotateAnimation(imgFingils, 0f, 1f, 3000);
        AnimationHelper.scaleXY(imgFingils, 1.07f, 1.07f, 3000);
        AnimationHelper.rotateAnimation(imgCircle, -10f, 10f, 30000);
        AnimationHelper.scaleXY(ctxtLoading, 1.1f, 1.1f, 1000);

        imgFingils.setBackgroundResource(R.drawable.load_logo);

        // The cast holds only if load_logo is an animation-list drawable; any other drawable type
        // throws ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) imgFingils.getBackground();
        animationDrawable.start();

        // The activity check keeps startList from touching views after the fragment has been
        // detached during the 7500 ms wait.
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run()
            {
                if (getActivity() != null)
                {
                    startList();
                }
            }
        }, 7500);

        ctxtVersion.setText("FINGIL 1.8.0");

        return view;
    }

    private void startList()
    {
        try
        {
            AnimationHelper.fadeOutOneShot(imgTree, 1f, 0f, 900);
            AnimationHelper.fadeOutOneShot(imgFingils, 1f, 0f, 900);
            AnimationHelper.fadeOutOneShot(ctxtLoading, 1f, 0f, 900);
            AnimationHelper.fadeOutOneShot(ctxtVersion, 1f, 0f, 900);

            // With a repeat count of 0 the REVERSE mode never applies, so each of these runs once
            // over 1500 ms: the circle spins 359 degrees while shrinking to zero, and the logo and
            // tree slide down by the full screen height.
            AnimationHelper.rotateAnimation(imgCircle, 0f, 359f, 1500, 0, ValueAnimator.REVERSE);

            AnimationHelper.upToDown(imgFingils, 0f, AndroidUtilities.getRealScreenSize().y, 1500, 0, ValueAnimator.REVERSE);
            AnimationHelper.upToDown(imgTree, 0f, AndroidUtilities.getRealScreenSize().y, 1500, 0, ValueAnimator.REVERSE);

            // Completion is signalled from this animator's end, so the listener fires about 1500
            // ms after startList begins.
            AnimationHelper.scaleXY(imgCircle, 0f, 0f, 1500, 0, ValueAnimator.REVERSE).addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation)
                {

                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    if (getActivity() != null)
                    {
                        if (startListener != null)
                        {
                            startListener.btnStartToStartListClicked();
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation)
                {

                }

                @Override
                public void onAnimationRepeat(Animator animation)
                {

                }
            });

        }
        catch (Exception ex)
        {

        }

    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The logged line number comes from entry 2 of the current thread's stack trace.
        FileLog.e("Fragmentstart",Thread.currentThread().getStackTrace()[2].getLineNumber()+" :On destroy fragmentStart ");
        unbinder.unbind();
    }

    @Override
    public void onResume()
    {
        super.onResume();



    }

    public void setClickedInterfaceFragmentSTart(ClickedInterfaceFragmentSTart listener)
    {
        startListener = listener;
    }

    public void setSkeepSplash(boolean skeepToTrue)
    {
        skeepSplash = skeepToTrue;
    }
}

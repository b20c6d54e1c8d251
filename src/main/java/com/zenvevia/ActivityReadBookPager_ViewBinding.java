/*
 * Binds ActivityReadBookPager's views and click handlers in the style of ButterKnife's generated
 * bindings. The constructor finds each required view in the source view, stores it in the
 * activity's fields and attaches debounced click listeners that call playPauseAudio, nextPage and
 * perviousPage; unbind undoes all of it. The parent binding runs first when binding and last when
 * unbinding.
 */
package com.zenvevia;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerControlView;

public class ActivityReadBookPager_ViewBinding extends FragmentActivityParent_ViewBinding {
    /**
     * The bound activity; it is null after unbind.
     */
    private ActivityReadBookPager target;

    /**
     * Views that carry click listeners are kept so unbind can detach their listeners.
     */
    private View playPauseView;

    private View nextView;

    private View perviousView;

    @UiThread
    public ActivityReadBookPager_ViewBinding(ActivityReadBookPager target) {
        // Without an explicit source view, views are looked up in the activity window's decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityReadBookPager_ViewBinding(final ActivityReadBookPager target, View source) {
        super(target, source);

        this.target = target;

        // The required-view lookups throw, with the description string naming the field or method,
        // when the layout lacks the id.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        View view;
        view = Utils.findRequiredView(source, R.id.imgPlayPause, "field 'imgPlayPause' and method 'playPauseAudio'");
        target.imgPlayPause = Utils.castView(view, R.id.imgPlayPause, "field 'imgPlayPause'", ImageView.class);
        playPauseView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.playPauseAudio();
            }
        });
        target.playerControlView = Utils.findRequiredViewAsType(source, R.id.playerControlView, "field 'playerControlView'", PlayerControlView.class);
        view = Utils.findRequiredView(source, R.id.imgNext, "method 'nextPage'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.nextPage();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgPervious, "method 'perviousPage'");
        perviousView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.perviousPage();
            }
        });
    }

    @Override
    public void unbind() {
        ActivityReadBookPager target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any second unbind throw at the check above.
        this.target = null;

        target.viewPager = null;
        target.imgPlayPause = null;
        target.playerControlView = null;

        playPauseView.setOnClickListener(null);
        playPauseView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        perviousView.setOnClickListener(null);
        perviousView = null;

        super.unbind();
    }
}

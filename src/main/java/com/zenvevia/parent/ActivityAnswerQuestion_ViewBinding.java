/*
 * Binds the answer screen's scroll view, heading, web view and progress view from the inflated
 * layout onto the activity's fields, after the parent binding has bound its own. unbind clears
 * them in the reverse order and lets the parent clear last.
 */
package com.zenvevia.parent;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.parent.models.ActivityParent_ViewBinding;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.CustomWebview;
import com.zenvevia.views.ObservableScrollView;
import com.zenvevia.views.ProgressLoading;

public class ActivityAnswerQuestion_ViewBinding extends ActivityParent_ViewBinding {
    private ActivityAnswerQuestion target;

    @UiThread
    public ActivityAnswerQuestion_ViewBinding(ActivityAnswerQuestion target) {
        // The window's decor view is the root searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityAnswerQuestion_ViewBinding(ActivityAnswerQuestion target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup is required, so a layout missing one of these ids fails while binding
        // instead of leaving a null field for later code.
        target.mObservableScrollView = Utils.findRequiredViewAsType(source, R.id.activity_detail_scroll, "field 'mObservableScrollView'", ObservableScrollView.class);
        target.ctxtDetailTitle = Utils.findRequiredViewAsType(source, R.id.ctxtDetailTitle, "field 'ctxtDetailTitle'", CustomTextView.class);
        target.webviewBlogContent = Utils.findRequiredViewAsType(source, R.id.webviewBlogContent, "field 'webviewBlogContent'", CustomWebview.class);
        target.progressLoading = Utils.findRequiredViewAsType(source, R.id.progressLoading, "field 'progressLoading'", ProgressLoading.class);
    }

    @Override
    public void unbind() {
        ActivityAnswerQuestion target = this.target;
        // target is nulled before the fields are cleared, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mObservableScrollView = null;
        target.ctxtDetailTitle = null;
        target.webviewBlogContent = null;
        target.progressLoading = null;

        super.unbind();
    }
}

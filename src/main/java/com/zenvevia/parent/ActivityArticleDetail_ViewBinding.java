/*
 * Binds the article screen's views from the inflated layout onto the activity's fields, after the
 * parent binding has bound its own. It routes the favourite icon's clicks to faveClicked and, when
 * the layout has one, the share icon's clicks to shareVideoLink. unbind clears every field and
 * both listeners, then lets the parent clear its own.
 */
package com.zenvevia.parent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.parent.models.ActivityParent_ViewBinding;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.CustomWebview;
import com.zenvevia.views.ObservableScrollView;
import com.zenvevia.views.ProgressLoading;

public class ActivityArticleDetail_ViewBinding extends ActivityParent_ViewBinding {
    private ActivityArticleDetail target;

    private View faveView;
    private View shareView;

    @UiThread
    public ActivityArticleDetail_ViewBinding(ActivityArticleDetail target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityArticleDetail_ViewBinding(final ActivityArticleDetail target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Required lookups: a layout missing any of these ids fails while binding instead of
        // leaving a null field.
        target.mObservableScrollView = Utils.findRequiredViewAsType(source, R.id.activity_detail_scroll, "field 'mObservableScrollView'", ObservableScrollView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.imgMainArticle = Utils.findRequiredViewAsType(source, R.id.imgMainArticle, "field 'imgMainArticle'", ImageView.class);
        target.ctxtDetailTitle = Utils.findRequiredViewAsType(source, R.id.ctxtDetailTitle, "field 'ctxtDetailTitle'", CustomTextView.class);
        target.ctxtArticleViews = Utils.findRequiredViewAsType(source, R.id.ctxtArticleViews, "field 'ctxtArticleViews'", CustomTextView.class);
        target.ctxtArticleDate = Utils.findRequiredViewAsType(source, R.id.ctxtArticleDate, "field 'ctxtArticleDate'", CustomTextView.class);
        target.ctxtUserName = Utils.findRequiredViewAsType(source, R.id.ctxtUserName, "field 'ctxtUserName'", CustomTextView.class);
        target.ctxtInfo = Utils.findRequiredViewAsType(source, R.id.ctxtInfo, "field 'ctxtInfo'", CustomTextView.class);
        target.imgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", ImageView.class);
        // The fave icon is both a field and a click target, so it is found once as a plain view,
        // then cast, and kept in faveView so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.imgFave, "field 'imgFave' and method 'faveClicked'");
        target.imgFave = Utils.castView(view, R.id.imgFave, "field 'imgFave'", ImageView.class);
        faveView = view;
        // The binding library's debouncing listener turns rapid repeat taps into a single
        // faveClicked call, so a double tap does not send two toggle requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.faveClicked();
            }
        });
        target.webviewBlogContent = Utils.findRequiredViewAsType(source, R.id.webviewBlogContent, "field 'webviewBlogContent'", CustomWebview.class);
        target.actionBarBack = Utils.findRequiredViewAsType(source, R.id.actionBarBack, "field 'actionBarBack'", ViewGroup.class);
        target.progressLoading = Utils.findRequiredViewAsType(source, R.id.progressLoading, "field 'progressLoading'", ProgressLoading.class);
        target.layoutUnderWebView = Utils.findRequiredViewAsType(source, R.id.layoutUnderWebView, "field 'layoutUnderWebView'", ViewGroup.class);
        target.publishedById = Utils.findRequiredViewAsType(source, R.id.publishedById, "field 'publishedById'", ViewGroup.class);

        // Optional lookup: without imgShare no listener is set and shareView stays null, which
        // unbind checks.
        view = source.findViewById(R.id.imgShare);
        if (view != null) {
            shareView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.shareVideoLink();
                }
            });
        }
    }

    @Override
    public void unbind() {
        ActivityArticleDetail target = this.target;
        // target is nulled before the fields are cleared, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mObservableScrollView = null;
        target.swipeRefreshLayout = null;
        target.imgMainArticle = null;
        target.ctxtDetailTitle = null;
        target.ctxtArticleViews = null;
        target.ctxtArticleDate = null;
        target.ctxtUserName = null;
        target.ctxtInfo = null;
        target.imgUser = null;
        target.imgFave = null;
        target.webviewBlogContent = null;
        target.actionBarBack = null;
        target.progressLoading = null;
        target.layoutUnderWebView = null;
        target.publishedById = null;

        // faveView is always set, since the constructor fails without the fave icon, so unlike
        // shareView it needs no null check.
        faveView.setOnClickListener(null);
        faveView = null;

        if (shareView != null) {
            shareView.setOnClickListener(null);
            shareView = null;
        }

        // The parent clears its own fields last, after this class has released everything it
        // bound.
        super.unbind();
    }
}

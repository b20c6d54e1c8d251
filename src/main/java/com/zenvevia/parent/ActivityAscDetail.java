/*
 * Shows one Regasc item passed in the intent extras under "article". Its title, image, view count
 * and date are filled at once from that object. A detail request then loads the body into the web
 * view and the publishing user's name, picture and info. A scroll listener shows the action-bar
 * title once the header has scrolled away, a swipe reloads the detail, and the heart icon toggles
 * the favorite state on the server and mirrors it locally. The request, favorite and share paths
 * all read the article field, so they depend on the extras carrying it.
 */
package com.zenvevia.parent;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenvevia.Holder.HoldUser;
import com.zenvevia.R;
import com.zenvevia.helper.CalendarTool;
import com.zenvevia.helper.CommonHelper;
import com.zenvevia.helper.FileLog;
import com.zenvevia.helper.UserHelper;
import com.zenvevia.networking.NetworkRequest;
import com.zenvevia.parent.Holder.Favorite;
import com.zenvevia.parent.models.ActivityParent;
import com.zenvevia.parent.models.Regasc;
import com.zenvevia.parent.retro.RequestHelper;
import com.zenvevia.parent.retro.holders.RegAscDetailRequest;
import com.zenvevia.parent.retro.holders.SimpleRequest;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.CustomWebview;
import com.zenvevia.views.ObservableScrollView;
import com.zenvevia.views.ProgressLoading;
import com.zenvevia.views.ScrollViewListener;

public class ActivityAscDetail extends ActivityParent implements ScrollViewListener {
    private static final String TAG = "ActivityAscDetail";
    @BindView(R.id.activity_detail_scroll) ObservableScrollView mObservableScrollView;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.imgMainArticle) ImageView imgMainArticle;
    @BindView(R.id.ctxtDetailTitle) CustomTextView ctxtDetailTitle;
    @BindView(R.id.ctxtArticleViews) CustomTextView ctxtArticleViews;
    @BindView(R.id.ctxtArticleDate) CustomTextView ctxtArticleDate;
    @BindView(R.id.ctxtUserName) CustomTextView ctxtUserName;
    @BindView(R.id.ctxtInfo) CustomTextView ctxtInfo;
    @BindView(R.id.imgUser) ImageView imgUser;
    @BindView(R.id.imgFave) ImageView imgFave;

    @BindView(R.id.webviewBlogContent) CustomWebview webviewBlogContent;
    @BindView(R.id.actionBarBack) ViewGroup actionBarBack;
    @BindView(R.id.progressLoading) ProgressLoading progressLoading;
    @BindView(R.id.layoutUnderWebView) ViewGroup layoutUnderWebView;
    @BindView(R.id.publishedById) ViewGroup publishedById;
    /**
     * Not bound by ButterKnife. It lives inside actionBarBack and is looked up in
     * setActionBarBack.
     */
    CustomTextView actionBarTitle;

    /**
     * The item being shown. It is set once from the intent extras, and its favorite flag is then
     * updated from the server reply and from toggles.
     */
    Regasc article;
    private int[] mViewLastLocation;

    /**
     * Shows the loading view, then requests the detail for the article field's id. On success the
     * body goes to the web view and the author card is shown. On a network failure or an exception
     * while filling views, the loading view switches to its error state.
     */
    private void getBlogDetail(int blogId) {
        progressLoading.showLoading(0,null);

        // The header comes from RequestHelper, built from a key that includes the article id, and
        // the request is tagged with this activity.
        AndroidNetworking.get("https://app.example/api/v1/parent/questionDetail")
                .addHeaders(RequestHelper.headerApiToken("detailArticle"+article.getId()))
                .addQueryParameter("id", ""+article.getId())
                .setTag(this)
                .build()
                .getAsObject(RegAscDetailRequest.class, new ParsedRequestListener<RegAscDetailRequest>() {
                @Override
                public void onError(ANError error) {
                    progressLoading.showError(0, null);
                }

                @Override
                public void onResponse(RegAscDetailRequest response) {
                    try {
                        Regasc blog = response.getArticle();
                        // If the response has no article, the loading view stays up and the web
                        // view stays hidden, but the author part below still runs.
                        if (blog!=null) {
                            progressLoading.hideLoading();
                            webviewBlogContent.setVisibility(View.VISIBLE);
                            String content = blog.getLong_desc();
                            ctxtArticleViews.setText(blog.getView_count()+"");
                            // Relative links in the body resolve against the server base address.
                            webviewBlogContent.loadWithBaseUrl("https://app.example/", content);
                            // Takes the favorite flag from the server, so the icon is correct
                            // before any toggle.
                            article.setIsFave(blog.getIsFave());
                            updatefave(article.isFave());
                        }

                        HoldUser user = response.getUser();
                        if (user!=null) {
                            // The user image is a relative path, and the application context is
                            // used to load it.
                            String imgUrl="https://app.example/"+user.getImage();
                            Glide.with(getApplicationContext())
                                    .load(Uri.parse(imgUrl))
                                    .apply(new RequestOptions()
                                            .placeholder(R.drawable.placeholder_images)
                                            .circleCrop())
                                    .into(imgUser);

                            String username=user.getName()+" "+user.getFamily();
                            ctxtUserName.setText(username);
                            // Without info, the view keeps its previous text.
                            if (user.getInfo()!=null) ctxtInfo.setText(user.getInfo());

                            // The author card appears only when a user came back. A refresh hides
                            // it again until the next reply.
                            publishedById.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        progressLoading.showError(0, null);
                        FileLog.e(TAG,
                                Thread.currentThread().getStackTrace()[2].getLineNumber()+" : "+e.getMessage());
                    }
                }

            });

    }

    /**
     * Fills the header from the passed object before any network reply, so the title, count and
     * date show at once. It writes to actionBarTitle, so setActionBarBack must run first.
     */
    private void initialArticleItem(Regasc asc) {
        Uri img = Uri.parse("https://app.example/"+asc.getImage_main());
        Log.i("log", img.toString());
        ctxtDetailTitle.setText(asc.getTitle());
        actionBarTitle.setText(asc.getTitle());
        // This count is replaced by the server value when the detail arrives.
        ctxtArticleViews.setText(asc.getView_count()+"");
        
        String date = CalendarTool.iranianDateFromCreated_at(asc.getCreated_at());
        ctxtArticleDate.setText(date);

        showImage(img);
    }

    /**
     * Finds the title inside the custom action bar and hides it until scrolling passes the header.
     */
    private void setActionBarBack() {
        actionBarTitle = actionBarBack.findViewById(R.id.ctxtActionBarTitle);
        actionBarTitle.setVisibility(View.GONE);
    }

    private void showError() {

    }

    private void showImage(Uri img) {
        Glide.with(this)
                .load(img)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder_images))
                .into(imgMainArticle);

    }

    /**
     * true shows the selected heart, false the plain one.
     */
    private void updatefave(boolean faveCode) {
        if (faveCode)
        imgFave.setImageResource(R.drawable.ic_faves_selected);
        else
        imgFave.setImageResource(R.drawable.ic_faves);
    }

    /**
     * Asks the server for the opposite of the current state: a favorited article sends fave=0, one
     * not favorited sends fave=1. The local flag and icon flip only after a successful reply, so
     * an error reply or a failed request leaves both unchanged. Nothing is sent when UserHelper
     * reports the user as not logged in.
     */
    @OnClick(R.id.imgFave)
    public void faveClicked() {
        if (!UserHelper.isLoginAndRedirectIfNot()) return;

        AndroidNetworking.get("https://app.example/api/v1/parent/toogleFave")
                .addHeaders(RequestHelper.headerApiToken("favorite"))
                .addQueryParameter("type",Favorite.typeAsc+"")
                .addQueryParameter("id", ""+article.getId())
                .addQueryParameter("fave", article.isFave() ? "0" : "1")
                .build()
                .getAsObject(SimpleRequest.class, new ParsedRequestListener<SimpleRequest>() {
                    @Override
                    public void onResponse(SimpleRequest request) {
                        if (NetworkRequest.isSuccessFullRerquest(request.error)) {
                            // Works out the flip from the current flag: true gives 0, false gives
                            // 1.
                            int newFave = article.isFave() ? 0 : 1;
                            article.setIsFave(newFave);
                            updatefave(newFave != 0);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {}
                });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_asc);
        ButterKnife.bind(this);

        // Stays hidden until the detail body arrives in onResponse.
        webviewBlogContent.setVisibility(View.GONE);
        imgShare.setVisibility(View.VISIBLE);

        // Must come before initialArticleItem, which writes to actionBarTitle.
        setActionBarBack();
        mObservableScrollView.setScrollViewListener(this);

        // Without extras or an article, the screen keeps its empty header and sends no request.
        Bundle data = getIntent().getExtras();
        if (data!=null) {
            article = (Regasc) data.getSerializable("article");
            if (article!=null) {
                initialArticleItem(article);
                getBlogDetail(article.getId());

            }
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the author card and body so that they reappear only with the new reply.
                publishedById.setVisibility(View.GONE);
                webviewBlogContent.setVisibility(View.GONE);
                // Stops the swipe spinner at once; progressLoading shows the reload instead.
                // Without an article there is nothing to reload.
                swipeRefreshLayout.setRefreshing(false);
                if (article!=null)
                    getBlogDetail(0);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The threshold is the image height plus the title height. With 600 and 100 pixels, y = 701
     * shows the title, y = 699 hides it, and exactly 700 leaves it as it was.
     */
    @Override
    public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (y > imgMainArticle.getHeight()+ctxtDetailTitle.getHeight())
            actionBarTitle.setVisibility(View.VISIBLE);

        if (y < imgMainArticle.getHeight()+ctxtDetailTitle.getHeight())
            actionBarTitle.setVisibility(View.GONE);
    }

    @Optional
    @OnClick(R.id.imgShare)
    public void shareVideoLink() {
        if (article!=null)
        CommonHelper.shareText(this, getString(R.string.shareTextArticle )+"\n"+article.getArticleLink(), article.getTitle());
    }

}

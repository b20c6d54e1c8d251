/*
 * Shows one article on screen. An Article is passed as a serializable intent extra and fills the
 * title, counts and header image. The full body is then fetched from the server and rendered in a
 * WebView inside right-to-left HTML. onCreate runs findViews, then setViews, then the request,
 * because the later steps use the views found first; a missing bundle or article closes the
 * screen. The loading indicator shows during the request and switches to an error state on
 * failure.
 */
package com.zenvevia.parent;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenvevia.R;
import com.zenvevia.helper.FormatHelper;
import com.zenvevia.parent.models.ActivityParent;
import com.zenvevia.parent.models.Article;
import com.zenvevia.parent.retro.holders.ArticleDetailRequest;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.ProgressLoading;

public class ArticleDetailActivity extends ActivityParent {
    ImageView articleImage;
    CustomTextView articleTitle;
    CustomTextView viewsCountText;
    CustomTextView commentsCountText;
    CustomTextView favCountText;
    WebView blogWebView;
    ProgressLoading progressLoading;
    ConstraintLayout commentSection;
    Article article;
    /**
     * Prefix giving the page right-to-left direction, a font loaded from the app's assets and
     * justified text; the body goes between this and endHtmlHtml.
     */
    private String startHtml = "<html dir=\"rtl\"><head><style type=\"text/css\">" +
            "@font-face {font-family: IRANSansMobileWebView;" +
            "src: url(\"file:///android_asset/fonts/IRANSansMobileWebView.ttf\")}" +
            "body {font-family: IRANSansMobileWebView;font-size: medium;text-align: justify;}" +
            "</style></head><body style=\"text-align: justify;\">";
    private String endHtmlHtml = "</body></html>";
    private int[] mViewLastLocation;

    /**
     * Must run after setContentView, otherwise every lookup returns null.
     */
    private void findViews() {
        articleImage = findViewById(R.id.article_image);
        articleTitle = findViewById(R.id.article_title);
        viewsCountText = findViewById(R.id.article_views_count);
        commentsCountText = findViewById(R.id.article_comments_count);
        favCountText = findViewById(R.id.article_fav_count);
        blogWebView = findViewById(R.id.webviewBlogContent);
        progressLoading = findViewById(R.id.progressLoading);
        commentSection = findViewById(R.id.comment_section);
    }

    private void getBlogDetail(final int blogId) {
        progressLoading.setVisibility(View.VISIBLE);
        progressLoading.showLoading(0,null);
        // The id query value is read from the article field, so this needs onCreate to have set
        // it; the activity tag lets the networking library address the request by tag.
        AndroidNetworking.get("https://app-host.example/api/v1/parent/articleDetail")
                .addQueryParameter("id", article.getId() + "")
                .setTag(this)
                .build()
                .getAsObject(ArticleDetailRequest.class, new ParsedRequestListener<ArticleDetailRequest>() {
                    @Override
                    public void onResponse(ArticleDetailRequest response) {
                        try {
                            Article article = response.getArticle();
                            if (article != null) {
                                progressLoading.setVisibility(View.GONE);
                                blogWebView.setVisibility(View.VISIBLE);
                                String body = article.getLong_desc();
                                // Removes opening span tags that carry a style, matching lazily up
                                // to the first quote-then-bracket, so a<span style="color:red">b
                                // becomes ab; closing span tags are left in place.
                                body = body.replaceAll("<span style=([\\s\\S]+?)\">", "");
                                String mimeType = "text/html";
                                String encoding = "UTF-8";
                                // The base URL lets relative links and images in the body resolve
                                // against the server host.
                                blogWebView.loadDataWithBaseURL("https://app-host.example/", startHtml + body + endHtmlHtml, mimeType, encoding, null);
                            }
                        } catch (Exception e) {
                            progressLoading.showError(0,null);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // The loader is shown again in case it had been hidden before the error
                        // arrived.
                        progressLoading.setVisibility(View.VISIBLE);
                        progressLoading.showError(0,null);
                    }
                });
    }

    private void setViews() {
        // JavaScript is enabled before any content loads; the WebView stays hidden until the body
        // arrives, and the comment section is not shown on this screen.
        blogWebView.getSettings().setJavaScriptEnabled(true);
        blogWebView.setVisibility(View.GONE);
        commentSection.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_article);
        findViews();
        setViews();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            article = (Article) bundle.getSerializable("article");
            if (article != null) {
                articleTitle.setText(article.getTitle());
                viewsCountText.setText(FormatHelper.toPersianNumber(String.valueOf(article.getView_count())));
                commentsCountText.setText(FormatHelper.toPersianNumber(String.valueOf(article.getCommentsCount())));
                favCountText.setText(FormatHelper.toPersianNumber(String.valueOf(article.getRate())));
                // The article's image path is appended to the server root; the placeholder shows
                // until loading finishes. The application context ties the load to the app rather
                // than to this activity.
                Glide.with(getApplicationContext()).load(Uri.parse("https://app-host.example/" + article.getImage_main())).apply(new RequestOptions().placeholder(R.drawable.placeholder_images).centerCrop()).into(articleImage);
                getBlogDetail(article.getId());
            } else {
                // Without an article there is nothing to show, so the activity closes.
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setLayoutDirection exists only from API 17, hence the guard. It runs on every resume so
        // the whole window lays out right to left.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

}

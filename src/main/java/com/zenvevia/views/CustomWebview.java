package com.zenvevia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenvevia.helper.FileLog;
import com.zenvevia.helper.Pref;

/**
 * WebView that wraps body HTML in a right-to-left page using the bundled web font, with justified
 * text and images no wider than the view.
 */
public class CustomWebview extends WebView {



    /**
     * startHtml opens html, head and body, and endHtml closes them, so the body fragment must
     * always go between the two.
     */
    private String startHtml = "<html dir=\"rtl\"><head><style type=\"text/css\">@font-face {font-family: IRANSansMobileWebView;src: url(\"file:///android_asset/fonts/IRANSansMobileWebView.ttf\")}body {font-family: IRANSansMobileWebView;font-size: medium;text-align: justify;line-height:3 ;}img{max-width: 100%; width:auto; height: auto;}</style></head><body style=\"text-align: justify;\">";
    private String endHtml = "</body></html>";

    public CustomWebview(Context context) {
        super(context);
        init(context);
    }

    public CustomWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        WebSettings webSettings = getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        // Text zoom is read once, when the view is built; a later change to the stored zoom only
        // affects views created after it.
        webSettings.setTextZoom(Pref.getWebviewZoom());
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

    }

    /**
     * A null body returns early and the current page stays loaded.
     */
    public void loadWithBaseUrl(String base_url, String bodyHtml) {
        if (bodyHtml == null) {
            return;
        }

        // Inline span tags are removed up to the first quote followed by '>', while their closing
        // tags stay. Every src=" gets the base prefixed, so with base "b/" src="a.png" becomes
        // src="b/a.png".
        if (base_url != null) {
            /* strip inline span styles and prefix image sources with the base url */
            bodyHtml = bodyHtml.replaceAll("<span style=([\\s\\S]+?)\">", "").replaceAll("src=\"", "src=\"" + base_url);
            // Stack frame 2 is the caller of this method, so the log shows the caller's line and
            // the rewritten body.
            FileLog.e("CustomWebvew", Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + bodyHtml);
            this.loadDataWithBaseURL(base_url, startHtml + bodyHtml + endHtml, "text/html", "UTF-8", null);
        } else {
            // loadData would read the text as a URL-encoded ASCII data URL, garbling other
            // letters and cutting it at '#'; loadDataWithBaseURL takes it as it is.
            this.loadDataWithBaseURL(null, startHtml + bodyHtml + endHtml, "text/html", "UTF-8", null);
        }
    }
}

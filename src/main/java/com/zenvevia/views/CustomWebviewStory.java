/*
 * A WebView for story text that wraps an HTML body fragment in a right-to-left page with a bundled
 * asset font, justified text, line height 1.2 and images capped at the view width. init turns on
 * JavaScript and automatic image loading. loadWithBaseUrl rewrites the body, logs it and loads it
 * against the base URL.
 */
package com.zenvevia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenvevia.helper.FileLog;

public class CustomWebviewStory extends WebView {

    private String startHtml = "<html dir=\"rtl\"><head><style type=\"text/css\">@font-face {font-family: IRANSansMobileWebView;src: url(\"file:///android_asset/fonts/IRANSansMobileWebView.ttf\")}body {font-family: IRANSansMobileWebView;font-size: medium;text-align: justify;line-height:1.2 ;}img{max-width: 100%; width:auto; height: auto;}</style></head><body style=\"text-align: justify;\">";
    private String endHtml = "</body></html>";

    public CustomWebviewStory(Context context) {
        super(context);
        init(context);
    }

    public CustomWebviewStory(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomWebviewStory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        WebSettings webSettings = getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);

    }

    /**
     * Span stripping uses a lazy match that crosses newlines and ends at the first "> so only the
     * opening tag goes: <span style="color:red">hi</span> leaves hi</span>. Each src=" gets the
     * base prepended, so src="a.png" with base B/ becomes src="B/a.png".
     */
    public void loadWithBaseUrl(String base_url, String bodyHtml) {
        if (bodyHtml == null) {
            return;
        }

        /* strip inline span styles and prefix image sources with the base url */
        bodyHtml = bodyHtml.replaceAll("<span style=([\\s\\S]+?)\">", "").replaceAll("src=\"", "src=\"" + base_url);
        // Logs the rewritten body, tagged with a line number taken from the current stack trace.
        FileLog.e("CustomWebvew", Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + bodyHtml);
        this.loadDataWithBaseURL(base_url, startHtml + bodyHtml + endHtml, "text/html", "UTF-8", null);

    }
}

/*
 * Shows a title and a web page in a full-width dialog with a single confirm button. The
 * constructor sets the title and, if a URL is given, enables JavaScript, installs a client that
 * keeps link navigation inside the view and ignores load errors, then loads the URL. Confirm
 * closes the dialog first and then notifies the delegate.
 */
package com.zenvevia.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvevia.R;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.CustomWebview;

public class DialogWebview extends Dialog {
    @BindView(R.id.ctxtTitle)
    CustomTextView ctxtTitle;
    @BindView(R.id.webview)
    CustomWebview webView;

    /**
     * Called on confirm without a null check, so it must be supplied.
     */
    DialogConfirmCancellRegisterDelegate delegate;

    public DialogWebview(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener, DialogConfirmCancellRegisterDelegate delegate, String title, String url) {
        super(context, cancelable, cancelListener);
        this.delegate = delegate;

        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_webview);
        ButterKnife.bind(this);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // A null title is shown as an empty string.
        if (title != null) {
            ctxtTitle.setText(title);
        }else{
            ctxtTitle.setText("");
        }
        // With a null URL nothing is loaded and JavaScript stays disabled.
        if (url != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @TargetApi(android.os.Build.VERSION_CODES.M)
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // Redirect to deprecated method, so you can use it in all SDK versions
                    onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
                }

                // The empty body means load errors are not shown to the user, and the page is left
                // as the web view renders it.
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });

            webView.loadUrl(url);

        }
    }

    /**
     * The dialog is dismissed before the delegate runs, so the delegate sees it already closed.
     */
    @OnClick(R.id.ctxtConfirm)
    public void ctxtConfirmClicked() {
        dismiss();
        delegate.confirmClicked();
    }

    public interface DialogConfirmCancellRegisterDelegate {
        void confirmClicked();
    }
}

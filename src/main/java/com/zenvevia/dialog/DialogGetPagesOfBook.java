/*
 * Fetches one book's page list from the server while an animated loading image plays, stores the
 * pages in the local database, and reports back through DialogDelegate. The constructor sets up
 * the window, tags the request with "book" plus the book id, and makes the confirm button cancel
 * that request before notifying the delegate. A successful response is written to the database on
 * a new background thread, the book is marked loaded, and bookLoaded is posted to the UI thread. A
 * network error, an unsuccessful result or null data replaces the spinner with the error title and
 * icon, and the dialog stays open.
 */
package com.zenvevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.bumptech.glide.Glide;
import com.zenvevia.ApplicationLoader;
import com.zenvevia.Holder.HoldArgs;
import com.zenvevia.R;
import com.zenvevia.db.DatabaseMain;
import com.zenvevia.helper.AndroidUtilities;
import com.zenvevia.helper.FileLog;
import com.zenvevia.networking.HoldStoryPage;
import com.zenvevia.networking.NetworkRequest;
import com.zenvevia.networking.request.PagesOfBookRequest;
import com.zenvevia.parent.retro.RequestHelper;
import com.zenvevia.views.CustomTextView;

public class DialogGetPagesOfBook extends Dialog {
    @BindView(R.id.ctxtTitle)
    CustomTextView ctxtTitle;
    @BindView(R.id.ctxtConfirm)
    CustomTextView ctxtConfirm;
    @BindView(R.id.imgMain)
    ImageView imgMain;
    /**
     * Log tag for request and response failures.
     */
    String TAG = "DialogNetworkMissed";
    /**
     * Per-instance prefix that the constructor extends with the book id.
     */
    String requestTag = "book";

    public DialogGetPagesOfBook(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener, int bookId, DialogDelegate delegate) {
        super(context, cancelable, cancelListener);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_get_pages_book);
        ButterKnife.bind(this);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = this.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // With bookId 42 the tag becomes "book42", the value the confirm handler cancels by, so
        // only this book's request is targeted.
        requestTag += bookId;

        // The loading GIF plays in imgMain until an error icon replaces it.
        Glide.with(context).asGif()
                .load(R.drawable.loading_icon)
                .into(imgMain);

        // The pending request is cancelled by tag first, then the delegate is told. The dialog
        // does not dismiss itself.
        ctxtConfirm.setOnClickListener((view) -> {
            AndroidNetworking.cancel(requestTag);
            delegate.buttonConfirmClicked();
        });

        // Taps on the image go to the delegate whether it shows the spinner or the error icon.
        imgMain.setOnClickListener((View v) -> {
            delegate.imgMainClicked();
        });

        // The header token is built from "pagesOfBook" plus the id. The id is also sent as the
        // query parameter named by HoldArgs.book_id.
        AndroidNetworking.get("https://app-host.example/api/v1/book/pagesOfBook/")
                .setTag(requestTag)
                .addHeaders(RequestHelper.headerApiToken("pagesOfBook" + bookId))
                .addQueryParameter(HoldArgs.book_id, String.valueOf(bookId))
                .build().getAsObject(PagesOfBookRequest.class, new ParsedRequestListener<PagesOfBookRequest>() {
            @Override
            public void onError(ANError anError) {
                FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + anError.getMessage());
                // The error title and icon replace the loading state, so the user sees the
                // failure.
                ctxtTitle.setText(R.string.error_loading);
                imgMain.setImageResource(R.drawable.ic_errr_icon);
            }

            @Override
            public void onResponse(PagesOfBookRequest response) {
                try {
                    // Both checks must pass: a success code with null data still shows the error
                    // state.
                    if (NetworkRequest.isSuccessFullRerquest(response.error) && response.data != null) {
                        // Database writes run on a new thread to keep the UI thread free. Each
                        // page goes to addPagesOfBook in turn.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (HoldStoryPage page :
                                        response.data
                                ) {
                                    DatabaseMain.getInstance(ApplicationLoader.applicationContext).addPagesOfBook(page);
                                }
                                // The book is flagged with 1 only after the loop has passed every
                                // page to the database.
                                DatabaseMain.getInstance(ApplicationLoader.applicationContext).updateBookPagesLoaded(1, bookId);
                                // bookLoaded is posted back to the UI thread so the delegate can
                                // update views.
                                AndroidUtilities.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        delegate.bookLoaded(bookId);
                                    }
                                });
                            }
                        }).start();
                    } else {
                        ctxtTitle.setText(R.string.error_loading);
                        imgMain.setImageResource(R.drawable.ic_errr_icon);
                    }
                } catch (Exception e) {
                    // This catch covers only the response handling on the calling thread, not
                    // exceptions raised inside the background thread.
                    FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
                }
            }
        });

    }

    public interface DialogDelegate {
        void buttonConfirmClicked();

        void imgMainClicked();

        void bookLoaded(int bookId);
    }
}

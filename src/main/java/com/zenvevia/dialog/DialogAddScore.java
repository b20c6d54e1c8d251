/*
 * Reads the user's earlier score for one HoldItemMusic and sends a new one from a star bar. The
 * constructor binds the views, sizes the window and starts getLastScore. The add and cancel taps
 * call addScore and cancell. addScore needs at least one star, blocks its button while the request
 * runs, and then closes on success or on a login error. Any other failure calls sendFailed, which
 * leaves the dialog open so the user can try again.
 */
package com.zenvevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.zenvevia.Holder.HoldArgs;
import com.zenvevia.R;
import com.zenvevia.helper.FileLog;
import com.zenvevia.networking.HoldItemMusic;
import com.zenvevia.networking.NetworkRequest;
import com.zenvevia.networking.request.GetScoreRequest;
import com.zenvevia.networking.request.MusicLAstUpdateRequest;
import com.zenvevia.parent.retro.RequestHelper;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.ProgressLoading;

/**
 * Shows the user's last score for an item (1 to 5 stars, 0 = none yet) and sends a new one. On
 * success the delegate gets the item with its new score_count and score_average.
 */
public class DialogAddScore extends Dialog {

    /**
     * Tag for FileLog entries from the two requests.
     */
    private static final String TAG = "DialogAddScore";

    // Views and clicks are bound by DialogAddScore_ViewBinding.
    RatingBar rating;
    CustomTextView ctxtAddScore;
    CustomTextView ctxtCancel;
    CustomTextView ctxtTitle;
    CustomTextView ctxtDesc;
    CustomTextView ctxtLastScore;
    ProgressLoading loadingCircular;
    ViewGroup layoutShowScore;

    Context context;
    HoldItemMusic music;
    DialogAddScoreDelegate delegate;

    public DialogAddScore(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener, HoldItemMusic music, DialogAddScoreDelegate delegate) {
        super(context, cancelable, cancelListener);
        this.context = context;
        this.music = music;
        this.delegate = delegate;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_score);
        // The fields used below stay null until this bind, so it must follow setContentView.
        ButterKnife.bind(this);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // With a transparent window background, only the layout's own background shows around the
        // content.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        ctxtTitle.setText(music.getTitle());

        // Runs last, because its callbacks touch loadingCircular, layoutShowScore and rating,
        // which are bound above.
        getLastScore();
    }

    private void getLastScore() {
        loadingCircular.showLoading(0, null);
        AndroidNetworking.get("https://app.example/api/v1/song/getScore")
                .addHeaders(RequestHelper.headerApiToken("getScore"))
                .addQueryParameter(HoldArgs.id, String.valueOf(music.getId()))
                .addQueryParameter(HoldArgs.musicType, String.valueOf(music.getTypeMusic()))
                .build()
                .getAsObject(GetScoreRequest.class, new ParsedRequestListener<GetScoreRequest>() {
                    @Override
                    public void onResponse(GetScoreRequest response) {
                        loadingCircular.hideLoading();
                        // The earlier-score row is shown only for a real score. With data 0 (no
                        // score yet) it stays hidden and the stars keep their layout default.
                        if (NetworkRequest.isSuccessFullRerquest(response.error) && response.data > 0) {
                            layoutShowScore.setVisibility(View.VISIBLE);
                            // For example, data 4 fills the string with 4 and sets four stars, so
                            // sending again without a change resends 4.
                            ctxtLastScore.setText(context.getString(R.string.kidsLastScore, response.data));
                            rating.setRating(response.data);
                        } else {
                            NetworkRequest.loginRequired(response.error);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // The user can still send a score without seeing the last one.
                        loadingCircular.hideLoading();
                        FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + anError.getMessage());
                    }
                });
    }

    public void addScore() {
        // getRating returns a float, and the cast drops any fraction, so 2.5 stars would be sent
        // as 2.
        int score = (int) rating.getRating();
        if (score < 1) {
            Toast.makeText(context, context.getString(R.string.kidsChooseStars), Toast.LENGTH_SHORT).show();
            return;
        }
        // Blocks a second send while this request runs; sendFailed turns the button back on.
        ctxtAddScore.setClickable(false);
        loadingCircular.showLoading(0, null);
        AndroidNetworking.post("https://app.example/api/v1/song/addScore")
                .addHeaders(RequestHelper.headerApiToken("addScore"))
                .addBodyParameter(HoldArgs.id, String.valueOf(music.getId()))
                .addBodyParameter(HoldArgs.musicType, String.valueOf(music.getTypeMusic()))
                .addBodyParameter("score", String.valueOf(score))
                .build()
                .getAsObject(MusicLAstUpdateRequest.class, new ParsedRequestListener<MusicLAstUpdateRequest>() {
                    @Override
                    public void onResponse(MusicLAstUpdateRequest response) {
                        if (NetworkRequest.isSuccessFullRerquest(response.getError())) {
                            Toast.makeText(context, context.getString(R.string.kidsScoreThanks), Toast.LENGTH_SHORT).show();
                            // Without an audio object in the reply, the delegate is not called,
                            // but the dialog still thanks the user and closes.
                            if (delegate != null && response.getAudio() != null)
                                delegate.scoreAdded(response.getAudio());
                            dismiss();
                        } else if (NetworkRequest.loginRequired(response.getError())) {
                            dismiss();
                        } else {
                            sendFailed();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        sendFailed();
                        FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + anError.getMessage());
                    }
                });
    }

    // The loading view is hidden again so the buttons stay reachable for another try.
    private void sendFailed() {
        loadingCircular.hideLoading();
        ctxtAddScore.setClickable(true);
        Toast.makeText(context, context.getString(R.string.error_loading), Toast.LENGTH_SHORT).show();
    }

    /**
     * Called by the cancel button; it closes without sending anything.
     */
    public void cancell() {
        dismiss();
    }

    /**
     * Called only after a successful send, with the item the server sent back.
     */
    public interface DialogAddScoreDelegate {
        void scoreAdded(HoldItemMusic music);
    }
}

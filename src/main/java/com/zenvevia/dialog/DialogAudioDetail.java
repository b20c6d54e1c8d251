/*
 * Shows a full-width dialog with the details of one audio item, built from a HoldItemMusic passed
 * in. The constructor binds the views, fills the title and year range from the item, and hides the
 * four contributor sections. It then starts a request for detail data, which runs while the dialog
 * is shown. When the response succeeds, a section is revealed only for each contributor the server
 * returned, and the description is shown when it has text. Any failure swaps the loading view for
 * its error state. A null item dismisses the dialog straight away, and no request is made.
 */
package com.zenvevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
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
import com.bumptech.glide.request.RequestOptions;
import com.zenvevia.Holder.HoldArgs;
import com.zenvevia.R;
import com.zenvevia.helper.FileLog;
import com.zenvevia.networking.HoldItemMusic;
import com.zenvevia.networking.NetworkRequest;
import com.zenvevia.networking.request.MusicDetailRequest;
import com.zenvevia.parent.retro.RequestHelper;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.CustomWebviewStory;
import com.zenvevia.views.ProgressLoading;

public class DialogAudioDetail extends Dialog {
    @BindView(R.id.imgAudio)
    ImageView imgAudio;
    @BindView(R.id.imgClose)
    ImageView imgClose;
    @BindView(R.id.ctxtTitle)
    CustomTextView ctxtTitle;
    @BindView(R.id.ctxtYearRange)
    CustomTextView ctxtYearRange;
    @BindView(R.id.ctxtSpeaker)
    CustomTextView ctxtSpeaker;
    @BindView(R.id.ctxtWriter)
    CustomTextView ctxtWriter;
    @BindView(R.id.ctxttranslator)
    CustomTextView ctxttranslator;
    @BindView(R.id.layoutRavi)
    ViewGroup layoutRavi;
    @BindView(R.id.layoutWriter)
    ViewGroup layoutWriter;
    @BindView(R.id.layoutTranslator)
    ViewGroup layoutTranslator;
    @BindView(R.id.layoutIllastrator)
    ViewGroup layoutIllastrator;
    @BindView(R.id.ctxtTitleRavi)
    CustomTextView ctxtTitleRavi;
    @BindView(R.id.ctxtTitleWriter)
    CustomTextView ctxtTitleWriter;
    @BindView(R.id.ctxtTitleTranslator)
    CustomTextView ctxtTitleTranslator;
    @BindView(R.id.ctxtIllastrator)
    CustomTextView ctxtIllastrator;
    @BindView(R.id.imgSpeaker)
    ImageView imgSpeaker;
    @BindView(R.id.imgWriter)
    ImageView imgWriter;
    @BindView(R.id.imgtranslator)
    ImageView imgtranslator;
    @BindView(R.id.imgIllustrator)
    ImageView imgIllustrator;
    @BindView(R.id.webViewDetail)
    CustomWebviewStory webViewDetail;
    @BindView(R.id.layoutAge)
    ViewGroup layoutAge;
    @BindView(R.id.prLoading)
    ProgressLoading progressLoading;

    /**
     * Kept for string lookups and for Glide calls made later from the network callback.
     */
    Context context;
    /**
     * Set only when the constructor receives a non-null item. The request and initialValues read
     * it, so they run only in that branch.
     */
    HoldItemMusic musicItem;
    /**
     * Tag passed to FileLog for both failure paths of the detail request.
     */
    private String TAG = "DialogAudioDetail";


    public DialogAudioDetail(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener, HoldItemMusic musicItem) {
        super(context, cancelable, cancelListener);
        this.context = context;
        // The no-title feature has to be requested before setContentView, and the content has to
        // exist before ButterKnife.bind. Otherwise the required lookups in the binding class
        // throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_audio_detail);
        ButterKnife.bind(this);
        // Copies the current window attributes and changes only the size: full screen width and
        // the height the content needs.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Replaces the default window background with a transparent one, so only the layout itself
        // is drawn.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        if (musicItem != null) {
            this.musicItem = musicItem;
            // For the song type, the speaker section's label is replaced with the gooyandeh string
            // resource. Other types keep the layout's label.
            if (this.musicItem.getTypeMusic() == HoldItemMusic.AUDIO_SONG) {
                ctxtTitleRavi.setText(context.getString(R.string.gooyandeh));
            }

            // Loads the main image cropped to a circle, showing the placeholder drawable until the
            // load finishes or if it fails.
            Glide.with(context).load(Uri.parse(this.musicItem.getImage_mainFullUrl()))
                    .apply(new RequestOptions().placeholder(R.drawable.placeholder_images).circleCrop())
                    .into(imgAudio);

            // initialValues runs before the request starts, so the contributor sections are
            // already hidden when the callback decides which ones to show.
            initialValues();
            getVAluesFromServer();

            // The close icon dismisses the dialog without canceling it, so the cancel listener
            // passed to the constructor is not invoked from here.
            imgClose.setOnClickListener(view -> dismiss());
        } else {
            // Reached only when musicItem is null. The close listener and the request are skipped,
            // and the dialog is dismissed before it can show its empty views.
            dismiss();
        }
    }

    private void getVAluesFromServer() {
        // Puts the loading view into its loading state. Each outcome below replaces this state: a
        // hidden view on success, or the error state otherwise.
        progressLoading.showLoading(0, null);
        // The API token header is built from the string "audioDetail" followed by the item id, and
        // the same id plus the music type go into the query. For example, id 42 gives
        // "audioDetail42".
        AndroidNetworking.get("https://app.example/api/v1/song/detail")
                .addHeaders(RequestHelper.headerApiToken("audioDetail" + musicItem.getId()))
                .addQueryParameter(HoldArgs.id, String.valueOf(musicItem.getId()))
                .addQueryParameter(HoldArgs.musicType, String.valueOf(musicItem.getTypeMusic()))
                .build()
                .getAsObject(MusicDetailRequest.class, new ParsedRequestListener<MusicDetailRequest>() {
                    @Override
                    public void onError(ANError anError) {
                        progressLoading.showError(0, null);
                        // Logs the line number from the third frame of the current thread's stack
                        // trace, together with the error message.
                        FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + anError.getMessage());
                    }

                    @Override
                    public void onResponse(MusicDetailRequest response) {
                        // The try block covers the whole response handling, so a null response or
                        // any exception from parsing or view updates ends in the error state.
                        try {
                            // The server signals success through the error field of the parsed
                            // response. Any other value shows the error state and leaves all
                            // sections hidden.
                            if (NetworkRequest.isSuccessFullRerquest(response.error)) {
                                progressLoading.hideLoading();
                                // Each contributor section (speaker, writer, translator,
                                // illustrator) is handled on its own. A null entry leaves the
                                // section hidden from initialValues, so only the returned
                                // contributors appear.
                                if (response.getSpeaker() != null) {
                                    layoutRavi.setVisibility(View.VISIBLE);
                                    ctxtSpeaker.setText(response.getSpeaker().getName());
                                    Glide.with(context).load(Uri.parse(response.getSpeaker().getImageFullUrl()))
                                            .apply(new RequestOptions().placeholder(R.drawable.placeholder_images).circleCrop())
                                            .into(imgSpeaker);
                                }
                                // The description is shown only when both the audio object and its
                                // description are non-null. It is loaded as content with a base
                                // URL, and the web view's background is made transparent to match
                                // the dialog.
                                if (response.audio != null && response.audio.getDesc() != null) {
                                    webViewDetail.setBackgroundColor(Color.TRANSPARENT);
                                    webViewDetail.setVisibility(View.VISIBLE);
                                    webViewDetail.loadWithBaseUrl("https://app.example/",response.audio.getDesc());
                                }
                                if (response.getWriter() != null) {
                                    layoutWriter.setVisibility(View.VISIBLE);
                                    ctxtWriter.setText(response.getWriter().getName());
                                    Glide.with(context).load(Uri.parse(response.getWriter().getImageFullUrl()))
                                            .apply(new RequestOptions().placeholder(R.drawable.placeholder_images).circleCrop())
                                            .into(imgWriter);
                                }
                                if (response.getTranslator() != null) {
                                    layoutTranslator.setVisibility(View.VISIBLE);
                                    ctxttranslator.setText(response.getTranslator().getName());
                                    Glide.with(context).load(Uri.parse(response.getTranslator().getImageFullUrl()))
                                            .apply(new RequestOptions().placeholder(R.drawable.placeholder_images).circleCrop())
                                            .into(imgtranslator);
                                }
                                if (response.getIllustrator() != null) {
                                    layoutIllastrator.setVisibility(View.VISIBLE);
                                    ctxtIllastrator.setText(response.getIllustrator().getName());
                                    Glide.with(context).load(Uri.parse(response.getIllustrator().getImageFullUrl()))
                                            .apply(new RequestOptions().placeholder(R.drawable.placeholder_images).circleCrop())
                                            .into(imgIllustrator);
                                }
                            } else {
                                progressLoading.showError(0, null);
                            }
                        } catch (Exception ex) {
                            // Reached when any step above throws. The loading view may already be
                            // hidden by then, and it is switched to the error state.
                            progressLoading.showError(0, null);
                            FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + ex.getMessage());
                        }
                    }
                });
    }


    private void initialValues() {
        ctxtTitle.setText(musicItem.getTitle());
        // The range is shown when either year is positive. For example, from 3 to 7 shows "3-7".
        // When both are zero or below, the whole age row is hidden instead.
        if (musicItem.getFrom_year() > 0 || musicItem.getTo_year() > 0) {
            ctxtYearRange.setText(musicItem.getFrom_year() + "-" + musicItem.getTo_year());
        } else layoutAge.setVisibility(View.GONE);

        // All four contributor sections start hidden. Only the request callback can make them
        // visible again.
        layoutRavi.setVisibility(View.GONE);
        layoutWriter.setVisibility(View.GONE);
        layoutTranslator.setVisibility(View.GONE);
        layoutIllastrator.setVisibility(View.GONE);
    }
}

/*
 * Downloads the APK for the given Version as soon as the dialog is built, shows the percentage
 * downloaded, and then hands the finished file to the installer. The constructor sets up a
 * full-width window with no title, binds the three views, makes the cancel label cancel the
 * dialog, and starts the request with AndroidNetworking's download API. Progress and completion
 * callbacks go through AndroidUtilities.runOnUIThread before touching views or dismissing. On
 * failure the loading view switches to its error state and the dialog stays open.
 */
package com.zenvevia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.zenvevia.R;
import com.zenvevia.helper.AndroidUtilities;
import com.zenvevia.helper.FileHelper;
import com.zenvevia.helper.FileLog;
import com.zenvevia.networking.Version;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.ProgressLoading;

import java.io.File;

public class DialogDownloadNewVersion extends Dialog {
    /**
     * Log tag for failures in the completion path.
     */
    private static final String TAG = DialogDownloadNewVersion.class.getSimpleName();
    @BindView(R.id.loadingCircular)
    ProgressLoading loading;
    @BindView(R.id.ctxtPercent)
    CustomTextView ctxtPercent;
    @BindView(R.id.ctxtCancel)
    CustomTextView ctxtCancel;

    public DialogDownloadNewVersion(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener, Version version) {
        super(context, cancelable, cancelListener);
        // The title feature is removed before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_update_new_version);
        ButterKnife.bind(this);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = this.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // cancel() rather than dismiss(), so the OnCancelListener passed to the constructor also
        // runs.
        ctxtCancel.setOnClickListener((View view) -> {
            this.cancel();
        });

        // For example, a version value of "2.1" gives "Fingil2.1.apk". The same name is passed to
        // the download call, so filePath points at the written file.
        String fileName = "Fingil" + version.version + ".apk";
        // The directory and name are joined with no separator, so this matches the download target
        // only if the directory string already ends with one.
        final String filePath = FileHelper.getInstance().getMessageDirectoryFile(FileHelper.TYPE_FILE) + fileName;

        loading.showLoading(0, null);
        // The request is tagged with app_url, so AndroidNetworking.cancel with that tag would stop
        // this download.
        AndroidNetworking.download("https://app-host.example/" + version.app_url, FileHelper.getInstance().getMessageDirectoryFile(FileHelper.TYPE_FILE), fileName)
                .setTag(version.app_url)
                .setPriority(Priority.MEDIUM)
                .build()
                .setDownloadProgressListener(new DownloadProgressListener() {
                    @Override
                    public void onProgress(final long bytesDownloaded, final long totalBytes) {
                        // Progress is posted through runOnUIThread so ctxtPercent is only changed
                        // from the UI thread.
                        AndroidUtilities.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Example: 3,500,000 of 7,000,000 bytes gives
                                    // 100.0*3500000/7000000 = 50.0, which rounds to 50 and shows
                                    // as "50%". The 100.0 makes the division floating point, so a
                                    // totalBytes of 0 yields NaN or infinity rather than an
                                    // ArithmeticException.
                                    ctxtPercent.setText(((int) Math.round(100.0 * bytesDownloaded / totalBytes)) + "%");
                                } catch (Exception e) {
                                    // Any failure is logged with the line number of stack frame 2
                                    // instead of breaking the progress update.
                                    FileLog.e("Log", Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
                                }
                            }
                        });
                    }
                }).startDownload(new DownloadListener() {
            @Override
            public void onDownloadComplete() {
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // The completion runnable posts a second runnable with the extra argument
                        // 800, so the install runs one posting later than the completion itself.
                        AndroidUtilities.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The context is cast to Activity, so a non-Activity context
                                    // throws here. The catch logs it, skipping dismiss and leaving
                                    // the dialog shown.
                                    AndroidUtilities.appToInstall((Activity) context, new File(filePath));
                                    DialogDownloadNewVersion.this.dismiss();
                                } catch (Exception e) {
                                    FileLog.e(DialogDownloadNewVersion.TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
                                }
                            }
                        }, 800);
                    }
                });
            }

            @Override
            public void onError(ANError anError) {
                // On error, ctxtPercent keeps its last value and only the loading view changes
                // state.
                DialogDownloadNewVersion.this.loading.showError(0, null);
            }
        });
    }
}

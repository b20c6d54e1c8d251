/*
 * Asks the user for a code sent to a mobile number and checks it with the server. An optional
 * countdown timer hides the "send again" view until it runs out. The constructor sets up the
 * window and title and may start the timer. It also wires the resend view to the requestCode
 * endpoint, and a successful resend restarts the timer. confirmClicked posts the entered code to
 * checkCode and reports success through DialogConfirmDelegate. The dialog registers itself as its
 * own dismiss listener, so closing it by any path cancels the running timer.
 */
package com.zenvevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.zenvevia.Holder.HoldArgs;
import com.zenvevia.R;
import com.zenvevia.helper.AndroidUtilities;
import com.zenvevia.helper.Validator;
import com.zenvevia.networking.NetworkRequest;
import com.zenvevia.parent.retro.RequestHelper;
import com.zenvevia.parent.retro.holders.AccountRegCodeRequest;
import com.zenvevia.views.CustomEditText;
import com.zenvevia.views.CustomTextView;

public class DialogCodeConfirm extends Dialog implements DialogInterface.OnDismissListener {

    @BindView(R.id.ctxtTimer)
    CustomTextView ctxtTimer;
    @BindView(R.id.ctxtTitle)
    CustomTextView ctxtTitle;
    @BindView(R.id.ctxtCodeAgain)
    CustomTextView ctxtCodeAgain;
    @BindView(R.id.cedtCode)
    CustomEditText cedtCode;


    private String TAG = "DialogNetworkMissed";


    /**
     * The seconds left, set on each timer tick, starting from 59 each time the timer is started.
     */
    int secondsRemaining = 59;
    Context context;
    /**
     * At most one timer is kept: startTimer cancels the old one before creating a new one, and
     * onDismiss cancels it when the dialog closes.
     */
    CountDownTimer countDownTimer;
    String mobile;
    DialogConfirmDelegate confirmDelegate;

    public DialogCodeConfirm(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener, final String mobile,
                             boolean counterTimer, DialogConfirmDelegate confirmDelegate) {
        super(context, cancelable, cancelListener);
        this.context = context;
        this.mobile = mobile;
        this.confirmDelegate = confirmDelegate;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm_code);
        ButterKnife.bind(this);
        WindowManager.LayoutParams param = new WindowManager.LayoutParams();
        Window window = getWindow();
        param.copyFrom(window.getAttributes());
        param.width = WindowManager.LayoutParams.MATCH_PARENT;
        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(param);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Registering itself means any dismissal, including changeNumberClicked, reaches onDismiss
        // and stops the countdown.
        setOnDismissListener(this);
        secondsRemaining = 59;
        // When counterTimer is false the countdown label is hidden and no timer is created.
        if (counterTimer) {
            startTimer();
        } else {
            ctxtTimer.setVisibility(View.GONE);
        }
        // The $mobile$ placeholder in the string resource is replaced with the number the code was
        // sent to.
        ctxtTitle.setText(context.getString(R.string.inputCodeSent).replace("$mobile$", mobile));
        ctxtCodeAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resending uses the plain mobile number as the header token. The countdown
                // restarts only when the server reports success, and other error codes show
                // nothing.
                AndroidNetworking.post("https://app.example/api/v1/parent/requestCode")
                        .addHeaders(RequestHelper.headerApiToken(mobile))
                        .addBodyParameter(HoldArgs.mobile, mobile)
                        .build().getAsObject(AccountRegCodeRequest.class, new ParsedRequestListener<AccountRegCodeRequest>() {
                    @Override
                    public void onResponse(AccountRegCodeRequest response) {
                        if (NetworkRequest.isSuccessFullRerquest(response.error)) {
                            startTimer();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Toast.makeText(context, context.getString(R.string.error_loading), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Resets the count and replaces any running timer, so repeated resends never leave two timers
     * ticking. The timer runs 59 seconds with one-second ticks.
     */
    private void startTimer() {
        secondsRemaining = 59;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(59 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Derived from millisUntilFinished, rounded up, so late or skipped ticks do not
                // make it drift from the time left.
                secondsRemaining = (int) ((millisUntilFinished + 999) / 1000);
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Pads single digits. For example, 58400 ms left gives (58400+999)/1000 =
                        // 59, shown as "00:59". 9000 ms gives 9999/1000 = 9, shown as "00:09".
                        ctxtTimer.setText((secondsRemaining < 10 ? "00:0" : "00:") + secondsRemaining);
                    }
                });
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the timer label is swapped for the resend view, letting
                // the user ask for a new code.
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        ctxtCodeAgain.setVisibility(View.VISIBLE);
                        ctxtTimer.setVisibility(View.GONE);
                    }
                });
            }
        };
        countDownTimer.start();
        // While counting, the resend view is hidden so a new code cannot be requested until the
        // timer finishes.
        ctxtCodeAgain.setVisibility(View.GONE);
        ctxtTimer.setVisibility(View.VISIBLE);
    }

    /**
     * Only dismisses; the dismiss listener then cancels the timer, and the caller's own handling
     * decides what happens to the number.
     */
    @OnClick(R.id.ctxtChangeNumber)
    public void changeNumberClicked() {

        dismiss();
    }

    @OnClick(R.id.ctxtConfirm)
    public void confirmClicked() {

        // The code is sent only if it passes Validator.validStringByLength with 4. Otherwise the
        // field shows the wrong-code error without a request.
        if (Validator.validStringByLength(cedtCode.getText().toString(), 4)) {
            AndroidNetworking.post("https://app.example/api/v1/parent/checkCode")
                    .addHeaders(RequestHelper.headerApiToken("confirm" + mobile))
                    .addBodyParameter(HoldArgs.mobile, mobile)
                    .addBodyParameter(HoldArgs.code, cedtCode.getText().toString())
                    .build().getAsObject(AccountRegCodeRequest.class, new ParsedRequestListener<AccountRegCodeRequest>() {
                @Override
                public void onResponse(AccountRegCodeRequest response) {
                    // On success the dialog does not close itself; the delegate decides what
                    // follows. Any other error code marks the field and shows a toast.
                    if (NetworkRequest.isSuccessFullRerquest(response.error)) {
                        confirmDelegate.correctCodeInsert();
                    } else {
                        cedtCode.setError(context.getString(R.string.codeIsWrong));
                        Toast.makeText(context, context.getString(R.string.codeIsWrong), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    Toast.makeText(context, context.getString(R.string.error_loading), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            cedtCode.setError(context.getString(R.string.codeIsWrong));
        }
    }

    /**
     * Implemented by the caller to learn that the server accepted the entered code.
     */
    public interface DialogConfirmDelegate {
        void correctCodeInsert();
    }

    /**
     * Cancelling here keeps the timer from updating views after the dialog has closed.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}

/*
 * Shows a payment summary for one account and starts the payment for it. Building the dialog
 * inflates and binds its layout, then fetches the price, enabled days and discount result from the
 * server while a loader is shown. A successful reply fills the views and stores the price, days
 * and discount in fields. `payClicked` sends those fields to register a pre-payment, then opens
 * the returned payment page and finishes the host activity. Both requests share one tag, and the
 * dismiss listener cancels that tag, so closing the dialog drops whichever request is still
 * pending.
 */
package com.zenvevia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;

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
import com.zenvevia.helper.CommonHelper;
import com.zenvevia.helper.FileLog;
import com.zenvevia.helper.UserHelper;
import com.zenvevia.networking.Account;
import com.zenvevia.networking.Discount;
import com.zenvevia.networking.NetworkRequest;
import com.zenvevia.networking.request.PayShowRequest;
import com.zenvevia.networking.request.PrePayRequest;
import com.zenvevia.parent.retro.RequestHelper;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.ProgressLoading;

public class DialogShowPay extends Dialog {
    /**
     * Log tag passed to `FileLog.e` in every error path below.
     */
    private String TAG = "DialogShowPay";

    @BindView(R.id.prLoading)
    ProgressLoading progressLoading;
    @BindView(R.id.ctxtPay)
    CustomTextView ctxtPay;
    @BindView(R.id.ctxtSlectedAccount)
    CustomTextView ctxtSlectedAccount;
    @BindView(R.id.ctxtCodeInfo)
    CustomTextView ctxtCodeInfo;
    @BindView(R.id.ctxtPriceToPay)
    CustomTextView ctxtPriceToPay;
    @BindView(R.id.ctxtDaysEnable)
    CustomTextView ctxtDaysEnable;
    @BindView(R.id.scrollPay)
    ScrollView scrollPay;


    @BindView(R.id.paySuccess)
    ViewGroup paySuccess;
    @BindView(R.id.ctxtConfirmPaySuccess)
    CustomTextView ctxtConfirmPaySuccess;
    @BindView(R.id.ctxtDescripPayedSuccess)
    CustomTextView ctxtDescripPayedSuccess;


    /**
     * Both server calls use this tag, so the cancel in the dismiss wrapper stops either of them.
     */
    String requestTag = "payShowRequest";

    Context context;
    Account account;
    String discountCode;


    /**
     * Stays null until the summary request succeeds, and `payClicked` does nothing while it is
     * null. It is kept as a string because it is only sent back as a query parameter.
     */
    String priceToPay;
    String dayEnable;
    /**
     * Set only when the server returns a discount. When it is null, `payClicked` sends an empty
     * code and a percent of "0".
     */
    Discount appliedDiscount;

    public DialogShowPay(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener, Account account, String discountCode) {
        super(context, cancelable, cancelListener);
        this.context = context;
        this.account = account;
        this.discountCode = discountCode;

        // The feature request has to come before `setContentView`, and `ButterKnife.bind` has to
        // come after it, because binding looks up views in the inflated layout.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_show_pay);
        ButterKnife.bind(this);
        // Copying the current attributes keeps everything except the size. The dialog then spans
        // the screen width and is only as tall as its content. The transparent background lets the
        // layout's own shape show.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Passing null still goes through the override below, which installs the wrapper that
        // cancels tagged requests on dismiss.
        setOnDismissListener(null);
        // Loading starts at construction, so showing the dialog needs no further call.
        getVAluesFromServer();
    }


    private void getVAluesFromServer() {
        // The content stays hidden until the data arrive, so no empty labels are seen.
        scrollPay.setVisibility(View.GONE);
        progressLoading.showLoading(0, null);
        AndroidNetworking.get("https://payments.example/api/v1/parent/pay/showPayItems")
                .setTag(requestTag)
                .addHeaders(RequestHelper.headerApiToken("showPayItems"))
                .addQueryParameter(HoldArgs.account, "" + account.getId())
                .addQueryParameter(HoldArgs.discount, discountCode)
                .build().getAsObject(PayShowRequest.class, new ParsedRequestListener<PayShowRequest>() {
            @Override
            public void onResponse(PayShowRequest response) {
                try {
                    if (NetworkRequest.isSuccessFullRerquest(response.error)) {
                        progressLoading.hideLoading();
                        // A discount with title "Spring" and percent 20 displays as "Spring-20%".
                        // A missing discount shows the invalid-code text, and `appliedDiscount`
                        // keeps its earlier value.
                        if (response.data.getDiscount() != null) {
                            ctxtCodeInfo.setText(response.data.getDiscount().title + "-" + response.data.getDiscount().percent + "%");
                            appliedDiscount = response.data.getDiscount();
                        } else {
                            ctxtCodeInfo.setText(context.getString(R.string.InvalidCode));
                        }
                        ctxtDaysEnable.setText(String.valueOf(response.data.getDayEnable()));
                        ctxtSlectedAccount.setText(response.data.getAccount().getTitle());
                        // A price of 120000 displays as "120000 " followed by the currency string.
                        ctxtPriceToPay.setText(response.data.getPriceToPay() + " " + context.getString(R.string.Toman));

                        priceToPay = String.valueOf(response.data.getPriceToPay());
                        dayEnable = String.valueOf(response.data.getDayEnable());

                        scrollPay.setVisibility(View.VISIBLE);
                    } else if (NetworkRequest.loginRequired(response.error)) {
                        UserHelper.isLoginAndRedirectIfNot();
                    } else {
                        progressLoading.showError(0, null);
                    }
                } catch (Exception e) {
                    progressLoading.showError(0, null);
                    FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
                }
            }

            @Override
            public void onError(ANError anError) {
                progressLoading.showError(0, null);
                FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + anError.getMessage());
            }
        });
    }

    @OnClick(R.id.ctxtPay)
    public void payClicked() {
        if (priceToPay != null) {
            // Disabling the button blocks a second submission while this request is in flight.
            // Every response and error path below enables it again.
            ctxtPay.setClickable(false);
            AndroidNetworking.post("https://payments.example/api/v1/parent/pay/callPrePayAndSaveForCallBack")
                    .setTag(requestTag)
                    .addHeaders(RequestHelper.headerApiToken("callback"))
                    .addQueryParameter(HoldArgs.user_id, UserHelper.getUserServerId())
                    .addQueryParameter(HoldArgs.type, "" + account.getId())
                    .addQueryParameter(HoldArgs.price_origin, account.getPrice())
                    .addQueryParameter(HoldArgs.price_payed, priceToPay)
                    .addQueryParameter(HoldArgs.discount_code, appliedDiscount != null ? appliedDiscount.code : "")
                    .addQueryParameter(HoldArgs.discount_percent, appliedDiscount != null ? String.valueOf(appliedDiscount.getPercent()) : "0")
                    .addQueryParameter(HoldArgs.days, dayEnable)
                    .addQueryParameter(HoldArgs.original_pay_days, String.valueOf(account.days))
                    .build().getAsObject(PrePayRequest.class, new ParsedRequestListener<PrePayRequest>() {
                @Override
                public void onResponse(PrePayRequest serverResponse) {
                    ctxtPay.setClickable(true);
                    if (NetworkRequest.isSuccessFullRerquest(serverResponse.getError())) {
                        try {
                            // The payment page is opened with the returned pay id before the
                            // dialog is dismissed and the host finished. The cast requires the
                            // context to be an `Activity`; otherwise the exception is caught and
                            // logged after the page has already opened.
                            CommonHelper.openUrl("https://payments.example/pay/callPay?payId=" + serverResponse.getData().getPay_id());
                            dismiss();
                            ((Activity) context).finish();
                        } catch (Exception e) {
                            FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
                        }
                    } else if (NetworkRequest.loginRequired(serverResponse.error)) {
                        // Redirects to login, clears the loader and closes the dialog. Dismissing
                        // also cancels any request still tagged.
                        UserHelper.isLoginAndRedirectIfNot();
                        progressLoading.hideLoading();
                        dismiss();
                    } else {
                        progressLoading.showError(0, null);
                    }
                }

                @Override
                public void onError(ANError anError) {
                    ctxtPay.setClickable(true);
                    progressLoading.showError(0, null);
                }
            });
        }
    }

    /**
     * Every listener, including null, is wrapped so that dismissal always cancels requests under
     * `requestTag` before the caller's listener runs.
     */
    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        super.setOnDismissListener(dialog -> {
            AndroidNetworking.cancel(requestTag);
            if (listener != null) listener.onDismiss(dialog);
        });
    }

    /**
     * The cast here is not guarded, so the context must be an `Activity`.
     */
    @OnClick(R.id.ctxtConfirmPaySuccess)
    public void setPaySuccessConfirm() {
        dismiss();
        ((Activity) context).finish();
    }

}

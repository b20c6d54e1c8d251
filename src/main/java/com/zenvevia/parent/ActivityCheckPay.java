/*
 * Shows the result of a payment when the activity is opened with a URI. The "pay" query parameter
 * chooses between the error panel and the success panel. On success, the "until" and "day"
 * parameters fill in the activated-until text and save the remaining days through Pref. All three
 * exits, the back icon, the confirm button and the system back key, go through startMainActivity.
 */
package com.zenvevia.parent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.zenvevia.R;
import com.zenvevia.helper.Pref;
import com.zenvevia.parent.models.ActivityParent;
import com.zenvevia.views.CustomTextView;

public class ActivityCheckPay extends ActivityParent {

    @BindView(R.id.payError)
    ViewGroup payError;

    @BindView(R.id.paySuccess)
    ViewGroup paySuccess;

    @BindView(R.id.ctxtDescripPayedSuccess)
    CustomTextView ctxtDescripPayedSuccess;


    /**
     * Only finishes this activity, returning to whatever lies below it in the task.
     */
    private void startMainActivity() {
        finish();
    }

    @Override
    @OnClick(R.id.imgBack)
    @Optional
    @Nullable
    public void backPress() {
        startMainActivity();
    }

    @OnClick(R.id.ctxtConfirmPaySuccess)
    public void confirmClicked() {
        startMainActivity();
    }

    @Override
    public void onBackPressed() {
        startMainActivity();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_check_pay);
        // Must follow setContentView, because binding looks the views up in the window that the
        // layout creates.
        ButterKnife.bind(this);


        setTitleBar(getString(R.string.payState));

        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                data.getPath();

                Uri parsedUri = Uri.parse(data.toString());

                parsedUri.getQueryParameterNames();

                // Example: a URI ending in ?pay=1&until=X&day=30 hides payError, shows paySuccess,
                // replaces "$date$" in the string with X and stores 30. If "pay" is missing or is
                // anything other than "0" or "1", neither panel is changed.
                String state = parsedUri.getQueryParameter("pay");
                //0-> fail 1-->success
                if (state != null && state.equals("0")) {
                    payError.setVisibility(View.VISIBLE);
                    paySuccess.setVisibility(View.GONE);
                } else if (state != null && state.equals("1")) {
                    payError.setVisibility(View.GONE);
                    paySuccess.setVisibility(View.VISIBLE);
                    String date = parsedUri.getQueryParameter("until");
                    if (date != null) {
                        String str = getString(R.string.ActivatedAccountUntil);
                        ctxtDescripPayedSuccess.setText(str.replace("$date$", date));
                    }
                    String days = parsedUri.getQueryParameter("day");
                    if (days != null) {
                        // Integer.valueOf throws NumberFormatException for a non-numeric "day",
                        // and nothing here catches it.
                        Pref.setRestDaysAccount(Integer.valueOf(days));
                    }
                }
            }
        }
    }
}

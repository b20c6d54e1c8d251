/*
 * Shows the contact screen. onCreate sets the activity_contactus layout, binds the contact rows,
 * the web view and the name, email and message inputs, and sets the title bar from the ContactUs
 * string. The binding routes clicks on the call row, the email row and the send view to
 * callClicked, emailClicked and sendMessage.
 */
package com.zenvevia.parent;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvevia.R;
import com.zenvevia.parent.models.ActivityParent;
import com.zenvevia.views.CustomEditText;
import com.zenvevia.views.CustomTextView;

public class ActivityContactUs extends ActivityParent {

    @BindView(R.id.layoutCall)
    ViewGroup layoutCall;

    @BindView(R.id.layoutEmail)
    ViewGroup layoutEmail;

    @BindView(R.id.layoutAddress)
    ViewGroup layoutAddress;

    @BindView(R.id.webViewContactUs)
    WebView webViewContactUs;

    @BindView(R.id.cedtSendMessage)
    CustomTextView cedtSendMessage;

    @BindView(R.id.cedtMessageBody)
    CustomEditText cedtMessageBody;

    @BindView(R.id.cedtEmail)
    CustomEditText cedtEmail;

    @BindView(R.id.cedtName)
    CustomEditText cedtName;


    @OnClick(R.id.layoutCall)
    public void callClicked() {
    }

    @OnClick(R.id.layoutEmail)
    public void emailClicked() {
    }

    @OnClick(R.id.cedtSendMessage)
    public void sendMessage() {
    }

    private void reset() {
    }

    private boolean isValid() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must come before ButterKnife.bind, because binding searches the window's
        // views and fails on any required id it cannot find.
        setContentView(R.layout.activity_contactus);
        ButterKnife.bind(this);

        setTitleBar(getResources().getString(R.string.ContactUs));
    }
}

/*
 * Shows one message sent to the parent. onCreate checks login, binds views, reads the message id
 * from the intent and starts the fetch. getuserMessageDetail then requests that message by user id
 * and message id and puts its title in the text view and its body in the web view. A pull to
 * refresh runs the same request again.
 */
package com.zenvevia.parent;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.zenvevia.Holder.HoldArgs;
import com.zenvevia.R;
import com.zenvevia.helper.UserHelper;
import com.zenvevia.parent.models.ActivityParent;
import com.zenvevia.parent.retro.RequestHelper;
import com.zenvevia.parent.retro.holders.UserMessageDetail;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.CustomWebview;
import com.zenvevia.views.ProgressLoading;

public class ActivityMessageDetail extends ActivityParent {

    @BindView(R.id.ctxtTitle)
    CustomTextView ctxtTitle;
    @BindView(R.id.webview)
    CustomWebview webview;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.progressLoading)
    public ProgressLoading progressLoading;

    int messageId;


    /**
     * Shows the loading view first. A reply without data closes the screen, while a network or
     * parse error leaves it open with an error message.
     */
    private void getuserMessageDetail() {
        progressLoading.showLoading(0,null);
        AndroidNetworking.get("https://app.example/api/v1/parent/messages/detail/")
                .addHeaders(RequestHelper.headerApiToken("detail"))
                .addQueryParameter(HoldArgs.user_id,UserHelper.getUserServerId())
                .addQueryParameter(HoldArgs.id,messageId + "")
                .build().getAsObject(UserMessageDetail.class, new ParsedRequestListener<UserMessageDetail>() {
            @Override
            public void onError(ANError anError) {
                progressLoading.showError(0,getString(R.string.error_loading));
            }

            @Override
            public void onResponse(UserMessageDetail response) {
                if(response == null || response.data == null){
                    finish();
                    return;
                }
                progressLoading.hideLoading();
                ctxtTitle.setText(response.data.title);
                // The body is handed to the web view together with the site root as its base
                // address.
                webview.loadWithBaseUrl("https://app.example/",response.data.body);
            }
        });
    }


    @Override
    protected void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        // When this check fails, the screen closes before any view is bound or any request is
        // made.
        if (!UserHelper.isLoginAndRedirectIfNot()){
            finish();
            return;
        }
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.userMessagesDetail));
        Bundle extra  = getIntent().getExtras();
        if (extra != null){
            // getInt returns 0 when the key is absent, so a missing id falls into the check below.
            messageId = extra.getInt("id");
        }
        // Zero is treated as no message, so the screen closes without requesting anything.
        if (messageId == 0){
            finish();
            return;
        }
        getuserMessageDetail();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getuserMessageDetail();
                // The swipe spinner stops at once; progressLoading shows the progress of the new
                // request instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}

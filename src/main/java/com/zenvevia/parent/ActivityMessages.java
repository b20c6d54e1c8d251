/*
 * Lists the parent's messages page by page. onCreate sets up the recycler and an adapter over the
 * shared messages list, then getuserMessages(0) loads the first page. A scroll listener asks for
 * the next page near the bottom, passing the id of the last message held. A pull to refresh loads
 * page one again, which replaces the list. canLoadMore lets only one later-page request start at a
 * time, and tapping a message opens ActivityMessageDetail with that message's id.
 */
package com.zenvevia.parent;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.zenvevia.Holder.HoldArgs;
import com.zenvevia.R;
import com.zenvevia.adapters.AdapterUserMessage;
import com.zenvevia.helper.AndroidUtilities;
import com.zenvevia.helper.NotificationCenter;
import com.zenvevia.helper.UserHelper;
import com.zenvevia.parent.models.ActivityParent;
import com.zenvevia.parent.models.UserMessage;
import com.zenvevia.parent.retro.RequestHelper;
import com.zenvevia.parent.retro.holders.UserMessagesRequest;
import com.zenvevia.views.ProgressLoading;

import java.util.ArrayList;

public class ActivityMessages extends ActivityParent {
    @BindView(R.id.recyclerMessages)
    public RecyclerView recyclerMessages;

    @BindView(R.id.progressLoading)
    public ProgressLoading progressLoading;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The adapter reads the messages list directly. The list is changed in place and the adapter
     * told afterwards, so both must keep using this same list object.
     */
    AdapterUserMessage messageAdapter;
    /**
     * Guard for paging: the scroll listener clears it when it requests a later page, and that
     * page's reply or failure sets it again.
     */
    boolean canLoadMore = true;

    ArrayList<UserMessage> messages = new ArrayList<>();

    /**
     * lastId 0 means the first page. Any other value is the id of the last message already held,
     * sent as the id parameter to ask for the next page.
     */
    private void getuserMessages(int lastId){

        // Only the first page covers the screen with the loading view; later pages load behind the
        // list.
        if (lastId == 0){
            progressLoading.showLoading(0,null);
        }
        AndroidNetworking.get("https://app.example/api/v1/parent/messages/list/")
                .addHeaders(RequestHelper.headerApiToken("messages"))
                .addQueryParameter(HoldArgs.user_id,UserHelper.getUserServerId())
                .addQueryParameter(HoldArgs.id,lastId +"")
                .build().getAsObject(UserMessagesRequest.class, new ParsedRequestListener<UserMessagesRequest>() {
            @Override
            public void onError(ANError anError) {
                // A failed later page keeps the list shown, and the next scroll asks for it again.
                if (lastId == 0)
                    progressLoading.showError(0,getString(R.string.error_loading));
                else
                    canLoadMore = true;
            }

            @Override
            public void onResponse(UserMessagesRequest response) {

                // A reply without data returns early, leaving the loading view and canLoadMore as
                // they were.
                if (response.data == null)
                    return;

                progressLoading.hideLoading();

                // The first page replaces what is held, so a refresh does not duplicate messages;
                // later pages are appended.
                if(lastId == 0){
                    messages.clear();
                }
                messages.addAll(response.data);

                // An empty list after the reply shows the no-messages text in place of the list.
                if (messages.size() == 0)
                    progressLoading.showError(0,getString(R.string.NoMessages));

                // More pages are requested only while the whole list holds at least 40 messages.
                // Only a reply, or a failed later page, sets this flag again.
                canLoadMore = messages.size() >= 40;

                // The unread-messages notification is posted with 0 on the UI thread, so its
                // observers run there.
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        NotificationCenter.getInstance().postNotificationName(NotificationCenter.unreadMessagesReceived,0);
                    }
                });

                messageAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_messages);
        if (!UserHelper.isLoginAndRedirectIfNot()){
            finish();
            return;
        }
        ButterKnife.bind(this);

        setTitleBar(getString(R.string.userMessages));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerMessages.setLayoutManager(layoutManager);
        // Opening a message passes its id under "id", the key ActivityMessageDetail reads.
        messageAdapter = new AdapterUserMessage(this, messages, new AdapterUserMessage.RecyclerListner() {
            @Override
            public void messageClicked(UserMessage message) {
                Intent intent = new Intent(ActivityMessages.this,ActivityMessageDetail.class);
                intent.putExtra("id",message.id);
                startActivity(intent);
            }

            @Override
            public void deleteClicedk(int position, UserMessage message) {

            }
        });
        recyclerMessages.setAdapter(messageAdapter);
        getuserMessages(0);
        recyclerMessages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull @org.jetbrains.annotations.NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull @org.jetbrains.annotations.NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Rows left below the screen are the total minus (first visible + visible count).
                // With 40 rows, first visible 32 and 4 visible, 40 - 36 = 4, which is within 5, so
                // the next page is requested.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // Only downward scrolling triggers paging.
                if (dy > 0) {
                    if (canLoadMore &&  totalItemCount - (firstVisibleItemPosition + visibleItemCount) <= 5) {

                        // Cleared before posting, so the many scroll events that follow do not
                        // start more requests for the same page.
                        canLoadMore = false;

                        // The request runs after the current scroll callback and reads the last
                        // message's id at that moment.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {

                                int lastId = messages.get(messages.size() -1).id;
                                getuserMessages(lastId);
                            }
                        });
                    }
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing reloads page one, which clears and refills the list in onResponse.
                getuserMessages(0);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}

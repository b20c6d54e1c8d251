/*
 * Shows a vertical list of questions fetched from the parent questions endpoint, and opens an
 * answer screen for a tapped question. onCreate binds the views, builds the adapter over the
 * shared questions list, attaches it and then starts the request. The response appends into that
 * same list and notifies the adapter, so the adapter must exist before getQuestions runs. A
 * progress view covers the list while the request is in flight and shows an error state on a
 * network or parsing failure.
 */
package com.zenvevia.parent;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.zenvevia.R;
import com.zenvevia.helper.UserHelper;
import com.zenvevia.networking.NetworkRequest;
import com.zenvevia.parent.adapters.AdapterListQuestions;
import com.zenvevia.parent.models.ActivityParent;
import com.zenvevia.parent.models.Question;
import com.zenvevia.parent.retro.RequestHelper;
import com.zenvevia.parent.retro.holders.QuestionsRequest;
import com.zenvevia.views.ProgressLoading;

import java.util.ArrayList;

public class ActivityQuestions extends ActivityParent {

    LinearLayoutManager layoutManager;

    AdapterListQuestions adapter;

    /**
     * Backing list handed to the adapter; it is appended to in place and never replaced, so the
     * adapter keeps seeing the same instance.
     */
    ArrayList<Question> questions = new ArrayList<>();
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.prLoading)
    ProgressLoading prLoading;

    private void getQuestions() {
        // Loading is shown before the request starts, so the list area stays covered until a
        // response arrives.
        prLoading.showLoading(0, null);
        AndroidNetworking.get("https://app.example/api/v1/parent/questions")
                .addHeaders(RequestHelper.headerApiToken("questions"))
                .build().getAsObject(QuestionsRequest.class, new ParsedRequestListener<QuestionsRequest>() {

            @Override
            public void onError(ANError anError) {
                prLoading.showError(0, null);
            }

            @Override
            public void onResponse(QuestionsRequest response) {
                try {
                    // Only a success code appends data; a code that calls for login hands off to
                    // the login check instead.
                    if (NetworkRequest.isSuccessFullRerquest(response.error)) {
                        ArrayList<Question> ques = response.getData();
                        prLoading.hideLoading();
                        prLoading.hideLoading();
                        // Items go after any already in the list, and notifyDataSetChanged redraws
                        // the whole list.
                        questions.addAll(ques);
                        adapter.notifyDataSetChanged();
                    } else if (NetworkRequest.loginRequired(response.error)) {
                        UserHelper.isLoginAndRedirectIfNot();
                    }
                } catch (Exception e) {
                    // Any exception while reading the response, such as null data reaching addAll,
                    // switches the progress view to its error state.
                    prLoading.showError(0, null);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.Questions));

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);


        recyclerView.setLayoutManager(layoutManager);

        adapter = new AdapterListQuestions(this, questions, new AdapterListQuestions.OnQuestionClicked() {
            @Override
            public void selected(Question ques, int pos) {

                Intent intent = new Intent(ActivityQuestions.this, ActivityAnswerQuestion.class);
                // The tapped question travels under the "asc" key, so Question must be Parcelable
                // or Serializable for putExtra to accept it.
                intent.putExtra("asc", ques);
                startActivity(intent);

            }
        });
        recyclerView.setAdapter(adapter);
        // Runs last, after the adapter exists, because the response callback notifies it.
        getQuestions();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

}

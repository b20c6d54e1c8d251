/*
 * Shows one question's answer. The title is filled at once from the Question passed in the "asc"
 * extra. The answer HTML is then fetched from the question-detail endpoint and loaded into the web
 * view. A progress view covers the wait and switches to an error state when the network fails or
 * handling the response throws. Scrolling past the heading's height reveals the action-bar title,
 * and scrolling back above it hides it again.
 */
package com.zenvevia.parent;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.zenvevia.R;
import com.zenvevia.helper.FileLog;
import com.zenvevia.networking.NetworkRequest;
import com.zenvevia.parent.models.ActivityParent;
import com.zenvevia.parent.models.Question;
import com.zenvevia.parent.retro.RequestHelper;
import com.zenvevia.parent.retro.holders.QuestionDetailRequest;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.CustomWebview;
import com.zenvevia.views.ObservableScrollView;
import com.zenvevia.views.ProgressLoading;
import com.zenvevia.views.ScrollViewListener;

public class ActivityAnswerQuestion extends ActivityParent implements ScrollViewListener {
    private static final String TAG = "ActivityAnswerQuestion";
    @BindView(R.id.activity_detail_scroll)    ObservableScrollView mObservableScrollView;
    @BindView(R.id.ctxtDetailTitle)    CustomTextView ctxtDetailTitle;
    @BindView(R.id.webviewBlogContent)    CustomWebview webviewBlogContent;
    @BindView(R.id.progressLoading)    ProgressLoading progressLoading;
    /**
     * Read from the intent extras in onCreate; getDetail takes the query id from this field, so it
     * must be set before that call.
     */
    Question question;

    /**
     * Shows the loader, then requests the detail for the current question, tagged with this
     * activity. A response whose error field fails the success check leaves the loader showing and
     * the web view hidden.
     */
    private void getDetail(int qID) {
        progressLoading.showLoading(0, null);
        AndroidNetworking.get("https://app.example/api/v1/parent/questionDetail")
                .addHeaders(RequestHelper.headerApiToken("question"))
                .addQueryParameter("id", question.getId() + "")
                .setTag(this)
                .build()
                .getAsObject(QuestionDetailRequest.class, new ParsedRequestListener<QuestionDetailRequest>() {
                    @Override
                    public void onResponse(QuestionDetailRequest response) {
                        try {
                            if (NetworkRequest.isSuccessFullRerquest(response.error)) {
                                Question newQues = response.data;
                                progressLoading.hideLoading();
                                webviewBlogContent.setVisibility(View.VISIBLE);
                                String textContent = newQues.getAnswer();
                                // Relative links and images inside the answer HTML resolve against
                                // the site root.
                                webviewBlogContent.loadWithBaseUrl("https://app.example/", textContent);
                            }
                        } catch (Exception e) {
                            // Any exception while reading the response, such as a missing data
                            // object, swaps the loader for the error view and logs a stack line
                            // number with the message.
                            progressLoading.showError(0, null);
                            FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressLoading.showError(0, null);
                    }
                });

    }

    private void initialArticleItem(Question question) {
        // The same text serves as both the in-page heading and the title bar.
        ctxtDetailTitle.setText(question.getAsc());
        setTitleBar(question.getAsc());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_question);
        ButterKnife.bind(this);
        // Hidden until the answer arrives; the success branch of getDetail makes it visible.
        webviewBlogContent.setVisibility(View.GONE);
        // imgShare and ctxtActionBarTitle belong to the parent activity and are null-checked here
        // because this layout may not contain them.
        if (imgShare != null) {
            imgShare.setVisibility(View.GONE);
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras or a question, no title is set and no request is sent.
            question = (Question) bundle.getSerializable("asc");
            if (question != null) {
                initialArticleItem(question);
                getDetail(question.getId());
            }
        }
        if (ctxtActionBarTitle != null) {
            ctxtActionBarTitle.setVisibility(View.GONE);
        }

        mObservableScrollView.setScrollViewListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
        // Worked example: with a 120 px heading, a scroll offset of 130 shows the bar title and
        // 110 hides it, while exactly 120 leaves it as it was.
        if (t > ctxtDetailTitle.getHeight()) {
            ctxtActionBarTitle.setVisibility(View.VISIBLE);
        }
        if (t < ctxtDetailTitle.getHeight()) {
            ctxtActionBarTitle.setVisibility(View.GONE);
        }
    }
}

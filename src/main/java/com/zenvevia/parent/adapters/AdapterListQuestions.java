/*
 * Lists Question items in a RecyclerView, with one line of text per item_queston_list row. Tapping
 * the row root sends the Question and its bind-time position to the OnQuestionClicked listener.
 */
package com.zenvevia.parent.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevia.R;
import com.zenvevia.parent.models.Question;
import com.zenvevia.views.CustomTextView;

import java.util.ArrayList;

public class AdapterListQuestions extends RecyclerView.Adapter<AdapterListQuestions.ViewHolder> {

    /**
     * The caller's list is kept as given. getItemCount and onBindViewHolder read it directly, so
     * additions appear only after the adapter is notified.
     */
    ArrayList<Question> questions;

    OnQuestionClicked listener;

    public AdapterListQuestions(Context context, ArrayList<Question> questions, OnQuestionClicked listener) {
        this.questions = questions;
        this.listener=listener;
    }


    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Question question = questions.get(position);
        // The row text comes from getAsc() and goes into the field named titleVideo, which
        // ButterKnife binds to R.id.ctxtTitle.
        holder.titleVideo.setText(question.getAsc());
        holder.layoutVideoRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.selected(question,position);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_queston_list, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ctxtTitle)
        CustomTextView titleVideo;
        @BindView(R.id.layoutRoot)
        ViewGroup layoutVideoRoot;
        public ViewHolder(View view) {
            super(view);
            // Binding must happen here, before any bind call reads titleVideo or layoutVideoRoot.
            ButterKnife.bind(this, view);
        }
    }
    public interface OnQuestionClicked{
        void selected(Question question, int pos);
    }
}

/*
 * Shows Article items in a RecyclerView, one latest_article_row per item with image, title and
 * short description. The ViewHolder finds the row views once, and onBindViewHolder fills them from
 * the Article at the given position. A touch listener on the row root reports a selection to
 * OnArticleClick, with the row's image view, the position and the point where the finger lifted.
 */
package com.zenvevia.parent.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenvevia.R;
import com.zenvevia.parent.models.Article;
import com.zenvevia.views.CustomTextView;

import java.util.ArrayList;

public class AdapterMAinPageAerticles extends RecyclerView.Adapter<AdapterMAinPageAerticles.ViewHolder> {
    /**
     * Caller's list, kept by reference; the adapter must be notified after it changes.
     */
    ArrayList<Article> articles;
    Context context;
    OnArticleClick listener ;

    public AdapterMAinPageAerticles(ArrayList<Article> articles, Context context, OnArticleClick listener) {
        this.articles = articles;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return articles.size();

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Article article = articles.get(position);
        // The image path is appended to a fixed media base URL and centre-cropped, with a
        // placeholder shown while loading.
        Glide.with(context).load(Uri.parse("https://media.example/" + article.getImage_main())).apply(new RequestOptions().placeholder(R.drawable.placeholder_images).centerCrop()).into(holder.image);
        holder.title.setText(article.getTitle());
        holder.description.setText(article.getShortDescription());
        // A touch listener is used rather than a click listener, so the touch coordinates can be
        // handed on.
        holder.root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The listener fires only when the finger lifts (ACTION_UP).
                if(motionEvent.getAction() == MotionEvent.ACTION_UP && motionEvent.getAction() != MotionEvent.ACTION_MOVE){
                    // The position is the one at bind time; x and y come from the event on root,
                    // so they are relative to the row.
                    listener.articleSelected(article,holder.image,position ,motionEvent.getX(), motionEvent.getY());
                }
                // Returning true consumes every event of the gesture, starting with ACTION_DOWN,
                // so ACTION_UP still reaches this listener; the row's own click handling never
                // runs.
                return true;
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.latest_article_row, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        CustomTextView title;
        CustomTextView description;
        ViewGroup root;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.latest_article_image);
            title = itemView.findViewById(R.id.latest_article_title);
            description = itemView.findViewById(R.id.latest_article_description);
            root = itemView.findViewById(R.id.latest_article);
        }
    }

   public interface OnArticleClick {
        /**
         * view is the row's image view; x and y are the lift point in the row's coordinates.
         */
        void articleSelected(Article article , View view, int position , float x , float y);

   }


}

/*
 * Displays Regasc items in a RecyclerView with item_asc_list rows carrying a Glide-loaded image,
 * the title, a date and a view count. Unlike the article adapter, selection is driven by a touch
 * listener. The OnArticleClick callback therefore receives the coordinates where the finger lifted
 * inside the row.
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
import com.zenvevia.helper.CalendarTool;
import com.zenvevia.helper.FormatHelper;
import com.zenvevia.parent.models.Regasc;
import com.zenvevia.views.CustomTextView;

import java.util.ArrayList;

public class AdapterListRegAscs  extends RecyclerView.Adapter<AdapterListRegAscs.ViewHolder> {

    /**
     * The caller's list, read directly both for the item count and for each bind.
     */
    ArrayList<Regasc> regAscs;
    Context context;
    OnArticleClick listener;

    public AdapterListRegAscs(Context context, ArrayList<Regasc> articles, OnArticleClick listener) {
        this.context = context;
        this.regAscs = articles;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return regAscs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Regasc article = regAscs.get(position);

        // The image address joins a fixed base prefix with getImage_main(). Glide shows the
        // placeholder until the load ends and replaces any earlier request on this recycled view.
        Glide.with(context).load(Uri.parse("https://app.example/" + article.getImage_main()))
                .apply(new RequestOptions().placeholder(R.drawable.placeholder_images))
                .into(holder.image);
        holder.title.setText(article.getTitle());
        holder.date.setText(CalendarTool.iranianDateFromCreated_at(article.getCreated_at()));
        holder.viewCount.setText(FormatHelper.toPersianNumber(String.valueOf(article.getView_count())));
        // Returning true consumes every event, so the root never runs its own click handling or
        // pressed feedback; only this listener reacts.
        holder.root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The callback fires on ACTION_UP. getX and getY are relative to the root view, so
                // a lift 40 px right of and 12 px below its top-left corner reports 40 and 12.
                if (motionEvent.getAction()== MotionEvent.ACTION_UP && motionEvent.getAction()!=MotionEvent.ACTION_MOVE){
                    listener.articleSelected(article,holder.image,position,motionEvent.getX(),motionEvent.getY());
                }
                return true;
            }
        });
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_asc_list, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        CustomTextView title, date, viewCount;
        ViewGroup root;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.article_image);
            title = itemView.findViewById(R.id.article_text);
            CustomTextView author = itemView.findViewById(R.id.article_author);
            date = itemView.findViewById(R.id.article_date);
            CustomTextView commentsCount = itemView.findViewById(R.id.article_comments_count);
            viewCount = itemView.findViewById(R.id.article_views_count);
            CustomTextView favCount = itemView.findViewById(R.id.article_fav_count);
            root = itemView.findViewById(R.id.article_root);
        }
    }
    /**
     * This interface is separate from AdapterListArticles.OnArticleClick despite the shared name,
     * and it takes a Regasc instead of an Article.
     */
    public interface OnArticleClick{
        void articleSelected(Regasc article, View image, int pos, float x, float y);
    }
}

/*
 * Displays a list of Article objects in a RecyclerView, inflating item_article_list for each row
 * and filling it with a Glide-loaded image, the title, a date and a view count. The adapter reads
 * the list it was given directly, so the row count follows that list's size. A tap on a row is
 * reported to the OnArticleClick listener together with the row's image view and position.
 */
package com.zenvevia.parent.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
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
import com.zenvevia.parent.models.Article;
import com.zenvevia.views.CustomTextView;

import java.util.ArrayList;

public class AdapterListArticles  extends RecyclerView.Adapter<AdapterListArticles.ViewHolder> {

    ArrayList<Article> articles;
    Context context;
    OnArticleClick listener;

    public AdapterListArticles(Context context, ArrayList<Article> articles, OnArticleClick listener) {
        this.context = context;
        this.articles = articles;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The click handler captures this article and position at bind time, so a tap reports the
        // values from the last bind of this holder.
        final Article article = articles.get(position);

        // The image address is a fixed base prefix joined with getImage_main(). The placeholder
        // shows until Glide finishes, and loading into the same recycled ImageView replaces the
        // request made for the row previously bound to it.
        Glide.with(context).load(Uri.parse("https://app.example/" + article.getImage_main()))
                .apply(new RequestOptions().placeholder(R.drawable.placeholder_images))
                .into(holder.image);
        holder.title.setText(article.getTitle());
        holder.date.setText(CalendarTool.iranianDateFromCreated_at(article.getCreated_at()));
        holder.viewCount.setText(FormatHelper.toPersianNumber(String.valueOf(article.getView_count())));
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Touch coordinates are not tracked here, so x and y are always passed as 0.
                listener.articleSelected(article, holder.image,position,0,0);
            }
        });
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_article_list, viewGroup, false);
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
    public interface OnArticleClick{
        void articleSelected(Article article, View image, int pos, float x, float y);
    }
}

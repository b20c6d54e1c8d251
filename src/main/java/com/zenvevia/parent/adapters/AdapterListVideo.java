/*
 * Shows Video items in a RecyclerView using item_video_list rows, each with a Glide-loaded
 * thumbnail, the title, a date and a view count. ButterKnife attaches the holder's view fields at
 * construction. Tapping the row root passes only the Video to the OnVideoClick listener, with no
 * position.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenvevia.R;
import com.zenvevia.helper.CalendarTool;
import com.zenvevia.helper.FormatHelper;
import com.zenvevia.parent.models.Video;
import com.zenvevia.views.CustomTextView;

import java.util.ArrayList;

public class AdapterListVideo extends RecyclerView.Adapter<AdapterListVideo.ViewHolder> {


    /**
     * The caller's list as given. Its size is the row count, so changes need an adapter
     * notification to appear.
     */
    ArrayList<Video> videos;
    Context context;
    OnVideoClick listener;

    public AdapterListVideo(Context context, ArrayList<Video> videos, OnVideoClick listener) {
        this.context = context;
        this.videos = videos;
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Video video = videos.get(position);

        // The thumbnail address is a fixed base prefix plus getImage_main(). The placeholder shows
        // until the load ends, and a new load into the reused ImageView supersedes the previous
        // row's request.
        Glide.with(context)
                .load(Uri.parse("https://app.example/" + video.getImage_main()))
                .apply(new RequestOptions().placeholder(R.drawable.placeholder_images))
                .into(holder.imgVideo);

        holder.titleVideo.setText(video.getTitle());
        holder.ctxtVideoDate.setText(CalendarTool.iranianDateFromCreated_at(video.getCreated_at()));
        // The count is first turned into a String, so 1500 becomes the text "1500", and that text
        // is passed to FormatHelper.toPersianNumber before display.
        holder.ctxtViewsCount.setText(FormatHelper.toPersianNumber(String.valueOf(video.getView_count())));
        holder.layoutVideoRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the bound Video is sent, so callers that need its position must find it in
                // their own list.
                listener.videoSelected(video);
            }
        });
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video_list, viewGroup, false);
        return new ViewHolder(view);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ctxtVideoTitle)
        CustomTextView titleVideo;
        @BindView(R.id.ctxtVideoDate)
        CustomTextView ctxtVideoDate;
        @BindView(R.id.ctxtViewsCount)
        CustomTextView ctxtViewsCount;

        @BindView(R.id.imgVideo)
        ImageView imgVideo;

        @BindView(R.id.layoutVideoRoot)
        ViewGroup layoutVideoRoot;


        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from this row; onBindViewHolder relies on them being set.
            ButterKnife.bind(this, view);
        }
    }

    public interface OnVideoClick{
        void videoSelected(Video video);
    }

}

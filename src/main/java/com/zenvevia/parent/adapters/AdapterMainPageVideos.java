/*
 * Shows Video items in a RecyclerView, one latest_video_row per item with an image and a title.
 * onCreateViewHolder inflates a row, and the ViewHolder finds its views once. onBindViewHolder
 * fills them from the Video at the given position and sends taps on the row to the
 * VideoOnClickListener given to the constructor.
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
import com.zenvevia.parent.models.Video;
import com.zenvevia.views.CustomTextView;

import java.util.ArrayList;

public class AdapterMainPageVideos extends RecyclerView.Adapter<AdapterMainPageVideos.ViewHolder> {
    /**
     * Caller's list, kept by reference; the adapter must be notified after it changes.
     */
    ArrayList<Video> videos;
    Context context;
    VideoOnClickListener listener;

    public AdapterMainPageVideos(ArrayList<Video> videos, Context context, VideoOnClickListener listener) {
        this.videos = videos;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Video video = videos.get(position);
        // getImage_main is appended to a fixed media base URL; the placeholder shows until Glide
        // finishes, and centerCrop fills the view.
        Glide.with(context).load(Uri.parse("https://media.example/" + video.getImage_main())).apply(new RequestOptions().placeholder(R.drawable.placeholder_images).centerCrop()).into(holder.image);
        holder.title.setText(video.getTitle());
        // Set again on each bind so a recycled row reports the Video it currently shows.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               listener.selectedVideo(video);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.latest_video_row, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        CustomTextView title;
        ViewGroup root;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.latest_video_image);
            title = itemView.findViewById(R.id.latest_video_title);
            root = itemView.findViewById(R.id.latest_video);
        }
    }

    /**
     * Receives the Video of the tapped row.
     */
    public interface VideoOnClickListener {
        void selectedVideo(Video video);

    }

}

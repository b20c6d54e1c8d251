/*
 * Shows Audio items in a RecyclerView, one latest_audio_row per item. onCreateViewHolder inflates
 * a row, and the ViewHolder finds its image, title and clickable root once. onBindViewHolder then
 * fills those views from the Audio at the given position and passes taps on the row to the
 * AudioOnClickListener given to the constructor.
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
import com.zenvevia.parent.models.Audio;
import com.zenvevia.views.CustomTextView;

import java.util.ArrayList;

public class AdapterMAinPAgeAudios extends RecyclerView.Adapter<AdapterMAinPAgeAudios.ViewHolder> {
    /**
     * Caller's list, kept by reference; item count and binding read it directly, so the adapter
     * must be notified after the list changes.
     */
    ArrayList<Audio> audios;
    Context context;
    AudioOnClickListener listener;

    public AdapterMAinPAgeAudios(ArrayList<Audio> audios, Context context, AudioOnClickListener listener) {
        this.audios = audios;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return audios.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Audio audio = audios.get(position);
        // The getImage_main path is appended to a fixed media base URL; the placeholder shows
        // until Glide loads the image, which centerCrop fits to the view.
        Glide.with(context).load(Uri.parse("https://media.example/" + audio.getImage_main())).apply(new RequestOptions().placeholder(R.drawable.placeholder_images).centerCrop()).into(holder.image);
        holder.title.setText(audio.getTitle());
        // A fresh listener is set on every bind so a recycled row reports the Audio it now shows.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.selectedAudio(audio);
            }
        });
    }

    @NonNull
    @Override
    public AdapterMAinPAgeAudios.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.latest_audio_row, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        CustomTextView title;
        ViewGroup root;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.latest_audio_image);
            title = itemView.findViewById(R.id.latest_audio_title);
            root = itemView.findViewById(R.id.latest_audio);
        }
    }

    /**
     * Receives the Audio of the tapped row.
     */
    public interface AudioOnClickListener {
        void selectedAudio(Audio audio);
    }
}

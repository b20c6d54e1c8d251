/*
 * Shows a list of Audio items in a RecyclerView using item_audio_list rows, each with a
 * Glide-loaded image, the title, a date and a view count. ButterKnife attaches the view fields
 * when a holder is built. A tap on the row root hands the Audio and its position to the
 * OnAudioClicked listener.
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
import com.zenvevia.parent.models.Audio;
import com.zenvevia.views.CustomTextView;

import java.util.ArrayList;

public class AdapterListAudio extends RecyclerView.Adapter<AdapterListAudio.ViewHolder> {

    ArrayList<Audio> audios;
    Context context;
    OnAudioClicked listener;


    public AdapterListAudio(Context context, ArrayList<Audio> audio, OnAudioClicked listener) {
        this.context = context;
        this.audios = audio;
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        return audios.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Reads from the caller's list directly, and getItemCount uses the same list, so positions
        // stay valid only while the list is not changed without notifying the adapter.
        final Audio audio = audios.get(position);
        // The image address is a fixed base prefix plus getImage_main(); the placeholder stays
        // until the load completes.
        Glide.with(context)
                .load(Uri.parse("https://app.example/" + audio.getImage_main()))
                .apply(new RequestOptions().placeholder(R.drawable.placeholder_images))
                .into(holder.imgVideo);
        holder.titleVideo.setText(audio.getTitle());
        // Audio exposes its creation time through getCreatedAt, unlike the getCreated_at used by
        // the other models.
        holder.ctxtVideoDate.setText(CalendarTool.iranianDateFromCreated_at(audio.getCreatedAt()));
        holder.ctxtViewsCount.setText(FormatHelper.toPersianNumber(String.valueOf(audio.getView_count())));
        holder.layoutVideoRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position passed is the one captured at bind time.
                listener.audioClicekd(audio,position);
            }
        });
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_audio_list, viewGroup, false);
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
            // Fills the @BindView fields from this row view. It must run before onBindViewHolder
            // touches them, or they stay null.
            ButterKnife.bind(this, view);
        }
    }

    public interface OnAudioClicked{
        void audioClicekd(Audio audio, int position);

    }
}

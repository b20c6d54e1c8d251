/*
 * Lists Audio items in audio_row rows, each with an image, title, date and counts of comments,
 * views and rate. The ViewHolder finds all row views once. onBindViewHolder fills them and wires
 * two actions to OnAudioClick: lifting a finger on the row reports a selection with the touch
 * point, and the play button asks for playback. Unlike the main-page adapters, the image value is
 * loaded as a complete URI.
 */
package com.zenvevia.parent.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenvevia.R;
import com.zenvevia.helper.FormatHelper;
import com.zenvevia.parent.models.Audio;
import com.zenvevia.views.CustomTextView;

import java.util.ArrayList;

public class AudiosAdapter extends RecyclerView.Adapter<AudiosAdapter.ViewHolder> {
    Context context;
    /**
     * Caller's list, kept by reference; the adapter must be notified after it changes.
     */
    ArrayList<Audio> audios;
    OnAudioClick listener;

    public AudiosAdapter(Context context, ArrayList<Audio> audios, OnAudioClick listener) {
        this.context = context;
        this.audios = audios;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return audios.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Audio audio = audios.get(position);
        // getImage_main is parsed as it is, with no base URL in front; the image is
        // circle-cropped, with ic_headset as placeholder.
        Glide.with(context).load(Uri.parse(audio.getImage_main())).apply(new RequestOptions().placeholder(R.drawable.ic_headset).circleCrop()).into(holder.image);
        holder.title.setText(audio.getTitle());
        // The date string and each count, turned to text with String.valueOf, all go through
        // FormatHelper.toPersianNumber before display.
        holder.date.setText(FormatHelper.toPersianNumber(audio.getCreatedAt()));
        holder.commentsCount.setText(FormatHelper.toPersianNumber(String.valueOf(audio.getComments_count())));
        holder.viewsCount.setText(FormatHelper.toPersianNumber(String.valueOf(audio.getView_count())));
        // The favorites field shows getRate.
        holder.favCount.setText(FormatHelper.toPersianNumber(String.valueOf(audio.getRate())));
        holder.root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Fires only on ACTION_UP and passes the row itself, the bind-time position and
                // the lift point relative to the row.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && motionEvent.getAction() != MotionEvent.ACTION_MOVE) {
                    listener.audioSelected(audio, view, position, motionEvent.getX(), motionEvent.getY());
                }
                // Consuming every event keeps the gesture coming to this listener through
                // ACTION_UP; the row's own click handling does not run.
                return true;
            }
        });
        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
          // Passes the row root as the view, not the button that was tapped.
          listener.audioPlay(audio,holder.root);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_row, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        CustomTextView title;
        CustomTextView date;
        CustomTextView commentsCount;
        CustomTextView viewsCount;
        CustomTextView favCount;
        ViewGroup root;
        ImageButton playButton;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.audio_image);
            title = view.findViewById(R.id.audio_text);
            date = view.findViewById(R.id.audio_date);
            commentsCount = view.findViewById(R.id.audio_comments_count);
            viewsCount = view.findViewById(R.id.audio_views_count);
            favCount = view.findViewById(R.id.audio_fav_count);
            root = view.findViewById(R.id.audio_root);
            playButton = view.findViewById(R.id.btnPlay);
        }
    }


    /**
     * audioSelected reports a row selection with its touch point; audioPlay reports a press on the
     * play button.
     */
    public interface OnAudioClick {
        void audioSelected(Audio audio, View view, int position, float x, float y);
        void audioPlay(Audio audio,View view);
    }
}

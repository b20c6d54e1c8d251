/*
 * Shows music type choices as rows, each with a circle-cropped GIF, a rotating ring image and a
 * pulsing title. The chosen type is reported to the listener given at construction. Every bind
 * loads the GIF and starts both animations again on that row's views, so recycled rows get fresh
 * animations rather than stale ones.
 */
package com.zenvevia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenvevia.Holder.HoldMusicType;
import com.zenvevia.R;
import com.zenvevia.helper.AnimationHelper;

import java.util.ArrayList;

public class AdapterListMusicTypeSelect extends RecyclerView.Adapter<AdapterListMusicTypeSelect.MyViewHolder> {

    ArrayList<HoldMusicType> types ;
    Context context;
    ItemSelected listener ;

    public AdapterListMusicTypeSelect(Context context, ArrayList<HoldMusicType> types, ItemSelected listener) {
        this.listener = listener;
        this.context = context ;
        this.types = types ;
    }

    @Override
    public int getItemCount() {

        return types.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final HoldMusicType type = types.get(position);


            // The type's drawable is loaded through asGif, so its source must be GIF data for
            // Glide to decode it.
            Glide.with(context)
                    .asGif()
                    .apply(new RequestOptions().circleCrop())
                    .load(type.getDrawable())
                    .into(holder.audioImage);

        // Both animations are started on every bind with fixed arguments, including
        // Animation.INFINITE and Animation.RESTART for the ring.
        AnimationHelper.rotateAnimation(holder.ringImage,0.0f,359.f,2000,Animation.INFINITE,Animation.RESTART);
        AnimationHelper.scaleXY(holder.title,1.08f,1.08f,1500);

        holder.title.setText(type.getTitle());


        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the type is passed to the listener, not its position in the list.
                listener.itemSelected(type);

            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The layout must provide imgRingStart, imgAudio, txtTitle and layoutRootType. The click
        // is attached to layoutRootType, not to the row's outer view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_music_type, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Finds the four child views once per row so that later binds can reuse them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView ringImage ,audioImage ;
        TextView title ;
        ViewGroup layoutRoot;

        public MyViewHolder(View itemView) {
            super(itemView);

            ringImage = itemView.findViewById(R.id.imgRingStart);
            audioImage = itemView.findViewById(R.id.imgAudio);
            title = itemView.findViewById(R.id.txtTitle);
            layoutRoot = itemView.findViewById(R.id.layoutRootType);
        }
    }

    public interface ItemSelected {
        void itemSelected(HoldMusicType type);
    }
}

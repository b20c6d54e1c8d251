/*
 * Lists related music items in a RecyclerView, each row showing a title and an image loaded by
 * Glide. Rows are inflated from item_related_music and bound through ButterKnife in the holder
 * constructor. A tap on a row's root goes to the ListMusicDelegate given through
 * setListMusicDelegate, with the row position and the HoldItemMusic item. The click handler calls
 * the delegate without a null check, so it has to be set before any row is tapped.
 */
package com.zenvevia.adapters;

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
import com.zenvevia.networking.HoldItemMusic;
import com.zenvevia.views.CustomTextView;

import java.util.ArrayList;

public class AdapterRelatedMusic extends RecyclerView.Adapter<AdapterRelatedMusic.MyViewHolder> {

    Context context;
    ArrayList<HoldItemMusic> musicList;
    private ListMusicDelegate listMusicDelegate;

    public AdapterRelatedMusic(Context context, ArrayList<HoldItemMusic> musicList) {
        this.context = context;
        this.musicList = musicList;
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        HoldItemMusic item = musicList.get(position);
        myViewHolder.txtTitle.setText(item.getTitle());
        // Glide loads the item's full image URL into imgMusic and shows placeholder_images until
        // the load finishes. When a recycled holder is bound again, the new request replaces the
        // earlier one for the same ImageView.
        Glide.with(context).load(Uri.parse(item.getImage_mainFullUrl())).apply(new RequestOptions().placeholder(R.drawable.placeholder_images)).into(myViewHolder.imgMusic);
        // A new listener is set on every bind, so a recycled holder reports the position and item
        // from its latest bind.
        myViewHolder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listMusicDelegate.itemSelected(position ,item);
            }
        });

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_related_music, viewGroup, false);

        return new MyViewHolder(v);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ctxtTitle)
        CustomTextView txtTitle;
        @BindView(R.id.imgMusic)
        ImageView imgMusic;
        @BindView(R.id.layoutRoot)
        ViewGroup layoutRoot;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setListMusicDelegate(ListMusicDelegate listMusicDelegate) {
        this.listMusicDelegate = listMusicDelegate;
    }


    /**
     * Of the three callbacks, this adapter calls only itemSelected, but an implementer still has
     * to supply all three.
     */
    public interface ListMusicDelegate {
        void btnPlayIsClicked(int position, HoldItemMusic item);
        void itemSelected(int position, HoldItemMusic item);
        void btnDownloadClicked(int position, HoldItemMusic item);
    }
}

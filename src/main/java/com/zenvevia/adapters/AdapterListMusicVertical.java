/*
 * Binds music items into MusicCellVerticalFinal views built in code, each with a pulsing title. A
 * tap on the whole cell is reported to the delegate set through setListMusicDelegate. Of the
 * delegate's three methods, this adapter calls only itemSelected.
 */
package com.zenvevia.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvevia.helper.AnimationHelper;
import com.zenvevia.networking.HoldItemMusic;
import com.zenvevia.views.cells.MusicCellVerticalFinal;

import java.util.ArrayList;

public class AdapterListMusicVertical extends RecyclerView.Adapter<AdapterListMusicVertical.MyViewHolder> {

    ArrayList<HoldItemMusic> items ;
    Context context;
    private ListMusicDelegate listMusicDelegate;

    public AdapterListMusicVertical(Context context, ArrayList<HoldItemMusic> items) {
        this.context = context ;
        this.items = items ;
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final HoldItemMusic item = items.get(position);

        // Every holder comes from onCreateViewHolder, which only builds this cell type, so the
        // cast holds.
        final MusicCellVerticalFinal musicCell = (MusicCellVerticalFinal) holder.itemView;
        musicCell.setHoldItemMusic(item);
        musicCell.setImage();
        musicCell.setTitle(null);


        // The title animation is started on each bind with fixed arguments, so a recycled cell has
        // it started again.
        AnimationHelper.scaleXY(musicCell.txtTitle,1.08f,1.08f,1500);

        // The delegate must be set before the first tap or the click throws. The position reported
        // is the one captured at bind time.
        musicCell.setOnClickListener(view -> {
            listMusicDelegate.itemSelected(position, item);
        });

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType is ignored; every row is the same cell type.
        MusicCellVerticalFinal musicCell = new MusicCellVerticalFinal(context);
        return new MyViewHolder(musicCell);
    }

    public void setListMusicDelegate (ListMusicDelegate listMusicDelegate) {
        this.listMusicDelegate = listMusicDelegate;
    }

    public interface ListMusicDelegate {
        public void btnPlayIsClicked(int position, HoldItemMusic item);
        public void btnDownloadClicked(int position, HoldItemMusic item);

        public void itemSelected(int position, HoldItemMusic item);

    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}

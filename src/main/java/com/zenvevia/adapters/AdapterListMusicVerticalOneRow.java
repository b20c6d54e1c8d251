/*
 * Binds music items into MusicCellOneRow views and reports a tap on the whole cell to the delegate
 * set through setListMusicDelegate. The type given at construction is passed to every cell this
 * adapter creates, so one adapter instance produces cells of a single kind. Of the delegate's
 * three methods, only itemSelected is called here.
 */
package com.zenvevia.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvevia.networking.HoldItemMusic;
import com.zenvevia.views.cells.MusicCellOneRow;

import java.util.ArrayList;

public class AdapterListMusicVerticalOneRow extends RecyclerView.Adapter<AdapterListMusicVerticalOneRow.MyViewHolder> {

    ArrayList<HoldItemMusic> items ;
    Context context;
    /**
     * This value is set once in the constructor and read only in onCreateViewHolder, so changing
     * the cell kind needs a new adapter.
     */
    private int type ;
    private ListMusicDelegate listMusicDelegate;

    public AdapterListMusicVerticalOneRow(Context context, ArrayList<HoldItemMusic> items,int type) {
        this.context = context ;
        this.items = items ;
        this.type = type ;
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final HoldItemMusic item = items.get(position);

        // Every holder is built with a MusicCellOneRow, so the cast holds.
        MusicCellOneRow musicCell = (MusicCellOneRow) holder.itemView;
        musicCell.setHoldItemMusic(item);
        musicCell.setImage();
        musicCell.setTitle(null);

        // The delegate must be set before the first tap or the click throws. The position reported
        // is the one captured at bind time.
        musicCell.setOnClickListener(v -> {
            listMusicDelegate.itemSelected(position, item);
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // RecyclerView's viewType is ignored; the constructor's type decides how each cell is
        // built.
        MusicCellOneRow musicCell = new MusicCellOneRow(context,type);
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

/*
 * Binds music items into MusicCell views built in code, with play and download buttons. Their
 * icons follow AudioController and DownloadHelper state, read at the moment each row binds. Taps
 * on either button are forwarded to the delegate set through setListMusicDelegate, which must be
 * set before any tap or the click throws.
 */
package com.zenvevia.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvevia.R;
import com.zenvevia.helper.AudioController;
import com.zenvevia.helper.downloader.DownloadHelper;
import com.zenvevia.networking.HoldItemMusic;
import com.zenvevia.views.cells.MusicCell;

import java.util.ArrayList;

public class AdapterListMusic extends RecyclerView.Adapter<AdapterListMusic.MyViewHolder> {

    ArrayList<HoldItemMusic> items ;
    Context context;
    private ListMusicDelegate listMusicDelegate;

    public AdapterListMusic(Context context, ArrayList<HoldItemMusic> items) {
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

        // onCreateViewHolder always builds a MusicCell, so this cast holds for every holder.
        MusicCell musicCell = (MusicCell) holder.itemView;
        musicCell.setHoldItemMusic(item);
        musicCell.setImage();
        musicCell.setTitle(null);
        // The listeners are replaced on every bind, so a recycled cell reports its current item
        // and the position it was bound at.
        musicCell.imgPlayAudio.setOnClickListener(v -> {
            listMusicDelegate.btnPlayIsClicked(position, item);
        });
        musicCell.imgDownload.setOnClickListener(v -> listMusicDelegate.btnDownloadClicked(position,item));
        // A recycled cell keeps its old icon, so both branches set it explicitly. A row that is
        // not playing also has its audio progress reset to 0.
        if(AudioController.getInstance().isPlayingAudio(item)) {
            musicCell.imgPlayAudio.setImageResource(R.drawable.ic_pause);
        }else {
            musicCell.imgPlayAudio.setImageResource(R.drawable.ic_play);
            musicCell.updateProgressAudio(0.0f);
        }

        // While a download runs, the progress ring shows and the download button switches to a
        // pause icon. Otherwise the ring is hidden and the download icon is restored.
        if(DownloadHelper.isDownloading(item)){
            musicCell.cprogressDownload.setVisibility(View.VISIBLE);
            musicCell.imgDownload.setImageResource(R.drawable.ic_pause);
            // When getProgressMessage returns null the ring shows 0; otherwise its float value is
            // used.
            musicCell.cprogressDownload.setProgress(DownloadHelper.getProgressMessage(item) != null ? DownloadHelper.getProgressMessage(item).floatValue() : 0.0f);
        }else {
            musicCell.cprogressDownload.setVisibility(View.GONE);
            musicCell.imgDownload.setImageResource(R.drawable.ic_download);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Cells are built from the adapter's context rather than inflated. viewType is ignored
        // because every row is the same kind.
        MusicCell musicCell = new MusicCell(context);
        return new MyViewHolder(musicCell);
    }

    public void setListMusicDelegate (ListMusicDelegate listMusicDelegate) {
        this.listMusicDelegate = listMusicDelegate;
    }

    /**
     * Implemented by the owner to handle the two button taps; each call carries the position
     * captured at bind time.
     */
    public interface ListMusicDelegate {
        public void btnPlayIsClicked(int position, HoldItemMusic holdStoreItem);
        public void btnDownloadClicked(int position, HoldItemMusic holdStoreItem);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}

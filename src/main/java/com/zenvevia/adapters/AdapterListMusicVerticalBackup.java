/*
 * Binds music items into MusicCellVertical views built in code, with play and download buttons.
 * Their icons follow AudioController and DownloadHelper state, read at bind time. Taps on either
 * button go to the delegate set through setListMusicDelegate, which must be set before any tap.
 * Only the two buttons are wired here; a tap on the rest of the cell reports nothing.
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
import com.zenvevia.views.cells.MusicCellVertical;

import java.util.ArrayList;

public class AdapterListMusicVerticalBackup extends RecyclerView.Adapter<AdapterListMusicVerticalBackup.MyViewHolder> {

    ArrayList<HoldItemMusic> items ;
    Context context;
    private ListMusicDelegate listMusicDelegate;

    public AdapterListMusicVerticalBackup(Context context, ArrayList<HoldItemMusic> items) {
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

        // onCreateViewHolder only builds MusicCellVertical views, so this cast holds for every
        // holder.
        final MusicCellVertical musicCell = (MusicCellVertical) holder.itemView;
        musicCell.setHoldItemMusic(item);
        musicCell.setImage();
        musicCell.setTitle(null);
        // The listeners are replaced on each bind, so a recycled cell reports its current item and
        // bind-time position, never a previous one.
        musicCell.imgPlayAudio.setOnClickListener(v -> {
            listMusicDelegate.btnPlayIsClicked(position, item);
        });
        musicCell.imgDownload.setOnClickListener(v -> listMusicDelegate.btnDownloadClicked(position,item));
        // Both branches set the play icon because a recycled cell keeps its old one. A row that is
        // not playing also has its audio progress reset to 0.
        if(AudioController.getInstance().isPlayingAudio(item)) {
            musicCell.imgPlayAudio.setImageResource(R.drawable.ic_pause);
        }else {
            musicCell.imgPlayAudio.setImageResource(R.drawable.ic_play);
            musicCell.updateProgressAudio(0.0f);
        }

        // While downloading, the ring is shown and the download button shows a pause icon.
        // Otherwise the ring is hidden and the download icon returns.
        if(DownloadHelper.isDownloading(item)){

            musicCell.cprogressDownload.setVisibility(View.VISIBLE);
            musicCell.imgDownload.setImageResource(R.drawable.ic_pause);
            // A null progress value shows as 0; otherwise its float value drives the ring.
            musicCell.cprogressDownload.setProgress(DownloadHelper.getProgressMessage(item) != null ? DownloadHelper.getProgressMessage(item).floatValue() : 0.0f);
        }else {
            musicCell.cprogressDownload.setVisibility(View.GONE);
            musicCell.imgDownload.setImageResource(R.drawable.ic_download);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType is ignored; each row is a new MusicCellVertical built from the adapter's
        // context.
        MusicCellVertical musicCell = new MusicCellVertical(context);
        return new MyViewHolder(musicCell);
    }

    public void setListMusicDelegate (ListMusicDelegate listMusicDelegate) {
        this.listMusicDelegate = listMusicDelegate;
    }

    /**
     * Implemented by the owner to handle the play and download taps.
     */
    public interface ListMusicDelegate {
        public void btnPlayIsClicked(int position, HoldItemMusic item);
        public void btnDownloadClicked(int position, HoldItemMusic item);

    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}

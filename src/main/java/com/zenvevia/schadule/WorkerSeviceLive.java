package com.zenvevia.schadule;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.zenvevia.db.DatabaseMain;
import com.zenvevia.helper.FileLog;
import com.zenvevia.networking.HoldItemMusic;
import com.zenvevia.networking.HoldStoryBook;
import com.zenvevia.networking.NetworkRequest;

import java.util.ArrayList;

/**
 * Hourly work, scheduled by ApplicationLoader while online: asks the server for the books and the
 * music of each type newer than the newest stored one (NetworkRequest stores the replies), and
 * sends the push id if it is not synced yet. The requests run on their own; the work reports
 * success once they are sent.
 */
public class WorkerSeviceLive extends Worker {
    private static final String TAG = "WorkerSeviceLive";

    public WorkerSeviceLive(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            DatabaseMain database = DatabaseMain.getInstance(getApplicationContext());

            // storyBooks and audioSongs list newest first, so one row is the newest stored item
            ArrayList<HoldStoryBook> books = database.storyBooks(0, "1");
            int lastBookId = books.isEmpty() ? 0 : books.get(0).getId();
            NetworkRequest.getInstance().getBooks(lastBookId, NetworkRequest.loadNew);

            int[] musicTypes = {HoldItemMusic.AUDIO_SONG, HoldItemMusic.AUDIO_STORY, HoldItemMusic.PAINTED_STORY, HoldItemMusic.ANIMATION};
            for (int type : musicTypes) {
                ArrayList<HoldItemMusic> songs = database.audioSongs(0, "1", type);
                int lastSongId = songs.isEmpty() ? 0 : songs.get(0).getId();
                NetworkRequest.getInstance().getSongs(lastSongId, NetworkRequest.loadNew, type);
            }

            NetworkRequest.addFireBaseId();
        } catch (Exception e) {
            FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
        }
        return Result.success();
    }
}

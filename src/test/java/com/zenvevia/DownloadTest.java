/*
 * Checks that a kids' item downloads, shows its progress, pauses and resumes, and that the
 * downloader picks up from bytes already on disk, retries a dropped connection and reports a
 * server error. Every download goes through GatedClient, which wraps the app's HTTP client. Each
 * connection's first block passes at once, and later blocks wait on a latch the test opens, so a
 * download can be held part-way. The client also records the byte offset of each connection and
 * each close. The tests then check those lists and the files on disk against bytes fetched
 * directly from the same URL.
 */
package com.zenvevia;

import android.view.View;
import android.widget.TextView;

import com.zenvevia.helper.AudioController;
import com.zenvevia.helper.FileHelper;
import com.zenvevia.helper.NotificationCenter;
import com.zenvevia.helper.Pref;
import com.zenvevia.helper.downloader.PRDownloader;
import com.zenvevia.helper.downloader.PRDownloaderConfig;
import com.zenvevia.helper.downloader.DownloadHelper;
import com.zenvevia.helper.downloader.Status;
import com.zenvevia.helper.downloader.httpclient.DefaultHttpClient;
import com.zenvevia.helper.downloader.httpclient.HttpClient;
import com.zenvevia.helper.downloader.internal.ComponentHolder;
import com.zenvevia.helper.downloader.internal.DownloadModel;
import com.zenvevia.helper.downloader.request.DownloadRequest;
import com.zenvevia.networking.HoldItemMusic;
import com.zenvevia.support.AppTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Downloads of kids' items: progress, pause and resume on the player screen, and the downloader's
 * resume from the bytes on disk (with a Range request) and its error path.
 */
public class DownloadTest extends AppTest {

    /**
     * The app's HTTP client, with a gate: the first block of a download passes, the rest waits
     * until the test opens the gate. Records where each connection asked to start.
     */
    static class GatedClient implements HttpClient {
        /**
         * Shared with the test: a single countDown opens the gate for every connection at once and
         * for good, since a CountDownLatch never closes again.
         */
        final CountDownLatch gate;
        /**
         * The downloaded-byte count each connection reported as it connected, in connect order; a
         * refused connection adds nothing here.
         */
        final List<Long> starts;
        final List<Integer> closed;
        /**
         * The app's real client, to which every call is passed on.
         */
        final DefaultHttpClient client = new DefaultHttpClient();

        GatedClient(CountDownLatch gate, List<Long> starts, List<Integer> closed) {
            this.gate = gate;
            this.starts = starts;
            this.closed = closed;
        }

        @Override
        public HttpClient clone() {
            // The copy shares the same gate and lists, so whatever copy the downloader connects
            // with waits on the test's gate and reports into the test's lists.
            return new GatedClient(gate, starts, closed);
        }

        @Override
        public void connect(DownloadRequest request) throws IOException {
            // The counter is static, so it is shared by every copy and every test. Throwing before
            // the start is recorded keeps a refused attempt out of starts.
            if (refused > 0) {
                refused--;
                throw new IOException("connection refused");
            }
            starts.add(request.getDownloadedBytes());
            client.connect(request);
        }

        @Override
        public int getResponseCode() throws IOException {
            return client.getResponseCode();
        }

        @Override
        public InputStream getInputStream() throws IOException {
            InputStream in = client.getInputStream();
            return new InputStream() {
                // Held per stream, so each new connection, a resumed one included, gets its first
                // block through before it has to wait.
                boolean first = true;

                @Override
                public int read() {
                    throw new UnsupportedOperationException();
                }

                @Override
                public int read(byte[] b, int off, int len) throws IOException {
                    if (!first) {
                        try {
                            // The result of await is ignored: if the gate is never opened, each
                            // later block is held for up to 20 seconds and then read anyway.
                            gate.await(20, TimeUnit.SECONDS);
                        } catch (InterruptedException e) {
                            throw new IOException(e);
                        }
                    }
                    first = false;
                    // readNBytes blocks until len bytes or the end of the stream, and returns 0
                    // only at the end (for len above 0), which is turned into the -1 that stream
                    // readers expect.
                    int n = in.readNBytes(b, off, len);
                    return n == 0 ? -1 : n;
                }

                @Override
                public void close() throws IOException {
                    in.close();
                }
            };
        }

        @Override
        public long getContentLength() {
            return client.getContentLength();
        }

        @Override
        public String getResponseHeader(String name) {
            return client.getResponseHeader(name);
        }

        @Override
        public void close() {
            client.close();
            // One entry per closed connection; the pause step counts these to know the paused
            // transfer has let go.
            closed.add(1);
        }
    }

    // Connections to refuse, as when the network drops.
    static volatile int refused;
    /**
     * New instances per test. The copy-on-write lists take adds from download threads while the
     * test thread reads them.
     */
    final CountDownLatch gate = new CountDownLatch(1);
    final List<Long> starts = new CopyOnWriteArrayList<>();
    final List<Integer> closed = new CopyOnWriteArrayList<>();

    @Before
    public void gatedDownloads() throws Exception {
        // The database is enabled so the downloader keeps rows for partial downloads; the second
        // test inserts such a row by hand and expects it to be honoured.
        PRDownloader.initialize(ApplicationLoader.applicationContext, PRDownloaderConfig.newBuilder()
                .setDatabaseEnabled(true)
                .setHttpClient(new GatedClient(gate, starts, closed))
                .build());
        Pref.setRepeatMode(AudioController.REPEAT_OFF);
    }

    @After
    public void openGate() {
        // Opening the gate here lets a transfer that is still waiting finish, rather than holding
        // its thread for up to 20 seconds per block after the test has ended.
        gate.countDown();
        AudioController.getInstance().cleanupPlayer(false, false, false);
    }

    static byte[] served(String url) throws IOException {
        // A plain URL read that bypasses the gated client, so fetching the expected bytes adds
        // nothing to starts or closed.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void downloadShowsProgressPausesAndResumesToTheWholeFile() throws Exception {
        // Pay type 3: downloadable for an ad credit, spent when the download completes.
        HoldItemMusic item = PlayersTest.song(3);
        // The ad credit before the download; the last assertion checks it drops by one once the
        // file is complete.
        assertEquals(2, Pref.getRewarededFromAds());
        ActivityPlayAudio screen = PlayersTest.open(ActivityPlayAudio.class, item);
        View download = screen.findViewById(R.id.imgDownload);
        TextView percent = screen.findViewById(R.id.ctxtProgressDownload);
        byte[] whole = served(item.getAudio_urlFull());

        PlayersTest.click(download);
        assertTrue(DownloadHelper.isDownloading(item));
        // With the gate closed, only the first block has arrived. The label shows that block's
        // share of the file, and the next line checks the fraction is 8192 bytes over the file
        // length.
        waitFor("the first progress", () -> "12%".equals(percent.getText().toString()));
        assertEquals(8192f / whole.length, DownloadHelper.getProgressMessage(item), 0.0001f);

        // Pause: the transfer stops with what it has, kept in the temporary file.
        PlayersTest.click(download);
        assertTrue(DownloadHelper.isPaused(item));
        assertEquals(View.INVISIBLE, percent.getVisibility());
        // The paused transfer is still blocked in read. Opening the gate lets it return, notice
        // the pause and close, so closed reaches 1. From here on no block waits, so the resume
        // runs straight through.
        gate.countDown();
        waitFor("the paused transfer to let go", () -> closed.size() == 1);
        String path = FileHelper.getInstance().getDownloadedPathMessage(item);
        long kept = new File(path + ".temp").length();
        // A length strictly between zero and the full size proves the pause cut the file part-way
        // and left the part on disk.
        assertTrue(kept > 0 && kept < whole.length);
        assertFalse(FileHelper.getInstance().fileMessageExist(item));

        // Resume: only the missing bytes are asked for.
        PlayersTest.click(download);
        waitFor("the download", () -> !download.isClickable());
        // Exactly two connections were made: the first from byte 0 and the resume from the kept
        // length, so the second request asked only for the remainder.
        assertEquals(Arrays.asList(0L, kept), starts);
        assertArrayEquals(whole, Files.readAllBytes(new File(path).toPath()));
        assertFalse(new File(path + ".temp").exists());
        // The finished state: the button is no longer clickable and is faded to half alpha, the
        // temporary file has become the final one, and the downloader no longer knows the id.
        assertEquals(0.5f, download.getAlpha(), 0f);
        assertEquals(Status.UNKNOWN, PRDownloader.getStatus(DownloadHelper.getDownloadedIByMessage(item)));
        assertEquals(1, Pref.getRewarededFromAds());
    }

    @Test
    public void downloadResumesFromAnEarlierRunOnlyWithItsSavedState() throws Exception {
        // Opened first, so none of these downloads waits between blocks.
        gate.countDown();
        HoldItemMusic saved = PlayersTest.song(7), stale = PlayersTest.song(10);
        byte[] whole = served(saved.getAudio_urlFull());
        String dir = FileHelper.getInstance().getMessageDirectoryFile(FileHelper.TYPE_AUDIO);

        // A download the app was stopped in: part of the file on disk and its row in the database.
        String savedPath = FileHelper.getInstance().getDownloadedPathMessage(saved);
        try (OutputStream out = new FileOutputStream(savedPath + ".temp")) {
            // These are the real first 5000 bytes, so the final file matches whole only if the
            // resume appends from byte 5000.
            out.write(whole, 0, 5000);
        }
        DownloadModel model = new DownloadModel();
        model.id = DownloadHelper.getDownloadedIByMessage(saved);
        model.url = saved.getAudio_urlFull();
        model.dirPath = dir;
        model.fileName = FileHelper.getInstance().getFileNameOfMessageDownloaded(saved);
        model.totalBytes = whole.length;
        model.downloadedBytes = 5000;
        // The row's downloadedBytes of 5000 is what the resumed connection reports as its start,
        // giving the first entry in starts.
        ComponentHolder.getInstance().getDbHelper().insert(model);
        // A temporary file with no saved state: its bytes are not trusted.
        String stalePath = FileHelper.getInstance().getDownloadedPathMessage(stale);
        try (OutputStream out = new FileOutputStream(stalePath + ".temp")) {
            // Zero bytes: if they were kept, the finished file would begin with 3000 zeros and
            // fail the comparison below.
            out.write(new byte[3000]);
        }

        DownloadHelper.startDownload(saved);
        // Each download is waited for before the next starts, so starts holds them in order: 5000
        // for the saved one, 0 for the stale one.
        waitFor("the saved download", () -> FileHelper.getInstance().fileMessageExist(saved));
        DownloadHelper.startDownload(stale);
        waitFor("the stale download", () -> FileHelper.getInstance().fileMessageExist(stale));
        assertEquals(Arrays.asList(5000L, 0L), starts);
        assertArrayEquals(whole, Files.readAllBytes(new File(savedPath).toPath()));
        assertArrayEquals(served(stale.getAudio_urlFull()), Files.readAllBytes(new File(stalePath).toPath()));
        // The saved row is gone once its download has finished.
        assertNull(ComponentHolder.getInstance().getDbHelper().find(model.id));

        // A dropped connection is tried again after a while, and the download completes.
        HoldItemMusic retried = PlayersTest.song(8);
        // The first connect for this song throws and records nothing; completion shows a later
        // connection carried the file.
        refused = 1;
        DownloadHelper.startDownload(retried);
        waitFor("the retried download", () -> FileHelper.getInstance().fileMessageExist(retried));

        // A server error ends the download with an error notice and no file.
        HoldItemMusic missing = PlayersTest.song(7);
        // The same song as the saved one, but pointing at a path the server does not have, so the
        // reply is an error instead of the file.
        missing.setAudio_url("uploads/audios/missing.txt");
        List<Object> errors = new ArrayList<>();
        // The observer keeps args[0] of each error notice; the wait ends when this exact item is
        // reported.
        NotificationCenter.getInstance().addObserver((id, args) -> errors.add(args[0]), NotificationCenter.FileDownloadError);
        DownloadHelper.startDownload(missing);
        waitFor("the error", () -> errors.contains(missing));
        assertFalse(FileHelper.getInstance().fileMessageExist(missing));
        assertEquals(Status.UNKNOWN, PRDownloader.getStatus(DownloadHelper.getDownloadedIByMessage(missing)));
    }
}

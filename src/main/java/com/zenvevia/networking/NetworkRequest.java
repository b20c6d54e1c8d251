/*
 * Issues GET calls through the AndroidNetworking library for a book's pages, book lists and song
 * lists, plus a one-time upload of the stored Firebase token. Every fetch takes the same path. The
 * parsed response's error code is checked, then a new background thread writes each returned item
 * into DatabaseMain, and only then is a NotificationCenter event posted on the UI thread carrying
 * the request arguments and the list. Observers therefore hear about data after it has been
 * stored. Failures are only logged and nothing is retried here; the instance methods keep no
 * state, so the singleton just gives callers one shared object.
 */
package com.zenvevia.networking;

import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.zenvevia.ApplicationLoader;
import com.zenvevia.Holder.HoldArgs;
import com.zenvevia.Holder.HoldUser;
import com.zenvevia.R;
import com.zenvevia.db.DatabaseMain;
import com.zenvevia.helper.AndroidUtilities;
import com.zenvevia.helper.FileLog;
import com.zenvevia.helper.NotificationCenter;
import com.zenvevia.helper.Pref;
import com.zenvevia.helper.UserHelper;
import com.zenvevia.networking.request.CaudioSong;
import com.zenvevia.networking.request.PagesOfBookRequest;
import com.zenvevia.networking.request.StoryBooksRequest;
import com.zenvevia.parent.retro.RequestHelper;
import com.zenvevia.parent.retro.holders.SimpleRequest;

public class NetworkRequest {

    /**
     * Lazily created shared instance, assigned only inside getInstance.
     */
    private static NetworkRequest Instance = null;
    private static final String TAG = "NetworkRequest";

    /**
     * Values for the loadType argument of getBooks and getSongs. Only loadNormal is tested, so
     * loadNew and any other non-zero value select the new-items endpoints.
     */
    public static final int loadNew = 1;
    public static final int loadNormal = 0;
    /**
     * Sent as the limit query parameter by both getBooks and getSongs, so book lists are capped at
     * 100 as well.
     */
    public static final String limitAudioSong = "100";

    /**
     * Double-checked locking. The field is read once into a local for the unlocked fast path. The
     * class lock is taken only while it is null, and the field is read again inside the lock so
     * that two racing first callers still create a single instance.
     */
    public static NetworkRequest getInstance() {
        NetworkRequest localInstance = Instance;
        if (localInstance == null) {
            synchronized (NetworkRequest.class) {
                localInstance = Instance;
                if (localInstance == null) {
                    Instance = localInstance = new NetworkRequest();
                }
            }
        }
        return localInstance;
    }


    /**
     * Sends the stored token together with the logged-in user's mobile and id. It returns early
     * when the token is already marked synced, when no token is stored, or when no user is logged
     * in, so repeated calls are cheap.
     */
    public static void addFireBaseId() {
        if (Pref.syncedFirebaseAppId())
            return;
        final String firebaseAppId = Pref.getFirebaseAppId();
        if (firebaseAppId == null)
            return;
        final HoldUser user = UserHelper.getUser();
        if (user != null) {
            AndroidNetworking.get("https://app-server.example/api/v1/parent/addFirebaseId")
                    .addHeaders(RequestHelper.headerApiToken("fireBase"))
                    .addQueryParameter("mobile", user.getMobile())
                    .addQueryParameter("user_id", user.getId())
                    .addQueryParameter("token", firebaseAppId)
                    .build()
                    .getAsObject(SimpleRequest.class, new ParsedRequestListener<SimpleRequest>() {
                        @Override
                        public void onResponse(SimpleRequest response) {
                            // Only a "0" code sets the synced flag. Any other code, or a network
                            // failure (the error callback is empty), leaves the flag unset, so the
                            // next call sends the token again.
                            if (isSuccessFullRerquest(response.getError())) {
                                ApplicationLoader.preferences.edit().putBoolean(Pref.syncedfireBaseAppId, true).apply();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {

                        }
                    });
        }

    }

    /**
     * The token header is built from "pagesOfBook" plus the id, so bookId 12 gives
     * "pagesOfBook12".
     */
    public void getPagesOfBook(final int bookId) {
        AndroidNetworking.get("https://app-server.example/api/v1/book/pagesOfBook/")
                .addHeaders(RequestHelper.headerApiToken("pagesOfBook" + bookId))
                .addQueryParameter(HoldArgs.book_id, String.valueOf(bookId))
                .build().getAsObject(PagesOfBookRequest.class, new ParsedRequestListener<PagesOfBookRequest>() {
            @Override
            public void onResponse(final PagesOfBookRequest request) {
                // Exceptions raised while checking the response or starting the thread are logged
                // here instead of being passed back to the library callback.
                try {
                    if (isSuccessFullRerquest(request.error)) {

                        // A new thread keeps the one-insert-per-page loop off the callback thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (HoldStoryPage page : request.data) {
                                    DatabaseMain.getInstance(ApplicationLoader.applicationContext).addPagesOfBook(page);
                                }
                                // Posted only after the loop finishes, so observers that read the
                                // database find every page stored. Posting through runOnUIThread
                                // makes observers run on the UI thread.
                                AndroidUtilities.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        NotificationCenter.getInstance().postNotificationName(NotificationCenter.pagesOfBookLoaded, bookId, request.data);

                                    }
                                });
                            }
                        }).start();

                    }
                } catch (Exception e) {
                    // Logs a line number read from the current thread's stack trace, followed by
                    // the exception message.
                    FileLog.e(TAG, "" + Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
                }
            }

            @Override
            public void onError(ANError anError) {
                FileLog.e(TAG, "" + Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + anError.getMessage());
            }
        });
    }

    /**
     * Fetches up to 100 books for the given id. The request and the listener are chosen by
     * loadType and then sent together at the end.
     */
    public void getBooks(final int id, final int loadType) {
        ANRequest request;
        ParsedRequestListener listener;
        // For example, loadType 0 takes this branch, whose header key is "books0", because
        // loadType is always 0 here. A loadType of 1 (loadNew) takes the else branch.
        if (loadType == loadNormal) {
            request = AndroidNetworking.get("https://app-server.example/api/v1/book/books")
                    .addHeaders(RequestHelper.headerApiToken("books" + loadType))
                    .addQueryParameter(HoldArgs.id, String.valueOf(id))
                    .addQueryParameter(HoldArgs.limit, limitAudioSong)
                    .build();
            listener = new ParsedRequestListener<StoryBooksRequest>() {
                @Override
                public void onResponse(final StoryBooksRequest request) {
                    try {
                        if (isSuccessFullRerquest(request.error)) {

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Books are stored one at a time in the order the server
                                    // returned them.
                                    for (HoldStoryBook book : request.data) {
                                        DatabaseMain.getInstance(ApplicationLoader.applicationContext).addBook(book);
                                    }
                                    AndroidUtilities.runOnUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The event carries the id and the loadType, so the
                                            // same notification serves both normal and new loads.
                                            NotificationCenter.getInstance().postNotificationName(NotificationCenter.booksLoadedFromServer, id, loadType, request.data);

                                        }
                                    });
                                }
                            }).start();

                        }
                    } catch (Exception e) {
                        FileLog.e(TAG, "" + Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
                    }
                }

                @Override
                public void onError(ANError anError) {
                    FileLog.e(TAG, "" + Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + anError.getMessage());
                }
            };

        } else {
            // The new-books request sends the same id and limit but adds no token header. Its
            // listener repeats the normal one exactly.
            request = AndroidNetworking.get("https://app-server.example/api/v1/book/newBooks/")
                    .addQueryParameter(HoldArgs.id, String.valueOf(id))
                    .addQueryParameter(HoldArgs.limit, limitAudioSong)
                    .build();
            listener = new ParsedRequestListener<StoryBooksRequest>() {
                @Override
                public void onResponse(final StoryBooksRequest request) {
                    try {
                        if (isSuccessFullRerquest(request.error)) {

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    for (HoldStoryBook book : request.data) {
                                        DatabaseMain.getInstance(ApplicationLoader.applicationContext).addBook(book);
                                    }
                                    AndroidUtilities.runOnUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            NotificationCenter.getInstance().postNotificationName(NotificationCenter.booksLoadedFromServer, id, loadType, request.data);

                                        }
                                    });
                                }
                            }).start();

                        }
                    } catch (Exception e) {
                        FileLog.e(TAG, "" + Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
                    }
                }

                @Override
                public void onError(ANError anError) {
                    FileLog.e(TAG, "" + Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + anError.getMessage());
                }
            };
        }
        // Sent once for either branch. The body is parsed into StoryBooksRequest before the chosen
        // listener sees it.
        request.getAsObject(StoryBooksRequest.class, listener);
    }


    /**
     * Same structure as getBooks, with musicType added as a query parameter and carried through to
     * storage and the event. The header key for loadType 0 and musicType 3 would be "audios0-3".
     */
    public void getSongs(final int id, final int loadType, final int musicType) {
        ANRequest request;
        ParsedRequestListener listener;
        if (loadType == loadNormal) {
            request = AndroidNetworking.get("https://app-server.example/api/v1/song/songs")
                    .addHeaders(RequestHelper.headerApiToken("audios" + loadType + "-" + musicType))
                    .addQueryParameter(HoldArgs.id, String.valueOf(id))
                    .addQueryParameter(HoldArgs.limit, limitAudioSong)
                    .addQueryParameter(HoldArgs.musicType, String.valueOf(musicType))
                    .build();
            listener = new ParsedRequestListener<CaudioSong>() {
                @Override
                public void onResponse(final CaudioSong request) {
                    try {
                        if (isSuccessFullRerquest(request.error)) {

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Each song is tagged with the requested musicType before
                                    // insertion, so the stored row records which type was asked
                                    // for whatever the server sent.
                                    for (HoldItemMusic music : request.data) {
                                        music.setTypeMusic(musicType);
                                        DatabaseMain.getInstance(ApplicationLoader.applicationContext).addMusic(music);
                                    }
                                    AndroidUtilities.runOnUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The event adds musicType after the list, so
                                            // observers can match the result to the type they
                                            // requested.
                                            NotificationCenter.getInstance().postNotificationName(NotificationCenter.musicLoadedFromServer, id, loadType, request.data, musicType);

                                        }
                                    });
                                }
                            }).start();

                        }
                    } catch (Exception e) {
                        FileLog.e(TAG, "" + Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
                    }
                }

                @Override
                public void onError(ANError anError) {
                    FileLog.e(TAG, "" + Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + anError.getMessage());
                }
            };

        } else {
            // The new-songs request sends id, limit and musicType but no token header. Its
            // listener otherwise matches the normal branch.
            request = AndroidNetworking.get("https://app-server.example/api/v1/song/newSongs")
                    .addQueryParameter(HoldArgs.id, String.valueOf(id))
                    .addQueryParameter(HoldArgs.limit, limitAudioSong)
                    .addQueryParameter(HoldArgs.musicType, String.valueOf(musicType))
                    .build();
            listener = new ParsedRequestListener<CaudioSong>() {
                @Override
                public void onResponse(final CaudioSong request) {
                    try {
                        if (isSuccessFullRerquest(request.error)) {

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The same tagging applies here before each insert.
                                    for (HoldItemMusic music : request.data) {
                                        music.setTypeMusic(musicType);
                                        DatabaseMain.getInstance(ApplicationLoader.applicationContext).addMusic(music);
                                    }
                                    AndroidUtilities.runOnUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            NotificationCenter.getInstance().postNotificationName(NotificationCenter.musicLoadedFromServer, id, loadType, request.data, musicType);

                                        }
                                    });
                                }
                            }).start();

                        }
                    } catch (Exception e) {
                        FileLog.e(TAG, "" + Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
                    }
                }

                @Override
                public void onError(ANError anError) {
                    FileLog.e(TAG, "" + Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + anError.getMessage());
                }
            };
        }
        // Sent once for either branch, parsed into CaudioSong.
        request.getAsObject(CaudioSong.class, listener);
    }

    /**
     * Success means the error code is exactly "0", so "100" or "" both return false. It calls
     * equals on the argument, so callers must pass a non-null code.
     */
    public static boolean isSuccessFullRerquest(String error) {
        return error.equals("0");
    }

    /**
     * Code "100" logs the user out locally, shows a short "please login first" toast and returns
     * true. Any other code returns false with no side effects. Because it shows a Toast, it should
     * be called from a thread with a Looper, such as the UI thread.
     */
    public static boolean loginRequired(String error) {
        if (error.equals("100")) {
            UserHelper.logOutInternal();
            Toast.makeText(ApplicationLoader.applicationContext, ApplicationLoader.applicationContext.getString(R.string.pleaseLoginFirst), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }
}

/*
 * Handles a parsed story-book answer for FragmentListStoryBook. offset 0 marks the first page,
 * where failures show the error state on progressLoading; for later pages, failures are only
 * logged. A successful answer is written to the database on a worker thread, then added to the
 * fragment's books on the UI thread.
 */
package com.zenvevia.fragments;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.zenvevia.ApplicationLoader;
import com.zenvevia.db.DatabaseMain;
import com.zenvevia.helper.AndroidUtilities;
import com.zenvevia.helper.FileLog;
import com.zenvevia.networking.HoldStoryBook;
import com.zenvevia.networking.NetworkRequest;
import com.zenvevia.networking.request.StoryBooksRequest;

class StoryBooksResponseListener implements ParsedRequestListener<StoryBooksRequest> {
    /**
     * Must be set before the request completes; every callback uses it without a null check,
     * including its progressLoading view.
     */
    FragmentListStoryBook fragment;
    /**
     * Zero means the first page, the only case that shows the error state.
     */
    int offset;


    @Override
    public void onError(ANError error) {
        if (offset == 0) {
            fragment.progressLoading.showError(0, null);
        }
        FileLog.e("FragmentListStoryBook", Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + error.getMessage());

    }

    @Override
    public void onResponse(final StoryBooksRequest response) {
        try {

            if (NetworkRequest.isSuccessFullRerquest(response.error)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {


                        // Database writes run off the main thread. The list, which the adapter
                        // reads on the main thread, and the UI change there through
                        // runOnUIThread.
                        for (HoldStoryBook book : response.data)
                            DatabaseMain.getInstance(ApplicationLoader.applicationContext).addBook(book);
                        AndroidUtilities.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // Adds books at the end without updating canLoadMore, and calls
                                // hideLoading without the null check the fragment uses.
                                fragment.books.addAll(response.data);
                                fragment.progressLoading.hideLoading();


                                if (fragment.listAdapter != null)
                                    fragment.listAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }).start();

            } else if (offset == 0) {
                // An error answer for the first page shows the error state, as a failure does.
                fragment.progressLoading.showError(0, null);
            }
        } catch (Exception e) {
            if (offset == 0) {
                fragment.progressLoading.showError(0, null);
            }
            FileLog.e("FragmentListStoryBook", Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());

        }
    }
}

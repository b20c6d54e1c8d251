/*
 * Shows a grid of story books and fills it from the server, or from DatabaseMain when offline or
 * when a server request fails, in pages of up to 100 that load as the user scrolls near the end.
 * Each server page is written to the database on a worker thread and then added to the shared
 * books list on the UI thread, where the adapter is notified. Tapping a book checks its pay type,
 * then opens the reader, fetches the book's pages through a dialog, or offers the account payment
 * screen. Between onCreate and onDestroy the fragment also takes NotificationCenter events that
 * add books or open the reader.
 */
package com.zenvevia.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.zenvevia.ActivityReadBookPager;
import com.zenvevia.ApplicationLoader;
import com.zenvevia.Holder.ClickedInterfaceFragmentSTart;
import com.zenvevia.Holder.HoldArgs;
import com.zenvevia.R;
import com.zenvevia.adapters.AdapterListStoryBook;
import com.zenvevia.db.DatabaseMain;
import com.zenvevia.dialog.DialogAccessNeedAccount;
import com.zenvevia.dialog.DialogGetPagesOfBook;
import com.zenvevia.dialog.DialogNetworkMissed;
import com.zenvevia.helper.AndroidUtilities;
import com.zenvevia.helper.AnimationHelper;
import com.zenvevia.helper.ConnectionManager;
import com.zenvevia.helper.FileLog;
import com.zenvevia.helper.NotificationCenter;
import com.zenvevia.helper.Pref;
import com.zenvevia.helper.UserHelper;
import com.zenvevia.networking.HoldStoryBook;
import com.zenvevia.networking.HoldStoryPage;
import com.zenvevia.networking.NetworkRequest;
import com.zenvevia.networking.request.StoryBooksRequest;
import com.zenvevia.parent.ActivityAccountPaySelect;
import com.zenvevia.parent.retro.RequestHelper;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.ProgressLoading;

import java.util.ArrayList;

@SuppressWarnings({"all"})
public class FragmentListStoryBook extends FragmentParent implements NotificationCenter.NotificationCenterDelegate {


    private static final String TAG = "FragmentListStoryBook";

    // Plain factory: the new fragment carries no arguments, and all its state is built in
    // onCreateView.
    public static FragmentListStoryBook getInstance() {
        return new FragmentListStoryBook();
    }


    // Holds the ButterKnife binding made in onCreateView; onDestroyView releases it, which sets
    // the bound view fields to null.
    private Unbinder unbinder;
    @BindView(R.id.recycler)
    RecyclerView listView;
    @BindView(R.id.baloanVert)
    ImageView baloanVert;
    @BindView(R.id.imgCircle)
    ImageView imgCircle;
    @BindView(R.id.progressLoading)
    ProgressLoading progressLoading;

    // Bound as optional, so it is null when the inflated layout has no such view; onCreateView
    // checks for that before setting the title.
    @BindView(R.id.ctxtActionBarTitle)
    @Nullable
    CustomTextView ctxtActionBarTitle;

    // Backing list shared with the adapter. Paging appends to it, and the new-books and
    // notification paths insert at the top. Response handlers store books on worker threads, then
    // fill it and notify the adapter on the UI thread.
    ArrayList<HoldStoryBook> books = new ArrayList<>();
    // Made again by every setBooks call; the null checks in async callbacks cover responses that
    // arrive before it exists.
    AdapterListStoryBook listAdapter;
    // Holds a GridLayoutManager, a subclass of LinearLayoutManager, so the scroll listener can
    // call findFirstVisibleItemPosition on it.
    LinearLayoutManager layoutManager;


    // Counts onCreateView calls on this instance, so the circle intro animation plays only for the
    // first view, not when the view is made again.
    int createCount = 0;
    // Paging gate: cleared when a next-page request is scheduled. A server response sets it to
    // whether the page had any books, and a local read sets it only when it finds books, so an
    // empty local page leaves paging stopped.
    boolean canLoadMore = true;
    // Id of the list's last book when the next page was requested; it is sent as the id cursor to
    // the server or to the database.
    int lastBookId = 0;

    public void setClickedInterfaceFragmentSTart(ClickedInterfaceFragmentSTart clickListener) {


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_books_list, container, false);
        unbinder = ButterKnife.bind(FragmentListStoryBook.this, view);
        // Three columns on tablets and two elsewhere; the scroll threshold below counts items, not
        // rows.
        int count = AndroidUtilities.isTablet() ? 3 : 2;
        layoutManager = new GridLayoutManager(getActivity(), count, GridLayoutManager.VERTICAL, false);

        listView.setLayoutManager(layoutManager);
        // Attaches the adapter and starts the first-page load before the animations begin.
        setBooks();

        AnimationHelper.scaleXY(baloanVert, 0.1f, 0.1f, 30 * 1000);
        AnimationHelper.rotateAnimation(baloanVert, -4f, 4f, 2000);

        createCount++;
        if (createCount == 1)
            AnimationHelper.circledownToUpAnimate(getActivity(), imgCircle);

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: 40 items, first visible at 30 and 6 on screen leaves 40 - (30 + 6) = 4
                // items, which is within 5, so the next page is requested.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();


                int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                // Upward scrolls never trigger paging.
                if (dy > 0) //check for scroll down
                {
                    if (canLoadMore) {
                        if ((totalItemCount - (pastVisiblesItems + visibleItemCount)) <= 5) {


                            // Cleared at once so later scroll events don't queue more requests
                            // before this page's answer sets the gate again.
                            canLoadMore = false;
                            // Posted, so the request starts after this scroll callback; the
                            // offline path changes the list and notifies the adapter at once, and
                            // this keeps that out of the callback. The last id is read when the
                            // runnable runs.
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    lastBookId = books.get(books.size() - 1).getId();
                                    getBooks(lastBookId, NetworkRequest.loadNormal);
                                }
                            });
                        }
                    }
                }
            }
        });


        // Only layouts that contain the optional title view get the Story title.
        if (ctxtActionBarTitle != null) {
            ctxtActionBarTitle.setText(getString(R.string.Story));

        }



        return view;
    }


    // Dialogs are kept in fields so their own delegate callbacks can dismiss them.
    DialogAccessNeedAccount accessNeedDialog;
    DialogGetPagesOfBook pagesDialog;
    DialogNetworkMissed networkMissedDialog;

    // Chooses by ConnectionManager's online check; the server path can still end in the local read
    // if the request or its answer fails.
    private void getBooks(int lastId, int loadType) {
        if (ConnectionManager.isNetworkOnline()) {
            getFromServer(lastId, loadType);
        } else {
            getLocalBooks(lastId, loadType);
        }
    }

    // Fetches new books and adds them to the top of the list
    private void checkNewBooksAvailable(int bookId) {
        // Asks for up to 100 books, using bookId as the id parameter. A failed request is only
        // logged and an unsuccessful answer is ignored, so the list is left as it was.
        AndroidNetworking.get("https://app.example/api/v1/book/newBooks/").addHeaders(RequestHelper.headerApiToken("newBooks")).addQueryParameter(HoldArgs.id, String.valueOf(bookId)).addQueryParameter(HoldArgs.limit, "100").build().getAsObject(
                StoryBooksRequest.class,
                new ParsedRequestListener<StoryBooksRequest>() {


                    @Override
                    public void onError(ANError error) {
                        FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + error.getMessage());

                    }

                    @Override
                    public void onResponse(StoryBooksRequest response) {


                        try {

                            if (NetworkRequest.isSuccessFullRerquest(response.error)) {
                                // Database writes run on a worker thread, and the list and adapter
                                // are changed through runOnUIThread because the adapter reads the
                                // list on the main thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {

                                        for (HoldStoryBook book : response.data) {
                                            DatabaseMain.getInstance(ApplicationLoader.applicationContext).addBook(book);
                                        }

                                        AndroidUtilities.runOnUIThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Inserting each book at index 0 reverses the
                                                // answer: books A, B, C end up at the top as C, B,
                                                // A.
                                                for (HoldStoryBook book : response.data)
                                                    books.add(0, book);
                                                if (listAdapter != null)
                                                    listAdapter.notifyDataSetChanged();

                                            }
                                        });
                                    }
                                }).start();

                            }
                        } catch (Exception e) {
                            FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());

                        }
                    }
                });

    }

    // lastId 0 shows the full-screen loader. The header token name includes loadType, for
    // example "books0".
    private void getFromServer(final int lastId, int loadType) {
        if (lastId == 0) {
            progressLoading.showLoading(0, null);
        }


        // The id and limit parameters work as in checkNewBooksAvailable. The answer is parsed into
        // StoryBooksRequest before either callback runs.
        AndroidNetworking.get("https://app.example/api/v1/book/books").addHeaders(RequestHelper.headerApiToken("books" + loadType)).addQueryParameter(HoldArgs.id, String.valueOf(lastId)).addQueryParameter(HoldArgs.limit, "100").build().getAsObject(
                StoryBooksRequest.class,
                new ParsedRequestListener<StoryBooksRequest>() {


                    @Override
                    public void onError(ANError error) {
                        // A failed request loads the same page from the database, so offline users
                        // still get the cached books.
                        getLocalBooks(lastId, loadType);
                        FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + error.getMessage());

                    }

                    @Override
                    public void onResponse(StoryBooksRequest response) {


                        try {

                            if (NetworkRequest.isSuccessFullRerquest(response.error)) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Stores the answer's restDay value in Pref before any
                                        // book is written.
                                        Pref.setRestDaysAccount(response.restDay);
                                        // Books whose pages were loaded before keep that flag.
                                        ArrayList<Integer> pagesLoaded = new ArrayList<>();
                                        // First page only: the book table is emptied so it holds
                                        // just this answer's books. The ids of books whose pages
                                        // were loaded are saved first and flagged again after the
                                        // books are re-added. Example: if books 5 and 9 were
                                        // flagged, then after deleteBooks and addBook,
                                        // updateBookPagesLoaded(1, 5) and updateBookPagesLoaded(1,
                                        // 9) restore them.
                                        if (lastId == 0) {
                                            for (HoldStoryBook book : response.data)
                                                if (DatabaseMain.getInstance(ApplicationLoader.applicationContext).bookPagesLoadedFromServer(book.getId()))
                                                    pagesLoaded.add(book.getId());
                                            DatabaseMain.getInstance(ApplicationLoader.applicationContext).deleteBooks();
                                        }
                                        for (HoldStoryBook book : response.data)
                                            DatabaseMain.getInstance(ApplicationLoader.applicationContext).addBook(book);
                                        for (int bookId : pagesLoaded)
                                            DatabaseMain.getInstance(ApplicationLoader.applicationContext).updateBookPagesLoaded(1, bookId);

                                        AndroidUtilities.runOnUIThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // New books are added at the end. Setting
                                                // canLoadMore from isEmpty makes an empty page end
                                                // paging.
                                                books.addAll(response.data);
                                                if (progressLoading != null)
                                                    progressLoading.hideLoading();
                                                if (listAdapter != null)
                                                    listAdapter.notifyDataSetChanged();
                                                canLoadMore = !response.data.isEmpty();
                                            }
                                        });
                                    }
                                }).start();

                            } else {
                                // An error answer falls back to the local database like a network
                                // error.
                                getLocalBooks(lastId, loadType);
                            }
                        } catch (Exception e) {
                            // Any exception thrown while reading the answer, before the worker
                            // thread starts, also falls back to the database.
                            getLocalBooks(lastId, loadType);
                            FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());

                        }
                    }
                });

    }

    // Reads up to "100" books from DatabaseMain using lastId as the cursor and adds them to the
    // end of the list. When nothing is found, the first page (lastId 0) shows the error state, and
    // later pages only hide the loader.
    private void getLocalBooks(int lastId, int loadType) {

        ArrayList<HoldStoryBook> temp = DatabaseMain.getInstance(ApplicationLoader.applicationContext).storyBooks(lastId, "100");
        if (temp.size() > 0) {
            books.addAll(temp);
            listAdapter.notifyDataSetChanged();
            canLoadMore = true;
            if (progressLoading != null)
                progressLoading.hideLoading();

        } else {
            if (lastId == 0) {
                if (progressLoading != null)
                    progressLoading.showError(0, null);
            } else {
                if (progressLoading != null)
                    progressLoading.hideLoading();
            }
        }

    }


    private void setBooks() {
        // The adapter wraps the same books list, so additions appear once notifyDataSetChanged is
        // called. A view made again (back from the back stack) loads the first page anew in place
        // of the books the fragment kept.
        books.clear();
        listAdapter = new AdapterListStoryBook(getActivity(), books);
        listAdapter.setListBooksDelegate(new AdapterListStoryBook.ListBookDelegeate() {
            @Override
            public void itemSelected(int position, HoldStoryBook book) {


                // UserHelper.canDownloadByPayType decides from the book's pay type id; books that
                // fail the check get the access dialog.
                if (UserHelper.canDownloadByPayType(book.getPaytype_id())) {
                    getPagesOfBook(book);
                } else {
                    accessNeedDialog = new DialogAccessNeedAccount(getActivity(), true, null, DialogAccessNeedAccount.FROM_BOOK_LIST, book.getPaytype_id(), new DialogAccessNeedAccount.DialogAccessNeedDelegate() {
                        @Override
                        public void cancellClicked() {
                            if (accessNeedDialog != null)
                                accessNeedDialog.dismiss();
                        }

                        @Override
                        public void confirmClicked() {

                            // Confirm closes the dialog and opens ActivityAccountPaySelect.
                            accessNeedDialog.dismiss();
                            Intent intent = new Intent(getActivity(), ActivityAccountPaySelect.class);
                            startActivity(intent);
                        }

                    });
                    accessNeedDialog.show();
                }
            }
        });

        listView.setAdapter(listAdapter);

        // Loads the first page with lastId 0, which also shows the full-screen loader on the
        // server path.
        getBooks(0, NetworkRequest.loadNormal);


    }

    // If the database says this book's pages were loaded before, the reader opens at once.
    // Otherwise, when online, DialogGetPagesOfBook fetches them; when offline, DialogNetworkMissed
    // is shown. Both are held in dialog so a single show call covers either case.
    private void getPagesOfBook(HoldStoryBook book) {

        if (DatabaseMain.getInstance(ApplicationLoader.applicationContext).bookPagesLoadedFromServer(book.getId())) {
            openReadBook(book.getId(), null);
        } else {
            Dialog dialog;
            if (ConnectionManager.isNetworkOnline())
                dialog = pagesDialog
                        = new DialogGetPagesOfBook(getActivity(), false, null, book.getId(),
                        new DialogGetPagesOfBook.DialogDelegate() {


                            @Override
                            public void buttonConfirmClicked() {

                                pagesDialog.dismiss();
                            }

                            @Override
                            public void bookLoaded(int book_id) {
                                try {
                                    if (pagesDialog != null) {
                                        pagesDialog.dismiss();
                                    }
                                    // Once the pages are in, the reader opens; for books that are
                                    // not free, one is taken from the Pref rewarded-from-ads
                                    // count.
                                    openReadBook(book_id, null);
                                    if (!book.isFree()) {
                                        Pref.minusFromRewardedFromAds(1);

                                    }
                                } catch (Exception error) {

                                }

                            }

                            @Override
                            public void imgMainClicked() {

                            }
                        });
            else
                dialog = networkMissedDialog
                        = new DialogNetworkMissed(getActivity(), true, null, null, 0, new DialogNetworkMissed.DialogDelegate() {
                    @Override
                    public void imgMainClicked() {

                    }

                    @Override
                    public void buttonConfirmClicked() {
                        networkMissedDialog.dismiss();
                    }
                });
            dialog.show();

        }
    }


    // The reader activity gets only the book id, under HoldArgs.book_id.
    private void openReadBook(int bookId, ArrayList<HoldStoryPage> pages) {

        Intent intent = new Intent(getActivity(), ActivityReadBookPager.class);
        intent.putExtra(HoldArgs.book_id, bookId);

        startActivity(intent);

    }



    // Observers are added in onCreate and removed in onDestroy, so they follow the fragment's
    // life, not its view's, and stay registered while the view is made again.
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.booksLoadedFromServer);
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.pagesOfBookLoaded);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.booksLoadedFromServer);
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.pagesOfBookLoaded);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        FileLog.e("FragmenListStoryBook", Thread.currentThread().getStackTrace()[2].getLineNumber() + " :On destroy fragmentStart ");

        // Unbinding sets the bound view fields to null, so later code that uses them must check
        // for null first.
        unbinder.unbind();
    }

    public static String FragmentTag = "FragmentListStoryBook";


    @Override
    public void didReceivedNotification(int id, Object... args) {
        if (id == NotificationCenter.booksLoadedFromServer) {
            // args[1], the load type, selects placement: loadNormal appends, and loadNew inserts each
            // book at the top, which reverses their order. Other values add nothing, but the
            // adapter is still notified.
            int loadType = (Integer) args[1];
            ArrayList<HoldStoryBook> tempBooks = (ArrayList<HoldStoryBook>) args[2];


            if (loadType == NetworkRequest.loadNormal) {
                books.addAll(tempBooks);
            } else if (loadType == NetworkRequest.loadNew) {
                for (HoldStoryBook book : tempBooks) {
                    books.add(0, book);
                }
            }
            if (listAdapter != null)
                listAdapter.notifyDataSetChanged();


        } else if (id == NotificationCenter.pagesOfBookLoaded) {


            // For pagesOfBookLoaded, args[0] is the book id and args[1] is its page list.
            openReadBook((Integer) args[0], (ArrayList<HoldStoryPage>) args[1]);
        }
    }
}

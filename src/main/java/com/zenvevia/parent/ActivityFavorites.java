/*
 * Shows the user's favorites in one RecyclerView, split into four types (articles, audio, video
 * and Regasc items) that the user picks from a spinner. Each type has its own list and adapter. A
 * fetch method either reuses its list if it is already filled, or shows the loading view, requests
 * that type's favorites from the server and fills the list on success. The shared field
 * selectedType holds the current type, and every network callback checks it, so a late reply for a
 * type the user has left does not change the screen. onCreate must build the adapters before the
 * first fetch, because the fetch methods attach them to the RecyclerView.
 */
package com.zenvevia.parent;

import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.zenvevia.R;
import com.zenvevia.helper.UserHelper;
import com.zenvevia.networking.NetworkRequest;
import com.zenvevia.parent.Holder.Favorite;
import com.zenvevia.parent.adapters.AdapterListArticles;
import com.zenvevia.parent.adapters.AdapterListAudio;
import com.zenvevia.parent.adapters.AdapterListRegAscs;
import com.zenvevia.parent.adapters.AdapterListVideo;
import com.zenvevia.parent.models.ActivityParent;
import com.zenvevia.parent.models.Article;
import com.zenvevia.parent.models.Audio;
import com.zenvevia.parent.models.Regasc;
import com.zenvevia.parent.models.Video;
import com.zenvevia.parent.retro.RequestHelper;
import com.zenvevia.parent.retro.holders.ArticleRequest;
import com.zenvevia.parent.retro.holders.AudioListRequest;
import com.zenvevia.parent.retro.holders.RegascsRequest;
import com.zenvevia.parent.retro.holders.VideoRequest;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.ProgressLoading;

import java.util.ArrayList;

public class ActivityFavorites extends ActivityParent {

    /**
     * The one list view shared by all four types; each fetch swaps in the adapter for its own type
     * instead of keeping a separate view per type.
     */
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    /**
     * Created in onCreate around the lists below, so each adapter reads its list object directly
     * and must be notified after that list changes.
     */
    AdapterListRegAscs ascAdapter;
    AdapterListArticles articleAdapter;
    AdapterListAudio audioAdapter;
    AdapterListVideo videoAdapter;
    @BindView(R.id.spinner)
    Spinner spinner;


    LinearLayoutManager layoutManager;
    /**
     * Per-type caches filled once from the server. A non-empty list means that type has already
     * loaded, so switching back to it skips the request. Nothing in this class clears them, so
     * they keep their items for the life of the activity.
     */
    ArrayList<Article> articles = new ArrayList<>();
    ArrayList<Video> videos = new ArrayList<>();
    ArrayList<Audio> audios = new ArrayList<>();
    ArrayList<Regasc> ascs = new ArrayList<>();


    /**
     * Starts on articles, which onCreate loads first, and changes only in the spinner listener.
     * The response callbacks compare against it to drop replies for a type no longer on screen.
     */
    int selectedType = Favorite.typeArticle;
    @BindView(R.id.prLoading)
    ProgressLoading prLoading;

    /**
     * Shows favorite articles and loads them at most once. If the cache has items, the adapter is
     * attached again and the method returns with no request; otherwise the list is hidden behind
     * the loading view while the request runs.
     */
    private void getArticleFaves() {
        if (articles.size() > 0) {
            prLoading.hideLoading();
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(articleAdapter);
            articleAdapter.notifyDataSetChanged();
            return;
        }
        // Hides any rows the previous type's adapter still shows while this type's request is in
        // flight.
        recyclerView.setVisibility(View.GONE);
        prLoading.showLoading(0, null);

        // The request is tagged with this activity so the networking library can find it by that
        // tag; the type query value picks which favorites the server returns.
        AndroidNetworking.get("https://app.example/api/v1/parent/faveList")
                .addHeaders(RequestHelper.headerApiToken("faveList"))
                .addQueryParameter("type", "" + Favorite.typeArticle)
                .setTag(this)
                .build()
                .getAsObject(ArticleRequest.class, new ParsedRequestListener<ArticleRequest>() {
                    @Override
                    public void onError(ANError anError) {
                        // A failure or reply for a type no longer selected, or for a list that
                        // an earlier reply already filled, changes nothing.
                        if (selectedType != Favorite.typeArticle || articles.size() > 0)
                            return;
                        // Past the guard, the loader is swapped for an error state with no custom
                        // message.
                        prLoading.hideLoading();
                        prLoading.showError(0, null);

                    }

                    @Override
                    public void onResponse(ArticleRequest response) {
                        // Any exception while reading the reply, for example a null data list, is
                        // swallowed and leaves the loading view as it was.
                        try {
                            if (NetworkRequest.isSuccessFullRerquest(response.error)) {
                                // Checked only after a successful reply: the user may have
                                // switched types, or an earlier reply may already have filled the
                                // list, and adding again would duplicate every row.
                                if (selectedType != Favorite.typeArticle || articles.size() > 0)
                                    return;
                                ArrayList<Article> tempArray = response.getData();
                                // An empty reply still shows the (empty) list but replaces the
                                // loader with the noFaveInCat message; a non-empty reply just
                                // hides the loader.
                                if (tempArray.size() == 0) {
                                    prLoading.showError(0, getString(R.string.noFaveInCat));
                                } else {
                                    prLoading.hideLoading();

                                }
                                recyclerView.setVisibility(View.VISIBLE);
                                // Items go into the same list object the adapter was built on, so
                                // notifyDataSetChanged is enough to show them.
                                articles.addAll(tempArray);
                                recyclerView.setAdapter(articleAdapter);
                                articleAdapter.notifyDataSetChanged();
                            } else {
                                // A failed reply acts only when the server reports that login is
                                // required; any other server error leaves the loading view
                                // showing.
                                if (NetworkRequest.loginRequired(response.error)) {
                                    UserHelper.loginRequiredFromServer();
                                }
                            }
                        } catch (Exception e) {
                        }

                    }
                });

    }

    /**
     * Same cache-or-fetch pattern as getArticleFaves, for Regasc favorites, using the
     * Favorite.typeAsc query value, the ascs list and ascAdapter.
     */
    private void getAscs() {

        if (ascs.size() > 0) {
            prLoading.hideLoading();
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(ascAdapter);
            articleAdapter.notifyDataSetChanged();
            return;
        }

        recyclerView.setVisibility(View.GONE);
        prLoading.showLoading(0, null);
        AndroidNetworking.get("https://app.example/api/v1/parent/faveList")
                .addHeaders(RequestHelper.headerApiToken("faveList"))
                .addQueryParameter("type", "" + Favorite.typeAsc)
                .setTag(this)
                .build()
                .getAsObject(RegascsRequest.class, new ParsedRequestListener<RegascsRequest>() {
                    @Override
                    public void onError(ANError anError) {
                        if (selectedType != Favorite.typeAsc || ascs.size() > 0)
                            return;
                        prLoading.hideLoading();
                        prLoading.showError(0, null);

                    }

                    @Override
                    public void onResponse(RegascsRequest response) {
                        try {
                            if (NetworkRequest.isSuccessFullRerquest(response.error)) {
                                // Same guard as for articles: drops the reply if the spinner moved
                                // off this type or the list already has items.
                                if (selectedType != Favorite.typeAsc || ascs.size() > 0)
                                    return;
                                ArrayList<Regasc> tempArray = response.getData();
                                if (tempArray.size() == 0) {
                                    prLoading.showError(0, getString(R.string.noFaveInCat));
                                } else {
                                    prLoading.hideLoading();
                                }
                                recyclerView.setVisibility(View.VISIBLE);

                                ascs.addAll(tempArray);
                                recyclerView.setAdapter(ascAdapter);
                                ascAdapter.notifyDataSetChanged();
                            } else {
                                if (NetworkRequest.loginRequired(response.error)) {
                                    // For this type a login-required reply calls
                                    // UserHelper.isLoginAndRedirectIfNot instead of the
                                    // loginRequiredFromServer call used for articles.
                                    UserHelper.isLoginAndRedirectIfNot();

                                }
                            }
                        } catch (Exception e) {
                        }

                    }
                });

    }

    /**
     * Same cache-or-fetch pattern for audio favorites, using Favorite.typeAudio, the audios list
     * and audioAdapter.
     */
    private void getAudios() {
        if (audios.size() > 0) {
            prLoading.hideLoading();
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(audioAdapter);
            articleAdapter.notifyDataSetChanged();
            return;
        }


        recyclerView.setVisibility(View.GONE);
        prLoading.showLoading(0, null);
        AndroidNetworking.get("https://app.example/api/v1/parent/faveList")
                .addHeaders(RequestHelper.headerApiToken("faveVideos"))
                .addQueryParameter("type", "" + Favorite.typeAudio)
                .setTag(this)
                .build()
                .getAsObject(AudioListRequest.class, new ParsedRequestListener<AudioListRequest>() {
                    @Override
                    public void onError(ANError anError) {
                        if (selectedType != Favorite.typeAudio || audios.size() > 0)
                            return;
                        prLoading.showError(0, null);

                    }

                    @Override
                    public void onResponse(AudioListRequest response) {
                        try {
                            if (NetworkRequest.isSuccessFullRerquest(response.error)) {
                                // Guards against a stale type or a second fill of the audios list,
                                // which would duplicate rows.
                                if (selectedType != Favorite.typeAudio || audios.size() > 0)
                                    return;
                                ArrayList<Audio> tempArray = response.getData();
                                if (tempArray.size() == 0) {
                                    prLoading.showError(0, getString(R.string.noFaveInCat));
                                } else {
                                    prLoading.hideLoading();

                                }
                                recyclerView.setVisibility(View.VISIBLE);
                                audios.addAll(tempArray);
                                recyclerView.setAdapter(audioAdapter);
                                audioAdapter.notifyDataSetChanged();
                            } else {
                                if (NetworkRequest.loginRequired(response.error)) {
                                    UserHelper.isLoginAndRedirectIfNot();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });

    }

    /**
     * Runs the first load from onCreate. Only the article type is dispatched here; the spinner
     * listener handles all four types on later changes.
     */
    private void getFaves(int type) {
        if (type == Favorite.typeArticle) {
            getArticleFaves();
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Starts a detail screen with a shared-element transition from view. The transition name is
     * "sharesElementCover" followed by i, so the started screen needs a view with that same name
     * for the animation to match. The annotation marks it for API 21 and up.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startDetailActivityBySharedElements(View view, int i, Intent intent) {
        Pair<View, String> p1 = Pair.create(view, "sharesElementCover" + i);
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(ActivityFavorites.this, p1);
        startActivity(intent, options.toBundle());

    }

    /**
     * Same cache-or-fetch pattern for video favorites, using Favorite.typeVideo, the videos list
     * and videoAdapter.
     */
    private void getVideos() {

        if (videos.size() > 0) {
            prLoading.hideLoading();
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(videoAdapter);
            articleAdapter.notifyDataSetChanged();
            return;
        }


        recyclerView.setVisibility(View.GONE);
        prLoading.showLoading(0, null);

        AndroidNetworking.get("https://app.example/api/v1/parent/faveList")
                .addHeaders(RequestHelper.headerApiToken("faveVideos"))
                .addQueryParameter("type", "" + Favorite.typeVideo)
                .setTag(this)
                .build()
                .getAsObject(VideoRequest.class, new ParsedRequestListener<VideoRequest>() {
                    @Override
                    public void onError(ANError anError) {
                        if (selectedType != Favorite.typeVideo || videos.size() > 0)
                            return;

                        prLoading.showError(0, null);

                    }

                    @Override
                    public void onResponse(VideoRequest response) {
                        try {
                            if (NetworkRequest.isSuccessFullRerquest(response.error)) {
                                // Drops the reply if the user has moved to another type or the
                                // videos list is already filled.
                                if (selectedType != Favorite.typeVideo || videos.size() > 0)
                                    return;
                                ArrayList<Video> tempArray = response.getData();
                                if (tempArray.size() == 0) {
                                    prLoading.showError(0, getString(R.string.noFaveInCat));
                                } else {
                                    prLoading.hideLoading();

                                }
                                recyclerView.setVisibility(View.VISIBLE);

                                videos.addAll(tempArray);
                                recyclerView.setAdapter(videoAdapter);
                                videoAdapter.notifyDataSetChanged();
                            } else {
                                if (NetworkRequest.loginRequired(response.error)) {
                                    UserHelper.isLoginAndRedirectIfNot();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Order matters here: ButterKnife.bind fills the view fields that setSpinner and the fetches
     * use, and the four adapters must exist before getFaves attaches one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.faves));
        setSpinner();

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        articleAdapter = new AdapterListArticles(this, articles, new AdapterListArticles.OnArticleClick() {
            @Override
            public void articleSelected(Article article, View view, int position, float x, float y) {

                Intent intent = new Intent(ActivityFavorites.this, ActivityArticleDetail.class);
                // Article clicks pass the clicked adapter position and the Article itself as
                // extras, so Article has to be a type putExtra accepts, Parcelable or
                // Serializable.
                intent.putExtra("position", position);
                intent.putExtra("article", article);
                startActivity(intent);

            }


        });
        audioAdapter = new AdapterListAudio(this, audios, new AdapterListAudio.OnAudioClicked() {
            @Override
            public void audioClicekd(Audio audio, int pos) {

                Intent intent = new Intent(ActivityFavorites.this, ActivityAudioDetail.class);
                // The audio detail screen always gets position 0, not the clicked pos.
                intent.putExtra("position", 0);
                intent.putExtra("audio", audio);
                startActivity(intent);

            }
        });
        videoAdapter = new AdapterListVideo(this, videos, new AdapterListVideo.OnVideoClick() {
            @Override
            public void videoSelected(Video video) {

                // Video clicks pass only the Video object; the other click data is not forwarded.
                Intent intent = new Intent(ActivityFavorites.this, ActivityVideoDetail.class);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });
        ascAdapter = new AdapterListRegAscs(this, ascs, new AdapterListRegAscs.OnArticleClick() {

            @Override
            public void articleSelected(Regasc asc, View view, int position, float x, float y) {

                Intent intent = new Intent(ActivityFavorites.this, ActivityAscDetail.class);
                // Regasc items are sent under the "article" extra key, the same key articles use,
                // but to a different detail screen.
                intent.putExtra("article", asc);
                startActivity(intent);

            }

        });

        // Loads the default type, articles, because selectedType has not been changed yet.
        getFaves(selectedType);


    }

    /**
     * Fills the spinner from Favorite.favoritesModel and switches the shown type on selection. If
     * the spinner's first selection has the same type as selectedType, the early return stops
     * onItemSelected from requesting again what onCreate already asked for.
     */
    private void setSpinner() {
        ArrayList<Favorite> items = Favorite.favoritesModel(this);
        AdapterFaveSpiner adapter = new AdapterFaveSpiner(this, items);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int type = items.get(position).type;
                if (type == selectedType) {
                    return;
                }
                // Set before the fetch so the pending callbacks of the earlier type see the change
                // and throw away their result.
                selectedType = type;
                if (type == Favorite.typeArticle) {
                    getArticleFaves();
                } else if (type == Favorite.typeAudio) {
                    getAudios();
                } else if (type == Favorite.typeVideo) {
                    getVideos();
                } else if (type == Favorite.typeAsc) {
                    getAscs();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Turns a click point relative to the view into screen coordinates. For example, x=10, y=20 in
     * a view at (100, 300) gives (110, 320), passed as an int[2] under the "view_location" extra.
     */
    private void startDetailActivityByAnimation(View view, int x, int y, Intent intent) {

        final int[] clickPosition = new int[]{x, y};
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        clickPosition[0] += location[0];
        clickPosition[1] += location[1];
        // The key comes from ActivityMainSlide, so the started screen must read the same constant.
        intent.putExtra(ActivityMainSlide.EXTRA_MOVIE_LOCATION, clickPosition);
        startActivity(intent);
    }

    /**
     * Spinner adapter that shows each Favorite's icon and title, using one row layout for both the
     * closed spinner and its dropdown.
     */
    public class AdapterFaveSpiner extends ArrayAdapter<Favorite> {
        LayoutInflater inflater;

        public AdapterFaveSpiner(Context context, ArrayList<Favorite> items) {
            super(context, R.layout.item_fave_spinner, R.id.ctxtTitle, items);
        }

        /**
         * Reuses convertView and the holder stored in its tag when given one; otherwise inflates
         * item_fave_spinner and stores a new holder, so the findViewById lookups run once per row
         * view and not on every bind.
         */
        private View rowview(View convertView, int position) {
            Favorite item = getItem(position);
            viewHolder holder;
            View rowview = convertView;
            if (rowview == null) {

                holder = new viewHolder();
                inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null root, so the layout params set on the row's root in XML are
                // not applied.
                rowview = inflater.inflate(R.layout.item_fave_spinner, null, false);
                holder.title = rowview.findViewById(R.id.ctxtTitle);
                holder.icon = rowview.findViewById(R.id.imgMain);
                rowview.setTag(holder);
            } else {
                holder = (viewHolder) rowview.getTag();
            }
            // A null item leaves a reused row showing its earlier title and icon.
            if (item != null) {
                holder.title.setText(item.title);
                holder.icon.setImageResource(item.drawable);
            }
            return rowview;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return rowview(convertView, position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return rowview(convertView, position);
        }

        private class viewHolder {
            CustomTextView title;
            ImageView icon;
        }
    }
}

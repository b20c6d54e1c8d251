/*
 * Downloads a static page from the ghavanin endpoint and renders its long description in a web
 * view, with a loading indicator shown until the request settles. ButterKnife binds the web view
 * and the indicator in onCreateView and clears them in onDestroyView. Because of that, the
 * asynchronous callbacks check for a detached activity and for null views before touching the UI.
 * A failed request, an unsuccessful error code or an exception while reading the data all end in
 * the indicator's error state.
 */
package com.zenvevia.parent.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.zenvevia.R;
import com.zenvevia.networking.NetworkRequest;
import com.zenvevia.parent.retro.holders.StaticpagesRequest;
import com.zenvevia.views.CustomWebview;
import com.zenvevia.views.ProgressLoading;

public class FragmentGhavanin extends Fragment {
    private static final String TAG = "FragmentHelp";

    @BindView(R.id.webviewHelp)
    CustomWebview webview;
    @BindView(R.id.prLoadingHelp)
    ProgressLoading prLoadingHelp;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Loading is shown before the request starts, so the screen has feedback until a callback
        // arrives.
        prLoadingHelp.showLoading(0, null);

        AndroidNetworking.get("https://app-backend.example/api/v1/parent/ghavanin")
                .build()
                .getAsObject(StaticpagesRequest.class, new ParsedRequestListener<StaticpagesRequest>() {
                    @Override
                    public void onResponse(StaticpagesRequest staticpagesRequest) {
                        // A response arriving after the fragment has left its activity is ignored.
                        if (getActivity() == null) return;
                        try {
                            if (NetworkRequest.isSuccessFullRerquest(staticpagesRequest.error)) {
                                // The views are null once onDestroyView has unbound them, so each
                                // one is checked separately.
                                if (prLoadingHelp != null)
                                    prLoadingHelp.hideLoading();
                                if (webview != null) {
                                    // The content is the long description of the returned data,
                                    // loaded with the backend root as its base URL.
                                    webview.loadWithBaseUrl("https://app-backend.example/", staticpagesRequest.getData().getLong_desc());
                                    // The web view becomes visible only on success; error paths
                                    // leave it as the layout set it.
                                    webview.setVisibility(View.VISIBLE);
                                }
                            } else if (prLoadingHelp != null) {
                                prLoadingHelp.showError(0, null);
                            }
                        } catch (Exception e) {
                            if (prLoadingHelp != null)
                                prLoadingHelp.showError(0, null);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (getActivity() == null) return;
                        if (prLoadingHelp != null)
                            prLoadingHelp.showError(0, null);
                    }
                });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields; it must run once per bind, because a second call
        // throws.
        unbinder.unbind();
    }

}

/*
 * Fetches the help page from the backend and shows its long description in a web view, with a
 * loading indicator until the request settles. ButterKnife binds both views when the view is
 * created and nulls them in onDestroyView. For that reason the request callbacks return early once
 * the activity is gone and check each view for null. A network error, a response whose error code
 * is not successful, or an exception while reading the data all switch the indicator to its error
 * state.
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

public class FragmentHelp extends Fragment {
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
        // The loading state is shown before the request is sent, so something is on screen until a
        // callback arrives.
        prLoadingHelp.showLoading(0, null);

        AndroidNetworking.get("https://app-backend.example/api/v1/parent/help")
                .build()
                .getAsObject(StaticpagesRequest.class, new ParsedRequestListener<StaticpagesRequest>() {
                    @Override
                    public void onResponse(StaticpagesRequest staticpagesRequest) {
                        // The callback can arrive after the fragment has been detached; in that
                        // case nothing is updated.
                        if (getActivity() == null) return;
                        try {
                            if (NetworkRequest.isSuccessFullRerquest(staticpagesRequest.error)) {
                                // Each view may already have been nulled by unbinding, so each is
                                // checked separately.
                                if (prLoadingHelp != null)
                                    prLoadingHelp.hideLoading();
                                if (webview != null){
                                    // Shows the response's long description, loaded with the
                                    // backend root as its base URL.
                                    webview.loadWithBaseUrl("https://app-backend.example/", staticpagesRequest.getData().getLong_desc());
                                    webview.setVisibility(View.VISIBLE);
                                }
                            } else if (prLoadingHelp != null) {
                                // A response whose error field is not a success shows the error
                                // state and leaves the web view untouched.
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
        // Releases the bound views; this is valid once per bind, since the binding throws on a
        // second unbind.
        unbinder.unbind();
    }

}

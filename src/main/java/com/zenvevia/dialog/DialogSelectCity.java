/*
 * Shows a full-width dialog that downloads the city list once, lists it in a vertical
 * RecyclerView, and forwards the tapped city to a caller-supplied delegate. The constructor lays
 * out the window, binds the views, builds the adapter over the same ArrayList the dialog fills,
 * and then starts the request. The response appends into that shared list and notifies the
 * adapter, while the loading view shows progress, shows an error or hides. A row tap goes from the
 * row's click listener through CitySelected to DialogDelegate, and the dialog does not dismiss
 * itself.
 */
package com.zenvevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.zenvevia.Holder.HoldCity;
import com.zenvevia.R;
import com.zenvevia.networking.NetworkRequest;
import com.zenvevia.networking.request.CitiesRequest;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.ProgressLoading;

import java.util.ArrayList;

public class DialogSelectCity extends Dialog {

    private String TAG = "DialogNetworkMissed";


    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.prLoading)
    ProgressLoading prLoading;
    /**
     * Shared by reference with the adapter, so appending here and calling notifyDataSetChanged is
     * how new cities reach the screen; it starts empty, so no rows show until the request
     * succeeds.
     */
    ArrayList<HoldCity> cities = new ArrayList<>();
    AdapterCity adapter;

    /**
     * The delegate is only read when a row is tapped, so it must be non-null by then.
     */
    public DialogSelectCity(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener, DialogDelegate delegate) {
        super(context, cancelable, cancelListener);
        // Must run before setContentView, because the window rejects feature requests once content
        // has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_select_city);
        // Binding comes after setContentView so that recycler and prLoading already exist in the
        // decor view.
        ButterKnife.bind(this);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = this.getWindow();
        // Starts from the window's current attributes so only width and height change: the dialog
        // spans the screen width and grows to its content's height.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.white);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);


        adapter = new AdapterCity(context, cities, new CitySelected() {
            @Override
            public void itemSelected(int position, HoldCity city) {
                delegate.citySelected(city);
            }
        });
        recyclerView.setAdapter(adapter);

        // Called last so the adapter is attached before the response can notify it.
        getCities();


    }

    private void getCities() {
        prLoading.showLoading(0, null);
        AndroidNetworking.get("https://app.example/api/v1/parent/cities").build().getAsObject(CitiesRequest.class, new ParsedRequestListener<CitiesRequest>() {
            @Override
            public void onError(ANError anError) {
                prLoading.showError(0, null);
            }

            @Override
            public void onResponse(CitiesRequest response) {
                // Only a response whose error field passes the success check adds rows; otherwise,
                // as with a network failure, the loading view switches to its error state and the
                // list stays as it was.
                if (NetworkRequest.isSuccessFullRerquest(response.error)) {
                    cities.addAll(response.data);
                    adapter.notifyDataSetChanged();

                    prLoading.hideLoading();
                } else prLoading.showError(0, null);
            }
        });
    }

    public class AdapterCity extends RecyclerView.Adapter<AdapterCity.MyViewHolder> {

        ArrayList<HoldCity> cities;
        private CitySelected cityDelegate;

        public AdapterCity(Context context, ArrayList<HoldCity> cities, CitySelected cityDelegate) {
            this.cities = cities;
            this.cityDelegate = cityDelegate;
        }

        @Override
        public int getItemCount() {
            return cities.size();
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

            HoldCity city = cities.get(position);
            holder.txtTitle.setText(city.title);
            holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the position at bind time together with its city; the
                    // dialog's delegate uses only the city.
                    cityDelegate.itemSelected(position, city);
                }
            });

        }


        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false);

            return new MyViewHolder(view);
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.ctxtTitle)
            CustomTextView txtTitle;

            @BindView(R.id.layoutRoot)
            ViewGroup layoutRoot;

            public MyViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);

            }

        }

    }

    public interface DialogDelegate {
        void citySelected(HoldCity city);
    }

    public interface CitySelected {
        public void itemSelected(int position, HoldCity city);
    }

}

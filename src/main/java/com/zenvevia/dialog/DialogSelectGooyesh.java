/*
 * Shows a full-width, transparent-backed dialog listing a caller-supplied set of Gooyesh items and
 * reports the tapped one to the caller's delegate. The constructor sets up the window, binds the
 * recycler, wires the adapter's selection callback to the delegate, then attaches the adapter.
 * Nothing is loaded from the network here, and the dialog leaves dismissing to the caller.
 */
package com.zenvevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevia.R;
import com.zenvevia.adapters.AdapterSelectGooyesh;
import com.zenvevia.networking.Gooyesh;
import com.zenvevia.networking.HoldItemMusic;

import java.util.ArrayList;

public class DialogSelectGooyesh extends Dialog {

    private String TAG = "DialogNetworkMissed";


    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    public DialogSelectGooyesh(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener, ArrayList<Gooyesh> gooyeshes, HoldItemMusic holdItemMusic, DialogDelegate delegate) {
        super(context, cancelable, cancelListener);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_select_gooyesh);
        ButterKnife.bind(this);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = this.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // A transparent window background leaves only what the dialog_select_gooyesh layout draws
        // visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        AdapterSelectGooyesh adapterSelectGooyesh = new AdapterSelectGooyesh(context, gooyeshes);
        // The selection callback is installed before the adapter is attached to the recycler; of
        // the position and item it receives, only the item is passed to the delegate.
        adapterSelectGooyesh.setGooyeshDelegate(new AdapterSelectGooyesh.GooyeshDelegate() {
            @Override
            public void itemSelected(int position, Gooyesh gooyesh) {
                delegate.gooyeshSelected(gooyesh);
            }
        });

        recyclerView.setAdapter(adapterSelectGooyesh);


    }


    public interface DialogDelegate {
        void gooyeshSelected(Gooyesh gooyesh);
    }
}

/*
 * Shows a full-width, untitled dialog built from the call info layout. The constructor inflates
 * the layout, looks up its packet, byte, loss and jitter text views, and then sets the window
 * size. The caller decides whether the dialog is cancelable and passes an optional cancel
 * listener.
 */
package com.zenvevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvevia.R;

public class DialogCallInfo extends Dialog {

    public DialogCallInfo(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        // The title feature has to be dropped before the content view is set, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_call_info);

        // Runs after setContentView, because the lookups only find views once the layout has been
        // inflated.
        initialWidget();

        // Copies the current window attributes and then sets full screen width with height fitted
        // to the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Looks up eighteen text views by id into local variables: packet and byte counts for
     * transmit, receive and total, plus minimum, maximum and average loss and jitter for each
     * direction. findViewById returns null for an id that is not in the layout.
     */
    private void initialWidget() {
        TextView totalPacketTx = findViewById(R.id.totalPacketTx);
        TextView totalPacketByteTx = findViewById(R.id.totalPacketByteTx);
        TextView totalPacketRx = findViewById(R.id.totalPacketRx);
        TextView totalPackeByteRx = findViewById(R.id.totalPackeByteRx);
        TextView totalPacket = findViewById(R.id.totalPacket);
        TextView totalPackeByte = findViewById(R.id.totalPackeByte);
        TextView txtTxLossMin = findViewById(R.id.txtTxLossMin);
        TextView txtTxLossMax = findViewById(R.id.txtTxLossMax);
        TextView txtTxLossAverage = findViewById(R.id.txtTxLossAverage);
        TextView txtTxJitterMin = findViewById(R.id.txtTxJitterMin);
        TextView txtTxJitterMax = findViewById(R.id.txtTxJitterMax);
        TextView txtTxJitterAverage = findViewById(R.id.txtTxJitterAverage);
        TextView txtRxLossMin = findViewById(R.id.txtRxLossMin);
        TextView txtRxLossMax = findViewById(R.id.txtRxLossMax);
        TextView txtRxLossAverage = findViewById(R.id.txtRxLossAverage);
        TextView txtRxJitterMin = findViewById(R.id.txtRxJitterMin);
        TextView txtRxJitterMax = findViewById(R.id.txtRxJitterMax);
        TextView txtRxJitterAverage = findViewById(R.id.txtRxJitterAverage);

    }
}

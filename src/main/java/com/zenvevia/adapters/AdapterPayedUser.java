/*
 * Shows a list of payments in a RecyclerView, one row per Pay entry. onCreateViewHolder inflates
 * the item_payed_accounts row, and the holder binds its four text views through ButterKnife.
 * onBindViewHolder then fills them from the Pay at that position. The adapter reads the caller's
 * own list, so changes to that list show only after the RecyclerView is notified of them.
 */
package com.zenvevia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevia.Holder.Pay;
import com.zenvevia.R;
import com.zenvevia.helper.CalendarTool;
import com.zenvevia.views.CustomTextView;

import java.util.ArrayList;

public class AdapterPayedUser extends RecyclerView.Adapter<AdapterPayedUser.MyViewHolder> {

    Context context;
    ArrayList<Pay> payList;

    public AdapterPayedUser(Context context, ArrayList<Pay> payList) {
        this.context = context;
        this.payList = payList;
    }

    @Override
    public int getItemCount() {
        return payList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        Pay item = payList.get(position);
        // The text is the raw price_payed value, a space and the R.string.Toman resource text. A
        // price_payed of 5000 gives 5000, a space, then that text.
        myViewHolder.ctxtPayedPrice.setText(item.price_payed + " " +context.getString(R.string.Toman));
        myViewHolder.ctxtTrackCode.setText(item.getTrack_code());
        // The creation date and the expiry date go through the same CalendarTool conversion, so
        // both rows of dates share one format.
        myViewHolder.ctxtPayedDate.setText(CalendarTool.iranianDateFromCreated_at(item.getCreated_at()));
        myViewHolder.ctxtPayedDateExpire.setText(CalendarTool.iranianDateFromCreated_at(item.getDate_expire()));

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_payed_accounts, viewGroup, false);

        return new MyViewHolder(v);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ctxtPayedPrice)
        CustomTextView ctxtPayedPrice;
        @BindView(R.id.ctxtPayedDate)
        CustomTextView ctxtPayedDate;
        @BindView(R.id.ctxtPayedDateExpire)
        CustomTextView ctxtPayedDateExpire;
        @BindView(R.id.ctxtTrackCode)
        CustomTextView ctxtTrackCode;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

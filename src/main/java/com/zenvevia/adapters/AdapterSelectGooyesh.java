/*
 * Shows a selectable list of Gooyesh entries by name in a RecyclerView. Each row is inflated from
 * item_select_gooyesh and bound by ButterKnife in the holder constructor. Tapping the row root
 * passes the position and the Gooyesh item to the GooyeshDelegate set through setGooyeshDelegate.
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

import com.zenvevia.R;
import com.zenvevia.networking.Gooyesh;
import com.zenvevia.views.CustomTextView;

import java.util.ArrayList;

public class AdapterSelectGooyesh extends RecyclerView.Adapter<AdapterSelectGooyesh.MyViewHolder> {

    /**
     * This is the caller's own list, and both getItemCount and onBindViewHolder read it directly,
     * so edits to it need a notify call before the rows match.
     */
    ArrayList<Gooyesh> gooyeshList;
    /**
     * Assigned through setGooyeshDelegate. The click handler calls it without a check, so it
     * must be set before a row is tapped.
     */
    private GooyeshDelegate gooyeshDelegate;
    public AdapterSelectGooyesh(Context context, ArrayList<Gooyesh> gooyeshList) {
        this.gooyeshList = gooyeshList;
    }

    @Override
    public int getItemCount() {
        return gooyeshList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        Gooyesh item = gooyeshList.get(position);
        // Only the name is shown, while the whole item goes to the delegate on a tap.
        myViewHolder.txtTitle.setText(item.getGooyesh_name());

        // The listener is replaced on every bind, so it carries the position and item of this
        // holder's latest bind.
        myViewHolder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gooyeshDelegate.itemSelected(position,item);
            }
        });


    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_select_gooyesh, viewGroup, false);

        return new MyViewHolder(v);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ctxtTitle)
        CustomTextView txtTitle;
        @BindView(R.id.layoutRoot)
        ViewGroup layoutRoot;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setGooyeshDelegate(GooyeshDelegate gooyeshDelegate) {
        this.gooyeshDelegate = gooyeshDelegate;
    }

    /**
     * Its single callback gets the tapped row's position and entry.
     */
    public interface GooyeshDelegate{
        void itemSelected(int position, Gooyesh holdItemGooyesh);
    }
}

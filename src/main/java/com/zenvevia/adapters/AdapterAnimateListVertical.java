/*
 * Binds a list of image-and-title items into inflated rows for a RecyclerView. Each row's image is
 * loaded through Glide as a circle, and the row slides in with an animation every time it is
 * bound. A tap on a row's root layout goes to the listener given at construction, along with the
 * item and its position.
 */
package com.zenvevia.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenvevia.Holder.HoldItemAnimate;
import com.zenvevia.R;

import java.util.ArrayList;

public class AdapterAnimateListVertical extends RecyclerView.Adapter<AdapterAnimateListVertical.MyViewHolder> {

    /**
     * The list is kept by reference rather than copied, so the owner's later edits appear only
     * after the adapter is notified of them.
     */
    ArrayList<HoldItemAnimate> items ;
    Context context;
    AdapterAnimateListner listener ;
    Animation fadeInAnimation ;

    public AdapterAnimateListVertical(Context context, ArrayList<HoldItemAnimate> items, AdapterAnimateListner listener) {
        this.context = context ;
        this.items = items ;
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        fadeInAnimation.setDuration(700);

        this.listener = listener ;
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // The placeholder keeps the image slot transparent until Glide finishes loading the parsed
        // URL.
        final HoldItemAnimate item = items.get(position);
        String imgUrl = item.getImgUrl();
        Glide
                .with(context)
                .load(Uri.parse(imgUrl))
                .apply(new RequestOptions().placeholder(R.drawable.transparent).circleCrop())
                .into(holder.image);
        holder.title.setText(item.getTitle());

        // A fresh 300 ms animation is loaded and started on every bind, so a row replays it each
        // time it is rebound or scrolls back into view.
        Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.left_to_right);
        animation.setDuration(300);
        holder.itemView.startAnimation(animation);

        // The listener gets the position captured when this row was bound, paired with the item
        // read at that same index.
        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                listener.itemSelected(item,position);

            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The view is inflated with attachToRoot false because RecyclerView adds the row itself.
        // The layout must contain imgMain, txtTitle and layoutRoot for the holder's lookups.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anim_grid, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Looks up the three child views once per row, so later binds reuse them instead of searching
     * the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView image ;
        TextView title ;
        ViewGroup layoutRoot;

        public MyViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgMain);
            title = itemView.findViewById(R.id.txtTitle);
            layoutRoot = itemView.findViewById(R.id.layoutRoot);
        }
    }

    /**
     * Implemented by the owner to react when a row's root layout is tapped.
     */
    public interface AdapterAnimateListner
    {
        void itemSelected(HoldItemAnimate item , int position);

    }
}

/*
 * Pages a ViewPager through Slides, one page per slide, with each image loaded from a fixed media
 * base URL. instantiateItem inflates item_slide_main, adds it to the container and returns that
 * same view as the page key. isViewFromObject compares that key by identity, and destroyItem
 * removes it. Tapping a page passes its Slides to the SlideDelegate.
 */
package com.zenvevia.parent.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenvevia.R;
import com.zenvevia.parent.retro.holders.Slides;

import java.util.ArrayList;

public class AdapterSlideMain extends PagerAdapter {


    public interface SlideDelegate {
        void slideClicked(Slides slides);
    }

    ArrayList<Slides> slides;
    Context context;
    SlideDelegate delegate;

    public AdapterSlideMain(Context context, ArrayList<Slides> slides, boolean showLoadingDialog, SlideDelegate delegate) {
        this.slides = new ArrayList<>();
        this.slides = slides;
        this.context = context;

        this.delegate = delegate;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {

        // A null list throws inside the try, so the pager sees zero pages instead of crashing.
        int count = 0;
        try {
            count = slides.size();
        } catch (Exception e) {
        }

        return count;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View itemView = inflater.inflate(R.layout.item_slide_main, container, false);
        ImageView imageView = itemView.findViewById(R.id.image_display);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is fixed when the page is created, and the list is read at that
                // index at tap time.
                delegate.slideClicked(slides.get(position));
            }
        });
        // Any exception while building the URI or starting the load is swallowed, so the page is
        // still added, just without its image.
        try {
            Uri uri = Uri.parse("https://media.example/" + slides.get(position).getImage_main());
            Glide.with(context).load(uri).apply(new RequestOptions().placeholder(R.drawable.placeholder_images)).into(imageView);
        } catch (Exception e) {
        }
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so a reference comparison is
        // enough.
        return view == o;
    }
}

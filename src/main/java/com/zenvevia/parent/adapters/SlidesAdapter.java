/*
 * Supplies ViewPager pages that each show one image, taken either from drawable resource IDs or
 * from URL strings, depending on which constructor built the adapter. Which source is used depends
 * on whether imageUrls is null: getCount and instantiateItem both check it, so exactly one of the
 * two arrays is expected to be set. Each page is inflated from R.layout.slide and added to the
 * container in instantiateItem, then removed in destroyItem. The inflated view itself serves as
 * the page key, which isViewFromObject compares by identity.
 */
package com.zenvevia.parent.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenvevia.R;

public class SlidesAdapter extends PagerAdapter {
    Context context;
    String[] imageUrls;
    int[] imageResIds;
    LayoutInflater inflater;

    public SlidesAdapter(Context context,int[] drawables) {
        this.context = context;
        this.imageResIds = drawables;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public SlidesAdapter(Context context,String[] imagesURls) {
        this.context = context;
        this.imageUrls = imagesURls;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null imageUrls means the resource constructor was used, so the count comes from
        // imageResIds.
        return imageUrls == null ? imageResIds.length : imageUrls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = inflater.inflate(R.layout.slide, container, false);
        ImageView imageView = itemView.findViewById(R.id.imageView);
        if (imageUrls == null){
            imageView.setImageResource(imageResIds[position]);
        }else {
            // Glide loads the URL asynchronously and shows the placeholder drawable until the
            // image arrives.
            Glide.with(context)
                    .load(Uri.parse(imageUrls[position]))
                    .apply(new RequestOptions().placeholder(R.drawable.placeholder_images))
                    .into(imageView);
        }
        // The page is attached here because the pager expects instantiateItem to add the view it
        // returns to the container.
        container.addView(itemView);

        //listening to image click
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is zero-based, so the first slide reports as image 1.
                Toast.makeText(context, "you clicked image " + (position + 1), Toast.LENGTH_SHORT).show();
            }
        });

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}

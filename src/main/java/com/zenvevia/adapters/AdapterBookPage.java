/*
 * Feeds a ViewPager with one spread per story page, and each spread has a right side and a left
 * side. Each side shows either scrollable text or an image loaded through Glide. instantiateItem
 * inflates the spread, fills both sides, adds the view to the container itself and returns that
 * same view as the page key. destroyItem removes it and isViewFromObject compares by identity, so
 * these three must stay in step. Errors while filling are logged, and the partly filled view is
 * still added.
 */
package com.zenvevia.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenvevia.R;
import com.zenvevia.helper.FileLog;
import com.zenvevia.networking.HoldStoryPage;
import com.zenvevia.views.CustomTextView;

import java.util.ArrayList;

public class AdapterBookPage extends PagerAdapter {

    ArrayList<HoldStoryPage> pages ;
    Context context;

    public AdapterBookPage(Context context, ArrayList<HoldStoryPage> pages) {
        this.pages = pages ;
        this.context = context;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        container.removeView((View) object);

    }

    @Override
    public int getCount() {
        // If reading the size throws, for example when the list is null, the pager reports zero
        // pages.
        int count = 0 ;


        try {

            count = pages.size();


        } catch (Exception e) {


        }
        return count;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {

        // instantiateItem returns the page view itself, so plain identity is the match.
        return view == object;
    }

    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, int position) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated without attaching, and it is added to the container only after both
        // sides are filled.
        View view = layoutInflater.inflate(R.layout.item_read_book, container, false);
        HoldStoryPage holdStoryPage = null ;
        try {

            holdStoryPage = pages.get(position);

            CustomTextView rightText = view.findViewById(R.id.rightText);
            CustomTextView leftText = view.findViewById(R.id.leftText);
            CustomTextView txtRightPage = view.findViewById(R.id.txtRightPage);
            CustomTextView txtLeftPage = view.findViewById(R.id.txtLeftPage);
            ImageView rightImage = view.findViewById(R.id.rightImage);
            ImageView leftImage = view.findViewById(R.id.leftImage);
            ScrollView rightScrollView = view.findViewById(R.id.rightScrollView);
            ScrollView leftScrollView = view.findViewById(R.id.leftScrollView);
            // Each spread prints two numbers: the right side gets 2n-1 and the left gets 2n. So
            // page number 3 shows 5 on the right and 6 on the left.
            txtRightPage.setText(String.valueOf(holdStoryPage.getPagenumber()*2-1));
            txtLeftPage.setText(String.valueOf(holdStoryPage.getPagenumber()*2));

            // Type 0 puts text in the scroll view and hides the image. Any other value hides the
            // scroll view and loads the right image URL instead.
            if(holdStoryPage.getRight_type() == 0){ // this is for text

                rightText.setText(holdStoryPage.getRight_content());
                rightImage.setVisibility(View.GONE);
                rightScrollView.setVisibility(View.VISIBLE);

            }else {

                Glide
                        .with(context)
                        .load(Uri.parse(holdStoryPage.getRight_imageFullurl()))
                        .apply(new RequestOptions().placeholder(R.drawable.transparent).centerCrop())
                        .into(rightImage);
                rightImage.setVisibility(View.VISIBLE);
                rightScrollView.setVisibility(View.GONE);

            }

            // The left side follows the same rule with its own type, content and image URL, so one
            // spread can pair text with an image.
            if(holdStoryPage.getLeft_type() == 0){ // this is for text

                leftText.setText(holdStoryPage.getLeft_content());
                leftImage.setVisibility(View.GONE);
                leftScrollView.setVisibility(View.VISIBLE);

            }else {

                Glide
                        .with(context)
                        .load(Uri.parse(holdStoryPage.getLeft_image_Full_url()))
                        .apply(new RequestOptions().placeholder(R.drawable.transparent).centerCrop())
                        .into(leftImage);
                leftImage.setVisibility(View.VISIBLE);
                leftScrollView.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            // Any failure while filling is logged with the exception message, such as a position
            // outside the list or a missing child view. Execution then falls through, so the view
            // is still added blank or partly filled.
            FileLog.e("AdapterBookPage", Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
        }

        // Adding the view here and returning that same view is what lets destroyItem cast the
        // object back to a View and remove it.
        container.addView(view);
        return view ;

    }
}

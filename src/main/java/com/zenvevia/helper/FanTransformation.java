/*
 * Cancels a ViewPager's horizontal slide so pages stay in place while changing fade and
 * Y-rotation.
 */
package com.zenvevia.helper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class FanTransformation implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        // For example, at position -0.5 a page is half faded and rotated -45 degrees.
        page.setTranslationX(-position*page.getWidth());
        page.setPivotX(page.getWidth()/2);
        page.setPivotY(page.getHeight()/2);
        page.setCameraDistance(20000);
       if(position<-1){
           page.setAlpha(0f);
       }else if(position<=0) {
           page.setAlpha(1f-Math.abs(position));
           page.setRotationY(-90*Math.abs(position));
       }else if(position<=1){
           page.setAlpha(1f);
       }else{
           page.setAlpha(0f);
       }
    }
}

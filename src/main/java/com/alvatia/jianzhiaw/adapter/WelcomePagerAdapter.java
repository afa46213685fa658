/*
 * Pager adapter whose pages are the given ImageViews themselves. instantiateItem adds the view at
 * that position to the container and returns it as the page key, which is why isViewFromObject
 * compares by identity, and destroyItem removes that same view.
 */
package com.alvatia.jianzhiaw.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class WelcomePagerAdapter extends PagerAdapter {

    private List<ImageView> imageViews;

    public WelcomePagerAdapter(List<ImageView> imageViews) {
        this.imageViews = imageViews;
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(imageViews.get(position));
        return imageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(imageViews.get(position));
    }
}

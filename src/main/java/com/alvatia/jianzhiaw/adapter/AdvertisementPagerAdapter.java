/*
 * Pager adapter that shows a fixed list of ImageViews as advertisement pages. It starts an
 * asynchronous image load for each page as it is created, and adds or removes the view itself in
 * the container.
 */
package com.alvatia.jianzhiaw.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.domain.Advertisement;

import java.lang.ref.SoftReference;
import java.util.List;

public class AdvertisementPagerAdapter extends PagerAdapter {

    private List<ImageView> imageViews;

    public AdvertisementPagerAdapter(List<ImageView> imageViews) {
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
        ImageView img = imageViews.get(position);
        // Each ImageView must already carry its Advertisement as its tag; the thumbnail URL is
        // built from it, and the view is passed to the loader wrapped in a SoftReference.
        App.getImageLoader().showImageAsyn(new SoftReference<>(img), "https://server.example/" + ((Advertisement) img.getTag()).getThumbnail().getUrl(),
                R.drawable.icon_login_logo);
        container.addView(imageViews.get(position));
        return imageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(imageViews.get(position));
    }
}

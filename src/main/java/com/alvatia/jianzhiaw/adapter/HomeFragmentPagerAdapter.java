package com.alvatia.jianzhiaw.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页FragmentPagerAdapter
 */
public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * This is the caller's list, not a copy. List order is page order.
     */
    private List<Fragment> fragments;

    /**
     * Construct a HomeFragmentPagerAdapter by using the specific
     * {@link FragmentManager} and the given {@link Fragment}s.
     *
     * @param fm the {@link FragmentManager} which the adapter binds to
     * @param fs the {@link List} of {@link Fragment}s instances which the
     *           adapter binds to
     */
    public HomeFragmentPagerAdapter(FragmentManager fm, List<Fragment> fs) {
        super(fm);
        fragments = fs;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
        // positions must keep mapping to the same fragment.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

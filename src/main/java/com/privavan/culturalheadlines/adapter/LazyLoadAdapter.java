/*
 * Pages a fixed list of fragments: page n is fragments.get(n) and the page count is the list size.
 * The list given to the constructor therefore sets both the order and the number of home pages.
 */
package com.privavan.culturalheadlines.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The home pager: one page per fragment of the list, in its order.
 */
public class LazyLoadAdapter extends FragmentPagerAdapter {

    /**
     * The list is kept as given, not copied, so changes made to it later change the pages the
     * adapter reports.
     */
    private List<Fragment> fragments;

    public LazyLoadAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

/*
 * Serves the three tabs of a video detail screen from a list of titles and hands each title to its
 * page. Position 0 is a SPDetail_dirFragment, position 1 a SP_introductionFragment, and position 2
 * or any later position a SP_commentFragment.
 */
package com.privavan.culturalheadlines.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.privavan.culturalheadlines.fragment.sp.SPDetail_dirFragment;
import com.privavan.culturalheadlines.fragment.sp.SP_commentFragment;
import com.privavan.culturalheadlines.fragment.sp.SP_introductionFragment;

import java.util.List;

public class SP_Detail_SubPagerAdapter extends FragmentPagerAdapter {

    private String po;
    private List<String> titles;//标题




    public SP_Detail_SubPagerAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Only stores po and notifies; pages FragmentPagerAdapter has already created are kept,
     * because getItemPosition keeps its default.
     */
    public void setrefresh(String po) {
        this.po = po;
        notifyDataSetChanged();
       Log.i("==","setrefresh:");

    }


    @Override
    public int getCount() {
        return titles.size();
    }

    /**
     * Passes straight to FragmentPagerAdapter, which reuses a fragment already attached for this
     * position's item id and calls getItem only when none exists.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }




    @Override
    public Fragment getItem(int position) {
        Log.i("==","getItem:");
        Bundle b = new Bundle();


        b.putString("title", titles.get(position));//把标题传递给fragment显示用

        return  position==0?SPDetail_dirFragment.getInstance(b):(position==1?SP_introductionFragment.getInstance(b):SP_commentFragment.getInstance(b));
    }


}

/*
 * Builds one SPFragment per video column, tells each its column id, and uses the column name as
 * the tab title. notifyDataSetChanged, getItemId and getItemPosition work together so that a
 * refreshed column list drops the pages already shown and rebuilds them from the new list.
 */
package com.privavan.culturalheadlines.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.privavan.culturalheadlines.bean.VideoMenuBean;
import com.privavan.culturalheadlines.fragment.sp.SPFragment;

import java.util.List;

public class Fragment_second_PagerAdapter extends FragmentPagerAdapter {

    private String po;
    private List<VideoMenuBean> titles;//标题
    /**
     * Counts how many more getItemPosition calls answer POSITION_NONE; it is set to the page count
     * on each notify and counted down by ViewPager's checks.
     */
    private int mChildCount = 0;



    public Fragment_second_PagerAdapter(FragmentManager fm, List<VideoMenuBean> titles) {
        super(fm);
        this.titles = titles;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getColumnName();
    }

    public void setrefresh(String po) {
        this.po = po;
        notifyDataSetChanged();
       Log.i("==","setrefresh:");

    }


    @Override
    public int getCount() {
        return titles.size();
    }


    @Override
    public Fragment getItem(int position) {
        Log.i("==","getItem:");
        Bundle b = new Bundle();

        // getId() is made a String here by concatenation, while getItemId uses the same value as a
        // long.
        b.putString("title", titles.get(position).getId()+"");//把栏目id传递给fragment
        return SPFragment.getInstance(b);


    }

    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    /**
     * Pages are kept by column id, so a refreshed list asks getItem for a column that is new at
     * its position instead of reattaching the old column's page.
     */
    @Override
    public long getItemId(int position) {
        return titles.get(position).getId();
    }

    //刷新后让每个已有页面都重新创建
    @Override
    public int getItemPosition(Object object) {
        // Example: after a notify with 3 columns, the first 3 checks return POSITION_NONE, and
        // once the count reaches 0 the default answer applies again.
        if ( mChildCount > 0) {
            mChildCount --;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }


}

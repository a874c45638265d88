/*
 * Supplies the tabs of a paged news screen from a list of ZXMenuBean columns: the column name
 * becomes the tab title and the column id is handed to each page's fragment. The last column
 * always gets a ZXJXSPFragment and every earlier column gets a ZXNewsFragment.
 */
package com.privavan.culturalheadlines.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.privavan.culturalheadlines.bean.ZXMenuBean;
import com.privavan.culturalheadlines.fragment.zx.ZXJXSPFragment;
import com.privavan.culturalheadlines.fragment.zx.ZXNewsFragment;

import java.util.ArrayList;

public class Fragment_first_PagerAdapter extends FragmentPagerAdapter {

    private String po;
    private ArrayList<ZXMenuBean> titles;//标题



    public Fragment_first_PagerAdapter(FragmentManager fm, ArrayList<ZXMenuBean> titles) {
        super(fm);
        this.titles = titles;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getColumnName();
    }

    /**
     * notifyDataSetChanged updates the tab count and titles, but the default getItemPosition keeps
     * the pages FragmentPagerAdapter has already created.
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

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }




    @Override
    public Fragment getItem(int position) {
        Log.i("==","getItem:");
        // Example: with 5 columns, position 4 yields a ZXJXSPFragment and positions 0 to 3 yield
        // ZXNewsFragment pages.
        Bundle b = new Bundle();


        b.putString("title", titles.get(position).getColumnId());//把栏目id传递给fragment

        //最后一页是精选视频，其余是资讯
        return  position==titles.size()-1?ZXJXSPFragment.getInstance(b):ZXNewsFragment.getInstance(b);
    }


}

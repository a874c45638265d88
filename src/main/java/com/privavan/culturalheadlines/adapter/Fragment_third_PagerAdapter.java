/*
 * Feeds a paged screen of personal sections from a plain list of tab titles and passes each title
 * to its page. The page type is fixed by position, not by title.
 */
package com.privavan.culturalheadlines.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.privavan.culturalheadlines.fragment.mine.Mine_CollectionFragment;
import com.privavan.culturalheadlines.fragment.mine.Mine_CommentFragment;
import com.privavan.culturalheadlines.fragment.mine.Mine_MessageFragment;

import java.util.ArrayList;

public class Fragment_third_PagerAdapter extends FragmentPagerAdapter {

    private String po;
    private ArrayList<String> titles;//标题





    public Fragment_third_PagerAdapter(FragmentManager fm, ArrayList<String> titles) {
        super(fm);
        this.titles = titles;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Stores po and calls notifyDataSetChanged; getItemPosition is not overridden, so pages
     * already created stay in place.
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
    public Fragment getItem(int position) {
        Log.i("==","getItem:");
        Bundle b = new Bundle();


        b.putString("title", titles.get(position));//把标题传递给fragment显示用
        // Position 2 gives Mine_CommentFragment, position 3 gives Mine_MessageFragment, and every
        // other position, such as 0, 1 or 4, gives Mine_CollectionFragment.
        return  position==2?Mine_CommentFragment.getInstance(b):(position==3?Mine_MessageFragment.getInstance(b):Mine_CollectionFragment.getInstance(b));

    }




}

/*
 * Loads the video columns through the columnListAction hook and, in setPages, parses the answer
 * into VideoMenuBean tabs: each bean's name goes into the inherited columnNames, and the gathered
 * beans back a new pager adapter on the inherited viewpager.
 */
package com.privavan.culturalheadlines.fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privavan.culturalheadlines.adapter.Fragment_second_PagerAdapter;
import com.privavan.culturalheadlines.bean.VideoMenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频: the video columns as tabs over their pages, under the search bar.
 */
public class index_second_Fragment extends index_first_Fragment {

    /**
     * Every bean that setPages receives is appended here, and the pager adapter is built over this
     * list.
     */
    private ArrayList<VideoMenuBean> tablist = new ArrayList<>();

    public static index_second_Fragment newInstance(String param1) {
        index_second_Fragment fragment = new index_second_Fragment();
        return fragment;
    }

    @Override
    protected String columnListAction() {
        return "getVideoColumnList";
    }

    @Override
    protected void setPages(String data) {
        List<VideoMenuBean> rs2 = new Gson().fromJson(data, new TypeToken<List<VideoMenuBean>>() {
        }.getType());
        tablist.addAll(rs2);
        for (VideoMenuBean bean : rs2) {
            columnNames.add(bean.getColumnName());
        }
        viewpager.setAdapter(new Fragment_second_PagerAdapter(getChildFragmentManager(), tablist));
    }
}

/*
 * Builds a screen of column tabs over a ViewPager, with a search bar that opens SearchActivity.
 * onCreateView inflates the layout, finds the views and starts the request for the column list.
 * When the reply has code "200", setPages fills tablist and columnNames and sets the pager
 * adapter, and only then initMagicIndicator builds the tab strip from columnNames and binds it to
 * the pager. The two protected methods, columnListAction and setPages, are where a subclass can
 * use another request action and another kind of page.
 */
package com.privavan.culturalheadlines.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privavan.culturalheadlines.R;
import com.privavan.culturalheadlines.activity.search.SearchActivity;
import com.privavan.culturalheadlines.adapter.Fragment_first_PagerAdapter;
import com.privavan.culturalheadlines.bean.ZXMenuBean;
import com.privavan.culturalheadlines.myutil.AppUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 资讯: the news columns as tabs over their pages, under the search bar. index_second_Fragment
 * shows the video columns the same way.
 */
public class index_first_Fragment extends Fragment implements View.OnClickListener {

    /**
     * Protected, so a subclass's setPages can set its own adapter on it.
     */
    protected ViewPager viewpager;
    private MagicIndicator magicIndicator;

    private View view;

    private LinearLayout ll_search;

    /**
     * The parsed columns handed to the pager adapter. The order of the tabs matches the order of
     * the pages.
     */
    private ArrayList<ZXMenuBean> tablist = new ArrayList<>();

    /**
     * The tab texts, one per column in the same order as tablist, so tab i selects page i.
     */
    protected List<String> columnNames = new ArrayList<>();

    /**
     * Returns a fresh fragment with no arguments bundle attached.
     */
    public static index_first_Fragment newInstance(String param1) {
        index_first_Fragment fragment = new index_first_Fragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated and the views are found before the request starts, so the
        // callback always has viewpager and magicIndicator to fill.
        view = inflater.inflate(R.layout.fragment_first, null);
        initView();
        // The reply comes back later, so the view is returned with no pages and no tabs until
        // then.
        postMenuList();
        return view;
    }

    private void initView() {
        ll_search = view.findViewById(R.id.ll_search);
        viewpager = view.findViewById(R.id.viewpager);
        magicIndicator = view.findViewById(R.id.magic_indicator);

        ll_search.setOnClickListener(this);
    }

    /**
     * The request action, used both as the URL's path segment and as the input to the sign. A
     * subclass can override it to load other columns with the same code.
     */
    protected String columnListAction() {
        return "getFColumnList";
    }

    /**
     * The columns' pages, from the data of the column list.
     */
    protected void setPages(String data) {
        // The anonymous TypeToken subclass keeps the List<ZXMenuBean> element type at run time, so
        // Gson builds ZXMenuBean objects and not maps.
        List<ZXMenuBean> rs2 = new Gson().fromJson(data, new TypeToken<List<ZXMenuBean>>() {
        }.getType());
        // Appends rather than replaces, so both lists grow by one entry for each parsed column.
        tablist.addAll(rs2);
        for (ZXMenuBean bean : rs2) {
            columnNames.add(bean.getColumnName());
        }
        // The child fragment manager scopes the column pages to this fragment, not to the
        // activity.
        viewpager.setAdapter(new Fragment_first_PagerAdapter(getChildFragmentManager(), tablist));
    }

    /**
     * Loads the columns; the tabs and pages are built once they are there.
     */
    private void postMenuList() {
        // Milliseconds since the epoch, as decimal text. The same value goes into the sign and the
        // URL, so the two stay matched.
        String timestamp = String.valueOf(System.currentTimeMillis());
        final String cmd = columnListAction();
        // The sign is computed by AppUtil.toSign over the action and the timestamp.
        String sign = AppUtil.toSign(cmd, timestamp);
        // With the default action the path is content/getFColumnList.show, followed by uid,
        // timestamp, sign and token as query parameters. When no token is stored, Hawk returns the
        // default and the token parameter is empty.
        String urlexecute = "content/" + cmd + ".show?uid=" + AppUtil.uid + "&timestamp=" + timestamp + "&sign=" + sign + "&token=" + Hawk.get("token", "");
        // Tagging the request with this fragment lets it be cancelled later by that tag through
        // OkGo.
        OkGo.<String>get(AppUtil.MyURL + urlexecute)//
                .tag(this)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==", "==获取栏目列表==" + response.body());
                        JSONObject jsonObject = JSONObject.parseObject(response.body());
                        // Any code other than "200" leaves the screen without pages or tabs, and
                        // no retry is made.
                        if (jsonObject.getString("code").equals("200")) {
                            setPages(jsonObject.getString("data"));
                            // Must follow setPages: the tab count comes from columnNames, and the
                            // binding needs the pager's adapter in place.
                            initMagicIndicator();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Does nothing beyond the default, so a failed request also leaves the
                        // tabs empty.
                        super.onError(response);
                    }
                });
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // The navigator asks this adapter for the tab count, a title view per index and one
        // indicator.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Read when the navigator builds its tabs, so columnNames must already be filled.
                return columnNames.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.blank68));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.red_d9));
                // The title fades from the blank68 color to red_d9 as its page becomes selected.
                colorTransitionPagerTitleView.setText(columnNames.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so the click listener can use it; clicking tab i shows
                        // page i.
                        viewpager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the underline as wide as the tab's text, not the whole
                // tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.red_d9));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the two both ways: swiping the pager moves the tab strip, and tab clicks change
        // the page through the listener above.
        ViewPagerHelper.bind(magicIndicator, viewpager);
        // Starts on the first column, so the first tab is selected when the strip first appears.
        viewpager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                // Only the search bar is registered with this listener, so every other id falls
                // through to the default case.
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            default:
                break;
        }
    }
}

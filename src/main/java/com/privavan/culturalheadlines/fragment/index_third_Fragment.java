/*
 * Shows the user's personal page: a header with nickname and avatar taken from the session JSON
 * stored in Hawk under "usersession", above a two-tab pager whose pages come from
 * Fragment_third_PagerAdapter. onCreateView inflates the layout, binds views and click handlers,
 * then fills the tab list that both the pager adapter and the MagicIndicator navigator read by
 * index. When the fragment becomes visible it darkens the status bar text and, if a session string
 * is stored, parses it into userBean to fill the header. onResume parses the session again, and
 * when it is empty it switches MainActivity's pager to its first page.
 */
package com.privavan.culturalheadlines.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.privavan.culturalheadlines.R;
import com.privavan.culturalheadlines.activity.MainActivity;
import com.privavan.culturalheadlines.activity.mine.Mine_Personal_informationActivity;
import com.privavan.culturalheadlines.activity.mine.Mine_SettingActivity;
import com.privavan.culturalheadlines.adapter.Fragment_third_PagerAdapter;
import com.privavan.culturalheadlines.bean.UserBean;
import com.privavan.culturalheadlines.myutil.StringUtils;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class index_third_Fragment extends Fragment implements View.OnClickListener {

    private ViewPager viewpager;
    private MagicIndicator magicIndicator;

    private View view;

    private ArrayList<String> tablist = new ArrayList<>();

    private LinearLayout ll_grxx;

    private ImageView img_setting, img_user_pic;

    private TextView tv_nickname;

    /**
     * Parsed session user, replaced on each visible hint that finds a stored session and on each
     * onResume.
     */
    private UserBean userBean;


    /**
     * Creates a new instance of this fragment.
     *
     * @param param1 not used.
     * @return A new instance of index_third_Fragment.
     */
    public static index_third_Fragment newInstance(String param1) {
        // No arguments bundle is attached, so the fragment takes nothing from its caller.
        index_third_Fragment fragment = new index_third_Fragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept in the field because initView looks up every child view
        // through it.
        view = inflater.inflate(R.layout.fragment_third, null);
        // initView must run first, because initData and initMagicIndicator use the viewpager and
        // magicIndicator fields it binds.
        initView();
        initData();


        return view;
    }

    private void initView() {
        ll_grxx = view.findViewById(R.id.ll_grxx);
        viewpager = view.findViewById(R.id.viewpager);
        magicIndicator = view.findViewById(R.id.magic_indicator);

        img_setting = view.findViewById(R.id.img_setting);
        img_user_pic = view.findViewById(R.id.img_user_pic);
        tv_nickname = view.findViewById(R.id.tv_nickname);

        // Both listeners route to this fragment's onClick, which dispatches by view id.
        ll_grxx.setOnClickListener(this);
        img_setting.setOnClickListener(this);

    }

    private void initData() {

        // The order added here is the tab order. Both the pager adapter and the navigator read
        // this same list, so titles and pages stay aligned by index. A recreated view starts it
        // over.
        tablist.clear();
        tablist.add("我的收藏");
        tablist.add("浏览历史");

        //通过fragment对viewpager进行适配
        Fragment_third_PagerAdapter fragment_third_pagerAdapter = new Fragment_third_PagerAdapter(getChildFragmentManager(), tablist);
        viewpager.setAdapter(fragment_third_pagerAdapter);

        // Runs after setAdapter so that the setCurrentItem(0) at its end has pages to select.
        initMagicIndicator();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the change to visible does work, and hiding the fragment changes nothing.
        if (isVisibleToUser) {
            StatusBarUtil.setDarkMode(getActivity());//状态栏字体为灰色
            // Hawk returns the default "" when nothing is stored, so the header is filled only for
            // a non-empty session string, and otherwise it keeps what it showed before.
            if (!Hawk.get("usersession", "").equals("")) {
                userBean = new Gson().fromJson(Hawk.get("usersession", ""), UserBean.class);

                tv_nickname.setText(userBean.getNickname());

                // An empty avatar skips loading and leaves the current image; otherwise Glide
                // shows the noimage placeholder while loading and crops the result to a circle.
                if (!StringUtils.isEmpty(userBean.getAvatar())) {
                    Glide.with(this).load(userBean.getAvatar())
                            .apply(new RequestOptions().placeholder(R.mipmap.noimage).circleCrop()).into(img_user_pic);

                }

            }
        }
    }

    private void initMagicIndicator() {


        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles evenly across the indicator's width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Gives 2 once initData has added both titles.
                return tablist == null ? 0 : tablist.size();
            }


            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title fades between blank68 and red_d9 as the pager scrolls; index is final
                // so the click listener can capture it and move the pager to that page.
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.blank68));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.red_d9));
                colorTransitionPagerTitleView.setText(tablist.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewpager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT sizes the underline to the title text, drawn in the same
                // colour as a selected title.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.red_d9));
                return indicator;
            }

        });

        magicIndicator.setNavigator(commonNavigator);
        // bind passes the pager's scroll and selection events to the indicator, so swiping and
        // tapping stay in step.
        ViewPagerHelper.bind(magicIndicator, viewpager);

        viewpager.setCurrentItem(0);

    }


    @Override
    public void onClick(View v) {
        // Views other than the info row and the settings icon fall to default and do nothing.
        switch (v.getId()) {
            case R.id.ll_grxx:
                startActivity(new Intent(getActivity(), Mine_Personal_informationActivity.class));
                break;
            case R.id.img_setting:
                startActivity(new Intent(getActivity(), Mine_SettingActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no stored session the host's pager goes back to its first page; the cast requires
        // the host to be a MainActivity.
        if (StringUtils.isEmpty(Hawk.get("usersession", ""))) {
            ((MainActivity) getActivity()).viewPager.setCurrentItem(0);
        }

        // Gson returns null for the empty string that Hawk gives when no session is stored, which
        // the null check below covers.
        userBean = new Gson().fromJson(Hawk.get("usersession", ""), UserBean.class);

        if (userBean != null) {
            // Only the nickname is refreshed here; the avatar is loaded only in
            // setUserVisibleHint.
            tv_nickname.setText(userBean.getNickname());

        }
    }
}

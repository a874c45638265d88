/*
 * Shows one column of videos: a header with up to five featured series above a paged, sortable
 * video list whose entries open SPDetailActivity. The "title" argument is the column id that both
 * requests send. postList fills selectedSeriesBeans and initlanmusp maps them onto the header
 * slots, while postVideoList appends pages of ten to videoListBeanArrayList, the adapter's data.
 * pageindex and searchSort hold paging and sort state across refresh, load-more and the new/hot
 * tabs. onResume clears and reloads both requests, and GSYVideoManager follows pause and resume.
 */
package com.privavan.culturalheadlines.fragment.sp;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privavan.culturalheadlines.R;
import com.privavan.culturalheadlines.activity.sp.SPDetailActivity;
import com.privavan.culturalheadlines.adapter.VideListAdapter;
import com.privavan.culturalheadlines.bean.SelectedSeriesBean;
import com.privavan.culturalheadlines.bean.VideoListBean;
import com.privavan.culturalheadlines.myutil.AppUtil;
import com.privavan.culturalheadlines.myutil.SpaceItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SPFragment#getInstance} factory method to
 * create an instance of this fragment.
 */
public class SPFragment extends Fragment implements View.OnClickListener {
    private View view;
    private String mTitle = "";
    private VideListAdapter jxspListAdapter;
    private RelativeLayout activityListVideo;
    /**
     * True while the device is in landscape; onConfigurationChanged sets it and the scroll
     * listener reads it.
     */
    boolean mFull;
    /**
     * Created in initView; the scroll listener asks it for the first and last visible positions.
     */
    LinearLayoutManager linearLayoutManager;
    private SwipeMenuRecyclerView recyclerView;
    private FrameLayout videoFullContainer;
    private View view_head;
    private LinearLayout ll_one, ll_two, ll_three, ll_four, ll_spmenu_main, ll_sub_one, ll_sub_two, ll_refsh;
    private TextView tv_summry, tv_new, tv_hot;
    private ImageView img_four, img_one, img_three, img_two, img_head;
    private TextView tv_title_one, tv_title_two, tv_title_three, tv_title_four, tv_overflg_one, tv_overflg_two, tv_overflg_three, tv_overflg_four,
            tv_pname_one, tv_pname_two, tv_pname_three, tv_pname_four, tv_readCount_one, tv_readCount_two, tv_readCount_three, tv_readCount_four;
    /**
     * Page number sent as pageNum, starting at 1. Refresh, the tabs and onResume reset it to 1,
     * load-more raises it and a failed list request lowers it again.
     */
    private int pageindex = 1;
    /**
     * Sort code sent as searchSort: "2" for the new tab, which is the default, and "0" for the hot
     * tab.
     */
    private String searchSort = "2";
    /**
     * Featured series from the last successful postList. Index 0 feeds the big header image and
     * summary, and indexes 1 to 4 feed the four slots.
     */
    private List<SelectedSeriesBean> selectedSeriesBeans = new ArrayList<>();
    /**
     * Data for the video adapter. Requests only append, so every caller that restarts at page 1
     * clears it first.
     */
    private List<VideoListBean> videoListBeanArrayList = new ArrayList<>();
    private RefreshLayout refreshLayout;

    /**
     * The bundle becomes the fragment's arguments, so the FragmentManager can restore it when it
     * rebuilds the fragment.
     */
    public static Fragment getInstance(Bundle title) {
        SPFragment sampleFragment = new SPFragment();
        sampleFragment.setArguments(title);
        Log.i("==", "=getInstance=");
        return sampleFragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager attaches the returned view; initView
        // later finds its children through this field.
        view = inflater.inflate(R.layout.fragment_sp, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before mTitle is read, so mTitle is still "" while the listeners are set.
        // The requests that send it start from onResume, which comes after this callback.
        initView();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString("title");
        }
        initData();
        Log.i("==","==mTitle=="+mTitle);
    }


    private void initData() {

    }

    private void initView() {
        // The header is inflated without a parent and later added through addHeaderView, so its
        // children are looked up in view_head, not in the fragment view.
        view_head = LayoutInflater.from(getContext()).inflate(R.layout.view_sp_head, null);
        img_head = view_head.findViewById(R.id.img_head);
        tv_summry = view_head.findViewById(R.id.tv_summry);
        ll_one = view_head.findViewById(R.id.ll_one);
        ll_two = view_head.findViewById(R.id.ll_two);
        ll_three = view_head.findViewById(R.id.ll_three);
        ll_four = view_head.findViewById(R.id.ll_four);
        tv_title_one = view_head.findViewById(R.id.tv_title_one);
        tv_title_two = view_head.findViewById(R.id.tv_title_two);
        tv_title_three = view_head.findViewById(R.id.tv_title_three);
        tv_title_four = view_head.findViewById(R.id.tv_title_four);
        tv_overflg_one = view_head.findViewById(R.id.tv_overflg_one);
        tv_overflg_two = view_head.findViewById(R.id.tv_overflg_two);
        tv_overflg_three = view_head.findViewById(R.id.tv_overflg_three);
        tv_overflg_four = view_head.findViewById(R.id.tv_overflg_four);
        tv_pname_one = view_head.findViewById(R.id.tv_pname_one);
        tv_pname_two = view_head.findViewById(R.id.tv_pname_two);
        tv_pname_three = view_head.findViewById(R.id.tv_pname_three);
        tv_pname_four = view_head.findViewById(R.id.tv_pname_four);
        tv_readCount_one = view_head.findViewById(R.id.tv_readCount_one);
        tv_readCount_two = view_head.findViewById(R.id.tv_readCount_two);
        tv_readCount_three = view_head.findViewById(R.id.tv_readCount_three);
        tv_readCount_four = view_head.findViewById(R.id.tv_readCount_four);
        ll_spmenu_main = view_head.findViewById(R.id.ll_spmenu_main);
        ll_sub_one = view_head.findViewById(R.id.ll_sub_one);
        ll_sub_two = view_head.findViewById(R.id.ll_sub_two);
        ll_refsh = view_head.findViewById(R.id.ll_refsh);
        img_one = view_head.findViewById(R.id.img_one);
        img_two = view_head.findViewById(R.id.img_two);
        img_three = view_head.findViewById(R.id.img_three);
        img_four = view_head.findViewById(R.id.img_four);
        tv_new = view_head.findViewById(R.id.tv_new);
        tv_hot = view_head.findViewById(R.id.tv_hot);
        videoFullContainer = view.findViewById(R.id.video_full_container);
        activityListVideo = view.findViewById(R.id.activity_list_video);
        recyclerView = view.findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(30));
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        //刷新监听。
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // postVideoList only appends, so restarting at page 1 needs the old items removed
                // first. finishRefresh(2000) ends the indicator after a fixed delay, not when the
                // answer arrives.
                pageindex = 1;
                videoListBeanArrayList.clear();
                postVideoList(searchSort);
                refreshlayout.finishRefresh(2000);
            }
        });
        //加载监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                // Moves to the next page and appends to the current list. A failed request takes
                // the increment back.
                pageindex++;
                postVideoList(searchSort);
                // As with refresh, the indicator stops after a fixed 2000 ms whether or not the
                // page has arrived.
                refreshlayout.finishLoadMore(2000);
            }
        });
        recyclerView.addHeaderView(view_head);
        //跳转点击事件
        recyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // position indexes videoListBeanArrayList, and the detail screen gets the item's
                // contentId as the "contentId" extra.
                startActivity(new Intent(getActivity(), SPDetailActivity.class).putExtra("contentId", videoListBeanArrayList.get(position).getContentId()));
            }
        });
        // Built over videoListBeanArrayList, which postVideoList fills before each
        // notifyDataSetChanged.
        jxspListAdapter = new VideListAdapter(videoListBeanArrayList, getContext());
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setAdapter(jxspListAdapter);
        //播放视频处理
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                //不小于0说明有播放
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals(jxspListAdapter.TAG)
                            && (position < firstVisibleItem || position > lastVisibleItem)) {
                        if (mFull) {
                            return;
                        }
                    }
                }
            }
        });
        // The header controls and both tabs all go through onClick below.
        ll_refsh.setOnClickListener(this);
        tv_new.setOnClickListener(this);
        tv_hot.setOnClickListener(this);
        ll_one.setOnClickListener(this);
        ll_two.setOnClickListener(this);
        ll_three.setOnClickListener(this);
        ll_four.setOnClickListener(this);
        img_head.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_head:
                // Fixed slot-to-index mapping, the same as in initlanmusp. A slot shows only once
                // its series is there; the image is always shown, so it waits for its series.
                if (!selectedSeriesBeans.isEmpty()) {
                    startActivity(new Intent(getActivity(), SPDetailActivity.class).putExtra("contentId", selectedSeriesBeans.get(0).getContentId()));
                }
                break;
            case R.id.ll_one:
                // Slots one to four open the series at indexes 1 to 4.
                startActivity(new Intent(getActivity(), SPDetailActivity.class).putExtra("contentId", selectedSeriesBeans.get(1).getContentId()));
                break;
            case R.id.ll_two:
                startActivity(new Intent(getActivity(), SPDetailActivity.class).putExtra("contentId", selectedSeriesBeans.get(2).getContentId()));
                break;
            case R.id.ll_three:
                startActivity(new Intent(getActivity(), SPDetailActivity.class).putExtra("contentId", selectedSeriesBeans.get(3).getContentId()));
                break;
            case R.id.ll_four:
                startActivity(new Intent(getActivity(), SPDetailActivity.class).putExtra("contentId", selectedSeriesBeans.get(4).getContentId()));
                break;
            case R.id.ll_refsh:
                // Reloads only the featured series; the video list and its page are kept.
                postList();
                break;
            case R.id.tv_new:
                // Gives the new tab the selected style and hot the plain one, then restarts the
                // list at page 1 with sort "2".
                tv_new.setBackgroundResource(R.drawable.shape_txt_red_ff);
                tv_new.setTextColor(getContext().getResources().getColor(R.color.red_f9));
                tv_hot.setBackgroundResource(R.drawable.shape_txt_blank_ed);
                tv_hot.setTextColor(getContext().getResources().getColor(R.color.blank_57));
                // Cleared before the request because postVideoList appends to the list.
                videoListBeanArrayList.clear();
                searchSort = "2";
                pageindex = 1;
                postVideoList(searchSort);
                break;
            case R.id.tv_hot:
                // Mirror of the new tab: hot gets the selected style, and the list restarts at
                // page 1 with sort "0".
                tv_hot.setBackgroundResource(R.drawable.shape_txt_red_ff);
                tv_hot.setTextColor(getContext().getResources().getColor(R.color.red_f9));
                tv_new.setBackgroundResource(R.drawable.shape_txt_blank_ed);
                tv_new.setTextColor(getContext().getResources().getColor(R.color.blank_57));
                videoListBeanArrayList.clear();
                searchSort = "0";
                pageindex = 1;
                postVideoList(searchSort);
                break;
            default:
                break;
        }
    }
    public boolean onBackPressed() {
        // Fragments get no back-press callback, so this only runs if the host activity forwards
        // back presses to it. It returns the result of backFromWindowFull, which is true when a
        // GSY player was shown full-window and has been taken back, so the host can skip its own
        // handling.
        return StandardGSYVideoPlayer.backFromWindowFull(getActivity());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape, portrait or undefined, clears mFull.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mFull = false;
        } else {
            mFull = true;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pauses GSY playback together with the fragment; onResume resumes it.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground clears the list and reloads both requests. The list
        // request starts again from page 1 with the selected sort.
        videoListBeanArrayList.clear();
        pageindex = 1;
        // Both requests are asynchronous and run side by side. Each fills its own list, so the
        // order in which they finish does not matter.
        postList();
        postVideoList(searchSort);
        GSYVideoManager.onResume();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every GSY player when the fragment is destroyed, so playback does not outlive
        // it, and cancels its requests, so no answer reaches the destroyed views.
        GSYVideoPlayer.releaseAllVideos();
        OkGo.getInstance().cancelTag(this);
    }
    private void postList() {
        // Each request is signed with the current time in milliseconds. The URL looks like
        // "content/getSelectedSeries.show?uid=…&timestamp=…&sign=…&token=…". The token is "" when
        // Hawk has none stored.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // cmd is used both as the URL path segment and as input to toSign, so the signature is
        // bound to this command and this timestamp.
        final String cmd = "getSelectedSeries";
        String sign = AppUtil.toSign(cmd, timestamp);
        String urlexecute = "content/" + cmd + ".show?uid=" + AppUtil.uid + "&timestamp=" + timestamp + "&sign=" + sign + "&token=" + Hawk.get("token", "");
        HttpParams params = new HttpParams();
        // A column of "0" is sent as "5" for the featured series, while postVideoList sends mTitle
        // unchanged.
        if (mTitle.equals("0")) {
            params.put("columnId", "5");
        } else {
            params.put("columnId", mTitle);
        }
        // The tag lets onDestroy cancel this request with cancelTag(this).
        OkGo.<String>get(AppUtil.MyURL + urlexecute)//
                .tag(this)//
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==", "==获取文化头条视频菜单列表==" + response.body());
                        String result = response.body();
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        // Only code "200" replaces the series. Any other code, or onError, leaves
                        // the old series and header slots as they were.
                        if (jsonObject.getString("code").equals("200")) {
                            selectedSeriesBeans.clear();
                            // fastjson reads only the envelope; the "data" array is parsed by Gson
                            // into the bean list.
                            List<SelectedSeriesBean> rs2 = new Gson().fromJson(jsonObject.getString("data"), new TypeToken<List<SelectedSeriesBean>>() {
                            }.getType());
                            selectedSeriesBeans.addAll(rs2);
                            // Redraws all header slots from the new list.
                            initlanmusp();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    private void initlanmusp() {
        // Everything is hidden before the nested size checks reveal rows again, so a shorter
        // answer than last time does not keep old rows on screen.
        ll_spmenu_main.setVisibility(View.GONE);
        ll_sub_one.setVisibility(View.GONE);
        ll_sub_two.setVisibility(View.GONE);
        // The second slot of a shown row stays hidden when its series is not in this answer.
        ll_two.setVisibility(View.INVISIBLE);
        ll_four.setVisibility(View.INVISIBLE);
        // Example with three series: item 0 fills the head image and summary, and items 1 and 2
        // fill slots one and two. ll_spmenu_main and ll_sub_one become visible, ll_sub_two stays
        // gone, and slot four stays invisible.
        if (selectedSeriesBeans.size() >= 1) {
            Glide.with(this).load(selectedSeriesBeans.get(0).getCover()).apply(new RequestOptions().placeholder(R.mipmap.noimage).centerCrop()).into(img_head);
            tv_summry.setText(selectedSeriesBeans.get(0).getTitle());
        }
        if (selectedSeriesBeans.size() >= 2) {
            ll_one.setVisibility(View.VISIBLE);
            tv_title_one.setText(selectedSeriesBeans.get(1).getTitle());
            // An overflg of "0" shows "连载中"; any other value shows "已完结".
            if (selectedSeriesBeans.get(1).getOverflg().equals("0")) {
                tv_overflg_one.setText("连载中");
            } else {
                tv_overflg_one.setText("已完结");
            }
            tv_pname_one.setText(selectedSeriesBeans.get(1).getPname());
            tv_readCount_one.setText(selectedSeriesBeans.get(1).getReadCount() + "浏览量");
            Glide.with(this).load(selectedSeriesBeans.get(1).getCover()).apply(new RequestOptions().placeholder(R.mipmap.noimage).centerCrop()).into(img_one);
            // The menu block and the first row appear only when at least one slot series exists; a
            // lone head item leaves them hidden.
            ll_spmenu_main.setVisibility(View.VISIBLE);
            ll_sub_one.setVisibility(View.VISIBLE);
            if (selectedSeriesBeans.size() >= 3) {
                ll_two.setVisibility(View.VISIBLE);
                tv_title_two.setText(selectedSeriesBeans.get(2).getTitle());
                if (selectedSeriesBeans.get(2).getOverflg().equals("0")) {
                    tv_overflg_two.setText("连载中");
                } else {
                    tv_overflg_two.setText("已完结");
                }
                tv_pname_two.setText(selectedSeriesBeans.get(2).getPname());
                tv_readCount_two.setText(selectedSeriesBeans.get(2).getReadCount() + "浏览量");
                Glide.with(this).load(selectedSeriesBeans.get(2).getCover()).apply(new RequestOptions().placeholder(R.mipmap.noimage).centerCrop()).into(img_two);
                if (selectedSeriesBeans.size() >= 4) {
                    ll_three.setVisibility(View.VISIBLE);
                    tv_title_three.setText(selectedSeriesBeans.get(3).getTitle());
                    if (selectedSeriesBeans.get(3).getOverflg().equals("0")) {
                        tv_overflg_three.setText("连载中");
                    } else {
                        tv_overflg_three.setText("已完结");
                    }
                    tv_pname_three.setText(selectedSeriesBeans.get(3).getPname());
                    tv_readCount_three.setText(selectedSeriesBeans.get(3).getReadCount() + "浏览量");
                    Glide.with(this).load(selectedSeriesBeans.get(3).getCover()).apply(new RequestOptions().placeholder(R.mipmap.noimage).centerCrop()).into(img_three);
                    // The second row appears once slot three has its series. Slot four stays
                    // INVISIBLE, keeping its space, unless a fifth item exists.
                    ll_sub_two.setVisibility(View.VISIBLE);
                    if (selectedSeriesBeans.size() >= 5) {
                        ll_four.setVisibility(View.VISIBLE);
                        tv_title_four.setText(selectedSeriesBeans.get(4).getTitle());
                        if (selectedSeriesBeans.get(4).getOverflg().equals("0")) {
                            tv_overflg_four.setText("连载中");
                        } else {
                            tv_overflg_four.setText("已完结");
                        }
                        tv_pname_four.setText(selectedSeriesBeans.get(4).getPname());
                        tv_readCount_four.setText(selectedSeriesBeans.get(4).getReadCount() + "浏览量");
                        Glide.with(this).load(selectedSeriesBeans.get(4).getCover()).apply(new RequestOptions().placeholder(R.mipmap.noimage)).into(img_four);
                    }
                }
            }
        }
    }

    private void postVideoList(String searchSort) {
        // Signed and addressed like postList, but with the command getVideoList.
        String timestamp = String.valueOf(System.currentTimeMillis());
        final String cmd = "getVideoList";
        String sign = AppUtil.toSign(cmd, timestamp);
        String urlexecute = "content/" + cmd + ".show?uid=" + AppUtil.uid + "&timestamp=" + timestamp + "&sign=" + sign + "&token=" + Hawk.get("token", "");
        OkGo.<String>get(AppUtil.MyURL + urlexecute)//
                .tag(this)//
                .params("pageSize", 10)
                .params("pageNum", pageindex)
                .params("searchSort", searchSort)
                .params("columnId", mTitle)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==", "==获取文化头条视频菜单列表==" + response.body());
                        String result = response.body();
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        if (jsonObject.getString("code").equals("200")) {
                            List<VideoListBean> rs2 = new Gson().fromJson(jsonObject.getJSONObject("data").getString("list"), new TypeToken<List<VideoListBean>>() {
                            }.getType());
                            // Appends the page, so the list grows by up to ten items per
                            // load-more; an empty page changes nothing but is still notified.
                            videoListBeanArrayList.addAll(rs2);
                            jxspListAdapter.notifyDataSetChanged();
                        }else {
                            // A non-200 code leaves the list unchanged but still redraws it, so a
                            // list that was cleared before the call shows as empty.
                            jxspListAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Example: on page 2, load-more raises pageindex to 3; if that request
                        // fails it drops back to 2, and the next load-more asks for page 3 again.
                        super.onError(response);
                        // The page was not loaded, and a list cleared beforehand shows as empty.
                        pageindex--;
                        jxspListAdapter.notifyDataSetChanged();
                    }
                });
    }
}

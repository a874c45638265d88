/*
 * Shows one column's videos as a paged, pull-to-refresh list and opens a video's detail screen on
 * a tap. onViewCreated reads the column id from the "title" argument, builds the list in initView
 * and fetches page 1 through postVideoList. Pull-down resets to page 1 and empties the rows,
 * pull-up moves to the next page, and both fetch again. Each successful answer appends to
 * videoListBeanArrayList, the list the adapter was given, and then notifies the adapter.
 */
package com.privavan.culturalheadlines.fragment.zx;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privavan.culturalheadlines.R;
import com.privavan.culturalheadlines.activity.sp.SPDetailActivity;
import com.privavan.culturalheadlines.adapter.VideListAdapter;
import com.privavan.culturalheadlines.bean.VideoListBean;
import com.privavan.culturalheadlines.myutil.AppUtil;
import com.privavan.culturalheadlines.myutil.SpaceItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选视频: the featured videos of the last news column, whose id comes as the "title" argument.
 */
public class ZXJXSPFragment extends Fragment {

    private View view;

    /**
     * Column id sent as columnId; it stays empty when no arguments were set.
     */
    private String mTitle = "";

    private SwipeMenuRecyclerView recyclerView;
    private RefreshLayout refreshLayout;

    private VideListAdapter jxspListAdapter;

    /**
     * The adapter reads this very list, so rows are only added to it or cleared from it, never
     * swapped for a new list.
     */
    private List<VideoListBean> videoListBeanArrayList = new ArrayList<>();

    /**
     * One-based page number sent as pageNum: 1 after a refresh, and one higher for each load-more.
     */
    private int pageindex = 1;

    public static Fragment getInstance(Bundle bundle) {
        ZXJXSPFragment zxjxspFragment = new ZXJXSPFragment();
        zxjxspFragment.setArguments(bundle);
        Log.i("==", "=getInstance=");
        return zxjxspFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zx_news, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mTitle = arguments.getString("title");
        }
        // initView must come before postVideoList, since the answer's callback notifies the
        // adapter that initView creates.
        initView();
        postVideoList();
        Log.i("==", "==mTitle==" + mTitle);
    }

    private void initView() {
        recyclerView = view.findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        // Puts 30 pixels above every row but the first.
        recyclerView.addItemDecoration(new SpaceItemDecoration(30));
        recyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // position indexes the same list the adapter shows, so the tapped row's contentId
                // is the one passed on.
                startActivity(new Intent(getActivity(), SPDetailActivity.class).putExtra("contentId", videoListBeanArrayList.get(position).getContentId()));
            }
        });
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page 1 and an empty list, so the answer starts the rows over instead of
                // extending them.
                pageindex = 1;
                videoListBeanArrayList.clear();
                postVideoList();
                // The indicator closes after two seconds whether or not the answer has come.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pageindex++;
                postVideoList();
                refreshlayout.finishLoadMore(2000);
            }
        });
        jxspListAdapter = new VideListAdapter(videoListBeanArrayList, getContext());
        recyclerView.setAdapter(jxspListAdapter);
    }

    private void postVideoList() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        final String cmd = "getVideoList";
        String sign = AppUtil.toSign(cmd, timestamp);
        // Each request is signed for the moment it is made: the sign covers the app id, the action
        // and the timestamp that is also sent, and the saved login token, or an empty one, is
        // appended.
        String urlexecute = "content/" + cmd + ".show?uid=" + AppUtil.uid + "&timestamp=" + timestamp + "&sign=" + sign + "&token=" + Hawk.get("token", "");
        // Tagged with this fragment; asks for ten rows of page pageindex of column mTitle, with
        // searchSort 2.
        OkGo.<String>get(AppUtil.MyURL + urlexecute)//
                .tag(this)//
                .params("pageSize", 10)
                .params("pageNum", pageindex)
                .params("searchSort", "2")
                .params("columnId", mTitle)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==", "==获取精选视频列表==" + response.body());
                        JSONObject jsonObject = JSONObject.parseObject(response.body());
                        // Rows come from data.list only when code is "200"; any other code leaves
                        // the list untouched.
                        if (jsonObject.getString("code").equals("200")) {
                            List<VideoListBean> rs2 = new Gson().fromJson(jsonObject.getJSONObject("data").getString("list"), new TypeToken<List<VideoListBean>>() {
                            }.getType());
                            videoListBeanArrayList.addAll(rs2);
                            jxspListAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }
}

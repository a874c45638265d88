/*
 * Shows one news column's articles as a paged, pull-to-refresh list and opens an article's detail
 * screen on a tap. onViewCreated reads the column id from the "title" argument, builds the list in
 * initView and fetches page 1 through postList. Pull-down resets to page 1 and empties the rows,
 * and pull-up asks for the next page. The rows live in whttListBean's list, so every answer's rows
 * are appended there before the adapter is notified.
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
import com.privavan.culturalheadlines.R;
import com.privavan.culturalheadlines.activity.zx.ZXDetailActivity;
import com.privavan.culturalheadlines.adapter.JXYWListAdapter;
import com.privavan.culturalheadlines.bean.WHTTListBean;
import com.privavan.culturalheadlines.myutil.AppUtil;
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

/**
 * The articles of one news column, whose id comes as the "title" argument.
 */
public class ZXNewsFragment extends Fragment {

    private View view;

    /**
     * Column id sent as columnId; empty unless a "title" argument is given.
     */
    private String mTitle = "";

    private SwipeMenuRecyclerView recyclerView;
    private RefreshLayout refreshLayout;

    private JXYWListAdapter jxywListAdapter;

    /**
     * The adapter holds this bean's list, so rows are added to that same list.
     */
    private WHTTListBean whttListBean = new WHTTListBean();

    /**
     * One-based page number: back to 1 on refresh, and one up for each load-more.
     */
    private int pageNum = 1;

    public static Fragment getInstance(Bundle bundle) {
        ZXNewsFragment zxNewsFragment = new ZXNewsFragment();
        zxNewsFragment.setArguments(bundle);
        Log.i("==", "=getInstance=");
        return zxNewsFragment;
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
        // initView has to run first: it creates the list and the adapter that the answer's
        // callback fills and notifies.
        initView();
        postList();
        Log.i("==", "==mTitle==" + mTitle);
    }

    private void initView() {
        recyclerView = view.findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // position indexes the bean's list, the one the adapter draws, so the tapped
                // article's contentId is passed to the detail screen.
                startActivity(new Intent(getActivity(), ZXDetailActivity.class).putExtra("contentId",
                        whttListBean.getList().get(position).getContentId()));
            }
        });
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                // Cleared in place rather than replaced, so the adapter keeps pointing at the list
                // that the next answer fills.
                whttListBean.getList().clear();
                postList();
                // The indicator closes after two seconds, however long the answer takes.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pageNum++;
                postList();
                refreshlayout.finishLoadMore(2000);
            }
        });
        // The list must exist before the adapter is built and before any answer arrives, since
        // both reach it through getList.
        whttListBean.setList(new ArrayList<WHTTListBean.ListBean>());
        jxywListAdapter = new JXYWListAdapter(getContext(), R.layout.item_jxyw_list, whttListBean);
        recyclerView.setAdapter(jxywListAdapter);
    }

    private void postList() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        final String cmd = "getFArticleList";
        String sign = AppUtil.toSign(cmd, timestamp);
        // Signed per request: the sign covers the app id, the action and the timestamp that is
        // also sent, and the saved token, or an empty one, is appended.
        String urlexecute = "content/" + cmd + ".show?uid=" + AppUtil.uid + "&timestamp=" + timestamp + "&sign=" + sign + "&token=" + Hawk.get("token", "");
        // Asks for ten articles of page pageNum in column mTitle, tagged with this fragment.
        OkGo.<String>get(AppUtil.MyURL + urlexecute)//
                .tag(this)//
                .params("pageSize", 10)
                .params("pageNum", pageNum)
                .params("columnId", mTitle)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==", "==获取资讯文章列表==" + response.body());
                        JSONObject jsonObject = JSONObject.parseObject(response.body());
                        if (jsonObject.getString("code").equals("200")) {
                            // Only the parsed rows are kept, appended to whttListBean's list; the
                            // parsed bean itself is dropped.
                            WHTTListBean rs2 = new Gson().fromJson(jsonObject.getString("data"), WHTTListBean.class);
                            whttListBean.getList().addAll(rs2.getList());
                            jxywListAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }
}

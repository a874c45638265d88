/*
 * Lists the user's collected or recently viewed items, one fragment per tab, chosen by its "title"
 * argument: the collection title keeps the getCollectionList action and any other title switches
 * to getHistroyList. postList signs the action with a timestamp, asks for ten rows of page
 * pageNum, and on a "200" reply appends the rows from data.list to collectionBeanList, which the
 * adapter shows. Refresh, onResume and becoming visible restart at page 1, and load-more moves to
 * the next page. Tapping a row opens a detail screen chosen by the row's menu id.
 */
package com.privavan.culturalheadlines.fragment.mine;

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
import com.privavan.culturalheadlines.activity.zx.ZXDetailActivity;
import com.privavan.culturalheadlines.adapter.Mine_Collection_itemAdapter;
import com.privavan.culturalheadlines.bean.CollectionBean;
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
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏和浏览历史列表
 */
public class Mine_CollectionFragment extends Fragment implements View.OnClickListener {

    /**
     * Kept so initView can look up child views after onCreateView returns.
     */
    private View view;

    /**
     * With no arguments mTitle stays empty, which is not the collection title, so the history
     * action is used.
     */
    private String mTitle = "";

    private SwipeMenuRecyclerView recyclerView;
    private RefreshLayout refreshLayout;

    LinearLayoutManager linearLayoutManager;
    private Mine_Collection_itemAdapter mine_collection_itemAdapter;

    /**
     * Rows of every page loaded so far, in request order; item clicks index into it by position.
     */
    private List<CollectionBean> collectionBeanList = new ArrayList<>();

    /**
     * Server action name, used both as the URL path segment and as input to the signature.
     */
    private String typename = "getCollectionList";
    /**
     * Page numbers start at 1. Refresh, visibility changes and onResume reset to 1, and load-more
     * increments the page.
     */
    private int pageNum = 1;


    /**
     * 创建带参数的实例
     *
     * @param bundle
     * @return
     */
    public static Fragment getInstance(Bundle bundle) {
        Mine_CollectionFragment mwebFragment = new Mine_CollectionFragment();
        // Arguments are set before the fragment is attached, so onCreateView and onViewCreated can
        // read "title".
        mwebFragment.setArguments(bundle);
        Log.i("==", "=getInstance=");
        return mwebFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_mine_collection, container, false);

        Bundle arguments = getArguments();

        if (arguments != null) {
            mTitle = arguments.getString("title");
        }
        Log.i("==", "==onCreateViewonCreateView==" + mTitle);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView comes first so the adapter exists before any reply to the request from initData
        // calls notifyDataSetChanged.
        initView();
        Bundle arguments = getArguments();

        if (arguments != null) {
            mTitle = arguments.getString("title");
        }
        // Example: title "浏览历史" is not the collection title, so requests go to
        // user/getHistroyList.front.
        if (!mTitle.equals("我的收藏")) {
            typename = "getHistroyList";
        }

        initData();
        Log.i("==", "==mTitle==" + mTitle);
    }

    private void initData() {
        postList();
    }

    private void initView() {

        recyclerView = view.findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DefaultItemDecoration(1));
        recyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Menu id "1" opens ZXDetailActivity and "2" opens SPDetailActivity, both given
                // the row's contentId; any other id does nothing.
                if (collectionBeanList.get(position).getMenuId().equals("1")) {
                    startActivity(new Intent(getActivity(), ZXDetailActivity.class).putExtra("contentId",
                            collectionBeanList.get(position).getContentId()));
                } else if (collectionBeanList.get(position).getMenuId().equals("2")) {
                    startActivity(new Intent(getActivity(), SPDetailActivity.class).putExtra("contentId",
                            collectionBeanList.get(position).getContentId()));
                }

            }


        });
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // The list is emptied at once and stays empty until the page-1 reply;
                // finishRefresh(2000) ends the spinner after 2 seconds whether or not the reply
                // has come.
                pageNum = 1;
                collectionBeanList.clear();
                postList();
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with page 1 shown, pulling up sets pageNum to 2 and the page-2 rows are
                // appended after the first ten.
                pageNum++;
                postList();
                refreshlayout.finishLoadMore(2000);
            }
        });


        // The adapter is built over collectionBeanList, which is why rows are cleared and added in
        // place rather than replaced with a new list.
        mine_collection_itemAdapter = new Mine_Collection_itemAdapter(collectionBeanList, getContext());

        linearLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setAdapter(mine_collection_itemAdapter);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    private void postList() {

        // Copies pageNum at send time, since a refresh or load-more can change the field before
        // the reply arrives; both callbacks work from this copy.
        final int page = pageNum;
        // The same millisecond timestamp goes into the signature and into the URL, so both sides
        // sign the same value.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = AppUtil.toSign(typename, timestamp);
        // Example: for getCollectionList this builds user/getCollectionList.front with uid,
        // timestamp, sign and the stored token, which is "" when none is saved.
        String urlAction = "user/" + typename + ".front?uid=" + AppUtil.uid
                + "&timestamp=" + timestamp + "&sign=" + sign + "&token=" + Hawk.get("token", "");

        // Tagged with the fragment so OkGo can cancel these requests by that tag; pageSize is
        // fixed at ten rows.
        OkGo.<String>get(AppUtil.MyURL + urlAction).tag(this)
                .params("pageSize", "10")
                .params("pageNum", pageNum)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {

                        Log.i("==", "==获取我的收藏列表==" + response.body());

                        String json = response.body();
                        // fastjson reads the envelope (code and data) while Gson maps the rows.
                        JSONObject obj = JSONObject.parseObject(json);

                        // Only code "200" adds rows, and any other code leaves the list unchanged.
                        // Rows are read from data.list. Page 1 is asked for more than once (pager
                        // visibility, onViewCreated and onResume), so its answer replaces the rows.
                        if (obj.getString("code").equals("200")) {
                            if (page == 1) {
                                collectionBeanList.clear();
                            }

                            Gson gson = new Gson();
                            // The TypeToken carries the generic List<CollectionBean> type that
                            // Gson needs to build a typed list from data.list.
                            List<CollectionBean> collectionBeanListTemp = gson.fromJson(obj.getJSONObject("data").getString("list"),
                                    new TypeToken<List<CollectionBean>>() {
                                    }.getType());

                            collectionBeanList.addAll(collectionBeanListTemp);
                            // The whole list is redrawn, since rows may have been cleared as well
                            // as appended.
                            mine_collection_itemAdapter.notifyDataSetChanged();

                        }

                    }

                    /**
                     * 网络请求失败
                     */
                    @Override
                    public void onError(Response<String> response) {
                        // Example: load-more raises pageNum to 3, that request fails, pageNum goes
                        // back to 2, and the next pull asks for page 3 again.
                        super.onError(response);
                        // The page was not loaded, so the next load-more asks for it again.
                        pageNum = page - 1;
                    }
                });
    }

    /**
     * Page 1 is asked for again whenever the screen comes back to the front, after a login, a
     * collect or a read.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The list is not cleared here, so the old rows stay visible until the page-1 reply
        // replaces them.
        pageNum = 1;
        postList();
    }

    /**
     * This reloads page 1 when the page is shown once its list is there.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The adapter check skips calls made before onViewCreated has built the list, so no
        // request is sent before the views exist.
        if (isVisibleToUser && mine_collection_itemAdapter != null) {
            pageNum = 1;
            collectionBeanList.clear();
            mine_collection_itemAdapter.notifyDataSetChanged();
            postList();
        }

    }
}

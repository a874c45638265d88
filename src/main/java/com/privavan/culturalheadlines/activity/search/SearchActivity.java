/*
 * Search screen that shows stored past searches and server-supplied hot keywords as tappable tags,
 * and lists results of a global content search. Pressing the search action with text, or tapping a
 * tag, calls postSearch. Its callback refills parentContentBeanList and switches between the
 * result list and the empty-result text. Only the typed path updates the history. History persists
 * in Hawk under "searchjlresult" as the string form of the list and is parsed back in initView,
 * while posthot loads hot keywords from initData. Tapping a result opens ZXDetailActivity or
 * SPDetailActivity, chosen by the item's menu id.
 */
package com.privavan.culturalheadlines.activity.search;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privavan.culturalheadlines.R;
import com.privavan.culturalheadlines.activity.base.BaseActivity;
import com.privavan.culturalheadlines.activity.sp.SPDetailActivity;
import com.privavan.culturalheadlines.activity.zx.ZXDetailActivity;
import com.privavan.culturalheadlines.adapter.Search_itemAdapter;
import com.privavan.culturalheadlines.bean.VideoDetailBean;
import com.privavan.culturalheadlines.myutil.AppUtil;
import com.privavan.culturalheadlines.myutil.StringUtils;
import com.privavan.culturalheadlines.myutil.edittextview.IconCenterEditText;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.hawk.Hawk;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * 模块名：搜索页面<br>
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private IconCenterEditText icet_searchsy;
    private TextView tvquxiao,tv_null;

    private TagFlowLayout flowlayout_history,flowlayout_hot;
    private SwipeMenuRecyclerView recyclerView;
    private Search_itemAdapter search_itemAdapter;
    /**
     * Backing list shared by the result adapter and postSearch's callback. It is cleared and
     * refilled in place rather than replaced, so the adapter keeps the same reference and
     * notifyDataSetChanged sees the new items.
     */
    private List<VideoDetailBean.ParentContentBean> parentContentBeanList=new ArrayList<>();
    /**
     * Raw string lists: list holds history terms, ordered by when each was last typed and
     * searched, and list_hot holds hot keywords. Each one is handed to its TagAdapter at
     * construction and afterward only changed in place, followed by notifyDataChanged.
     */
    private List list,list_hot;
    private LinearLayout ll_history;
    private TagAdapter tagAdapter,tagAdapter_hot;
    @Override
    public void initView() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);

        icet_searchsy=(IconCenterEditText)findViewById(R.id.icet_searchsy);
        tvquxiao=(TextView)findViewById(R.id.tvquxiao);
        ll_history=(LinearLayout)findViewById(R.id.ll_history);
        tv_null=(TextView)findViewById(R.id.tv_null);

        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The position indexes parentContentBeanList directly, so that list must match the
                // adapter's items. Menu id "1" opens ZXDetailActivity and "2" opens
                // SPDetailActivity, each given the item's contentId; any other id does nothing.
                if(parentContentBeanList.get(position).getMenuId().equals("1")){
                    startActivity(new Intent(SearchActivity.this, ZXDetailActivity.class).putExtra("contentId",parentContentBeanList.get(position).getUsage().getContentId()));
                }else if(parentContentBeanList.get(position).getMenuId().equals("2")){
                    startActivity(new Intent(SearchActivity.this, SPDetailActivity.class).putExtra("contentId",parentContentBeanList.get(position).getUsage().getContentId()));
                }

            }
        });
        search_itemAdapter = new Search_itemAdapter(parentContentBeanList,this);
        recyclerView.setAdapter(search_itemAdapter);


        flowlayout_history=(TagFlowLayout)findViewById(R.id.flowlayout_history);
        flowlayout_hot=(TagFlowLayout)findViewById(R.id.flowlayout_hot);

        //历史
        String searchjlresult=Hawk.get("searchjlresult","");
        //搜索历史结果
        list=new ArrayList<>();
        list_hot=new ArrayList<>();
        // The stored value is list.toString(), for example "[tea, opera]". Dropping the first and
        // last characters gives "tea, opera", and splitting on commas with trim yields tea and
        // opera. An empty stored value, the Hawk default, leaves the history empty.
        if(!searchjlresult.equals("")){
            String result=searchjlresult.substring(1,searchjlresult.length()-1);//去掉【】
            Log.i("==","result111="+result);
            Log.i("==","searchjlresult="+searchjlresult);
            for (int i=0;i<result.split(",").length;i++){
                list.add(result.split(",")[i].trim());
            }
        }

        // Both tag adapters inflate the same tag layout and only set its text from the item at
        // that position.
        tagAdapter=new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_tag_search_history,
                        null, false).findViewById(R.id.flowlayout_tv);
                tv.setText(s);
                return tv;
            }
        };

        tagAdapter_hot=new TagAdapter<String>(list_hot) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_tag_search_history,
                        null, false).findViewById(R.id.flowlayout_tv);
                tv.setText(s);
                return tv;
            }
        };
        flowlayout_history.setAdapter(tagAdapter);
        flowlayout_history.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A history tag fills the box and searches directly, bypassing the search
                // listener, so the history order and stored value stay unchanged.
                icet_searchsy.setText(list.get(position).toString().trim());

                postSearch(list.get(position).toString().trim());

                return true;
            }
        });

        flowlayout_hot.setAdapter(tagAdapter_hot);
        flowlayout_hot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Hot tags behave like history tags. They search at once but are not added to the
                // history.
                icet_searchsy.setText(list_hot.get(position).toString().trim());

                postSearch(list_hot.get(position).toString().trim());
                return true;
            }
        });



        //搜索事件监听
        icet_searchsy.setOnSearchClickListener(new IconCenterEditText.OnSearchClickListener() {
            // A blank box sends no request: it hides the results and the empty-result text and
            // brings the history panel back.
            @Override
            public void onSearchClick(View view) {
                //搜索按钮被点击了
                //显示搜索结果列表  添加搜索历史
                if(StringUtils.isEmpty(icet_searchsy.getText().toString())){
                    recyclerView.setVisibility(View.GONE);
                    ll_history.setVisibility(View.VISIBLE);
                    tv_null.setVisibility(View.GONE);
                }else {
                    icet_searchsy.setFocusable(true);
                    Log.i("==","icet_searchsy.getText()"+icet_searchsy.getText());
                    // The trimmed term is searched first. Then any equal history entry is removed
                    // and the term appended, so repeating a search moves it to the end rather than
                    // listing it twice. The list is saved in its toString form, which the parser
                    // in initView reads back.
                    String searchname=icet_searchsy.getText().toString().trim();
                    //请求后台进行数据请求
                    postSearch(searchname.trim());


                    //存入历史记录
                    for (int i=0;i<list.size();i++){
                        if(list.get(i).toString().equals(searchname.trim())){
                            list.remove(i);
                        }
                    }
                    list.add(searchname);

                    Hawk.put("searchjlresult",list.toString());
                    tagAdapter.notifyDataChanged();

                }

            }
        });



        tvquxiao.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Hot keywords are fetched once per initData call. History comes from storage in initView,
        // so only this list needs the network.
        posthot();

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_search;
    }
    //热门关键字列表接口
    private void posthot(){
        // The request signs the API name with a fresh millisecond timestamp and sends it in the
        // query with the uid and the stored token. postSearch builds its URL the same way with
        // "seachAll".
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = AppUtil.toSign("getKeywordList", timestamp);
        String urlAction="keyword/getKeywordList.show?uid="+AppUtil.uid+"&timestamp="+timestamp+"&sign="+sign+"&token="+Hawk.get("token","");
        OkGo.<String>get(AppUtil.MyURL+urlAction)
                .tag(this)
                .execute(new StringCallback(){
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==","==获取热门关键字=="+response.body());
                        String body = response.body();
                        JSONObject  obj = JSONObject.parseObject(body);
                        // Only code "200" refreshes the hot tags. list_hot is cleared first so a
                        // repeat load replaces entries instead of appending, and each object in
                        // the data array contributes its keyword field. Any other code shows the
                        // server's msg in an error dialog.
                        if(obj.getString("code").equals("200")){
                            list_hot.clear();
                            for (int i=0;i<obj.getJSONArray("data").size();i++){
                                list_hot.add(obj.getJSONArray("data").getJSONObject(i).getString("keyword"));
                            }
                            tagAdapter_hot.notifyDataChanged();

                        }else {
                            new PromptDialog(SearchActivity.this).showError(obj.getString("msg"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                    }
                });

    }


    //全局搜索
    private void postSearch(String  keyword){
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = AppUtil.toSign("seachAll", timestamp);
        String urlAction="content/seachAll.show?uid="+AppUtil.uid+"&timestamp="+timestamp+"&sign="+sign+"&token="+Hawk.get("token","");
        OkGo.<String>get(AppUtil.MyURL+urlAction)
                .tag(this)
                .params("title",keyword)
                .execute(new StringCallback(){
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==","==全局搜索=="+response.body());
                        String body = response.body();
                        JSONObject  obj = JSONObject.parseObject(body);
                        // On code "200", the data.list array is deserialized with Gson into
                        // ParentContentBean items that replace the old results, and the list is
                        // revealed. Any other code hides the list and shows tv_null instead.
                        if(obj.getString("code").equals("200")){
                            JSONObject data = obj.getJSONObject("data");
                            parentContentBeanList.clear();
                            List<VideoDetailBean.ParentContentBean> list = new Gson().fromJson(data.getString("list"), new TypeToken<List<VideoDetailBean.ParentContentBean>>() {}.getType());
                            parentContentBeanList.addAll(list);
                            search_itemAdapter.notifyDataSetChanged();
                            recyclerView.setVisibility(View.VISIBLE);
                            tv_null.setVisibility(View.GONE);

                        }else {
                            recyclerView.setVisibility(View.GONE);
                            tv_null.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A transport error only reaches the default handler, so the views keep
                        // whatever the previous search left showing.
                        super.onError(response);
                    }
                });

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the cancel text closes the screen. It is the only view registered with this
            // listener.
            case R.id.tvquxiao:
                finish();
                break;

        }
    }
}

/*
 * Shows one headline article, picked by the "contentId" intent extra, with its comments, and lets
 * a logged-in user comment on it, like it, collect it and share it. initView wires the views and
 * sends a read-count request, then initData sends the detail, history and first comment-page
 * requests. As those replies arrive they fill whttListBean, the title, author and date views, the
 * WebView and the comment list. Every request builds the same kind of URL from an action name,
 * uid, a millisecond timestamp, a signature over action and timestamp, and the stored token, with
 * contentId as a parameter. The like and collect buttons read and flip the flags held in
 * whttListBean, so what a tap does depends on what the detail reply and earlier taps stored.
 * Sharing saves the link in url before opening the share board, because the copy-link button reads
 * it from there.
 */
package com.privavan.culturalheadlines.activity.zx;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privavan.culturalheadlines.R;
import com.privavan.culturalheadlines.activity.base.BaseActivity;
import com.privavan.culturalheadlines.adapter.CommentListAdapter;
import com.privavan.culturalheadlines.bean.CommentListBean;
import com.privavan.culturalheadlines.bean.WHTTListBean;
import com.privavan.culturalheadlines.myutil.AppUtil;
import com.privavan.culturalheadlines.myutil.StringUtils;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

/*文化头条详情*/
public class ZXDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Only the base call happens here; the layout, views and requests are set up in the overridden
     * intiLayout, initView and initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    private TextView tv_title,tv_pname,tv_time,tv_plnum,tv_submit;
    public EditText et_pl;
    /**
     * Starts as an empty bean and is replaced when the detail request succeeds; the like, collect
     * and share handlers read it, so before that reply they see whatever an empty bean holds.
     */
    private WHTTListBean.ListBean whttListBean=new WHTTListBean.ListBean();
    private SwipeMenuRecyclerView recyclerView;
    private CommentListAdapter commentListAdapter;
    private WebView webview;
    /**
     * Backing list handed to the adapter; comment replies are appended to it in place, never
     * replacing it, and the adapter is then told to redraw.
     */
    private List<CommentListBean>commentListBeanList=new ArrayList<>();
    private RefreshLayout refreshLayout;
    /**
     * Page number sent with both comment requests; it starts at 1.
     */
    private int pageindex=1;
    private LinearLayout ll_share,ll_main;
    private ImageView img_dianzan,img_collection;
    @SuppressLint("WrongConstant")
    @Override
    public void initView() {
        // Transparent status bar with light mode, so the status bar content shows over the
        // screen's own background.
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        // Counts a read as soon as the screen is built; the request needs only the intent extra
        // and no views, so it can run before any findViewById.
        addread();
        tv_title=(TextView)findViewById(R.id.tv_title);
        ll_share=(LinearLayout)findViewById(R.id.ll_share);
        tv_pname=(TextView)findViewById(R.id.tv_pname);
        tv_time=(TextView)findViewById(R.id.tv_time);
        tv_plnum=(TextView)findViewById(R.id.tv_plnum);
        tv_submit=(TextView)findViewById(R.id.tv_submit);
        et_pl=(EditText)findViewById(R.id.et_pl);
        ll_main=(LinearLayout)findViewById(R.id.ll_main);
        img_dianzan=(ImageView)findViewById(R.id.img_dianzan);
        img_collection=(ImageView)findViewById(R.id.img_collection);
        recyclerView=(SwipeMenuRecyclerView)findViewById(R.id.recyclerView);
        // Vertical list whose adapter gets commentListBeanList, which the comment replies later
        // fill in place.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentListAdapter=new CommentListAdapter(commentListBeanList,this);
        recyclerView.setAdapter(commentListAdapter);

        /*WebView*/
        webview = (WebView) this.findViewById(R.id.webview);
        // With this default WebViewClient, links tapped inside the article load in this WebView
        // instead of being handed to another app.
        webview.setWebViewClient(new WebViewClient());
        // Scrollbars are drawn over the content inside the padding instead of taking layout space.
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webview.getSettings();
        // 1.支持javascript
        webSettings.setJavaScriptEnabled(true);
        // Fallback encoding for content that declares no charset. The article below is also loaded
        // as UTF-8.
        webSettings.setDefaultTextEncodingName("UTF-8");

        // This activity handles every click itself and sorts them by view id in onClick; taps on
        // ll_main and the WebView match no case and fall to the default branch.
        tv_submit.setOnClickListener(this);
        ll_main.setOnClickListener(this);
        webview.setOnClickListener(this);

        // Restores the default hint each time the comment box loses focus, so any other hint set
        // on it lasts only while it has focus.
        et_pl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                                public void onFocusChange(View v, boolean hasFocus) {
                                                    if (!hasFocus) {
                                                        et_pl.setHint("写评论");
                                                    }
                                                }
                                            }
        );

       img_dianzan.setOnClickListener(this);
       img_collection.setOnClickListener(this);
       ll_share.setOnClickListener(this);

}
    @Override
    public void initData() {
        // The requests are asynchronous and may finish in any order. Nothing here depends on
        // which one completes first.
        postList();
        // The history record goes to the same collection endpoint as the collect button and is
        // told apart only by type 1.
        postaddhistory();
        postCommentList();
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_zx_detail;
    }
    @Override
    public void onClick(View v) {
        // Commenting, liking and collecting all need a stored token, and each stops with a warning
        // before any request when it is empty; sharing needs no token.
        switch (v.getId()) {
         case R.id.tv_submit://提交评论
             if(StringUtils.isEmpty(Hawk.get("token","")))
             {
                 new PromptDialog(this).showWarn("请登录之后再评论");
                 return;
             }
             // The trimmed text is checked, so a comment of only spaces is refused; postaddComment
             // sends the same trimmed text.
             if(StringUtils.isEmpty(et_pl.getText().toString().trim()))
             {
                 new PromptDialog(this).showWarn("请填写评论");
                 return;
             }
             postaddComment();
             break;
            case R.id.img_dianzan://点赞
                if(StringUtils.isEmpty(Hawk.get("token","")))
                {
                    new PromptDialog(this).showWarn("请登录之后再点赞");
                    return;
                }
                // The isPraise flag picks the direction: "0" sends a like and any other value
                // removes it. Each success flips the flag, so taps alternate between the two
                // requests.
                if(whttListBean.getIsPraise().equals("0"))
                {
                    postaddPraise();
                }else{
                    postdelPraise();
                }

                break;
            case R.id.img_collection://收藏
                if(StringUtils.isEmpty(Hawk.get("token","")))
                {
                    new PromptDialog(this).showWarn("请登录之后再收藏");
                    return;
                }
                // One request serves both adding and removing; its success handler decides which
                // happened from the local isCollect flag.
                postaddCollection();
                break;
            case R.id.ll_share:
                // The launcher icon serves as the thumbnail, while the link and title come from
                // the loaded article.
                UMImage image = new UMImage(this, R.mipmap.ic_launcher);//本地图片
                UMWeb web = new UMWeb(whttListBean.getLinkAddress());
                web.setTitle(whttListBean.getTitle());//标题
                web.setThumb(image);  //缩略图
                web.setDescription(" ");//描述
                // Kept in a field because the copy-link handler runs later, from the share board,
                // and reads url rather than the bean.
                url=whttListBean.getLinkAddress();
                // The board shows five platforms plus a custom copy-link button;
                // shareBoardlistener recognises that button by the keyword
                // umeng_sharebutton_custom, so the two strings must stay equal.
                new ShareAction(this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                        .addButton("复制链接", "umeng_sharebutton_custom", "info_icon_1", "info_icon_1")
                        .setShareboardclickCallback(shareBoardlistener)
                        .setCallback(umShareListener).open();
                break;
            default:
                break;
        }
    }



    /*获取文章详情*/
    private void postList() {
        // One timestamp goes both into the query and into the signature from AppUtil.toSign, which
        // also takes the action name, here getFArticleDetail.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = AppUtil.toSign( "getFArticleDetail", timestamp);
        String urlAction = "content/getFArticleDetail.show?uid=" + AppUtil.uid
                + "&timestamp=" + timestamp + "&sign=" + sign+"&token="+ Hawk.get("token","");
        String url = AppUtil.MyURL + urlAction;
        // Tagging the request with this activity lets OkGo find or cancel it by that tag.
        OkGo.<String>get(url)
                .tag(this)
                .params("contentId",getIntent().getStringExtra("contentId"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==","=="+"获取精选视频列表" + "==" + response.body());
                        String body = response.body();
                        // The code field is compared as a string; any value other than "200"
                        // leaves the screen unchanged.
                        JSONObject obj = JSONObject.parseObject(body);
                        if (obj.getString("code").equals("200")) {
                            // The detail replaces the placeholder bean wholesale, so any flag set
                            // by a tap before this reply arrives is overwritten by the server's
                            // values.
                            whttListBean= new Gson().fromJson(obj.getString("data"), WHTTListBean.ListBean.class);
                            tv_title.setText(whttListBean.getTitle());

                            // An empty author hides the view; the text is set in either case.
                            if(StringUtils.isEmpty(whttListBean.getPname()))
                            {
                                tv_pname.setVisibility(View.GONE);
                            }
                            tv_pname.setText(whttListBean.getPname());
                            // The icons switch to the selected state only on "1"; any other value,
                            // null included, keeps the icons from the layout.
                            if(!StringUtils.isEmpty(whttListBean.getIsPraise())&&whttListBean.getIsPraise().equals("1"))
                            {
                                img_dianzan.setImageResource(R.mipmap.icon_praise_sel);
                            }
                            if(!StringUtils.isEmpty(whttListBean.getIsCollect())&&whttListBean.getIsCollect().equals("1"))
                            {
                                img_collection.setImageResource(R.mipmap.icon_collection_sel);
                            }

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            // createTime is read as epoch milliseconds and formatted in the device
                            // time zone, so the same value can show different days in different
                            // zones.
                            String sd = sdf.format(new Date(whttListBean.getCreateTime()));
                            tv_time.setText(sd);

                            // The text is loaded as it is, in UTF-8, not URL-decoded, so "%" and "#"
                            // in an article stay.
                            webview.loadDataWithBaseURL(null, whttListBean.getContent(), "text/html", "UTF-8", null);// 加载文本内容
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Of the requests here, only this one tells the user about a network
                        // failure; the others only call the base handler.
                        new PromptDialog(ZXDetailActivity.this).showError("网络连接失败");
                    }
                });
    }

    /*获取评论列表*/
  private void postCommentList() {
      // Asks for page pageindex, five comments per page, for this content.
      String timestamp = String.valueOf(System.currentTimeMillis());
      String sign = AppUtil.toSign("getCommentList", timestamp);
      String urlAction = "comment/getCommentList.show?uid=" + AppUtil.uid
              + "&timestamp=" + timestamp + "&sign=" + sign+"&token="+ Hawk.get("token","");
      String url = AppUtil.MyURL + urlAction;
      OkGo.<String>get(url)
              .tag(this)
              .params("pageNum",pageindex)
              .params("pageSize","5")
              .params("contentId",getIntent().getStringExtra("contentId"))
              .execute(new StringCallback() {
                  @Override
                  public void onSuccess(Response<String> response) {
                      Log.i("==","=="+"获取内容的评论列表" + "==" + response.body());
                      String body = response.body();
                      JSONObject obj = JSONObject.parseObject(body);
                      if (obj.getString("code").equals("200")) {
                          // The header shows the server's total, not the number of loaded rows:
                          // with totalRow 12 and five rows shown it reads 共12条评论.
                          tv_plnum.setText("共"+obj.getJSONObject("data").getJSONObject("page").getString("totalRow")+"条评论");
                          // The TypeToken makes Gson build CommentListBean items instead of
                          // generic maps; they are then appended to the adapter's list.
                          List<CommentListBean>commentListBeanList2=new Gson().fromJson(obj.getJSONObject("data").getString("list"), new TypeToken<List<CommentListBean>>(){}.getType());
                          commentListBeanList.addAll(commentListBeanList2);
                          commentListAdapter.notifyDataSetChanged();
                      }
                  }
                  @Override
                  public void onError(Response<String> response) {
                      super.onError(response);
                  }
              });
  }

    /*发表文化头条评论*/
    private void postaddComment() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = AppUtil.toSign("addComment", timestamp);
        // Sent as a GET with the comment text in the query parameters, along with the same paging
        // values as the list request.
        String urlAction = "comment/addComment.front?uid=" + AppUtil.uid
                + "&timestamp=" + timestamp + "&sign=" + sign+"&token="+ Hawk.get("token","");
        String url = AppUtil.MyURL + urlAction;
        OkGo.<String>get(url)
                .tag(this)
                .params("pageNum",pageindex)
                .params("pageSize","5")
                .params("contentId",getIntent().getStringExtra("contentId"))
                .params("commentContent",et_pl.getText().toString().trim())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==","=="+"获取内容的评论列表" + "==" + response.body());
                        String body = response.body();
                        JSONObject obj = JSONObject.parseObject(body);
                        if (obj.getString("code").equals("200")) {
                            // The reply is read in the same shape as the comment list, a total
                            // plus a list, and its items are appended after the rows already
                            // shown.
                            tv_plnum.setText("共"+obj.getJSONObject("data").getJSONObject("page").getString("totalRow")+"条评论");
                            List<CommentListBean>commentListBeanList2=new Gson().fromJson(obj.getJSONObject("data").getString("list"), new TypeToken<List<CommentListBean>>(){}.getType());
                            commentListBeanList.addAll(commentListBeanList2);
                            commentListAdapter.notifyDataSetChanged();
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }
    /*点赞文化头条*/
 private void postaddPraise() {
     String timestamp = String.valueOf(System.currentTimeMillis());
     String sign = AppUtil.toSign("addPraise", timestamp);
     // Only contentId is sent as a parameter; uid and token in the URL carry who is liking.
     String urlAction = "user/addPraise.front?uid=" + AppUtil.uid
             + "&timestamp=" + timestamp + "&sign=" + sign+"&token="+ Hawk.get("token","");
     String url = AppUtil.MyURL + urlAction;
     OkGo.<String>get(url)
             .tag(this)
             .params("contentId",getIntent().getStringExtra("contentId"))
             .execute(new StringCallback() {
                 @Override
                 public void onSuccess(Response<String> response) {
                     Log.i("==","=="+"点赞量+1" + "==" + response.body());
                     String body = response.body();
                     JSONObject obj = JSONObject.parseObject(body);
                     if (obj.getString("code").equals("200")) {
                         // On success the icon and the flag both change, so the next tap in
                         // onClick sends delPraise; on failure the server's msg is shown and
                         // nothing changes.
                         img_dianzan.setImageResource(R.mipmap.icon_praise_sel);
                         whttListBean.setIsPraise("1");
                         new PromptDialog(ZXDetailActivity.this).showSuccess("点赞成功");
                     } else {
                         new PromptDialog(ZXDetailActivity.this).showError(obj.getString("msg"));
                     }
                 }
                 @Override
                 public void onError(Response<String> response) {
                     super.onError(response);
                 }
             });
 }
    /*取消点赞文化头条*/
    private void postdelPraise() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = AppUtil.toSign("delPraise", timestamp);
        String urlAction = "user/delPraise.front?uid=" + AppUtil.uid
                + "&timestamp=" + timestamp + "&sign=" + sign+"&token="+ Hawk.get("token","");
        String url = AppUtil.MyURL + urlAction;
        OkGo.<String>get(url)
                .tag(this)
                .params("contentId",getIntent().getStringExtra("contentId"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==","=="+"取消点赞" + "==" + response.body());
                        String body = response.body();
                        JSONObject obj = JSONObject.parseObject(body);
                        if (obj.getString("code").equals("200")) {
                            // Reverses postaddPraise: plain icon and flag "0", so the next tap
                            // likes again.
                            img_dianzan.setImageResource(R.mipmap.icon_praise);
                            whttListBean.setIsPraise("0");
                            new PromptDialog(ZXDetailActivity.this).showSuccess("取消点赞");
                        } else {
                            new PromptDialog(ZXDetailActivity.this).showError(obj.getString("msg"));
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }


    /*添加我的收藏*/
    private void postaddCollection() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = AppUtil.toSign("addCollection", timestamp);
        String urlAction = "user/addCollection.front?uid=" + AppUtil.uid
                + "&timestamp=" + timestamp + "&sign=" + sign+"&token="+ Hawk.get("token","");
        String url = AppUtil.MyURL + urlAction;
        OkGo.<String>get(url)
                .tag(this)
                .params("type","0")
                .params("contentId",getIntent().getStringExtra("contentId"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==","=="+"添加我的收藏" + "==" + response.body());
                        String body = response.body();
                        JSONObject obj = JSONObject.parseObject(body);
                        if (obj.getString("code").equals("200")) {
                            // The new state is the opposite of the local flag: null or "0" becomes
                            // collected and any other value becomes uncollected. The reply body is
                            // not read for this choice.
                            if(whttListBean.getIsCollect()!=null&&!whttListBean.getIsCollect().equals("0"))
                            {
                                img_collection.setImageResource(R.mipmap.icon_collection_no);
                                whttListBean.setIsCollect("0");
                                new PromptDialog(ZXDetailActivity.this).showSuccess("取消收藏");
                            }else{
                                img_collection.setImageResource(R.mipmap.icon_collection_sel);
                                whttListBean.setIsCollect("1");
                                new PromptDialog(ZXDetailActivity.this).showSuccess("收藏成功");
                                }
                        } else {
                            new PromptDialog(ZXDetailActivity.this).showError(obj.getString("msg"));
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /*添加历史记录*/
    private void postaddhistory() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Same action name and endpoint as postaddCollection, with type 1 as the only difference.
        // Success changes nothing on screen, and failure shows the server's msg.
        String sign = AppUtil.toSign("addCollection", timestamp);
        String urlAction = "user/addCollection.front?uid=" + AppUtil.uid
                + "&timestamp=" + timestamp + "&sign=" + sign+"&token="+ Hawk.get("token","");
        String url = AppUtil.MyURL + urlAction;
        OkGo.<String>get(url)
                .tag(this)
                .params("type","1")
                .params("contentId",getIntent().getStringExtra("contentId"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==","=="+"添加历史记录" + "==" + response.body());
                        String body = response.body();
                        JSONObject obj = JSONObject.parseObject(body);
                        if (obj.getString("code").equals("200")) {
                        } else {
                            new PromptDialog(ZXDetailActivity.this).showError(obj.getString("msg"));
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }
    /**
     * Called when a board entry is tapped. For platform entries share_media is non-null and this
     * handler does nothing; the custom button arrives with null and is matched by its keyword.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if (share_media == null) {
                if (snsPlatform.mKeyword.equals("umeng_sharebutton_custom")) {
                    //复制链接
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the link that was saved in url when the board was opened.
                    cm.setText(url);
                    new PromptDialog(ZXDetailActivity.this).showSuccess("复制成功");
                }
            }
        }
    };
    /**
     * Link of the article being shared; it stays empty until the share button is first tapped.
     */
    private String url="";
    /**
     * Receives the outcome of a platform share; only a successful result is reported to the
     * server, through postshareSuccess.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.i("","");
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            new PromptDialog(ZXDetailActivity.this).showSuccess("分享成功");
            postshareSuccess();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            new PromptDialog(ZXDetailActivity.this).showError("分享失败啦");
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            new PromptDialog(ZXDetailActivity.this).showSuccess("分享取消");
        }
    };



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI, which the share SDK uses to finish the
        // platform shares and logins started from this screen.
        UMShareAPI.get(ZXDetailActivity.this).onActivityResult(requestCode, resultCode, data);
    }
    /*分享成功*/
    private void postshareSuccess() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = AppUtil.toSign("addShare", timestamp);
        // Records the share for this content; the reply matters only on failure, when its msg is
        // shown.
        String urlAction = "user/addShare.front?uid=" + AppUtil.uid
                + "&timestamp=" + timestamp + "&sign=" + sign+"&token="+ Hawk.get("token","");
        String url = AppUtil.MyURL + urlAction;
        OkGo.<String>get(url)
                .tag(this)
                .params("contentId",getIntent().getStringExtra("contentId"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==","=="+"分享成功+1" + "==" + response.body());
                        String body = response.body();
                        JSONObject obj = JSONObject.parseObject(body);
                        if (obj.getString("code").equals("200")) {
                        } else {
                            new PromptDialog(ZXDetailActivity.this).showError(obj.getString("msg"));
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /*浏览量+1*/
    private void addread() {
        // Read counter whose reply is only logged; errors go no further than the base handler.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = AppUtil.toSign("addReadNums", timestamp);
        String urlAction = "user/addReadNums.show?uid=" + AppUtil.uid
                + "&timestamp=" + timestamp + "&sign=" + sign+"&token="+ Hawk.get("token","");
        String url = AppUtil.MyURL + urlAction;
        OkGo.<String>get(url)
                .tag(this)
                .params("contentId",getIntent().getStringExtra("contentId"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==","=="+"浏览量+1" + "==" + response.body());
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }
}

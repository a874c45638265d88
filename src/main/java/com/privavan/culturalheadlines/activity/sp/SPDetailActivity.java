/*
 * Shows one video's detail screen. It reads the content id from the launching intent and sends a
 * read-count request. It then loads the detail JSON and uses it to fill the header text and the
 * like and collect icons, set up the GSY player with the cover and stream path, and build a
 * two-tab pager with a MagicIndicator strip. videoDetailBean is shared state: the like, collect
 * and share handlers read it, and the like and collect callbacks flip its flags so the next tap
 * picks the opposite request. Every request signs its action name with a fresh millisecond
 * timestamp, carries uid and the stored Hawk token, and is tagged with this activity.
 */
package com.privavan.culturalheadlines.activity.sp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.privavan.culturalheadlines.R;
import com.privavan.culturalheadlines.activity.base.BaseActivity;
import com.privavan.culturalheadlines.adapter.SP_Detail_SubPagerAdapter;
import com.privavan.culturalheadlines.bean.VideoDetailBean;
import com.privavan.culturalheadlines.myutil.AppUtil;
import com.privavan.culturalheadlines.myutil.StringUtils;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.hawk.Hawk;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 视频详情页
 */
public class SPDetailActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewpager;
    private MagicIndicator magicIndicator;
    /**
     * Tab titles in tab order. initData appends two entries, and both the sub-pager adapter and
     * the indicator read this same list, so the tab count and title order stay aligned between
     * them.
     */
    private List<String> tablist = new ArrayList<>();
    /**
     * Starts as an empty string and is overwritten in initView from the "contentId" intent extra.
     * If that extra is absent, getStringExtra yields null. The detail, history, share and
     * read-count requests all send this value.
     */
    public String ContentID = "";//视频ID
    public TextView tv_title;
    public TextView tvfoodtitle;
    public TextView tv_pnam;
    public TextView tv_time;
    public TextView tv_liulan;
    public TextView tv_share;
    private ImageView img_dianzan;
    private ImageView img_collection;
    private LinearLayout ll_share;
    /**
     * An empty bean exists until the detail request succeeds; it is then replaced as a whole. Its
     * parentContent isPraise and isCollect strings act as the toggle state for the like and
     * collect buttons.
     */
    public VideoDetailBean videoDetailBean = new VideoDetailBean();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        // Must be read before addread runs on the next line, because addread sends ContentID.
        // Reading it later would send an empty id.
        ContentID = getIntent().getStringExtra("contentId");
        // Counts one view on the server as soon as the screen is set up. The response is only
        // logged, so a failed count goes unnoticed by the user.
        addread();

        viewpager = (ViewPager) findViewById(R.id.viewpager);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_pnam = (TextView) findViewById(R.id.tv_pnam);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tvfoodtitle = (TextView) findViewById(R.id.tvfoodtitle);
        tv_liulan = (TextView) findViewById(R.id.tv_liulan);
        tv_share = (TextView) findViewById(R.id.tv_share);
        img_dianzan = (ImageView) findViewById(R.id.img_dianzan);
        img_collection = (ImageView) findViewById(R.id.img_collection);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);

        // The builder is created here but only applied to the player in the detail callback,
        // because the stream URL and cover come from that response.
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        gsyVideoPlayer = (StandardGSYVideoPlayer) findViewById(R.id.video_item_player);
        //隐藏标题
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        //隐藏返回键
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
        //设置全屏按键功能
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player's own full-screen button is rerouted to resolveFullBtn instead of its
                // default handling.
                resolveFullBtn(gsyVideoPlayer);
            }
        });
        // All three taps are dispatched to this activity's onClick switch below.
        img_dianzan.setOnClickListener(this);
        img_collection.setOnClickListener(this);
        ll_share.setOnClickListener(this);
    }

    /**
     * Opens the player in a full-screen window over this activity. The two true flags ask the
     * player to hide the action bar and the status bar while full screen.
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(this, true, true);

    }

    /**
     * The player is looked up in initView and is used later by the detail callback, onPause and
     * the full-screen button. It is public like the text fields above.
     */
    public StandardGSYVideoPlayer gsyVideoPlayer;
    public GSYVideoOptionBuilder gsyVideoOptionBuilder;


    @Override
    public void initData() {
        // The titles are added synchronously before postList starts its request. They are
        // therefore already in tablist when the success callback builds the adapter and indicator.
        // initData relies on ContentID having been set in initView.
        tablist.add("目录");
        tablist.add("简介");

        // Loads the detail, then records the view in the user's browsing history; the two requests
        // run independently.
        postList();
        postaddhistory();
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_sp_detail;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_share:
                UMImage image = new UMImage(SPDetailActivity.this, R.mipmap.ic_launcher);
                // Takes the link and title from the last loaded videoDetailBean, so the share
                // reflects whatever detail response arrived most recently.
                UMWeb web = new UMWeb(videoDetailBean.getContent().getLinkAddress());
                web.setTitle(videoDetailBean.getContent().getTitle());//标题
                web.setThumb(image);  //缩略图
                web.setDescription(" ");//描述

                // Offers five targets. The outcome is delivered to umShareListener, which reports
                // a completed share to the server.
                new ShareAction(SPDetailActivity.this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                        .setCallback(umShareListener).open();
                break;
            case R.id.img_dianzan:
                // An empty stored token (Hawk default "") means the user is not logged in. A
                // warning is shown and no request is sent.
                if (StringUtils.isEmpty(Hawk.get("token", ""))) {
                    new PromptDialog(this).showWarn("请登录之后再点赞");
                    return;
                }
                // The local flag chooses the request. For example, isPraise "0" sends addPraise,
                // while "1" or any other value sends delPraise. Each success callback then writes
                // the opposite flag.
                if (videoDetailBean.getParentContent().getIsPraise().equals("0")) {
                    postaddPraise();
                } else {
                    postdelPraise();
                }
                break;
            case R.id.img_collection:
                if (StringUtils.isEmpty(Hawk.get("token", ""))) {
                    new PromptDialog(this).showWarn("请登录之后再收藏");
                    return;
                }
                // One endpoint serves both adding and removing. The callback decides which
                // happened from the local isCollect flag.
                postaddCollection();
                break;
        }
    }


    /**
     * Builds the titled tab strip over the pager. It is called only after the adapter has been
     * set, so the binding sees a populated pager.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the strip's width instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // With the two titles added in initData, this returns 2.
                return tablist == null ? 0 : tablist.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.blank68));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.red_d9));
                colorTransitionPagerTitleView.setText(tablist.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager. Swipes flow back to the strip through
                        // the ViewPagerHelper binding below.
                        viewpager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline width follows the title text rather than the full tab width.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.red_d9));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so the underline
        // tracks swipes.
        ViewPagerHelper.bind(magicIndicator, viewpager);
        viewpager.setCurrentItem(0);
    }

    /**
     * 获取详情
     */
    private void postList() {
        // The same timestamp string is both signed and sent in the query, so both must come from
        // this one value for the sign to match.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = AppUtil.toSign("getVideoDetail", timestamp);
        String urlAction = "content/getVideoDetail.show?uid=" + AppUtil.uid + "&timestamp=" + timestamp + "&sign=" + sign + "&token=" + Hawk.get("token", "");


        // The video id goes as a separate contentId parameter next to the signed query string.
        OkGo.<String>get(AppUtil.MyURL + urlAction)
                .tag(this)
                .params("contentId", ContentID)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==", "==获取视频详情==" + response.body());
                        String s = response.body();
                        JSONObject object = JSONObject.parseObject(s);


                        // Only code "200" updates the screen. Any other code is ignored without a
                        // message, leaving the placeholders and the empty bean in place.
                        if (object.getString("code").equals("200")) {
                            // Replacing the bean here is what the like, collect and share handlers
                            // later read.
                            videoDetailBean = new Gson().fromJson(object.getString("data"), VideoDetailBean.class);
                            tv_title.setText(videoDetailBean.getContent().getTitle());
                            tvfoodtitle.setText(videoDetailBean.getParentContent().getTitle());
                            tv_pnam.setText(videoDetailBean.getContent().getPname());
                            // Hides the publisher name row when StringUtils reports the name
                            // empty, after its text has already been set.
                            if (StringUtils.isEmpty(videoDetailBean.getContent().getPname())) {
                                tv_pnam.setVisibility(View.GONE);
                            }
                            // A read count of 42 is shown as "42次浏览".
                            tv_liulan.setText(videoDetailBean.getContent().getUsage().getReadCount() + "次浏览");
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            // createTime is epoch milliseconds, formatted as yyyy-MM-dd in the
                            // device's default time zone.
                            String sd = sdf.format(new Date(videoDetailBean.getContent().getCreateTime()));      // 时间戳转换成时间
                            tv_time.setText(sd);
                            // Icons are only switched to the selected state here. For "0" or
                            // empty, the default icon from the layout stays.
                            if (!StringUtils.isEmpty(videoDetailBean.getParentContent().getIsPraise())) {
                                if (videoDetailBean.getParentContent().getIsPraise().equals("1")) {
                                    img_dianzan.setImageResource(R.mipmap.icon_praise_sel);
                                }
                            }
                            // Same rule for collection: only "1" switches to the selected icon.
                            if (!StringUtils.isEmpty(videoDetailBean.getParentContent().getIsCollect())) {
                                if (videoDetailBean.getParentContent().getIsCollect().equals("1")) {
                                    img_collection.setImageResource(R.mipmap.icon_collection_sel);
                                }
                            }


                            // The thumbnail view is created in code, filled by Glide with a
                            // placeholder while loading, and handed to the builder as the image
                            // shown before playback starts.
                            ImageView imageView = new ImageView(SPDetailActivity.this);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            Glide.with(SPDetailActivity.this).load(videoDetailBean.getContent().getCover()).apply(new RequestOptions().placeholder(R.mipmap.noimage))


                                    .into(imageView);
                            // Applies the options to the player in one build call: touch gestures
                            // off, no caching while playing, no Wi-Fi prompt, automatic rotation,
                            // landscape lock and lock button in full screen, and no full-screen
                            // animation.
                            gsyVideoOptionBuilder.setIsTouchWiget(false)
                                    .setThumbImageView(imageView)
                                    .setUrl(videoDetailBean.getContent().getPath())
                                    .setCacheWithPlay(false)
                                    .setNeedShowWifiTip(false)
                                    .setRotateViewAuto(true)
                                    .setLockLand(true)
                                    .setPlayTag("TAG")
                                    .setShowFullAnimation(false)
                                    .setNeedLockFull(true)
                                    .build(gsyVideoPlayer);


                            // The adapter receives the same tablist that the indicator counts, so
                            // pages and titles match.
                            SP_Detail_SubPagerAdapter sp_detail_subPagerAdapter = new SP_Detail_SubPagerAdapter(getSupportFragmentManager(), tablist);
                            // A limit of 3 covers more than the two tabs, so neither page fragment
                            // is destroyed when switching.
                            viewpager.setOffscreenPageLimit(3);
                            viewpager.setAdapter(sp_detail_subPagerAdapter);
                            initMagicIndicator();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Only the detail request reports network failure to the user. The other
                        // requests' onError handlers just call super.
                        new PromptDialog(SPDetailActivity.this).showError("网络连接失败");
                    }
                });
    }


    @Override
    protected void onPause() {
        // Pauses playback before the activity goes to the background.
        gsyVideoPlayer.onVideoPause();
        super.onPause();
        // mFull is true from here until onResume sets it back to false.
        mFull = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFull = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every GSY player once the activity is gone, so playback and its resources do
        // not outlive the screen.
        GSYVideoPlayer.releaseAllVideos();
    }

    /**
     * Pause marker: true between onPause and the next onResume.
     */
    boolean mFull;


    //用户浏览添加历史记录

    private void postaddhistory() {
        // Records browsing history through the addCollection endpoint with type "1" and the
        // video's own ContentID. The collect button uses type "0" and the parent id instead.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = AppUtil.toSign("addCollection", timestamp);
        String urlAction = "user/addCollection.front?uid=" + AppUtil.uid + "&timestamp=" + timestamp + "&sign=" + sign + "&token=" + Hawk.get("token", "");

        OkGo.<String>get(AppUtil.MyURL + urlAction)
                .tag(this)
                .params("type", "1")
                .params("contentId", ContentID)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==", "==添加历史记录==" + response.body());
                        String s = response.body();
                        JSONObject object = JSONObject.parseObject(s);
                        // Only a non-200 code is surfaced, showing the server's msg. Success is
                        // silent.
                        if (!object.getString("code").equals("200")) {
                            new PromptDialog(SPDetailActivity.this).showError(object.getString("msg"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * 点赞加1的请求
     */
    private void postaddPraise() {
        // Fires when isPraise is "0". The sign uses the action name "addPraise", matching the
        // endpoint path.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = AppUtil.toSign("addPraise", timestamp);
        String urlAction = "user/addPraise.front?uid=" + AppUtil.uid + "&timestamp=" + timestamp + "&sign=" + sign + "&token=" + Hawk.get("token", "");

        OkGo.<String>get(AppUtil.MyURL + urlAction)
                .tag(this)
                .params("contentId", getIntent().getStringExtra("contentId"))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==", "==点赞量+1==" + response.body());
                        String s = response.body();
                        JSONObject object = JSONObject.parseObject(s);
                        // On success, the icon and the local flag become selected, so the next tap
                        // sends delPraise.
                        if (object.getString("code").equals("200")) {
                            img_dianzan.setImageResource(R.mipmap.icon_praise_sel);
                            videoDetailBean.getParentContent().setIsPraise("1");
                            new PromptDialog(SPDetailActivity.this).showSuccess("点赞成功");
                        } else {
                            new PromptDialog(SPDetailActivity.this).showError(object.getString("msg"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }


    /**
     * 取消点赞 取消减一
     */
    private void postdelPraise() {
        // The mirror of postaddPraise, used when isPraise is not "0".
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = AppUtil.toSign("delPraise", timestamp);
        String urlAction = "user/delPraise.front?uid=" + AppUtil.uid + "&timestamp=" + timestamp + "&sign=" + sign + "&token=" + Hawk.get("token", "");

        OkGo.<String>get(AppUtil.MyURL + urlAction)
                .tag(this)
                .params("contentId", getIntent().getStringExtra("contentId"))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==", "==取消点赞==" + response.body());
                        String s = response.body();
                        JSONObject object = JSONObject.parseObject(s);
                        // On success, the flag goes back to "0" and the default icon is restored,
                        // so the next tap sends addPraise.
                        if (object.getString("code").equals("200")) {
                            img_dianzan.setImageResource(R.mipmap.icon_praise);
                            videoDetailBean.getParentContent().setIsPraise("0");
                            new PromptDialog(SPDetailActivity.this).showSuccess("取消点赞");
                        } else {
                            new PromptDialog(SPDetailActivity.this).showError(object.getString("msg"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * 添加收藏 取消则为 删除收藏
     */
    private void postaddCollection() {
        // The action name "addCollection" is signed here, the same one postaddhistory signs for
        // its history call.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = AppUtil.toSign("addCollection", timestamp);
        String urlAction = "user/addCollection.front?uid=" + AppUtil.uid + "&timestamp=" + timestamp + "&sign=" + sign + "&token=" + Hawk.get("token", "");
        OkGo.<String>get(AppUtil.MyURL + urlAction)
                .tag(this)
                .params("type", "0")
                .params("contentId", videoDetailBean.getParentContent().getId())
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==", "==添加我的收藏==" + response.body());
                        String s = response.body();
                        JSONObject object = JSONObject.parseObject(s);
                        if (object.getString("code").equals("200")) {
                            // The server result does not say which way the toggle went, so the
                            // local flag decides. A null or "0" flag becomes "1" with the selected
                            // icon; any other value becomes "0".
                            if (videoDetailBean.getParentContent().getIsCollect() == null || videoDetailBean.getParentContent().getIsCollect().equals("0")) {
                                img_collection.setImageResource(R.mipmap.icon_collection_sel);
                                videoDetailBean.getParentContent().setIsCollect("1");

                                new PromptDialog(SPDetailActivity.this).showSuccess("收藏成功");
                            } else {
                                img_collection.setImageResource(R.mipmap.icon_collection_no);
                                videoDetailBean.getParentContent().setIsCollect("0");

                                new PromptDialog(SPDetailActivity.this).showSuccess("取消收藏");
                            }
                        } else {
                            new PromptDialog(SPDetailActivity.this).showError(object.getString("msg"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Receives the share outcome from the ShareAction opened in onClick. Only a successful result
     * triggers postshareSuccess.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            new PromptDialog(SPDetailActivity.this).showSuccess("分享成功");
            postshareSuccess();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            new PromptDialog(SPDetailActivity.this).showError("分享失败啦");
            if (t != null) {
                // The throwable may be null, so its message is logged only when present.
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // A cancelled share shows a notice but sends nothing to the server.
            new PromptDialog(SPDetailActivity.this).showSuccess("分享取消");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to UMShareAPI so the SDK can finish shares that return through
        // another app's screen and then call umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享成功请求
     */
    private void postshareSuccess() {
        // Reports one completed share for ContentID, signed with the action name "addShare".
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = AppUtil.toSign("addShare", timestamp);
        String urlAction = "user/addShare.front?uid=" + AppUtil.uid + "&timestamp=" + timestamp + "&sign=" + sign + "&token=" + Hawk.get("token", "");

        OkGo.<String>get(AppUtil.MyURL + urlAction)
                .tag(this)
                .params("contentId", ContentID)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==", "==分享成功+1==" + response.body());
                        String s = response.body();
                        JSONObject object = JSONObject.parseObject(s);
                        // As with the history call, only a non-200 code shows the server's msg.
                        if (!object.getString("code").equals("200")) {
                            new PromptDialog(SPDetailActivity.this).showError(object.getString("msg"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }


    /**
     * Sends the read-count request that initView triggers right after ContentID is set.
     */
    private void addread() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = AppUtil.toSign("addReadNums", timestamp);
        String urlAction = "user/addReadNums.show?uid=" + AppUtil.uid + "&timestamp=" + timestamp + "&sign=" + sign + "&token=" + Hawk.get("token", "");

        OkGo.<String>get(AppUtil.MyURL + urlAction)
                .tag(this)
                .params("contentId", ContentID)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is only logged. A server error code is neither checked nor
                        // shown.
                        Log.i("==", "==浏览量+1==" + response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

}

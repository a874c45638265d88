/*
 * Lets a logged-in user bind or unbind QQ, WeChat and Weibo accounts with one switch each.
 * initView parses the cached user session from Hawk, and initData turns on the switch of each
 * platform the session already holds an id for. Turning a switch on starts Umeng authorisation,
 * and authListener then posts the platform id. Turning it off posts an empty id at once.
 * postbunding sends the request, then on success updates the session bean and writes it back to
 * Hawk, or on failure flips the switch back.
 */
package com.privavan.culturalheadlines.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import ch.ielse.view.SwitchView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.privavan.culturalheadlines.R;
import com.privavan.culturalheadlines.activity.base.BaseActivity;
import com.privavan.culturalheadlines.bean.UserBean;
import com.privavan.culturalheadlines.myutil.AppUtil;
import com.privavan.culturalheadlines.myutil.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.hawk.Hawk;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * 账号与隐私
 */
public class Mine_AccountAndPrivacyActivity extends BaseActivity implements View.OnClickListener {


    /**
     * One switch per platform; the type codes used throughout are "1" for QQ, "2" for WeChat and
     * "3" for Weibo.
     */
    private SwitchView switch_qq_down,switch_sina_down,switch_wx_down;
    /**
     * Parsed from the "usersession" cache in initView, read by initData and changed and re-cached
     * by postbunding after a successful request.
     */
    private UserBean userBean;
    /**
     * The pending request's platform id; an empty value means unbind.
     */
    private String uid = "";
    /**
     * The pending request's type code, which also chooses which switch and which bean field
     * postbunding touches.
     */
    private String type = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * initData reads userBean and the three switches assigned here, so this has to run before it.
     */
    @Override
    public void initView() {
        //从缓存
        String usersession = Hawk.get("usersession", "");
        Gson gson = new Gson();
        userBean = gson.fromJson(usersession, UserBean.class);
         switch_wx_down = (SwitchView) findViewById(R.id.switch_wx_down);
         switch_qq_down = (SwitchView) findViewById(R.id.switch_qq_down);
         switch_sina_down = (SwitchView) findViewById(R.id.switch_sina_down);
        switch_wx_down.setOnClickListener(this);
        switch_qq_down.setOnClickListener(this);
        switch_sina_down.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Each switch is turned on only when the session already holds a non-empty id for that
        // platform.
        if (!StringUtils.isEmpty(userBean.getQqUnionid())){
            switch_qq_down.toggleSwitch(true);
        }
        if (!StringUtils.isEmpty(userBean.getWechatUnionid())){
            switch_wx_down.toggleSwitch(true);
        }
        if (!StringUtils.isEmpty(userBean.getWeiboUnionid())){
            switch_sina_down.toggleSwitch(true);
        }
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_mine_account_privacy;
    }

    @Override
    public void onClick(View view) {
        // isOpened is taken as the state the user asked for: opened starts authorisation, closed
        // sends an unbind straight away.
        switch (view.getId()) {
            case R.id.switch_qq_down:
                if (switch_qq_down.isOpened()){
                    // Nothing is posted yet; the request is made from authListener once the
                    // platform returns the user's data.
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ,authListener);
                }else {//解除绑定
                    uid = "";
                    type = "1";
                    postbunding();
                }
                break;
            case R.id.switch_sina_down:
                if (switch_sina_down.isOpened()){
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA,authListener);
                }else {//解除绑定
                    uid = "";
                    type = "3";
                    postbunding();
                }
                break;
            case R.id.switch_wx_down:
                if (switch_wx_down.isOpened()){
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN,authListener);
                }else {//解除绑定
                    uid = "";
                    type = "2";
                    postbunding();
                }
                break;
        }
    }
    //友盟登录回调
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Each platform returns its id under a different key (WeChat unionid, QQ openid, Weibo
            // uid), and that value becomes the unionId sent to the server.
            if (platform == SHARE_MEDIA.WEIXIN) {
                uid = data.get("unionid").toString();
                type = "2";
                postbunding();

            } else if (platform == SHARE_MEDIA.QQ) {
                uid = data.get("openid").toString();
                type = "1";
                postbunding();
            }else if (platform == SHARE_MEDIA.SINA) {
                uid = data.get("uid").toString();
                type = "3";
                postbunding();
            }
        }
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // When authorisation fails or is cancelled nothing is posted, so the switch the user
            // turned on is set back to off.
            if (platform == SHARE_MEDIA.WEIXIN) {
                uid = "";
                type = "2";
                switch_wx_down.toggleSwitch(false);
            } else if (platform == SHARE_MEDIA.QQ) {
                uid = "";
                type = "1";
                switch_qq_down.toggleSwitch(false);
            }else if (platform == SHARE_MEDIA.SINA) {
                uid = "";
                type = "3";
                switch_sina_down.toggleSwitch(false);
            }
        }
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            if (platform == SHARE_MEDIA.WEIXIN) {
                uid = "";
                type = "2";
                switch_wx_down.toggleSwitch(false);
            } else if (platform == SHARE_MEDIA.QQ) {
                uid = "";
                type = "1";
                switch_qq_down.toggleSwitch(false);
            }else if (platform == SHARE_MEDIA.SINA) {
                uid = "";
                type = "3";
                switch_sina_down.toggleSwitch(false);
            }
        }
    };

    /**
     * 第三方绑定
     */
    private void postbunding() {

        // The signature is computed by AppUtil.toSign from the action name "bunding" and this
        // timestamp, and both go into the query string.
        String timestamp=String.valueOf(System.currentTimeMillis());
        String signature= AppUtil.toSign("bunding",timestamp);//签名
        // The success handler reads this request's uid and type, kept here, even when another
        // binding has set the fields since.
        final String uid = this.uid, type = this.type;
        // The switch that this binding or unbinding flipped; it goes back when the request fails.
        final SwitchView flipped = type.equals("1") ? switch_qq_down : type.equals("2") ? switch_wx_down : switch_sina_down;
        // The query's uid is the logged-in user's AppUtil.uid, not the platform id, which is sent
        // separately as the unionId form field.
        String endUrl = "user/bunding.front?uid=" + AppUtil.uid+"&timestamp="+timestamp+"&sign="+signature+"&token="+ Hawk.get("token", "");
        OkGo.<String>post(AppUtil.MyURL+endUrl)
                .tag(this)
                .params("unionId",uid)
                .params("flg",type)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==","==绑定第三方=="+response.body());
                        String result = response.body();
                        //返回码
                        JSONObject object = JSONObject.parseObject(result);
                        String code = object.getString("code");
                        // The code is compared as the string "200", so a body without a code field
                        // would make this call fail.
                        if (code.equals("200")) {
                            // For example, type "1" with an empty uid clears qqUnionid and turns
                            // the QQ switch off, while type "2" with uid "abc" stores "abc" as
                            // wechatUnionid and turns the WeChat switch on.
                            switch (Integer.parseInt(type)){
                                case 1:
                                    userBean.setQqUnionid(uid);
                                    if (StringUtils.isEmpty(uid)){
                                        switch_qq_down.toggleSwitch(false);
                                    }else {
                                        switch_qq_down.toggleSwitch(true);
                                    }

                                    break;
                                case 2:
                                    userBean.setWechatUnionid(uid);
                                    if (StringUtils.isEmpty(uid)){
                                        switch_wx_down.toggleSwitch(false);
                                    }else {
                                        switch_wx_down.toggleSwitch(true);
                                    }
                                    break;
                                case 3:
                                    userBean.setWeiboUnionid(uid);
                                    if (StringUtils.isEmpty(uid)){
                                        switch_sina_down.toggleSwitch(false);
                                    }else {
                                        switch_sina_down.toggleSwitch(true);
                                    }
                                    break;
                            }
                            // The session cache is rewritten so that initData reflects the new
                            // binding the next time this screen opens.
                            Gson gson = new Gson();
                            Hawk.put("usersession",gson.toJson(userBean));

                        } else{
                            // For any code other than "200", the server's msg is shown, the
                            // cached session is left unchanged and the switch goes back.
                            new PromptDialog(Mine_AccountAndPrivacyActivity.this).showError(object.getString("msg"));
                            flipped.toggleSwitch(StringUtils.isEmpty(uid));
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        new PromptDialog(Mine_AccountAndPrivacyActivity.this).showError("网络连接失败");
                        // The same restore happens on a network failure: an unbind (empty uid)
                        // turns the switch back on, and a binding turns it back off.
                        flipped.toggleSwitch(StringUtils.isEmpty(uid));
                    }
                });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Umeng authorisation result comes back through this callback, and forwarding it is
        // what lets authListener receive onComplete, onError or onCancel.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}

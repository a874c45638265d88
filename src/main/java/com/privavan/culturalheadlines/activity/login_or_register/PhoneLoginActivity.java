/*
 * Lets a user sign in with a phone number and SMS verification code, or through a third-party
 * platform using the UMeng share API, and links to the password-login, registration and
 * password-reset screens. Every tap reaches onClick, which checks the input and then calls one of
 * three request methods. Each request method builds a URL carrying AppUtil.uid, the current
 * millisecond timestamp and a sign from AppUtil.toSign over the action name and that timestamp,
 * and posts it with OkGo. A successful login stores the session JSON and the token in Hawk and
 * closes the screen. The time field is shared by the code button, postYZM's error callback and
 * onDestroy.
 */
package com.privavan.culturalheadlines.activity.login_or_register;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.privavan.culturalheadlines.R;
import com.privavan.culturalheadlines.activity.base.BaseActivity;
import com.privavan.culturalheadlines.myutil.AppUtil;
import com.privavan.culturalheadlines.myutil.StringUtils;
import com.privavan.culturalheadlines.myutil.TimeCount;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.hawk.Hawk;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_login;
    private TextView tv_register;
    private TextView tv_resetpass;
    /**
     * Button that asks for a verification code; each new TimeCount is given this view, and onClick
     * restyles it when a countdown starts.
     */
    private TextView tv_yzm;
    private TextView tv_phonelogin;
    private LinearLayout ll_weixin;
    private LinearLayout ll_qq;
    private LinearLayout ll_weibo;
    /**
     * Code typed by the user; postLogin sends it trimmed as vcode.
     */
    private EditText et_yzm;
    /**
     * Phone number; before either request it must be non-empty and exactly 11 characters long.
     */
    private EditText et_phone;
    /**
     * Countdown for the code button; null until the first code request, replaced on every request,
     * and cancelled by postYZM's network-error callback and by onDestroy.
     */
    private TimeCount time;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Views are looked up by id in the layout returned by intiLayout; each cast assumes the id
        // holds that widget type.
        tv_login= (TextView) findViewById(R.id.tv_login);
        tv_register= (TextView) findViewById(R.id.tv_register);
        tv_resetpass= (TextView) findViewById(R.id.tv_resetpass);
        ll_weixin= (LinearLayout) findViewById(R.id.ll_weixin);
        ll_qq= (LinearLayout) findViewById(R.id.ll_qq);
        ll_weibo= (LinearLayout) findViewById(R.id.ll_weibo);
        et_yzm= (EditText) findViewById(R.id.et_yzm);
        tv_yzm= (TextView) findViewById(R.id.tv_yzm);
        et_phone= (EditText) findViewById(R.id.et_phone);
        tv_phonelogin= (TextView) findViewById(R.id.tv_phonelogin);

        // This activity is the single listener for every clickable view, and onClick tells them
        // apart by id.
        tv_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_resetpass.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        ll_qq.setOnClickListener(this);
        ll_weibo.setOnClickListener(this);
        tv_yzm.setOnClickListener(this);
        tv_phonelogin.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public int intiLayout() {
        // The @Override shows this is a BaseActivity hook, so the name intiLayout has to stay
        // exactly as spelled.
        return R.layout.activity_phonelogin;
    }

    @Override
    public void onClick(View v) {
        // A view id with no case here falls through the switch, and the click is ignored.
        switch (v.getId()){
            case R.id.ll_qq://qq登录
                // getPlatformInfo opens the chosen platform's authorization and reports back
                // through authListener; its result reaches the SDK through onActivityResult below.
                UMShareAPI.get(this).getPlatformInfo(PhoneLoginActivity.this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.ll_weibo://微博
                UMShareAPI.get(this).getPlatformInfo(PhoneLoginActivity.this, SHARE_MEDIA.SINA, authListener);
                break;
            case R.id.ll_weixin://微信
                UMShareAPI.get(this).getPlatformInfo(PhoneLoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.tv_login://账号密码登录
                // The screen is closed after starting password login, so the two screens swap
                // rather than stack, and Back from password login does not come here.
                startActivity(new Intent(this,LoginActivity.class));
                finish();
                break;
            case R.id.tv_phonelogin://登录
                //判断手机号
                if (StringUtils.isEmpty(et_phone.getText().toString())){
                    new PromptDialog(this).showWarn("手机号不能为空");
                    return;
                }
                //判断手机号格式
                if (et_phone.getText().toString().length()!=11){
                    new PromptDialog(this).showWarn("手机号格式不正确");
                    return;
                }
                //判断验证码
                if (StringUtils.isEmpty(et_yzm.getText().toString())){
                    new PromptDialog(this).showWarn("验证码不能为空");
                    return;
                }
                // postLogin reads both fields again itself and trims them; it does not take the
                // text checked above.
                postLogin();
                break;
            case R.id.tv_register://注册
                // Register and reset are started without finish(), so Back from them returns to
                // this screen.
                startActivity(new Intent(this,RegisterActivity.class));
                break;
            case R.id.tv_resetpass://修改密码
                startActivity(new Intent(this,ResetPassWordActivity.class));
                break;
            case R.id.tv_yzm://获取验证码
                // Read once for the checks; postYZM reads et_phone again when it builds the
                // request.
                String mobile= et_phone.getText().toString();
                if (StringUtils.isEmpty(mobile)){
                    new PromptDialog(this).showWarn("手机号不能为空");
                    return;
                }
                if (mobile.length()!=11){
                    new PromptDialog(this).showWarn("手机号格式有误");
                    return;
                }
                // The countdown starts and the button is restyled before the request is sent; a
                // request that fails on the network ends both. A new TimeCount is created on every
                // tap.
                time = new TimeCount(60000, 1000,this,tv_yzm);
                // The 60000 and 1000 passed above are milliseconds, the same values the other code
                // screens use.
                time.start();
                tv_yzm.setTextColor(getResources().getColor(R.color.blank_d8));
                tv_yzm.setBackgroundColor(getResources().getColor(R.color.blank5));
                postYZM();
                break;
        }
    }

    /**
     * Receives the outcome of the three getPlatformInfo calls in onClick; onStart and onCancel are
     * empty, so a cancelled authorization leaves the screen unchanged.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Each platform maps to a userType code and to the data key holding its user id:
            // WEIXIN sends unionid with "2", QQ sends openid with "1", SINA sends uid with "3".
            // The name, iconurl and gender keys are read the same way for all three, and any other
            // platform is ignored.
            if (platform == SHARE_MEDIA.WEIXIN) {
                //微信登录成功
                postdisanfang(data.get("unionid").toString(),"2",data.get("name").toString(),data.get("iconurl").toString(),data.get("gender").toString());
            } else if (platform == SHARE_MEDIA.QQ) {
                //QQ登录成功
                postdisanfang(data.get("openid").toString(),"1",data.get("name").toString(),data.get("iconurl").toString(),data.get("gender").toString());
            } else if (platform == SHARE_MEDIA.SINA) {
                //微博登录成功
                postdisanfang(data.get("uid").toString(),"3",data.get("name").toString(),data.get("iconurl").toString(),data.get("gender").toString());
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Shows the SDK's error message in a long toast; no other state changes.
            Toast.makeText(PhoneLoginActivity.this, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    /**
     * Sends the platform account to the appLogin action. openid, the platform's user id, is sent
     * as token.
     */
    private void postdisanfang(String openid,String userType,String nickname,String avatar,String gender){
        // One timestamp goes into both the sign and the query string, so the server receives the
        // same value it is checked against.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = AppUtil.toSign("appLogin", timestamp);
        String urlAction = "user/appLogin.show?uid=" + AppUtil.uid + "&timestamp=" + timestamp + "&sign=" + sign;
        // tag(this) labels the request with this activity, a key OkGo can use to cancel requests
        // by tag.
        OkGo.<String>post(AppUtil.MyURL + urlAction).tag(this)
                .params("token", openid)
                .params("userType", userType)
                .params("nickname", nickname)
                .params("avatar", avatar)
                .params("gender", gender)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {

                                Log.i("==", "==第三方登录==");
                                String body = response.body();
                                JSONObject obj = JSONObject.parseObject(body);
                                // Only code "200" counts as success; any other code shows the
                                // server's msg in an error dialog and keeps the screen open.
                                if (obj.getString("code").equals("200")) {
                                    String token = obj.getJSONObject("data").getString("token");
                                    // The whole data object is stored as a JSON string under
                                    // usersession, and its token field is stored separately under
                                    // token, both before finish() closes the screen.
                                    Hawk.put("usersession",obj.getString("data"));
                                    Hawk.put("token",token);
                                    finish();
                                } else {
                                    new PromptDialog(PhoneLoginActivity.this).showError(obj.getString("msg"));

                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                // A network failure leaves the screen open so the user can pick a
                                // platform again.
                                new PromptDialog(PhoneLoginActivity.this).showError("网络连接失败");
                            }
                        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI so it can complete the authorization
        // started in onClick and call authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown would go on updating the button of a screen that is gone.
        if (time != null) {
            time.cancel();
        }
    }

    /**
     * Asks the server to text a code to the phone number; unlike the login requests, this one is
     * not tagged with the activity.
     */
    private void postYZM() {

        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = AppUtil.toSign("getVerifyCodes", timestamp);
        String urlAction = "user/getVerifyCodes.show?uid=" + AppUtil.uid + "&timestamp=" + timestamp + "&sign=" + sign;

        // The mobile value is the raw field text, not trimmed, unlike in postLogin.
        OkGo.<String>post(AppUtil.MyURL + urlAction)
                .params("mobile", et_phone.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        Log.i("==", "==验证码==" + response.body());
                        String body = response.body();
                        JSONObject obj = JSONObject.parseObject(body);
                        // A refusal from the server shows its msg but leaves the countdown started
                        // in onClick running; only a network failure ends it.
                        if (obj.getString("code").equals("200")) {
                            new PromptDialog(PhoneLoginActivity.this).showSuccess("验证码已发送");
                        } else {
                            new PromptDialog(PhoneLoginActivity.this).showError(obj.getString("msg"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The code was not sent, so the button is free again at once.
                        time.cancel();
                        time.onFinish();
                    }
                });
    }


    /**
     * Phone-code login: posts to the registerUser action with the trimmed phone, an empty password
     * and the trimmed code.
     */
    private void postLogin() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = AppUtil.toSign("registerUser", timestamp);
        String urlAction = "user/registerUser.show?uid=" + AppUtil.uid + "&timestamp=" + timestamp + "&sign=" + sign;
        OkGo.<String>post(AppUtil.MyURL + urlAction).tag(this)
                .params("mobile", et_phone.getText().toString().trim())
                .params("password", "")
                .params("vcode", et_yzm.getText().toString().trim())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==", "==手机登录==");
                        String body = response.body();
                        JSONObject obj = JSONObject.parseObject(body);
                        // Handled like postdisanfang: "200" stores usersession and token in Hawk
                        // and closes the screen, and any other code shows msg.
                        if (obj.getString("code").equals("200")) {
                            String token = obj.getJSONObject("data").getString("token");
                            Hawk.put("usersession",obj.getString("data"));
                            Hawk.put("token",token);
                            finish();
                        } else {
                            new PromptDialog(PhoneLoginActivity.this).showError(obj.getString("msg"));

                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The fields keep what was typed, so tapping login again resends the same
                        // phone and code.
                        new PromptDialog(PhoneLoginActivity.this).showError("网络连接失败");
                    }
                });
    }
}

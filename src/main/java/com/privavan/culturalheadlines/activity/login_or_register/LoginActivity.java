/*
 * Sign-in screen built on BaseActivity: initView sends every clickable view to one onClick, which
 * routes to phone login, registration, password reset, password visibility, account login or one
 * of three social platforms. Account login checks both fields, then postLogin sends them to a
 * signed user/login endpoint. Social login asks UMShareAPI for the platform profile, and
 * authListener passes the id and profile fields to postdisanfang for the appLogin endpoint. Both
 * replies are handled alike: code "200" stores the data object in Hawk as "usersession" and its
 * token as "token", then closes the screen; otherwise the server's msg is shown.
 */
package com.privavan.culturalheadlines.activity.login_or_register;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.privavan.culturalheadlines.R;
import com.privavan.culturalheadlines.activity.base.BaseActivity;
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

public class LoginActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_phonelogin,tv_register,tv_resetpass,tv_login;
    private EditText et_username,et_password;
    private ImageView img_see;
    private LinearLayout ll_weixin,ll_qq,ll_weibo;

    /**
     * Layout, view binding and the back button are all set up by BaseActivity.onCreate through the
     * overrides below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        tv_phonelogin= (TextView) findViewById(R.id.tv_phonelogin);
        tv_register= (TextView) findViewById(R.id.tv_register);
        tv_resetpass= (TextView) findViewById(R.id.tv_resetpass);

        et_username= (EditText) findViewById(R.id.et_username);
        et_password= (EditText) findViewById(R.id.et_password);
        img_see= (ImageView) findViewById(R.id.img_see);
        tv_login= (TextView) findViewById(R.id.tv_login);

        ll_weixin= (LinearLayout) findViewById(R.id.ll_weixin);
        ll_qq= (LinearLayout) findViewById(R.id.ll_qq);
        ll_weibo= (LinearLayout) findViewById(R.id.ll_weibo);


        tv_phonelogin.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_resetpass.setOnClickListener(this);
        img_see.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        ll_qq.setOnClickListener(this);
        ll_weibo.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_phonelogin:
                startActivity(new Intent(this, PhoneLoginActivity.class));
                // Only the phone-login path closes this screen; register and reset leave it on the
                // back stack.
                finish();
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_resetpass:
                startActivity(new Intent(this, ResetPassWordActivity.class));
                break;
            case R.id.img_see:
                // Toggles only between these two exact type combinations. A password field goes to
                // visible text, and a second tap hides it again. Any other input type from the
                // layout matches neither branch, and the tap changes nothing.
                int passtype=InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                int showtype=InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                if(et_password.getInputType()==showtype){
                    et_password.setInputType(passtype);
                }else if(et_password.getInputType()==passtype){
                    et_password.setInputType(showtype);
                }
                break;
            case R.id.tv_login:
                // Username is checked first, so with both fields empty only the account warning
                // appears.
                if(StringUtils.isEmpty(et_username.getText().toString())){
                    new PromptDialog(this).showWarn("账号不能为空");
                }else if(StringUtils.isEmpty(et_password.getText().toString())){
                    new PromptDialog(this).showWarn("密码不能为空");
                }else {
                    postLogin();
                }
                break;
            case R.id.ll_weixin:
                // Each platform button uses the same authListener; the authorization result
                // reaches it through onActivityResult below.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.ll_qq:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.ll_weibo:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                break;
        }
    }

    private void postLogin() {
        // The sign covers the action name "login" and this timestamp, both also sent in the URL;
        // username and password go in the POST body after trimming.
        final String timestamp= String.valueOf(System.currentTimeMillis());
        String sign= AppUtil.toSign("login",timestamp);
        String urlAction="user/login.show?uid="+AppUtil.uid+"&timestamp="+timestamp+"&sign="+sign;
        OkGo.<String>post(AppUtil.MyURL+urlAction).tag(this)
                .params("username", et_username.getText().toString().trim())
                .params("password", et_password.getText().toString().trim())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==","=="+"登录");
                        String token;
                        String jsontxt=response.body();
                        JSONObject jsonObject=JSONObject.parseObject(jsontxt);
                        // The whole data object is kept as a JSON string under "usersession",
                        // which MainActivity checks for emptiness to decide whether the third tab
                        // is allowed; its token is stored separately for later requests.
                        if(jsonObject.getString("code").equals("200")) {
                            JSONObject jsonObject1=jsonObject.getJSONObject("data");
                            token= jsonObject1.getString("token");
                            Hawk.put("usersession", jsonObject.getString("data"));
                            Hawk.put("token", token);
                            // Closing returns to whatever screen opened login, e.g. MainActivity
                            // on page 0.
                            finish();
                        }
                        else{
                            new PromptDialog(LoginActivity.this).showError(jsonObject.getString("msg"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Request failures show a fixed network message, while server-side
                        // rejections go through the msg branch above.
                        new PromptDialog(LoginActivity.this).showError("网络连接失败");
                    }
                });
    }

    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // Each platform sends its id under a different key and gets its own userType: WEIXIN
            // uses unionid with "2", QQ uses openid with "1", and SINA uses uid with "3". Name,
            // iconurl and gender share keys, and any other platform is ignored.
            if(platform==SHARE_MEDIA.WEIXIN){
                String openid=data.get("unionid").toString();
                String usertype="2";
                String nickname=data.get("name").toString();
                String avatar=data.get("iconurl").toString();
                String gender=data.get("gender").toString();
                postdisanfang(openid,usertype,nickname,avatar,gender);//访问接口 第三方登录
            }else if(platform==SHARE_MEDIA.QQ){
                String openid=data.get("openid").toString();
                String usertype="1";
                String nickname=data.get("name").toString();
                String avatar=data.get("iconurl").toString();
                String gender=data.get("gender").toString();
                postdisanfang(openid,usertype,nickname,avatar,gender);//访问接口 第三方登录
            }else if(platform==SHARE_MEDIA.SINA){
                String openid=data.get("uid").toString();
                String usertype="3";
                String nickname=data.get("name").toString();
                String avatar=data.get("iconurl").toString();
                String gender=data.get("gender").toString();
                postdisanfang(openid,usertype,nickname,avatar,gender);//访问接口 第三方登录
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            // Authorization errors show as a long toast with the throwable's message, while
            // onStart and onCancel do nothing.
            Toast.makeText(LoginActivity.this,"失败："+throwable.getMessage(),Toast.LENGTH_LONG).show();

        }
        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    };

    /**
     * The platform id is posted under the parameter name "token", and userType tells the server
     * which platform it came from.
     */
    private void postdisanfang(String openid, String usertype, String nickname, String avatar, String gender) {
        final String timestamp= String.valueOf(System.currentTimeMillis());
        // Signed with the action name "appLogin", which must match the appLogin path below for the
        // pair to agree; the reply is handled exactly as in postLogin.
        String sign= AppUtil.toSign("appLogin",timestamp);
        String urlAction="user/appLogin.show?uid="+AppUtil.uid+"&timestamp="+timestamp+"&sign="+sign;
        OkGo.<String>post(AppUtil.MyURL+urlAction).tag(this)
                .params("token", openid)
                .params("userType", usertype)
                .params("nickname", nickname)
                .params("avatar", avatar)
                .params("gender", gender)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==","=="+"第三方登录");
                        String token;
                        String jsontxt=response.body();
                        JSONObject jsonObject=JSONObject.parseObject(jsontxt);
                        if(jsonObject.getString("code").equals("200")) {
                            JSONObject jsonObject1=jsonObject.getJSONObject("data");
                            token= jsonObject1.getString("token");
                            Hawk.put("usersession", jsonObject.getString("data"));
                            Hawk.put("token", token);
                            finish();
                        }
                        else{
                            new PromptDialog(LoginActivity.this).showError(jsonObject.getString("msg"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        new PromptDialog(LoginActivity.this).showError("网络连接失败");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** attention to this below ,must add this**/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Registers a new account from a phone number, SMS verification code, nickname and password.
 * onClick either clears one field, validates the form and calls postReg, or starts a countdown on
 * the code button and calls postYZM. Both requests are signed from AppUtil.uid, a millisecond
 * timestamp and AppUtil.toSign, and posted with OkGo. The time field links the code button,
 * postYZM's error callback and onDestroy. A successful registration shows a toast and closes the
 * screen without storing any session.
 */
package com.privavan.culturalheadlines.activity.login_or_register;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privavan.culturalheadlines.R;
import com.privavan.culturalheadlines.activity.base.BaseActivity;
import com.privavan.culturalheadlines.myutil.AppUtil;
import com.privavan.culturalheadlines.myutil.StringUtils;
import com.privavan.culturalheadlines.myutil.TimeCount;
import com.privavan.culturalheadlines.myutil.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import me.leefeng.promptlibrary.PromptDialog;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_yzm;
    private EditText et_phone;
    /**
     * Each clear icon empties only its own field; see the first three cases in onClick.
     */
    private ImageView img_clearphone;
    private EditText et_name;
    private ImageView img_clearname;
    private EditText et_pass;
    private ImageView img_clearpass;
    private TextView tv_reg;
    private EditText et_yzm;
    /**
     * Countdown for the code button; null until the first request, replaced on each one, and
     * cancelled on a network failure and in onDestroy.
     */
    private TimeCount time;
    private ImageView img_user_pic;
    private TextView tv_outlogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void initView() {
        tv_yzm= (TextView) findViewById(R.id.tv_yzm);
        et_phone= (EditText) findViewById(R.id.et_phone);
        img_clearphone= (ImageView) findViewById(R.id.img_clearphone);
        et_name= (EditText) findViewById(R.id.et_name);
        img_clearname= (ImageView) findViewById(R.id.img_clearname);
        et_pass= (EditText) findViewById(R.id.et_pass);
        img_clearpass= (ImageView) findViewById(R.id.img_clearpass);
        tv_reg= (TextView) findViewById(R.id.tv_reg);
        et_yzm= (EditText) findViewById(R.id.et_yzm);

        // Only these five views get this listener; onClick picks the action by view id.
        tv_yzm.setOnClickListener(this);
        img_clearphone.setOnClickListener(this);
        img_clearname.setOnClickListener(this);
        img_clearpass.setOnClickListener(this);
        tv_reg.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_register;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_clearname:
                et_name.setText("");
                break;
            case R.id.img_clearpass:
                et_pass.setText("");
                break;
            case R.id.img_clearphone:
                et_phone.setText("");
                break;
                //注册
            case R.id.tv_reg:
                // Fields are checked in form order: phone, code, nickname, password. Only the
                // first empty one is reported, and the phone length is not checked on this path,
                // unlike on the code request.
                if (StringUtils.isEmpty(et_phone.getText().toString())){
                    new PromptDialog(this).showWarn("手机号不能为空");
                    return;
                }
                if (StringUtils.isEmpty(et_yzm.getText().toString())){
                    new PromptDialog(this).showWarn("验证码不能为空");
                    return;
                }
                if (StringUtils.isEmpty(et_name.getText().toString())){
                    new PromptDialog(this).showWarn("用户昵称不能为空");
                    return;
                }
                if (StringUtils.isEmpty(et_pass.getText().toString())){
                    new PromptDialog(this).showWarn("密码不能为空");
                    return;
                }
                postReg();
                break;
            case R.id.tv_yzm:
                String mobile= et_phone.getText().toString();
                if (StringUtils.isEmpty(mobile)){
                    new PromptDialog(this).showWarn("手机号不能为空");
                    return;
                }
                // Exactly 11 characters is the only format rule here; the characters themselves
                // are not checked.
                if (mobile.length()!=11){
                    new PromptDialog(this).showWarn("手机号格式有误");
                    return;
                }
                // The countdown and styling start before the request; a request that fails on the
                // network ends them.
                time = new TimeCount(60000, 1000,this,tv_yzm);
                time.start();
                tv_yzm.setTextColor(getResources().getColor(R.color.blank_d8));
                tv_yzm.setBackgroundColor(getResources().getColor(R.color.blank5));
                postYZM();
                break;
        }
    }

    /**
     * Posts the trimmed phone, nickname, password and code. The action name registerUser appears in both the
     * sign input and the URL.
     */
    private void postReg() {
        // One timestamp value is used in both the sign and the query string, so they agree.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = AppUtil.toSign("registerUser", timestamp);
        String urlAction = "user/registerUser.show?uid=" + AppUtil.uid + "&timestamp=" + timestamp + "&sign=" + sign;
        // Tagged with this activity so OkGo can cancel it by tag; the code request in postYZM has
        // no tag.
        OkGo.<String>post(AppUtil.MyURL + urlAction).tag(this)
                .params("mobile", et_phone.getText().toString().trim())
                .params("nickname", et_name.getText().toString().trim())
                .params("password", et_pass.getText().toString().trim())
                .params("vcode", et_yzm.getText().toString().trim())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==", "==注册==" + response.body());
                        String body = response.body();
                        JSONObject obj = JSONObject.parseObject(body);
                        // Only code "200" is success; otherwise the server's msg is shown and the
                        // form stays filled in for another try.
                        if (obj.getString("code").equals("200")) {
                            // The toast gets the application context, which stays valid after
                            // finish() closes this screen on the next line; no token is saved
                            // here.
                            ToastUtils.showMessage(getApplicationContext(), "注册成功");
                            finish();
                        } else {
                            new PromptDialog(RegisterActivity.this).showError(obj.getString("msg"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network failure leaves every field as typed.
                        new PromptDialog(RegisterActivity.this).showError("网络连接失败");
                    }
                });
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
     * Posts the raw, untrimmed phone text to the getVerifyCodes action; a server refusal only
     * shows its msg while the countdown keeps running.
     */
    private void postYZM() {

            String timestamp = String.valueOf(System.currentTimeMillis());
            String sign = AppUtil.toSign("getVerifyCodes", timestamp);
            String urlAction = "user/getVerifyCodes.show?uid=" + AppUtil.uid + "&timestamp=" + timestamp + "&sign=" + sign;

            OkGo.<String>post(AppUtil.MyURL + urlAction)
                    .params("mobile", et_phone.getText().toString())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {

                            Log.i("==", "==验证码==" + response.body());
                            String body = response.body();
                            JSONObject obj = JSONObject.parseObject(body);
                            if (obj.getString("code").equals("200")) {
                                new PromptDialog(RegisterActivity.this).showSuccess("验证码已发送");
                            } else {
                                new PromptDialog(RegisterActivity.this).showError(obj.getString("msg"));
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
}

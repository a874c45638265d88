/*
 * Resets an account password after the phone number is confirmed with an SMS verification code.
 * onClick either empties the phone or password field, validates and calls postrest, or starts a
 * countdown on the code button and calls postYZM. Both requests carry uid, a millisecond timestamp
 * and a sign from AppUtil.toSign over their action name, and go out through OkGo. The time field
 * ties the code button to postYZM's error callback and to onDestroy. A "200" reply shows a toast
 * and closes the screen.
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

public class ResetPassWordActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_next;
    private EditText et_phone;
    /**
     * The code field has no clear icon, unlike the phone and password fields.
     */
    private EditText et_yzm;
    private ImageView img_clear;
    /**
     * Countdown for the code button; null until the first code request, replaced on each one, and
     * cancelled on a network failure and in onDestroy.
     */
    private TimeCount time;
    private TextView tv_yzm;
    private EditText et_password;
    private ImageView img_pass_clear;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        tv_next= (TextView) findViewById(R.id.tv_next);
        et_phone= (EditText) findViewById(R.id.et_phone);
        et_yzm= (EditText) findViewById(R.id.et_yzm);
        img_clear= (ImageView) findViewById(R.id.img_clear);
        tv_yzm= (TextView) findViewById(R.id.tv_yzm);
        et_password= (EditText) findViewById(R.id.et_password);
        img_pass_clear= (ImageView) findViewById(R.id.img_pass_clear);

        // Four views share this listener, and onClick tells them apart by id.
        tv_next.setOnClickListener(this);
        img_clear.setOnClickListener(this);
        tv_yzm.setOnClickListener(this);
        img_pass_clear.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_resetpassword;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_clear:
                //清除手机
                et_phone.setText("");
                break;
            case R.id.img_pass_clear:
                //清除密码
                et_password.setText("");
                break;
            case R.id.tv_next:
                //下一步
                if (StringUtils.isEmpty(et_phone.getText().toString())){
                    new PromptDialog(this).showWarn("手机号不能为空");
                    return;
                }
                if (StringUtils.isEmpty(et_yzm.getText().toString())){
                    new PromptDialog(this).showWarn("验证码不能为空");
                    return;
                }
                if (StringUtils.isEmpty(et_password.getText().toString())){
                    new PromptDialog(this).showWarn("密码不能为空");
                    return;
                }
                postrest();
                break;
            case R.id.tv_yzm:
                //获取验证码
                String mobile= et_phone.getText().toString();
                if (StringUtils.isEmpty(mobile)){
                    new PromptDialog(this).showWarn("手机号不能为空");
                    return;
                }
                // Only the length is tested: any 11 characters pass.
                if (mobile.length()!=11){
                    new PromptDialog(this).showWarn("手机号格式有误");
                    return;
                }
                // The timer and button styling start before postYZM; a send that fails on the
                // network ends them.
                time = new TimeCount(60000, 1000,this,tv_yzm);
                time.start();
                tv_yzm.setTextColor(getResources().getColor(R.color.blank_d8));
                tv_yzm.setBackgroundColor(getResources().getColor(R.color.blank5));
                postYZM();
                break;
        }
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
     * Posts the untrimmed phone text to getVerifyCodes; a non-"200" reply shows the server's msg
     * but does not stop the countdown.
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
                            new PromptDialog(ResetPassWordActivity.this).showSuccess("验证码已发送");
                        } else {
                            new PromptDialog(ResetPassWordActivity.this).showError(obj.getString("msg"));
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
     * Sends the trimmed phone, new password and code to the resetPassword action; nothing is
     * stored locally on success.
     */
    private void postrest(){

        String timestamp = String.valueOf(System.currentTimeMillis());
        // The same action name, resetPassword, goes into toSign and into the URL path, and the
        // same timestamp into both sign and query.
        String sign = AppUtil.toSign("resetPassword", timestamp);
        String urlAction = "user/resetPassword.show?uid=" + AppUtil.uid + "&timestamp=" + timestamp + "&sign=" + sign;
        // tag(this) marks the request with this activity so OkGo can find it by tag.
        OkGo.<String>post(AppUtil.MyURL + urlAction).tag(this)
                .params("mobile", et_phone.getText().toString().trim())
                .params("password", et_password.getText().toString().trim())
                .params("vcode", et_yzm.getText().toString().trim())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==", "==找回密码==" + response.body());
                        String body = response.body();
                        JSONObject obj = JSONObject.parseObject(body);
                        // Only code "200" is success; any other reply shows the server's msg and
                        // keeps the form filled in.
                        if (obj.getString("code").equals("200")) {
                            // The application context is used for the toast because finish()
                            // closes this activity right after.
                            ToastUtils.showMessage(getApplicationContext(), "修改成功");
                            finish();
                        } else {
                            new PromptDialog(ResetPassWordActivity.this).showError(obj.getString("msg"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a network failure the typed values stay, so pressing next again
                        // resends them.
                        new PromptDialog(ResetPassWordActivity.this).showError("网络连接失败");
                    }
                });
    }
}

package com.privavan.culturalheadlines.activity.login_or_register;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.hawk.Hawk;
import com.privavan.culturalheadlines.R;
import com.privavan.culturalheadlines.ScreenTestBase;
import com.privavan.culturalheadlines.activity.MainActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends ScreenTestBase {

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String prompt() {
        return ShadowAlertDialog.getLatestAlertDialog() == null ? ""
                : String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    static JSONObject session() {
        return JSON.parseObject(Hawk.get("usersession", "{}"));
    }

    /** Builds the screen that the activity started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity a) throws Exception {
        Intent i = shadowOf(a).getNextStartedActivity();
        return Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }

    @Test
    public void passwordLogin() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText et_password = (EditText) a.findViewById(R.id.et_password);
        assertEquals(129, et_password.getInputType());
        a.findViewById(R.id.img_see).performClick();
        assertEquals(145, et_password.getInputType());
        a.findViewById(R.id.img_see).performClick();
        assertEquals(129, et_password.getInputType());

        a.findViewById(R.id.tv_login).performClick();
        assertEquals("账号不能为空", prompt());
        type(a, R.id.et_username, "13800000000");
        a.findViewById(R.id.tv_login).performClick();
        assertEquals("密码不能为空", prompt());
        type(a, R.id.et_password, "654321");
        a.findViewById(R.id.tv_login).performClick();
        waitFor(() -> prompt().equals("账号或密码错误"));
        assertFalse(a.isFinishing());
        type(a, R.id.et_password, "123456");
        a.findViewById(R.id.tv_login).performClick();
        waitFor(a::isFinishing);
        assertEquals(session().getString("token"), Hawk.get("token"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // view_sp_head on the video tab reuses the id ll_three, so the tab is reached through its icon
        ((View) main.findViewById(R.id.iv_three).getParent()).performClick();
        assertEquals(2, main.viewPager.getCurrentItem());
        assertEquals("文化君", ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void platformLogin() {
        int[] buttons = {R.id.ll_qq, R.id.ll_weixin, R.id.ll_weibo};
        SHARE_MEDIA[] platforms = {SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA};
        String[] keys = {"openid", "unionid", "uid"}, fields = {"qqUnionid", "wechatUnionid", "weiboUnionid"};
        for (int i = 0; i < 3; i++) {
            Hawk.deleteAll();
            UMShareAPI.setAccount(platforms[i], null);
            LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
            a.findViewById(buttons[i]).performClick();
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("失败："));
            assertFalse(a.isFinishing());

            Map<String, String> account = new HashMap<>();
            account.put(keys[i], "id" + i);
            account.put("name", "昵称" + i);
            account.put("iconurl", "");
            account.put("gender", "女");
            UMShareAPI.setAccount(platforms[i], account);
            a.findViewById(buttons[i]).performClick();
            waitFor(a::isFinishing);
            UMShareAPI.setAccount(platforms[i], null);
            assertEquals("id" + i, session().getString(fields[i]));
            assertEquals("昵称" + i, session().getString("nickname"));
            assertEquals(session().getString("token"), Hawk.get("token"));
        }
    }

    @Test
    public void phoneLoginWithCode() {
        PhoneLoginActivity a = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        TextView tv_yzm = (TextView) a.findViewById(R.id.tv_yzm);
        type(a, R.id.et_phone, "1390000000");
        tv_yzm.performClick();
        assertEquals("手机号格式有误", prompt());
        assertTrue(tv_yzm.isEnabled());
        type(a, R.id.et_phone, "13900000001");
        tv_yzm.performClick();
        waitFor(() -> backend.codeFor("13900000001") != null && prompt().equals("验证码已发送"));
        assertTrue(tv_yzm.getText().toString().endsWith("秒"));
        assertFalse(tv_yzm.isEnabled());

        type(a, R.id.et_yzm, "x");
        a.findViewById(R.id.tv_phonelogin).performClick();
        waitFor(() -> prompt().equals("验证码错误"));
        type(a, R.id.et_yzm, backend.codeFor("13900000001"));
        a.findViewById(R.id.tv_phonelogin).performClick();
        waitFor(a::isFinishing);
        assertEquals("用户0001", session().getString("nickname"));
        assertEquals(session().getString("token"), Hawk.get("token"));
    }

    @Test
    public void registerThenResetPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity r = next(login);
        type(r, R.id.et_phone, "13900000002");
        r.findViewById(R.id.tv_yzm).performClick();
        waitFor(() -> backend.codeFor("13900000002") != null);
        type(r, R.id.et_yzm, backend.codeFor("13900000002"));
        type(r, R.id.et_name, "新用户");
        type(r, R.id.et_pass, "abc123");
        r.findViewById(R.id.tv_reg).performClick();
        waitFor(r::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertNull(backend.codeFor("13900000002"));

        login.findViewById(R.id.tv_resetpass).performClick();
        ResetPassWordActivity p = next(login);
        type(p, R.id.et_phone, "13900000002");
        p.findViewById(R.id.tv_yzm).performClick();
        waitFor(() -> backend.codeFor("13900000002") != null);
        type(p, R.id.et_yzm, backend.codeFor("13900000002"));
        type(p, R.id.et_password, "xyz789");
        p.findViewById(R.id.tv_next).performClick();
        waitFor(p::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        Hawk.deleteAll();
        type(login, R.id.et_username, "13900000002");
        type(login, R.id.et_password, "abc123");
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> prompt().equals("账号或密码错误"));
        type(login, R.id.et_password, "xyz789");
        login.findViewById(R.id.tv_login).performClick();
        waitFor(login::isFinishing);
        assertEquals("13900000002", session().getString("mobile"));
    }
}

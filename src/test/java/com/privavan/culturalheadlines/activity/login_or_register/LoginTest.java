/*
 * Drives the login screens through their views against the backend that ScreenTestBase starts for
 * each test: password login, login through three share platforms, login by a texted code, and
 * registration followed by a password reset. Each flow types into fields, taps buttons and then
 * waits until either a prompt with the expected message appears or the screen finishes. A
 * successful login is checked by reading the session JSON and the token that the screens store in
 * Hawk. The token must match the one in the session.
 */
package com.privavan.culturalheadlines.activity.login_or_register;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.privavan.culturalheadlines.R;
import com.privavan.culturalheadlines.ScreenTestBase;
import com.privavan.culturalheadlines.activity.MainActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends ScreenTestBase {

    /**
     * Passing null for error means success is expected, so the wait ends when the screen finishes.
     * Otherwise it ends when the latest prompt shows error. The prompt is not reset here, so error
     * must differ from the last prompt already on screen, or the wait passes at once.
     */
    private void logInWith(LoginActivity a, String password, String error) {
        type(a, R.id.et_password, password);
        tap(a, R.id.tv_login);
        waitFor(() -> error == null ? a.isFinishing() : prompt().equals(error));
    }

    @Test
    public void passwordLogin() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText et_password = (EditText) a.findViewById(R.id.et_password);
        // 129 is the text input class with the password variation. 145 is the same class with the
        // visible-password variation. Each tap on the eye icon switches between the two.
        assertEquals(129, et_password.getInputType());
        tap(a, R.id.img_see);
        assertEquals(145, et_password.getInputType());
        tap(a, R.id.img_see);
        assertEquals(129, et_password.getInputType());

        // The empty-field checks answer at once, without a request, so the prompt can be read
        // right after the tap without waiting.
        tap(a, R.id.tv_login);
        assertEquals("账号不能为空", prompt());
        type(a, R.id.et_username, "13800000000");
        tap(a, R.id.tv_login);
        assertEquals("密码不能为空", prompt());
        logInWith(a, "654321", "账号或密码错误");
        assertFalse(a.isFinishing());
        logInWith(a, "123456", null);
        assertEquals(session().getString("token"), Hawk.get("token"));

        // The main screen is built after login so that it reads the stored session. The third tab
        // sits at pager index 2.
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
            // A null account makes the platform's authorisation fail. The screen must then show a
            // toast with the failure prefix and stay open.
            UMShareAPI.setAccount(platforms[i], null);
            LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
            tap(a, buttons[i]);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("失败："));
            assertFalse(a.isFinishing());

            // Each platform gives its id under its own key: openid, unionid or uid. The session
            // stores that id under the matching field. For i = 1, for example, unionid "id1" must
            // come back as wechatUnionid "id1".
            Map<String, String> account = new HashMap<>();
            account.put(keys[i], "id" + i);
            account.put("name", "昵称" + i);
            account.put("iconurl", "");
            account.put("gender", "女");
            UMShareAPI.setAccount(platforms[i], account);
            tap(a, buttons[i]);
            waitFor(a::isFinishing);
            // The account is cleared again before the asserts, so that a failed assert does not
            // leave it set for later platforms.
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
        // Ten digits fail the format check. The eleven-digit number then gets a code, and the
        // button turns into a disabled countdown whose text ends in the seconds character.
        type(a, R.id.et_phone, "1390000000");
        tv_yzm.performClick();
        assertEquals("手机号格式有误", prompt());
        type(a, R.id.et_phone, "13900000001");
        tv_yzm.performClick();
        waitFor(() -> prompt().equals("验证码已发送"));
        assertTrue(tv_yzm.getText().toString().endsWith("秒"));
        assertFalse(tv_yzm.isEnabled());

        type(a, R.id.et_yzm, "x");
        tap(a, R.id.tv_phonelogin);
        waitFor(() -> prompt().equals("验证码错误"));
        type(a, R.id.et_yzm, backend.codeFor("13900000001"));
        tap(a, R.id.tv_phonelogin);
        waitFor(a::isFinishing);
        // The expected nickname carries the mobile's last four digits, 0001 for 13900000001.
        assertEquals("用户0001", session().getString("nickname"));
        assertEquals(session().getString("token"), Hawk.get("token"));
    }

    /** Asks a code for the mobile on a register or reset screen, and types it. */
    private void code(Activity a, String mobile) {
        type(a, R.id.et_phone, mobile);
        tap(a, R.id.tv_yzm);
        // The code is read from the backend once it has issued one for this mobile. This avoids
        // depending on the wording of a prompt.
        waitFor(() -> backend.codeFor(mobile) != null);
        type(a, R.id.et_yzm, backend.codeFor(mobile));
    }

    @Test
    public void registerThenResetPassword() throws Exception {
        // The login screen stays alive across the whole test. Register and reset are each built
        // from the intent it started, so both run against the same backend state.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_register);
        RegisterActivity r = next(login);
        code(r, "13900000002");
        type(r, R.id.et_name, "新用户");
        type(r, R.id.et_pass, "abc123");
        tap(r, R.id.tv_reg);
        waitFor(r::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        tap(login, R.id.tv_resetpass);
        ResetPassWordActivity p = next(login);
        code(p, "13900000002");
        type(p, R.id.et_password, "xyz789");
        tap(p, R.id.tv_next);
        waitFor(p::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_username, "13900000002");
        // After the reset the old password is refused and the new one logs in. The session still
        // holds the mobile and the name given at registration.
        logInWith(login, "abc123", "账号或密码错误");
        logInWith(login, "xyz789", null);
        assertEquals("13900000002", session().getString("mobile"));
        assertEquals("新用户", session().getString("nickname"));
    }
}

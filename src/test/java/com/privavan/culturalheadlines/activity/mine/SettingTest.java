/*
 * Checks the settings screens: font size, cache size and the version check, and binding a share
 * platform to an account. The font size is stored in Hawk and applied to a relaunched main screen.
 * Bindings are checked on the switches, in the stored session and on the backend through a
 * platform login.
 */
package com.privavan.culturalheadlines.activity.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.privavan.culturalheadlines.R;
import com.privavan.culturalheadlines.ScreenTestBase;
import com.privavan.culturalheadlines.activity.MainActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import ch.ielse.view.SwitchView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends ScreenTestBase {

    private String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void fontSizeIsKeptAndAppliedAfterRelaunch() {
        // The text size of a main-screen view is measured before any font setting is chosen, to
        // serve as the baseline for the scale.
        float before = ((TextView) Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.tv_one)).getTextSize();
        Mine_SettingActivity s = Robolectric.buildActivity(Mine_SettingActivity.class).setup().get();
        tap(s, R.id.ll_fontsize);
        // The third item is the large size. Its label shows at once, and Hawk holds "1.2" as a
        // string.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("大", text(s.findViewById(R.id.tv_fontsize)));
        assertEquals("1.2", Hawk.get("fontsize"));
        // The relaunch of the main screen is posted with a delay, so the main looper is run one
        // second ahead before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent relaunch = shadowOf(s).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, relaunch).setup().get();
        assertEquals(1.2f, main.getResources().getConfiguration().fontScale, 0.001);
        // The baseline size times 1.2 must match within half a pixel, since text sizes are rounded
        // to pixels.
        assertEquals(before * 1.2f, ((TextView) main.findViewById(R.id.tv_one)).getTextSize(), 0.5);
        s = Robolectric.buildActivity(Mine_SettingActivity.class).setup().get();
        assertEquals("大", text(s.findViewById(R.id.tv_fontsize)));
    }

    @Test
    public void cacheIsClearedAndVersionChecked() throws Exception {
        // 2048 bytes in the cache directory show as "2.0KB", because 2048 / 1024 = 2.0. Clearing
        // the cache then shows "0Byte".
        try (FileOutputStream out = new FileOutputStream(RuntimeEnvironment.getApplication().getCacheDir() + "/c.bin")) {
            out.write(new byte[2048]);
        }
        Mine_SettingActivity s = Robolectric.buildActivity(Mine_SettingActivity.class).setup().get();
        assertEquals("2.0KB", text(s.findViewById(R.id.tv_cache)));
        tap(s, R.id.ll_clear_cache);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("0Byte", text(s.findViewById(R.id.tv_cache)));

        // The last dialog is kept, so that the wait can tell when the version-check answer opens a
        // new one. The question is found by its text in that dialog's views.
        final AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        tap(s, R.id.ll_update);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != sheet);
        assertTrue(find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "是否升级到1.1.0版本？") != null);
    }

    @Test
    public void accountBindingFollowsBackendAndSession() throws Exception {
        logIn("13900000005");
        Mine_SettingActivity s = Robolectric.buildActivity(Mine_SettingActivity.class).setup().get();
        tap(s, R.id.ll_zhys_setting);
        Mine_AccountAndPrivacyActivity a = next(s);
        SwitchView qq = (SwitchView) a.findViewById(R.id.switch_qq_down), wx = (SwitchView) a.findViewById(R.id.switch_wx_down);
        assertFalse(qq.isOpened());
        // With a QQ account that gives openid qq-5, turning the switch on binds it. The session
        // then holds qq-5, and a QQ login with that token returns this user's mobile.
        UMShareAPI.setAccount(SHARE_MEDIA.QQ, Collections.singletonMap("openid", "qq-5"));
        qq.performClick();
        waitFor(() -> "qq-5".equals(session().getString("qqUnionid")));
        UMShareAPI.setAccount(SHARE_MEDIA.QQ, null);
        assertTrue(qq.isOpened());
        assertEquals("13900000005", call("user/appLogin.show", "userType=1&token=qq-5").getJSONObject("data").getString("mobile"));

        // Without a WeChat account the authorisation fails, and the switch stays off.
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, null);
        wx.performClick();
        assertFalse(wx.isOpened());

        // A freshly built screen shows the binding from the session. Turning it off stores an
        // empty id, and the QQ login no longer returns a mobile.
        a = Robolectric.buildActivity(Mine_AccountAndPrivacyActivity.class).setup().get();
        qq = (SwitchView) a.findViewById(R.id.switch_qq_down);
        assertTrue(qq.isOpened());
        qq.performClick();
        waitFor(() -> "".equals(session().getString("qqUnionid")));
        assertFalse(qq.isOpened());
        assertNull(call("user/appLogin.show", "userType=1&token=qq-5").getJSONObject("data").getString("mobile"));
    }
}

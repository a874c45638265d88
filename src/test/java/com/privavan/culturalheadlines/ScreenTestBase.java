package com.privavan.culturalheadlines;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.hawk.Hawk;
import com.privavan.culturalheadlines.myutil.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in on a free loopback port for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        AppUtil.MyURL = backend.baseUrl();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds, as requests answer on okhttp's thread. */
    protected void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The message of the latest prompt, or "" when none has shown. */
    public static String prompt() {
        return ShadowAlertDialog.getLatestAlertDialog() == null ? ""
                : String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Taps and waits for the prompt that follows. */
    protected void tapFor(Runnable tap, String message) {
        ShadowAlertDialog.reset();
        tap.run();
        waitFor(() -> prompt().equals(message));
    }

    public static JSONObject session() {
        return JSON.parseObject(Hawk.get("usersession", "{}"));
    }

    /** Builds the screen that the activity started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity a) throws Exception {
        Intent i = shadowOf(a).getNextStartedActivity();
        return Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }

    /** The view under root that shows the text, as a user finds it. */
    public static TextView find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** A signed GET to the backend, answered as JSON. */
    protected JSONObject call(String path, String query) {
        String action = path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.'));
        String timestamp = String.valueOf(System.currentTimeMillis());
        String url = AppUtil.MyURL + path + "?uid=" + AppUtil.uid + "&timestamp=" + timestamp
                + "&sign=" + AppUtil.toSign(action, timestamp) + "&token=" + Hawk.get("token", "") + "&" + query;
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return JSONObject.parseObject(r.body().string());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Logs a mobile in by its code, as PhoneLoginActivity does, and stores the session. */
    protected JSONObject logIn(String mobile) {
        call("user/getVerifyCodes.show", "mobile=" + mobile);
        JSONObject data = call("user/registerUser.show",
                "mobile=" + mobile + "&password=&vcode=" + backend.codeFor(mobile)).getJSONObject("data");
        Hawk.put("usersession", data.toJSONString());
        Hawk.put("token", data.getString("token"));
        return data;
    }
}

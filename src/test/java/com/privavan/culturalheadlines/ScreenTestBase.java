package com.privavan.culturalheadlines;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.hawk.Hawk;
import com.privavan.culturalheadlines.myutil.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    /** A signed GET to the backend, answered as JSON. */
    protected JSONObject call(String path, String query) throws Exception {
        String action = path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.'));
        String timestamp = String.valueOf(System.currentTimeMillis());
        String url = AppUtil.MyURL + path + "?uid=" + AppUtil.uid + "&timestamp=" + timestamp
                + "&sign=" + AppUtil.toSign(action, timestamp) + "&token=" + Hawk.get("token", "") + "&" + query;
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return JSONObject.parseObject(r.body().string());
        }
    }

    /** Logs a mobile in by its code, as PhoneLoginActivity does, and stores the session. */
    protected JSONObject logIn(String mobile) throws Exception {
        call("user/getVerifyCodes.show", "mobile=" + mobile);
        JSONObject data = call("user/registerUser.show",
                "mobile=" + mobile + "&password=&vcode=" + backend.codeFor(mobile)).getJSONObject("data");
        Hawk.put("usersession", data.toJSONString());
        Hawk.put("token", data.getString("token"));
        return data;
    }
}

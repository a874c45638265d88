// Stand-in for the share SDK's UMShareAPI: sign-in answers with the account set for that platform
// through setAccount, or with an error when none is set, as no platform app is installed here.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI api = new UMShareAPI();
    private static Map<SHARE_MEDIA, Map<String, String>> accounts = new HashMap<>();

    public static UMShareAPI get(Context context) {
        return api;
    }

    /** The account that the platform gives on sign-in (unionid, openid or uid, name, iconurl, gender); null for none. */
    public static void setAccount(SHARE_MEDIA platform, Map<String, String> account) {
        accounts.put(platform, account);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> account = accounts.get(platform);
        if (account == null) {
            listener.onError(platform, 2, new Throwable("没有安装" + platform.getShowWord() + "客户端"));
        } else {
            listener.onComplete(platform, 2, account);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

/*
 * Reads the installed package's versionCode from the package manager; if the package is not found,
 * the stack trace is printed and 0 is returned.
 */
package com.privavan.culturalheadlines.myutil;

import android.content.Context;
import android.content.pm.PackageManager;

public class APKVersionCodeUtils {

    /**
     * 当前安装的版本号 versionCode
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}

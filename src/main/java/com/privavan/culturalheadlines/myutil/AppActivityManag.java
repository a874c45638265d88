/*
 * Shared static registry: addActivity appends without checking for duplicates, and the public list
 * can be read or changed directly.
 */
package com.privavan.culturalheadlines.myutil;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已打开页面的登记
 */
public class AppActivityManag {
    public static List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }
}

package com.privavan.culturalheadlines;

import android.app.Application;

import com.orhanobut.hawk.Hawk;

/**
 * The program's start: builds Hawk, the stored session and settings, before any screen reads it.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Hawk.init(this).build();
    }
}

/*
 * Measures and empties the app's internal cache directory and, when there is one, the external
 * cache directory. Sizes are summed recursively and formatted with one decimal; clearing deletes
 * everything inside both trees but keeps the two directories.
 */
package com.privavan.culturalheadlines.myutil;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 应用缓存（内部和外部缓存目录）的大小与清除
 */
public class DataClearUtil {

    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can return null, for example when shared storage is unavailable, so
        // that tree is counted only when present.
        if (context.getExternalCacheDir() != null) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void cleanAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    // 只删目录里的内容，缓存目录本身保留
    private static void deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteDir(child);
            }
            // Subdirectories are emptied first because File.delete removes a directory only when
            // it is empty.
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        File[] fileList = file.listFiles();
        if (fileList == null) {
            return 0;
        }
        for (File f : fileList) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    // 例如 1258291 字节显示为 "1.2MB"
    private static String getFormatSize(long size) {
        String[] units = {"KB", "MB", "GB", "TB"};
        // Under 1024 bytes the raw count is returned, so 500 gives "500Byte". Above that, the
        // value is divided by 1024 while it stays at least 1024, stopping at TB.
        double value = size / 1024.0;
        if (value < 1) {
            return size + "Byte";
        }
        int i = 0;
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return new BigDecimal(value).setScale(1, RoundingMode.HALF_UP).toPlainString() + units[i];
    }
}

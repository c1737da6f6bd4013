/*
 * Adds up the byte lengths of every file under the internal cache folder and, when external
 * storage is mounted, the external one, then formats the total with a K, M or G suffix. Clearing
 * walks the same two folders and deletes their files.
 */
package com.sina.licaishi.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's cache on the settings screen: its size (internal and external cache folders) as text
 * such as "12.5M", and clearing it.
 */
public class CacheDataManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /** Deletes what dir holds, and dir itself when it is a file. */
    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return true;
        }
        // Recursion stops at the first file that fails to delete and returns false; only files are
        // removed, so folders, dir included, remain.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    if (!deleteDir(new File(dir, child))) {
                        return false;
                    }
                }
            }
            return true;
        }
        return dir.delete();
    }

    private static long getFolderSize(File file) {
        // A null folder, such as a missing external cache dir, or a path that does not exist
        // counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Below 1024 bytes the text is "0.0M". Otherwise the largest unit that reaches 1 is used,
        // rounded half up to two places: 1536 bytes gives "1.50K" and 5242880 gives "5.00M".
        if (kiloByte < 1) {
            return "0.0M";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }
        return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
    }
}

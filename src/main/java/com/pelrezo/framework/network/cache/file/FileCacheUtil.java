package com.pelrezo.framework.network.cache.file;

import android.content.Context;

import com.pelrezo.framework.network.util.FileCache;

import java.io.Serializable;

/**
 * Objects kept in the app's private files under a name made from a key (see {@link FileCache}).
 */
public class FileCacheUtil {

    /** A file name for the key: its MD5 in hex. */
    public static String toCacheName(String key) {
        return FileCache.md5(key);
    }

    /** The object saved under the name, or null when there is none or it cannot be read. */
    public static Serializable readObject(Context context, String name) {
        return FileCache.load(context, name);
    }

    /** Saves in the background; the newest save of a name wins only when saves do not overlap. */
    public static void saveObject(Context context, Serializable object, String name) {
        FileCache.saveInBackground(context, object, name);
    }
}

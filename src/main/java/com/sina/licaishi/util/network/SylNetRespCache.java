/*
 * Installs the platform HttpResponseCache in an "lcs" folder under the app cache directory; an
 * IOException from install is only printed.
 */
package com.sina.licaishi.util.network;

import android.content.Context;
import android.net.http.HttpResponseCache;

import java.io.File;
import java.io.IOException;

public class SylNetRespCache {
    public static void init(Context context) {
        try {
            File httpCacheDir = new File(context.getCacheDir(), "lcs");
            // 128 * 1024 * 1024 = 134,217,728 bytes, which still fits in int arithmetic before
            // widening.
            long httpCacheSize = 128 * 1024 * 1024; // 128 MiB
            HttpResponseCache.install(httpCacheDir, httpCacheSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

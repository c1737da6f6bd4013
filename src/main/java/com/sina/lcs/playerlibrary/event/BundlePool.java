package com.sina.lcs.playerlibrary.event;

import android.os.Bundle;

/**
 * Bundles for events sent on the main thread. A bundle obtained here goes out with one event and
 * is not kept by whoever handles it, so a few are reused in turn (enough for events sent while
 * another one is being handled), each cleared when obtained.
 */
public class BundlePool {

    private static final int POOL_SIZE = 8;
    private static final Bundle[] POOL = new Bundle[POOL_SIZE];
    private static int next;

    public static synchronized Bundle obtain() {
        Bundle bundle = POOL[next];
        if (bundle == null) {
            bundle = new Bundle();
            POOL[next] = bundle;
        }
        next = (next + 1) % POOL_SIZE;
        bundle.clear();
        return bundle;
    }
}

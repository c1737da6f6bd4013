/*
 * Keeps the Activity passed to its constructor; queryProducts is synchronized, so concurrent
 * callers on one instance run it one at a time.
 */
package com.sina.licaishi.presenter;

import android.app.Activity;

public class HmsPayPresenter {
    private Activity activity;
    private static final String TAG = "HmsPayPresenter";

    public HmsPayPresenter(Activity activity) {
        this.activity = activity;
    }

    public synchronized void queryProducts() {

    }
}

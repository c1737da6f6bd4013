// Stand-in for the Weibo SDK (com.sina.weibo.sdk), the maker's own and not served: sharing goes through the Weibo
// app, which is not on this device, so no message leaves and every share ends as cancelled.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    /** The result code that the Weibo app would put under this extra: 0 shared, 1 cancelled, 2 failed. */
    public static final String EXTRA_RESULT = "_weibo_resp_errcode";

    private final Activity activity;
    private boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = true;
        return true;
    }

    /**
     * Would hand the message to the Weibo app; without it nothing is sent and no result comes back
     * to the activity.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (!registered || message == null || activity == null) {
            return;
        }
    }

    /** Tells the callback how the share ended; without a result from the Weibo app, it was cancelled. */
    public void doResultIntent(Intent data, WbShareCallback callback) {
        if (callback == null) {
            return;
        }
        int code = data == null ? 1 : data.getIntExtra(EXTRA_RESULT, 1);
        if (code == 0) {
            callback.onWbShareSuccess();
        } else if (code == 2) {
            callback.onWbShareFail();
        } else {
            callback.onWbShareCancel();
        }
    }
}

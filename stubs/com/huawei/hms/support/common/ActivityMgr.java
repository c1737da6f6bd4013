// Stand-in for Huawei HMS (base), which no registry serves: the SDK's record of the current activity, which its own
// start-up keeps; that start-up does not run here, so no activity is recorded.
package com.huawei.hms.support.common;

import android.app.Activity;

public enum ActivityMgr {
    INST;

    public Activity getCurrentActivity() {
        return null;
    }
}

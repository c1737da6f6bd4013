// Stand-in for Huawei HMS (update SDK), which no registry serves: asks the app market about updates; the market's store
// cannot be reached here, so every check reports a store error.
package com.huawei.updatesdk;

import android.content.Context;

import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public final class UpdateSdkAPI {
    /** Response code of a check whose store could not be reached. */
    public static final int STORE_NOT_REACHABLE = 1;

    private UpdateSdkAPI() {
    }

    public static void checkTargetAppUpdate(Context context, String packageName, CheckUpdateCallBack callBack) {
        callBack.onUpdateStoreError(STORE_NOT_REACHABLE);
    }
}

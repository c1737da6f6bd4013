// Stand-in for Huawei HMS (app update), which no registry serves: checks the app market for an update of this app.
package com.huawei.hms.jos;

import android.content.Context;

import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    AppUpdateClient() {
    }

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        UpdateSdkAPI.checkTargetAppUpdate(context, context.getPackageName(), callBack);
    }

    /** The market's own update dialog; there is no market here, so nothing shows. */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
    }
}

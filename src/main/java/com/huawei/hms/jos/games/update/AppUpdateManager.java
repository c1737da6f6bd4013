/*
 * Checks through the update SDK whether the app market offers a build of a given package at or
 * above a minimum version code, and opens that package's market detail page. checkUpdate validates
 * its inputs and reports no update when the market app is missing. Otherwise it hands an
 * UpdateCheckCallback to the SDK, which turns each SDK outcome into an UpdateListener call.
 * openAppDetail gets its activity from ActivityTracker rather than from a parameter. The manager
 * is a lazily created singleton with no per-call state.
 */
package com.huawei.hms.jos.games.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.PackageManagerHelper;
import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;

/**
 * Checks the app market for updates of a package and opens its detail page.
 *
 */
public class AppUpdateManager {

    private static final String TAG = "AppUpdateManager";

    private static final String APP_MARKET_PACKAGE_NAME = "com.huawei.appmarket";

    private static AppUpdateManager instance;

    /**
     * getInstance
     *
     * @return AppUpdateManager
     */
    public synchronized static AppUpdateManager getInstance() {
        if (instance == null) {
            instance = new AppUpdateManager();
        }
        return instance;
    }

    /**
     * checkUpdate
     *
     * @param context Context
     * @param packageNameArg packageNameArg
     * @param minVersionCode minVersionCode
     * @param callBack callBack
     */
    public void checkUpdate(final Context context, final String packageNameArg, final int minVersionCode,
        UpdateListener callBack) {
        // Without a listener there is nowhere to report, so only a warning is logged; the other
        // early exits report onNoUpdate instead.
        if (callBack == null) {
            HMSLog.w(TAG, "callBack can not be null");
            return;
        }
        if (TextUtils.isEmpty(packageNameArg)) {
            HMSLog.w(TAG, "packageName can not be empty");
            callBack.onNoUpdate();
            return;
        }
        if (context == null) {
            HMSLog.w(TAG, "context can not be null");
            callBack.onNoUpdate();
            return;
        }

        PackageManagerHelper packageManagerHelper = new PackageManagerHelper(context);

        int versionCode = packageManagerHelper.getPackageVersionCode(APP_MARKET_PACKAGE_NAME);
        // A version code of 0 from getPackageVersionCode is treated as the market being absent,
        // and the caller gets onNoUpdate rather than an error.
        if (versionCode == 0) {
            // appmarket not installed
            callBack.onNoUpdate();
            HMSLog.w(TAG, "not install appmarket");
            return;
        }

        // The wrapper captures the package name and minimum version so the SDK's answer is
        // filtered before it reaches the listener.
        UpdateCheckCallback callBackWrapper = new UpdateCheckCallback(packageNameArg, minVersionCode, callBack);

        UpdateSdkAPI.checkTargetAppUpdate(context, packageNameArg, callBackWrapper);
    }

    /**
     * openAppDetail
     *
     * @param packageNameArg packageNameArg
     */
    public void openAppDetail(final String packageNameArg) {
        // ActivityTracker returns the tracked activity while it is alive, and otherwise falls back
        // to ActivityMgr's current activity, which may be null.
        Activity activity = ActivityTracker.getInstance().getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (TextUtils.isEmpty(packageNameArg)) {
            return;
        }
        try {
            Intent intent = new Intent();
            // The intent explicitly targets the market package with its detail action; if nothing
            // handles it, the ActivityNotFoundException is logged and nothing else happens.
            intent.setAction("com.huawei.appmarket.intent.action.AppDetail");
            intent.putExtra("APP_PACKAGENAME", packageNameArg);
            intent.setPackage("com.huawei.appmarket");
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            HMSLog.e(TAG, "can not open hiapp");
        }
    }

    /**
     * Adapts the SDK callback to UpdateListener: only onUpdateInfo can produce onUpdateFound, and
     * every other callback reports no update.
     */
    private static class UpdateCheckCallback implements CheckUpdateCallBack {

        private final String packageName;
        private final int minVersionCode;
        private final UpdateListener callBack;

        private UpdateCheckCallback(final String packageName, final int minVersionCode,
            final UpdateListener callBack) {
            this.packageName = packageName;
            this.minVersionCode = minVersionCode;
            this.callBack = callBack;
        }

        @Override
        public void onUpdateInfo(final Intent intent) {
            // A null intent produces no listener call at all.
            if (intent != null) {
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");

                if (info instanceof ApkUpgradeInfo) {
                    ApkUpgradeInfo temp = (ApkUpgradeInfo) info;
                    String updatePackageName = temp.getPackage_();
                    int updateVersionCode = temp.getVersionCode_();
                    int size = temp.getSize_();

                    HMSLog.i(TAG, "updatePackageName:" + updatePackageName + ",updateVersionCode" + updateVersionCode
                        + ",size:" + size);
                    // Both conditions must hold. For example, with minVersionCode 100, info for
                    // the same package at version 100 reports onUpdateFound(size), while version
                    // 99 or a different package name reports onNoUpdate.
                    if (packageName.equals(updatePackageName) && updateVersionCode >= minVersionCode) {
                        callBack.onUpdateFound(size);
                    } else {
                        HMSLog.i(TAG, "updatePackageName:" + updatePackageName + ",updateVersionCode"
                            + updateVersionCode);
                        callBack.onNoUpdate();
                    }
                } else {
                    HMSLog.w(TAG, "info not instanceof ApkUpgradeInfo");
                    callBack.onNoUpdate();
                }
            }
        }

        @Override
        public void onMarketInstallInfo(final Intent intent) {
            HMSLog.w(TAG, "info not instanceof ApkUpgradeInfo");
            callBack.onNoUpdate();
        }

        @Override
        public void onMarketStoreError(final int i) {
            callBack.onNoUpdate();
        }

        @Override
        public void onUpdateStoreError(int i) {
            callBack.onNoUpdate();
        }
    }

    public interface UpdateListener {

        /**
         * size is the value read from the upgrade info, passed through unchanged.
         */
        void onUpdateFound(int size);

        void onNoUpdate();
    }
}

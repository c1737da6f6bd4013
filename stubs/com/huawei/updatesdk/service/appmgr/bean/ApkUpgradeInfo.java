// Stand-in for Huawei HMS (update SDK), which no registry serves: an available update, as the app market describes it;
// the market is never reached here, so none is made.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String package_;
    private int versionCode_;
    private int size_;

    public String getPackage_() {
        return package_;
    }

    public int getVersionCode_() {
        return versionCode_;
    }

    public int getSize_() {
        return size_;
    }
}

// Stand-in for Huawei HMS (hmf tasks), which no registry serves: failure callback.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}

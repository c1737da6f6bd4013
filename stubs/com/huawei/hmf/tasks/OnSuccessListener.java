// Stand-in for Huawei HMS (hmf tasks), which no registry serves: success callback.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}

/*
 * Resumes startup after the permission check. On a check result it hands the saved bundle to
 * dispatchCallType; on no permission it finishes the activity.
 */
package cn.com.solrinix.kaihu.activity;

import android.os.Bundle;

import cn.com.solrinix.kaihu.permission.PermissionManager2;

class PermissionCallback implements PermissionManager2.PermissionListener2 {
    final OpenAccountActivity activity;
    final Bundle bundle;

    PermissionCallback(OpenAccountActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onCheckPermission(String[] DeniedPermissions) {
        // The denied list is ignored, so dispatch goes ahead even if some permissions were
        // refused.
        activity.dispatchCallType(bundle);
    }

    @Override
    public void onNoPermission() {
        activity.finish();
    }
}

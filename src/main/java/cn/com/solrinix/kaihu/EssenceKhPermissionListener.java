package cn.com.solrinix.kaihu;

import cn.com.solrinix.kaihu.permission.PermissionChecker;
import cn.com.solrinix.sdk.kaihu.R;

/**
 * The outcome of the capture screen's permission check: with the permissions it shows the step of
 * the request's fragment config; without them it closes.
 */
class EssenceKhPermissionListener implements PermissionChecker.PermissionListener2 {
    private final EssenceKhActivity activity;

    EssenceKhPermissionListener(EssenceKhActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckPermission(String[] permissions) {
        activity.showFragment(R.id.fl_camera, activity.fragmentConfig);
    }

    @Override
    public void onNoPermission() {
        activity.finish();
    }
}

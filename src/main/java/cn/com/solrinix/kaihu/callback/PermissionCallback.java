package cn.com.solrinix.kaihu.callback;

import android.os.Bundle;

/**
 * Told when the permissions of a page's capture request are held, with the request's bundle
 * (its KhDataBean under "data").
 */
public interface PermissionCallback {
    void onPermissionGranted(Bundle bundle);
}

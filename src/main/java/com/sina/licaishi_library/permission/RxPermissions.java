package com.sina.licaishi_library.permission;

import android.app.Activity;

/**
 * The library's runtime-permission request, the same as the common UI library's: request(...)
 * answers one Boolean, true when all the permissions are granted.
 */
public class RxPermissions extends com.sina.licaishi.commonuilib.permission.RxPermissions {

    public RxPermissions(Activity activity) {
        super(activity);
    }
}

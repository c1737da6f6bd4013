/*
 * Asks Android for runtime permissions and checks which ones are already granted.
 * requestPermission hands the whole list to ActivityCompat and calls the listener's onSuccess at
 * once only when the list is empty. The results come back in the activity's
 * onRequestPermissionsResult. The companion's checks compare ContextCompat.checkSelfPermission
 * with PERMISSION_GRANTED.
 */
package com.sina.licaishi.util.kotlin

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import kotlin.jvm.JvmStatic

class RequestPermissionsUtil {


    fun requestPermission(activity: Activity, permissions: List<String>, listener: PermissionListener) {
        if (permissions.isNotEmpty())
            // The activity sees request code 1 with the results, and this path never calls the
            // listener.
            ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), 1)
        else
            listener.onSuccess()
    }


    companion object {


        /**
         * 根据传入的权限判断是否已经获取对应权限
         *
         * @param permission 权限
         * @return true:表示已经获取对应权限，false则相反
         */
        @JvmStatic
        fun isHavePermission(mContext: Context, permission: String): Boolean {
            return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED
        }


        @JvmStatic
        fun isHavePermissions(mContext: Context, permissions: Array<String>): Boolean {
            var count = 0
            for (permission in permissions) {
                if (isHavePermission(mContext, permission))
                    count++
            }
            // True only when every permission is granted, so an empty array counts 0 of 0 and
            // gives true.
            return permissions.size == count
        }
    }
}

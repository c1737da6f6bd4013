package com.sina.licaishi.util.kotlin

/**
 * Callbacks for a permission request. onSuccess is what an empty request list reports.
 */
interface PermissionListener {
    /**
     * permission授予成功
     *
     * @param grantedPermission 不包含已经授权的
     */
    fun onGranted(grantedPermission: List<String>)

    /**
     * 需要提示用户授权
     *
     * @param deniedPermission 已拒绝的权限
     */
    fun onDenied(deniedPermission: List<String>)

    /**
     * 不可在询问的权限
     *
     * @param deniedPermission 不可在询问的权限
     */
    fun onDeniedNoRemind(deniedPermission: List<String>)

    /**
     * 权限授权成功
     */
    fun onSuccess()
}

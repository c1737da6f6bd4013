/*
 * Decides whether the audio floating window can be shown. If the overlay permission is missing, it
 * asks the user once through a dialog before opening the system settings screen.
 * showAudioFloatWindow checks the permission by platform version and ROM: Settings.canDrawOverlays
 * on 6.0 and later, PermissionUtils on MIUI below that, and no check on other older ROMs. When
 * settings were opened with startActivityForResult, the host must forward the result to
 * onActivityResult. There WindowPermissionCheck decides, and the window is shown or closed through
 * AudioFloatManager.
 */
package com.sina.licaishi_discover.sections.utils

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.sina.lcs.playerlibrary.window.WindowPermissionCheck
import com.sina.licaishi_discover.sections.ui.dialog.FloatWindowPermissionDialog
import com.sina.licaishi_library.media.AudioFloatManager
import com.sina.licaishicircle.sections.circledetail.utils.MEIZU
import com.sina.licaishicircle.sections.circledetail.utils.MIUI
import com.sina.licaishicircle.sections.circledetail.utils.PermissionUtils

class FloatWindowPermissionManager {

    fun onActivityResult(activity: FragmentActivity, requestCode: Int, resultCode: Int, data: Intent?) {
        // Does nothing when the activity is finishing or destroyed, so no window is shown for a
        // screen that is going away.
        if (!activity.isFinishing && !activity.isDestroyed) {
            WindowPermissionCheck.onActivityResult(activity, requestCode, resultCode, data, object :
                    WindowPermissionCheck.OnWindowPermissionListener {
                override fun onSuccess() {
                    AudioFloatManager.getInstance().show()
                }

                override fun onFailure() {
                    AudioFloatManager.getInstance().close()
                }
            })
        }
    }

    fun showAudioFloatWindow(fragment: Fragment?) {
        // Fragment, context and a live activity are all required; otherwise the call does nothing.
        if (fragment != null && fragment.context != null && fragment.activity != null && fragment.activity!!.isFinishing == false && fragment.activity!!.isDestroyed == false) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 6.0+系统的处理
                    if (Settings.canDrawOverlays(fragment?.context)) {
                        AudioFloatManager.getInstance().show()
                    } else {
                        //若没有权限，提示获取
                        if (!ShareHelper.isShowAudioFloatWindow(fragment?.context)) {
                            val dialog = FloatWindowPermissionDialog(fragment?.context!!,
                                    "开启功能后，在APP所有界面都可看到音频悬浮窗")
                            dialog.setListener(object : FloatWindowPermissionDialog.LcsLivePermissionListener {
                                override fun onPositiveClick() {
                                    dialog.dismiss()
                                    // Non-Meizu devices get a package: URI that points at this
                                    // app's own entry; on Flyme the intent is sent without it.
                                    if (!MEIZU.isMeizuFlymeOS()) {
                                        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + fragment?.activity?.packageName))
                                        // Request code 0; the result reaches the fragment's host,
                                        // which passes it to onActivityResult so the window can be
                                        // shown or closed.
                                        fragment?.startActivityForResult(intent, 0)
                                    } else {
                                        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                                        fragment?.startActivityForResult(intent, 0)
                                    }
                                }

                                override fun onNegetiveClick() {
                                    dialog.dismiss()
                                }
                            })
                            dialog.show()
                        }
                    }
                } else {
                    // MIUI
                    if (MIUI.rom()) {
                        if (PermissionUtils.hasPermission(fragment?.context)) {
                            AudioFloatManager.getInstance().show()
                        } else {
                            if (!ShareHelper.isShowAudioFloatWindow(fragment?.context)) {
                                // Returns from the whole method if the context has become null.
                                val context = fragment?.context ?: return
                                val dialog = FloatWindowPermissionDialog(context,
                                        "开启功能后，在APP所有界面都可看到音频悬浮窗")
                                dialog.setListener(object : FloatWindowPermissionDialog.LcsLivePermissionListener {
                                    override fun onPositiveClick() {
                                        MIUI.req(fragment?.context)
                                    }

                                    override fun onNegetiveClick() {
                                        dialog.dismiss()
                                    }
                                })
                                dialog.show()
                            }
                        }
                    } else {
                        AudioFloatManager.getInstance().show()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AudioFloatManager.getInstance().close()
            }
        }
    }
}

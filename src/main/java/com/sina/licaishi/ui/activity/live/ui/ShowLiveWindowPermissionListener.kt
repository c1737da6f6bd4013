/*
 * Responds to the floating-window permission prompt. Declining closes the live screen, and
 * accepting sends the user to the system overlay-permission settings.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.sina.lcs.playerlibrary.AlivcLiveRoom.AliyunVodPlayerView
import com.sina.licaishi.LCSApp
import com.sina.licaishi.R
import com.sina.licaishi_discover.sections.ui.dialog.FloatWindowPermissionDialog
import com.sina.licaishicircle.sections.circledetail.utils.MEIZU
import com.pelrezo.framework.util.ToastUtil2

/**
 * 展示悬浮窗权限提示框
 */
class ShowLiveWindowPermissionListener
(private val lcsLivePermissionDialog: FloatWindowPermissionDialog,
 private val fragment: LiveVideoFragment,
 private val context: Context) : FloatWindowPermissionDialog.LcsLivePermissionListener {
    override fun onNegetiveClick() {
        lcsLivePermissionDialog.dismiss()
        // Declining uses the same teardown as the close-only exit callback: the player is
        // destroyed, LCSApp's circleId, startTime and realDuration are reset, and the activity
        // finishes.
        fragment.view?.findViewById<AliyunVodPlayerView>(R.id.player)!!.onDestroy()
        LCSApp.getInstance().circleId = ""
        LCSApp.getInstance().startTime = 0
        LCSApp.getInstance().realDuration = 0
        fragment.activity?.finish()
    }

    override fun onPositiveClick() {
        lcsLivePermissionDialog.dismiss()
        ToastUtil2.showToast("请开启悬浮窗权限")
        val intent: Intent
        // Outside Flyme, a package: URI is added so the settings page opens on this app's entry.
        // On Flyme the bare action is sent without a URI.
        if (!MEIZU.isMeizuFlymeOS()) {
            intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.packageName))
        } else {
            intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
        }
        // Because the fragment starts the intent with request code 0, the result is delivered to
        // the fragment's onActivityResult.
        fragment.startActivityForResult(intent, 0)
    }

}

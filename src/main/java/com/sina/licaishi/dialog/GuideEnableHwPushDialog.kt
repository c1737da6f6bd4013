/*
 * Shows a bottom-anchored dialog, animated with BottomToTopAnim, that sends the user to the app
 * settings page. It has two states. On the first showing, only close and enable are visible. Later
 * showings also display a no-longer-remind toggle, an already-enabled button and a spacer. The
 * toggle and the already-enabled button write the no-longer-remind preference through PushHelper.
 * Close, enable and already-enabled clicks each submit a ClickEvent whose remindState is "1" when
 * that preference is set and "2" otherwise.
 */
package com.sina.licaishi.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sina.licaishi.R
import com.sina.licaishi.push.PushHelper

class GuideEnableHwPushDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window: Window? = dialog?.window
        window?.setBackgroundDrawable(ColorDrawable(0x00000000))
        val decorView: View? = window?.decorView
        // Clipping to the outline is turned off so content drawn past the decor bounds is not cut.
        decorView?.setClipToOutline(false)
        val lp: WindowManager.LayoutParams? = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.BOTTOM
        lp?.windowAnimations = R.style.BottomToTopAnim;
        window?.attributes = lp
        isCancelable = true
        return inflater.inflate(R.layout.dialog_frgm_push_hw, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        initHasEnabledView()
        requireView().findViewById<TextView>(R.id.tv_close).setOnClickListener {
            // dismissAllowingStateLoss avoids the exception plain dismiss throws once the host's
            // state has been saved.
            dismissAllowingStateLoss()

            val report: ReportEvent = ClickEvent()
            report.pageName = "开启锁屏通知弹窗"
            report.buttonName = "关闭"
            report.remindState = if (PushHelper.getNoLongerRemind(activity)) "1" else "2"
            report.markClick()
            report.submit()
        }
        requireView().findViewById<TextView>(R.id.btn_enable).setOnClickListener {
            //显示已开启
            showHasEnabledView()
            PushHelper.startAppSetting(activity)

            val report: ReportEvent = ClickEvent()
            report.pageName = "开启锁屏通知弹窗"
            report.buttonName = "前往开启"
            report.remindState = if (PushHelper.getNoLongerRemind(activity)) "1" else "2"
            report.markClick()
            report.submit()
        }
        requireView().findViewById<TextView>(R.id.tv_not_remind).setOnClickListener {
            // Flips the selected look and the stored preference together, so the toggle matches
            // what PushHelper returns.
            if (PushHelper.getNoLongerRemind(activity)) {
                requireView().findViewById<TextView>(R.id.tv_not_remind).isSelected = false
                PushHelper.setNoLongerRemindFalse(activity)
            } else {
                requireView().findViewById<TextView>(R.id.tv_not_remind).isSelected = true
                PushHelper.setNoLongerRemindTrue(activity)
            }
        }
        requireView().findViewById<TextView>(R.id.btn_has_enabled).setOnClickListener {
            //不再提醒
            PushHelper.setNoLongerRemindTrue(activity)
            dismissAllowingStateLoss()

            val report: ReportEvent = ClickEvent()
            report.pageName = "开启锁屏通知弹窗"
            report.buttonName = "已开启"
            report.remindState = if (PushHelper.getNoLongerRemind(activity)) "1" else "2"
            report.markClick()
            report.submit()
        }
    }

    //两种展示状态有一个初始状态
    private fun initHasEnabledView() {
        // Selection mirrors the stored preference even while the toggle is hidden.
        requireView().findViewById<TextView>(R.id.tv_not_remind).isSelected = PushHelper.getNoLongerRemind(activity)
        // Clearing the first-open flag means only this showing starts in the reduced state; later
        // showings take the else branch.
        if (PushHelper.isFirstOpenGuide(activity)){
            hideHasEnabledView()
            PushHelper.setFirstOpenGuideFalse(activity)
        } else {
            showHasEnabledView()
        }
    }

    private fun hideHasEnabledView() {
        requireView().findViewById<TextView>(R.id.tv_not_remind).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.btn_has_enabled).visibility = View.GONE
        requireView().findViewById<View>(R.id.view_space).visibility = View.GONE
    }
    private fun showHasEnabledView() {
        requireView().findViewById<TextView>(R.id.tv_not_remind).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.btn_has_enabled).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.view_space).visibility = View.VISIBLE

    }

    companion object {
        /**
         * Takes no arguments because the dialog reads all of its state from PushHelper.
         */
        fun build() = GuideEnableHwPushDialog()
    }
}

/*
 * Shows a bottom-anchored dialog that prompts the user to turn on notifications, opening the app
 * settings page and recording a click event for each of its buttons. onCreateView styles the
 * window and inflates the layout, and onViewCreated then wires the listeners. The dialog shares
 * two stored flags through PushHelper: a first-open flag that decides whether the follow-up
 * controls start hidden, and a no-longer-remind flag that the toggle flips and every click report
 * includes.
 */
package com.sina.licaishi.dialog

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.licaishi.R
import com.sina.licaishi.push.PushHelper
import kotlinx.android.synthetic.main.dialog_frgm_push_oppo.*

@NBSInstrumented
class GuideEnableOppoPushDialog : DialogFragment() {
    companion object {
        fun build(): GuideEnableOppoPushDialog {
            return GuideEnableOppoPushDialog()
        }
    }

    @SuppressLint("ResourceType")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The title feature has to be requested before the dialog's content is set, so it is done
        // here, before the layout is inflated.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog?.window
        // A transparent background leaves only the layout's own drawing visible, and the full
        // width with bottom gravity makes the dialog sit along the bottom edge.
        window?.setBackgroundDrawable(ColorDrawable(0))
        val decorView = window?.decorView
        decorView?.clipToOutline = false
        val layParams = window?.attributes
        layParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layParams?.gravity = Gravity.BOTTOM
        layParams?.windowAnimations = R.style.BottomToTopAnim
        // Assigning the attributes back is what makes the window apply the changed width, gravity
        // and animation.
        window?.attributes = layParams

        setCancelable(true)
        return inflater.inflate(R.layout.dialog_frgm_push_oppo, container)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The synthetic view properties look up ids in the fragment's view, so the listeners can
        // only be set once onCreateView has returned that view.
        initView()
    }

    private fun initView() {
        // This runs before the listeners are attached, so the first frame already reflects the
        // stored flags.
        initHasEnabledView()
        tv_close.setOnClickListener {
            dismissAllowingStateLoss()
            val report: ReportEvent = ClickEvent()
            report.setPageName("开启锁屏通知弹窗")
            report.setElementName("关闭")
            // The custom value is "1" when the user has opted out of reminders and "2" otherwise,
            // read at the moment of the click.
            report.setCustomValue(if (PushHelper.getNoLongerRemind(activity)) "1" else "2")
            report.prepare()
            report.report()
        }
        btn_enable.setOnClickListener {
            // The confirm button is revealed before leaving for settings, so it is there when the
            // user comes back, even on a first show that started with it hidden.
            showHasEnabledView()
            PushHelper.startAppSetting(activity)

            val report: ReportEvent = ClickEvent()
            report.setPageName("开启锁屏通知弹窗")
            report.setElementName("前往开启")
            report.setCustomValue(if (PushHelper.getNoLongerRemind(activity)) "1" else "2")
            report.prepare()
            report.report()
        }
        tv_not_remind.setOnClickListener {
            // This flips the stored flag and keeps the view's selected state in step with it; for
            // example, stored true becomes false and the view is deselected.
            val noLongerRemind = PushHelper.getNoLongerRemind(activity)
            if (noLongerRemind) {
                tv_not_remind.isSelected = false
                PushHelper.setNoLongerRemindFalse(activity)
            } else {
                tv_not_remind.isSelected = true
                PushHelper.setNoLongerRemindTrue(activity)
            }
        }
        btn_has_enabled.setOnClickListener {
            //不提示
            PushHelper.setNoLongerRemindTrue(activity)
            dismissAllowingStateLoss()

            // The flag was set to true just above, so this report reads the value after that
            // change.
            val report: ReportEvent = ClickEvent()
            report.setPageName("开启锁屏通知弹窗")
            report.setElementName("已开启")
            report.setCustomValue(if (PushHelper.getNoLongerRemind(activity)) "1" else "2")
            report.prepare()
            report.report()
        }
    }

    private fun initHasEnabledView() {
        tv_not_remind.isSelected = PushHelper.getNoLongerRemind(activity)
        // Only the first show hides the opt-out and confirm controls. The flag is cleared at once,
        // so every later show starts with them visible.
        if (PushHelper.isFirstOpenGuide(activity)) {
            hideHasEnabledView()
            PushHelper.setFirstOpenGuideFalse(activity)
        } else {
            showHasEnabledView()
        }
    }

    private fun hideHasEnabledView() {
        tv_not_remind.visibility = View.GONE
        btn_has_enabled.visibility = View.GONE
        view_space.visibility = View.GONE
    }

    private fun showHasEnabledView() {
        tv_not_remind.visibility = View.VISIBLE
        btn_has_enabled.visibility = View.VISIBLE
        view_space.visibility = View.VISIBLE
    }
}

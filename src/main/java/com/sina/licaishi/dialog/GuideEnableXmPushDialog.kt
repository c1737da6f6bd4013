/*
 * Shows a bottom-anchored dialog that asks the user to enable push notifications, sends them to
 * the push settings page and logs a click event for each action. It can also open a separate help
 * dialog. Window styling happens in onCreateView, and the listeners are wired in onViewCreated.
 * Two PushHelper flags are shared across shows: a first-open flag that picks the initial control
 * layout, and a no-longer-remind flag that is toggled, forced on by the confirm button, and
 * attached to each report.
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
import kotlinx.android.synthetic.main.dialog_frgm_push_xm.*

@NBSInstrumented
class GuideEnableXmPushDialog : DialogFragment() {
    companion object {
        fun build(): GuideEnableXmPushDialog {
            return GuideEnableXmPushDialog()
        }
    }

    @SuppressLint("ResourceType")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog?.window
        // A transparent window background plus match-parent width and bottom gravity turns the
        // dialog into a full-width sheet at the screen bottom that slides in with BottomToTopAnim.
        window?.setBackgroundDrawable(ColorDrawable(0))
        val decorView = window?.decorView
        decorView?.clipToOutline = false
        val layParams = window?.attributes
        layParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layParams?.gravity = Gravity.BOTTOM
        layParams?.windowAnimations = R.style.BottomToTopAnim
        window?.attributes = layParams

        // A back press can dismiss the dialog.
        setCancelable(true)
        return inflater.inflate(R.layout.dialog_frgm_push_xm, container)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners are attached here because the synthetic view references resolve only after
        // the view from onCreateView exists.
        initView()
    }

    private fun initView() {
        initHasEnabledView()
        tv_close.setOnClickListener {
            dismissAllowingStateLoss()

            val report: ReportEvent = ClickEvent()
            report.setPageName("开启锁屏通知弹窗")
            report.setElementName("关闭")
            // The report carries "1" if reminders are switched off at click time and "2" if not.
            report.setCustomValue(if (PushHelper.getNoLongerRemind(activity)) "1" else "2")
            report.prepare()
            report.report()
        }
        btn_enable.setOnClickListener {
            // The help entry and confirm controls are shown before the settings page opens, so
            // they are available once the user returns.
            showHasEnabledView()
            PushHelper.startPushSetting(activity)

            val report: ReportEvent = ClickEvent()
            report.setPageName("开启锁屏通知弹窗")
            report.setElementName("前往开启")
            report.setCustomValue(if (PushHelper.getNoLongerRemind(activity)) "1" else "2")
            report.prepare()
            report.report()
        }
        ll_help.setOnClickListener {
            // With no attached activity there is no fragment manager, and the help dialog is not
            // shown.
            activity?.supportFragmentManager?.let {
                GuideEnableXmPushHelpDialog.build().show(it, "guide_enable_push_help")
            }
        }
        tv_not_remind.setOnClickListener {
            // The stored flag is inverted and the view's selected state is set to the new value,
            // so the two stay aligned.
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

            // This report runs after the flag was set to true above, so it reads the updated
            // value.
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
        // On the very first show the extra controls are hidden and the first-open flag is cleared,
        // so later shows take the else branch and show them.
        if (PushHelper.isFirstOpenGuide(activity)) {
            hideHasEnabledView()
            PushHelper.setFirstOpenGuideFalse(activity)
        } else {
            showHasEnabledView()
        }
    }

    private fun hideHasEnabledView() {
        ll_help.visibility = View.GONE
        tv_not_remind.visibility = View.GONE
        btn_has_enabled.visibility = View.GONE
        view_space.visibility = View.GONE
        // view_bottom_space always has the opposite visibility to the other controls, visible only
        // in the first-show layout.
        view_bottom_space.visibility=View.VISIBLE
    }

    private fun showHasEnabledView() {
        ll_help.visibility = View.VISIBLE
        tv_not_remind.visibility = View.VISIBLE
        btn_has_enabled.visibility = View.VISIBLE
        view_space.visibility = View.VISIBLE
        // The bottom spacer is removed whenever the extra controls are present.
        view_bottom_space.visibility=View.GONE
    }
}

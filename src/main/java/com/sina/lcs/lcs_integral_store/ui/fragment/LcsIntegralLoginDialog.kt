/*
 * Shows a centered sign-in dialog whose content depends on whether the sign-in service reports an
 * unsigned visitor or a signed user, using a MallModel and a source tag passed in through the
 * fragment arguments. onCreate reads the arguments, and onViewCreated fills the views and then
 * attaches the click handlers. Each handler sends a ReportEvent tagged with source before
 * dismissing. The unsigned-visitor test is repeated in initView and in both handlers, so the text
 * shown and the event reported agree as long as the service answers the same way. Every dismissal
 * records the sign and is passed on to a listening parent fragment.
 */
package com.sina.lcs.lcs_integral_store.ui.fragment

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.reporter.ReportEvent
import com.reporter.ReportSender
import com.sina.lcs.lcs_integral_store.LcsIntegralStoreInitHelper
import com.sina.lcs.lcs_integral_store.R
import com.sina.lcs.lcs_integral_store.model.MallModel

/**
 * Argument key under which callers put the Serializable MallModel that onCreate reads.
 */
const val INTEGRAL_SIGN_MODEL = "integral_sign_model"

class LcsIntegralLoginDialog : DialogFragment() {

    /**
     * Null when the argument is absent, and every read below uses safe calls. A null model leaves
     * the show text empty and skips both the seven-day check and the sign_type branch.
     */
    private var mallModel: MallModel? = null
    /**
     * Copied into each reported event, and left empty when no "source" argument was given.
     */
    private var source: String = ""

    //初始设置数据
    private fun initView() {
        // Visitor branch: shows the logo and a login button instead of the sign results.
        if (!LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.isUserSigned(context) &&
            LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.isVisitor()) {
            requireView().findViewById<TextView>(R.id.tv_sign_success).text = "签到领好礼"
            requireView().findViewById<ImageView>(R.id.iv_logo).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.btn_login).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.btn_login).text = "去登录"
        } else {
            requireView().findViewById<TextView>(R.id.tv_show_text).text = mallModel?.sign?.show_text ?: ""
            // count starts at 1, so the seventh entry of sign_days is the one checked. With seven
            // or more entries and select "1" on the seventh, the title changes. With only six
            // entries the loop ends without touching it.
            var count = 1
            for (b in mallModel?.user_sign?.sign_days ?: ArrayList()) {
                if (count == 7) {
                    if (b.select == "1") {
                        requireView().findViewById<TextView>(R.id.tv_sign_success).text = "签到7天，恭喜获得"
                    }
                    break
                } else {
                    count++
                }
            }
            // Only sign_type "1" makes the button visible here, and setViewListener then sends
            // that tap to the model's url.
            if (mallModel?.sign?.sign_type == "1") {
                requireView().findViewById<TextView>(R.id.btn_login).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.btn_login).text = "去福利中心查看"
            }
        }
    }

    //监听事件
    private fun setViewListener() {
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            // Chooses the close event name by the same test initView used, so it matches what the
            // dialog displayed.
            if (!LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.isUserSigned(context) &&
                LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.isVisitor()) {
                val event = ReportEvent()
                event.setEventName("签到弹窗_未登录弹窗_关闭")
                event.setSource(source)
                ReportSender.report(event)
            } else {
                val event = ReportEvent()
                event.setEventName("签到弹窗_签到成功关闭")
                event.setSource(source)
                ReportSender.report(event)
            }
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.btn_login).setOnClickListener {
            if (!LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.isUserSigned(context) &&
                LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.isVisitor()) {
                val event = ReportEvent()
                event.setEventName("签到弹窗_未登录弹窗")
                event.setSource(source)
                ReportSender.report(event)
                // The return skips the sign_type branch, so a visitor's tap only asks for login.
                LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.isToLogin(context)
                dismiss()
                return@setOnClickListener
            }
            if (mallModel?.sign?.sign_type == "1") {
                val event = ReportEvent()
                event.setEventName("签到弹窗_签到成功福利中心弹窗点击")
                event.setSource(source)
                ReportSender.report(event)
                // A null url still dismisses the dialog, just without navigating.
                mallModel?.sign?.url?.let {
                    LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService
                        .turnToLinkDetailActivity(context, it, false, false)
                }
            }
            dismiss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Transparent background and full-screen size are set here. onStart runs later and resets
        // the window to a centered WRAP_CONTENT size, so that is the size that shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument gives null here, while a value of another type would throw
        // ClassCastException at this cast.
        mallModel = arguments?.getSerializable(INTEGRAL_SIGN_MODEL) as MallModel?
        source = arguments?.getString("source") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // requestFeature must come before the dialog gets its content view, which DialogFragment
        // sets as soon as this view is created, so it runs here rather than in onActivityCreated.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.lcs_integral_dialog_login, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        //标记已签到
        LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.saveSign(context)
        // Lets the host fragment react to the close only when it implements the listener.
        if (parentFragment is DialogInterface.OnDismissListener)
            (parentFragment as DialogInterface.OnDismissListener).onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            val params: WindowManager.LayoutParams = it.attributes
            params.gravity = Gravity.CENTER
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = params
            // Applied again after the attribute change so the background stays transparent.
            it.setBackgroundDrawable(ColorDrawable(0))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps look views up through requireView, which only succeeds once the view exists,
        // as it does from this callback on.
        initView()
        setViewListener()
    }

}

/*
 * Shows a bottom sheet of share targets for an image and passes each tap to a SharePresenter. The
 * share payload does not arrive through arguments. onViewCreated takes it from
 * ShareProxy.shareModel, clears that holder, and copies it with the "source" argument into the
 * presenter, so ShareProxy.shareModel must be set before the dialog's view is created. Each button
 * calls one presenter method and then dismisses the sheet. The lifecycle overrides wrap the
 * superclass calls in NBS tracing begin and end calls, and onClick pairs an enter call with an
 * exit call on every path.
 */
package com.sina.lib.sdkproxy.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.DialogFragment

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.licaishi.lcs_share.R
import com.sina.licaishi.lcs_share.ShareInfoModel
import com.sina.weibo.sdk.utils.WbUtils

/**
 * desc   :图片bottom shareproxy
 */
@NBSInstrumented
class ImgBottomShareDialog : BottomSheetDialogFragment(), View.OnClickListener, IShareView {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Payload taken from ShareProxy in onViewCreated; if nothing was set there it stays null, and
     * the download button then does nothing.
     */
    private var shareModel: ShareInfoModel? = null

    /**
     * Created on first use with an empty source and a blank model, both of which onViewCreated
     * overwrites; because setOnShareListener can create it earlier, a listener set before the view
     * exists is kept.
     */
    private val sharePresenter: SharePresenter by lazy { SharePresenter("", ShareInfoModel()) }

    private fun initView(view: View) {
        view.findViewById<View>(R.id.iv_wechat)
                .setOnClickListener(this)

        view.findViewById<View>(R.id.iv_wechat_moment)
                .setOnClickListener(this)

        // When Weibo is not installed the whole Weibo row is hidden; its icon still gets a click
        // listener below, but a GONE view cannot be tapped.
        val weiboInstalled = WbUtils.isWeiboInstall(context)

        if (!weiboInstalled) {
            val weibo = view.findViewById<View>(R.id.ll_weibo) as LinearLayout

            weibo.visibility = View.GONE
        }

        view.findViewById<View>(R.id.iv_weibo)
                .setOnClickListener(this)

        view.findViewById<View>(R.id.iv_download)
                .setOnClickListener(this)

        view.findViewById<View>(R.id.btn_cancel)
                .setOnClickListener(this)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // Every path through this method must reach onClickEventExit and trackViewOnClick,
        // including the early return in the download branch.
        NBSActionInstrumentation.onClickEventEnter(v, this)

        when (v.id) {
            R.id.iv_wechat -> {
                // With no attached context (or no activity, for Weibo) the share is skipped, but
                // the sheet is still dismissed.
                context?.let { sharePresenter.shareByWeChat(it) }

                dismiss()
            }
            R.id.iv_wechat_moment -> {
                context?.let { sharePresenter.shareByWeChatMoment(it) }

                dismiss()
            }
            R.id.iv_weibo -> {
                activity?.let { sharePresenter.shareByWeibo(it) }

                dismiss()
            }
            R.id.iv_download -> {
                // With no payload the sheet stays open and nothing is saved, but the
                // instrumentation exit and click tracking still run before returning.
                if (shareModel == null) {
                    NBSActionInstrumentation.onClickEventExit()

                    SensorsDataAutoTrackHelper.trackViewOnClick(v)

                    return
                }

                context?.let { sharePresenter.download(it) }

                dismiss()
            }
            R.id.btn_cancel -> {
                dismiss()
            }
            else -> {
            }
        }

        NBSActionInstrumentation.onClickEventExit()

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the whole creation is timed; the bottom-sheet
        // theme is set here because setStyle has to run before the dialog is built.
        NBSTraceEngine.startTracingInFragment(ImgBottomShareDialog::class.java.name)

        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NORMAL, R.style.LcsShareCustomBottomSheetDialogTheme)

        NBSFragmentSession.fragmentOnCreateEnd(ImgBottomShareDialog::class.java.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(ImgBottomShareDialog::class.java.name,
                "com.sina.lib.sdkproxy.share.ImgBottomShareDialog", container)

        // attachToRoot is false because the dialog attaches the view itself.
        val view = inflater.inflate(R.layout.dialog_image_share, container, false)

        NBSFragmentSession.fragmentOnCreateViewEnd(ImgBottomShareDialog::class.java.name,
                "com.sina.lib.sdkproxy.share.ImgBottomShareDialog")

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // No arguments or no "source" key gives null, which sends the presenter down its default
        // branches; a non-String value would throw ClassCastException.
        val source = arguments?.get("source") as String?

        shareModel = ShareProxy.shareModel

        // Clearing the holder means each payload is used only once: another dialog shown without
        // setting it again, or this dialog if its view is recreated, gets null.
        ShareProxy.shareModel = null

        sharePresenter.source = source

        sharePresenter.shareModel = shareModel

        initView(view)
    }


    /**
     * Also works before onViewCreated, since reaching sharePresenter creates it lazily and the
     * listener stays on that same instance.
     */
    override fun setOnShareListener(listener: OnShareListener?) {
        sharePresenter.onShareListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        // Pause is reported before super.onPause, together with the current visibility.
        NBSFragmentSession.getInstance().fragmentSessionPause(ImgBottomShareDialog::class.java.name, isVisible)

        super.onPause()
    }

    override fun onResume() {
        // Begin runs before super and end runs after it, so the agent times the superclass work;
        // onStart follows the same pattern.
        NBSFragmentSession.fragmentSessionResumeBegin(ImgBottomShareDialog::class.java.name,
                "com.sina.lib.sdkproxy.share.ImgBottomShareDialog")

        super.onResume()

        NBSFragmentSession.fragmentSessionResumeEnd(ImgBottomShareDialog::class.java.name,
                "com.sina.lib.sdkproxy.share.ImgBottomShareDialog")
    }

    override fun onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(ImgBottomShareDialog::class.java.name,
                        "com.sina.lib.sdkproxy.share.ImgBottomShareDialog")

        super.onStart()

        NBSFragmentSession.fragmentStartEnd(ImgBottomShareDialog::class.java.name,
                "com.sina.lib.sdkproxy.share.ImgBottomShareDialog")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, ImgBottomShareDialog::class.java.name)

        super.setUserVisibleHint(isVisibleToUser)
    }
}

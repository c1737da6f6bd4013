/*
 * Shows a knowledge point as a full-screen dialog with its text, optional image and an "is useful"
 * counter, and reports analytics for it. getPointInfo fetches a point by id and stores that id in
 * kpId. The dialog itself draws whatever KnowledgePointModel it finds under the "model" argument
 * in onViewCreated. kpId survives recreation through the saved-instance bundle, and a praise tap
 * sends it to the server. timeUtil is started in onStart and read in onDismiss, where the visit
 * duration is reported together with the model title.
 */
package com.sina.licaishi.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.reporter.ClickEvent
import com.reporter.PageLeaveEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.sina.lcs.utils.LcsTimeUtils
import com.sina.licaishi.R
import com.sina.licaishi.api.LCSApi
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi.commonuilib.view.RoundImageView
import com.sina.licaishi.model.KnowledgePointModel
import com.pelrezo.framework.network.error.NetworkErrorCode
import com.pelrezo.framework.network.volley.ResponseCallback

/**
 * The lifecycle overrides wrap their super calls with NBS session and Sensors tracking hooks. They
 * add no behaviour of their own.
 */
@NBSInstrumented
class WebKnowledgePointDialog : DialogFragment() {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Assigned only in onViewCreated. Any use before the view exists, including onDismiss, needs
     * that step to have run.
     */
    lateinit var model: KnowledgePointModel
    /**
     * Identifies the point for the praise request. It stays uninitialized unless getPointInfo ran
     * or a saved state restored it.
     */
    lateinit var kpId: String
    /**
     * Measures how long the dialog is visible. startVisiting in onStart begins the count, and
     * getVisitStringTime in onDismiss reads it.
     */
    private val timeUtil = LcsTimeUtils()


    /**
     * Both outcomes end in exactly one callback. A successful response with a null body counts as
     * an error, so succCallback always gets a non-null model.
     */
    fun getPointInfo(
        id: String,
        succCallback: (model: KnowledgePointModel) -> Unit,
        errCallback: (msg: String) -> Unit
    ) {
        kpId = id
        LCSApi.getKnowledgePoints(this.javaClass.simpleName, kpId, object : ResponseCallback<KnowledgePointModel>() {
            override fun onSuccess(model: KnowledgePointModel?) {
                if (model == null) {
                    errCallback(NetworkErrorCode.NET_CONNECTION_ERROR.description)
                } else {
                    succCallback(model)
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                // A failure without a message falls back to the same connection-error text used
                // for a null body.
                errCallback(msg ?: NetworkErrorCode.NET_CONNECTION_ERROR.description)
            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(this.javaClass.name)
        super.onCreate(savedInstanceState)
        // Uses the same "kpId" key that onSaveInstanceState writes, so a recreated dialog can
        // still send its praise request.
        savedInstanceState?.getString("kpId")?.let { kpId = it }
        NBSFragmentSession.fragmentOnCreateEnd(this.javaClass.name)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Without this guard, reading an unset lateinit would throw when getPointInfo never ran.
        if (this::kpId.isInitialized) {
            outState.putString("kpId", kpId)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.javaClass.name, "com.sina.licaishi.dialog.WebKnowledgePointDialog", container)
        val view: View? = inflater.inflate(R.layout.dialog_web_knowledge_point, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(this.javaClass.name, "com.sina.licaishi.dialog.WebKnowledgePointDialog")
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Reports the leave event with the title and the time measured since onStart.
        PageLeaveEvent().apply {
            setEventName("知识点详情页")
            setTitle(model.title)
            setDuration(timeUtil.getVisitStringTime())
            report()
        }
    }
    /**
     * onCreate调用后
     */
    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.javaClass.name, "com.sina.licaishi.dialog.WebKnowledgePointDialog")
        super.onStart()
        // Restarts the visit timer each time the dialog starts, so the reported duration covers
        // the latest visible period.
        timeUtil.startVisiting()
        // A transparent background and MATCH_PARENT size let the inflated layout cover the whole
        // screen. The root view then acts as the tap-to-close backdrop.
        dialog?.window?.let {
            // 设置窗口背景为透明
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val layoutParams = it.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes = layoutParams
        }

        NBSFragmentSession.fragmentStartEnd(this.javaClass.name, "com.sina.licaishi.dialog.WebKnowledgePointDialog")
    }

    @SuppressLint("CheckResult", "SetTextI18n")
    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments must hold a KnowledgePointModel under "model". Casting a missing value to
        // this non-null type throws.
        model = arguments?.get("model") as KnowledgePointModel
        // The description and image views are made visible only when their fields are non-empty.
        if (!TextUtils.isEmpty(model.content)) {
            requireView().findViewById<TextView>(R.id.tv_desc).run {
                visibility = View.VISIBLE
                text = model.content
            }

        }
        if (!TextUtils.isEmpty(model.image)) {
            requireView().findViewById<RoundImageView>(R.id.iv).run {
                visibility = View.VISIBLE
                GlideApp.with(requireContext())
                    .load(model.image)
                    .into(this)
            }
        }
        // Shows the server count as loaded, for example praise 12 gives "12人觉得有用".
        requireView().findViewById<TextView>(R.id.tv_num_desc).text = "${model.praise}人觉得有用"
        // A tap on the root backdrop closes the dialog.
        view.setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Giving the image and description their own click listeners makes them consume taps. As a
        // result, touching the content does not reach the root and close the dialog.
        requireView().findViewById<RoundImageView>(R.id.iv).setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        requireView().findViewById<TextView>(R.id.tv_desc).setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // When is_praise is already "1", the tap is only tracked. This stops a second praise from
        // being counted or sent.
        requireView().findViewById<ImageView>(R.id.iv_like).setOnClickListener {
            if (model.is_praise == "1") {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            clickLike()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Restores the filled icon for a point that was already praised when loaded.
        if (model.is_praise == "1") {
            requireView().findViewById<ImageView>(R.id.iv_like)
                .setImageResource(R.drawable.ic_web_knowledge_point_like)
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * Updates the view at once before the request returns. The request callbacks do nothing with
     * the result.
     */
    private fun clickLike() {
        ClickEvent().apply {
            setEventName("知识点详情页_有用按钮")
            setTitle(model.title)
            report()
        }
        // 修改本地图片
        model.is_praise = "1"
        // model.praise itself stays unchanged, so the label shows the loaded count plus one. For
        // example, 12 becomes "13人觉得有用". Setting is_praise to "1" first makes later taps take the
        // early return in the like listener.
        requireView().findViewById<TextView>(R.id.tv_num_desc).text = "${model.praise + 1}人觉得有用"
        requireView().findViewById<ImageView>(R.id.iv_like)
            .setImageResource(R.drawable.ic_web_knowledge_point_like)

        // kpId is set in getPointInfo and restored from the saved state when the dialog is
        // recreated.
        LCSApi.praisePoint(
            this.javaClass.simpleName,
            this,
            activity,
            kpId,
            object : ResponseCallback<String>() {
                override fun onSuccess(data: String?) {
                }

                override fun onFailure(code: Int, msg: String?) {
                }

            })


    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        // isVisible is passed so the NBS session can record whether the fragment was showing when
        // paused.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.javaClass.name, isVisible)
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        // The begin and end calls bracket super.onResume so the NBS session can time the resume.
        NBSFragmentSession.fragmentSessionResumeBegin(this.javaClass.name, "com.sina.licaishi.dialog.WebKnowledgePointDialog")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(this.javaClass.name, "com.sina.licaishi.dialog.WebKnowledgePointDialog")
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

}

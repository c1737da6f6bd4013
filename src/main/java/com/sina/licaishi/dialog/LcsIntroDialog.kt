/*
 * Shows a bottom-anchored dialog that introduces one planner from an LcsNewPageModel: avatar,
 * name, short intro, praise and follower counts, tags, up to five description lines, certificate
 * number and band logo, with follow, unfollow, home-page and share actions. A build overload in
 * the companion packs the inputs into the arguments Bundle, and onCreate reads them into mPUid,
 * mCircleId, mOpenFrom and mLcsInfo. onViewCreated wires the click handlers first and then calls
 * loadData, which either renders the passed model or fetches one through UserApi.getLcsInfo before
 * handing it to renderView. mAttentionStatus is shared by all these paths: renderView seeds it,
 * the follow/unfollow callbacks and EventBus subscribers change it, and updateAttentionStatus
 * picks the visible buttons from it together with mOpenFrom.
 */
package com.sina.licaishi.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.reporter.DefaultReportEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.licaishi.R
import com.sina.licaishi.api.UserApi
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi.model.event.AttentionEvent
import com.sina.licaishi.turn2control.ActivityTurn2Control
import com.sina.licaishi.ui.activity.LcsLiveEndActivity
import com.sina.licaishi.ui.activity.live.ui.LiveActivity
import com.sina.licaishi.ui.activity.live.vm.LiveViewModel
import com.sina.licaishi.ui.view.NumberTextView
import com.sina.licaishi.util.UserUtil
import com.sina.licaishilibrary.model.LcsNewPageModel
import com.pelrezo.framework.network.volley.ResponseEvent
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Each lifecycle override below wraps its super call in tracing and analytics hooks. The dialog's
 * own behaviour lives in readArguments, loadData, renderView, updateAttentionStatus and the click
 * handlers set in initView.
 */
@NBSInstrumented
class LcsIntroDialog : DialogFragment {

    /**
     * 上滑title打开  2：直播间打开
     */
    private val OPEN_FROM = "OPEN_FROM"
    /**
     * Read from the arguments with getInt, so it stays 0 when a build overload without openFrom
     * was used. updateAttentionStatus treats only the value 2 specially, and openFrom() gives
     * labels only for 1 and 2.
     */
    private var mOpenFrom: Int = 0

    /**
     * Starts empty and is filled from the arguments, or from the model when the arguments give
     * none. Empty mPUid makes addAttention, cancelAttention and the network fetch in loadData
     * return early.
     */
    private var mPUid = ""
    private var mCircleId = ""
    /**
     * The constants below use 1 for followed and 0 for not followed. updateAttentionStatus and the
     * btn_go_focus handler test only for 0, so any other value counts as followed.
     */
    private var mAttentionStatus: Int = 0


    /**
     * Set only when a build overload received a model. While it is non-null, a non-forced loadData
     * renders it directly without a network call.
     */
    private var mLcsInfo: LcsNewPageModel? = null

    companion object {
        private const val P_UID = "P_UID"
        private const val CIRCLE_ID = "CIRCLE_ID"
        private const val LCS_INFO = "LCS_INFO"

        private const val IS_ATTENTION_TRUE = 1
        private const val IS_ATTENTION_FALSE = 0


        /**
         * Omits openFrom, so the dialog shows the non-live button set (btn_attention /
         * btn_cancel_attention) rather than the lcs_intro_rl block.
         */
        fun build(pUid: String?, circleId: String?) = LcsIntroDialog().apply {
            arguments = Bundle().apply {
                putString(P_UID, pUid)
                putString(CIRCLE_ID, circleId)
            }
        }

        /**
         * The literal key "OPEN_FROM" matches the value of the instance field OPEN_FROM that
         * readArguments uses to read it back.
         */
        fun build(openFrom: Int, pUid: String?, circleId: String?) = LcsIntroDialog().apply {
            arguments = Bundle().apply {
                putInt("OPEN_FROM", openFrom)
                putString(P_UID, pUid)
                putString(CIRCLE_ID, circleId)
            }
        }

        /**
         * Only the model is stored here. readArguments takes p_uid and the free circle id from it,
         * because both string arguments are missing.
         */
        fun build(lcsInfo: LcsNewPageModel) = LcsIntroDialog().apply {
            arguments = Bundle().apply {
                putSerializable(LCS_INFO, lcsInfo)
            }
        }

        /**
         * Ids given explicitly take precedence over the model's values. The model only fills an id
         * that is null or empty.
         */
        fun build(pUid: String?, circleId: String?, lcsInfo: LcsNewPageModel) =
            LcsIntroDialog().apply {
                arguments = Bundle().apply {
                    putString(P_UID, pUid)
                    putString(CIRCLE_ID, circleId)
                    putSerializable(LCS_INFO, lcsInfo)
                }
            }

        fun build(openFrom: Int, pUid: String?, circleId: String?, lcsInfo: LcsNewPageModel) =
            LcsIntroDialog().apply {
                arguments = Bundle().apply {
                    putInt("OPEN_FROM", openFrom)
                    putString(P_UID, pUid)
                    putString(CIRCLE_ID, circleId)
                    putSerializable(LCS_INFO, lcsInfo)
                }
            }
    }

    /**
     * Only the no-argument constructor exists, so every input must travel in the arguments Bundle.
     * Android keeps that Bundle when it re-creates the fragment.
     */
    constructor() : super()

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(LcsIntroDialog::class.java.name)
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        readArguments()
        NBSFragmentSession.fragmentOnCreateEnd(LcsIntroDialog::class.java.name)
    }

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null


    private fun readArguments() {
        // arguments!! throws when no Bundle was set. Every build overload sets one.
        mOpenFrom = arguments!!.getInt(OPEN_FROM)

        // Bundle.getString(key, "") returns "" both when the key is absent and when null was
        // stored. A null pUid or circleId passed to build therefore ends up as "" here.
        mPUid = arguments!!.getString(P_UID, "")
        mCircleId = arguments!!.getString(CIRCLE_ID, "")

        (arguments!!.getSerializable(LCS_INFO) as? LcsNewPageModel)?.let { lcsInfoModel ->
            mLcsInfo = lcsInfoModel
            if (TextUtils.isEmpty(mPUid)) {
                mPUid = lcsInfoModel.planner.planner_info.p_uid
            }
            if (TextUtils.isEmpty(mCircleId)) {
                // getCircleId returns "" when any link down to free_circle_info.id is null. That
                // keeps mCircleId non-null.
                mCircleId = getCircleId(lcsInfoModel)
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            LcsIntroDialog::class.java.name,
            "com.sina.licaishi.dialog.LcsIntroDialog",
            container
        )
        // The title feature has to be requested before the dialog's content is set. DialogFragment
        // sets that content from the view returned here, after this method returns.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog?.window
        // The transparent window background lets the inflated layout's own background define the
        // visible shape.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.let { view ->
            view.clipToOutline = false
        }
        // Together these lines give a bottom sheet: full width, height of the content, pinned to
        // the bottom, with the BottomToTopAnim animation. The attributes object is assigned back
        // so the window applies the changes.
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams?.gravity = Gravity.BOTTOM
        layoutParams?.windowAnimations = R.style.BottomToTopAnim
        window?.attributes = layoutParams

        // A tap outside or the back key dismisses the dialog.
        isCancelable = true
        val rootView =
            inflater.inflate(R.layout.dialog_frgm_lcs_intro, container)
        NBSFragmentSession.fragmentOnCreateViewEnd(
            LcsIntroDialog::class.java.name,
            "com.sina.licaishi.dialog.LcsIntroDialog"
        )
        return rootView
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only responses with code 9001 matter here. They force a reload (foucs = true) that bypasses
     * mLcsInfo, except when the event data is the string "circle_refresh", which is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ResponseEvent) {
        if(event.code == 9001){
            if(event.data !=null && event.data is String && event.data == "circle_refresh"){
                return
            }
            loadData(true)
        }
    }


    /**
     * This dialog's own addAttention and cancelAttention also post AttentionEvent, so their
     * results come back here and reapply the same status. Events from other screens keep the
     * buttons in step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AttentionEvent?) {
        if (event != null) {
            updateAttentionStatus(event.attention)
        }
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        loadData(false)
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }


    /**
     * 加载数据
     */
    private fun loadData(foucs: Boolean) {
        if (mLcsInfo != null && !foucs) {
            renderView(mLcsInfo)
            return
        }
        if (TextUtils.isEmpty(mPUid) && TextUtils.isEmpty(mCircleId)) {
            return
        }
        UserApi.getLcsInfo(
            context as Activity, context as AppCompatActivity, mPUid,
            mCircleId, object : ResponseCallback<LcsNewPageModel>() {
                override fun onSuccess(model: LcsNewPageModel?) {
                    // The response can arrive after the dialog is dismissed. Returning while view
                    // is null keeps renderView from calling requireView on a destroyed view.
                    if (view == null) {
                        return
                    }
                    renderView(model)
                }

                // A failed fetch changes nothing on screen. The dialog keeps whatever was rendered
                // before.
                override fun onFailure(errorcode: Int, reason: String) {
                }
            })
    }

    /**
     * 打开来源
     */
    private fun openFrom(): String {
        // Maps mOpenFrom to a source label: 1 and 2 have their own labels, and every other value,
        // including the default 0, gets the fallback.
        return when (mOpenFrom) {
            1 -> "理财师主页"
            2 -> "直播间"
            else -> "其他"
        }
    }

    /**
     * Each handler does its action first and then reports an analytics event carrying mPUid and
     * the planner name. The name is null when no model was passed in the arguments.
     */
    private fun initView() {
        requireView().findViewById<TextView>(R.id.btn_attention).setOnClickListener {
            addAttention()

            val reportEvent = DefaultReportEvent()
            reportEvent.setEventName("理财师主页_上滑title理财师头像_简介弹窗_关注")
            reportEvent.setUid(mPUid)
            reportEvent.setName(mLcsInfo?.pName)
            reportEvent.applyCommonFields()
            reportEvent.report()
        }

        requireView().findViewById<TextView>(R.id.btn_cancel_attention).setOnClickListener {
            cancelAttention()

            val reportEvent = DefaultReportEvent()
            reportEvent.setEventName("理财师主页_上滑title理财师头像_简介弹窗_取消关注")
            reportEvent.setUid(mPUid)
            reportEvent.setName(mLcsInfo?.pName)
            reportEvent.applyCommonFields()
            reportEvent.report()
        }

        requireView().findViewById<TextView>(R.id.btn_go_home).setOnClickListener {
            ActivityTurn2Control.turn2LcsPersonHomePage(context, mPUid)

            val reportEvent = DefaultReportEvent()
            reportEvent.setEventName("视频直播页_简介弹窗_进主页")
            reportEvent.setUid(mPUid)
            reportEvent.setName(mLcsInfo?.pName)
            reportEvent.applyCommonFields()
            reportEvent.report()
        }

        // With status 0 the button follows the planner. With any other status it shares, either
        // through LcsLiveEndActivity.share or through the live activity's view model, and then
        // dismisses the dialog. If the host is neither activity, it only dismisses.
        requireView().findViewById<TextView>(R.id.btn_go_focus).setOnClickListener {
            when (mAttentionStatus) {
                IS_ATTENTION_FALSE -> {
                    addAttention()

                    val reportEvent = DefaultReportEvent()
                    reportEvent.setEventName("视频直播页_简介弹窗_关注")
                    reportEvent.setUid(mPUid)
                    reportEvent.setName(mLcsInfo?.pName)
                    reportEvent.applyCommonFields()
                    reportEvent.report()
                }

                else -> {
                    if (context is LcsLiveEndActivity) {
                        (context as LcsLiveEndActivity).share()

                        val reportEvent = DefaultReportEvent()
                        reportEvent.setEventName("视频直播页_简介弹窗_分享")
                        reportEvent.setUid(mPUid)
                        reportEvent.setName(mLcsInfo?.pName)
                        reportEvent.applyCommonFields()
                        reportEvent.setContent("分享理财师主页")
                        reportEvent.report()
                    }else if(context is LiveActivity){
                        // ViewModelProvider keyed on the activity returns the LiveViewModel scoped
                        // to LiveActivity, the same instance the activity uses, not a new one
                        // owned by this dialog.
                        val viewModel = ViewModelProvider(context as LiveActivity).get(
                            LiveViewModel::class.java
                        )
                        viewModel.share((context as LiveActivity).supportFragmentManager,"live_go_wx_frd")

                        val reportEvent = DefaultReportEvent()
                        reportEvent.setEventName("视频直播页_简介弹窗_分享")
                        reportEvent.setUid(mPUid)
                        reportEvent.setName(mLcsInfo?.pName)
                        reportEvent.applyCommonFields()
                        reportEvent.setContent("分享直播间")
                        reportEvent.report()
                    }
                    dismiss()
                }
            }
        }

        requireView().findViewById<ImageView>(R.id.iv_avatar).setOnClickListener {
            ActivityTurn2Control.turn2LcsPersonHomePage(context, mPUid)
            val reportEvent = DefaultReportEvent()
            reportEvent.setEventName("视频直播页_简介弹窗_进主页")
            reportEvent.setUid(mPUid)
            reportEvent.setName(mLcsInfo?.pName)
            reportEvent.applyCommonFields()
            reportEvent.report()
        }
    }

    /**
     * 渲染界面
     */
    private fun renderView(model: LcsNewPageModel?) {
        // A null model, planner or planner_info leaves the current screen unchanged.
        if (model?.planner == null) {
            return
        }
        val plannerInfoBean = model.planner.planner_info ?: return

        val avatarView = requireView().findViewById<ImageView>(R.id.iv_avatar)
        LcsImageLoader.loadCircleImage(avatarView, plannerInfoBean.image)
        val nameView = requireView().findViewById<TextView>(R.id.tv_name)
        nameView.text = plannerInfoBean.name
        // The status from the model replaces whatever was set before. It is then applied at once
        // so the button set matches the freshly loaded data.
        mAttentionStatus = plannerInfoBean.is_attention

        updateAttentionStatus(mAttentionStatus)

        // A non-empty short_summary wins. Otherwise company and position are joined with no
        // separator, so company "A" and position "B" give "AB".
        var desc = plannerInfoBean.new_summary.let {
            if (!TextUtils.isEmpty(it.short_summary)) {
                it.short_summary
            } else {
                "${plannerInfoBean.company}${plannerInfoBean.position}"
            }
        }
        val introView = requireView().findViewById<TextView>(R.id.tv_intro)
        introView.text = desc

        //受欢迎及粉丝数
        setPopularLikedFans(plannerInfoBean)

        setTags(plannerInfoBean.new_summary.tags)

        setLcsDescription(plannerInfoBean.new_summary)


        val cert: String? = plannerInfoBean.cert_number
        // The certificate line is shown only for a non-null value other than the placeholder "无".
        // In any other case the view keeps its inflated visibility.
        if (cert != null && !TextUtils.equals(cert, "无")) {
            val certNumberView = requireView().findViewById<TextView>(R.id.tv_cert_number)
            certNumberView.visibility = View.VISIBLE
            certNumberView.text = cert
        }

        val imgUrl = plannerInfoBean.band_logo
        imgUrl?.let {
            // A blank or whitespace-only band_logo leaves iv_trader in its inflated state. When
            // the logo is non-blank but band_logo_notice is null, the logo shows without a click
            // listener.
            if (!TextUtils.equals(it.trim(), "")) {
                requireView().findViewById<ImageView>(R.id.iv_trader).visibility = View.VISIBLE
                val traderView = requireView().findViewById<ImageView>(R.id.iv_trader)
                Glide.with(traderView.context).load(imgUrl).into(traderView)
                val bandLogoNotice = plannerInfoBean.band_logo_notice ?: return
                requireView().findViewById<ImageView>(R.id.iv_trader).setOnClickListener {
                    val traderView = requireView().findViewById<ImageView>(R.id.iv_trader)
                    showTxtPop(bandLogoNotice, traderView)
                }

            }
        }
    }

    /**
     * 受欢迎及粉丝数
     */
    private fun setPopularLikedFans(plannerInfoBean: LcsNewPageModel.PlannerBean.PlannerInfoBean?) {
        // A null planner hides the whole notability row. Otherwise the row is shown and the praise
        // number is always written.
        if (plannerInfoBean == null) {
            requireView().findViewById<LinearLayout>(R.id.ll_notability).visibility = View.GONE
            return
        }
        requireView().findViewById<LinearLayout>(R.id.ll_notability).visibility = View.VISIBLE
        requireView().findViewById<NumberTextView>(R.id.tv_praise_num).text =
            plannerInfoBean.praise_num
        // The follower count and its label appear together or hide together. They hide when the
        // count is empty or equals the placeholder "--".
        if (!TextUtils.isEmpty(plannerInfoBean.getAttention_num()) && plannerInfoBean.getAttention_num() != "--") {
            requireView().findViewById<NumberTextView>(R.id.tv_attention_num).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_attention_text).visibility = View.VISIBLE
            requireView().findViewById<NumberTextView>(R.id.tv_attention_num).text =
                plannerInfoBean.getAttention_num()
        } else {
            requireView().findViewById<NumberTextView>(R.id.tv_attention_num).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.tv_attention_text).visibility = View.GONE
        }
    }

    /**
     * 更新关注状态
     */
    private fun updateAttentionStatus(isAttention: Int) {
        // Four cases. Status 0 from the live room (mOpenFrom 2) shows lcs_intro_rl with "+关注".
        // Status 0 from elsewhere shows btn_attention. A followed status from the live room shows
        // lcs_intro_rl with "分享给好友". A followed status from elsewhere shows btn_cancel_attention.
        // In every case the other controls are hidden.
        mAttentionStatus = isAttention

        if (mAttentionStatus == IS_ATTENTION_FALSE) {
            if (2 == mOpenFrom) {
                //直播间内显示关注UI
                requireView().findViewById<TextView>(R.id.btn_attention).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.btn_cancel_attention).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.lcs_intro_rl).visibility = View.VISIBLE

                requireView().findViewById<TextView>(R.id.btn_go_focus).text = "+关注"
            } else {
                requireView().findViewById<TextView>(R.id.btn_attention).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.btn_cancel_attention).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.lcs_intro_rl).visibility = View.GONE
            }
        } else {
            if (2 == mOpenFrom) {
                requireView().findViewById<TextView>(R.id.btn_attention).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.btn_cancel_attention).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.lcs_intro_rl).visibility = View.VISIBLE

                requireView().findViewById<TextView>(R.id.btn_go_focus).text = "分享给好友"
            } else {
                requireView().findViewById<TextView>(R.id.btn_attention).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.btn_cancel_attention).visibility =
                    View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.lcs_intro_rl).visibility = View.GONE
            }
        }
    }

    /**
     * 加标签
     */
    private fun setTags(tags: List<String>?) {
        // Old tags are removed before the empty check, so a later render with no tags clears the
        // ones shown earlier.
        requireView().findViewById<LinearLayout>(R.id.ll_tags).removeAllViews()
        val resource = resources
        // The available row width is the screen width minus 67dp. Example: 1080px wide at density
        // 3 gives 1080 − 201 = 879px.
        val sideSpace =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                67f,
                resource.displayMetrics
            ).toInt()
        val contentWidth = resource.displayMetrics.widthPixels - sideSpace  //内容宽度
        var currentViewWidth = 0
        if (tags.isNullOrEmpty())
            return
        val textColor = Color.parseColor("#401E1E")
        var tagCount = 0
        tags.forEach { tag ->
            if (!TextUtils.isEmpty(tag)) {
                val tagView = AppCompatTextView(context!!)
                tagView.setTextSize(10f)
                tagView.setTextColor(textColor)
                tagView.setBackgroundResource(R.drawable.lcs_home_tag_bg_b88d23)
                tagView.gravity = Gravity.CENTER
                // Limits the displayed text to 6 characters; it must be set before the text.
                tagView.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
                tagView.text = tag

                val padding =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resource.displayMetrics).toInt()
                tagView.setPadding(padding, 0, padding, 0)
                tagView.maxLines = 1
                // 这里计算最大长度应该使用tagView.getPaint().measureText 方法
                val viewWidth = (padding * 2 + tagView.getPaint().measureText(tagView.text.toString())).toInt()
                currentViewWidth += viewWidth        //累计当前tv占用的内容宽度
                val height =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f, resource.displayMetrics)
                        .toInt()
                val params = LinearLayout.LayoutParams(
                    viewWidth,
                    height
                )
                // Only tags after the first get the 5dp gap. The gap is added to the running width
                // too, so the overflow test counts gaps as well as tags.
                if (tagCount > 0) {
                    params.leftMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        5f,
                        resource.displayMetrics
                    ).toInt()
                    //每次循环后需要累计部局边距
                    currentViewWidth += params.leftMargin
                }
                tagView.layoutParams = params
                // This return leaves setTags entirely, because forEach is inline. The tag that
                // would overflow is not added, and neither is any tag after it.
                if (currentViewWidth > contentWidth)
                    return
                requireView().findViewById<LinearLayout>(R.id.ll_tags).addView(tagView)
                tagCount++

            }
        }
    }

    /**
     * 添加关注
     */
    private fun addAttention() {
        // Without a planner id there is nothing to follow, so the method returns before any login
        // check or request.
        if (TextUtils.isEmpty(mPUid)) {
            return
        }
        // When UserUtil.isToLogin reports true, no request is sent and the status does not change.
        if (UserUtil.isToLogin(context)) {
            return
        }
        UserApi.userPlanner(
            LcsIntroDialog::class.java.simpleName,
            this@LcsIntroDialog,
            mPUid,
            "add",
            object : ResponseCallback<Any>() {
                override fun onFailure(errorcode: Int, reason: String) {
                    ToastUtil2.showToast(reason)
                }

                // On success the status is set to 1 and applied locally, then broadcast so other
                // subscribers, this dialog included, see the same status.
                override fun onSuccess(data: Any?) {
                    ToastUtil2.showToast("成功关注理财师")
                    mAttentionStatus = IS_ATTENTION_TRUE
                    updateAttentionStatus(mAttentionStatus)

                    EventBus.getDefault().post(AttentionEvent(mPUid, IS_ATTENTION_TRUE))
                }
            })
    }

    /**
     * 取消关注
     */
    private fun cancelAttention() {
        // Mirrors addAttention with the "del" action. The same early exits apply, and the status
        // changes only after the server confirms.
        if (TextUtils.isEmpty(mPUid)) {
            return
        }

        if (UserUtil.isToLogin(context)) {
            return
        }
        UserApi.userPlanner(
            LcsIntroDialog::class.java.simpleName,
            this@LcsIntroDialog,
            mPUid,
            "del",
            object : ResponseCallback<Any>() {
            override fun onFailure(errorcode: Int, reason: String) {
                ToastUtil2.showToast(reason)
            }

            // The status becomes 0 and the buttons update before the AttentionEvent goes out to
            // other subscribers.
            override fun onSuccess(data: Any?) {
                mAttentionStatus = IS_ATTENTION_FALSE
                ToastUtil2.showToast("已取消关注")
                updateAttentionStatus(mAttentionStatus)

                EventBus.getDefault().post(AttentionEvent(mPUid, IS_ATTENTION_FALSE))
            }
        })
    }

    /**
     * 简介
     */
    private fun setLcsDescription(summaryV2: LcsNewPageModel.PlannerBean.PlannerInfoBean.SummaryV2?) {
        // Previous lines are cleared first, so re-rendering after a forced reload does not
        // duplicate entries.
        requireView().findViewById<LinearLayout>(R.id.ll_description).removeAllViews()
        if (summaryV2 == null) {
            requireView().findViewById<LinearLayout>(R.id.ll_description).visibility = View.GONE
            return
        }
        requireView().findViewById<LinearLayout>(R.id.ll_description).visibility = View.VISIBLE
        var expCount = 5    //最多显示5条
        val eduStr = summaryV2.education
        val posStr = summaryV2.position
        val certStr = summaryV2.certificate
        val bookStr = summaryV2.book
        val prizeStr = summaryV2.prize
        val customStr = summaryV2.custom
        val descDetails = requireView().findViewById<LinearLayout>(R.id.ll_description)
        // The fixed fields are added in the order education, position, certificate, book, prize,
        // each only when non-empty. That alone can reach five lines.
        if (!TextUtils.isEmpty(eduStr)) {
            descDetails.addView(createItemViewDescription(eduStr))
        }
        if (!TextUtils.isEmpty(posStr)) {
            descDetails.addView(createItemViewDescription(posStr))
        }
        if (!TextUtils.isEmpty(certStr)) {
            descDetails.addView(createItemViewDescription(certStr))
        }
        if (!TextUtils.isEmpty(bookStr)) {
            descDetails.addView(createItemViewDescription(bookStr))
        }
        if (!TextUtils.isEmpty(prizeStr)) {
            descDetails.addView(createItemViewDescription(prizeStr))
        }

        // Custom entries only fill the slots left under five. When the fixed fields already fill
        // five, or there are no custom entries, the method stops here.
        if (descDetails.childCount >= expCount || customStr == null || customStr.isEmpty()) {
            return
        }

        var count = descDetails.childCount
        // Example: education and position give 2 lines. With four non-empty custom entries, three
        // are added, count reaches 5, and the return exits setLcsDescription. Empty custom entries
        // are skipped.
        customStr.forEach {
            if (!TextUtils.isEmpty(it)) {
                descDetails.addView(createItemViewDescription(it))
                count++    //自定义展示自动补全多条信息
                if (count >= expCount) {
                    return
                }
            }
        }

    }

    /**
     * 创建item（描述） view
     */
    private fun createItemViewDescription(text: String): RelativeLayout {
        // Builds one description row: a bullet image at the left, and the text with an 11dp left
        // margin so it sits beside the bullet, separated from the row above by a 3dp top margin.
        val resources = resources
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            1f,
            resources.displayMetrics
        )
        val viewGroup = RelativeLayout(context)
        val layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.topMargin = (px * 3).toInt()
        viewGroup.layoutParams = layoutParams

        val textView = TextView(context)
        textView.setTextColor(Color.parseColor("#ff333333"))
        textView.textSize = 16f
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.text = text
        val lp = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.leftMargin = (px * 11).toInt()
        textView.layoutParams = lp

        val imageView = ImageView(context)
        val drawable = context!!.getDrawable(R.drawable.icon_item_index)
        imageView.setImageDrawable(drawable)
        val layoutParams1 =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (drawable != null) {
            // Centres the bullet on the first text line: (line height − icon height) / 2. Example:
            // font metrics spanning 22px and a 10px icon give a 6px top margin.
            layoutParams1.topMargin =
                ((textView.paint.getFontMetrics().bottom - textView.paint.getFontMetrics().top - drawable.getIntrinsicHeight()) / 2).toInt()
        }
        imageView.layoutParams = layoutParams1
        viewGroup.addView(imageView)
        viewGroup.addView(textView)
        return viewGroup
    }

    /**
     * Shows a small text bubble attached to hostView. Touching outside it closes it.
     */
    internal fun showTxtPop(text: String, hostView: View) {
        val resources = hostView.resources
        val scale = resources.displayMetrics.density

        //HostView : 依附在这个view上显示
        val PW = PopupWindow(hostView.context)
        PW.width = ViewGroup.LayoutParams.WRAP_CONTENT
        // The height is fixed at 27dp whatever the text. Width follows the content.
        PW.height = (27 * scale).toInt()
        PW.isOutsideTouchable = true
        PW.isTouchable = true
        PW.setBackgroundDrawable(hostView.resources.getDrawable(R.drawable.bg_black_dialog))
        val textView = TextView(hostView.context)
        textView.text = text
        val padding = (5 * scale).toInt()
        textView.setPadding(padding, (3 * scale).toInt(), padding, 0)
        textView.textSize = 12f
        PW.contentView = textView

        // showAsDropDown places the popup's top-left at the host's bottom-left. offsetX shifts it
        // horizontally using the measured text width and the host width.
        val offsetX = -((textView.paint.measureText(text) - scale * 10 - hostView.width) / 2).toInt()      //根据文字宽度调整位置
        // Moving up by the popup height plus the host height puts the bubble above the host.
        // Example at density 3 with a 60px host: −81 − 60 = −141.
        val offsetY = -PW.height - hostView.height
        PW.showAsDropDown(hostView, offsetX, offsetY)
    }

    /**
     * Walks the nullable chain to free_circle_info.id and returns "" when any link is null, so
     * callers always get a non-null string.
     */
    private fun getCircleId(lcsInfo: LcsNewPageModel?): String {
        return if (lcsInfo?.planner?.planner_info?.free_circle_info?.id != null) {
            lcsInfo.planner.planner_info.free_circle_info.id
        } else ""
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @Suppress("OverridingDeprecatedMember")
    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            LcsIntroDialog::class.java.name,
            "com.sina.licaishi.dialog.LcsIntroDialog"
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            LcsIntroDialog::class.java.name,
            "com.sina.licaishi.dialog.LcsIntroDialog"
        )
    }

    @Suppress("OverridingDeprecatedMember")
    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(
            LcsIntroDialog::class.java.name,
            isVisible
        )
        super.onPause()
    }

    @SensorsDataInstrumented
    @Suppress("OverridingDeprecatedMember")
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
            LcsIntroDialog::class.java.name,
            "com.sina.licaishi.dialog.LcsIntroDialog"
        )
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            LcsIntroDialog::class.java.name,
            "com.sina.licaishi.dialog.LcsIntroDialog"
        )
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    @Suppress("OverridingDeprecatedMember")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, LcsIntroDialog::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}

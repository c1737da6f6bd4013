/*
 * Shows a planner's introduction panel: avatar, name, short intro, praise and follower counts,
 * tags, certificate number and logo, plus follow, unfollow, home-page and share buttons. onCreate
 * reads the newInstance arguments into the uid, circle id, open-from mode and an optional
 * preloaded model. onViewCreated then wires the clicks and either renders that model directly or
 * fetches one through UserApi.getLcsInfo. Follow state is kept in mAttentionStatus and changes
 * through the follow and unfollow requests, renderView, and AttentionEvent posts on EventBus,
 * which the fragment both sends and receives while registered from onCreate to onDestroy.
 * updateAttentionStatus turns that state and mOpenFrom into button visibility, and the lifecycle
 * overrides also forward to tracing and analytics helpers.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.sina.licaishi.R
import com.sina.licaishi.api.UserApi
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi.model.event.AttentionEvent
import com.sina.licaishi.turn2control.ActivityTurn2Control
import com.sina.licaishi.ui.activity.live.parentFragmentManager
import com.sina.licaishi.ui.activity.live.vm.LiveViewModel
import com.sina.licaishi.ui.view.NumberTextView
import com.sina.licaishi.util.LcsSharedPreferenceUtil
import com.sina.licaishi.util.UserUtil
import com.sina.licaishilibrary.model.LcsNewPageModel
import com.pelrezo.framework.network.volley.ApiEvent
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 理财师介绍
 * **/
@NBSInstrumented
class IntroduceFragment : Fragment() {

    /**
     * Public JVM field read by the tracing instrumentation; this class never assigns it.
     */
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    /**
     * Layout mode read by updateAttentionStatus: the value 2 selects the single combined button,
     * and any other value selects the separate follow and unfollow buttons. It stays 0 when the
     * argument was never put.
     */
    private var mOpenFrom = 0
    private var mPUid: String? = ""
    /**
     * Sent together with mPUid to getLcsInfo; a fetch is skipped only when both are empty.
     */
    private var mCircleId: String? = ""
    /**
     * Model passed in through the arguments. When present, the first loadData renders it without a
     * network call.
     */
    private var mLcsInfo: LcsNewPageModel? = null
    /**
     * 0 means not following and any other value means following. The btn_go_focus click branches
     * on it, so it must be kept in step with what the buttons show.
     */
    private var mAttentionStatus = 0

    companion object {
        private const val OPEN_FROM = "OPEN_FROM"
        private const val P_UID = "P_UID"
        private const val CIRCLE_ID = "CIRCLE_ID"
        private const val LCS_INFO = "LCS_INFO"
        /**
         * Full overload: carries the preloaded model, so readArguments can fill a missing uid or
         * circle id from it.
         */
        fun newInstance(openFrom: Int, pUid: String?, circleId: String?, lcsInfo: LcsNewPageModel): IntroduceFragment {
            val fragment = IntroduceFragment()
            val args = Bundle()
            args.putInt(OPEN_FROM, openFrom)
            args.putString(P_UID, pUid)
            args.putString(CIRCLE_ID, circleId)
            args.putSerializable(LCS_INFO, lcsInfo)
            fragment.arguments = args
            return fragment
        }

        /**
         * Without a model, loadData always has to fetch over the network, provided the uid or
         * circle id is non-empty.
         */
        fun newInstance(openFrom: Int, pUid: String?, circleId: String?): IntroduceFragment {
            val fragment = IntroduceFragment()
            val args = Bundle()
            args.putInt(OPEN_FROM, openFrom)
            args.putString(P_UID, pUid)
            args.putString(CIRCLE_ID, circleId)
            fragment.arguments = args
            return fragment
        }

        /**
         * Puts no OPEN_FROM, so readArguments gets getInt's default 0 and the separate follow
         * buttons are used.
         */
        fun newInstance(pUid: String?, circleId: String?, lcsInfo: LcsNewPageModel): IntroduceFragment {
            val fragment = IntroduceFragment()
            val args = Bundle()
            args.putString(P_UID, pUid)
            args.putString(CIRCLE_ID, circleId)
            args.putSerializable(LCS_INFO, lcsInfo)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(this.javaClass.getName())
        super.onCreate(savedInstanceState)
        // Registering here rather than in onViewCreated means events can arrive while no view
        // exists, so both subscribers check view before touching widgets.
        EventBus.getDefault().register(this)
        // Must run before onViewCreated, because initView and loadData read the fields it fills.
        readArguments()
        NBSFragmentSession.fragmentOnCreateEnd(this.javaClass.getName())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.javaClass.getName(), "com.sina.licaishi.ui.activity.live.ui.IntroduceFragment", container)
        val rootView = inflater.inflate(R.layout.fragment_introduce, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(this.javaClass.getName(), "com.sina.licaishi.ui.activity.live.ui.IntroduceFragment")
        return rootView
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Click listeners are wired before loadData, because loadData may render synchronously
        // from the cached model.
        initView()
        // Passing false lets a preloaded model be used as is; only event-driven reloads pass true.
        loadData(false)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in onCreate. Unregistering here, after the view is gone, keeps
        // the view checks in the subscribers necessary.
        EventBus.getDefault().unregister(this)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ApiEvent?) {
        if (event != null) {
            val requestCode = event.getCode()
            if (requestCode == 9001 && view != null) {
                if (event.getData() != null && event.getData() is String) {
                    val method = event.getData() as String
                    if ("circle_refresh" == method) {
                        return
                    }
                }
                // true bypasses mLcsInfo, so the data is refetched even when a model was passed
                // in.
                loadData(true)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AttentionEvent?) {
        if (event != null && view != null) {
            updateAttentionStatus(event.attention)
        }
    }

    /**
     * Every listener runs its action first and then sends a ClickEvent report carrying mPUid and
     * the planner name from mLcsInfo; that name is null when no model was passed in.
     */
    private fun initView() {
        view!!.findViewById<View>(R.id.btn_attention).setOnClickListener { v ->
            addAttention()
            val reportEvent: ReportEvent = ClickEvent()
            reportEvent.setEventName("理财师主页_上滑title理财师头像_简介弹窗_关注")
            reportEvent.setLcsId(mPUid)
            reportEvent.setLcsName(mLcsInfo?.pName)
            reportEvent.addCommonParams()
            reportEvent.report()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        view!!.findViewById<View>(R.id.btn_cancel_attention).setOnClickListener { v ->
            cancelAttention()
            val reportEvent: ReportEvent = ClickEvent()
            reportEvent.setEventName("理财师主页_上滑title理财师头像_简介弹窗_取消关注")
            reportEvent.setLcsId(mPUid)
            reportEvent.setLcsName(mLcsInfo?.pName)
            reportEvent.addCommonParams()
            reportEvent.report()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        view!!.findViewById<View>(R.id.btn_go_home).setOnClickListener { v ->
            ActivityTurn2Control.turn2LcsPersonHomePage(context, mPUid)
            val reportEvent: ReportEvent = ClickEvent()
            reportEvent.setEventName("视频直播页_简介弹窗_进主页")
            reportEvent.setLcsId(mPUid)
            reportEvent.setLcsName(mLcsInfo?.pName)
            reportEvent.addCommonParams()
            reportEvent.report()

            // Closes this panel after navigating away; nothing happens if the extension returns no
            // manager.
            this@IntroduceFragment.parentFragmentManager()?.popBackStack()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // Combined button used when mOpenFrom is 2. It follows when mAttentionStatus is 0;
        // otherwise it shares through the activity-scoped LiveViewModel and closes the panel.
        view!!.findViewById<View>(R.id.btn_go_focus).setOnClickListener { v ->
            if (mAttentionStatus == 0) {
                addAttention()
                val reportEvent: ReportEvent = ClickEvent()
                reportEvent.setEventName("视频直播页_简介弹窗_关注")
                reportEvent.setLcsId(mPUid)
                reportEvent.setLcsName(mLcsInfo?.pName)
                reportEvent.addCommonParams()
                reportEvent.report()
            } else {
                // activity!! throws if the fragment is detached; the ViewModel is scoped to the
                // activity, so the live screen's existing instance performs the share.
                ViewModelProvider(activity!!).get(LiveViewModel::class.java).share(activity!!.supportFragmentManager, "live_go_wx_frd")
                val reportEvent: ReportEvent = ClickEvent()
                reportEvent.setEventName("视频直播页_简介弹窗_分享")
                reportEvent.setLcsId(mPUid)
                reportEvent.setLcsName(mLcsInfo?.pName)
                reportEvent.addCommonParams()
                reportEvent.setContent("分享直播间")
                reportEvent.report()
                this@IntroduceFragment.parentFragmentManager()?.popBackStack()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // Same navigation as btn_go_home, except the panel is not popped from the back stack.
        view!!.findViewById<View>(R.id.iv_avatar).setOnClickListener { v ->
            ActivityTurn2Control.turn2LcsPersonHomePage(context, mPUid)

            val reportEvent: ReportEvent = ClickEvent()
            reportEvent.setEventName("视频直播页_简介弹窗_进主页")
            reportEvent.setLcsId(mPUid)
            reportEvent.setLcsName(mLcsInfo?.pName)
            reportEvent.addCommonParams()
            reportEvent.report()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.javaClass.getName(), "com.sina.licaishi.ui.activity.live.ui.IntroduceFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(this.javaClass.getName(), "com.sina.licaishi.ui.activity.live.ui.IntroduceFragment")
        FragmentTrackHelper.trackFragmentResume(this)
    }

    /**
     * With a cached model and foucs false, it renders synchronously and returns. Otherwise it
     * needs a non-empty uid or circle id and renders from the async response. Failures are dropped
     * silently, so the previous content stays on screen.
     */
    private fun loadData(foucs: Boolean) {
        if (mLcsInfo != null && !foucs) {
            renderView(mLcsInfo)
            return
        }
        if (TextUtils.isEmpty(mPUid) && TextUtils.isEmpty(mCircleId)) {
            return
        }
        // Casts context to both Activity and AppCompatActivity; this throws if the fragment is
        // hosted elsewhere or detached.
        UserApi.getLcsInfo(context as Activity, (context as AppCompatActivity), mPUid, mCircleId, object : ResponseCallback<LcsNewPageModel?>() {
            override fun onFailure(errorcode: Int, reason: String) {}

            override fun onSuccess(model: LcsNewPageModel?) {
                // The response can arrive after the view is destroyed; renderView uses
                // requireView, which would throw in that case.
                if (view == null) {
                    return
                }
                renderView(model)
            }
        })
    }


    /**
     * Walks the null-safe chain to the free circle id and returns an empty string if any link is
     * missing. readArguments only calls it when no circle id was passed.
     */
    private fun getCircleId(lcsInfo: LcsNewPageModel?): String? {
        return if (lcsInfo != null && lcsInfo.planner != null && lcsInfo.planner.planner_info != null
                && lcsInfo.planner.planner_info.free_circle_info != null
                && lcsInfo.planner.planner_info.free_circle_info.id != null) {
            lcsInfo.planner.planner_info.free_circle_info.id
        } else ""
    }

    /**
     * Does nothing unless planner and planner_info exist. It sets mAttentionStatus from
     * is_attention, so a fresh fetch overrides any earlier local follow state.
     */
    private fun renderView(model: LcsNewPageModel?) {
        if (model != null && model.planner != null && model.planner.planner_info != null) {
            val plannerInfoBean = model.planner.planner_info
            LcsImageLoader.loadCircleImage(requireView().findViewById(R.id.iv_avatar), plannerInfoBean.image)
            requireView().findViewById<TextView>(R.id.tv_name).text = plannerInfoBean.name
            mAttentionStatus = plannerInfoBean.is_attention
            updateAttentionStatus(mAttentionStatus)
            val introStr: String?
            introStr = if (!TextUtils.isEmpty(plannerInfoBean.new_summary.short_summary)) {
                plannerInfoBean.new_summary.short_summary
            } else {
                plannerInfoBean.company + plannerInfoBean.position
            }
            requireView().findViewById<TextView>(R.id.tv_intro).text = introStr
            setPopularLikedFans(plannerInfoBean)
            setTags(model.planner.planner_info.new_summary.tags)
            val certNumber = model.planner.planner_info.cert_number
            // The certificate view is only made visible here, never hidden, so null or the literal
            // 无 leaves the layout's default visibility.
            if (certNumber != null && certNumber != "无") {
                requireView().findViewById<TextView>(R.id.tv_cert_number).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_cert_number).text = certNumber
            }
            val logoStr = model.planner.planner_info.band_logo
            // A blank or whitespace-only logo URL leaves iv_trader at its layout default. The tap
            // popup is attached only when band_logo_notice is non-null.
            if (logoStr != null && logoStr.trim() != "") {
                requireView().findViewById<ImageView>(R.id.iv_trader).visibility = View.VISIBLE
                val imageView = requireView().findViewById<ImageView>(R.id.iv_trader)
                Glide.with(imageView.context).load(logoStr).into(imageView)
                val loggDes = model.planner.planner_info.band_logo_notice
                if (loggDes != null) {
                    requireView().findViewById<ImageView>(R.id.iv_trader).setOnClickListener { view ->
                        showTxtPop(loggDes, requireView().findViewById(R.id.iv_trader))
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                }
            }
        }
    }

    /**
     * 更新点赞数、粉丝数
     */
    private fun setPopularLikedFans(plannerInfo: LcsNewPageModel.PlannerBean.PlannerInfoBean?) {
        if (plannerInfo == null) {
            return
        }
        // Praise is always written. The follower count and its label are hidden together when the
        // count is empty or the placeholder --.
        requireView().findViewById<NumberTextView>(R.id.tv_praise_num).text = plannerInfo.getPraise_num()
        if (TextUtils.isEmpty(plannerInfo.getAttention_num()) || plannerInfo.getAttention_num() == "--") {
            requireView().findViewById<NumberTextView>(R.id.tv_attention_num).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_attention_text).visibility = View.GONE
        } else {
            requireView().findViewById<NumberTextView>(R.id.tv_attention_num).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_attention_text).visibility = View.VISIBLE
            requireView().findViewById<NumberTextView>(R.id.tv_attention_num).text = plannerInfo.getAttention_num()
        }
    }

    /**
     * Lays out tags on one row and stops at the first tag that would push the running width past
     * showWidth; later tags are dropped even if they would fit. Empty tags are skipped and do not
     * count toward the gap logic.
     */
    private fun setTags(tags: MutableList<String>?) {
        // Clearing first makes repeated renders from forced reloads replace the tags instead of
        // adding to them.
        requireView().findViewById<LinearLayout>(R.id.ll_tags).removeAllViews()
        val maxMarginRight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, (45 + 22f), resources
                .displayMetrics).toInt()
        // 预留个边距
        val showWidth = resources.displayMetrics.widthPixels - maxMarginRight
        if (tags == null || tags.isEmpty()) {
            return
        }
        val textColor = Color.parseColor("#401E1E")
        var totalWith = 0
        var i = 0
        for (tag in (tags!!)) {
            if (TextUtils.isEmpty(tag)) {
                continue
            }

            val textView = AppCompatTextView(context!!)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            textView.setTextColor(textColor)
            textView.setBackgroundResource(R.drawable.lcs_home_tag_bg_b88d23)
            textView.gravity = Gravity.CENTER
            textView.text = tag

            val leftMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics
            ).toInt()
            textView.setPadding(leftMargin, 0, leftMargin, 0)
            textView.maxLines = 1
            // Caps the displayed text at 6 characters, while the width below is still measured
            // from the full tag string.
            textView.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))

            // Width is 10 dp of padding on each side plus the text width, e.g. 30 + 30 + 60 = 120
            // px at density 3 for a 60 px tag.
            val textWidth = (leftMargin * 2 + textView.paint.measureText(tag)).toInt()
            totalWith += textWidth
            val height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 18f, resources.displayMetrics
            ).toInt()
            val params = LinearLayout.LayoutParams(textWidth, height)
            // Only tags after the first get a 5 dp left gap, and the gap also counts toward the
            // running width.
            if (i > 0) {
                params.leftMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 5f,
                        resources.displayMetrics
                ).toInt()
                totalWith += params.leftMargin
            }
            textView.layoutParams = params

            // totalWith already includes this tag, so the overflowing tag is not added and the
            // loop ends.
            if (totalWith > showWidth) {
                break
            }

            requireView().findViewById<LinearLayout>(R.id.ll_tags).addView(textView)

            // Counts only the tags actually added, so the first visible tag never gets the gap.
            i++
        }
    }

    /**
     * Shows a small text bubble above the anchor, dismissed by an outside touch. Its width wraps
     * the text plus 5 dp of padding on each side.
     */
    private fun showTxtPop(loggDes: String, v: View) {
        val density: Float = v.resources.displayMetrics.density
        val window = PopupWindow(v.context)
        window.width = ViewGroup.LayoutParams.WRAP_CONTENT
        window.height = (27 * density).toInt()
        window.isOutsideTouchable = true
        window.isTouchable = true
        window.setBackgroundDrawable(v.resources.getDrawable(R.drawable.bg_black_dialog))
        val txt = TextView(v.context)
        txt.text = loggDes
        txt.setPadding((5 * density).toInt(), (3 * density).toInt(), (5 * density).toInt(), 0)
        txt.textSize = 12f
        window.contentView = txt
        //相对anchor水平居中，显示在anchor上方(-popHeight-anchorHeight)
        window.showAsDropDown(v, -((txt.paint.measureText(loggDes) + 10 * density - v.width) / 2).toInt(), -window.height - v.height)
    }

    /**
     * Skips the request when there is no uid or when UserUtil.isToLogin returns true. On success
     * it marks the planner as followed, refreshes the buttons and broadcasts AttentionEvent(uid,
     * 1).
     */
    private fun addAttention() {
        if (TextUtils.isEmpty(mPUid)) {
            return
        }
        if (UserUtil.isToLogin(context)) {
            return
        }
        UserApi.userPlanner("LcsIntroDialog", this, mPUid, "add", object : ResponseCallback<Any?>() {
            override fun onFailure(errorcode: Int, reason: String) {
                ToastUtil2.showToast(reason)
            }

            override fun onSuccess(data: Any?) {
                ToastUtil2.showToast("成功关注理财师")
                mAttentionStatus = 1
                updateAttentionStatus(mAttentionStatus)
                // This fragment is itself subscribed, so it gets this event back and reapplies the
                // same status; other screens sync from it too.
                EventBus.getDefault().post(AttentionEvent(mPUid, 1))
            }
        })
    }

    /**
     * Maps two inputs to four layouts. With mOpenFrom 2 it hides the separate buttons, shows
     * lcs_intro_rl and relabels btn_go_focus; in any other mode it toggles btn_attention and
     * btn_cancel_attention and hides lcs_intro_rl. Uses requireView, so callers must make sure the
     * view exists.
     */
    private fun updateAttentionStatus(isAttention: Int) {
        mAttentionStatus = isAttention
        if (isAttention == 0) { //未关注
            if ((2 == mOpenFrom)) {
                requireView().findViewById<TextView>(R.id.btn_attention).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.btn_cancel_attention).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.lcs_intro_rl).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.btn_go_focus).text = "+关注"
            } else {
                requireView().findViewById<TextView>(R.id.btn_attention).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.btn_cancel_attention).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.lcs_intro_rl).visibility = View.GONE
            }
        } else { //已关注
            if (2 == mOpenFrom) {
                requireView().findViewById<TextView>(R.id.btn_attention).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.btn_cancel_attention).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.lcs_intro_rl).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.btn_go_focus).text = "分享给好友"
                // A stored share-hide flag of 1 hides the combined button while following, so that
                // mode then shows no follow or share action.
                if (LcsSharedPreferenceUtil.getIsShareHide(context) == 1) {
                    requireView().findViewById<TextView>(R.id.btn_go_focus).visibility = View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.btn_go_focus).visibility = View.VISIBLE
                }
            } else {
                requireView().findViewById<TextView>(R.id.btn_attention).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.btn_cancel_attention).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.lcs_intro_rl).visibility = View.GONE
            }
        }
    }

    /**
     * Mirrors addAttention with del: it sets status 0 and broadcasts AttentionEvent(uid, 0), so
     * every registered copy shows the unfollowed buttons.
     */
    private fun cancelAttention() {
        if (TextUtils.isEmpty(mPUid)) {
            return
        }
        if (UserUtil.isToLogin(context)) {
            return
        }
        UserApi.userPlanner("LcsIntroDialog", this, mPUid, "del", object : ResponseCallback<Any?>() {
            override fun onFailure(errorcode: Int, reason: String) {
                ToastUtil2.showToast(reason)
            }

            override fun onSuccess(data: Any?) {
                mAttentionStatus = 0
                ToastUtil2.showToast("已取消关注")
                updateAttentionStatus(mAttentionStatus)
                EventBus.getDefault().post(AttentionEvent(mPUid, 0))
            }
        })
    }

    /**
     * Builds one row with a leading icon and a title offset 11 dp to its right, with a 3 dp top
     * margin; the row's LinearLayout params mean it must be added to a LinearLayout.
     */
    private fun createItemViewDescription(title: String): RelativeLayout {
        val unit = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)
        val relativeLayout = RelativeLayout(context)
        val rowLayoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rowLayoutParams.topMargin = (3 * unit).toInt()
        relativeLayout.layoutParams = rowLayoutParams

        //描述信息
        val toTextView = TextView(context)
        toTextView.setTextColor(Color.parseColor("#ff333333"))
        toTextView.textSize = 16f
        toTextView.gravity = Gravity.CENTER_VERTICAL
        toTextView.text = title
        val layoutParamsT = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParamsT.leftMargin = (11 * unit).toInt()
        toTextView.layoutParams = layoutParamsT

        val headerIcon = ImageView(context)
        val drawable = if (context == null) null else context!!.getDrawable(R.drawable.icon_item_index)
        headerIcon.setImageDrawable(drawable)
        val layoutParamsI = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Centers the icon vertically against one text line: (line height − icon height) / 2, e.g.
        // (44 − 24) / 2 = 10 px.
        if (drawable != null) {
            layoutParamsI.topMargin =
                    ((toTextView.paint.fontMetrics.bottom - toTextView.paint.fontMetrics.top) - drawable.intrinsicHeight).toInt() / 2
        }

        headerIcon.layoutParams = layoutParamsI
        relativeLayout.addView(headerIcon)

        relativeLayout.addView(toTextView)
        return relativeLayout
    }

    /**
     * arguments!! requires that the fragment was created through newInstance. A null string
     * argument becomes empty through the default.
     */
    private fun readArguments() {
        val arguments = arguments!!
        mOpenFrom = arguments.getInt(OPEN_FROM)
        mPUid = arguments.getString(P_UID, "")
        mCircleId = arguments.getString(CIRCLE_ID, "")
        val serializable = arguments.getSerializable(LCS_INFO)
        // A missing uid or circle id is filled from the preloaded model. Reading p_uid assumes
        // that planner and planner_info are present.
        if (serializable != null && serializable is LcsNewPageModel) {
            mLcsInfo = serializable
            if (TextUtils.isEmpty(mPUid)) {
                mPUid = mLcsInfo!!.planner.planner_info.p_uid
            }
            if (TextUtils.isEmpty(mCircleId)) {
                mCircleId = getCircleId(mLcsInfo)
            }
        }
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.javaClass.getName())
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.javaClass.getName(), isVisible())
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.javaClass.getName(), "com.sina.licaishi.ui.activity.live.ui.IntroduceFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this.javaClass.getName(), "com.sina.licaishi.ui.activity.live.ui.IntroduceFragment")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // On any configuration change the panel removes itself at once, allowing state loss,
        // instead of re-laying itself out. Nothing happens when no manager is returned.
        val manager = this@IntroduceFragment.parentFragmentManager()
        val trans = manager?.beginTransaction()
        val remove = trans?.remove(this)
        remove?.commitNowAllowingStateLoss()
    }
}

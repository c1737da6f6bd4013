/*
 * Shows the screen after a live broadcast ends: the planner's room header with a follow action,
 * the latest playback, the next scheduled broadcast with a subscribe button, and a two-column grid
 * of more broadcasts. The page model comes from the intent, or from getLcsInfo through loadData
 * when the intent has none; setupView then fills each section that has data. initView wires the
 * listeners once, and the listeners read pageModel only when clicked, so they keep working after a
 * reload replaces it. pageModel is shared by every handler and is changed in place by the follow,
 * subscribe and AttentionEvent paths. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy; an ApiEvent can trigger a reload, and page visit, leave and click
 * events are reported along the way.
 */
package com.sina.licaishi.ui.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONObject
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.reporter.PageLeaveEvent
import com.reporter.PageVisitEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.protocol.service.ServiceManager
import com.sina.lcs.utils.LcsTimeUtils
import com.sina.lib.sdkproxy.share.EnumShareEvent
import com.sina.lib.sdkproxy.share.OnShareListener
import com.sina.lib.sdkproxy.share.ShareProxy
import com.sina.licaishi.R
import com.sina.licaishi.api.UserApi
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi.commonuilib.utils.ViewUtils
import com.sina.licaishi.commonuilib.view.AutoScaleRoundImageView
import com.sina.licaishi.dialog.LcsIntroDialog
import com.sina.licaishi.model.event.AttentionEvent
import com.sina.licaishi.presenter.LiveSubscribePresenter
import com.sina.licaishi.ui.adapter.LcsLiveEndAdapter
import com.sina.licaishi.ui.viewHolder.LiveAdvanceNoticeListViewHolder
import com.sina.licaishi.util.UserUtil
import com.sina.licaishicircle.AlivcLiveRoom.AlivcLiveUserInfo
import com.sina.licaishicircle.AlivcLiveRoom.AlivcRoomInfoView
import com.sina.licaishicircle.AlivcLiveRoom.OnViewClickListener
import com.sina.licaishicircle.CircleNoticeEvent
import com.sina.licaishilibrary.model.LcsNewPageModel
import com.pelrezo.framework.network.volley.ApiEvent
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.Observer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import sina.com.cn.courseplugin.model.RespCourseLiveItemModel

@NBSInstrumented
class LcsLiveEndActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Null until it arrives in the intent or loadData succeeds. Handlers read it through null
     * checks and return early, so a click made before data arrives only records tracking.
     */
    private var pageModel: LcsNewPageModel? = null
    /**
     * Started in onCreate. Its elapsed visit time is read in onDestroy for the leave event.
     */
    private var timeUtils: LcsTimeUtils = LcsTimeUtils()
    /**
     * Read from the "circle_id" extra. It is passed to getLcsInfo and to the intro dialog, and it
     * is posted in a CircleNoticeEvent after a successful follow.
     */
    private var circleId: String? = null
    /**
     * Holds the asynchronously loaded planner avatar used as the share thumbnail. setupView
     * requests it only while it is null, so later reloads do not fetch it again. share() uses
     * whatever value is present, which may still be null.
     */
    private var shareBitmap: Bitmap? = null
    /**
     * Set from the intent and replaced by generateArchorInfo when a page model is also in the
     * intent. It is handed to the room header only once, in initView.
     */
    private var archorInfo: AlivcLiveUserInfo? = null

    /**
     * Makes the forecast block visible and renders the button from isSubscribed. It is called from
     * setupView, and again by the subscribe callback in onClick after that callback updates
     * is_order.
     */
    internal fun displayForecast(model: LcsNewPageModel.CircleBean.NoticeInfoBean) {

        findViewById<RelativeLayout>(R.id.rl_forecast).setVisibility(View.VISIBLE)
        // The start and end times are formatted by the view holder's shared helper, and a fixed
        // suffix is appended.
        findViewById<TextView>(R.id.tv_fore_time).text = LiveAdvanceNoticeListViewHolder.getFormatTime(model.start_time, model.end_time) + "开播"
        findViewById<TextView>(R.id.tv_fore_title).text = model.title
        if (model.isSubscribed) {
            findViewById<TextView>(R.id.tv_order).text = "已预约"
            findViewById<TextView>(R.id.tv_order).setTextColor(Color.parseColor("#576B7A"))
            findViewById<TextView>(R.id.tv_order).setEnabled(false)
        } else {
            findViewById<TextView>(R.id.tv_order).setTextColor(Color.parseColor("#F74143"))
            findViewById<TextView>(R.id.tv_order).text = "预约"
        }
    }

    /**
     * Picks the cover from img_url, then live_img, then image; the first non-empty value wins. For
     * example, with img_url "" and live_img "a.jpg", "a.jpg" is loaded with 8dp rounded corners. A
     * click reports the event and routes through the banner service, and there is no navigation
     * when that service is null.
     */
    private fun displayPlayback(model: RespCourseLiveItemModel) {
        findViewById<RelativeLayout>(R.id.rl_playback).setVisibility(View.VISIBLE)
        var url = model.img_url
        if (TextUtils.isEmpty(url)) {
            url = model.live_img
        }
        if (TextUtils.isEmpty(url)) {
            url = model.image
        }
        LcsImageLoader.loadRoundImage(findViewById<AutoScaleRoundImageView>(R.id.iv_large), url, ViewUtils.dp2px(8f))
        findViewById<TextView>(R.id.tv_back_title).text = model.title
        findViewById<RelativeLayout>(R.id.rl_playback).setOnClickListener { v ->
            val event = ClickEvent()
            event.setEventName("视频直播结束页_最新回放")
            event.setTitle(model.title)
            event.setPlannerUid(model.p_uid)
            event.setPlannerName(model.name)
            event.report()
            val service = ServiceManager.getBannerService()
            service?.invokeRouter(this@LcsLiveEndActivity, JSONObject(model.router))
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * An empty list returns before anything is shown, so the tip and grid stay hidden.
     */
    private fun displayVideos(list: List<RespCourseLiveItemModel>) {
        if (list.isEmpty()) return
        findViewById<LinearLayout>(R.id.ll_live_tip).setVisibility(View.VISIBLE)
        val adapter = LcsLiveEndAdapter(list)
        findViewById<RecyclerView>(R.id.rv_live).setLayoutManager(GridLayoutManager(this, 2))
        findViewById<RecyclerView>(R.id.rv_live).setAdapter(adapter)
        // Even adapter positions are the left column and get a 5dp right inset; odd positions are
        // the right column and get a 5dp left inset. Together they leave 10dp between the columns.
        // For example, position 3 is odd and gets the left inset.
        findViewById<RecyclerView>(R.id.rv_live).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    outRect.set(0, 0, ViewUtils.dp2px(5f), 0)
                } else {
                    outRect.set(ViewUtils.dp2px(5f), 0, 0, 0)
                }
            }
        })
    }

    /**
     * Returns an empty AlivcLiveUserInfo when there is no model or no planner info. The title
     * comes from the "live_title" extra and becomes an empty string when that extra is absent.
     */
    private fun generateArchorInfo(): AlivcLiveUserInfo {
        val info = AlivcLiveUserInfo()
        if (pageModel == null) return info
        val plannerInfo = pageModel?.planner?.planner_info ?: return info

        info.avatar = plannerInfo.image
        info.nickName = plannerInfo.name
        info.summary = plannerInfo.summary
        info.userId = plannerInfo.p_uid
        info.title = intent.getStringExtra("live_title") ?: ""
        info.popular_num = plannerInfo.live_popularity_num
        return info
    }

    private fun initView() {
        findViewById<AlivcRoomInfoView>(R.id.room_info).setArchorInfo(archorInfo)
        findViewById<TextView>(R.id.tv_order).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)

        // Login is checked first. A follow request is sent only while is_attention is below 1, so
        // this path never unfollows. On success, the bean is marked as followed in place and the
        // header is updated, so later clicks see the new state.
        findViewById<AlivcRoomInfoView>(R.id.room_info).setArchorViewClickListener(object : OnViewClickListener {
            override fun onClick() {
                if (UserUtil.isToLogin(this@LcsLiveEndActivity)) return
                val bean = pageModel?.planner?.planner_info ?: return
                if (bean.is_attention < 1) {
                    val event = ClickEvent()
                    event.setEventName("视频直播结束页_关注")
                    event.setPlannerUid(bean.p_uid)
                    event.setPlannerName(bean.p_name)
                    event.report()
                    UserApi.userPlanner("LcsIntroduceActivity", this@LcsLiveEndActivity, bean.p_uid, "add",
                            object : ResponseCallback<Any>() {
                                override fun onFailure(i: Int, str: String) {
                                    ToastUtil.show(str)
                                }

                                override fun onSuccess(`object`: Any?) {
                                    ToastUtil.show("成功关注理财师")
                                    bean.is_attention = 1
                                    findViewById<AlivcRoomInfoView>(R.id.room_info).setAttentionStatus(true, "已关注")
                                    EventBus.getDefault().post(CircleNoticeEvent.event(circleId))
                                }
                            })
                }
            }
        })
        // Every exit path calls trackViewOnClick. A non-null bean means pageModel was non-null
        // when it was read, which is why the !! is reached only with a model. The dialog gets type
        // 2 and the planner uid, or an empty string when the uid is null.
        findViewById<AlivcRoomInfoView>(R.id.room_info).setOnClickListener { v ->
            val bean = pageModel?.planner?.planner_info
            if (bean == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return@setOnClickListener
            }
            LcsIntroDialog.build(2, if (bean.p_uid != null) bean.p_uid else "", this@LcsLiveEndActivity.circleId, pageModel!!)
                    .show(supportFragmentManager, "LcsIntroDialog")
            val event = ClickEvent()
            event.setEventName("视频直播结束页_老师头像")
            event.setPlannerUid(bean.p_uid)
            event.setPlannerName(bean.p_name)
            event.setFlag()
            event.report()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * On failure, shows the server message, or a fixed fallback when that message is null. On
     * success, pageModel is replaced, even with a null result, and setupView runs again. This is
     * called from onCreate when the intent carries no model, and from the ApiEvent handler.
     */
    private fun loadData() {
        UserApi.getLcsInfo(this, this, null, circleId, object : ResponseCallback<LcsNewPageModel>() {
            override fun onFailure(i: Int, str: String?) {
                Toast.makeText(this@LcsLiveEndActivity, if (str == null) "网络异常" else str, Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(lcsNewPageModel: LcsNewPageModel?) {
                pageModel = lcsNewPageModel
                setupView()
            }
        })
    }

    private fun requestAvatarBitmap(avatarUrl: String?) {

        // Observable.just evaluates its argument immediately on the calling thread, so submit()
        // starts the Glide load there. The blocking get() runs inside map on the io scheduler, and
        // the bitmap is delivered on the main thread. An error reaches the empty onError and
        // leaves shareBitmap null, so the next setupView requests the avatar again.
        Observable.just(GlideApp.with(this)
                .asBitmap()
                .load(avatarUrl)
                .submit())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map { futureTarget -> futureTarget.get() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Bitmap> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(bitmap: Bitmap) {
                        shareBitmap = bitmap
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Each section is shown only when its first element exists; getOrNull(0) returns null for an
     * empty list. When this runs from onCreate without a model, every section stays hidden, the
     * attention status becomes false, and the avatar request receives a null url.
     */
    private fun setupView() {
        val backModels = pageModel?.not_live_info?.playback
        val backModel = backModels?.getOrNull(0)
        if (backModel != null) {
            displayPlayback(backModel)
        }
        val forecastModels = pageModel?.circle?.video_notice_info
        val forecastModel = forecastModels?.getOrNull(0)
        if (forecastModel != null) {
            displayForecast(forecastModel)
        }

        val liveModel = pageModel?.not_live_info
        if (liveModel != null) {
            val moreLive = liveModel.more_live
            if (moreLive != null) {
                displayVideos(moreLive)
            }
        }

        // The status is true only when is_attention equals exactly 1. A missing model or missing
        // planner info compares null to 1, which gives false.
        findViewById<AlivcRoomInfoView>(R.id.room_info).setAttentionStatus(pageModel?.planner?.planner_info?.is_attention == 1)

        if (shareBitmap == null) {
            requestAvatarBitmap(pageModel?.planner?.planner_info?.p_image)
        }
    }

    /**
     * Every early return repeats the onClickEventExit and trackViewOnClick pair that ends the
     * method, so any new early exit must keep that pair. The close button finishes the activity
     * only when planner info is present; otherwise the click only records tracking.
     */
    override fun onClick(view: View?) {

        NBSActionInstrumentation.onClickEventEnter(view, this)

        val bean = pageModel?.planner?.planner_info
        val noticeBean: LcsNewPageModel.CircleBean.NoticeInfoBean
        when (view?.id) {
            com.nortevio.chart.R.id.iv_close -> {
                if (bean == null) {
                    NBSActionInstrumentation.onClickEventExit()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                val event = ClickEvent()
                event.setEventName("视频直播结束页_关闭")
                event.setPlannerUid(bean.p_uid)
                event.setPlannerName(bean.p_name)
                event.report()
                finish()
            }
            cn.com.syl.client.fast.R.id.tv_order -> {
                // The let block returns from onClick itself, so noticeBean is definitely assigned
                // below this point.
                noticeBean = pageModel?.circle?.video_notice_info?.getOrNull(0) ?: let {
                    NBSActionInstrumentation.onClickEventExit()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                val plannerInfo = pageModel?.planner?.planner_info
                if (plannerInfo == null) {
                    NBSActionInstrumentation.onClickEventExit()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }

                val event = ClickEvent()
                event.setEventName("视频直播结束页_预告预约")
                event.setTitle(noticeBean.title)
                event.setPlannerUid(plannerInfo.p_uid)
                event.setPlannerName(plannerInfo.p_name)
                event.report()

                val listener = object : LiveSubscribePresenter.LiveSubscribeCallback {
                    // An operation of -1 is treated as a finished unsubscribe and sets is_order to
                    // "0"; any other value sets it to "1". Both branches re-render the forecast
                    // from the same bean.
                    override fun onSuccess(operation: Int, bindWX: Boolean) {
                        if (operation == -1) {
                            noticeBean.is_order = "0"
                            ToastUtil.show("已取消预约")
                            this@LcsLiveEndActivity.displayForecast(noticeBean)
                        } else {
                            noticeBean.is_order = "1"
                            ToastUtil.show("预约成功,开播前会短信提醒你")
                            this@LcsLiveEndActivity.displayForecast(noticeBean)
                        }
                    }

                    override fun onError(operation: Int, errorMsg: String) {
                        ToastUtil.showError()
                    }
                }

                // The direction comes from the bean's current isSubscribed value, so repeated
                // clicks alternate between the two requests as the callback updates the bean.
                if (noticeBean.isSubscribed) {
                    LiveSubscribePresenter.unsubscribe(this@LcsLiveEndActivity, noticeBean.notice_id, listener)
                } else {
                    LiveSubscribePresenter.subscribe(this@LcsLiveEndActivity, null, noticeBean.notice_id, listener)
                }

            }
        }

        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * EventBus registration comes before any request, so an ApiEvent posted during loading is
     * received. setContentView must come before initView and setupView because both look up views.
     * circleId is read before loadData, which sends it. The visit event carries planner data only
     * when the model came from the intent, because loadData finishes later; otherwise it sends
     * empty strings.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(LcsLiveEndActivity::class.java.name)
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_lcs_live_end)

        archorInfo = intent.getSerializableExtra("archor_info") as AlivcLiveUserInfo?
        pageModel = intent.getSerializableExtra("page_model") as? LcsNewPageModel
        if (pageModel != null) {
            archorInfo = generateArchorInfo()
        }

        circleId = intent.getStringExtra("circle_id")
        initView()
        setupView()
        if (pageModel == null) {
            loadData()
        }
        timeUtils.startVisiting()

        val plannerInfo = pageModel?.planner?.planner_info
        val event = PageVisitEvent()
        event.setEventName("视频直播结束页访问")
        event.setPlannerUid(plannerInfo?.p_uid?:"")
        event.setPlannerName(plannerInfo?.p_name?:"")
        event.report()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * The leave event uses the latest pageModel, which may have come from loadData, and the stay
     * time measured since startVisiting.
     */
    override fun onDestroy() {
        super.onDestroy()
        val plannerInfo = pageModel?.planner?.planner_info
        val event = PageLeaveEvent()
        event.setEventName("视频直播结束页离开")
        event.setPlannerUid(plannerInfo?.p_uid?:"")
        event.setPlannerName(plannerInfo?.p_name?:"")
        event.setStayTime(timeUtils.visitStringTime)
        event.report()
        EventBus.getDefault().unregister(this)
    }

    //关注或者取消关注之后更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AttentionEvent?) {
        // Ignored when there is no planner info, when the event is null, when the bean's uid is
        // empty, or when the uids differ. Storing event.attention in the bean keeps the follow
        // click's is_attention check consistent with the header.
        val bean = pageModel?.planner?.planner_info
        if (bean == null) return
        if (event == null || TextUtils.isEmpty(bean.p_uid) || bean.p_uid != event.pUid) return
        findViewById<AlivcRoomInfoView>(R.id.room_info).setAttentionStatus(1 == event.attention)
        bean.is_attention = event.attention
    }

    /**
     * The description falls back to company name and position, joined by a separator, when the
     * short summary is empty. The link appends "&tab=live" to share_url. The clip title is the
     * combined title followed directly by the link. Any exception is caught, so a failure shows no
     * share sheet, and the chosen channel is reported when a share happens.
     */
    fun share() {
        try {
            val bean = pageModel?.planner?.planner_info ?: return

            var desc = bean.new_summary?.short_summary
            if (TextUtils.isEmpty(desc)) {
                desc = bean.company_name + "·" + bean.position
            }
            val url = pageModel?.share_url + "&tab=" + "live"
            val share_title = bean.p_name + "的主页"
            val tempTitle = "$share_title | $desc"
            val shareProxy = ShareProxy.Builder()
                    .setThumbBitmap(shareBitmap)
                    .setClipTitle(tempTitle + url)
                    .setTitle("${bean.p_name}的主页")
                    .setMomentTitle(tempTitle)
                    .setDescription(desc)
                    .setUrl(url)
                    .setSessionTitle("${bean.p_name}的主页")
                    .setOnShareListener(object : OnShareListener {
                        override fun onShare(type: EnumShareEvent) {
                            val event = ClickEvent()
                            event.setEventName("理财师主页_分享")
                            event.setPlannerUid(bean.p_uid)
                            event.setPlannerName(bean.p_name)
                            event.setChannel(type.channel.toString())
                            EventReporter.report(event)
                        }
                    })
                    .create("live_go_wx_frd")
            shareProxy.show(supportFragmentManager)
        } catch (e: Exception) {
        }

    }

    /**
     * Only code 9001 is handled. The event is skipped when its data is the string
     * "circle_refresh"; any other data, including null, reloads the page through loadData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ApiEvent?) {
        if (event == null || event.code.toLong() != 9001L) return
        if (event.data != null && event.data is String && event.data == "circle_refresh") return
        loadData()
    }

    /**
     * Forwards the key to the framework unchanged after recording it for instrumentation.
     */
    override fun onKeyDown(i: Int, keyEvent: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(i, LcsLiveEndActivity::class.java.name)
        return super.onKeyDown(i, keyEvent)
    }

    /**
     * These lifecycle overrides wrap the super calls with instrumentation begin and end hooks and
     * add no behavior of their own.
     */
    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(LcsLiveEndActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(LcsLiveEndActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(LcsLiveEndActivity::class.java.name);
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(LcsLiveEndActivity::class.java.name)
        super.onStop()
    }
}

/*
 * Shows either a paged feed of followed content or, when that feed comes back empty, a horizontal
 * pager of planner cards that offer a follow-and-claim action. loadData fetches pages using the
 * cursor in mAttLastIds. Its success path decides which of the two refresh layouts is shown,
 * records that choice in mCurrentView and posts EventBus events to the host. A claim runs
 * followPlanner first and then exchangeCourse or exchangeWelfare, and their dialogs reload the
 * list. Lifecycle callbacks and setUserVisibleHint configure the shared AssistPlayer and send
 * visit and leave analytics, tagged by whether srl_att is visible.
 */
package com.sina.licaishi_discover.sections.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.android.uilib.dialog.CommonDialog
import com.reporter.ClickEvent
import com.reporter.PageLeaveEvent
import com.reporter.PageVisitEvent
import com.reporter.SlideEvent
import com.reporter.report
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.sina.lcs.playerlibrary.AlivcLiveRoom.ScreenUtils
import com.sina.lcs.playerlibrary.assist.AssistPlayer
import com.sina.lcs.playerlibrary.assist.ReceiverGroupManager
import com.sina.lcs.playerlibrary.event.OnPlayerEventListener
import com.sina.lcs.playerlibrary.receiver.ReceiverGroup
import com.sina.lcs.utils.LcsTimeUtils
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.api.DiscoverApis
import com.sina.licaishi_discover.common.DiscoverUtils
import com.sina.licaishi_discover.sections.ui.adatper.NewsAttAdapter
import com.sina.licaishi_discover.sections.ui.adatper.NewsAttNullAdapter
import com.sina.licaishi_library.media.MusicPlayer
import com.sina.licaishi_library.model.DynamicDetailModel
import com.sina.licaishi_library.model.NewsAttModel
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishi_library.utils.VideoUtils
import com.sina.licaishilibrary.model.PlannerInfoModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.ui.fragment.BaseFragment
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil2
import kotlinx.android.synthetic.main.fragment_news_attention.*
import org.greenrobot.eventbus.EventBus
import sina.com.cn.courseplugin.ui.activity.CourseDetailLoadingActivity

/**
 * The constructor listener is added to rv_att in initView and removed in onDestroy; build()
 * creates the fragment without one.
 */
class NewsAttentionFragment(var listener: RecyclerView.OnScrollListener? = null) : BaseFragment(), OnPlayerEventListener, NewsAttAdapter.onVideoPlayListener{

    /**
     * View codes stored in mCurrentView so refreshWithAnim knows which layout to refresh.
     */
    var TYPE_VIEW_ATT: Int = 0
    var TYPE_VIEW_ATT_NULL = 1

    private lateinit var mAttAdapter: NewsAttAdapter

    private lateinit var mAttNullAdapter: NewsAttNullAdapter

    /**
     * Starts as the empty-state code, so a refreshWithAnim before any successful load takes the
     * srl_att_null path.
     */
    var mCurrentView = TYPE_VIEW_ATT_NULL

    private var mReceiverGroup: ReceiverGroup? = null

    private var onScrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Set at creation and again each time the fragment becomes hidden; setUserVisibleHint compares
     * it with the current time to decide on an automatic reload.
     */
    private var timeStamp: Long = System.currentTimeMillis()
    /**
     * startVisiting is called on resume and whenever the fragment becomes visible; leave events
     * then read visitStringTime as the visit duration.
     */
    private val lcsTimeUtils: LcsTimeUtils = LcsTimeUtils()

    /**
     * Lowest scale of a planner card in the horizontal pager; a centred card stays at 1.0 and a
     * card touching an edge shrinks to 0.9.
     */
    val MIN_SCALE = 0.9f //缩放级别

    /**
     * Paging cursor sent to getNewsAttentionList; it is cleared on refresh and replaced from
     * result.lastIds on every success, becoming "" when the response has none.
     */
    private var mAttLastIds = ""
    private var mAttNullLastId = ""

    // 上次吸附到的老师卡片位置
    var lastIndex = 0

    companion object {
        fun build(): NewsAttentionFragment {
            return NewsAttentionFragment()
        }
    }

    /**
     * Posted after every successful load: true when the feed has items, false when it is null or
     * empty.
     */
    class RefreshTabEvent(val isAttention: Boolean)

    /**
     * Error code -1854 still opens the course dialog, with the "already claimed" title; any other
     * failure only toasts the reason when it is non-null.
     */
    private fun exchangeCourse(courseId: String) {
        DiscoverApis.exchangeCourse(
                this::class.java.simpleName, this, activity, courseId, object : ResponseCallback<String>() {
            override fun onFailure(errorCode: Int, reason: String?) {
                if(errorCode == -1854){
                    showCourseDialog("你已经领过啦", courseId)
                } else {
                    reason?.let { ToastUtil2.showMessage(it) }
                }
            }

            override fun onSuccess(result: String?) {
                showCourseDialog("领取成功", courseId)
            }

        })
    }

    /**
     * Same flow as exchangeCourse, but the dialog needs no id and points to the welfare centre.
     */
    private fun exchangeWelfare(welfareId: String) {
        DiscoverApis.exchangeWelfare(
                this::class.java.simpleName, this, activity, welfareId, object : ResponseCallback<String>() {
            override fun onFailure(errorCode: Int, reason: String?) {
                if(errorCode == -1854){
                    showWelfareDialog("你已经领过啦")
                } else {
                    reason?.let { ToastUtil2.showMessage(it) }
                }
            }

            override fun onSuccess(result: String?) {
                showWelfareDialog("领取成功")
            }

        })
    }

    /**
     * Sends the "add" action for the planner; next runs only in onSuccess, so a failed follow
     * means no claim is attempted. The cast requires the host activity to implement
     * ViewModelStoreOwner, otherwise it throws.
     */
    private fun followPlanner(plannerId: String, next: () -> Unit) {
        DiscoverApis.userPlanner(
                this::class.java.simpleName, activity as ViewModelStoreOwner, activity, plannerId, "add", object : ResponseCallback<Any>() {
            override fun onFailure(errorCode: Int, reason: String?) {
                reason?.let { ToastUtil2.showMessage(it) }
            }

            override fun onSuccess(result: Any?) {
                next()
            }

        })
    }

    /**
     * Returns early when the fragment is detached or not visible, so a response that arrives while
     * the tab is hidden leaves the layouts as they were.
     */
    private fun hideAttList() {
        if (activity == null || context == null || !isVisible) {
            return
        }
        srl_att?.setEnableRefresh(false)
        srl_att?.setEnableLoadMore(false)
        srl_att?.visibility = View.GONE
    }

    private fun hideAttNullList() {
        if (activity == null || context == null || !isVisible) {
            return
        }
        srl_att_null?.setEnableRefresh(false)
        srl_att_null?.setEnableLoadMore(false)
        srl_att_null?.visibility = View.GONE
    }

    // 初始化控件
    private fun initView() {
        // Video play callbacks from this adapter come back to onVideoPlay.
        mAttAdapter = NewsAttAdapter(rv_att)
        rv_att?.adapter = mAttAdapter
        mAttAdapter.setVideoPlayListner(this)
        listener?.apply {
            rv_att?.addOnScrollListener(this)
        }


        // context!! throws if the fragment is not attached; initView runs only from initData.
        mAttNullAdapter = NewsAttNullAdapter(context!!)
        rv_att_null?.adapter = mAttNullAdapter
        // The click is reported before the login check, so it is sent even when the user is not
        // logged in. Type "1" is a course card and any other type is handled as welfare.
        mAttNullAdapter.setOnAttentionListener { newsAttPlannerModel->
            val tab = if ("1" == newsAttPlannerModel.type) "限量课程卡" else "尊享内参卡"
            ClickEvent().apply {
                setEventId("首页_专享_关注并领取")
                setId(newsAttPlannerModel.id)
                setTitle(newsAttPlannerModel.title)
                setPlannerUid(newsAttPlannerModel.planner_info.p_uid)
                setPlannerName(newsAttPlannerModel.planner_info.name)
                setTab(tab)
            }.send()

            // When isToLogin returns true, neither the follow nor the claim is sent.
            if (DiscoverUtils.isToLogin(context)) return@setOnAttentionListener
            // 课程的赠送
            if ("1" == newsAttPlannerModel.type) {
                // p_uid and id are force-unwrapped, so a card missing either throws here.
                followPlanner(newsAttPlannerModel.p_uid!!) { exchangeCourse(newsAttPlannerModel.id!!) }
            } else {
                followPlanner(newsAttPlannerModel.p_uid!!) { exchangeWelfare(newsAttPlannerModel.id!!) }
            }
        }
        // Sends a slide event only when the snap target differs from lastIndex. Swiping from card
        // 0 to card 1 sets lastIndex to 1 and sends one event; a later fling that settles on card
        // 1 again sends nothing.
        val snapHelper = object : PagerSnapHelper() {
            override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager?, velocityX: Int, velocityY: Int): Int {
                val findTargetSnapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
                if(lastIndex != findTargetSnapPosition){
                    lastIndex = findTargetSnapPosition
                    SlideEvent().apply {
                        setEventId("首页_专享_切换老师卡片")
                    }.send()
                }
                return findTargetSnapPosition
            }
        }
        snapHelper.attachToRecyclerView(rv_att_null)
        // Each visible card is scaled by how evenly it sits between the screen edges. On a
        // 1080-wide screen, a card with left 300 and right 900 gives distances 300 and 180, so
        // scale is 0.6 and the card size is 0.9 + 0.1 × 0.6 = 0.96.
        rv_att_null.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val mChildCount = recyclerView.childCount
                var i = 0
                // 根据卡片到屏幕两侧的距离缩放卡片
                while (i >= 0) {
                    // getChildAt returns null once i passes the last child, which ends the loop.
                    val view = recyclerView.getChildAt(i) ?: break
                    val left = view.left
                    val right = ScreenUtils.getWidth(context) - view.right
                    // If either distance is zero or negative, meaning the card touches or crosses
                    // a screen edge, scale is 0 and the card takes MIN_SCALE.
                    val scale = if (left > 0 && right > 0) {
                        Math.min(left, right) * 1.0f / Math.max(left, right)
                    } else {
                        0f
                    }
                    val currentScale = MIN_SCALE + (1 - MIN_SCALE) * Math.abs(scale)
                    view.scaleY = currentScale
                    view.scaleX = currentScale
                    if (i == mChildCount) {
                        break
                    }
                    i++
                }
            }
        })

        // Pull-to-refresh is disabled, so refreshes come only from code. This listener passes
        // isPullRefresh = true, so an empty result also shows the success toast.
        srl_att_null?.setEnableRefresh(false)
        srl_att_null?.setOnRefreshListener {
            loadData(true, true)
        }

        srl_att?.setEnableRefresh(false)
        srl_att?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {

            }

            // Loads the next page using the mAttLastIds kept from the previous response.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // 加载更多
                loadData(false)
            }
        })

        // onScrollListener is attached only if addOnScrollListener was called before initView ran.
        onScrollListener?.let {
            rv_att.addOnScrollListener(it)
        }

        // The retry action on the placeholder layout reloads from the first page.
        pl_layout.setOnRefreshListener {
            pl_layout.showError()
            reloadData()
        }

        // Horizontal pager whose layout manager refuses vertical scrolling.
        rv_att_null.layoutManager = object : LinearLayoutManager(rv_att_null.context, LinearLayoutManager.HORIZONTAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }

    /**
     * Only stores the listener; it has no effect once initView has run.
     */
    fun addOnScrollListener(listener: RecyclerView.OnScrollListener) {
        onScrollListener = listener
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.fragment_news_attention
    }

    /**
     * initView must run before loadData, because the response callbacks use the lateinit adapters.
     * The player setup that follows is the same as in onResume.
     */
    override fun initData() {
        initView()
        loadData(true)
        mReceiverGroup = ReceiverGroupManager.get().getLittleReceiverGroup(context)
        AssistPlayer.get().addOnPlayerEventListener(this)
        // The group is flagged as a network resource and its gesture cover is removed before it is
        // handed to AssistPlayer.
        mReceiverGroup?.groupValue?.putBoolean("network_resource", true)
        mReceiverGroup?.removeReceiver("gesture_cover")
        AssistPlayer.get().setReceiverGroup(mReceiverGroup)
    }

    fun loadData(refresh: Boolean, isPullRefresh: Boolean = false) {
        // Skips the request when the fragment is not attached, so no callback can reach a fragment
        // that has no views.
        if (!isAdded || isDetached) {
            return
        }

        if (refresh) {
            mAttLastIds = ""
        }
        // Only the feed cursor is sent; the second cursor argument is always "".
        DiscoverApis.getNewsAttentionList(this::class.java.simpleName, this, activity, mAttLastIds, "", object :
                ResponseCallback<NewsAttModel>() {
            // NewsRefreshComplete is posted before the context check, so the host is told the
            // request ended even if the fragment has since detached.
            override fun onFailure(errorCode: Int, reason: String) {
                EventBus.getDefault().post("NewsRefreshComplete")
                if (context == null) return
                pl_layout?.showError()
                srl_att?.finishRefresh()
                srl_att?.finishLoadMore()
            }

            override fun onSuccess(result: NewsAttModel?) {
                EventBus.getDefault().post("NewsRefreshComplete")
                pl_layout?.showContent()
                if (context == null) return
                mAttLastIds = result?.lastIds ?: ""
                mAttNullLastId = result?.last_id ?: ""
                // A null or empty feed on refresh switches to the planner-card pager. On
                // load-more, the footer is marked as having no more data.
                if (result == null || result.data == null || result.data!!.isEmpty()) {
                    EventBus.getDefault().post(RefreshTabEvent(false))
                    if (refresh) {
                        srl_att?.finishRefresh()
                        srl_att_null?.finishRefresh()
                        hideAttList()
                        showAttNullList()
                        // planner_list may be null here and is passed to the adapter as is.
                        mAttNullAdapter.refreshData(result?.planner_list)
                        rv_att_null.scrollToPosition(0)
                        // On this empty path the toast appears only for refreshes started with
                        // isPullRefresh; the non-empty path below shows it on every refresh.
                        if (isPullRefresh) showLoadSucToast()
                    } else {
                        srl_att?.finishLoadMoreWithNoMoreData()
                    }
                } else {
                    EventBus.getDefault().post(RefreshTabEvent(true))
                    // For "view" items that lack planner_info, a PlannerInfoModel is built from
                    // viewDetail.planner. Each copied field becomes null when planner is null.
                    for (item in result.data!!) {
                        if (item.type == "view"
                                && item.viewDetail != null && item.viewDetail.planner_info == null) {
                            val model = PlannerInfoModel()
                            model.p_uid = item.viewDetail.planner?.p_uid
                            model.name = item.viewDetail.planner?.name
                            model.image = item.viewDetail.planner?.image
                            item.viewDetail?.planner_info = model
                        }
                    }
                    if (refresh) {
                        srl_att?.finishRefresh()
                        srl_att_null?.finishRefresh()
                        showLoadSucToast()
                        hideAttNullList()
                        showAttList()
                        // The refreshed list always starts with a "planner_list" header and a
                        // "space" item, so feed items begin at position 2; loadMore appends after
                        // them.
                        val list = ArrayList<ReCommendModel>()

                        ReCommendModel().apply {
                            type = "planner_list"
                            planner_list = result.planner_list
                        }.let { list.add(it) }

                        ReCommendModel().apply {
                            type = "space"
                        }.let { list.add(it) }
                        list.addAll(result.data!!)
                        mAttAdapter.refreshData(list)
                    } else {
                        srl_att?.finishLoadMore()
                        // result.data is non-null here because the empty check above covers the
                        // null case.
                        mAttAdapter.loadMore(result.data)
                    }
                }
            }
        })
    }


    override fun onDestroy() {
        super.onDestroy()
        listener?.apply {
            rv_att?.removeOnScrollListener(this)
        }
    }

    /**
     * Audio is paused before super.onPause. The leave event is tagged "专享" when srl_att is missing
     * or not visible and "关注" otherwise. Volume is restored to 1 and this listener is
     * unregistered; onResume mutes the player and registers again.
     */
    override fun onPause() {
        stopAudio()
        super.onPause()
        mAttAdapter.onPause()
        if (userVisibleHint) {
            val progress = srl_att?.visibility
            if (progress == null || progress != View.VISIBLE) {
                PageLeaveEvent().apply {
                    setEventId("首页_关注tab页面离开")
                    setVisitDuration(lcsTimeUtils.visitStringTime)
                    setTab("专享")
                }.report()
            } else {
                PageLeaveEvent().apply {
                    setEventId("首页_关注tab页面离开")
                    setVisitDuration(lcsTimeUtils.visitStringTime)
                    setTab("关注")
                }.report()
            }
        }

        AssistPlayer.get().relationAssist.setVolume(1f, 1f)
        AssistPlayer.get().removePlayerEventListener(this)
    }

    /**
     * Code -99004 mutes the shared player and code -99006 closes the window through the module
     * protocol; every other code is ignored.
     */
    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            -99004 -> AssistPlayer.get().relationAssist.setVolume(0f, 0f)
            -99006 -> {
                ModuleProtocolUtils.getCommonModuleProtocol(context).closeLcsWindowManger()
            }
            else -> {
            }
        }
    }

    /**
     * Re-applies the player setup from initData on every resume, ending with volume 0, and sends a
     * visit event only while the user-visible hint is set.
     */
    override fun onResume() {
        super.onResume()
        mAttAdapter.onResume()
        if (userVisibleHint) {
            lcsTimeUtils.startVisiting()
            val progress = srl_att?.visibility
            if (progress == null || progress != View.VISIBLE) {
                PageVisitEvent().apply {
                    setEventId("首页_关注tab页面访问")
                    setTab("专享")
                }.report()
            } else {
                PageVisitEvent().apply {
                    setEventId("首页_关注tab页面访问")
                    setTab("关注")
                }.report()
            }
        }
        VideoUtils.is_recommend_out = false
        mReceiverGroup = ReceiverGroupManager.get().getLittleReceiverGroup(context)
        AssistPlayer.get().addOnPlayerEventListener(this)
        mReceiverGroup?.groupValue?.putBoolean("network_resource", true)
        mReceiverGroup?.removeReceiver("gesture_cover")
        AssistPlayer.get().setReceiverGroup(mReceiverGroup)
        AssistPlayer.get().relationAssist.setVolume(0f, 0f)
    }

    /**
     * Reports a leave event with this fixed id on every stop, whether or not the tab was visible.
     */
    override fun onStop() {
        super.onStop()
        PageLeaveEvent().apply {
            setEventId("理财师主页_直播tab")
        }.report()
    }

    /**
     * Reports the played video's video_id and p_uid to the server.
     */
    override fun onVideoPlay(playModel: DynamicDetailModel) {
        DiscoverApis.reportVideoPlay(NewsAttentionFragment.javaClass.simpleName, this, activity, playModel.video_id, playModel.p_uid)
    }

    /**
     * Refreshes whichever layout mCurrentView says is showing.
     */
    fun refreshWithAnim() {
        if (mCurrentView == TYPE_VIEW_ATT) {
            refreshAttWithAnim()
        } else {
            refreshAttNullWithAnim()
        }
    }

    /**
     * If srl_att_null is missing (its state is then null, which is not None) or a refresh is
     * already running, only NewsRefreshComplete is posted, so the host still stops waiting.
     */
    private fun refreshAttNullWithAnim() {
        if (srl_att_null?.state != RefreshState.None) {
            EventBus.getDefault().post("NewsRefreshComplete")
            return
        }
        loadData(true, true)
    }

    /**
     * Same guard as refreshAttNullWithAnim, applied to srl_att.
     */
    private fun refreshAttWithAnim() {
        if (srl_att?.state != RefreshState.None) {
            EventBus.getDefault().post("NewsRefreshComplete")
            return
        }
        loadData(true, true)
    }

    /**
     * Only the feed layout enables load-more. mCurrentView changes only when the visibility guard
     * passes.
     */
    private fun showAttList() {
        if (activity == null || context == null || !isVisible) {
            return
        }
        srl_att?.setEnableRefresh(false)
        srl_att?.setEnableLoadMore(true)
        srl_att?.visibility = View.VISIBLE
        mCurrentView = TYPE_VIEW_ATT
    }

    private fun showAttNullList() {
        if (activity == null || context == null || !isVisible) {
            return
        }
        srl_att_null?.setEnableRefresh(false)
        srl_att_null?.setEnableLoadMore(false)
        srl_att_null?.visibility = View.VISIBLE
        mCurrentView = TYPE_VIEW_ATT_NULL
    }

    private fun showCourseDialog(title: String, courseId: String) {
        // With no FragmentManager the dialog is silently skipped. Both buttons call reloadData, so
        // the list is fetched again from the first page.
        val manager: FragmentManager = fragmentManager ?: return
        CommonDialog.Builder()
                .setTitle(title)
                .setContent("你可以进入【我的课程】查看")
                .setPositive("立即查看") {
                    reloadData()
                    startActivity(Intent(context, CourseDetailLoadingActivity::class.java).run {
                        putExtra("EXTRA_COURSE_ID", courseId)
                    })
                }
                .setNegative("稍后再说") {
                    reloadData()
                }.create()
                .show(manager, "")
    }

    /**
     * The success toast appears only while the fragment is marked visible to the user.
     */
    private fun showLoadSucToast() {
        if (!userVisibleHint) return
        ToastUtil2.showLoadSuccessToast()
    }

    /**
     * Same flow as showCourseDialog, but "立即查看" opens the welfare centre page through the module
     * protocol.
     */
    private fun showWelfareDialog(title: String) {
        val manager: FragmentManager = fragmentManager ?: return
        CommonDialog.Builder()
                .setTitle(title)
                .setContent("你可以进入【福利中心】查看")
                .setPositive("立即查看") {
                    reloadData()
                    ModuleProtocolUtils.getCommonModuleProtocol(context).turnToLinkDetailActivity(context, "http://www.app.example/FE_vue_wap/welfareCenter.html#/")
                }
                .setNegative("稍后再说") {
                    reloadData()
                }.create()
                .show(manager, "")
    }

    /**
     * Pauses the shared MusicPlayer instance.
     */
    private fun stopAudio() {
        MusicPlayer.getInstance().pause()
    }

    /**
     * Pauses video and audio, then loads from the first page without isPullRefresh, so an empty
     * result shows no toast.
     */
    override fun reloadData() {
        AssistPlayer.get().pause()
        stopAudio()
        loadData(true)
    }

    /**
     * While attached to an activity, the top controller and screen switching are disabled on every
     * visibility change. On becoming visible, the list reloads if more than 300000 ms have passed
     * since timeStamp: hidden at t and shown at t+301000 triggers a reload. The first showing is
     * measured from creation time. On hiding, timeStamp is reset and a leave event is sent.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (activity != null) {
            mReceiverGroup?.groupValue?.run {
                putBoolean("controller_top_enable", false)
            }
            mReceiverGroup?.groupValue?.run {
                putBoolean("screen_switch_enable", false)
            }
        }
        if (isVisibleToUser) {
            lcsTimeUtils.startVisiting()
            if (System.currentTimeMillis() - timeStamp > 300000) { // 超过5分钟刷新
                reloadData()
            }
            val progress = srl_att?.visibility
            if (progress == null || progress != View.VISIBLE) {
                PageVisitEvent().apply {
                    setEventId("首页_关注tab页面访问")
                    setTab("专享")
                }.report()
            } else {
                PageVisitEvent().apply {
                    setEventId("首页_关注tab页面访问")
                    setTab("关注")
                }.report()
            }
        } else {
            timeStamp = System.currentTimeMillis()
            val progress = srl_att?.visibility
            if (progress == null || progress != View.VISIBLE) {
                PageLeaveEvent().apply {
                    setEventId("首页_关注tab页面离开")
                    setVisitDuration(lcsTimeUtils.visitStringTime)
                    setTab("专享")
                }.report()
            } else {
                PageLeaveEvent().apply {
                    setEventId("首页_关注tab页面离开")
                    setVisitDuration(lcsTimeUtils.visitStringTime)
                    setTab("关注")
                }.report()
            }
        }
    }
}

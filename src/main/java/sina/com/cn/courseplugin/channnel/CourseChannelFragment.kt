/*
 * Builds a course channel screen inside a Fragment: one page request fills `channelCourse`, and
 * `applyCourse` hands each part of that payload to an inline view block or to a child fragment
 * found in the layout. The child fragments are banner, sign card, video, preview, talk and text
 * live. Below the header, a four-tab ViewPager shows fragments resolved through ARouter paths when
 * this fragment is constructed. The page reloads on pull-to-refresh, on retry, on a five-minute
 * ticker while visible, after a successful sign-in and on some EventBus `ApiEvent` codes.
 * `loginState`, where 0 means visitor, and `isSigned` are shared by nearly every click handler to
 * choose between sending the user to login, signing in, opening the personal page or only tracking
 * the click. `onViewCreated` must run `initView`, `initData` and then `setViewListener` in that
 * order.
 */
package sina.com.cn.courseplugin.channnel

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.appbar.AppBarLayout
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.reporter.EventReporter
import com.reporter.PageLeaveEvent
import com.reporter.ReportEvent
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.sina.lcs.protocol.service.IBannerService
import com.sina.lcs.protocol.service.ServiceManager
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.sina.licaishi.commonuilib.view.ProgressLayout
import com.sina.licaishi.lcs_share.views.CircleImageView
import com.pelrezo.framework.network.volley.ApiEvent
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.network.volley.ResultCallback
import com.pelrezo.framework.util.ToastUtil2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.LcsCourseHelper
import sina.com.cn.courseplugin.api.CourseApi
import sina.com.cn.courseplugin.api.CourseRequests
import sina.com.cn.courseplugin.api.MallRequests
import sina.com.cn.courseplugin.channnel.dialog.CourseGuideDialog
import sina.com.cn.courseplugin.channnel.model.CourseChannelAskPlannerModel
import sina.com.cn.courseplugin.channnel.model.CourseChannelTalkHotModel
import sina.com.cn.courseplugin.channnel.model.CourseChannelTalkNoticeModel
import sina.com.cn.courseplugin.channnel.model.NChannelCourse
import sina.com.cn.courseplugin.channnel.model.NChannelModuleCourseModel
import sina.com.cn.courseplugin.channnel.model.NChannelMyCourse
import sina.com.cn.courseplugin.channnel.model.NChannelUser
import sina.com.cn.courseplugin.channnel.model.NCourseBanner
import sina.com.cn.courseplugin.channnel.model.NDataWrapper
import sina.com.cn.courseplugin.channnel.model.NMallModel
import sina.com.cn.courseplugin.channnel.ui.fragment.CourseChannelPreFragment
import sina.com.cn.courseplugin.channnel.ui.fragment.CourseSignCardFragment
import sina.com.cn.courseplugin.channnel.ui.fragment.LcsCourseBannerFragment
import sina.com.cn.courseplugin.channnel.ui.fragment.LcsCourseTalkFragment
import sina.com.cn.courseplugin.channnel.ui.fragment.LcsCourseTextLiveFragment
import sina.com.cn.courseplugin.channnel.ui.fragment.LcsCourseVideoFragment
import sina.com.cn.courseplugin.model.RespCourseLiveHall
import sina.com.cn.courseplugin.model.RespCourseLiveItemModel
import sina.com.cn.courseplugin.ui.activity.CourseDetailLoadingActivity
import sina.com.cn.courseplugin.ui.activity.MyCourseActivityNew
import java.util.concurrent.TimeUnit

/**
 * Implements `ViewPager.OnPageChangeListener` so that `initViewPager` can register itself with the
 * pager and post a tab-check event on each page change. `onDismiss` from
 * `DialogInterface.OnDismissListener` has an empty body here.
 */
@NBSInstrumented
class CourseChannelFragment :
    Fragment(), DialogInterface.OnDismissListener, ViewPager.OnPageChangeListener {

    /**
     * 刷新加载无数据时 页面 为空数据提示页
     */
    private var emptyLayout: RelativeLayout? = null
    /**
     * 首页数据
     */
    private var channelCourse: NChannelCourse? = null
    /**
     * banner 模块
     */
    private var bannerFragment: LcsCourseBannerFragment? = null
    /**
     * 签到 模块
     */
    private var signCardFragment: CourseSignCardFragment? = null
    /**
     * 直播 模块
     */
    private var videoFragment: LcsCourseVideoFragment? = null
    /**
     * 短讯 模块
     */
    private var talkFragment: LcsCourseTalkFragment? = null
    /**
     * 今日热聊 模块
     */
    private var textLiveFragment: LcsCourseTextLiveFragment? = null
    /**
     * 预约直播 模块
     */
    private var prePlayFragment: CourseChannelPreFragment? = null
    /**
     * Holds the last selected pager page, written by the anonymous page listener in
     * `setViewListener`. `onResume` moves the pager back to it only when it is above 0.
     */
    private var currentPosition: Int = 0
    /**
     * Assigned only in `toggleSignState`. While it is true, the login-area and sign-in click
     * handlers skip both `signIn` and the personal page and only track the click.
     */
    private var isSigned: Boolean = false

    /**
     * Set in `onStart`. `onStop` converts the elapsed milliseconds to whole seconds with integer
     * division; for example, 125,400 ms becomes "125".
     */
    private var startTime: Long = 0
    /**
     * 页面 滑动产生的 fragment 适配器
     */
    private lateinit var pagerAdapter: CoursePagerAdapter
    /**
     * Read by `initViewPager` and written by `setTabIndex`. It starts at 0, so the first tab is
     * selected when the pager is built.
     */
    private var currentTab: Int = 0

    /**
     * Only read in `onMessageEvent`, where an `ApiEvent` with code 10020 dismisses the dialog if
     * it is currently visible.
     */
    private var guideDialog: CourseGuideDialog? = null
    private val TAG: String = "CourseChannelFragment"
    /**
     * Holds the stay duration in whole seconds, as text, for the page-leave event. It keeps its
     * previous value if computing the duration throws.
     */
    private var durationText: String = ""
    /**
     * 展示模块 4大板块 名称
     */
    private val tabTitles: Array<String> = arrayOf("热文", "一周精选", "人气投顾", "热门股票")
    /**
     * 热文 fragment,  点击展示
     */
    private var hotFragment: Fragment = this.createHotFragment()
    /**
     * 精选 fragment,  点击展示
     */
    private var plannersFragment: Fragment = this.createPlannersFragment()
    /**
     * 人气投顾 fragment,  点击展示
     */
    private var weeklyFragment: Fragment = this.createWeeklyFragment()
    /**
     * 热门股票 fragment,  点击展示
     */
    private var stocksFragment: Fragment = this.createStocksFragment()
    /**
     * 0 未登陆     1已登陆
     */
    private var loginState: Int? = 0

    /**
     * Holds the five-minute refresh subscription. `initData` disposes any earlier subscription
     * before creating a new one, so a recreated view never ends up with two tickers.
     * `onDestroyView` disposes it and sets it to null.
     */
    private var intervalDisposable: Disposable? = null

    /**
     * A null or empty list hides the whole my-course block, which keeps `bindMyCourses` from
     * indexing an empty list. Otherwise the list, the expanded flag and the count text are passed
     * on unchanged.
     */
    private fun toggleMyCourseSection(
        it: List<NChannelMyCourse>?,
        flag: Boolean?,
        it2: String?
    ) {
        if (it.isNullOrEmpty()) {
            this.getView()?.findViewById<ConstraintLayout>(R.id.mRLMyCourse)?.visibility =
                View.GONE
        } else {
            this.getView()?.findViewById<ConstraintLayout>(R.id.mRLMyCourse)?.visibility =
                View.VISIBLE
            // 判断刷新的时候 这里定位 我的课程展开、折叠
            this.bindMyCourses(it, flag, it2)
        }
    }

    /**
     * Updates the login layout, the header and the sign state in that order. The user counts as
     * signed only when `is_click` is exactly 1; a null user, a null `is_click` or any other value
     * counts as not signed.
     */
    private fun updateUserInfo(it: NChannelUser?) {
        val visitor: Boolean = this.isVisitor()
        this.toggleLoginState(!visitor)
        this.updateHeader(it)
        this.toggleSignState(it?.is_click != null && it.is_click == 1)
    }

    /**
     * The collapsed layout is used only when `flag` is exactly false; null and true both take the
     * expanded branch. Every lookup uses `!!`, so this method needs the fragment's view to exist.
     * The list must not be empty, which `toggleMyCourseSection` guarantees.
     */
    private fun bindMyCourses(it: List<NChannelMyCourse>, flag: Boolean?, it2: String?) {
        if (flag == false) {
            this.getView()?.findViewById<LinearLayout>(R.id.mMyCourseExpand)!!.visibility =
                View.GONE
            this.getView()?.findViewById<LinearLayout>(R.id.mMyCourseCollapse)!!.visibility =
                View.VISIBLE
            // `it2` is shown as it arrives. A null count clears the text instead of keeping the
            // previous value.
            this.getView()?.findViewById<TextView>(R.id.mTVCourseCount)!!.text = it2
            this.getView()?.findViewById<ConstraintLayout>(R.id.cl_my_course1)!!.visibility =
                View.GONE
            this.getView()?.findViewById<ConstraintLayout>(R.id.cl_my_course2)!!.visibility =
                View.GONE
        } else {
            this.getView()?.findViewById<LinearLayout>(R.id.mMyCourseCollapse)!!.visibility =
                View.GONE
            this.getView()?.findViewById<LinearLayout>(R.id.mMyCourseExpand)!!.visibility =
                View.VISIBLE
            // Only the first two courses are shown. With five courses, for example, items 0 and 1
            // fill the cards and the other three are ignored.
            if (it.size >= 2) {
                this.getView()?.findViewById<ConstraintLayout>(R.id.cl_my_course1)!!.visibility =
                    View.VISIBLE
                this.getView()?.findViewById<ConstraintLayout>(R.id.cl_my_course2)!!.visibility =
                    View.VISIBLE
                LcsImageLoader.loadImage(
                    this.getView()?.findViewById<ImageView>(R.id.iv_course_cover1),
                    it[0].image
                )
                LcsImageLoader.loadImage(
                    this.getView()?.findViewById<ImageView>(R.id.iv_course_cover2),
                    it[1].image
                )
                this.setCourseTagIcon(
                    this.getView()?.findViewById<ImageView>(R.id.rl_course_tag1)!!,
                    it[0].percentage
                )
                this.setCourseTagIcon(
                    this.getView()?.findViewById<ImageView>(R.id.rl_course_tag2)!!,
                    it[1].percentage
                )
                this.getView()?.findViewById<TextView>(R.id.tv_course_title1)!!.text =
                    it[0].title
                this.getView()?.findViewById<TextView>(R.id.tv_course_title2)!!.text =
                    it[1].title
                // The click listener captures the whole list and indexes it only when tapped, so
                // it always opens the course that was bound at the time.
                this.getView()?.findViewById<ConstraintLayout>(R.id.cl_my_course1)!!
                    .setOnClickListener { view -> this.onMyCourse1Click(it, view) }
                this.getView()?.findViewById<ConstraintLayout>(R.id.cl_my_course2)!!
                    .setOnClickListener { view -> this.onMyCourse2Click(it, view) }
            } else {
                // In the single-course case the second card is set to INVISIBLE instead of GONE,
                // so it keeps its space and the first card stays in the same position.
                this.getView()?.findViewById<ConstraintLayout>(R.id.cl_my_course1)!!.visibility =
                    View.VISIBLE
                // 只有一门课程的时候的显示逻辑
                this.getView()?.findViewById<ConstraintLayout>(R.id.cl_my_course2)!!.visibility =
                    View.INVISIBLE
                LcsImageLoader.loadImage(
                    this.getView()?.findViewById<ImageView>(R.id.iv_course_cover1),
                    it[0].image
                )
                this.setCourseTagIcon(
                    this.getView()?.findViewById<ImageView>(R.id.rl_course_tag1)!!,
                    it[0].percentage
                )
                this.getView()?.findViewById<TextView>(R.id.tv_course_title1)!!.text =
                    it[0].title
                this.getView()?.findViewById<ConstraintLayout>(R.id.cl_my_course1)!!
                    .setOnClickListener { view -> this.onSingleMyCourseClick(it, view) }
            }
        }
    }

    /**
     * 初始化 课程板块 ViewPager
     * */
    private fun initViewPager() {
        // An off-screen limit of 4 with 4 pages means every page is kept alive once created, so
        // switching tabs never recreates them. The adapter uses `childFragmentManager` so that the
        // pages are owned by this fragment.
        this.getView()?.findViewById<ViewPager>(R.id.mViewPager)!!.offscreenPageLimit = 4
        this.getView()?.findViewById<ViewPager>(R.id.mViewPager)!!.adapter =
            CoursePagerAdapter(this.childFragmentManager).also {
                // Stores the adapter in the lateinit field at the moment it is created. Nothing
                // should read `pagerAdapter` before `initViewPager` has run.
                this@CourseChannelFragment.pagerAdapter = it
            }
        this.getView()?.findViewById<SlidingTabLayout>(R.id.mSlidingTabLayout)!!
            .setViewPager(this.getView()?.findViewById(R.id.mViewPager))
        // Runs after `setViewPager`, because `setCurrentTab` moves a tab layout that must already
        // be bound to the pager.
        this.setTabIndex(this.currentTab)
        // Registers this fragment's `onPageSelected`, which posts the tab-check events. A separate
        // anonymous listener added in `setViewListener` records `currentPosition`.
        this.getView()?.findViewById<ViewPager>(R.id.mViewPager)!!.addOnPageChangeListener(this)
    }

    /**
     * 顶部头像 点击事件
     */
    @SensorsDataInstrumented
    private fun onTopAvatarClick(view: View) {
        // Delegates to `turnToUserPersonalPage`, which sends a visitor to login instead of opening
        // the personal page.
        turnToUserPersonalPage()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onMyCourse1Click(list: List<NChannelMyCourse>, view: View) {
        // Opens the course detail for the first course in the list bound by `bindMyCourses`.
        CourseDetailLoadingActivity.launch(context, list[0].id)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 登录区域 点击事件
     */
    @SensorsDataInstrumented
    private fun onLoginViewClick(view: View) {
        // Branches in this order. A visitor is sent to login. A logged-in user goes to the
        // personal page only when `isToLogin()` is false and not yet signed. Every other case only
        // tracks the click.
        if (isVisitor()) {
            LcsCourseHelper.getInstance().courseService.toLogin(context)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        } else {
            if (!this.isToLogin() && !isSigned) { // 登录，并且没有签到 事件
                turnToUserPersonalPage()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            } else {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

    @SensorsDataInstrumented
    private fun onMyCourse2Click(list: List<NChannelMyCourse>, view: View) {
        CourseDetailLoadingActivity.launch(context, list[1].id)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Applies the same three-way branching as `onLoginViewClick`, for the copy of the login area
     * in the top header.
     */
    @SensorsDataInstrumented
    private fun onTopLoginClick(view: View) {
        if (isVisitor()) {
            LcsCourseHelper.getInstance().courseService.toLogin(context)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        } else {
            if (!isToLogin() && !isSigned) {
                turnToUserPersonalPage()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            } else {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

    /**
     * Applies the same branching as `onLoginViewClick`, for the "log in now" text view.
     */
    @SensorsDataInstrumented
    private fun onUnLoginClick(view: View) {
        // 点击立即登录
        if (isVisitor()) {
            LcsCourseHelper.getInstance().courseService.toLogin(this.context)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        } else {
            if (!isToLogin() && !isSigned) {
                turnToUserPersonalPage()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            } else {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

    @SensorsDataInstrumented
    private fun onSingleMyCourseClick(list: List<NChannelMyCourse>, view: View) {
        CourseDetailLoadingActivity.launch(context, list[0].id)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Applies the same branching as `onLoginViewClick`, for the top-header copy of the log-in
     * text.
     */
    @SensorsDataInstrumented
    private fun onTopUnLoginClick(view: View) {
        if (isVisitor()) {
            LcsCourseHelper.getInstance().courseService.toLogin(this.context)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        } else {
            if (!isToLogin() && !isSigned) {
                turnToUserPersonalPage()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            } else {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

    /**
     * Passes `true` so that the load finishes the pull animation and shows a result toast. It then
     * posts the plain string event "OnDiscoverTabTopRefresh" on the default EventBus for other
     * subscribers.
     */
    private fun onPullRefresh(it: RefreshLayout) {
        this.loadCourseData(true)
        EventBus.getDefault().post("OnDiscoverTabTopRefresh")
    }

    /**
     * Called from the ProgressLayout retry. It uses the non-refresh path, so no toast is shown on
     * success or failure.
     */
    private fun onRetryClick() {
        this.loadCourseData()
    }

    /**
     * 展开
     */
    @SensorsDataInstrumented
    private fun onMyCourseExpandClick(view: View) {
        // Expand and collapse lead to the same place: both report the same event name and open
        // `MyCourseActivityNew`.
        val reportEvent = ReportEvent()
        reportEvent.setEventName("学炒股_我的课程_查看全部")
        EventReporter.report(reportEvent)
        startActivity(
            Intent(
                context,
                MyCourseActivityNew::class.java
            )
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Behaves exactly like `onMyCourseExpandClick`.
     */
    @SensorsDataInstrumented
    private fun onMyCourseCollapseClick(view: View) {
        val reportEvent = ReportEvent()
        reportEvent.setEventName("学炒股_我的课程_查看全部")
        EventReporter.report(reportEvent)
        startActivity(
            Intent(
                context,
                MyCourseActivityNew::class.java
            )
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 仿真交易模块 事件
     */
    @SensorsDataInstrumented
    private fun onTradeEntryClick(view: View) {
        // The report records login status before branching. A visitor is sent to login; anyone
        // else is sent to the mock-trade screen through the course service.
        val reportEvent = ReportEvent()
        reportEvent.setEventName("我的_快捷入口上")
        reportEvent.setTitle("模拟交易")
        reportEvent.setStatus(if (isVisitor()) "未登录" else "登录")
        EventReporter.report(reportEvent)
        if (isVisitor()) {
            LcsCourseHelper.getInstance().courseService.toLogin(context)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        } else {
            LcsCourseHelper.getInstance().courseService.turnToMockTradeActivity(context)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * 福利中心
     */
    @SensorsDataInstrumented
    private fun onGuessEntryClick(view: View) {
        // Opens the welfare-center page in the link detail screen whatever the login state. The
        // two trailing `false` flags are passed to the course service as they are.
        val reportEvent = ReportEvent()
        reportEvent.setEventName("我的_快捷入口上")
        reportEvent.setTitle("福利中心")
        reportEvent.setStatus(if (isVisitor()) "未登录" else "登录")
        EventReporter.report(reportEvent)
        LcsCourseHelper.getInstance().courseService.turnToLinkDetailActivity(
            context, "http://welfare.example/FE_vue_wap/welfareCenter.html#/", false, false
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 精选 查看链接 事件
     */
    @SensorsDataInstrumented
    private fun onCullingFindMoreClick(view: View) {
        // Only records the click for tracking; it performs no navigation.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 空数据 页面 点击
     */
    @SensorsDataInstrumented
    private fun onEmptyViewClick(view: View) {
        // Only records the click for tracking, so a tap on the empty layout does not retry the
        // load.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 签到 点击事件
     */
    @SensorsDataInstrumented
    private fun onNoSignInClick(view: View) {
        // A visitor is sent to login and a not-logged-in event is reported. A logged-in user calls
        // `signIn` only when `isToLogin()` is false and not yet signed. Once signed, the tap is
        // only tracked.
        if (isVisitor()) {
            LcsCourseHelper.getInstance().courseService.toLogin(context)
            val reportEvent = ReportEvent()
            reportEvent.setEventName("发现_未登录_点击签到")
            EventReporter.report(reportEvent)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        } else {
            if (!isToLogin() && !isSigned) {
                signIn()
                val reportEvent = ReportEvent()
                reportEvent.setEventName("发现_已登录_点击签到")
                EventReporter.report(reportEvent)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            } else {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

    /**
     * 顶部签到 点击事件
     */
    @SensorsDataInstrumented
    private fun onTopNoSignInClick(view: View) {
        // Follows the same sign-in branching as `onNoSignInClick`, for the top-header copy. Unlike
        // `onNoSignInClick`, the visitor branch here reports no event, and the final branch
        // reports the not-logged-in sign event name.
        if (isVisitor()) {
            LcsCourseHelper.getInstance().courseService.toLogin(context)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        } else {
            if (!isToLogin() && !isSigned) {
                signIn()
                val reportEvent = ReportEvent()
                reportEvent.setEventName("发现_已登录_点击签到")
                EventReporter.report(reportEvent)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            } else {
                val reportEvent = ReportEvent()
                reportEvent.setEventName("发现_未登录_点击签到")
                EventReporter.report(reportEvent)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

    /**
     * 签到后展示 用户头像 事件
     */
    @SensorsDataInstrumented
    private fun onImageAvatarClick(view: View) {
        // Shown after sign-in. It routes through `turnToUserPersonalPage`, so a visitor is still
        // sent to login.
        this.turnToUserPersonalPage()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 头部 view 刷新
     *
     * @param it
     */
    private fun updateHeader(it: NChannelUser?) {
        // For a visitor it only resets the avatars to the default image and hides the level icon.
        // For a logged-in user it fills the name, avatar and level icon in both the body header
        // and the top header.
        val visitor: Boolean = this.isVisitor()
        if (visitor) { //这里只负责未登录用户
            this.getView()?.findViewById<ImageView>(R.id.mImageAvatar)!!
                .setImageResource(R.drawable.lcs_cours_default_avatar)
            this.getView()?.findViewById<CircleImageView>(R.id.course_channel_top_civ)
                ?.setImageResource(R.drawable.lcs_cours_default_avatar)
            this.getView()?.findViewById<ImageView>(R.id.mIvLevel)?.visibility = View.GONE
        } else { // 登入用户的展示
            this.getView()?.findViewById<TextView>(R.id.mUsername)!!.text = it?.name
            this.getView()?.findViewById<TextView>(R.id.course_channel_top_username)?.text =
                it?.name
            // `isNullOrEmpty` is true for a null user, a null image or an empty image, and all
            // three fall back to the default avatar.
            val isEmpty: Boolean = it?.image.isNullOrEmpty()
            if (isEmpty) {
                this.getView()?.findViewById<ImageView>(R.id.mImageAvatar)!!.setImageResource(
                    R.drawable.lcs_cours_default_avatar
                )
                this.getView()?.findViewById<CircleImageView>(R.id.course_channel_top_civ)
                    ?.setImageResource(R.drawable.lcs_cours_default_avatar)
            } else {
                LcsImageLoader.loadCircleImage(
                    this.getView()?.findViewById<ImageView>(R.id.mImageAvatar),
                    it?.image ?: ""
                )
                LcsImageLoader.loadCircleImage(
                    this.getView()?.findViewById<ImageView>(R.id.course_channel_top_civ),
                    it?.image ?: ""
                )
            }
            // Only a non-null empty tag hides the level icon. A null tag, or a null user, takes
            // the else branch, which shows the icon and passes a null source to the loader.
            if (it?.tag?.isEmpty() == true) {
                this.getView()?.findViewById<ImageView>(R.id.mIvLevel)?.setVisibility(View.GONE)
            } else {
                this.getView()?.findViewById<ImageView>(R.id.mIvLevel)?.setVisibility(View.VISIBLE)
                LcsImageLoader.loadImage(
                    this.getView()?.findViewById<ImageView>(R.id.mIvLevel), it?.tag
                )
            }
        }
    }

    /**
     * 创建展示模块第一个 热文 fragment,  点击展示
     */
    private fun createHotFragment(): Fragment {
        // Called from a field initializer, so ARouter must be ready before this fragment is
        // constructed. If the path resolves to nothing, a blank Fragment is used. The `as
        // Fragment` cast throws if the route yields an object that is not a Fragment.
        val args: Bundle = Bundle()
        args.putString("tab", "0")
        val fragment: Fragment = (ARouter.getInstance().build("/library/discover/fragment/hot")
                .navigation() ?: Fragment()) as Fragment
        fragment.arguments = args
        return fragment
    }

    /**
     * Cached data is applied synchronously without a request. That cache is set after a successful
     * load or restored in `onCreate`. Only when nothing is cached does a network load start.
     */
    private fun initData() {
        if (this.channelCourse == null) {
            this.loadCourseData()
        } else {
            this.applyCourse(this.channelCourse)
        }
        // 每 5 分钟 刷新一次页面数据
        this.intervalDisposable?.dispose()
        // `interval` emits its first tick only after five minutes and then every five minutes.
        // Ticks are delivered on the main thread, where `onIntervalTick` decides whether to
        // reload.
        this.intervalDisposable = Observable.interval(5L, TimeUnit.MINUTES)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { this.onIntervalTick(it) }
    }

    /**
     * `emptyLayout` must be found here, before `setViewListener` attaches its click listener.
     * `loginState` still holds its default of 0 at this point, so the logged-out layout is shown
     * until the first response.
     */
    private fun initView() {
        this.emptyLayout = this.getView()?.findViewById(R.id.empty)
        this.toggleLoginState(!this.isVisitor())
        this.initViewPager()
    }

    /**
     * Delegates to the course service. The click handlers treat true as a reason to skip both
     * sign-in and the personal page.
     */
    private fun isToLogin(): Boolean {
        return LcsCourseHelper.getInstance().courseService.isToLogin(context)
    }

    /**
     * Only the value 0 means visitor. A null `loginState`, which `signIn` can store, and any
     * non-zero value both count as logged in.
     */
    private fun isVisitor(): Boolean {
        return this.loginState == 0
    }

    /**
     * 创建 人气投顾 fragment,  点击展示
     */
    private fun createWeeklyFragment(): Fragment {
        // Resolves the planners route. `CoursePagerAdapter` places the result at index 2, under
        // the title "人气投顾".
        val args: Bundle = Bundle()
        args.putString("tab", "0")
        val fragment: Fragment = (ARouter.getInstance().build("/library/discover/fragment/planners")
                .navigation() ?: Fragment()) as Fragment
        fragment.arguments = args
        return fragment
    }

    /**
     * 创建 热门股票 fragment,  点击展示
     */
    private fun createStocksFragment(): Fragment {
        // Resolves the stocks route, shown at pager index 3 under "热门股票".
        val args: Bundle = Bundle()
        args.putString("tab", "0")
        val fragment: Fragment = (ARouter.getInstance().build("/library/discover/fragment/stocks")
                .navigation() ?: Fragment()) as Fragment
        fragment.arguments = args
        return fragment
    }

    /**
     * 创建 精选 fragment,  点击展示
     */
    private fun createPlannersFragment(): Fragment {
        // Resolves the weekly route. The adapter places the result at index 1, under the title
        // "一周精选".
        val args: Bundle = Bundle()
        args.putString("tab", "0")
        val fragment: Fragment = (ARouter.getInstance().build("/library/discover/fragment/weekly")
                .navigation() ?: Fragment()) as Fragment
        fragment.arguments = args
        return fragment
    }

    /**
     * Maps each page index to a fixed string event on the default EventBus. Indexes outside 0 to 3
     * post nothing.
     */
    private fun dispatchTabCheckEvent(position: Int) {
        when (position) {
            0 -> {
                EventBus.getDefault().post("OnDiscoverTabCheck")
            } //发现
            1 -> {
                EventBus.getDefault().post("OnWeeklyTabCheck")
            } //一周精选
            2 -> {
                EventBus.getDefault().post("OnPlannersTabCheck")
            } //人气投顾
            3 -> {
                EventBus.getDefault().post("OnStocksTabCheck")
            }

        }
    }

    /**
     * 仿真交易模块 事件
     */
    @SensorsDataInstrumented
    private fun onTradeEntryResetClick(view: View) {
        // Installed by `resetInteger`. Its behavior is the same as `onTradeEntryClick`: it
        // reports, then sends the user to login or to mock trade.
        val reportEvent = ReportEvent()
        reportEvent.setEventName("我的_快捷入口上")
        reportEvent.setTitle("模拟交易")
        reportEvent.setStatus(if (isVisitor()) "未登录" else "登录")
        EventReporter.report(reportEvent)
        if (isVisitor()) {
            LcsCourseHelper.getInstance().courseService.toLogin(context)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        } else {
            LcsCourseHelper.getInstance().courseService.turnToMockTradeActivity(context)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }


    /**
     * 福利中心
     */
    @SensorsDataInstrumented
    private fun onGuessEntryResetClick(view: View) {
        // Installed by `resetInteger`. Its behavior is the same as `onGuessEntryClick`.
        val reportEvent = ReportEvent()
        reportEvent.setEventName("我的_快捷入口上")
        reportEvent.setTitle("福利中心")
        reportEvent.setStatus(if (isVisitor()) "未登录" else "登录")
        EventReporter.report(reportEvent)
        LcsCourseHelper.getInstance().courseService.turnToLinkDetailActivity(
            context, "http://welfare.example/FE_vue_wap/welfareCenter.html#/", false, false
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * A null course leaves every view as it was. Each section either binds its data or hides
     * itself, so a reload that drops a section also hides that section. `bindSignCard` runs before
     * `updateUserInfo`, and both use the current `loginState`.
     */
    private fun applyCourse(course: NChannelCourse?) {
        if (course != null) { // 展示 各个UI 组件
            this.setBannerFragment(course.banner)
            this.bindSignCard(course.user_sign, course.user, this.loginState)
            this.toggleMyCourseSection(
                course.my_course, course.is_expanded, course.my_course_num
            )
            this.bindCullingLayout(course.group_course_recommend)
            this.onMyCourseUpdated(course.my_course)
            this.updateUserInfo(course.user)
            this.bindLiveHall(course.live)
            // Preview is bound only when `live` exists; otherwise the preview container keeps its
            // previous visibility. The flag is true when playback items, notice items and one top
            // item add up to 6 or more; for example, 3 + 2 + 1 = 6 gives true, while 3 + 2 + 0 = 5
            // gives false. A missing list counts as 0.
            if (course.live != null) {
                this.bindLivePreview(course.live?.notice_data,
                    (course.live?.live_playback?.size ?: 0) +
                            (course.live?.notice_data?.size ?: 0) +
                            (if (course.live?.live_top != null) 1 else 0) >= 6
                )
            }
            this.bindTalk(course.live_notice)
            this.bindTextLive(course.share_holder_text, course.ask_planner)
            this.setIntegerText(course.modules, course.user?.guess_result)
            // Applies the logged-out layout once more after all bind steps, so visitors end up
            // with the login views hidden.
            if (this.loginState == 0) { // 未登录状态
                this.toggleLoginState(false)
            }
        }
    }

    /**
     * 课程标签 状态 展示
     *
     * @param imageFirstTag
     * @param percentage
     */
    private fun setCourseTagIcon(imageFirstTag: ImageView, percentage: Int) {
        // Only a value of exactly 100 selects the "studied" icon. Any other value, including 0, 99
        // or anything over 100, keeps the "studying" icon.
        var resId: Int = R.drawable.icon_my_course_studying
        if (percentage == 100) {
            resId = R.drawable.icon_my_course_studied
        }
        imageFirstTag.setImageResource(resId)
    }

    /**
     * 加载页面数据
     *
     * @param isRefresh 是否刷新
     */
    private fun loadCourseData(isRefresh: Boolean = false) {
        // Refreshes the video module before the request is sent, using the fragment found by the
        // last `bindLiveHall`. Before the first bind it is null, and the call is skipped.
        this.videoFragment?.refreshVideo() //视频每次刷新
        CourseRequests.loadCourseChannelPage(
            this, object : ResponseCallback<NDataWrapper<NChannelCourse>?>() {
                override fun onSuccess(it: NDataWrapper<NChannelCourse>?) {
                    // The `!!` on the ProgressLayout lookup means this callback expects the view
                    // to still exist when the response arrives.
                    this@CourseChannelFragment.emptyLayout?.visibility = View.GONE
                    this@CourseChannelFragment.getView()?.findViewById<ProgressLayout>(
                        R.id.mProgressLayout
                    )!!.showContent()
                    // A missing `is_login` becomes 0, so the page treats the user as a visitor.
                    this@CourseChannelFragment.loginState = it?.getIs_login() ?: 0
                    // Stored before `applyCourse`, so a recreated view can reuse it through
                    // `initData` without a request.
                    this@CourseChannelFragment.channelCourse = it?.getData()
                    // Only the pull-refresh path stops the refresh animation and shows the success
                    // toast. A normal load leaves the refresh layout untouched.
                    if (isRefresh) {
                        this@CourseChannelFragment.getView()?.findViewById<LcsRefreshLayout>(
                            R.id.mRefreshLayout
                        )?.finishRefresh()
                        ToastUtil2.showRefreshSuccess(this@CourseChannelFragment.getContext())
                    }
                    // Fills the left entry's profit text first. `applyCourse` then runs
                    // `setIntegerText`, which may rewrite that same entry from the modules list.
                    this@CourseChannelFragment.setupTodayProfit()
                    this@CourseChannelFragment.applyCourse(this@CourseChannelFragment.channelCourse)
                    // Runs after the next layout pass. The drag callback returns true, so the app
                    // bar can always be dragged by touch. The two casts assume the app bar sits in
                    // a CoordinatorLayout with an `AppBarLayout.Behavior`.
                    this@CourseChannelFragment.getView()?.findViewById<AppBarLayout>(
                        R.id.mAppBarLayout
                    )?.post {
                        val params: ViewGroup.LayoutParams? = this@CourseChannelFragment.getView()
                            ?.findViewById<AppBarLayout>(R.id.mAppBarLayout)?.layoutParams
                        if (params != null) {
                            val behavior: CoordinatorLayout.Behavior<*>? =
                                (params as CoordinatorLayout.LayoutParams).behavior
                            if (behavior != null) {
                                (behavior as AppBarLayout.Behavior).setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                                    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                                        return true
                                    }
                                })
                            }
                        }
                    }
                }

                // Shows the empty layout over the content and always stops the pull animation. It
                // keeps the earlier `channelCourse` and `loginState`, and shows a failure toast
                // only on the refresh path.
                override fun onFailure(type: Int, errorMsg: String?) {
                    this@CourseChannelFragment.emptyLayout?.visibility = View.VISIBLE
                    this@CourseChannelFragment.getView()?.findViewById<ProgressLayout>(
                        R.id.mProgressLayout
                    )?.showContent()
                    this@CourseChannelFragment.getView()?.findViewById<LcsRefreshLayout>(
                        R.id.mRefreshLayout
                    )?.finishRefresh()
                    if (isRefresh) {
                        ToastUtil2.showRefreshFailed(this@CourseChannelFragment.getContext())
                    }
                }
            }
        )
    }

    /**
     * 课程板块
     * 点击标题展示热文 精选 人气投顾
     *
     * @param it
     */
    private fun setTabIndex(it: Int) {
        // Moves the tab strip and records the index, so that a later `initViewPager` reselects the
        // same tab.
        this.getView()?.findViewById<SlidingTabLayout>(R.id.mSlidingTabLayout)!!
            .setCurrentTab(it)
        this.currentTab = it
    }

    /**
     * 模块 icon 点击事件
     *
     * @param moduleCourses
     */
    @SensorsDataInstrumented
    private fun onModuleCourseClick(moduleCourses: List<NChannelModuleCourseModel>, view: View) {
        // Installed when exactly one module exists, on the left entry. With no router it only
        // tracks the click. Otherwise the banner service runs the router with the left entry's
        // context; if that service is null, nothing navigates.
        val reportEvent = ReportEvent()
        reportEvent.setEventName("我的_快捷入口上")
        reportEvent.setTitle(moduleCourses[0].title)
        reportEvent.setStatus(if (isVisitor()) "未登录" else "登录")
        EventReporter.report(reportEvent)
        val rout: JSONObject? = moduleCourses[0].router
        if (rout == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        val bannerService: IBannerService? = ServiceManager.getBannerService()
        bannerService?.invokeRouter(getView()?.findViewById<FrameLayout>(R.id.mTradeEntry)!!.getContext(), rout)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 展示 第一个 模块  fragment
     *
     * @param it
     */
    private fun setBannerFragment(it: List<NCourseBanner>?) {
        // An empty list hides the whole container and skips the fragment lookup. The child
        // fragment is looked up each time, and `as?` yields null when the id is missing or the
        // type differs, in which case the banner is silently not loaded.
        if (it.isNullOrEmpty()) {
            this.getView()?.findViewById<FrameLayout>(R.id.mFragmentContainer)?.visibility =
                View.GONE
            return
        }
        this.getView()?.findViewById<FrameLayout>(R.id.mFragmentContainer)?.visibility =
            View.VISIBLE
        this.bannerFragment =
            this.childFragmentManager.findFragmentById(R.id.fragment_banner) as? LcsCourseBannerFragment?
        this.bannerFragment?.loadBanner(it)
    }

    /**
     * Matches by prefix only, so both "1" and "12" count as guessed up. A null value becomes an
     * empty string and falls through to the default grey text.
     */
    private fun setGuessResult(guessResult: String?) {
        if (guessResult.orEmpty().startsWith("1")) { //猜涨
            this.setGuessSpanner("已猜涨 等待揭晓", Color.parseColor("#FE6565"))
        } else if (guessResult.orEmpty().startsWith("2")) { //猜跌
            this.setGuessSpanner("已猜跌 等待揭晓", Color.parseColor("#23D631"))
        } else {
            this.getView()?.findViewById<TextView>(R.id.mTvGuessResult)!!.text = "课后练习 猜中翻倍"
            this.getView()?.findViewById<TextView>(R.id.mTvGuessResult)!!
                .setTextColor(Color.parseColor("#ff999999"))
        }
    }

    /**
     * Makes the same prefix decision as `setGuessResult`, but writes to the left entry's
     * `mTvProfitTxt`.
     */
    private fun setGuessResultLeft(guessResult: String?) {
        if (guessResult.orEmpty().startsWith("1")) { //猜涨
            this.setGuessSpannerLeft("已猜涨 等待揭晓", Color.parseColor("#FE6565"))
        } else if (guessResult.orEmpty().startsWith("2")) { //猜跌
            this.setGuessSpannerLeft("已猜跌 等待揭晓", Color.parseColor("#23D631"))
        } else {
            this.getView()?.findViewById<TextView>(R.id.mTvProfitTxt)!!.text = "课后练习 猜中翻倍"
            this.getView()?.findViewById<TextView>(R.id.mTvProfitTxt)!!
                .setTextColor(Color.parseColor("#ff999999"))
        }
    }

    /**
     * The span runs from index 2 up to, but not including, index 3, so only the third character is
     * coloured. In "已猜涨 等待揭晓" that is "涨", and in "已猜跌 等待揭晓" it is "跌".
     */
    private fun setGuessSpanner(string: String, color: Int) {
        val word: Spannable = SpannableString(string)
        word.setSpan(
            ForegroundColorSpan(color), 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        this.getView()?.findViewById<TextView>(R.id.mTvGuessResult)!!.text = word
    }


    /**
     * Applies the same single-character colouring as `setGuessSpanner`, to the left text view.
     */
    private fun setGuessSpannerLeft(string: String, color: Int) {
        val word: Spannable = SpannableString(string)
        word.setSpan(
            ForegroundColorSpan(color), 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        this.getView()?.findViewById<TextView>(R.id.mTvProfitTxt)!!.text = word
    }

    /**
     * 设置 积分板块展示
     *
     * @param modules
     * @param guess_result
     */
    private fun setIntegerText(
        modules: List<NChannelModuleCourseModel>?, guess_result: String?
    ) {
        // A null or empty list restores the default entries. Two or more modules fill both entries
        // from indexes 0 and 1, and any further modules are ignored. Exactly one module rebinds
        // only the left entry, so the right entry keeps its earlier content and listener.
        if (modules.isNullOrEmpty()) {
            this.resetInteger(guess_result)
        } else {
            // At this point the size is at least 2, because the empty case was handled above.
            if (modules.size != 1) {
                Glide.with(getView()?.findViewById<ImageView>(R.id.iv_trade_icon)!!)
                        .load(modules[0].image)
                        .into(getView()?.findViewById<ImageView>(R.id.iv_trade_icon)!!)
                this.getView()?.findViewById<TextView>(R.id.iv_trade_text)!!.text =
                    modules[0].title
                // The title picks what the subtitle shows: "模拟交易" shows today's profit, "猜涨跌"
                // shows the guess result, and any other title shows its `desc` in grey with the
                // profit view hidden.
                if ("模拟交易" == modules[0].title) {
                    this.setupTodayProfit()
                } else if ("猜涨跌" == modules[0].title) {
                    this.setGuessResultLeft(guess_result)
                } else {
                    this.getView()?.findViewById<TextView>(R.id.mTvProfitTxt)!!.text =
                        modules[0].desc
                    this.getView()?.findViewById<TextView>(R.id.mTvProfitTxt)!!
                        .setTextColor(Color.parseColor("#ff999999"))
                    this.getView()?.findViewById<TextView>(R.id.mTvTodayProfit)?.visibility =
                        View.GONE
                }
                Glide.with(getView()?.findViewById<ImageView>(R.id.iv_guess_icon)!!)
                        .load(modules[1].image)
                        .into(getView()?.findViewById<ImageView>(R.id.iv_guess_icon)!!)
                this.getView()?.findViewById<TextView>(R.id.iv_guess_text)!!.text =
                    modules[1].title
                // In the right entry, "模拟交易" uses `setupTodayGuess`, which writes the right-side
                // views instead of the left ones.
                if ("模拟交易" == modules[1].title) {
                    this.setupTodayGuess()
                } else if ("猜涨跌" == modules[1].title) {
                    this.setGuessResult(guess_result)
                } else {
                    this.getView()?.findViewById<TextView>(R.id.mTvGuessResult)!!.text =
                        modules[1].desc
                    this.getView()?.findViewById<TextView>(R.id.mTvGuessResult)!!
                        .setTextColor(Color.parseColor("#ff999999"))
                    this.getView()?.findViewById<TextView>(R.id.mTvGuessProfit)?.visibility =
                        View.GONE
                }
                // These listeners replace any listener that `setViewListener` or `resetInteger`
                // put on the same two entries.
                this.getView()?.findViewById<FrameLayout>(R.id.mTradeEntry)!!
                    .setOnClickListener { view -> this.onModuleTradeClick(modules, view) }
                this.getView()?.findViewById<FrameLayout>(R.id.mGuessEntry)!!
                    .setOnClickListener { view -> this.onModuleGuessClick(modules, view) }
            } else {
                Glide.with(getView()?.findViewById<ImageView>(R.id.iv_trade_icon)!!)
                        .load(modules[0].image)
                        .into(getView()?.findViewById<ImageView>(R.id.iv_trade_icon)!!)
                this.getView()?.findViewById<TextView>(R.id.iv_trade_text)!!.text =
                    modules[0].title
                if ("模拟交易" == modules[0].title) {
                    this.setupTodayProfit()
                } else if ("猜涨跌" == modules[0].title) {
                    this.setGuessResultLeft(guess_result)
                } else {
                    this.getView()?.findViewById<TextView>(R.id.mTvProfitTxt)!!.text =
                        modules[0].desc
                    this.getView()?.findViewById<TextView>(R.id.mTvProfitTxt)!!
                        .setTextColor(Color.parseColor("#ff999999"))
                    this.getView()?.findViewById<TextView>(R.id.mTvTodayProfit)?.visibility =
                        View.GONE
                }
                // In the single-module case the left entry uses `onModuleCourseClick`, which
                // routes through the first module in the same way as `onModuleTradeClick`.
                this.getView()?.findViewById<FrameLayout>(R.id.mTradeEntry)!!
                    .setOnClickListener { view -> this.onModuleCourseClick(modules, view) }
            }
        }
    }

    /**
     * 设置事件监听
     */
    private fun setViewListener() {
        // Most lookups use `?.`, so a missing view skips only its own listener. This first lookup
        // uses `!!` and throws if `culling_find_more` is absent.
        this.getView()?.findViewById<TextView>(R.id.culling_find_more)!!
            .setOnClickListener { view -> this.onCullingFindMoreClick(view) }
        this.emptyLayout?.setOnClickListener { view -> this.onEmptyViewClick(view) }
        this.getView()?.findViewById<RelativeLayout>(R.id.mNOSignedInView)
            ?.setOnClickListener { view -> this.onNoSignInClick(view) }
        this.getView()?.findViewById<RelativeLayout>(R.id.course_channel_top_mNOSignedInView)
            ?.setOnClickListener { view -> this.onTopNoSignInClick(view) }
        this.getView()?.findViewById<ImageView>(R.id.mImageAvatar)
            ?.setOnClickListener { view -> this.onImageAvatarClick(view) }
        this.getView()?.findViewById<CircleImageView>(R.id.course_channel_top_civ)
            ?.setOnClickListener { view -> this.onTopAvatarClick(view) }
        this.getView()?.findViewById<ConstraintLayout>(R.id.mLoginView)
            ?.setOnClickListener { view -> this.onLoginViewClick(view) }
        this.getView()?.findViewById<ConstraintLayout>(R.id.course_channel_top_login_cl)
            ?.setOnClickListener { view -> this.onTopLoginClick(view) }
        this.getView()?.findViewById<TextView>(R.id.mUnLoginView)
            ?.setOnClickListener { view -> this.onUnLoginClick(view) }
        this.getView()?.findViewById<TextView>(R.id.course_channel_top_un_loginview)
            ?.setOnClickListener { view -> this.onTopUnLoginClick(view) }
        this.getView()?.findViewById<LcsRefreshLayout>(R.id.mRefreshLayout)
            ?.setOnRefreshListener {
                this.onPullRefresh(it)
            }
        this.getView()?.findViewById<ProgressLayout>(R.id.mProgressLayout)
            ?.setOnRefreshListener { this.onRetryClick() }

        //展开折叠按钮
        this.getView()?.findViewById<LinearLayout>(R.id.mMyCourseExpand)
            ?.setOnClickListener { this.onMyCourseExpandClick(it) }
        this.getView()?.findViewById<LinearLayout>(R.id.mMyCourseCollapse)
            ?.setOnClickListener { this.onMyCourseCollapseClick(it) }
        //ViewPager 页面切换
        this.getView()?.findViewById<ViewPager>(R.id.mViewPager)
            ?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                // Records the selected page for `onResume`. The NBS enter and exit calls bracket
                // this body.
                override fun onPageSelected(position: Int) {
                    NBSActionInstrumentation.onPageSelectedEnter(position, this)

                    this@CourseChannelFragment.currentPosition = position

                    NBSActionInstrumentation.onPageSelectedExit()
                }

                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageScrolled(
                    position: Int, positionOffset: Float, positionOffsetPixels: Int
                ) {
                }
            })
        this.getView()?.findViewById<FrameLayout>(R.id.mTradeEntry)
            ?.setOnClickListener { view -> this.onTradeEntryClick(view) }
        this.getView()?.findViewById<FrameLayout>(R.id.mGuessEntry)
            ?.setOnClickListener { view -> this.onGuessEntryClick(view) }

        this.getView()?.findViewById<AppBarLayout>(R.id.mAppBarLayout)?.addOnOffsetChangedListener(object :
            AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // `verticalOffset` is 0 when the app bar is fully expanded and negative once it
                // scrolls up. Pull-to-refresh is therefore allowed only at 0; an offset of -1
                // already disables it and switches the header background to plain white.
                if (verticalOffset >= 0) {
                    this@CourseChannelFragment.getView()?.findViewById<LcsRefreshLayout>(R.id.mRefreshLayout)?.setEnableRefresh(true)
                    this@CourseChannelFragment.getView()?.findViewById<ConstraintLayout>(R.id.lcs_course_top_header_bg)?.setBackgroundResource(R.drawable.course_channel_top_bg)
                } else {
                    this@CourseChannelFragment.getView()?.findViewById<LcsRefreshLayout>(R.id.mRefreshLayout)?.setEnableRefresh(false)
                    this@CourseChannelFragment.getView()?.findViewById<ConstraintLayout>(R.id.lcs_course_top_header_bg)?.setBackgroundColor(Color.parseColor("#FFFFFF"))
                }
            }

        })
    }

    /**
     * 右侧入口 今日收益 展示
     */
    private fun setupTodayGuess() {
        // A visitor, or a user the course service reports as having no trade account, gets the
        // prompt text with the profit view hidden. Otherwise the label changes and the course
        // service fills `mTvGuessProfit`. The `?: return` stops only after the label has already
        // been changed.
        val visitor: Boolean = this.isVisitor()
        if (visitor || !LcsCourseHelper.getInstance().courseService.isOpenTrade(context)) { //未登录或者未开户
            this.getView()?.findViewById<TextView>(R.id.mTvGuessResult)?.text = "学以致用 检验成果"
            this.getView()?.findViewById<TextView>(R.id.mTvGuessProfit)?.visibility = View.GONE
            return
        }
        this.getView()?.findViewById<TextView>(R.id.mTvGuessResult)?.text = "今日收益："
        this.getView()?.findViewById<TextView>(R.id.mTvGuessProfit)?.visibility = View.VISIBLE
        LcsCourseHelper.getInstance().courseService.getTodayProfit(
            context, this.getView()?.findViewById(R.id.mTvGuessProfit) ?: return, this.isVisible
        )
    }

    /**
     * 左侧入口 今日收益 展示
     */
    private fun setupTodayProfit() {
        // Follows the same rules as `setupTodayGuess`, applied to the left entry's text and
        // `mTvTodayProfit`.
        val visitor: Boolean = this.isVisitor()
        if (visitor || !LcsCourseHelper.getInstance().courseService.isOpenTrade(context)) { //未登录或者未开户
            this.getView()?.findViewById<TextView>(R.id.mTvProfitTxt)?.text = "学以致用 检验成果"
            this.getView()?.findViewById<TextView>(R.id.mTvTodayProfit)?.visibility =
                View.GONE
            return
        }
        this.getView()?.findViewById<TextView>(R.id.mTvProfitTxt)?.text = "今日收益："
        this.getView()?.findViewById<TextView>(R.id.mTvTodayProfit)?.visibility =
            View.VISIBLE
        LcsCourseHelper.getInstance().courseService.getTodayProfit(
            context, this.getView()?.findViewById(R.id.mTvTodayProfit) ?: return, this.isVisible
        )
    }

    /**
     * 用户签到
     */
    private fun signIn() {
        // On success the steps run in this order: store the new login state, show the signed
        // layout, hide the sign card, swap the open and close icons, reload the page, then show
        // the signed dialog. Data is required only for the dialog, which is skipped when the data
        // is null. Failure changes nothing, so the user can tap sign-in again.
        MallRequests.loadMallDataWithLogin(
            this, "192",
            object : ResultCallback<NDataWrapper<NMallModel>?> {
                override fun onSuccess(it: NDataWrapper<NMallModel>?) {
                    // `getIs_login()` may return null here, and `isVisitor` treats null as logged
                    // in.
                    this@CourseChannelFragment.loginState = it?.getIs_login()
                    this@CourseChannelFragment.toggleSignState(true)
                    this@CourseChannelFragment.signCardFragment?.goneSignCard()
                    this@CourseChannelFragment.getView()?.findViewById<ImageView>(R.id.iv_open)!!
                        .setVisibility(View.GONE)
                    this@CourseChannelFragment.getView()?.findViewById<ImageView>(R.id.iv_close)!!
                        .setVisibility(View.VISIBLE)
                    this@CourseChannelFragment.getView()?.findViewById<TextView>(R.id.sign_divide)!!
                        .setVisibility(View.GONE)
                    this@CourseChannelFragment.loadCourseData()
                    val model: NMallModel = it?.getData() ?: return
                    val signJson: String? = JSON.toJSONString(model)
                    LcsCourseHelper.getInstance().courseService.showSignedDialog(
                        this@CourseChannelFragment.childFragmentManager, getActivity(), signJson,
                        this@CourseChannelFragment.isVisitor()
                    )
                }

                override fun onFailure(type: Int, errorMsg: String?) {}
            }
        )
    }

    /**
     * 模拟交易模块 事件
     *
     * @param moduleCourses
     */
    @SensorsDataInstrumented
    private fun onModuleTradeClick(
        moduleCourses: List<NChannelModuleCourseModel>, view: View
    ) {
        // Installed when two or more modules exist. It reports using the first module's title, and
        // routes through that module's router when one is present.
        val reportEvent = ReportEvent()
        reportEvent.setEventName("我的_快捷入口上")
        reportEvent.setTitle(moduleCourses[0].title)
        reportEvent.setStatus(if (isVisitor()) "未登录" else "登录")
        EventReporter.report(reportEvent)
        val rout: JSONObject? = moduleCourses[0].router
        if (rout == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        val bannerService: IBannerService? = ServiceManager.getBannerService()
        bannerService?.invokeRouter(getView()?.findViewById<FrameLayout>(R.id.mTradeEntry)!!.getContext(), rout)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Keeps the body header and the top header in step: each pair of views is switched together,
     * so that only the logged-in views or only the logged-out views are visible.
     */
    private fun toggleLoginState(isLogin: Boolean) {
        if (!isLogin) { //用户未登录
            this.getView()?.findViewById<ConstraintLayout>(R.id.mLoginView)?.visibility =
                View.GONE
            this@CourseChannelFragment.getView()
                ?.findViewById<ConstraintLayout>(R.id.course_channel_top_login_cl)?.visibility =
                View.GONE
            this.getView()?.findViewById<TextView>(R.id.mUnLoginView)?.visibility =
                View.VISIBLE
            this@CourseChannelFragment.getView()
                ?.findViewById<TextView>(R.id.course_channel_top_un_loginview)?.visibility =
                View.VISIBLE
            return
        }
        this.getView()?.findViewById<ConstraintLayout>(R.id.mLoginView)?.visibility =
            View.VISIBLE
        this@CourseChannelFragment.getView()
            ?.findViewById<ConstraintLayout>(R.id.course_channel_top_login_cl)?.visibility =
            View.VISIBLE
        this.getView()?.findViewById<TextView>(R.id.mUnLoginView)?.visibility =
            View.GONE
        this@CourseChannelFragment.getView()
            ?.findViewById<TextView>(R.id.course_channel_top_un_loginview)?.visibility =
            View.GONE
    }

    /**
     * 通过 loginState 状态 切换 到对应用户状态 下的布局
     * @param param 是否已签到
     */
    private fun toggleSignState(param: Boolean) {
        // Stores the flag before anything else so that the click handlers see it. A visitor always
        // gets the unsigned views and the red packet whatever `param` is. For a logged-in user,
        // `param` true gives unsigned views GONE and signed views VISIBLE, and `param` false gives
        // the reverse.
        this.isSigned = param
        if (this.isVisitor()) {
            this.getView()?.findViewById<ImageView>(R.id.mNOSignedRedPacket)?.visibility =
                View.VISIBLE
            this.getView()?.findViewById<ImageView>(R.id.course_channel_top_mNOSignedRedPacket)?.visibility =
                View.VISIBLE
            this.getView()?.findViewById<RelativeLayout>(R.id.mNOSignedInView)?.visibility =
                View.VISIBLE
            this.getView()
                ?.findViewById<RelativeLayout>(R.id.course_channel_top_mNOSignedInView)?.visibility =
                View.VISIBLE
            this.getView()?.findViewById<RelativeLayout>(R.id.mSignedInView)?.visibility =
                View.GONE
            this.getView()
                ?.findViewById<RelativeLayout>(R.id.course_channel_top_mSignedInView)?.visibility =
                View.GONE
            return
        }
        this.getView()?.findViewById<ImageView>(R.id.mNOSignedRedPacket)?.visibility =
            View.INVISIBLE
        this.getView()?.findViewById<ImageView>(R.id.course_channel_top_mNOSignedRedPacket)?.visibility =
            View.INVISIBLE
        val flag: Int = if (param) View.GONE else View.VISIBLE
        val flag2: Int = if (param) View.VISIBLE else View.GONE
        this.getView()?.findViewById<RelativeLayout>(R.id.mNOSignedInView)?.visibility = flag
        this.getView()
            ?.findViewById<RelativeLayout>(R.id.course_channel_top_mNOSignedInView)?.visibility =
            flag
        this.getView()?.findViewById<RelativeLayout>(R.id.mSignedInView)?.visibility = flag2
        this.getView()
            ?.findViewById<RelativeLayout>(R.id.course_channel_top_mSignedInView)?.visibility =
            flag2
    }

    /**
     * 跳转到个人页
     */
    private fun turnToUserPersonalPage() {
        // Reports a different event name for each login state. A visitor is sent to login instead
        // of to the personal page.
        if (this.isVisitor()) { //未登录
            val reportEvent: ReportEvent = ReportEvent()
            reportEvent.setEventName("发现_未登录_点击头像")
            EventReporter.report(reportEvent)
            LcsCourseHelper.getInstance().courseService.toLogin(context)
            return
        }
        val reportEvent: ReportEvent = ReportEvent()
        reportEvent.setEventName("发现_已登录_点击头像")
        EventReporter.report(reportEvent)
        LcsCourseHelper.getInstance().courseService.turnToUserPersonalPage(context)
    }

    /**
     * 展示 精选课程 列表
     *
     * @param it
     */
    private fun bindCullingCourses(it: List<NChannelMyCourse>) {
        // The list must not be empty, which `bindCullingLayout` ensures. A price of 0 shows "免费"
        // and 99 shows "99元", and a `class_number` of 12 shows "12课时". Only the first two items
        // are used.
        val size: Int = it.size
        if (size >= 2) {
            this.getView()?.findViewById<LinearLayout>(R.id.culling_left_ll)!!.visibility =
                View.VISIBLE
            this.getView()?.findViewById<RelativeLayout>(R.id.culling_right_ll)!!.visibility =
                View.VISIBLE
            LcsImageLoader.loadImage(
                getView()?.findViewById<ImageView>(R.id.culling_course_left_iv),
                it[0].image
            )
            LcsImageLoader.loadImage(
                getView()?.findViewById<ImageView>(R.id.culling_course_right_iv),
                it[1].image
            )
            this.getView()?.findViewById<TextView>(R.id.culling_course_left_title)!!.text =
                it[0].title
            this.getView()?.findViewById<TextView>(R.id.culling_course_right_title)!!.text =
                it[1].title
            this.getView()?.findViewById<TextView>(R.id.culling_course_left_subtitle)!!.text =
                it[0].recommend_desc
            this.getView()?.findViewById<TextView>(R.id.culling_course_right_subtitle)!!.text =
                it[1].recommend_desc
            if (it[0].price == 0) {
                this.getView()?.findViewById<TextView>(R.id.culling_course_left_price)!!.text = "免费"
            } else {
                this.getView()
                    ?.findViewById<TextView>(R.id.culling_course_left_price)!!.text = StringBuilder().append(
                    it[0].price
                ).append("元").toString()
            }
            if (it[1].price == 0) {
                this.getView()?.findViewById<TextView>(R.id.culling_course_right_price)!!.text = "免费"
            } else {
                this.getView()
                    ?.findViewById<TextView>(R.id.culling_course_right_price)!!.text = StringBuilder().append(
                    it[1].price
                ).append("元").toString()
            }
            this.getView()
                ?.findViewById<TextView>(R.id.culling_course_left_time)!!.text = StringBuilder().append(
                it[0].class_number
            ).append("课时").toString()
            this.getView()
                ?.findViewById<TextView>(R.id.culling_course_right_time)!!.text = StringBuilder().append(
                it[1].class_number
            ).append("课时").toString()
            this.getView()?.findViewById<LinearLayout>(R.id.culling_left_ll)!!
                .setOnClickListener { view -> this.onCullingLeftClick(it, view) }
            this.getView()?.findViewById<RelativeLayout>(R.id.culling_right_ll)!!
                .setOnClickListener { view -> this.onCullingRightClick(it, view) }
        } else {
            // One course: the right card becomes INVISIBLE rather than GONE, so the left card
            // keeps its width and position.
            this.getView()?.findViewById<LinearLayout>(R.id.culling_left_ll)!!.visibility =
                View.VISIBLE
            this.getView()?.findViewById<RelativeLayout>(R.id.culling_right_ll)!!.visibility =
                View.INVISIBLE
            LcsImageLoader.loadImage(
                getView()?.findViewById<ImageView>(R.id.culling_course_left_iv),
                it[0].image
            )
            this.getView()?.findViewById<TextView>(R.id.culling_course_left_title)!!.text =
                it[0].title
            this.getView()?.findViewById<TextView>(R.id.culling_course_left_subtitle)!!.text =
                it[0].recommend_desc
            if (it[0].price == 0) {
                this.getView()?.findViewById<TextView>(R.id.culling_course_left_price)!!.text = "免费"
            } else {
                this.getView()
                    ?.findViewById<TextView>(R.id.culling_course_left_price)!!.text = StringBuilder().append(
                    it[0].price
                ).append("元").toString()
            }
            this.getView()
                ?.findViewById<TextView>(R.id.culling_course_left_time)!!.text = StringBuilder().append(
                it[0].class_number
            ).append("课时").toString()
            this.getView()?.findViewById<LinearLayout>(R.id.culling_left_ll)!!
                .setOnClickListener { view -> this.onCullingSingleClick(it, view) }
        }
    }

    /**
     * 猜涨跌模块 事件
     *
     * @param moduleCourses
     */
    @SensorsDataInstrumented
    private fun onModuleGuessClick(
        moduleCourses: List<NChannelModuleCourseModel>, view: View
    ) {
        // Uses index 1, so it is only installed when at least two modules exist. It reports that
        // module's title and runs its router with the right entry's context.
        val reportEvent = ReportEvent()
        reportEvent.setEventName("我的_快捷入口上")
        reportEvent.setTitle(moduleCourses[1].title)
        reportEvent.setStatus(if (isVisitor()) "未登录" else "登录")
        EventReporter.report(reportEvent)
        val rout: JSONObject? = moduleCourses[1].router
        if (rout == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        val bannerService: IBannerService? = ServiceManager.getBannerService()
        bannerService?.invokeRouter(getView()?.findViewById<FrameLayout>(R.id.mGuessEntry)!!.getContext(), rout)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 精选左课程 事件
     *
     * @param list
     * @param view
     */
    @SensorsDataInstrumented
    private fun onCullingLeftClick(list: List<NChannelMyCourse>, view: View) {
        // Opens the detail page for the left card, which is the first item in the culling list.
        CourseDetailLoadingActivity.launch(context, list[0].id)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 展示 直播间数据
     *
     * @param it
     */

    private fun bindLiveHall(it: RespCourseLiveHall?) {
        // Shows the container and hands the data to the video child fragment when data exists, and
        // hides the container otherwise. The stored fragment is what `loadCourseData` refreshes on
        // the next load.
        if (it != null) {
            this.getView()?.findViewById<FrameLayout>(R.id.fragment_video_container)?.visibility =
                View.VISIBLE
            this.videoFragment =
                this.childFragmentManager.findFragmentById(R.id.fragment_video) as? LcsCourseVideoFragment?
            this.videoFragment?.setVideoData(it)
        } else {
            this.getView()?.findViewById<FrameLayout>(R.id.fragment_video_container)?.visibility =
                View.GONE
        }
    }

    /**
     * 精选右课程 事件
     *
     * @param list
     * @param view
     */
    @SensorsDataInstrumented
    private fun onCullingRightClick(list: List<NChannelMyCourse>, view: View) {
        // Opens the detail page for the right card, which is the second item in the culling list.
        CourseDetailLoadingActivity.launch(context, list[1].id)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 展示预约直播数据
     *
     * @param it
     */

    private fun bindLivePreview(it: List<RespCourseLiveItemModel>?, flag: Boolean) {
        // A non-empty list shows the container with that list. An empty or null list still shows
        // the container, with an empty list, when `flag` is true. Otherwise the container is
        // hidden.
        if (!it.isNullOrEmpty()) {
            this.getView()?.findViewById<RelativeLayout>(R.id.fragment_pre_container)?.visibility =
                View.VISIBLE
            this.prePlayFragment =
                this.childFragmentManager.findFragmentById(R.id.fragment_pre) as? CourseChannelPreFragment?
            this.prePlayFragment?.setPreCourses(it, flag)
        } else if (flag) {
            this.getView()?.findViewById<RelativeLayout>(R.id.fragment_pre_container)?.visibility =
                View.VISIBLE
            this.prePlayFragment =
                this.childFragmentManager.findFragmentById(R.id.fragment_pre) as? CourseChannelPreFragment?
            this.prePlayFragment?.setPreCourses(ArrayList(), flag)
        } else {
            this.getView()?.findViewById<RelativeLayout>(R.id.fragment_pre_container)?.visibility =
                View.GONE
        }
    }

    /**
     * 精选单个课程 事件
     *
     * @param list
     * @param view
     */
    @SensorsDataInstrumented
    private fun onCullingSingleClick(list: List<NChannelMyCourse>, view: View) {
        // Used when only one culling course exists, and opens that course.
        CourseDetailLoadingActivity.launch(context, list[0].id)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 签到 板块 更新 数据展示
     *
     * @param it
     * @param it2
     * @param it3
     */
    private fun bindSignCard(it: NMallModel.NUserSignModel?, it2: NChannelUser?, it3: Int?) {
        // Passes the sign data, the user and the raw `loginState` to the child fragment. The open
        // and close icons then follow the same rule as `updateUserInfo`: only an `is_click` of 1
        // counts as signed.
        this.signCardFragment =
            this.childFragmentManager.findFragmentById(R.id.fragment_sign) as? CourseSignCardFragment?
        this.signCardFragment?.bindSignCard(it, it2, it3)
        if (it2?.is_click == null || it2.is_click != 1) {
            this.getView()?.findViewById<TextView>(R.id.sign_divide)!!.visibility = View.VISIBLE
            this.getView()?.findViewById<ImageView>(R.id.iv_close)!!.visibility = View.GONE
            this.getView()?.findViewById<ImageView>(R.id.iv_open)!!.visibility = View.VISIBLE
        } else {
            this.getView()?.findViewById<TextView>(R.id.sign_divide)!!.visibility = View.GONE
            this.getView()?.findViewById<ImageView>(R.id.iv_close)!!.visibility = View.VISIBLE
            this.getView()?.findViewById<ImageView>(R.id.iv_open)!!.visibility = View.GONE
        }
    }

    private fun onMyCourseUpdated(it: List<NChannelMyCourse>?) {
    }

    /**
     * 精选板块
     *
     * @param it
     */

    private fun bindCullingLayout(it: List<NChannelMyCourse>?) {
        // Hides the block for a null or empty list, which keeps `bindCullingCourses` from indexing
        // an empty list.
        if (!it.isNullOrEmpty()) {
            this.getView()?.findViewById<RelativeLayout>(R.id.culling_layout)?.visibility =
                View.VISIBLE
            bindCullingCourses(it)
        } else {
            this.getView()?.findViewById<RelativeLayout>(R.id.culling_layout)?.visibility =
                View.GONE
        }
    }

    /**
     * 展示热聊 入口数据
     *
     * @param it
     * @param askPlanner
     */
    private fun bindTextLive(
        it: List<CourseChannelTalkHotModel>?, askPlanner: CourseChannelAskPlannerModel?
    ) {
        // The ask-planner data reaches the child fragment only when the text-live list is
        // non-empty. Otherwise the whole container is hidden.
        if (!it.isNullOrEmpty()) {
            this.getView()?.findViewById<RelativeLayout>(R.id.fragment_textlive_container)?.visibility =
                View.VISIBLE
            this.textLiveFragment =
                this.childFragmentManager.findFragmentById(R.id.fragment_textlive) as? LcsCourseTextLiveFragment?
            this.textLiveFragment?.showTextLive(it, askPlanner)
        } else {
            this.getView()?.findViewById<RelativeLayout>(R.id.fragment_textlive_container)?.visibility =
                View.GONE
        }
    }

    /**
     * Skips the reload when the fragment is detached or not visible. The ticker keeps running, so
     * the next tick tries again.
     */
    private fun onIntervalTick(it: Long?) {
        if (this.getContext() == null || !this.isVisible) {
            return
        }
        this.loadCourseData()
    }

    /**
     * 短讯 模块 展示
     *
     * @param it
     */
    private fun bindTalk(it: List<CourseChannelTalkNoticeModel>?) {
        // Shows the container and passes the notices when the list is non-empty, and hides it
        // otherwise.
        if (!it.isNullOrEmpty()) {
            this.getView()?.findViewById<RelativeLayout>(R.id.fragment_talk_container)?.visibility =
                View.VISIBLE
            this.talkFragment =
                this.childFragmentManager.findFragmentById(R.id.fragment_talk) as? LcsCourseTalkFragment?
            this.talkFragment?.showTalks(it)
        } else {
            this.getView()?.findViewById<RelativeLayout>(R.id.fragment_talk_container)?.visibility =
                View.GONE
        }
    }

    /**
     * Runs after `onViewCreated`. When cached data was already applied there, no spinner is shown;
     * otherwise the progress view stays up until a load succeeds or fails.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (this.channelCourse == null) {
            this.getView()
                ?.findViewById<ProgressLayout>(R.id.mProgressLayout)!!.showProgress()
        }
    }

    /**
     * The check prevents a second registration, which EventBus rejects, when the fragment attaches
     * again. `onDetach` unregisters.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Restores the page data before `super.onCreate`, so `initData` can apply it without a
     * request. `as?` yields null when the key is absent or holds another type.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(CourseChannelFragment::class.java.getName())
        if (savedInstanceState != null) {
            this.channelCourse = savedInstanceState.getSerializable("channel_course_page") as? NChannelCourse?
        }
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(CourseChannelFragment::class.java.getName())
    }

    /**
     * Inflates with `attachToRoot` set to false, because the fragment manager adds the view to the
     * container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            CourseChannelFragment::class.java.getName(),
            "sina.com.cn.courseplugin.channnel.CourseChannelFragment",
            container
        )
        val view: View? = inflater.inflate(R.layout.lcs_course_fragment_course_channel, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(
            CourseChannelFragment::class.java.getName(),
            "sina.com.cn.courseplugin.channnel.CourseChannelFragment"
        )
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Stops the ticker before the view is released, so that `onIntervalTick` does not start loads
     * for a destroyed view.
     */
    override fun onDestroyView() {
        this.intervalDisposable?.dispose()
        this.intervalDisposable = null
        super.onDestroyView()
    }

    /**
     * Pairs with the registration in `onAttach`.
     */
    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread. Code 9001 and the codes 320000, 10016 and 180000 all trigger a
     * load without the refresh flag. Code 10020 closes the guide dialog if it is visible. Any
     * other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(it: ApiEvent) {
        if (it.code == 9001) {
            this.loadCourseData()
        } else if (it.code == 320000 || it.code == 10016 || it.code == 180000) {
            this.loadCourseData(false)
        } else if (it.code == 10020) {
            if (this.guideDialog?.isVisible == true) {
                this.guideDialog?.dismiss()
            }
        }
    }

    /**
     * 切换页面
     *
     * @param position
     */

    override fun onPageSelected(position: Int) {
        // Posts the tab-check event for the newly selected page. The NBS enter and exit calls
        // bracket this body.
        NBSActionInstrumentation.onPageSelectedEnter(position, this)
        this.dispatchTabCheckEvent(position)
        val size: Int = this.tabTitles.size
        NBSActionInstrumentation.onPageSelectedExit()
    }

    /**
     * Restores the remembered page only when it is above 0, since page 0 is the pager's default.
     * After that it reports a page-visit event.
     */
    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
            CourseChannelFragment::class.java.getName(),
            "sina.com.cn.courseplugin.channnel.CourseChannelFragment"
        )
        super.onResume()
        if (this.currentPosition > 0) {
            if (this.getView()?.findViewById<ViewPager>(R.id.mViewPager) != null) {
                this.getView()?.findViewById<ViewPager>(R.id.mViewPager)
                    ?.setCurrentItem(this.currentPosition)
            }
        }
        val reportEvent: ReportEvent = ReportEvent()
        reportEvent.setEventName("发现页面访问")
        reportEvent.markPageVisit()
        EventReporter.reportPageVisit(reportEvent)
        NBSFragmentSession.fragmentSessionResumeEnd(
            CourseChannelFragment::class.java.getName(),
            "sina.com.cn.courseplugin.channnel.CourseChannelFragment"
        )
        FragmentTrackHelper.trackFragmentResume(this)
    }

    /**
     * Starts the stay timer that `onStop` uses for the page-leave report.
     */
    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            CourseChannelFragment::class.java.getName(),
            "sina.com.cn.courseplugin.channnel.CourseChannelFragment"
        )
        super.onStart()
        this.startTime = System.currentTimeMillis()
        NBSFragmentSession.fragmentStartEnd(
            CourseChannelFragment::class.java.getName(),
            "sina.com.cn.courseplugin.channnel.CourseChannelFragment"
        )
    }

    /**
     * Reports the page-leave event with the seconds spent between `onStart` and this call.
     */
    override fun onStop() {
        super.onStop()
        try {
            this.durationText = ((System.currentTimeMillis() - startTime) / 1000).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val page: PageLeaveEvent = PageLeaveEvent()
        page.setEventName("发现tab离开")
        page.setDuration(this.durationText)
        EventReporter.reportPageLeave(page)
    }

    /**
     * 通知界面进行状态栏的适配
     *
     * @param view
     * @param savedInstanceState
     */
    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pads the view for the status bar first. Then `initView` finds the empty layout and
        // builds the pager, `initData` loads or applies data, and `setViewListener` attaches
        // listeners, some of which use the empty layout found earlier.
        super.onViewCreated(view, savedInstanceState)
        StatusBarUtil.setPaddingSmart(this.getContext(), view)
        this.initView()
        this.initData()
        this.setViewListener()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * Restores default texts, icons, colours and reset listeners on both entries. It then calls
     * `setupTodayProfit`, which may replace the left text for a logged-in user with a trade
     * account, and `setGuessResult`, which always rewrites the right text. For example, a null
     * guess result leaves "课后练习 猜中翻倍" in grey on the right.
     */
    fun resetInteger(guessResult: String?) {
        this.getView()?.findViewById<ImageView>(R.id.iv_trade_icon)!!
            .setImageResource(R.drawable.icon_trade_entry)
        this.getView()?.findViewById<TextView>(R.id.iv_trade_text)!!.text = "模拟交易"
        this.getView()?.findViewById<TextView>(R.id.mTvProfitTxt)!!.text = "学以致用 检验成果"
        this.getView()?.findViewById<TextView>(R.id.mTvTodayProfit)!!.visibility = View.GONE
        this.getView()?.findViewById<TextView>(R.id.mTvProfitTxt)!!
            .setTextColor(Color.parseColor("#333333"))
        this.getView()?.findViewById<TextView>(R.id.mTvTodayProfit)!!
            .setTextColor(Color.parseColor("#333333"))
        this.getView()?.findViewById<ImageView>(R.id.iv_guess_icon)!!
            .setImageResource(R.drawable.icon_guess_entry)
        this.getView()?.findViewById<TextView>(R.id.iv_guess_text)!!.text = "福利中心"
        this.getView()?.findViewById<TextView>(R.id.mTvGuessResult)!!.text = "我的专享好礼"
        this.getView()?.findViewById<TextView>(R.id.mTvGuessProfit)!!.visibility = View.GONE
        this.getView()?.findViewById<TextView>(R.id.mTvGuessResult)!!
            .setTextColor(Color.parseColor("#333333"))
        this.getView()?.findViewById<TextView>(R.id.mTvGuessProfit)!!
            .setTextColor(Color.parseColor("#333333"))
        this.getView()?.findViewById<FrameLayout>(R.id.mTradeEntry)
            ?.setOnClickListener { view -> this.onTradeEntryResetClick(view) }
        this.getView()?.findViewById<FrameLayout>(R.id.mGuessEntry)
            ?.setOnClickListener { view -> this.onGuessEntryResetClick(view) }
        this.setupTodayProfit()
        this.setGuessResult(guessResult)
    }

    /**
     * Forwards visibility changes to NBS before `super` and to the Sensors Data helper after it.
     */
    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, CourseChannelFragment::class.java.getName())
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    override fun onDismiss(dialog: DialogInterface?) {
    }

    /**
     * Only forwards hidden-state changes to the tracking helper.
     */
    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Reports the pause to NBS with the current visibility before `super`, and to the Sensors Data
     * helper after it.
     */
    @SensorsDataInstrumented
    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(
            CourseChannelFragment::class.java.getName(), this.isVisible
        )
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    /**
     * Returns the four fragments created as fields. FragmentPagerAdapter calls `getItem` only when
     * the child fragment manager holds no fragment under its tag for that position. After a
     * restore, the manager's existing instances are shown instead of these fields.
     */
    private inner class CoursePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * Index 1 returns `plannersFragment`, built from the weekly route, and index 2 returns
         * `weeklyFragment`, built from the planners route. Together with their titles, index 1 is
         * "一周精选" and index 2 is "人气投顾".
         */
        override fun getItem(i: Int): Fragment {
            return when (i) {
                0 -> this@CourseChannelFragment.hotFragment
                1 -> this@CourseChannelFragment.plannersFragment
                2 -> this@CourseChannelFragment.weeklyFragment
                3 -> this@CourseChannelFragment.stocksFragment
                else -> Fragment()
            }
        }

        /**
         * Any position at or beyond the title count gets an empty title instead of an index error.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            if (position >= this@CourseChannelFragment.tabTitles.size) {
                return ""
            }
            return this@CourseChannelFragment.tabTitles[position]
        }

        /**
         * Fixed at 4, matching both `tabTitles` and the number of cases in `getItem`.
         */
        override fun getCount(): Int {
            return 4
        }
    }

    /**
     * Creates a fragment with no arguments; all of its data comes from its own requests or from
     * saved state.
     */
    companion object {
        @JvmStatic
        fun newInstance(): CourseChannelFragment {
            return CourseChannelFragment()
        }
    }
}

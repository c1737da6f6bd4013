/*
 * Shows the mine tab: a header with login state and avatar, a sign-in prompt, a banner, two
 * quick-entry tiles and several child fragments declared in the layout. On view creation it finds
 * the child fragments, wires listeners and requests the page model; getPageData's success callback
 * stores it and setPageData pushes each part to a child fragment or view. Login state lives in
 * mIsLogin, written by both the page and sign-status responses and read through isVisitor by many
 * click handlers. Sign status is re-queried on each resume and visibility change, and
 * toggleSignState drives a pending sign-in jump and a once-a-day guide dialog.
 */
package com.sina.licaishi_discover.mine

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.reporter.EventReporter
import com.reporter.PageLeaveEvent
import com.reporter.ReportEvent
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.sina.lcs.protocol.service.ServiceManager
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi.commonuilib.listener.OnLoginListener
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.api.UserApi
import com.sina.licaishi_discover.mine.LcsBannerFragment.LcsBannerViewHolder
import com.sina.licaishi_discover.model.UserAdvertisingModel
import com.sina.licaishi_discover.model.UserSignStatusModel
import com.sina.licaishi_discover.sections.ui.fragment.SignGuideDialog
import com.sina.licaishi_discover.sections.ui.home.LcsHomeSpecialFragment
import com.sina.licaishi_discover.sections.ui.home.LcsHomeWatchingFragment
import com.sina.licaishi_discover.sections.view.GlideRoundTransform
import com.sina.licaishi_library.view.setSingleClickListener
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.network.DataWrapper
import com.pelrezo.framework.network.volley.ApiEvent
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.PrefUtil
import com.pelrezo.framework.util.ScreenUtil
import com.pelrezo.framework.util.ToastUtil2
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter

import java.text.SimpleDateFormat
import java.util.Date

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.lcs_mine_fragment.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import sina.com.cn.courseplugin.LcsCourseHelper
import sina.com.cn.courseplugin.channnel.model.NCourseBanner
import sina.com.cn.courseplugin.channnel.model.NDataWrapper
import sina.com.cn.courseplugin.channnel.model.NMallModel

const val EVENT_NOTIFY_MSG_DISS : Int = 9002

/**
 * Its value 9000 is one of the two codes onMessageEvent answers by reloading only the mine item
 * fragment.
 */
const val EVENT_NOTIFY_LOGOUT_REFRESH: Int = 9000

/**
 * The NBS and Sensors annotations and the NBSFragmentSession calls in the lifecycle methods record
 * page timing; each begin call is paired with an end call in the same method.
 */
@NBSInstrumented
class UserMineFragment : Fragment(), DialogInterface.OnDismissListener {

    private val TAG = "CourseChannelFragment"
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Child fragments are looked up by id in initFragment and stay null when the lookup or cast
     * fails, so each use goes through a safe call.
     */
    private var specialFragment: LcsHomeSpecialFragment? = null
    private var watchingFragment: LcsHomeWatchingFragment? = null
    private var mineFragment: UserMineItemFragment? = null
    private var mBannerFragment: LcsBannerFragment<TalkTopModel>? = null
    private var mSignFragment: UserSignCardFragment? = null
    /**
     * 是否点击签到，如果是，在登陆后跳转签到页
     */
    private var isToLogin = false
    /**
     * 签到状态
     */
    private var isUserSigned = false
    /**
     * Seconds between onStart and onStop as a decimal string, sent with the page-leave event.
     */
    private var mStayInterval = ""
    /**
     * Last page model from getPageData, or the one restored in onCreate; onActivityCreated shows
     * the progress view only while it is null.
     */
    private var mChannelCourse: NUserMineModel? = null
    /**
     * Login flag from the server: 0 means visitor, while null, as set by a sign-status response
     * with no result, counts as logged in through isVisitor. It starts at 0, so the page is
     * treated as a visitor until a response arrives.
     */
    private var mIsLogin: Int? = 0
    /**
     * Set in onStart; onStop measures the stay from it.
     */
    private var mResumeTime: Long = 0

    override fun onDismiss(dialog: DialogInterface?) {

    }

    /**
     * True only when mIsLogin is exactly 0; mIsLogin of 1 or null gives false.
     */
    internal val isVisitor: Boolean
        get() = mIsLogin != null && mIsLogin == 0

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (mChannelCourse == null) {
            mProgressLayout.showProgress()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(UserMineFragment::class.java.getName())
        if (savedInstanceState != null) {
            // The model is read before super.onCreate under CHANNEL_COURSE_PAGE; a missing key or
            // a value of another type leaves it null through the safe cast.
            mChannelCourse = savedInstanceState.getSerializable(CHANNEL_COURSE_PAGE) as? NUserMineModel
        }
        super.onCreate(savedInstanceState)
        // EventBus rejects registering the same subscriber twice, hence the check; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The fragment's context must be an Activity here, or the cast throws.
        ModuleProtocolUtils.getCommonModuleProtocol(context)
                .queryOwnedPurchasesReq(context as Activity)


        makeStatusBarTransparent(activity)
        NBSFragmentSession.fragmentOnCreateEnd(UserMineFragment::class.java.getName())
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(UserMineFragment::class.java.getName(), "com.sina.licaishi_discover.mine.UserMineFragment", container)
        val view = inflater.inflate(R.layout.lcs_mine_fragment, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(UserMineFragment::class.java.getName(), "com.sina.licaishi_discover.mine.UserMineFragment")
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. Codes 9001 and 9000 only reload the mine item fragment; 320000,
     * 10016 and 180000 refetch the page model without the extra refresh calls; every other code is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ApiEvent) {
        if (event.code == 9001 || event.code == 9000) {
            mineFragment?.reload()
        } else if (event.code == 320000 || event.code == 10016 || event.code == 180000) {
            getPageData(false)
        }
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(UserMineFragment::class.java.getName(), "com.sina.licaishi_discover.mine.UserMineFragment")
        super.onResume()
        // Each resume reports a page visit, refreshes the cached advertising JSON and re-queries
        // sign status, whose callback may open the sign page or the daily guide dialog.
        val event = ReportEvent()
        //埋点
        event.eventName = "发现页面访问"
        event.markPageVisit()
        EventReporter.reportPageVisit(event)

        userAdvertising()
        querySignStatus()
        NBSFragmentSession.fragmentSessionResumeEnd(UserMineFragment::class.java.getName(), "com.sina.licaishi_discover.mine.UserMineFragment")
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(UserMineFragment::class.java.getName(), "com.sina.licaishi_discover.mine.UserMineFragment")
        super.onStart()
        mResumeTime = System.currentTimeMillis()
        NBSFragmentSession.fragmentStartEnd(UserMineFragment::class.java.getName(), "com.sina.licaishi_discover.mine.UserMineFragment")
    }

    override fun onStop() {
        super.onStop()
        try {
            // Whole seconds, truncated by integer division: 125,400 ms since onStart gives "125".
            mStayInterval = ((System.currentTimeMillis() - mResumeTime) / 1000).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reported on every stop, with the stay measured from the preceding onStart.
        val stopReportEvent = PageLeaveEvent()
        stopReportEvent.eventName = "发现tab离开"
        stopReportEvent.stayInterval = mStayInterval
        EventReporter.reportPageLeave(stopReportEvent)
    }

    /**
     * Scrolls to the top, then after 100 ms either starts the refresh layout's animated refresh,
     * whose listener calls refreshData, or calls refreshData directly. The MineRefreshComplete
     * event is posted at once, before the delayed refresh runs.
     */
    fun onTabRefresh(showAnim: Boolean) {
        scrollToTop()
        if (showAnim) {
            mRefreshLayout?.postDelayed({ mRefreshLayout?.autoRefresh() }, 100)
        } else {
            mRefreshLayout?.postDelayed({ refreshData() }, 100)
        }
        EventBus.getDefault().post("MineRefreshComplete")
    }


    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters: child fragments are found before the listeners are wired and the page
        // request is sent, since setPageData writes into them, and initView sets the header from
        // the current mIsLogin.
        super.onViewCreated(view, savedInstanceState)
        StatusBarUtil.setPaddingSmart(context, view)
        initFragment()
        initView()
        initData()
        setViewListener()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }


    private fun initData() {
        getPageData()
    }

    private fun initFragment() {
        // The safe casts leave a field null when the id is missing or holds a fragment of another
        // type.
        mSignFragment = childFragmentManager.findFragmentById(R.id.fragment_sign) as? UserSignCardFragment
        var fragment: Fragment?
        fragment = childFragmentManager.findFragmentById(R.id.fragment_banner)
        mBannerFragment = fragment as? LcsBannerFragment<TalkTopModel>
        // The proxy makes each banner page a plain ImageView held by BannerViewHolder and sizes
        // the banner.
        mBannerFragment?.bannerProxy = object : LcsBannerFragment.LcsBannerProxy<TalkTopModel>() {
            override fun onCreateVH(): LcsBannerViewHolder<TalkTopModel> {
                val imageView = ImageView(context)
                return BannerViewHolder(imageView)
            }

            override fun setBannerParams(mBanner: Banner<TalkTopModel, BannerAdapter<TalkTopModel, LcsBannerViewHolder<TalkTopModel>>>?) {
                mBanner ?: return
                // Width is the screen width less 30dp of margin and height keeps a 690:140 ratio;
                // a width of 690 px gives 140 px, and 1035 px gives 210 px.
                val width = ScreenUtil.getScreenWidth(mBanner.context as Activity) - ScreenUtil.dip2px(mBanner.context, 30f)
                val height = 140 * width / 690
                mBanner.layoutParams = FrameLayout.LayoutParams(width.toInt(), height.toInt())
            }

        }
        // Hidden until setBannerFragment receives a non-empty list.
        mBannerFragment?.view?.visibility = View.GONE
        fragment = childFragmentManager.findFragmentById(R.id.fragment_mine_item)
        mineFragment = fragment as? UserMineItemFragment
        fragment = childFragmentManager.findFragmentById(R.id.fragment_special)
        specialFragment = fragment as? LcsHomeSpecialFragment
        fragment = childFragmentManager.findFragmentById(R.id.fragment_watching)
        watchingFragment = fragment as? LcsHomeWatchingFragment
    }

    private fun initView() {
        // With the initial mIsLogin of 0 this shows the logged-out header until a response says
        // otherwise.
        toggleLoginState(!isVisitor)
    }

    /**
     * 是否需要跳转到登录
     */
    private fun isToLogin(): Boolean {
        // Asks the common protocol whether a login is needed; click handlers stop early when it
        // returns true. Distinct from the isToLogin field, which marks a pending sign-in jump.
        return ModuleProtocolUtils.getCommonModuleProtocol(context).isToLogin(context)
    }

    /**
     * 开启签到 H5
     */
    private fun openSignH5Page() {
        ModuleProtocolUtils.getCommonModuleProtocol(context).turnToLinkDetailActivity(context, "http://app.example/FE_vue_wap/signIn.html", true)
    }

    /**
     * Updates mIsLogin from the response and sets the sign state: only signed == 1 counts as
     * signed, so a null result or null data gives false. Failures are ignored and leave the
     * previous state.
     */
    private fun querySignStatus() {
        UserApi.getUserSignState("UserMineFragment", this, activity, object : ResponseCallback<DataWrapper<UserSignStatusModel?>>() {
            override fun onSuccess(result: DataWrapper<UserSignStatusModel?>?) {
                mIsLogin = result?.isLogin
                if (result?.data?.signed != 1) {
                    toggleSignState(false)
                } else {
                    toggleSignState(true)
                }
            }

            override fun onFailure(errorCode: Int, reason: String?) {
            }

        })
    }

    /**
     * Used by pull-to-refresh and the tab refresh: refetches the page with isRefresh set, reloads
     * the mine items and notifies other subscribers with the OnDiscoverTabTopRefresh event.
     */
    private fun refreshData() {
        getPageData(true)
        mineFragment?.reload()
        EventBus.getDefault().post("OnDiscoverTabTopRefresh")
    }

    /**
     * Copies each entrance's image, title and route into a TalkTopModel for the mine item
     * fragment; a null list still calls refresh, with an empty list.
     */
    private fun refreshMineItemData(entrance: List<NEntranceModel>?, mineModel: NUserMineModel?) {
        val data = ArrayList<TalkTopModel>()
        entrance?.let {
            for (i in entrance) {
                val model = TalkTopModel()
                model.img = i.img
                model.title = i.title
                model.route.url = i.route?.url
                model.route.type = i.route?.type
                model.route.relation_id = i.route?.relation_id
                model.route.setIsTransparentNavigationBar(i.route?.isTransparentNavigationBar)
                data.add(model)
            }
        }
        mineFragment?.refresh(data, mineModel)
    }

    private fun scrollToTop() {
        // Scrolls only when attached, visible and the refresh layout is idle; otherwise, including
        // when the refresh layout is absent, it posts CourseRefreshComplete instead.
        if (context != null && isVisible && mRefreshLayout?.state == RefreshState.None) {
            scroll_view.smoothScrollTo(0, 0)
            return
        }
        EventBus.getDefault().post("CourseRefreshComplete")
    }

    /**
     * 设置头部banner图滚动
     */
    private fun setBannerFragment(banner: List<NCourseBanner>?) {
        // A null or empty list hides the banner; otherwise each item's image and route are copied
        // into a new list, handed to the banner fragment, and the banner is shown.
        banner?.takeIf { it.isNotEmpty() }?.let {
            val data = ArrayList<TalkTopModel>()
            for (i in banner) {
                val model = TalkTopModel()
                model.img = i.img
                model.route.url = i.route?.url
                model.route.type = i.route?.type
                model.route.relation_id = i.route?.relation_id
                model.route.setIsTransparentNavigationBar(i.route?.isTransparentNavigationBar)
                data.add(model)
            }
            mBannerFragment?.setDatas(data)
            mBannerFragment?.view?.visibility = View.VISIBLE
            return
        }
        mBannerFragment?.view?.visibility = View.GONE
    }

    /**
     * "1" shows the guessed-up text with 涨 in red, "2" the guessed-down text with 跌 in green; null
     * or any other value shows the grey practice prompt.
     */
    private fun setGuessResult(result: String?) {
        when {
            result.equals("1") -> setGuessSpanner("已猜涨 等待揭晓", Color.parseColor("#FE6565"))
            result.equals("2") -> setGuessSpanner("已猜跌 等待揭晓", Color.parseColor("#23D631"))
            else -> {
                mTvGuessResult.text = "课后练习 猜中翻倍"
                mTvGuessResult.setTextColor(Color.parseColor("#ff999999"))
            }
        }
    }

    /**
     * Same mapping as setGuessResult, written to the first tile's label mTvProfitTxt.
     */
    private fun setGuessResultLeft(result: String?) {
        when {
            result.equals("1") -> setGuessSpannerLeft("已猜涨 等待揭晓", Color.parseColor("#FE6565"))
            result.equals("2") -> setGuessSpannerLeft("已猜跌 等待揭晓", Color.parseColor("#23D631"))
            else -> {
                mTvProfitTxt.text = "课后练习 猜中翻倍"
                mTvProfitTxt.setTextColor(Color.parseColor("#ff999999"))
            }
        }
    }

    private fun setGuessSpanner(text: String, color: Int) {
        val spannerTxt = SpannableString(text)
        // The span from 2 to 3 colors only the third character, the 涨 or 跌 in the texts passed by
        // the guess-result methods.
        spannerTxt.setSpan(ForegroundColorSpan(color), 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        mTvGuessResult.text = spannerTxt
    }

    private fun setGuessSpannerLeft(text: String, color: Int) {
        val spannerTxt = SpannableString(text)
        spannerTxt.setSpan(ForegroundColorSpan(color), 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        mTvProfitTxt.text = spannerTxt
    }

    /**
     * Fills the two quick-entry tiles from the server modules. Null or empty falls back to
     * resetInteger; two or more fill both tiles from modules[0] and modules[1] and ignore the
     * rest; exactly one fills only the first tile and leaves the second tile's icon, text and
     * click listener as they were.
     */
    private fun setIntegerText(modules: List<NUserModuleModel?>?, guess: String?) {
        if (modules == null || modules.isEmpty()) {
            resetInteger(guess)
        } else {
            if (modules.size != 1) {
                Glide.with(iv_trade_icon).load(modules[0]?.image).into(iv_trade_icon)
                iv_trade_text.text = modules[0]?.title
                // A title of 模拟交易 shows today's profit, 猜涨跌 shows the guess result, and any other
                // title shows the module's desc in grey with the profit value hidden.
                when {
                    "模拟交易" == modules[0]?.title -> setupTodayProfit()
                    "猜涨跌" == modules[0]?.title -> setGuessResultLeft(guess)
                    else -> {
                        mTvProfitTxt.text = modules[0]?.desc
                        mTvProfitTxt.setTextColor(Color.parseColor("#ff999999"))
                        mTvTodayProfit?.visibility = View.GONE
                    }
                }
                Glide.with(iv_guess_icon).load(modules[1]?.image).into(iv_guess_icon)
                iv_guess_text.text = modules[1]?.title
                when {
                    "模拟交易" == modules[1]?.title -> setupTodayGuess()
                    "猜涨跌" == modules[1]?.title -> setGuessResult(guess)
                    else -> {
                        mTvGuessResult.text = modules[1]?.desc
                        mTvGuessResult.setTextColor(Color.parseColor("#ff999999"))
                        mTvGuessProfit?.visibility = View.GONE
                    }
                }
                // Set on every page load, after setViewListener has set its own listeners on the
                // same views. The first tile routes without asking for login; a null router ends
                // the click after the report.
                mTradeEntry.setSingleClickListener {
                    val ev = ReportEvent().apply {
                        eventName = "我的_快捷入口上"
                        moduleName = modules[0]?.title
                        loginStatus = if (isVisitor) "未登录" else "登录"
                    }
                    EventReporter.report(ev)
                    val router = modules[0]?.router ?: return@setSingleClickListener
                    ServiceManager.getBannerService()?.invokeRouter(mTradeEntry.context, router)
                }
                mGuessEntry.setSingleClickListener {
                    val ev = ReportEvent().apply {
                        eventName = "我的_快捷入口上"
                        moduleName = modules[1]?.title
                        loginStatus = if (isVisitor) "未登录" else "登录"
                    }
                    EventReporter.report(ev)


                    // The second tile goes through the protocol's login with a callback, so
                    // routing happens only once login completes; a null router then does nothing.
                    ModuleProtocolUtils.getCommonModuleProtocol(context).login(activity, object : OnLoginListener {
                        override fun onLoginCompleted() {
                            val router = modules[1]?.router
                            if (router == null) {
                                return
                            } else {
                                ServiceManager.getBannerService()?.invokeRouter(mGuessEntry.context, router)

                            }
                        }

                    })

                }
            } else {
                Glide.with(iv_trade_icon).load(modules[0]?.image).into(iv_trade_icon)
                iv_trade_text.text = modules[0]?.title
                when {
                    "模拟交易" == modules[0]?.title -> setupTodayProfit()
                    "猜涨跌" == modules[0]?.title -> setGuessResultLeft(guess)
                    else -> {
                        mTvProfitTxt.text = modules[0]?.desc
                        mTvProfitTxt.setTextColor(Color.parseColor("#ff999999"))
                        mTvTodayProfit?.visibility = View.GONE
                    }
                }
                mTradeEntry.setSingleClickListener {
                    val ev = ReportEvent().apply {
                        eventName = "我的_快捷入口上"
                        moduleName = modules[0]?.title
                        loginStatus = if (isVisitor) "未登录" else "登录"
                    }
                    EventReporter.report(ev)
                    val router = modules[0]?.router ?: return@setSingleClickListener
                    ServiceManager.getBannerService()?.invokeRouter(mTradeEntry.context, router)
                }
            }
        }
    }

    /**
     * Null leaves the current UI untouched. Otherwise each part of the model goes to its child
     * fragment or view, with the sign card receiving the mIsLogin that getPageData stored just
     * before.
     */
    private fun setPageData(channelCourse: NUserMineModel?) {
        if (channelCourse == null) {
            return
        }
        setBannerFragment(channelCourse.banner)
        setSignFragment(channelCourse.user_sign, channelCourse.user, mIsLogin)
        specialFragment?.refresh(channelCourse.special)
        watchingFragment?.refresh(channelCourse.most_watch)
        refreshMineItemData(channelCourse.entrance, channelCourse)
        setUserInfo(channelCourse.user)
        setIntegerText(channelCourse.modules, channelCourse.user?.guess_result)
        if (mIsLogin != null && mIsLogin == 0) {
            toggleLoginState(false)
        }
    }

    private fun setSignFragment(model: NMallModel.NUserSignModel?, user: NUserPageModel?, isLogin: Int? = 0) {
        mSignFragment?.loadData(model, user, isLogin)
    }

    /**
     * Also feeds is_click into toggleSignState, so rendering the page can open a pending sign page
     * or the daily guide dialog.
     */
    private fun setUserInfo(user: NUserPageModel?) {
        toggleLoginState(!isVisitor)
        "isVisitor=" + isVisitor
        setupUserInfo(user)
        toggleSignState(user?.is_click == 1)
    }

    private fun setViewListener() {
        // Visitors are sent to login and isToLogin is set, so the next toggleSignState after login
        // can open the sign page. Logged-in users open it unless the protocol asks for login or
        // they have already signed.
        mNOSignedInView?.setSingleClickListener {
            if (isVisitor) {
                ModuleProtocolUtils.getCommonModuleProtocol(context).toLogin(context)
                isToLogin = true
                val ev = ReportEvent().apply {
                    eventName = "我的_未登录_点击签到"
                }
                EventReporter.report(ev)
                return@setSingleClickListener
            }

            if (isToLogin() || isUserSigned) {
                return@setSingleClickListener
            }
            openSignH5Page()
            val ev = ReportEvent().apply {
                eventName = "我的_已登录_点击签到"
            }
            EventReporter.report(ev)
        }
        // The signed view opens the same sign page and needs only the protocol's login check.
        mSignedInView?.setSingleClickListener {
           if (!isToLogin()) {
                openSignH5Page()
            }
        }
        mImageAvatar?.setSingleClickListener{
            turnToUserPersonalPage()
        }
        // Both header views share this logic; turnToUserPersonalPage checks isVisitor again and
        // reports its own event.
        mLoginView?.setSingleClickListener {
            if (isVisitor) {
                ModuleProtocolUtils.getCommonModuleProtocol(context).toLogin(context)
                return@setSingleClickListener
            }
            // Only the login check applies before opening the personal page.
            if (isToLogin()) {
                return@setSingleClickListener
            }
            turnToUserPersonalPage()
        }
        mUnLoginView?.setSingleClickListener {
            if (isVisitor) {
                ModuleProtocolUtils.getCommonModuleProtocol(context).toLogin(context)
                return@setSingleClickListener
            }
            if (isToLogin()) {
                return@setSingleClickListener
            }
            turnToUserPersonalPage()
        }

        // Also reached through autoRefresh in onTabRefresh; both getPageData callbacks finish the
        // refresh.
        mRefreshLayout?.setOnRefreshListener {
            refreshData()
        }

        mProgressLayout?.setOnRefreshListener {

        }
        //快捷入口点击
        mTradeEntry?.setSingleClickListener {
            // Default action until setIntegerText sets a new listener on this view: visitors are
            // sent to login, others open mock trading.
            val ev = ReportEvent().apply {
                eventName = "我的_快捷入口上"
                moduleName = "模拟交易"
                loginStatus = if (isVisitor) "未登录" else "登录"
            }
            EventReporter.report(ev)
            if (isVisitor) {
                ModuleProtocolUtils.getCommonModuleProtocol(context).toLogin(context)
                return@setSingleClickListener
            }
            ModuleProtocolUtils.getCommonModuleProtocol(context).turnToMockMarketActivity(context, false)


        }
        //快捷入口点击
        mGuessEntry?.setSingleClickListener {
            // Default second tile: opens the welfare center page for everyone, with no login
            // check.
            val ev = ReportEvent().apply {
                eventName = "我的_快捷入口上"
                moduleName = "福利中心"
                loginStatus = if (isVisitor) "未登录" else "登录"
            }
            EventReporter.report(ev)
            ModuleProtocolUtils.getCommonModuleProtocol(context).turn2LinkDetailActivity(
                    context, "http://app.example/FE_vue_wap/welfareCenter.html#/", "", "", false)
        }

        // At scroll position 0 the header shows its background drawable and the divider is hidden;
        // any other offset gives a white header and a visible divider.
        scroll_view.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            when (scrollY) {
                0 -> {
                    lcs_course_top_header_bg.setBackgroundResource(R.drawable.course_channel_top_bg)
                    tv_divider?.visibility = View.GONE
                }
                else -> {
                    lcs_course_top_header_bg.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    tv_divider?.visibility = View.VISIBLE
                }
            }
        })

    }

    /**
     * 跳转到 "用户个人主页"
     */
    private fun turnToUserPersonalPage() {
        // Visitors are sent to login and logged-in users to their profile, each with its own click
        // report.
        if (isVisitor) {
            val ev = ReportEvent().apply {
                eventName = "发现_未登录_点击头像"
            }
            EventReporter.report(ev)
            ModuleProtocolUtils.getCommonModuleProtocol(context).toLogin(context)
        } else {
            val ev = ReportEvent().apply {
                eventName = "发现_已登录_点击头像"
            }
            EventReporter.report(ev)
            ModuleProtocolUtils.getCommonModuleProtocol(context).turn2MyProfileActivity(context)
        }
    }

    private fun setupTodayGuess() {
        // Today's profit shows only for a logged-in user with trading opened, and getTodayProfit
        // fills mTvGuessProfit. If that view is absent, the method returns after setting the
        // label.
        if (!isVisitor && LcsCourseHelper.getInstance().courseService.isOpenTrade(context)) {

            mTvGuessResult?.text = "今日收益："
            mTvGuessProfit?.visibility = View.VISIBLE
            LcsCourseHelper.getInstance().courseService.getTodayProfit(context, mTvGuessProfit
                    ?: return, isVisible)
        } else {
            mTvGuessResult?.text = "学以致用 检验成果"
            mTvGuessProfit?.visibility = View.GONE
        }
    }

    private fun setupTodayProfit() {
        // Same rule as setupTodayGuess, applied to the first tile's labels.
        if (!isVisitor && LcsCourseHelper.getInstance().courseService.isOpenTrade(context)) {

            mTvProfitTxt?.text = "今日收益："
            mTvTodayProfit?.visibility = View.VISIBLE
            LcsCourseHelper.getInstance().courseService.getTodayProfit(context, mTvTodayProfit
                    ?: return, isVisible)
        } else {
            mTvProfitTxt?.text = "学以致用 检验成果"
            mTvTodayProfit?.visibility = View.GONE
        }
    }

    /**
     * Restores the default tiles in dark grey, then setupTodayProfit and setGuessResult write the
     * final labels, so the second label ends up with the guess result or the practice prompt
     * rather than the default text set above.
     */
    fun resetInteger(guess: String?) {
        iv_trade_icon.setImageResource(R.drawable.icon_trade_entry)
        iv_trade_text.text = "模拟交易"
        mTvProfitTxt.text = "学以致用 检验成果"
        mTvTodayProfit.visibility = View.GONE
        mTvProfitTxt.setTextColor(Color.parseColor("#333333"))
        mTvTodayProfit.setTextColor(Color.parseColor("#333333"))
        iv_guess_icon.setImageResource(R.drawable.icon_guess_entry)
        iv_guess_text.text = "福利中心"
        mTvGuessResult.text = "我的专享好礼"
        mTvGuessProfit.visibility = View.GONE
        mTvGuessResult.setTextColor(Color.parseColor("#333333"))
        mTvGuessProfit.setTextColor(Color.parseColor("#333333"))
        setupTodayProfit()
        setGuessResult(guess)
    }

    private fun setupUserInfo(user: NUserPageModel?) {
        // Visitors get the default avatar and no level badge, and the name is left as it was.
        // Logged-in users get name and avatar, the avatar URL is also passed to the protocol, and
        // the badge hides only for an empty tag; a null tag still shows the badge and loads null.
        if (isVisitor) {
            mImageAvatar.setImageResource(R.drawable.lcs_cours_default_avatar)
            mIvLevel?.visibility = View.GONE
        } else {

            mUsername.text = user?.name
            if (user?.image.isNullOrEmpty()) {
                mImageAvatar.setImageResource(R.drawable.lcs_cours_default_avatar)
            } else {
                LcsImageLoader.loadCircleImage(mImageAvatar, user?.image
                        ?: "")
                ModuleProtocolUtils.getCommonModuleProtocol(context).setUserInfoImage(context, user?.image
                        ?: "")
            }

            if (user?.tag?.isEmpty() == true) {
                mIvLevel?.visibility = View.GONE
            } else {
                mIvLevel?.visibility = View.VISIBLE
                LcsImageLoader.loadImage(mIvLevel, user?.tag)
            }
        }
    }

    /**
     * Exactly one of the two header views is visible after each call.
     */
    private fun toggleLoginState(logined: Boolean) {
        if (!logined) {
            mLoginView?.visibility = View.GONE
            mUnLoginView?.visibility = View.VISIBLE
        } else {
            mLoginView?.visibility = View.VISIBLE
            mUnLoginView?.visibility = View.GONE
        }
    }

    /**
     * 签到状态
     */
    private fun toggleSignState(signed: Boolean) {
        // Visitors always see the unsigned view and the red packet, whatever signed says; for
        // logged-in users the red packet is INVISIBLE, so it keeps its space.
        isUserSigned = signed
        if (isVisitor) {
            mNOSignedRedPacket?.visibility = View.VISIBLE
            mNOSignedInView?.visibility = View.VISIBLE
            mSignedInView?.visibility = View.GONE
        } else {
            mNOSignedRedPacket?.visibility = View.INVISIBLE
            if (signed) {
                mNOSignedInView?.visibility = View.GONE
                mSignedInView?.visibility = View.VISIBLE
            } else {
                mNOSignedInView?.visibility = View.VISIBLE
                mSignedInView?.visibility = View.GONE
            }
        }
        // A pending jump from a visitor's sign click opens the sign page once the user is logged
        // in, unsigned, visible and resumed, and skips the guide dialog. Every other call clears
        // the pending flag, so it lasts only until the next sign-state update.
        if (isToLogin && !isUserSigned && getUserVisibleHint() && isResumed && !isVisitor) {
            openSignH5Page()
            isToLogin = false
            return
        } else {
            isToLogin = false
        }
        // While unsigned, the guide dialog shows at most once per calendar day: today's date is
        // stored as yyyy-MM-dd under last_open_time_mine, a value written earlier the same day
        // matches and suppresses the dialog, and the next day's date differs and shows it again.
        if (!isUserSigned) {
            if (!PrefUtil.contains(context, "last_open_time_mine")) {
                // Clicking the dialog sends visitors to login with the pending flag set, or opens
                // the sign page for logged-in users.
                SignGuideDialog.build(object : SignGuideDialog.OnDialogClickedListener {
                    override fun onDialogClicked() {
                        if (isVisitor) {
                            ModuleProtocolUtils.getCommonModuleProtocol(context).toLogin(context)
                            isToLogin = true
                            return
                        }
                        openSignH5Page()
                        isToLogin = false
                    }

                }).show(childFragmentManager, "SignGuideDialog")
                val date = SimpleDateFormat("yyyy-MM-dd").format(Date())
                PrefUtil.put(context, "last_open_time_mine", date)
            } else {
                val lastTime = PrefUtil.get(context, "last_open_time_mine", "")
                val date = SimpleDateFormat("yyyy-MM-dd").format(Date())
                if (lastTime != date) {
                    SignGuideDialog.build(object : SignGuideDialog.OnDialogClickedListener {
                        override fun onDialogClicked() {
                            if (isVisitor) {
                                ModuleProtocolUtils.getCommonModuleProtocol(context).toLogin(context)
                                isToLogin = true
                                return
                            }
                            openSignH5Page()
                            isToLogin = false
                        }

                    }).show(childFragmentManager, "SignGuideDialog")
                    PrefUtil.put(context, "last_open_time_mine", date)
                }
            }
        }
    }

    @SensorsDataInstrumented
    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(UserMineFragment::class.java.getName(), isVisible)
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, UserMineFragment::class.java.getName())
        super.setUserVisibleHint(isVisibleToUser)
        querySignStatus()
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    /**
     * Below KitKat nothing changes; KitKat gets a translucent status bar; Lollipop and later draw
     * a transparent bar behind the content instead.
     */
    fun makeStatusBarTransparent(activity: Activity?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return
        }
        val w = activity?.window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            w?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            w?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            val originVisibility = w?.decorView?.systemUiVisibility
            if (originVisibility != null && w != null) {
                w.decorView.systemUiVisibility = originVisibility
            }
            w?.statusBarColor = Color.TRANSPARENT
        } else {
            w?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /**
     * ViewHolder
     */
    private class BannerViewHolder(itemView: ImageView) : LcsBannerViewHolder<TalkTopModel>(itemView) {


        /**
         * A null model hides the page. Otherwise the image fills its parent and is loaded with
         * rounded corners, and a click reports the title and passes the model to the protocol's
         * entrance handler with index 0.
         */
        override fun onBindView(talkTopModel: TalkTopModel?) {
            super.onBindView(talkTopModel)
            if (talkTopModel == null) {
                itemView.visibility = View.GONE
                return
            }
            itemView.visibility = View.VISIBLE
            val params = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            itemView.layoutParams = params
            Glide.with(itemView.context).load(talkTopModel.img)
                    .optionalTransform(GlideRoundTransform(itemView.getContext(), 4)).into(itemView as ImageView);
            itemView.setOnClickListener {
                val ev = ReportEvent().apply {
                    eventName = "我的_banner"
                    moduleName = talkTopModel?.title
                }
                EventReporter.report(ev)
                ModuleProtocolUtils.getCommonModuleProtocol(itemView.context).entranceclickInvoke(itemView.context, talkTopModel, 0)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    /**
     * CHANNEL_COURSE_PAGE is the saved-state key that onCreate reads the page model from.
     */
    companion object {
        /**
         * 课程对象
         */
        private val CHANNEL_COURSE_PAGE = "channel_course_page"

        @JvmStatic
        fun newInstance(): UserMineFragment {
            return UserMineFragment()
        }
    }

    /**
     * Requests the page model, passing "14" as the request parameter. Both callbacks hide the
     * progress view and finish the pull refresh; success also stores mIsLogin (0 when the result
     * is null) and renders the model, while failure keeps the last model on screen.
     */
    private fun getPageData(isRefresh: Boolean = false) {
        UserApi.getUserMineData("UserMineFragment", this, activity, 14.toString(), object : ResponseCallback<NDataWrapper<NUserMineModel?>>() {
            override fun onSuccess(result: NDataWrapper<NUserMineModel?>?) {
                mProgressLayout.showContent()
                mRefreshLayout?.finishRefresh()
                ToastUtil2.dismissLoadingDialog()
                mIsLogin = if (result == null) 0 else result.is_login
                mChannelCourse = result?.data
                setPageData(mChannelCourse)
            }

            override fun onFailure(errorCode: Int, reason: String?) {
                mProgressLayout?.showContent()
                mRefreshLayout?.finishRefresh()
                ToastUtil2.dismissLoading()
            }

        })
        // These child calls are made right after the request is sent, without waiting for its
        // response.
        if (isRefresh) {
            mineFragment?.getReplyMsg()
            mineFragment?.getFortuneCircleInfo()
        }
    }

    /**
     * Caches the advertising response as JSON under my_profile_json, where Gson writes "null" for
     * null data. Failures leave the cache as it was.
     */
    fun userAdvertising() {
        UserApi.userAdvertising("", this, "1024", object : ResponseCallback<UserAdvertisingModel?>() {
            override fun onSuccess(data: UserAdvertisingModel?) {
                val gson = Gson()
                PrefUtil.put(activity, "my_profile_json", gson.toJson(data));
            }

            override fun onFailure(errorCode: Int, reason: String?) {}
        })
    }

}

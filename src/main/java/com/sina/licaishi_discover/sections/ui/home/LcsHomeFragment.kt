/*
 * Hosts the home tab. initData subscribes to the activity-scoped LcsHomeViewModel's LiveData and
 * then asks it for cached and fresh data. The observers end pull-to-refresh, toggle load more,
 * show a network error panel, inflate a channel notice from a ViewStub and lay out a floating gift
 * entry. Scrolling slides the gift aside, and a runnable posted 2s later brings it back unless the
 * user closed it, which is recorded by tagging the close button with true. lcsHomeVm must be set
 * by initViewModel before getDataBindingConfig or initData read it, and mBinding by initView
 * before any observer or listener uses it.
 */
package com.sina.licaishi_discover.sections.ui.home

import android.animation.Animator
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.mvvm.MvvmBaseFragment
import com.mvvm.DataBindingConfig
import com.reporter.ClickEvent
import com.reporter.PageVisitEvent
import com.reporter.ReportEvent
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.sina.licaishi.commonuilib.utils.ViewUtils
import com.sina.licaishi_discover.BR
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.api.DiscoverApis
import com.sina.licaishi_discover.databinding.HomeFragmentMainBinding
import com.sina.licaishi_discover.databinding.LcsHomePopNoticeBinding
import com.sina.licaishi_discover.model.HomeIndexModel
import com.sina.licaishi_discover.model.HomeMsgReplyModel
import com.sina.licaishi_discover.viewmodel.LcsHomeViewModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.network.volley.ApiEvent
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.PrefUtil
import com.pelrezo.framework.util.ScreenUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Same string as the preference key that loadDiagnoseAnimation reads and writes inline.
 */
const val LCS_HOME_START_COUNT = "lcs_home_start_count"

class LcsHomeFragment : MvvmBaseFragment() {
    /**
     * Time of the last loadAllData call; onResume reloads when more than 300000 ms have passed
     * since it.
     */
    private  var timeStamp = System.currentTimeMillis()
    /**
     * Scroll threshold in px for the search bar background; initData replaces the 230 default.
     */
    private var dHalfHeight = 230f
    /**
     * Together with isStartHideAnim, this makes repeated requests in the same direction no-ops;
     * each call that starts an animation sets one flag true and the other false.
     */
    private var isStartShowAnim = false
    private var isStartHideAnim = false
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment; it
     * only carries scrollRunnable.
     */
    private val scrollHandler = Handler()
    private lateinit var lcsHomeVm: LcsHomeViewModel
    private lateinit var mBinding: HomeFragmentMainBinding
    private var topBannerFragment: LcsCommonBannerFragment? = null

    /**
     * Runs 2s after the last scroll event and shows the gift again only if it was not closed and
     * still has a route.
     */
    private val scrollRunnable = Runnable {
        if (mBinding.ivGiftClose.tag != true) {
            //展示悬浮礼物
            if (lcsHomeVm.getFloatGiftData()?.route != null) {
                setGiftAminStatus(true)
            }
        }
    }

    /**
     * 处理头像
     */
    private fun dealLcsAvatar() {
        if (ModuleProtocolUtils.getCommonModuleProtocol(context).isLogin(context)) {
            context?.let {
                Glide.with(it)
                    .load(ModuleProtocolUtils.getUserInfo(context).getImage())
                    .into(mBinding.lcsHomeContent.lcsHomeSearch.ivUserAvatar)
            }
        }else{
            mBinding.lcsHomeContent.lcsHomeSearch.ivUserAvatar.setImageResource(R.drawable.ic_search_default_avatar)
        }
    }

    //处理搜索栏的背景色
    private fun dealSearchUIAndAlpha(verticalOffset: Int) {
        // The comparison is strict. With dHalfHeight at 100px, scrollY 100 keeps the light color
        // and 101 switches to white.
        var colorResId  = R.color.lcs_color_f8f9fc
        if(dHalfHeight < verticalOffset){
            colorResId  = R.color.white
        }
        mBinding.lcsHomeContent.lcsHomeSearch.tvSearchBg.setBackgroundColor(context?.resources?.getColor(colorResId)!!)
    }

    /**
     * 请求所有data
     * isRefresh是否是刷新
     */
     private fun loadAllData(isRefresh: Boolean = false){
        // Resets the staleness clock used by onResume. The four ad codes are requested on their
        // own; home data is skipped when the fragment has no context.
        timeStamp = System.currentTimeMillis()
        lcsHomeVm.getAdByCode("syl_banner_sytop")
        lcsHomeVm.getAdByCode("syl_entry_sytop")
        lcsHomeVm.getAdByCode("syl_banner_symid")
        lcsHomeVm.getAdByCode("syl_balloon_sy")

        context?.let {  lcsHomeVm.getHomeData(isRefresh,it) }
    }

    /**
     * 记录首页启动次数，最多记到2次
     */
    private fun loadDiagnoseAnimation() {
        // Moves the counter 0 to 1 to 2 on successive calls and then leaves it at 2. The second
        // branch rereads the same key, which equals startCount at that point, and no write happens
        // while activity is null.
        val startCount = PrefUtil.get(
            activity,
            "lcs_home_start_count", 0
        ) as Int
        if (0 == startCount) {
            activity?.let { PrefUtil.put(it,"lcs_home_start_count", 1) }
        } else if (1 == PrefUtil.get(
                activity,
                "lcs_home_start_count", 0
            ) as Int
        ) {
            activity?.let { PrefUtil.put(it,"lcs_home_start_count", 2) }
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // Reads lcsHomeVm, so initViewModel must already have run.
        return DataBindingConfig(R.layout.home_fragment_main, BR.vm, lcsHomeVm)
    }

    //获取回复过来的信息
    fun getReplyMsg(){
        // The red dot hides on failure and when both unread counts are 0; any nonzero count shows
        // it.
        DiscoverApis.getHomeMsgData(
            "LcsHomeFragment", this, activity,
            object : ResponseCallback<HomeMsgReplyModel>() {
                override fun onFailure(returnCode: Int, result: String) {
                    mBinding.lcsHomeContent.lcsHomeSearch.tvMsgNotice.visibility = View.INVISIBLE
                }

                override fun onSuccess(obj: HomeMsgReplyModel) {
                    if(obj.getUnread_num() == 0 && obj.getSister_unread_num() == 0){
                        mBinding.lcsHomeContent.lcsHomeSearch.tvMsgNotice.visibility = View.INVISIBLE
                    }else{
                        //显示红点
                        mBinding.lcsHomeContent.lcsHomeSearch.tvMsgNotice.visibility = View.VISIBLE
                    }
                }
            })
    }


    /**
     * 初始化数据
     */
    override fun initData() {
        // dHalfHeight is half of the 230dp area minus the title bar. If the status bar is 72px and
        // dip2px gives 174px for 58dp and 690px for 230dp, then titleHeight is 246 and dHalfHeight
        // is (690 - 246) / 2 = 222px.
        val titleHeight = StatusBarUtil.getStatusBarHeight(activity) + ScreenUtil.dip2px(context, 58f)
        val  h = ScreenUtil.dip2px(context, 230f)
        dHalfHeight = (h - titleHeight)/2f//添加滚动效果

        dealLcsAvatar()

        // Only a null model is acted on. setNetworkerror then shows the error panel only when no
        // cache string is stored.
        lcsHomeVm?.homeIndexModel?.observe(viewLifecycleOwner, object : Observer<HomeIndexModel?> {
            override fun onChanged(indexModel: HomeIndexModel?) {
                if(indexModel == null){
                    setNetworkerror()
                }
            }
        })

        // true drives the animated pull-down, whose listener calls refreshData; false calls
        // refreshData directly.
        lcsHomeVm?.showRefreshAnim?.observe(viewLifecycleOwner, object : Observer<Boolean?> {
            override fun onChanged(show: Boolean?) {
                if(show!=null){
                    refreshWithAnimator(show)
                }
            }
        })

        lcsHomeVm?.isRefreshFinish?.observe(viewLifecycleOwner,object : Observer<Boolean?> {
            override fun onChanged(t: Boolean?) {
                // Skips all view work once the host activity is finishing or destroyed. Otherwise
                // refresh and load more end for any value, and the content layout is shown only
                // for true.
                if(null != context && !(activity?.isDestroyed==true) && !(activity?.isFinishing==true)) {
                    mBinding.lcsRefreshLayout.finishRefresh()
                    mBinding.lcsRefreshLayout.finishLoadMore()
                    if (t == true)
                         mBinding.progressLayout.showContent()
                }
            }

        })


        lcsHomeVm?.isRefreshData?.observe(viewLifecycleOwner, RefreshDataObserver())

        // Only true ends refresh and load more; false and null leave the layout's state alone.
        lcsHomeVm?.isLoadFinish?.observe(viewLifecycleOwner, object : Observer<Boolean?> {
            override fun onChanged(t: Boolean?) {
                if (t == true) {
                    mBinding.lcsRefreshLayout.finishRefresh()
                    mBinding.lcsRefreshLayout.finishLoadMore()
                }
            }

        })

        // A null value counts as false and disables load more.
        lcsHomeVm?.canLoadMore?.observe(viewLifecycleOwner, object : Observer<Boolean?> {
            override fun onChanged(t: Boolean?) {
                if (t == true) {
                    mBinding.lcsRefreshLayout.setEnableLoadMore(true)
                } else{
                    mBinding.lcsRefreshLayout.setEnableLoadMore(false)
                }
            }
        })


        //显示频道更新的信息
        lcsHomeVm.canShowChannelNotice?.observe(viewLifecycleOwner, object : Observer<Boolean?> {
            override fun onChanged(t: Boolean?) {
                // The stub is inflated only on the first true. Later true values just make its
                // root visible again, and false hides it only once it exists. Text and listeners
                // are set once at inflation, so a later bottomFloatWindow title is not shown.
                if (t == true) {
                    if(mBinding.vsNotice.isInflated){
                        mBinding.vsNotice.root.visibility = View.VISIBLE
                    }else{
                        val reView = mBinding.vsNotice.viewStub?.inflate()
                        if(reView!=null){
                            val hpBinding = mBinding.vsNotice.binding as? LcsHomePopNoticeBinding
                            hpBinding?.tvNoticeComment?.text = lcsHomeVm.homeIndexModel?.value?.bottomFloatWindow?.title
                            hpBinding?.tvJump?.setOnClickListener { v ->
                                ModuleProtocolUtils.getCommonModuleProtocol(context).BannerClickListenerInvoke(context,lcsHomeVm.homeIndexModel.value?.bottomFloatWindow?.route,0,null,0)
                                // Both buttons dismiss by posting false, which comes back through
                                // this observer and hides the inflated root.
                                lcsHomeVm?.canShowChannelNotice?.postValue(false)
                                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                            }
                            hpBinding?.ivClose?.setOnClickListener { v->
                                lcsHomeVm?.canShowChannelNotice?.postValue(false)
                                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                            }
                        }
                    }
                } else{
                    if(mBinding.vsNotice.isInflated){
                        mBinding.vsNotice.root.visibility = View.GONE
                    }
                }
            }
        })



        // Each new floatGiftAll value rebuilds the gift views from getFloatGiftData.
        lcsHomeVm.floatGiftAll.observe(viewLifecycleOwner){
            //加载礼物
            loadGiftLayout()
        }
        // The cache is requested first; loadAllData then runs with isRefresh false.
        context?.let { lcsHomeVm.loadCacheData(it) }
        loadAllData()
    }

    /**
     * 加载礼物
     */
    private fun loadGiftLayout() {
        val floatGiftData = lcsHomeVm.getFloatGiftData()
        // Without a route, both gift views are hidden. If the close tag is true, only the small
        // image is shown with img2. Otherwise the full gift shows img and the small image is
        // loaded with img2 but kept GONE until a hide animation ends.
        if(floatGiftData?.route!=null) {
            // One listener serves both the full gift and the small image, reporting under the ad
            // code syl_balloon_sy.
            val listener =  View.OnClickListener { view ->
                ModuleProtocolUtils.getCommonModuleProtocol(context).entranceclickInvoke(context,
                    floatGiftData?.route, 0)
                val re: ReportEvent = ClickEvent()
                re.setEventName("广告位点击")
                re.setTitle(floatGiftData?.title)
                re.setContentId("syl_balloon_sy")
                re.setDescription("首页悬浮球")
                re.report()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            };
            // Each placeholder is the view's current drawable, so a reload keeps the old picture
            // until the new one arrives.
            if (mBinding.ivGiftClose.tag == true) {
                context?.let {
                    GlideApp.with(it).load(floatGiftData.img2)
                        .placeholder(mBinding.ivGiftHide.drawable)
                        .error(R.drawable.lcs_pic_home_gift_hide)
                        .into(mBinding.ivGiftHide)
                }
                mBinding.ivGiftHide.setOnClickListener(listener)
                mBinding.ivGiftHide.setVisibility(View.VISIBLE)
            } else {
                mBinding.gifGift.setOnClickListener(listener)
                mBinding.ivGiftHide.setOnClickListener(listener)
                mBinding.rlGift.visibility = View.VISIBLE
                mBinding.ivGiftHide.visibility = View.GONE
                context?.let {
                    GlideApp.with(it).load(floatGiftData.img)
                        .placeholder(mBinding.gifGift.drawable)
                        .error(R.drawable.lcs_pic_home_gift)
                        .into(mBinding.gifGift)
                }
                context?.let {
                    GlideApp.with(it).load(floatGiftData.img2)
                        .placeholder(mBinding.ivGiftHide.drawable)
                        .error(R.drawable.lcs_pic_home_gift_hide)
                        .into(mBinding.ivGiftHide)
                }
            }
        }else{
            mBinding.rlGift.visibility = View.GONE
            mBinding.ivGiftHide.visibility = View.GONE
        }
    }


    /**
     * 初始化控件
     */
    override fun initView() {
        // Both casts are non-null as casts, so they throw if the binding type or the fragment
        // found at fragment_top_banner differs.
        mBinding = binding as HomeFragmentMainBinding
        topBannerFragment = childFragmentManager.findFragmentById(R.id.fragment_top_banner) as LcsCommonBannerFragment

        // The header spans the status bar plus 58dp, and the search block's top margin is the
        // status bar plus 13dp, so both sit below the status bar.
        mBinding.lcsHomeContent.lcsHomeSearch.rlHeader.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(context) + ScreenUtil.dip2px(context, 58f).toInt())
        (mBinding.lcsHomeContent.lcsHomeSearch.llSearchBlock.layoutParams as ViewGroup.MarginLayoutParams).topMargin = (StatusBarUtil.getStatusBarHeight(context) + ScreenUtil.dip2px(context, 13f)).toInt()


        mBinding.lcsHomeContent.lcsHomeSearch.ivUserAvatar.setOnClickListener { v ->
            ModuleProtocolUtils.getCommonModuleProtocol(context).turn2MineActivity(context)
            val re: ReportEvent = ClickEvent()
            re.setEventName("首页_我的入口")
            re.report()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        mBinding.lcsHomeContent.lcsHomeSearch.rlSearch.setOnClickListener { v ->
            val bundle = Bundle()
            bundle.putString("source", "home")
            ModuleProtocolUtils.getBaseApp(context)!!.getCommonModuleProtocol().turntosearch(context, bundle)
            val re: ReportEvent = ClickEvent()
            re.setEventName("首页_搜索")
            re.report()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // The message screen opens only when isToLogin returns false, but the click is reported
        // either way, with the red dot's visibility as its description.
        mBinding.lcsHomeContent.lcsHomeSearch.ivMessage.setOnClickListener { v ->
            if (!ModuleProtocolUtils.isToLogin(context)) {
                ModuleProtocolUtils.getBaseApp(context)?.getCommonModuleProtocol()?.turntomsg(context)
                //点击是否有红点，布局中resource_id：tv_msg_notice 是否显示
            }
            val re: ReportEvent = ClickEvent()
            re.setEventName("首页_消息中心")
            re.setDescription(if (mBinding.lcsHomeContent.lcsHomeSearch.tvMsgNotice.visibility == View.VISIBLE) "有提醒" else "无提醒")
            re.setUid(ModuleProtocolUtils.getCommonModuleProtocol(context).getUID(context))
            re.report()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        topBannerFragment?.setBannerClickListener { entry ->
            //只埋了点击信息
            val re: ReportEvent = com.reporter.ClickEvent()
            re.setEventName("广告位点击")
            re.setTitle(entry?.title)
            re.setContentId("syl_banner_sytop")
            re.setDescription("首页顶部banner")
            re.report()
        }

        // Load more only calls super here; pulling down runs refreshData.
        mBinding.lcsRefreshLayout.setOnRefreshListener(object : SimpleMultiPurposeListener() {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                super.onLoadMore(refreshLayout)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
               refreshData()
            }
        })

        //礼物悬浮球关闭
        mBinding.ivGiftClose.setOnClickListener {v->
            lcsHomeVm.getFloatGiftData()?.takeIf { it.route != null }?.let {
                val re: ReportEvent = com.reporter.ClickEvent()
                re.setEventName("首页_悬浮入口_收起按钮")
                // The route's id is preferred; relation_id is used when id is null.
                val relationId = it.route?.id ?: it.route?.relation_id
                re.setContentId(relationId)
                re.setTitle(it.route?.title)
                re.report()
                mBinding.ivGiftClose.tag = true
                startHideGiftAnimation()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // Each scroll event hides the gift and restarts the timer, removing the pending runnable
        // first, so the gift returns only 2s after the last scroll event.
        mBinding.lcsHomeContent.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            val offsetLog = "verticalOffset=$scrollY : $oldScrollY"

            //2秒内不滑动，展示悬浮框
            if(mBinding.ivGiftClose.tag != true){
                if (lcsHomeVm.getFloatGiftData()?.route != null) {
                    //收起动画
                    setGiftAminStatus(false)
                    scrollHandler.removeCallbacks(scrollRunnable)
                    scrollHandler.postDelayed(scrollRunnable,2000)
                }
            }

            //处理搜索栏的背景色
            dealSearchUIAndAlpha(scrollY)

            //显示频道更新的信息
            activity?.let { lcsHomeVm.canShowChannelNotice(it, scrollY) }
        })
    }

    /**
     * 设置礼物动画显示
     */
    private fun setGiftAminStatus(needshow: Boolean) {
        // Repeated calls in one direction do nothing until the other direction runs. For example,
        // a burst of scroll events starts one hide animation, and the next show clears
        // isStartHideAnim.
        if(needshow){
            if(!isStartShowAnim){
                isStartShowAnim = true
                isStartHideAnim = false
                startShowGiftAnim()
            }
        }else{
            if(!isStartHideAnim){
                isStartHideAnim = true
                isStartShowAnim = false
                startHideGiftAnimation()
            }
        }
    }

    //收起动画
    private fun startHideGiftAnimation() {
        // The target offset is 104.5dp in px. It returns early when translationX, truncated to an
        // int, already equals it. The small image becomes visible only when the slide ends.
        mBinding.rlGift.animation?.cancel()
        val disX = ViewUtils.dp2px(104.5f)
        if (mBinding.rlGift.translationX.toInt() == disX) {
            return
        }
        mBinding.rlGift.animate().translationX(disX.toFloat()).setDuration(300).setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {}
            override fun onAnimationEnd(animation: Animator?) {
                mBinding.ivGiftHide.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationRepeat(animation: Animator?) {}
        }).start()
    }


    //显示动画
    private fun startShowGiftAnim() {
        mBinding.rlGift.animation?.cancel()
        // Returns early when already at 0. The small image is hidden as soon as the slide back
        // starts.
        if (mBinding.rlGift.translationX.toInt() == 0) {
            return
        }
        mBinding.rlGift.animate().translationX(0f).setDuration(300).setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                mBinding.ivGiftHide.visibility = View.INVISIBLE
            }

            override fun onAnimationEnd(animation: Animator?) {}
            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationRepeat(animation: Animator?) {}
        }).start()
    }

    override fun initViewModel() {
        lcsHomeVm = getActivityScopeViewModel(LcsHomeViewModel::class.java)
    }

    override fun onDestroyView() {
        // Removing scrollRunnable keeps it from touching mBinding after the view is gone.
        mBinding.lcsRefreshLayout.finishRefresh()
        mBinding.rlGift.animation?.cancel()
        scrollHandler.removeCallbacks(scrollRunnable)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        //隐藏掉频道更新信息
        lcsHomeVm?.canShowChannelNotice?.postValue(false)
    }

    /**
     * 监听刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: ApiEvent?) {
        // Type 305419896 reloads without the pull animation. Types 9000 and 9001 both refresh the
        // avatar and reload with isRefresh true.
        if (event?.type == 305419896) {
            refreshWithAnimator(false)
        }else if (event?.type == 9000) {
            dealLcsAvatar()
            loadAllData(true)
        }else if (event?.type == 9001) {
            dealLcsAvatar()
            loadAllData(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // 300000 ms is 5 minutes since the last loadAllData. The visit event below is reported on
        // every resume.
        if(System.currentTimeMillis() - timeStamp > 300000){
            loadAllData()
        }
        loadDiagnoseAnimation()

        val re: ReportEvent = com.reporter.PageVisitEvent()
        re.setEventName("首页tab访问")
        re.report()
    }


    //刷新数据并滚动到顶部
    private fun refreshData() {
        // Hides the error panel before loading, so setNetworkerror decides afresh if the new load
        // fails.
        mBinding.lcsHomeContent.layoutNetworkError.visibility = View.GONE
        loadAllData(true)
        mBinding.lcsHomeContent.scrollView.smoothScrollTo(0, 0)
    }

    fun refreshWithAnimator(needAnim: Boolean) {
        if (needAnim) {
            // The arguments are no delay, a 300 ms animation and a drag rate of 1; animationOnly
            // false lets the refresh listener fire, which calls refreshData.
            mBinding.lcsRefreshLayout.autoRefresh(0, 300, 1f, false)
        }else{
            refreshData()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Reports the same visit event as onResume, here whenever the fragment becomes visible to
        // the user.
        if (isVisibleToUser) {
            val re: ReportEvent = PageVisitEvent()
            re.setEventName("首页tab访问")
            re.report()
        }
    }

    private fun setNetworkerror() {
        var errorCache = ""
        // Any non-empty cached string keeps the error panel hidden, so cached content stays in
        // view after a failed load.
        errorCache = PrefUtil.get(context, "Cache_LcsHomeFragment", "") as String
        if (TextUtils.isEmpty(errorCache)) {
            mBinding.lcsHomeContent.layoutNetworkError.visibility = View.VISIBLE
        } else {
            mBinding.lcsHomeContent.layoutNetworkError.visibility = View.GONE
        }
    }

    /**
     * 是否可以下拉刷新
     */
    fun canPullRefresh():Boolean{
        // True only while the layout is idle, not during a pull, a refresh or a load more.
        return mBinding.lcsRefreshLayout.state == RefreshState.None
    }
}

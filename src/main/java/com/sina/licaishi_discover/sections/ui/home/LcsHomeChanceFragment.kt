/*
 * Shows the opportunity home tab, which hosts three child fragments declared in its layout:
 * entrances, hot events and strategies. On start, initData finds those children and sets up
 * pull-to-refresh and the search button. It then paints the JSON cached in preferences and
 * requests fresh data. Each network result passes through loadData's callback, where loadAllData
 * stores it as the next cache, and then to handleData, which shows, fills or hides each child. The
 * shared timeStamp makes onResume refetch only when the last request started more than five
 * minutes earlier.
 */
package com.sina.licaishi_discover.sections.ui.home

import android.os.Bundle
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import com.alibaba.fastjson.JSON
import com.reporter.ClickEvent
import com.reporter.PageVisitEvent
import com.reporter.ReportEvent
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.api.DiscoverApis
import com.sina.licaishi_discover.event.RefreshEvent
import com.sina.licaishi_discover.model.ChanceIndexModel
import com.sina.licaishi_discover.sections.utils.hide
import com.sina.licaishi_discover.sections.utils.show
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.ui.fragment.BaseFragment
import com.pelrezo.framework.network.volley.ApiEvent
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.PrefUtil
import com.pelrezo.framework.util.ToastUtil2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页-机会
 */
class LcsHomeChanceFragment : BaseFragment() {
    /**
     * Reset at the start of every loadAllData; onResume measures elapsed time against it.
     */
    private var timeStamp: Long = System.currentTimeMillis()
    private var isFirst = true
    private var enterFragment: LcsChanceEnterFragment? = null
    private var hotTuyereFragment: LcsChanceHotTuyereFragment? = null
    private var chanceStrategyFragment: LcsChanceStrategyFragment? = null

    /**
     * @param isCache 是否加载缓存，缓存不刷新热点数据
     */
    private fun handleData(indexModel: ChanceIndexModel, isCache: Boolean = false) {
        // Results can arrive after the host activity is gone, so nothing touches the child
        // fragments then.
        if (activity == null || activity?.isDestroyed == true || activity?.isFinishing == true) {
            return
        }

        //入口
        if (indexModel.entrance?.isNotEmpty() == true) {
            enterFragment?.refresh(indexModel.entrance)
            enterFragment?.show()
        } else {
            enterFragment?.hide()
        }
        //策略模块
        if (indexModel.strategy?.isNotEmpty() == true) {
            chanceStrategyFragment?.updateData(indexModel.strategy)
            chanceStrategyFragment?.show()
        } else {
            chanceStrategyFragment?.hide()
        }
        //热点事件
        if (isCache) return
        hotTuyereFragment?.reloadData()
    }

    private fun initFragments() {
        // The casts throw if the layout lacks these fragments; initData runs this first so
        // handleData finds them set.
        enterFragment =
            this.childFragmentManager.findFragmentById(R.id.fragment_enter) as LcsChanceEnterFragment
        hotTuyereFragment =
            this.childFragmentManager.findFragmentById(R.id.fragment_hot_tuyere) as LcsChanceHotTuyereFragment
        chanceStrategyFragment =
            this.childFragmentManager.findFragmentById(R.id.fragment_chance_strategy) as LcsChanceStrategyFragment
    }

    fun setRefreshFlag() {}

    private fun initView() {
        view?.findViewById<LcsRefreshLayout>(R.id.lcs_refresh_layout)?.setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData()
            }
        })
        view?.findViewById<ImageView>(R.id.iv_search)?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("source", "chance")
            ModuleProtocolUtils.getBaseApp(context)!!.commonModuleProtocol.turntosearch(context, bundle)
            val reportEvent: ReportEvent = ClickEvent()
            reportEvent.setEventName("机会_搜索")
            reportEvent.report()
        }
    }

    /**
     * A failed fetch calls back with null, so the previous cache stays in place; only successful
     * models overwrite it.
     */
    private fun loadAllData(isRefresh: Boolean = false) {
        timeStamp = System.currentTimeMillis()
        loadData(isRefresh = isRefresh) {
            if (it != null) {
                PrefUtil.put(context, "Cache_LcsChanceFragment", JSON.toJSONString(it))
            }
        }
    }

    //加载数据
    fun loadData(activityId:String? = null,isRefresh: Boolean = false,jumpId:String? = null, callback: ((ChanceIndexModel?) -> Unit)? = null) {
        // On both success and failure the spinner stops and completion events are posted. On
        // success the caller's callback runs before handleData.
        val responseCallback = object : ResponseCallback<ChanceIndexModel>() {
            override fun onSuccess(homeIndexModel: ChanceIndexModel?) {
                if (context == null || (activity?.isDestroyed == true || activity?.isFinishing == true)) {
                    return
                }
                // The success toast appears only for refreshes the user or an event asked for, not
                // for silent loads.
                if (isRefresh) {
                    ToastUtil2.showRefreshSuccess()
                }
                callback?.invoke(homeIndexModel)
                view?.findViewById<LcsRefreshLayout>(R.id.lcs_refresh_layout)?.finishRefresh()
                EventBus.getDefault().post("ChanceRefreshComplete")
                EventBus.getDefault().post(RefreshEvent(false))
                homeIndexModel?.let { handleData(it) }
            }

            override fun onFailure(code: Int, msg: String?) {
                if (context == null) {
                    return
                }
                // The failure toast is suppressed while the fragment is not at least started.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    ToastUtil2.showLoadFailed(context)
                }
                callback?.invoke(null)
                EventBus.getDefault().post(RefreshEvent(false))
                EventBus.getDefault().post("ChanceRefreshComplete")
                view?.findViewById<LcsRefreshLayout>(R.id.lcs_refresh_layout)?.finishRefresh()
            }
        }

        if (context == null || (activity?.isDestroyed == true || activity?.isFinishing == true)) {
            return
        }
        DiscoverApis.getChanceData(activity, responseCallback)
    }

    private fun refreshData() {
        // Scrolls back to the top before reloading so the refreshed modules start in view.
        view?.findViewById<NestedScrollView>(R.id.scroll_view)?.smoothScrollTo(0, 0)
        loadAllData(true)
    }

    fun refreshWithAnimator(showAnim: Boolean) {
        if (showAnim) {
            // With animation, the layout starts its own refresh, which reaches refreshData through
            // the onRefresh listener set in initView.
            view?.findViewById<LcsRefreshLayout>(R.id.lcs_refresh_layout)?.autoRefresh(0, 300, 1f, false)
        } else {
            refreshData()
        }
    }

    private fun renderCache() {
        try {
            // With nothing stored the default "{}" parses to a model with no entrance or strategy,
            // so both children are hidden until the network answers.
            val cacheString = PrefUtil.get(context, "Cache_LcsChanceFragment", "{}") as String
            val indexModel = JSON.parseObject<ChanceIndexModel>(cacheString, ChanceIndexModel::class.java)
            handleData(indexModel, isCache = true)
        } catch (e: Exception) {
            e.printStackTrace()
            "缓存数据解析异常：" + e
        }
    }

    override fun getContentViewLayoutId() = R.layout.home_fragment_chance

    /**
     * The order matters: children must be bound before the cache is painted, and the cache must be
     * painted before the network result replaces it.
     */
    override fun initData() {
        initFragments()
        initView()
        renderCache()
        loadAllData()
    }

    override fun reloadData() {
        loadAllData()
    }

    override fun onResume() {
        super.onResume()
        // Example: data loaded at 10:00 and the tab resumed at 10:06 gives more than 300000 ms, so
        // it refetches; a resume at 10:03 does not.
        if (System.currentTimeMillis() - timeStamp > 300000) loadAllData()
        isFirst = false
        val reportEvent: ReportEvent = PageVisitEvent()
        reportEvent.setEventName("机会tab访问")
        reportEvent.report()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * A page visit is reported both here and in onResume.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            val reportEvent: ReportEvent = PageVisitEvent()
            reportEvent.setEventName("机会tab访问")
            reportEvent.report()
        }
    }

    override fun onDestroyView() {
        // Stops any running spinner before the view hierarchy goes away.
        view?.findViewById<LcsRefreshLayout>(R.id.lcs_refresh_layout)?.finishRefresh()
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: ApiEvent?) {
        when {
            // One event code refreshes quietly after scrolling to the top; the other two reload
            // with the refresh-success toast.
            event?.getCode() == 305419896 -> refreshWithAnimator(false)
            event?.getCode() == 9000 -> loadAllData(true)
            event?.getCode() == 9001 -> loadAllData(true)
        }
    }
}

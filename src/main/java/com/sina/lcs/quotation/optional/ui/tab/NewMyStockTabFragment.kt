/*
 * Shows the user's stock watchlist groups as a TabLayout of group tabs tied to a ViewPager of
 * NewMyStockListFragment pages, one page per group whose is_hide is "0". Group lists come from a
 * network fetch (loadData) or from the add-group call, are written to local storage, and
 * reloadTabData reads them back from that cache to rebuild tabs and pages, reusing page fragments
 * whose group id still matches. Tab clicks and page swipes keep each other in step through
 * curSelectedPage. EventBus messages, received from onCreate until onDetach, trigger refetches,
 * cache rebuilds or page jumps. On resume an orientation listener starts, and a delayed runnable
 * walks a chain of one-time guide popups.
 */
package com.sina.lcs.quotation.optional.ui.tab

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.alibaba.fastjson.JSON
import com.google.android.material.tabs.TabLayout
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.reporter.PageVisitEvent
import com.reporter.ReportEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.sina.lcs.aquote.event.RefreshTabEvent
import com.sina.lcs.aquote.utils.AppUtil
import com.sina.lcs.getMyStockTabTitleJson
import com.sina.lcs.popupwindow.MyStockFunctionGuidePopupWindow
import com.sina.lcs.popupwindow.MyStockMoreFunctionGuidePopupWindow
import com.sina.lcs.popupwindow.MyStockMoreOptionalPopupWindow
import com.sina.lcs.quotation.LandscapeNewMyStockListActivity
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.MGroupModel
import com.sina.lcs.quotation.optional.DateUtil
import com.sina.lcs.quotation.optional.SPUtil
import com.sina.lcs.quotation.optional.api.OptionalApi
import com.sina.lcs.quotation.optional.dialog.OptionDialogUtil
import com.sina.lcs.quotation.optional.net.APIClient
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.lcs.quotation.util.SpUtils
import com.sina.lcs.setMyStockGroupJson
import com.sina.lcs.setMyStockTabTitleJson
import com.sina.licaishi.commonuilib.dialog.CenterEditLimitDialog
import com.sina.licaishi.commonuilib.dialog.DialogUtil
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.pelrezo.framework.network.DataWrapper
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import com.pelrezo.framework.network.httpserver.DataCallback
import com.pelrezo.framework.network.httpserver.DataViewModel
import com.pelrezo.framework.network.httpserver.Domain
import com.pelrezo.framework.network.volley.ApiEvent
import com.pelrezo.framework.network.volley.ResponseCallback

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Lifecycle overrides wrap their super calls in tracing and analytics session calls, and the root
 * view is inflated once and kept across view recreations.
 */
@NBSInstrumented
class NewMyStockTabFragment : Fragment() {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Posted on rootView 100 ms after each resume and removed in onPause, so the guide chain only
     * starts if the fragment stays resumed that long.
     */
    private val guideRunnable = Runnable {
        showMoreFunctionGuideIfNeed()
    }

    /**
     * Inflated once in onCreateView and handed back on later view recreations, so tabs and
     * listeners already attached to it survive.
     */
    private var rootView: View? = null

    /**
     * Filled from saved state, from an ApiEvent with code 10100, or by setGroupModel;
     * getCurrentGroupModel falls back to a default when it is still null.
     */
    private var group: MGroupModel? = null

    //是否是第一次初始化数据
    private var isInit = true

    //持有的fragment列表
    private var fragmentList = ArrayList<Fragment>()

    /**
     * Index of the shown page; reset to 0 by every reloadTabData, updated by onPageSelected and by
     * RefreshTabEvent type 4, and read by scrollToTop, showRotateGuide and getCurShowViewPage.
     */
    private var curSelectedPage = 0

    /**
     * Built on the first reloadTabData around the same fragmentList instance, so later reloads
     * refill that list in place and only call notifyDataSetChanged.
     */
    private var adapter: MyTabFragmentAdapter? = null

    /**
     * Any open instance is dismissed before a new one is built on each more-button click, and
     * again in onDestroyView.
     */
    private var mMoreOptionalPopupwindow: com.sina.lcs.popupwindow.MyStockMoreOptionalPopupWindow? = null  //更多操作PopupWindow

    /**
     * Created on the first resume with the view pager present at that moment; enabled in onResume
     * and disabled in onPause.
     */
    private var myOrientationListener: MyOrientationListener? = null  //监听横竖屏

    /**
     * Created lazily once and kept, so a repeated call reuses this window rather than opening a
     * second one.
     */
    private var FunctionGuidePopupwindow: com.sina.lcs.popupwindow.MyStockFunctionGuidePopupWindow? = null

    /**
     * Same lazy single instance as the first guide; it is also dismissed in onPause.
     */
    private var mMoreFunctionGuidePopupwindow: com.sina.lcs.popupwindow.MyStockMoreFunctionGuidePopupWindow? = null

    /**
     * Handed to every page built in reloadTabData and pushed to existing pages by
     * updateChannelInfo.
     */
    private var mChannelInfo: String? = null

    /**
     * State-saving pager adapter that reads the list it is given directly, without copying it.
     */
    private class MyTabFragmentAdapter(
        childFragmentManager: FragmentManager,
        var fragmentList: ArrayList<Fragment>
    ) : FragmentStatePagerAdapter(childFragmentManager) {
        /**
         * Returns the live list, so callers see whatever the latest reloadTabData put there.
         */
        fun getAdapterFragments(): ArrayList<Fragment> {
            return fragmentList
        }

        override fun getCount(): Int {
            return fragmentList.size
        }

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        /**
         * Returning POSITION_NONE for every page makes notifyDataSetChanged drop and re-request
         * all pages, so a reload that removes or reorders groups never leaves old fragments at
         * stale positions.
         */
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }
    }

    companion object {
        private const val TAG = "MyStockTabFragmentLog"
        /**
         * Bundle key under which onSaveInstanceState stores group and onCreateView reads it back.
         */
        private const val GROUP_MODEL = "group_model"
    }

    /**
     * 清除前一天产生的悬浮球显示数据
     * */
    private fun clearLastSpLabel() {
        // Both keys are the prefix plus DateUtil.getYesterday(), so only the previous day's
        // entries are removed; runs once per onViewCreated.
        SPUtil.remove("option_float_hide" + DateUtil.getYesterday())
        SPUtil.remove("option_float_click_count" + DateUtil.getYesterday())
    }


    /**
     * Selected tabs get dark bold 22sp text and a visible indicator; unselected ones get grey
     * regular 16sp text and no indicator. A null view or a missing child id is skipped.
     */
    private fun dealTabSelectedStatus(customView: View?, isSelected: Boolean) {
        customView?.findViewById<TextView>(R.id.tabName)?.let {
            if (isSelected) {
                it.setTextColor(Color.parseColor("#0E1B34"))
                it.textSize = 22F
                it.typeface = Typeface.DEFAULT_BOLD
            } else {
                it.setTextColor(Color.parseColor("#77808F"))
                it.textSize = 16F
                it.typeface = Typeface.DEFAULT
            }
        }

        customView?.findViewById<TextView>(R.id.tabIndicator)?.let {
            it.visibility = if (isSelected) View.VISIBLE else View.GONE
        }
    }

    /**
     * 获取自选股的分组列表，分组信息
     */
    private var myStockGroupInfo: ArrayList<MGroupModel>? = null
    /**
     * Working list filled by loadData and addStockGroup before it is cached; reloadTabData does
     * not read it but uses the cached copy.
     */
    private var mGroupList = ArrayList<MGroupModel>()

    /**
     * 从本地缓存读取分组信息
     */
    private fun getStockGroupInfo(): ArrayList<MGroupModel>? {
        // If parsing throws, the exception is swallowed and myStockGroupInfo keeps its previous
        // value, so a bad cache returns the last good parse, or null if none ever succeeded.
        val jsonString = getMyStockTabTitleJson(activity, null)
        try {
            myStockGroupInfo = JSON.parseArray(jsonString, MGroupModel::class.java) as ArrayList<MGroupModel>?
        } catch (e: Exception) {
        }
        return myStockGroupInfo
    }

    /**
     * Starts a network refresh; called from onViewCreated and for ApiEvent codes 9000 and 9001.
     */
    private fun initData() {
        loadData()
    }

    private fun loadData() {
        // Both callbacks end the same way: write mGroupList to two local caches, then call
        // reloadTabData, which reads the title cache back. The writes must come first or the
        // rebuild would show the old groups.
        DataViewModel.build(this)
            .loadAutoSwitchThread(
                ApiClientFactory.create(APIClient::class.java, Domain.APP).getNewStockGroupList(),
                object :
                    DataCallback<ArrayList<MGroupModel>, DataWrapper<ArrayList<MGroupModel>>>() {
                    // On an empty or missing response the list is replaced by a default group with
                    // id "-1".
                    override fun onSuccess(data: DataWrapper<ArrayList<MGroupModel>>?) {
                        if (data == null || data.data == null || data.data.size < 1) {
                            mGroupList.clear()
                            val groupModel = MGroupModel()
                            groupModel.group_id = "-1"
                            groupModel.group_name = "我的自选"
                            mGroupList.add(groupModel)
                        } else {
                            if (data.data != null) {
                                mGroupList.clear()
                                mGroupList.addAll(data.data)
                            }
                        }
                        // reloadTabData builds from this JSON string, not from mGroupList
                        // directly.
                        setMyStockTabTitleJson(context, null, JSON.toJSONString(mGroupList))
                        setMyStockGroupJson(context, null, mGroupList)
                        reloadTabData()
                    }

                    override fun onError(errCode: Int, errMsg: String?) {
                        // On failure the previous groups are kept and cached again; only an empty
                        // list gets the default group, so a failed first load still shows one tab.
                        if (mGroupList.isEmpty()) {
                            val groupModel = MGroupModel()
                            groupModel.group_id = "-1"
                            groupModel.group_name = "我的自选"
                            mGroupList.add(groupModel)
                        }
                        setMyStockTabTitleJson(context, null, JSON.toJSONString(mGroupList))
                        setMyStockGroupJson(context, null, mGroupList)
                        reloadTabData()
                    }

                })

    }

    /**
     * 将当前分组列表滚动到顶部
     * @param showAnim 是否展示动画
     */
    fun onTabRefresh(showAnim: Boolean = true) {
        // 仅在Fragment显示时，将pageAdapter中的fragment滚动到顶部
        if (context != null) {
            // When the fragment is not visible nothing happens, not even the completion event that
            // scrollToTop can post.
            if (this.isVisible) {
                scrollToTop(showAnim)
            }
        }
    }

    /**
     * 重新加载数据
     */
    private fun reloadTabData() {
        // Local list read from the cache; it shadows the field of the same name.
        val mGroupList = getStockGroupInfo()
        val localFragmentList = ArrayList<Fragment>()
        val tabArray = ArrayList<MGroupModel>()
        // A null or empty cache leaves no tabs and no pages.
        if (mGroupList != null && mGroupList.size > 0) {
            tabArray.addAll(mGroupList)
        }

        // Needs the fragment's view; the !! throws when it is null. All tabs are removed before
        // the rebuild so none are duplicated.
        view?.findViewById<TabLayout>(R.id.tabLayout)!!.removeAllTabs()
        for (index in 0 until tabArray.size) {
            val model = tabArray[index]
            // handle tab layout
            // 如果分组信息为展示状态，则添加对应的tabLayout
            if (TextUtils.equals(model.is_hide, "0")) {
                val newTab = view?.findViewById<TabLayout>(R.id.tabLayout)!!.newTab()
                val customView =
                    LayoutInflater.from(context).inflate(
                        R.layout.lcs_quotation_stock_group_tab,
                        view?.findViewById(R.id.tabLayout),
                        false
                    )
                customView.findViewById<TextView>(R.id.tabName).text = model.group_name
                newTab.customView = customView

                // The first visible group's tab is added already selected and styled as selected;
                // all later tabs start unselected.
                if (view?.findViewById<TabLayout>(R.id.tabLayout)!!.tabCount == 0) {
                    dealTabSelectedStatus(customView, true)
                    //TabLayout选中
                    view?.findViewById<TabLayout>(R.id.tabLayout)!!.addTab(newTab, true)
                } else {
                    dealTabSelectedStatus(customView, false)
                    view?.findViewById<TabLayout>(R.id.tabLayout)!!.addTab(newTab, false)
                }
            }
            // handle viewpager
            var foundFragment = false
            // An existing page with the same group id is reused so it keeps its state; for example
            // groups [A, B] reloaded as [B, C] keep B's fragment, build a new one for C and drop
            // A's.
            for (fragment in fragmentList) {
                if (fragment is NewMyStockListFragment && TextUtils.equals(
                        model.is_hide,
                        "0"
                    ) && TextUtils.equals(model.group_id, fragment.getGroupId())
                ) {
                    localFragmentList.add(fragment)
                    foundFragment = true
                    break
                }
            }
            if (!foundFragment && TextUtils.equals(model.is_hide, "0")) {
                // Each new page gets the channel info and its group id and name before it is added
                // to the list.
                val newFragment = NewMyStockListFragment.build(0)
                newFragment?.setChannelInfo(mChannelInfo)
                newFragment?.setGroupId(model.group_id);
                newFragment?.setGroupName(model.group_name);
                newFragment?.let {
                    localFragmentList.add(it)
                }
            }
        }

        // The index passed is the page's position among visible groups, which equals its tab
        // position.
        for (index in 0 until localFragmentList.size) {
            val fragment = localFragmentList[index]
            if (fragment is NewMyStockListFragment) {
                fragment.setViewPageIndex(index)
            }
        }
        // Every rebuild goes back to the first page.
        curSelectedPage = 0
        //更新本地的数据集合
        fragmentList.clear()
        fragmentList.addAll(localFragmentList)
        // Later rebuilds only notify, and POSITION_NONE makes the pager request each page again
        // from the refilled list.
        if (adapter == null) {
            adapter =
                MyTabFragmentAdapter(childFragmentManager, fragmentList)
            view?.findViewById<ViewPager>(R.id.viewpager)!!.adapter = adapter
        } else {
            adapter?.notifyDataSetChanged()
        }
        view?.findViewById<ViewPager>(R.id.viewpager)!!.currentItem = curSelectedPage
        // With saving disabled the pager does not restore its own position, so the reset to page 0
        // holds after recreation.
        view?.findViewById<ViewPager>(R.id.viewpager)!!.isSaveEnabled = false
        //装载完毕后,判断下状态栏显示处理
        if (isInit) {
            isInit = false
            StatusBarUtil.setPaddingSmart(context, view)
        }
        // Hides the loading layout once the tabs and pages exist.
        disProgress()
    }

    /**
     * 将当前页滚动到顶部，无法滚动时通知刷新完成
     */
    private fun scrollToTop(showAnim: Boolean) {
        var scrollComplete = false
        // Only a list fragment at a valid index can scroll; if the index is out of range or the
        // page is another type, the string event is posted so subscribers still get a completion
        // signal.
        if (curSelectedPage >= 0 && curSelectedPage < fragmentList.size) {
            val fragment = fragmentList[curSelectedPage]
            if (fragment is NewMyStockListFragment) {
                fragment.scrollToTop(showAnim)
                scrollComplete = true
            }
        }

        if (!scrollComplete) {
            EventBus.getDefault().post("OptionRefreshComplete")
        }
    }

    private fun setViewListener() {

        // A tab click moves the pager with a smooth scroll, restyles the tab, and then sends a
        // click event labelled with the tab's group name.
        view?.findViewById<TabLayout>(R.id.tabLayout)!!.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            @SensorsDataInstrumented
            override fun onTabSelected(p0: TabLayout.Tab?) {
                p0?.let { tab ->
                    tab.customView?.let {
                        view?.findViewById<ViewPager>(R.id.viewpager)!!.setCurrentItem(tab.position, true)
                        //先更改界面样式，再提交事件
                        dealTabSelectedStatus(it, true)
                        val groupName = it.findViewById<TextView>(R.id.tabName).text
                        (groupName?.toString() ?: "").let { label ->
                            ClickEvent().apply {
                                setEventName("自选-分组tab点击")
                                setLabel(label)
                            }.send()
                        }
                    }
                }
                // Passes the selection to the analytics helper, including when the tab is null.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, p0)
            }

            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

            // Restores the unselected style on the tab that lost selection.
            override fun onTabUnselected(p0: TabLayout.Tab?) {
                p0?.let {
                    it.customView?.let {
                        dealTabSelectedStatus(it, false)
                    }
                }
            }

        })

        // Clearing first keeps repeated setViewListener calls on the reused root view from
        // stacking page listeners.
        view?.findViewById<ViewPager>(R.id.viewpager)!!.clearOnPageChangeListeners()
        view?.findViewById<ViewPager>(R.id.viewpager)!!.addOnPageChangeListener(onPageChangeCallback)

        // The add-group dialog opens only when isToLogin returns false; it caps input at 10
        // characters.
        view?.findViewById<ImageView>(R.id.ivAdd)!!.setOnClickListener {
            if (!QuotationHelper.getInstance().getNavigator().isToLogin(context)) {
                DialogUtil.showCenterLimitedEditDialog(
                    context, "请输入分组名称", "最多输入10个字",
                    "", 10, object : DialogUtil.EditLimitDialogCallback {
                        override fun sure(
                            dialog: CenterEditLimitDialog?,
                            editText: EditText?,
                            view: View?, groupName: String?
                        ) {
                            // An empty name leaves the dialog open; the confirm event is reported
                            // in both cases.
                            if (!TextUtils.isEmpty(groupName)) {
                                addStockGroup(groupName ?: "");
                                dialog?.dismiss();
                            }
                            val event = ReportEvent()
                            event.setEventName("自选-创建分组弹窗-确定")
                            EventReporter.report(event)
                        }

                        override fun cancel(view: View?) {
                            val event = ReportEvent()
                            event.setEventName("自选-创建分组弹窗-取消")
                            EventReporter.report(event)
                        }

                    })
            }

            // The click event is reported whether or not the dialog was shown.
            val clickEvent = ReportEvent()
            clickEvent.setEventName("自选-创建分组点击")
            EventReporter.report(clickEvent)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Opens the more-actions popup for the group of the current page.
        view?.findViewById<ImageView>(R.id.ivMore)!!.setOnClickListener {
            //更多按钮，展示更多操作弹窗
            if (isAdded && activity != null && !activity!!.isFinishing && !activity!!.isDestroyed) {
                if (mMoreOptionalPopupwindow != null) {
                    mMoreOptionalPopupwindow?.dismiss()
                }
                val groupId: String
                val groupName: String
                val mFragments = (view?.findViewById<ViewPager>(R.id.viewpager)!!.adapter as? MyTabFragmentAdapter)?.getAdapterFragments();
                val currentItem = view?.findViewById<ViewPager>(R.id.viewpager)!!.currentItem
                // With no pages, or an index outside the adapter's list, no popup is shown, but
                // the click is still reported.
                if (currentItem >= 0 && currentItem < mFragments?.size ?: 0) {
                    val fragments = mFragments?.get(currentItem)
                    if (fragments is NewMyStockListFragment) {
                        groupId = fragments.getGroupId();
                        groupName = fragments.getGroupName()
                    } else {
                        // When the current page is not a list fragment, the group of the second
                        // page is used instead.
                        val fragments = mFragments?.get(1)
                        groupId = (fragments as NewMyStockListFragment).getGroupId();
                        groupName = fragments.getGroupName()
                    }

                    // The popup is built only when a context exists; it gets the group and the
                    // more button as its anchor and is shown at the top of the root view.
                    mMoreOptionalPopupwindow = context?.let { it1 ->
                        MyStockMoreOptionalPopupWindow(
                            it1,
                            groupId,
                            groupName,
                            view?.findViewById(R.id.ivMore)!!
                        )
                    }
                    mMoreOptionalPopupwindow?.showAtLocation(view, Gravity.TOP, 0, 0)
                }
            }

            val clickEvent = ReportEvent()
            clickEvent.setEventName("自选-汉堡菜单点击")
            EventReporter.report(clickEvent)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Reports a search click and opens the search home screen.
        view?.findViewById<ImageView>(R.id.ivSearch)!!.setOnClickListener {
            //搜索入口
            ClickEvent().apply {
                setEventName("自选_搜索")
            }.send()
            AppUtil.turnToSearchHomeActivity(context)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    //ViewPager onPageChangeCallback
    private val onPageChangeCallback = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        // A page change selects the matching tab and stores the index whenever it differs from
        // curSelectedPage; swipes update the tab strip this way, and the tab listener's
        // setCurrentItem ends up here too.
        override fun onPageSelected(position: Int) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this)
            if (position != curSelectedPage) {
                view?.findViewById<TabLayout>(R.id.tabLayout)?.getTabAt(position)?.select()
                curSelectedPage = position
            }
            NBSActionInstrumentation.onPageSelectedExit()
        }
    }

    /**
     * 显示功能引导气泡，已展示过则显示下一个引导
     */
    private fun showMoreFunctionGuideIfNeed() {
        // First of three guides shown in order: this function guide, then the more-function guide,
        // then the current page's rotate guide. Each popup shows until dismissed, and dismissing
        // stores its flag and moves to the next; a step whose flag is already set is skipped.
        if (context != null) {
            val isShowed = SpUtils.getParam(context, "new_my_stock_function_guide", false)
            // A stored value that is not a Boolean stops the chain here.
            if (isShowed is Boolean) {
                if (!isShowed) {
                    // The dismiss listener is attached only when the window is first created, so
                    // it runs once per dismissal of this single instance.
                    if (FunctionGuidePopupwindow == null) {
                        FunctionGuidePopupwindow = MyStockFunctionGuidePopupWindow(
                            context!!,
                            view?.findViewById(R.id.ivMore)!!
                        )
                        FunctionGuidePopupwindow?.setOnDismissListener {
                            SpUtils.setParam(
                                context,
                                "new_my_stock_function_guide",
                                true
                            );//存值
                            showNextGuide()
                        }
                    }
                    // A window that is already showing is not shown again.
                    if (FunctionGuidePopupwindow != null && !FunctionGuidePopupwindow!!.isShowing) {
                        FunctionGuidePopupwindow?.showAtLocation(view, Gravity.TOP, 0, 0)
                    }
                } else {
                    showNextGuide()
                }
            }
        }
    }

    /**
     * Second guide; it uses its own stored key and continues to showRotateGuide on dismissal or
     * when already shown.
     */
    private fun showNextGuide() {
        if (context != null) {
            val isShowed = SpUtils.getParam(context, "new_my_stock_more_function_guide", false)
            if (isShowed is Boolean) {
                if (!isShowed) {
                    if (mMoreFunctionGuidePopupwindow == null) {
                        mMoreFunctionGuidePopupwindow = MyStockMoreFunctionGuidePopupWindow(
                            context!!,
                            view?.findViewById(R.id.ivMore)!!
                        )
                        mMoreFunctionGuidePopupwindow?.setOnDismissListener {
                            SpUtils.setParam(
                                context,
                                "new_my_stock_more_function_guide",
                                true
                            )//存值
                            showRotateGuide()
                        }
                    }
                    if (mMoreFunctionGuidePopupwindow != null && !mMoreFunctionGuidePopupwindow!!.isShowing) {
                        mMoreFunctionGuidePopupwindow?.showAtLocation(view, Gravity.TOP, 0, 0)
                    }
                } else {
                    showRotateGuide()
                }
            }
        }
    }

    /**
     * Passes the rotate guide to the current page if that page is a list fragment; once both flags
     * are set, every resume ends here.
     */
    private fun showRotateGuide() {
        if (curSelectedPage >= 0 && curSelectedPage < fragmentList.size) {
            val fragment = fragmentList[curSelectedPage]
            if (fragment is NewMyStockListFragment) {
                fragment.showRotateGuide()
            }
        }
    }

    /**
     * Creates a group on the server; a failure shows the server message in an error dialog.
     */
    fun addStockGroup(groupName: String) {
        OptionalApi.addStockGroup(
            "NewMyStockTabFragment", activity, groupName,
            object : ResponseCallback<List<MGroupModel>>() {
                override fun onFailure(errorCode: Int, message: String) {
                    OptionDialogUtil.showErrorDialog(message)
                }

                // A successful response carries the full group list, which replaces the local one;
                // an empty response replaces it with the default group instead.
                override fun onSuccess(data: List<MGroupModel>?) {
                    // The response replaces the local list entirely; an empty or null response
                    // leaves only the default group.
                    if (data == null || data.isEmpty()) {
                        mGroupList.clear()
                        val groupModel = MGroupModel()
                        groupModel.group_id = "-1"
                        groupModel.group_name = "我的自选"
                        mGroupList.add(groupModel)
                    } else {
                        mGroupList.clear()
                        mGroupList.addAll(data)
                    }
                    // Both caches are written before reloadTabData reads the title cache back.
                    setMyStockGroupJson(context, null, mGroupList)
                    setMyStockTabTitleJson(context, null, JSON.toJSONString(mGroupList))
                    reloadTabData()
                }
            })
    }

    /**
     * 隐藏加载进度视图mLottieLayout
     */
    fun disProgress() {
        // Writes GONE only when the layout is not already hidden; a null view or missing layout
        // does nothing.
        if (view?.findViewById<LinearLayout>(R.id.mLottieLayout)?.visibility != View.GONE) {
            view?.findViewById<LinearLayout>(R.id.mLottieLayout)?.visibility = View.GONE
        }
    }

    /**
     * Index of the page last selected through a swipe, a tab click or a RefreshTabEvent.
     */
    fun getCurShowViewPage(): Int{
        return curSelectedPage
    }

    /**
     * Never returns null; without a stored group it keeps and returns a default group whose id is
     * "-1".
     */
    fun getCurrentGroupModel(): MGroupModel? {
        if (group == null) {
            group =
                MGroupModel("-1", "我的自选")
        }
        return group
    }


    /**
     * Registers with EventBus here and unregisters in onDetach, so events keep arriving while the
     * view is destroyed; the handler must check view where it needs one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(NewMyStockTabFragment::class.java.name)
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        NBSFragmentSession.fragmentOnCreateEnd(NewMyStockTabFragment::class.java.name);
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses the more-actions popup so it does not outlive the view it is anchored to.
        if (mMoreOptionalPopupwindow != null) mMoreOptionalPopupwindow?.dismiss()
    }

    /**
     * Ends EventBus delivery, matching the registration in onCreate.
     */
    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this);
    }

    fun setGroupModel(mGroupModel: MGroupModel) {
        group = mGroupModel
    }

    /**
     * Delivered on the main thread. ApiEvent codes 9000 and 9001 both refetch groups, and 10100
     * stores a group model; RefreshTabEvent type 2 rebuilds from the cache only while a view
     * exists, type 3 refetches, and type 4 jumps to a page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any) {
        if (event is ApiEvent) {
            if (9001 == event.code) {
                initData();
            } else if (9000 == event.code) {
                initData();
            } else if (10100 == event.code && event.data != null && event.data is MGroupModel) {
                setGroupModel(event.data as MGroupModel)
            }
        } else if (event is RefreshTabEvent) {
            if (event.type == 2) {
                if (view != null) reloadTabData()
            } else if (event.type == 3) {
                loadData()
            } else if (event.type == 4) {
                val selectPosition = event.position
                // A position of -1 leaves the current page unchanged.
                if (selectPosition == -1) return
                curSelectedPage = selectPosition
                view?.findViewById<ViewPager>(R.id.viewpager)?.let {
                    it.currentItem = curSelectedPage
                }
                view?.findViewById<TabLayout>(R.id.tabLayout)?.let {
                    // Tab selection is posted, so it runs on a later main-thread pass, after the
                    // pager's current item has already been set.
                    it.post {
                        view?.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(curSelectedPage)
                            ?.select();
                    }
                }
            }
        }
    }

    /**
     * Only the fragment-and-pager constructor sets both fields; with either other constructor
     * onOrientationChanged returns at once.
     */
    class MyOrientationListener : OrientationEventListener {

        private var fragment: NewMyStockTabFragment? = null
        private var viewPager: ViewPager? = null

        constructor(context: Context?) : super(context) {

        }

        constructor(context: Context?, rate: Int) : super(context, rate)


        constructor(fragmentActivity: NewMyStockTabFragment, viewPager: ViewPager) : super(fragmentActivity.activity) {
            fragment = fragmentActivity
            this.viewPager = viewPager
        }

        /**
         * Opens the landscape list when the device is tilted sideways, auto-rotate is on and the
         * configuration is not already landscape. For example 270 falls in (225, 315) and 90 in
         * (45, 135), so both launch, while 0, 180 or the unknown value -1 do nothing.
         */
        override fun onOrientationChanged(orientation: Int) {
            if (null == fragment || null == viewPager) {
                return
            }
            val screenOrientation = fragment!!.resources.configuration.orientation
            // Reads the system auto-rotate setting, treating a missing value as 0 (off).
            val setting =
                Settings.System.getInt(fragment!!.activity?.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0)
            if (setting != 1) {
                // 未开启自动旋转时不处理
                return
            }
            val curSelected = viewPager?.currentItem

            val mFragments = (viewPager!!.adapter as? MyTabFragmentAdapter)?.getAdapterFragments();
            // Returns when the pager's index lies outside the adapter's list.
            if (curSelected!! < 0 || curSelected!! >= mFragments?.size ?: 0) {
                return
            }
            val listFragment = mFragments?.get(curSelected!!)

            if (listFragment is NewMyStockListFragment) {
                val groupId = listFragment.getGroupId()
                val groupName = if (listFragment is NewMyStockListFragment) {
                    listFragment.getGroupName()
                } else if (1 < (mFragments?.size ?: 0)) {
                    (mFragments?.get(1) as? NewMyStockListFragment)?.getGroupName()
                } else {
                    "我的自选"
                }
                // The landscape screen gets the current page's group id and name as extras.
                val intent = Intent(fragment?.context, LandscapeNewMyStockListActivity::class.java)
                intent.putExtra("groupId", groupId)
                intent.putExtra("groupName", groupName)
                if (orientation > 225 && orientation < 315) {
                    if (screenOrientation != Configuration.ORIENTATION_LANDSCAPE) {
                        fragment?.startActivity(intent)
                    }
                } else if (orientation > 45 && orientation < 135) {
                    if (screenOrientation != Configuration.ORIENTATION_LANDSCAPE) {
                        fragment?.startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * Starts the tracing session around the super call.
     */
    override fun onStart() {
        NBSFragmentSession.getInstance()
            .fragmentSessionStarted(NewMyStockTabFragment::class.java.name, "com.sina.lcs.quotation.optional.ui.tab.NewMyStockTabFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(NewMyStockTabFragment::class.java.name, "com.sina.lcs.quotation.optional.ui.tab.NewMyStockTabFragment");
    }

    @SensorsDataInstrumented
    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(NewMyStockTabFragment::class.java.name,this.isVisible)
        super.onPause()
        // Cancels a pending guide runnable so no guide appears after the fragment pauses.
        if (this.rootView != null) {
            rootView?.removeCallbacks(guideRunnable)
        }

        // Stops orientation callbacks while paused, so the landscape screen is never opened from
        // the background.
        if (myOrientationListener != null) {
            myOrientationListener!!.disable()
        }

        // 关闭guide
        if (mMoreFunctionGuidePopupwindow != null) mMoreFunctionGuidePopupwindow?.dismiss()

        //关闭封屏
        view?.findViewById<View>(R.id.forbidClickView)!!.visibility = View.GONE

        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    override fun onResume() {
        // The listener is created on the first resume and then only enabled again; a page visit is
        // reported on every resume, and the guide chain is posted with a 100 ms delay.
        NBSFragmentSession.fragmentSessionResumeBegin(NewMyStockTabFragment::class.java.name, "com.sina.lcs.quotation.optional.ui.tab.NewMyStockTabFragment");
        super.onResume()
        if (myOrientationListener == null) {
            myOrientationListener =
                MyOrientationListener(this,
                    view?.findViewById<ViewPager>(R.id.viewpager)!!
                )
        }
        if (myOrientationListener != null) {
            myOrientationListener!!.enable()
        }
        val event = PageVisitEvent()
        event.setEventName("自选页面访问")
        EventReporter.reportPageVisit(event);
        this.rootView?.postDelayed(guideRunnable, 100)
        NBSFragmentSession.fragmentSessionResumeEnd(NewMyStockTabFragment::class.java.name, "com.sina.lcs.quotation.optional.ui.tab.NewMyStockTabFragment");
        FragmentTrackHelper.trackFragmentResume(this);
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(NewMyStockTabFragment::class.java.name, "com.sina.lcs.quotation.optional.ui.tab.NewMyStockTabFragment", container);
        // Restores the group from saved state; a missing or wrongly typed value clears it.
        if (savedInstanceState != null) {
            val o = savedInstanceState.getSerializable(GROUP_MODEL)
            if (o is MGroupModel) {
                group = o
            } else {
                group = null
            }
        }

        // Inflates only once; later calls return the same root view.
        if (rootView == null) {
            rootView =
                inflater.inflate(
                    R.layout.lcs_quotation_new_my_stock_tab_layout,
                    container,
                    false
                )
        } else {
            // A View can have only one parent, so the kept root is detached from its old container
            // before being returned.
            if (rootView!!.parent != null) {
                (rootView!!.parent as ViewGroup).removeView(rootView)
            }
        }
        val view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(NewMyStockTabFragment::class.java.name, "com.sina.lcs.quotation.optional.ui.tab.NewMyStockTabFragment");
        return view;
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData starts the async fetch, listeners are attached to the tabs and pager, and
        // yesterday's keys are cleared.
        initData()
        setViewListener()
        clearLastSpLabel()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Saves the group only when one is set; onCreateView reads it back under the same key.
     */
    override fun onSaveInstanceState(outState: Bundle) {

        if (group != null) {
            outState.putSerializable(GROUP_MODEL, group)
        }
        super.onSaveInstanceState(outState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, NewMyStockTabFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            val event = PageVisitEvent()
            event.setEventName("自选页面访问")
            EventReporter.reportPageVisit(event);
        }
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * 显示或隐藏拦截点击的封屏视图
     */
    fun showForbidClickView(show: Boolean) {
        // Shows or hides the view that blocks clicks; onPause always hides it, and it needs the
        // fragment's view because the !! throws otherwise.
        view?.findViewById<View>(R.id.forbidClickView)!!.visibility = if (show) View.VISIBLE else View.GONE
    }


    /**
     * 更新频道信息，并同步给每个分组列表页
     * @param channelInfo 频道信息
     * */
    fun updateChannelInfo(channelInfo: String?) {
        // Stored for pages built later; without a view or adapter the value is only stored.
        mChannelInfo = channelInfo
        // 更新每个分组列表页的频道信息
        view?.findViewById<ViewPager>(R.id.viewpager)?.let { vp ->
            (vp.adapter as? MyTabFragmentAdapter)?.let { adapter ->
                for (nf in adapter.fragmentList) {
                    if (nf is NewMyStockListFragment)
                        nf.setChannelInfo(mChannelInfo)
                }
            }
        }
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }
}

/*
 * Hosts the watchlist tab: a header showing the current stock group's name, a search button and a
 * child stock-list fragment whose channel info and visibility it forwards. The group is resolved
 * by fetching the group list and picking the one named "我的自选"; it can also be replaced through
 * EventBus, and it survives recreation via the saved-instance bundle. A cached watchlist is parsed
 * from shared preferences on a background executor and read back through getLocalOptionData.
 * onViewCreated must run initView before initData and setViewListener, because those use the views
 * initView looks up.
 */
package com.sina.lcs.quotation.optional.ui.tab

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.alibaba.fastjson.JSON
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.reporter.PageVisitEvent
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.sina.lcs.aquote.utils.AppUtil
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.MGroupModel
import com.sina.lcs.quotation.model.MOptionalModel
import com.sina.lcs.quotation.optional.DateUtil
import com.sina.lcs.quotation.optional.MyStockExecutors
import com.sina.lcs.quotation.optional.SPUtil
import com.sina.lcs.quotation.optional.constant.OptEventConstant
import com.sina.lcs.quotation.optional.net.ConsumerError
import com.sina.lcs.quotation.optional.net.ConsumerResult
import com.sina.lcs.quotation.optional.net.IMOptStockImpl
import com.sina.lcs.quotation.optional.ui.group.OptionGroupEditActivity
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.pelrezo.framework.network.volley.ApiEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@NBSInstrumented
class MyStockTabFragment: Fragment(){

    private var mTvChooseGroup: TextView? = null
    private var mIvSearchView: ImageView? = null

    @Volatile
    private var localOptionalList: List<MOptionalModel>? = null

    private var group: MGroupModel? = null
    private var stockListFragment: MyStockListFragment? = null
    private var mChannelInfo: String? = null
    private var isInit = true

    /**
     * Keys carry a date suffix, so each day uses fresh keys and yesterday's float-hide flag and
     * click count are dropped here.
     */
    private fun clearLastSpLabel() {
        SPUtil.remove("option_float_hide" + DateUtil.getYesterday())
        SPUtil.remove("option_float_click_count" + DateUtil.getYesterday())
    }

    /**
     * On the first creation, status-bar padding is applied; on later ones the loading layout is
     * hidden at once. The posted block runs once per isInit cycle and then clears the flag, and
     * setInit re-arms it.
     */
    private fun initView(rootView: View) {
        if(isInit){
            StatusBarUtil.setPaddingSmart(context, view)
        }
        else{
            disProgress()
        }

        mTvChooseGroup = rootView.findViewById(R.id.tv_title_choose)
        mIvSearchView = rootView.findViewById(R.id.iv_circle_toolbar_search)

        stockListFragment = MyStockListFragment.build(0)
        stockListFragment?.setChannelInfo(mChannelInfo)
        rootView.postDelayed({
            if(isInit){
                initStockListFragment()
                isInit = false
            }
        },10)
    }

    /**
     * Casts every child to MyStockListFragment; a child of another type throws, which ends the
     * loop there and is only printed.
     */
    private fun resetListSort() {
        try {
            childFragmentManager.fragments.forEach {
                (it as MyStockListFragment).resetSortTab()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun scrollToTop(showAnim : Boolean) {
        try {
            childFragmentManager.fragments.forEach {
                (it as MyStockListFragment).scrollToTop(showAnim)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 显示当前自选股的名称
     */
    private fun setStockGroupName(name: String) {
        // Empty names are ignored so the title keeps its previous text.
        if (TextUtils.isEmpty(name)) {
            return
        }
        mTvChooseGroup?.text = name
    }

    private fun setViewListener() {

        // Uses !!, so the fragment's view must already exist, which holds when called from
        // onViewCreated.
        view?.findViewById<TextView>(R.id.lcs_quotation_fragment_guide)!!.setOnClickListener {
        }
        mIvSearchView?.setOnClickListener {
            val event = ClickEvent().apply {
                name = "自选_搜索"
            }
            EventReporter.report(event)
            AppUtil.turnToSearchHomeActivity(context)
        }

        // If no group has been resolved yet, the edit screen gets the default group from
        // getCurrentGroupModel.
        mTvChooseGroup?.setOnClickListener { OptionGroupEditActivity.startAction(activity,getCurrentGroupModel()) }
    }


    fun disProgress() {
        val  visibility = view?.findViewById<LinearLayout>(R.id.mLottieLayout)?.visibility
        // A null visibility means the layout is absent, and the safe-call assignment below then
        // does nothing.
        if (visibility == null || visibility != View.GONE) {
            view?.findViewById<LinearLayout>(R.id.mLottieLayout)?.visibility = View.GONE
        }
    }

     /**
      * The lazily created default (id "-1") is stored in group, so later initData calls take the
      * non-null branch.
      */
     fun getCurrentGroupModel() : MGroupModel? {
         if (group == null) {
             group = MGroupModel("-1","我的自选")
         }
         return group
    }

     /**
      * Returns null until the background parse in loadLocalOptionList has finished, or when the
      * stored string was empty.
      */
     fun getLocalOptionData(): MutableList<MOptionalModel>?{
         return localOptionalList as MutableList<MOptionalModel>?
     }

    /**
     * 获取分组列表，并选中“我的自选”分组
     */
    fun getStockGroupList(sync: Boolean = false) {
        IMOptStockImpl.getOptionStockController().getStockGroupList().subscribe(object : ConsumerResult<List<MGroupModel>> {
            override fun accept(data: List<MGroupModel>) {
                // Only the first group named "我的自选" is kept; with no match, group stays unchanged.
                for (groupModel in data) {
                    if (groupModel.group_name == "我的自选") {
                        setGroupModel(groupModel)
                        break
                    }
                }
                // The event is posted only on success; the error callback below ignores failures.
                if (sync) {
                    EventBus.getDefault().post(ApiEvent(0x1E8486, true))
                }
            }
        }, object : ConsumerError<Throwable>() {
            override fun onError(errorCode: Int, message: String) {

            }
        })
    }

    fun initData() {
        // The fetch result arrives through a callback, so the title here uses the name of whatever
        // group is set at that moment, falling back to the default name.
        if (this.group == null) {
            getStockGroupList()
            val s = this.group?.group_name?:"我的自选"
            setStockGroupName(s)
        } else {
            setStockGroupName(this.group?.group_name!!)
        }

        (("======group_name=" + this.group?.group_name) + "====group_id==" + this.group?.group_id) + "========"

    }

    /**
     * 初始化自选股列表
     */
    fun initStockListFragment() {
        // The delayed call from initView can fire after the fragment has left its activity, so it
        // stops unless still attached.
        if (activity == null || activity!!.isDestroyed || activity!!.isFinishing || !isAdded) {
            return
        }
        disProgress()
    }

    fun loadLocalOptionList(){
        // Reading and parsing run off the main thread; the @Volatile field makes the result
        // visible to main-thread readers.
        MyStockExecutors.getInstance().netWorkIO().execute {
           val s =  SPUtil.getParam(context,"local_optional_list","") as String
            if(!TextUtils.isEmpty(s)){
                localOptionalList = JSON.parseArray(s,MOptionalModel::class.java)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(MyStockTabFragment::class.java.name)
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDetach, so events arrive between creation and
        // detach.
        EventBus.getDefault().register(this)
        loadLocalOptionList()
        NBSFragmentSession.fragmentOnCreateEnd(MyStockTabFragment::class.java.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(MyStockTabFragment::class.java.name, this.javaClass.name, container)
        if (savedInstanceState != null) {
            // as? yields null when the key is missing or holds another type, leaving group unset.
            group = savedInstanceState.getSerializable(GROUP_MODEL) as? MGroupModel
        }
        val view = inflater.inflate(R.layout.lcs_quotation_my_stock_tab_layout, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(MyStockTabFragment::class.java.name, this.javaClass.name)
        return view
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ApiEvent) {
        // Code 10100 carries a newly chosen group, which replaces the current one and updates the
        // title; non-MGroupModel payloads are ignored.
        if (10100 == event.code) {
            if (event.data != null) {
                if (event.data is MGroupModel) {
                    setGroupModel(event.data as MGroupModel)
                    setStockGroupName(group!!.group_name)
                }
            }
        } else if (OptEventConstant.OPTION_RESET_ORDER == event.code) {
            resetListSort()
        }
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(MyStockTabFragment::class.java.name, this.isVisible)
        super.onPause()
        stockListFragment?.setUserVisibleHint(false)
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(MyStockTabFragment::class.java.name, this.javaClass.name)
        super.onResume()
        // Refetches only while the title still shows the default name, so a group picked through
        // the event path is not replaced.
        if(mTvChooseGroup?.text?.equals("我的自选") == true){
            getStockGroupList()
        }
        // The child list is told it is visible on resume and hidden on pause.
        stockListFragment?.setUserVisibleHint(true)

        val reportEvent = PageVisitEvent().apply {
            name = "自选页面访问"
        }
        EventReporter.report(reportEvent)

        NBSFragmentSession.fragmentSessionResumeEnd(MyStockTabFragment::class.java.name, this.javaClass.name)
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A null group is not saved, so onCreateView restores nothing in that case.
        if (group != null) {
            outState.putSerializable(GROUP_MODEL, group)
        }
        super.onSaveInstanceState(outState)
    }

    fun onTabRefresh(showAnim : Boolean = true ) {
        // Scrolling is skipped when detached or hidden.
        if (this.context != null && this.isVisible) {
            scrollToTop(showAnim)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
        setViewListener()
        // Runs on every view creation, removing the previous day's preference keys.
        clearLastSpLabel()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }


    fun setGroupModel(mGroupModel: MGroupModel) {
        this.group = mGroupModel
    }

    fun setInit(){
        isInit = true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, MyStockTabFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
        // Reports a page visit each time the tab becomes visible, in addition to the report in
        // onResume.
        if (isVisibleToUser) {
            val reportEvent = PageVisitEvent().apply {
                name = "自选页面访问"
            }
            EventReporter.report(reportEvent)
        }
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    fun updateChannelInfo(channelInfo : String?){
        // Stored so initView can pass it to a newly built list fragment, and forwarded to the
        // current one now.
        mChannelInfo = channelInfo
        stockListFragment?.setChannelInfo(mChannelInfo)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(MyStockTabFragment::class.java.name, this.javaClass.name)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(MyStockTabFragment::class.java.name, this.javaClass.name)
    }

    companion object {
        private const val TAG = "MyStockTabFragmentLog"

        /**
         * Bundle key for the group in onSaveInstanceState and onCreateView.
         */
        private const val GROUP_MODEL = "group_model"
    }

}

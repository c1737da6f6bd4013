/*
 * Shows the points store page: a sign-in card, a task center and a two-column paged grid of gifts,
 * all filled from one paged request. onCreate reads the scroll flag, registers for EventBus
 * events, builds the grid and status bar, wires listeners and starts the first load behind a
 * progress view. Each loadData call either resets to page 1 or advances currentPage. Its success
 * callback stores the response, saves uf_id, ends the refresh or load-more state, then hands the
 * data to the two fragments, the gift adapter and the sign-in dialog logic. Pull-to-refresh, the
 * error view's retry and two EventBus codes all reload page 1 without the progress view.
 */
package com.sina.lcs.lcs_integral_store.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.reporter.PageVisitReport
import com.reporter.ReportEvent
import com.reporter.ReportSender
import com.sina.lcs.lcs_integral_store.LcsIntegralStoreInitHelper
import com.sina.lcs.lcs_integral_store.R
import com.sina.lcs.lcs_integral_store.api.IntegralStoreApi
import com.sina.lcs.lcs_integral_store.model.IntegralInfoModel
import com.sina.lcs.lcs_integral_store.model.MallModel
import com.sina.lcs.lcs_integral_store.model.NDataWrapper
import com.sina.lcs.lcs_integral_store.tools.LcsIntegralSPUtil
import com.sina.lcs.lcs_integral_store.ui.adapter.GiftAdapter
import com.sina.lcs.lcs_integral_store.ui.fragment.CardSignFragment
import com.sina.lcs.lcs_integral_store.ui.fragment.LcsIntegralLoginDialog
import com.sina.lcs.lcs_integral_store.ui.fragment.LcsIntegralLoginStockDialog
import com.sina.lcs.lcs_integral_store.ui.fragment.TaskCenterFragment
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.sina.licaishi.commonuilib.view.ProgressLayout
import com.pelrezo.framework.network.volley.ApiEvent
import com.pelrezo.framework.network.volley.VolleyCallback
import com.pelrezo.framework.util.DisplayUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The Route path lets ARouter open this activity by that path string.
 */
@Route(path = "/integral/main/page")
class IntegralStoreActivity : AppCompatActivity() {
    val TAG = "IntegralStoreTAG"

    /**
     * Page sent by the last loadData call, as a string with a page size of "10"; refreshes reset
     * it to 1 and load-more increments it.
     */
    private var currentPage: Int = 1
    private var integralFragment: LcsIntegralLoginStockDialog? = null
    private var mSignFragment: CardSignFragment? = null
    private var mTaskCenterFragment: TaskCenterFragment? = null
    private var signDialog: LcsIntegralLoginDialog? = null
    private var giftAdapter: GiftAdapter? = null
    /**
     * Latest successful response, null until the first load succeeds; isVisitor prefers its
     * is_login over the service once it is set.
     */
    private var mMallModel: NDataWrapper<MallModel>? = null
    /**
     * Value of the "scroll" extra read by getCurIntent; scrollMyGift sets it back to false after a
     * load.
     */
    private var mScroll: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lcs_integral_activity_integral_store)
        getCurIntent()
        // Registered here and unregistered in onDestroy, so onMessageEvent receives events for the
        // activity's lifetime.
        EventBus.getDefault().register(this)
        // initView must run before setViewListener: it creates giftAdapter, and the itemClick
        // assignment there does nothing while the adapter is still null.
        initView()
        setViewListener()
        initData()

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        getCurIntent()
    }

    override fun onStart() {
        super.onStart()

    }

    private fun getCurIntent() {
        // A missing extra reads as false.
        mScroll = intent.getBooleanExtra("scroll", false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from a gift detail page reports another visit.
        val event: ReportEvent = PageVisitReport()
        event.setEventName("积分商城页面访问")
        ReportSender.reportPageVisit(event)
    }

    /**
     * 更新积分通信接口
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ApiEvent) {
        // Both codes trigger the same silent reload of page 1, and any other code is ignored;
        // delivery on the main thread lets loadData touch views directly.
        if (event.code == 9001) {
            loadData(false)
        } else if (event.code == 666) {
            loadData(false)
        }
    }

    private fun initData() {
        //数据加载
        loadData(true)
    }

    private fun initView() {
        setStatusBar()
        //积分兑换列表
        setupGiftList()
    }

    /**
     * 签到数据、兑换物品数据及任务中心数据一次性查询
     */
    fun loadData(isShowLoading: Boolean, loadMore: Boolean = false) {
        // Only initData passes true; refresh, retry and EventBus reloads keep the current content
        // on screen while loading.
        if (isShowLoading) {
            findViewById<ProgressLayout>(R.id.mProgressLayout).showProgress()
        }
        // Example: two load-mores after the first load request pages 2 and then 3; any refresh
        // goes back to page 1.
        if (loadMore) {
            currentPage += 1
        } else {
            currentPage = 1
        }
        IntegralStoreApi.getMallDataWithLogin(
            this, currentPage.toString(), "10",
            2010.toString(),
            object : VolleyCallback<NDataWrapper<MallModel>>() {
                override fun onSuccess(mallModel: NDataWrapper<MallModel>?) {
                    // Stored first so isVisitor, called later from the dialog logic, already sees
                    // this response's is_login.
                    mMallModel = mallModel
                    findViewById<ProgressLayout>(R.id.mProgressLayout)?.showContent()
                    //记录uf_id
                    var mFortune: IntegralInfoModel? = null
                    if (mallModel?.data != null) {
                        mFortune = mallModel.data!!.myFortuneInfo
                    }
                    saveUfId(mFortune)
                    //结束刷新或加载更多，没有更多数据时不再继续处理
                    if (loadMore) {
                        // Only an empty, non-null gift list on a load-more ends paging, and the
                        // early return also skips updating the fragments, the grid and the
                        // dialogs. A null gift list falls through to finishLoadMore.
                        if (mallModel != null && mallModel.data != null &&
                            mallModel.data.giftList != null
                            && mallModel.data.giftList.isEmpty()
                        ) {
                            findViewById<LcsRefreshLayout>(R.id.mRefreshLayout)?.finishLoadMoreWithNoMoreData()
                            return
                        } else {
                            findViewById<LcsRefreshLayout>(R.id.mRefreshLayout)?.finishLoadMore()
                        }
                    } else {
                        // A refresh ends the pull-to-refresh state whatever the content holds.
                        findViewById<LcsRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
                    }
                    //兑换商品数据处理
                    mallModel?.data?.let {
                        // 签到数据
                        setSignFragment(it, mallModel.is_login)
                        // 任务中心
                        setTaskCenterFragment(it, loadMore, mallModel.is_login)
                        //兑换商品列表
                        loadGiftList(mallModel.data, loadMore)
                        // 弹出签到框
                        mallModel?.data?.let {
                            // This runs after every successful load, including silent reloads, so
                            // the dialog helpers must ignore a dialog that is already visible. A
                            // reload that ends while the page is in the background shows it once
                            // the page is back in front.
                            lifecycleScope.launchWhenResumed { isShowSignDialog(mallModel.data) }
                            // After 800 ms the scroll flag is cleared unless the activity is
                            // finishing; the runnable is posted on the scroll view, not tied to
                            // the lifecycle, hence the isFinishing check.
                            findViewById<NestedScrollView>(R.id.mScrollView)?.postDelayed(
                                {
                                    if (!isFinishing) {
                                        scrollMyGift()
                                    }
                                }, 800
                            )
                        }
                    }
                }

                override fun onFailure(errNo: Int, strMsg: String?) {
                    Log.d(TAG, "onFailure")
                    // Shows the error view for any failed load, whether or not a progress view was
                    // shown; its retry listener calls loadData(false).
                    findViewById<ProgressLayout>(R.id.mProgressLayout).showError()
                    if (loadMore) {
                        findViewById<LcsRefreshLayout>(R.id.mRefreshLayout)?.finishLoadMore()
                    } else {
                        findViewById<LcsRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
                    }
                }
            }
        )
    }

    private fun smoothMoveToPosition(view: View?) {
        view?.postDelayed({
            findViewById<NestedScrollView>(R.id.mScrollView)?.apply {
                smoothScrollTo(
                    0,
                    DisplayUtil.getScreenHeight(this@IntegralStoreActivity) -
                        DisplayUtil.dp2px(this@IntegralStoreActivity, 120f).toInt()
                )
            }
        }, 500)
    }

    /**
     * Nothing is shown once the service reports the user as signed. Visitors always get the sign
     * dialog. For logged-in users, when sign.signal is set and the seventh sign_days entry (index
     * 6) does not have select "1", the stock dialog is shown; a list with fewer than seven entries
     * gives null there, which also counts as not selected. Otherwise the sign dialog is shown.
     */
    private fun isShowSignDialog(model: MallModel) {
        //用户已签到时不弹框
        if (LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.isUserSigned(this)) {
            return
        }
        //游客状态直接弹出签到框
        if (isVisitor()) {
            showSignDialog(model)
        } else {
            //签到数据不为null且第7天未选中时弹出LcsIntegralLoginStockDialog，否则弹出签到框
            if (model.sign?.signal != null && model.user_sign?.sign_days?.getOrNull(6)?.select != "1") {
                showLoginStockDialog(model)
            } else {
                showSignDialog(model)
            }
        }
    }

    /**
     * 是否跳转到登陆页面，true跳登录
     */
    private fun isToLogin(): Boolean {
        return LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.isToLogin(this)
    }

    /**
     * 是否为未登录
     */
    private fun isVisitor(): Boolean {
        // Before any response, the service decides; afterwards only is_login == 0 counts as
        // visitor, so a null is_login is treated as logged in.
        return if (mMallModel == null) {
            LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.isVisitor()
        } else {
            mMallModel != null && mMallModel!!.is_login == 0
        }
    }

    /**
     * 保存uf_id
     */
    private fun saveUfId(myFortuneInfo: IntegralInfoModel?) {
        // Only a non-empty uf_id is saved, so a response without one leaves the previously saved
        // value in place.
        if (myFortuneInfo != null && !myFortuneInfo.uf_id.isNullOrEmpty()) {
            Log.d(TAG, "uf_id=" + myFortuneInfo.uf_id)
            LcsIntegralSPUtil.setUFId(this, myFortuneInfo.uf_id)
        }
    }

    /**
     * 签到区域数据
     */
    private fun setSignFragment(model: MallModel, is_login: Int? = 0) {
        // The fragment is looked up in the layout on every load; if it is absent the cast yields
        // null and the update is skipped. The last argument is true only when is_login is 0.
        mSignFragment = supportFragmentManager.findFragmentById(R.id.fragment_sign) as? CardSignFragment
        mSignFragment?.loadData(model.myFortuneInfo, model.sign, model.user_sign, is_login == 0)
    }

    /**
     * 各种任务领取区域数据
     */
    private fun setTaskCenterFragment(model: MallModel, isLoadMore: Boolean, is_login: Int? = 0) {
        // Same lookup as the sign fragment; isLoadMore is passed through so the task center sees
        // which kind of load produced the data.
        mTaskCenterFragment = supportFragmentManager.findFragmentById(R.id.fragment_task) as? TaskCenterFragment
        mTaskCenterFragment?.loadData(model, isLoadMore, is_login == 0)
    }

    private fun setViewListener() {
        // Pull-to-refresh reloads page 1 quietly, while load-more asks for the next page.
        findViewById<LcsRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener {
            loadData(false)
        }
        findViewById<LcsRefreshLayout>(R.id.mRefreshLayout).setOnLoadMoreListener {
            loadData(false, true)
        }

        findViewById<ProgressLayout>(R.id.mProgressLayout).setOnRefreshListener(object :
            ProgressLayout.OnRefreshListener {
            override fun onRefresh() {
                loadData(false)
            }
        })

        findViewById<TextView>(R.id.mIntegralRule).setOnClickListener {
            val event = ReportEvent()
            event.setEventName("积分商城_规则")
            ReportSender.report(event)

            LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.turnToLinkDetailActivity(
                this,
                "http://store.example/wap/index.html#/scoreRule",
                false,
                false
            )
        }

        findViewById<ImageView>(R.id.mIvBack).setOnClickListener {
            finish()
        }

        // Reports the click with the gift title, then opens GiftDetailActivity with the clicked
        // gift serialized under "rich_mall_gift".
        giftAdapter?.itemClick = {
            val event = ReportEvent()
            event.setEventName("积分商城_查看商品")
            event.setTitle(it.gift_title)
            ReportSender.report(event)

            val intent = Intent(this, GiftDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("rich_mall_gift", it)
            intent.putExtras(bundle)
            startActivity(intent)

        }
    }

    /**
     * A null model or null giftList leaves the grid unchanged. A refresh replaces the adapter's
     * data and a load-more appends. An empty list is still passed to the adapter, so a refresh
     * with no gifts clears the grid, and the model's giftList is then set to null.
     */
    internal fun loadGiftList(mallModel: MallModel?, loadMore: Boolean) {
        if (mallModel != null && mallModel.giftList != null) {
            if (!loadMore) {
                if (mallModel.giftList!!.isEmpty()) {
                    giftAdapter?.setDataList(mallModel.giftList!!)
                    mallModel.giftList = null
                } else {
                    giftAdapter?.setDataList(mallModel.giftList!!)
                }
            } else {
                if (mallModel.giftList!!.isEmpty()) {
                    giftAdapter?.addMoreDataList(mallModel.giftList!!)
                    mallModel.giftList = null
                } else {
                    giftAdapter?.addMoreDataList(mallModel.giftList!!)
                }
            }
        }
    }

    private fun setupGiftList() {
        // Two columns in a vertical grid; spacing is 10 dp converted to pixels and applied by
        // GridSpaceDecoration.
        findViewById<RecyclerView>(R.id.mIntegralExchange).layoutManager =
            GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        giftAdapter = GiftAdapter()
        findViewById<RecyclerView>(R.id.mIntegralExchange).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.mIntegralExchange).adapter = giftAdapter
        findViewById<RecyclerView>(R.id.mIntegralExchange).addItemDecoration(
            GridSpaceDecoration(
                DisplayUtil.dp2px(this, 10f).toInt()
            )
        )
    }

    private fun showLoginStockDialog(model: MallModel) {
        // The isVisible guard stops repeated loads from stacking a second dialog. The tag lookup
        // reuses a dialog the fragment manager already holds, and fresh arguments carry the whole
        // MallModel plus the source string.
        if (integralFragment?.isVisible == true) {
            return
        }
        integralFragment =
            supportFragmentManager.findFragmentByTag("LcsIntegralLoginStockDialog") as? LcsIntegralLoginStockDialog
        if (integralFragment == null) {
            integralFragment = LcsIntegralLoginStockDialog()
        }
        val bundle = Bundle()
        bundle.putString("source", "积分商城")
        bundle.putSerializable("integral_sign_model", model)
        integralFragment?.arguments = bundle
        integralFragment?.show(supportFragmentManager, "LcsIntegralLoginStockDialog")
    }

    private fun showSignDialog(model: MallModel) {
        // Same flow as showLoginStockDialog, with its own tag and field, so each dialog type is
        // guarded separately.
        if (signDialog?.isVisible == true) {
            return
        }
        signDialog = supportFragmentManager.findFragmentByTag("LcsIntegralLoginDialog") as? LcsIntegralLoginDialog
        if (signDialog == null) {
            signDialog = LcsIntegralLoginDialog()
        }
        val bundle = Bundle()
        bundle.putSerializable("integral_sign_model", model)
        bundle.putString("source", "积分商城")
        signDialog?.arguments = bundle
        signDialog?.show(supportFragmentManager, "LcsIntegralLoginDialog")
    }

    private fun setStatusBar() {
        // A translucent status bar lets content draw under it, so mStatusLayout is resized to the
        // status bar height and colored to act as a spacer; below KitKat the layout is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setTranslucentStatus(this)
            val statusBarHeight = StatusBarUtil.getStatusBarHeight(this)
            findViewById<LinearLayout>(R.id.mStatusLayout).layoutParams.apply {
                height = statusBarHeight
                findViewById<LinearLayout>(R.id.mStatusLayout).layoutParams = this
            }
            findViewById<LinearLayout>(R.id.mStatusLayout).setBackgroundColor(Color.parseColor("#ED393B"))
        }
    }

    /**
     * Only items of type TYPE_INTEGRAL_LIST get offsets, and other types get none. Odd positions
     * get full spacing on the left and half on the right, even positions the reverse. With spacing
     * 20 px, position 3 gets left 20 and right 10, and position 4 gets left 10 and right 20.
     */
    inner class GridSpaceDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val itemViewType = parent.adapter?.getItemViewType(position)

            when (itemViewType) {
                GiftAdapter.TYPE_INTEGRAL_LIST -> {
                    if (position % 2 != 0) {
                        outRect.left = spacing
                        outRect.right = spacing / 2
                    } else {
                        outRect.left = spacing / 2
                        outRect.right = spacing
                    }
                }
            }
        }
    }

    /**
     * 清除滚动到我的兑换的标记
     */
    fun scrollMyGift() {
        // Only clears the flag; the delayed runnable calls it after each successful load that
        // reaches the dialog step.
        if (mScroll == true) {
            mScroll = false
        }
    }
}

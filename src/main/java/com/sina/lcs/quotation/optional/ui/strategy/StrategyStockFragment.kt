/*
 * Shows the recommended strategies for one group in a looping pager and keeps live prices flowing
 * to the stocks of the page on screen. On the first onCreateView the fragment reads its arguments,
 * builds the pager and adapter, attaches a page listener, registers on EventBus and requests the
 * strategy list. Each result refills mDataList and the adapter, and prepareJson turns every
 * strategy's pool into quote subscriptions plus a map from symbol to page. A pushed price reaches
 * the adapter only when the symbol's page equals mCurrentItem, which the page listener keeps up to
 * date. Some ApiEvent types reload the list, and onDestroy disposes the request and unregisters
 * from EventBus.
 */
package com.sina.lcs.quotation.optional.ui.strategy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.MOptionalModel
import com.sina.lcs.quotation.optional.SignalStockSubscribeHelper
import com.sina.lcs.quotation.optional.constant.OptEventConstant
import com.sina.lcs.quotation.optional.model.NStrategyModel
import com.sina.lcs.quotation.optional.net.ConsumerError
import com.sina.lcs.quotation.optional.net.ConsumerResult
import com.sina.lcs.quotation.optional.net.IMOptStockImpl
import com.sina.lcs.quotation.optional.ui.adapter.StrategyPagerAdapter
import com.sina.lcs.quotation.optional.widget.LoopViewPager
import com.pelrezo.framework.network.volley.ApiEvent
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@NBSInstrumented
class StrategyStockFragment : Fragment() {

    /**
     * Argument keys that supply the group id and group name.
     */
    companion object{
        const val GROUP_ID = "strategy_group_id"
        const val GROUP_NAME = "strategy_group_name"
        const val TAG = "StrategyStockHelper"
    }
    /**
     * Cached across onCreateView calls, so inflation and init run only once per fragment instance.
     */
    private var rootView: View? = null

    private var mViewPager: LoopViewPager? = null
    private var mStrategyPagerAdapter: StrategyPagerAdapter? = null

    /**
     * Holds the latest strategies, and its size limits which page positions are accepted.
     */
    private val mDataList = mutableListOf<NStrategyModel>()

    /**
     * The selected pager position, starting at 0, which incoming prices are matched against.
     */
    private var mCurrentItem: Int = 0

    /**
     * The pending list request, which each getDataList call replaces.
     */
    var disposable: Disposable? = null

    private var groupId  = "-1"
    private var groupName: String = "我的自选"

    private val mOptionalModels = mutableListOf<MOptionalModel>()
    /**
     * Maps each symbol to a page position; if a symbol is in several strategies, later puts
     * overwrite earlier ones, so the last strategy's page wins.
     */
    private val mapSymbols = ArrayMap<String, Int>()

    /**
     * Disposes the previous request first, so only the newest response can update the list, then
     * clears and refills the same list instance.
     */
    private fun getDataList(groupId: String) {
        disposable?.dispose()
        disposable = IMOptStockImpl.getStrategyStockController().getRecommendStrategyList(groupId, "4.3.7")
                .subscribe(object : ConsumerResult<List<NStrategyModel>> {
                    override fun accept(result: List<NStrategyModel>) {
                        // Drops the result if the fragment is no longer attached.
                        if (context == null) return
                        mDataList.clear()
                        mDataList.addAll(result)
                        mStrategyPagerAdapter?.setDataList(groupId, mDataList)

                        prepareJson(result)

                    }
                }, object : ConsumerError<Throwable>() {
                    // On error the current list and subscriptions stay as they were.
                    override fun onError(errorCode: Int, message: String) {
                        "============ error message=$message========="
                    }

                })
    }

    private fun getIntentData() {
        groupId = arguments?.getString(GROUP_ID) ?: "-1"
        groupName = arguments?.getString(GROUP_NAME) ?: "我的自选"
    }

    /**
     * Arguments must be read before initView, because the adapter is built with groupId and
     * groupName; the pager must exist before setViewListener attaches to it.
     */
    private fun init() {
        getIntentData()
        initView()
        setViewListener()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
    private fun initView() {
        mViewPager = rootView?.findViewById(R.id.mViewPager)
        // Replaces the pager's layout params with match-parent width and wrap-content height.
        mViewPager?.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // If the pager view is missing, this returns before the adapter is set or data is
        // requested.
        mStrategyPagerAdapter = StrategyPagerAdapter(activity!!, groupId, groupName, mViewPager ?: return)
        mViewPager?.adapter = mStrategyPagerAdapter

        mViewPager?.offscreenPageLimit = 1
        mViewPager?.currentItem = 0
        // Requested after the adapter exists, so the result can be passed straight to it.
        getDataList(groupId)
    }

    /**
     * Strategies A with pool X and Y, and B with pool Z, give models X, Y, Z and the map X→1, Y→1,
     * Z→2; a strategy with a null pool adds nothing.
     */
    private fun prepareJson(data: List<NStrategyModel>) {
        mOptionalModels.clear()
        mapSymbols.clear()
        data.forEachIndexed { i, stock ->
            stock.pool?.forEach {
                val model = MOptionalModel()
                model.symbol = it.symbol
                model.stockType = 1
                mOptionalModels.add(model)
                // page positions start at 1, so each strategy maps to index + 1
                mapSymbols[it.symbol] = i + 1
            }
        }
        scribeStockQuote(mOptionalModels)
    }

    /**
     * Subscribes through the shared helper singleton, passing stock type 1 and the models built by
     * prepareJson.
     */
    private fun scribeStockQuote(stocks: List<MOptionalModel>) {
        SignalStockSubscribeHelper.getInstance()
            .setStockType(1)
            .setStocks(stocks as ArrayList<MOptionalModel>)
            .setIsSun(false)
            .setOnUpdatePriceListener(object : SignalStockSubscribeHelper.OnUpdatePriceListener {
                override fun onItemUpdatePrice(mOptionalModel: MOptionalModel) {
                    // Ignores updates that arrive after detach or while the activity is finishing.
                    if (context == null || activity?.isFinishing!!) return
                    if (!mapSymbols.containsKey(mOptionalModel.symbol)) return
                    "map symbols=" + mOptionalModel.symbol
                    // Only the page on screen is refreshed: Z maps to 2, so its price is applied
                    // only while mCurrentItem is 2.
                    if (mCurrentItem != mapSymbols[mOptionalModel.symbol]!!) return
                    if (mCurrentItem > 0) {
                        mStrategyPagerAdapter?.refreshItemSocketData(
                            mCurrentItem,
                            mapSymbols[mOptionalModel.symbol]!!,
                            mOptionalModel
                        )
                    }
                }

                // Batch updates do nothing beyond the attached check.
                override fun onUpdatePrice(list: List<MOptionalModel>) {
                    if (context == null || activity?.isFinishing!!) return
                }
            }).subscribeQuote()
    }
    private fun setViewListener() {
        mViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                val flag = "————————position =$position————————————————"
                // With 3 strategies, positions 0 to 3 are stored; position 4 or higher leaves
                // mCurrentItem unchanged.
                if (position >= mDataList.size + 1) return
                mCurrentItem = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Later calls detach the cached view from its old parent before returning it, since a view
        // can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_option_strategy_stock, container, false)
            init()
        } else {
            if (rootView?.parent != null) {
                (rootView?.parent as? ViewGroup)?.let {
                    it.removeView(rootView)
                }
            }
        }
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes only a request that is still active.
        if (disposable?.isDisposed == false) {
            disposable?.dispose()
        }
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ApiEvent) {
        // These event types reload the strategies for the same group, unless the fragment is
        // detached.
        if (2000001 == event.type || OptEventConstant.OPTION_STOCK_DELETE_ALL == event.type) {
            if (context == null) return
            val auth = event.data as String
            getDataList(groupId)
        }
    }

}

/*
 * Shows a quote panel for one Stock, filling TextViews with values and colors from FdStockUtils.
 * The Stock arrives in the fragment arguments and is read in onViewCreated. It is replaced by the
 * QuotationHelper instance when one exists, then drawn by updateUI and updatePanPrePostUI. Both
 * run in onResume and on every matching StockEvent, and EventBus registration lasts only from
 * onResume to onPause. A click handler shows or hides a details section, and the lifecycle
 * overrides wrap their super calls in NBS session calls.
 */
package com.sina.lcs.quotation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.lcs.lcs_quote_service.event.StockEvent
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.mvp.BaseFragmentPresenter
import com.sina.lcs.quotation.util.FdStockUtils
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.lcs.utils.TextEqualsIgnoreCases

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus

@NBSInstrumented
class USPankouFragment : BaseFragment<BaseFragmentPresenter<*, *>?>(), View.OnClickListener {
    /**
     * Public JVM field for NBS trace instrumentation; nothing in this class reads or writes it.
     */
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * False means the next toggling click shows the details section and sets the discount arrow;
     * true means it hides them.
     */
    private var isExpan = false

    /**
     * Stays null until onViewCreated; while null, both update methods return without touching the
     * view.
     */
    private var stock: Stock? = null

    //盘口面板UI刷新 不涉及盘前盘后
    fun updateUI() {
        // A local copy gives a smart-cast non-null value for the posted block to capture.
        val univStock = stock
        if (univStock != null) {
            // Posting queues the view changes on the UI thread, because onStockEvent may call this
            // from whatever thread posted the event.
            view!!.post {
                // One color is computed once and shared by the price, change and change-percent
                // fields so the three always agree.
                val color = FdStockUtils.getPriceColor(QuotationHelper.getInstance().context, univStock)

                //***************************需要检查布局和控件一致性**********************************
                view!!.findViewById<TextView>(R.id.tv_current_price).text = FdStockUtils.formatClosePrice(univStock)
                view!!.findViewById<TextView>(R.id.tv_current_price).setTextColor(color)

                view!!.findViewById<TextView>(R.id.tv_change).text = FdStockUtils.formatUpDrop(univStock)
                view!!.findViewById<TextView>(R.id.tv_change).setTextColor(color)

                view!!.findViewById<TextView>(R.id.tv_change_percent).text = FdStockUtils.formatUpDropPercent(univStock)
                view!!.findViewById<TextView>(R.id.tv_change_percent).setTextColor(color)

                // The open, high and low fields each get their own color getter instead of the
                // shared price color.
                view!!.findViewById<TextView>(R.id.tv_jk).text = FdStockUtils.formatOpenPrice(univStock)
                view!!.findViewById<TextView>(R.id.tv_jk).setTextColor(FdStockUtils.getOpenPriceColor(QuotationHelper.getInstance().context, univStock))
                // Fields with no setTextColor call keep whatever color the layout gives them.
                view!!.findViewById<TextView>(R.id.tv_zs).text = FdStockUtils.formatPreClose(univStock)

                view!!.findViewById<TextView>(R.id.tv_cjl).text = FdStockUtils.formatVolumn(univStock)
                view!!.findViewById<TextView>(R.id.tv_hsl).text = FdStockUtils.formatTurnoverRate(univStock)

                view!!.findViewById<TextView>(R.id.tv_zuigao).text = FdStockUtils.formatHightest(univStock)
                view!!.findViewById<TextView>(R.id.tv_zuigao).setTextColor(FdStockUtils.getHighPriceColor(QuotationHelper.getInstance().context, univStock))
                view!!.findViewById<TextView>(R.id.tv_zuidi).text = FdStockUtils.formatLowest(univStock)
                view!!.findViewById<TextView>(R.id.tv_zuidi).setTextColor(FdStockUtils.getLowPriceColor(QuotationHelper.getInstance().context, univStock))
                view!!.findViewById<TextView>(R.id.tv_cje).text = FdStockUtils.formatAmount(univStock)
                view!!.findViewById<TextView>(R.id.tv_zsz).text = FdStockUtils.formatTotalMarketPrice(univStock)

                view!!.findViewById<TextView>(R.id.tv_syl).text = FdStockUtils.formatPeRatio(univStock)
                view!!.findViewById<TextView>(R.id.tv_zgb).text = FdStockUtils.formatSharesOut(univStock)
                view!!.findViewById<TextView>(R.id.tv_gx).text = FdStockUtils.formatTtmdivshr(univStock)
                view!!.findViewById<TextView>(R.id.tv_mgsy).text = FdStockUtils.formatTtmepsxclx(univStock)
                view!!.findViewById<TextView>(R.id.tv_zf).text = FdStockUtils.formatAmplitude(univStock)
                view!!.findViewById<TextView>(R.id.tv_gxsyl).text = FdStockUtils.formatGuxiProfit(univStock)
            }
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        //展开/收起详情
        var flag = false
        val viewId = v?.id
        // Either arrow container toggles the section, and so does a tap on the details view itself
        // (checked below); any other id leaves flag false.
        if (viewId == R.id.lcs_gmg_lin_arrow || viewId == R.id.lcs_gmg_lin_arrow1) {
            flag = true
        }
        if (!flag) {
            if (viewId == R.id.lcs_gmg_more_uk_details) {
                flag = true
            }
        }
        if (flag) {
            // Reads isExpan before flipping it: when expanded it sets GONE with the default arrow,
            // and when collapsed it sets VISIBLE with the discount arrow.
            view!!.findViewById<View>(R.id.lcs_gmg_more_uk_details).visibility = if (isExpan) View.GONE else View.VISIBLE
            (view?.findViewById<View>(R.id.lcs_gmg_ic_arrow_show) as ImageView?)?.setImageResource(if (isExpan) R.drawable.lcs_quotation_arrow_default else R.drawable.lcs_quotation_discount_arrow)
            // Flipping after the view change keeps the flag matching what is on screen for the
            // next click.
            isExpan = !isExpan
        }
        // The exit and tracking calls run for every click, including ones that toggle nothing.
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(USPankouFragment::class.java.name, "com.sina.lcs.quotation.fragment.USPankouFragment", container)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val contentView = inflater.inflate(R.layout.lcs_quotation_pankou_us, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(USPankouFragment::class.java.name, "com.sina.lcs.quotation.fragment.USPankouFragment")
        return contentView
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(USPankouFragment::class.java.name, isVisible)
        super.onPause()
        // Pairs with the register call in onResume; EventBus rejects registering a subscriber that
        // is already registered, so the two must stay balanced.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(USPankouFragment::class.java.name, "com.sina.lcs.quotation.fragment.USPankouFragment")
        super.onResume()
        // Draws the cached data before subscribing so the panel is filled before any event
        // arrives.
        updateUI()
        updatePanPrePostUI()
        EventBus.getDefault().register(this)
        NBSFragmentSession.fragmentSessionResumeEnd(USPankouFragment::class.java.name, "com.sina.lcs.quotation.fragment.USPankouFragment")
    }

    @Subscribe
    fun onStockEvent(event: StockEvent) {
        // The event's stock is used only to match by marketCode, ignoring case; the redraw still
        // reads this fragment's own stock field.
        if (stock != null) {
            val eventStock = event.stock
            if (eventStock != null) {
                if (TextEqualsIgnoreCases.equals(eventStock.marketCode, stock?.marketCode)) {
                    // An event of type 7 redraws only the pre/post block, and every other matching
                    // type redraws both blocks.
                    if (event.type != 7) {
                        updateUI()
                    }
                    updatePanPrePostUI()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires arguments holding KEY_STOCK, as buildFragment sets; without arguments the !!
        // throws.
        stock = arguments!!.getParcelable(KEY_STOCK)
        // The QuotationHelper instance is preferred; if it returns null, the parceled copy from
        // the arguments stays in use.
        val temStock = QuotationHelper.getInstance().getStock(stock)
        if (temStock != null) {
            stock = temStock
        }
        view!!.findViewById<View>(R.id.lcs_gmg_lin_arrow).setOnClickListener(this)
        view.findViewById<View>(R.id.lcs_gmg_lin_arrow1).setOnClickListener(this)
        view.findViewById<View>(R.id.lcs_gmg_more_uk_details).setOnClickListener(this)
    }

    //盘前盘后单独处理
    fun updatePanPrePostUI() {
        val univStock = stock
        if (univStock != null) {
            view!!.post {
                // This first visibility choice is always overwritten by one of the branches below.
                // For example, status 13 with no positive post lastPrice ends GONE.
                if (univStock.status == 13) {
                    view!!.findViewById<View>(R.id.pan_pre_post_container).visibility = View.VISIBLE
                } else {
                    view!!.findViewById<View>(R.id.pan_pre_post_container).visibility = View.GONE
                }
                var type = 0
                val status = univStock.status
                val postData = univStock.dynaQuotation?.postData
                // Post data takes precedence: status 4 or 13 with a post lastPrice above 0.0
                // selects type 2 and the 盘后 label.
                if ((status == 4 || status == 13) && postData != null && postData.lastPrice > 0.0) {
                    view!!.findViewById<View>(R.id.pan_pre_post_container).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id.tv_pan_text).text = "盘后"
                    type = 2
                } else {
                    val preData = univStock.dynaQuotation?.preData
                    // Pre data is used only for status 12 with a pre lastPrice above 0.0, giving
                    // type 1 and the 盘前 label.
                    if (univStock.status == 12 && preData != null && preData.lastPrice > 0.0) {
                        view!!.findViewById<View>(R.id.pan_pre_post_container).visibility = View.VISIBLE
                        view!!.findViewById<TextView>(R.id.tv_pan_text).text = "盘前"
                        type = 1
                    } else {
                        view!!.findViewById<View>(R.id.pan_pre_post_container).visibility = View.GONE
                        type = 0
                    }
                }
                // With type 0 the price, change and time texts are left as they were, since the
                // container is hidden.
                if (type > 0) {
                    val color = FdStockUtils.getPriceColor(QuotationHelper.getInstance().context, stock, type)
                    view!!.findViewById<TextView>(R.id.tv_pan_price).text = FdStockUtils.formatClosePrice(univStock, false, type)
                    view!!.findViewById<TextView>(R.id.tv_pan_price).setTextColor(color)
                    view!!.findViewById<TextView>(R.id.tv_pan_updrop).text = FdStockUtils.formatUpDrop(univStock, false, type)
                    view!!.findViewById<TextView>(R.id.tv_pan_updrop).setTextColor(color)
                    view!!.findViewById<TextView>(R.id.tv_pan_updrop_percent).text = FdStockUtils.formatUpDropPercent(univStock, false, type)
                    view!!.findViewById<TextView>(R.id.tv_pan_updrop_percent).setTextColor(color)
                    // The time is formatted as HH:mm and followed by the fixed suffix " 美东时间".
                    view!!.findViewById<TextView>(R.id.tv_pan_time).text = FdStockUtils.formatTime(univStock, "HH:mm", type) + " 美东时间"
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the NBS session covers the whole create step.
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(USPankouFragment::class.java.name)
    }

    override fun onStart() {
        // The NBS start and end calls bracket super.onStart so its time is measured.
        NBSFragmentSession.getInstance().fragmentSessionStarted(USPankouFragment::class.java.name, "com.sina.lcs.quotation.fragment.USPankouFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(USPankouFragment::class.java.name, "com.sina.lcs.quotation.fragment.USPankouFragment")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Reports the visibility change to NBS before the framework handles it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, USPankouFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }


    companion object {
        /**
         * The same key is used for writing in buildFragment and for reading in onViewCreated.
         */
        val KEY_STOCK = "stock"

        /**
         * Wraps the stock in a Bundle as the fragment arguments; creating the fragment any other
         * way leaves onViewCreated without its stock.
         */
        fun buildFragment(stock: Stock): USPankouFragment {
            val fragment = USPankouFragment()
            val bundle = Bundle()
            bundle.putParcelable(KEY_STOCK, stock)
            fragment.arguments = bundle
            return fragment
        }
    }

}

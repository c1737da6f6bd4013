/*
 * A quotation-header fragment that shows a stock's or index's price, change and change percent,
 * plus a small panel of high, low, open, volume and turnover figures. It uses one of two layouts:
 * a mainland-style one for A-shares and indices, and a banner-style one for Hong Kong and US
 * stocks. It receives a Stock, CategoryInfo and optional AQuote through its arguments, then
 * refreshes through updateUI whenever onResume, onRtnDynaQuotation or a matching StockEvent
 * arrives. A DayKSignalModel delivered to onRspSignal feeds a vertically flipping list of short
 * texts. Taps on those texts or on the analyse icon go to a shared listener that routes to a
 * subscription page, an AI trend page or an AI score page.
 */
package com.sina.lcs.quotation.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.interfaces.QuotationColorChangeListener
import com.sina.lcs.lcs_quote_service.astock.model.AQuote
import com.sina.lcs.lcs_quote_service.event.StockEvent
import com.sina.lcs.lcs_quote_service.fd.DynaQuotation
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.lcs_quote_service.model.QuotationType
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.mvp.BaseFragmentPresenter
import com.sina.lcs.quotation.util.FdStockUtils
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.lcs.quotation.view.AutoSizeTextView
import com.sina.lcs.quotation.view.NumberTextView
import com.sina.lcs.stock_chart.constant.ColorValue
import com.sina.lcs.stock_chart.model.CategoryInfo
import com.sina.lcs.stock_chart.model.DayKSignalModel
import com.sina.lcs.stock_chart.util.BigDecimalUtil
import com.sina.lcs.stock_chart.util.DataHelper
import com.sina.lcs.stock_chart.util.ItemFlipper
import com.sina.lcs.stock_chart.util.QuoteUtil
import com.sina.lcs.utils.TextEqualsIgnoreCases
import com.pelrezo.framework.util.PrefUtil
import com.pelrezo.framework.util.ToastUtil2
import java.math.BigDecimal
import org.greenrobot.eventbus.Subscribe

/**
 * Fragment behind the quotation header; callers must create it through buildFragment so that
 * onViewCreated finds its arguments.
 */
@NBSInstrumented
class PankouFragment : BaseFragment<BaseFragmentPresenter<*, *>>(), QuotationColorChangeListener {

    /**
     * Trace handle kept as a plain public Java field for the instrumentation hooks in the
     * lifecycle overrides.
     */
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Points at either the banner-layout view or its A-share counterpart, chosen in onViewCreated;
     * reading it earlier throws because it is lateinit.
     */
    private lateinit var tv_change: NumberTextView

    private lateinit var tv_change_percent: NumberTextView

    val handler = Handler(Looper.getMainLooper())
    /**
     * Host RecyclerView for the flipping signal texts; onRspSignal rebinds a new ItemFlipper to it
     * each time.
     */
    private var rv_flipper: RecyclerView? = null
    private var itemFlipper: ItemFlipper? = null
    /**
     * Set in onViewCreated from the market code's quotation type; it sends HK and US indices down
     * the AQuote branch of updateUI.
     */
    var isIndex: Boolean = false
    var isHK: Boolean = false
    var isUS: Boolean = false
    /**
     * Starts as the Stock from the arguments and is swapped for the copy cached by QuotationHelper
     * when one exists; updateUI dereferences it with !!.
     */
    private var stock: Stock? = null
    private var category: CategoryInfo? = null  //市场分类，决定成交量的单位
    /**
     * Latest A-share style quote; while null, the AQuote branch of updateUI returns without
     * touching any view.
     */
    private var aQuote: AQuote? = null
    private var onExpandHandicapPopListener: View.OnClickListener? = null
    private var pankouTopBgListener: View.OnClickListener? = null
    private var pankouFragmentListener: PankouFragmentListener? = null
    private lateinit var tv_current_price: NumberTextView

    /**
     * Container of the A-share handicap cells; its children are looked up in
     * aStockOrAIndexStockLayout, so it must be found before that call.
     */
    private var vg_a_stock_or_a_index_handicap: View? = null
    private var tvHigh: NumberTextView? = null
    private var tvLow: NumberTextView? = null
    private var tvOpen: NumberTextView? = null
    private var tvDealVolume: NumberTextView? = null
    private var tvAmountOfDeal: NumberTextView? = null
    private var tvPreClose: NumberTextView? = null

    companion object {
        val KEY_STOCK = "stock"
        val KEY_CATEGORY = "Category"
        val KEY_QUOTATION = "quotation"

        /**
         * The same keys are read back in onViewCreated; when aQuote is null, KEY_QUOTATION stays
         * absent, and the first paint waits for onResume or onRtnDynaQuotation.
         */
        fun buildFragment(stock: Stock, categoryInfo: CategoryInfo, aQuote: AQuote?): PankouFragment {
            val pankouFragment = PankouFragment()
            val bundle = Bundle()
            bundle.putParcelable(KEY_STOCK,stock)
            bundle.putParcelable(KEY_CATEGORY,categoryInfo)
            if (aQuote != null) {
                bundle.putParcelable(KEY_QUOTATION,aQuote)
            }
            pankouFragment.arguments = bundle
            return pankouFragment
        }

    }

    /**
     * True when the A-share layout was chosen; updateUI passes its negation as the last flag to
     * DataHelper and uses it to decide whether HK/US texts get the price colour.
     */
    private var aOrAIndexType: Boolean = false

    /**
     * A股股票或者A股指数的面板布局
     */
    private fun aStockOrAIndexStockLayout() {
        // Does nothing past the tracking call unless the user is logged in. Subscription routing
        // takes priority over the AI pages, and the index and stock cases then split.
        turnToAiScoreActivityListener = View.OnClickListener {
            if (!QuotationHelper.getInstance().navigator.isToLogin(this.context)) {

                // Goes to the banner route only when the subscription flag is exactly 0 and a
                // route exists; the route object is serialised to JSON for the navigator.
                if (this.dayKSignalModel?.magical_range?.is_subscription == 0
                        && this.dayKSignalModel?.magical_range?.route != null) {
                    QuotationHelper.getInstance().navigator.setBannerClickListener(this.context, it
                            , JSON.toJSONString(this.dayKSignalModel?.magical_range?.route));
                } else {
                    val event = ClickEvent().apply {
                        setEventName("个股详情页_诊股近期市场表现")
                        setStockName(pankouFragmentListener?.getStockName())
                        setStockSymbol(stock?.symbol)
                    }
                    EventReporter.report(event)
                    if (isIndex) {
                        QuotationHelper.getInstance().navigator.turnToAIandTrendNewActivity(activity)
                    } else {
                        // Stocks without a listener, or whose listener reports no AI score, get
                        // the same toast instead of navigation.
                        if (this.pankouFragmentListener != null) {
                            if (this.pankouFragmentListener!!.hasAiScore()) {
                                QuotationHelper.getInstance().navigator.turnToAiScoreActivity(this.context, "http://quotes.example/FE_vue_wap/investingStock.html#/stockDetail?symbol=" + stock?.symbol, stock?.name)
                            } else {
                                ToastUtil2.showToast(this.context, "该股暂无知了评分")
                            }
                        } else {
                            ToastUtil2.showToast(this.context, "该股暂无知了评分")
                        }
                    }
                }
            }
            // Runs for every tap, including the ones that were redirected to login.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Hides the banner header and shows the A-share header; the three price texts start in a
        // neutral grey until onChange recolours them.
        getView()?.findViewById<LinearLayout>(R.id.ll_top)?.visibility = View.GONE
        getView()?.findViewById<LinearLayout>(R.id.ll_top_a_all)?.visibility = View.VISIBLE

        getView()?.findViewById<AutoSizeTextView>(R.id.tv_current_price_a)?.setTextColor(Color.parseColor("#9C9DA2"))
        getView()?.findViewById<NumberTextView>(R.id.tv_change_a)?.setTextColor(Color.parseColor("#9C9DA2"))
        // Relies on onViewCreated assigning tv_change_percent before calling this method.
        tv_change_percent!!.setTextColor(Color.parseColor("#9C9DA2"))
        getView()?.findViewById<ImageView>(R.id.iv_analyse)?.setOnClickListener(turnToAiScoreActivityListener)
        // Caches the handicap cells so that updateUI can fill them without looking them up again;
        // if the container is missing, they stay null and those updates are skipped.
        vg_a_stock_or_a_index_handicap?.let {
            tvOpen = it.findViewById(R.id.tv_open)
            tvPreClose = it.findViewById(R.id.tv_pre_close)
            tvHigh = it.findViewById(R.id.tv_high)
            tvLow = it.findViewById(R.id.tv_low)
            tvDealVolume = it.findViewById(R.id.tv_deal_volume)
            tvAmountOfDeal = it.findViewById(R.id.tv_amount_of_deal)
        }

        // Toggles the expanded detail area. Collapsing hides it, points the arrow down and stores
        // false under "pankou". Expanding first notifies pankouTopBgListener, then shows the area,
        // points the arrow up and stores true.
        getView()?.findViewById<LinearLayout>(R.id.ll_showAllData_lcs_quotation_fragment)?.setOnClickListener {
            if (getView()!!.findViewById<FrameLayout>(R.id.fl_pankouTopBg_lcs_quotation_fragment).visibility == View.VISIBLE) {
                val event = ClickEvent().apply {
                    setEventName("个股详情_收起详情")
                }
                EventReporter.report(event)
                getView()!!.findViewById<FrameLayout>(R.id.fl_pankouTopBg_lcs_quotation_fragment).visibility = View.GONE
                getView()?.findViewById<ImageView>(R.id.iv_showAllData_lcs_quotation_fragment)?.setImageResource(R.drawable.icon_arrow_gray_bottom)
                PrefUtil.put(context, "pankou", false)
            } else {
                val event = ClickEvent().apply {
                    setEventName("个股详情_展开详情")
                }
                EventReporter.report(event)
                pankouTopBgListener?.onClick(it)
                getView()!!.findViewById<FrameLayout>(R.id.fl_pankouTopBg_lcs_quotation_fragment).visibility = View.VISIBLE
                getView()?.findViewById<ImageView>(R.id.iv_showAllData_lcs_quotation_fragment)?.setImageResource(R.drawable.icon_arrow_gray_top)
                PrefUtil.put(context, "pankou", true)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Strips a leading plus sign. Because replace removes every "+", an input such as "+1.23"
     * becomes "1.23"; strings without a leading "+" and empty strings come back unchanged.
     */
    fun subString(str: String): String {
        var result: String = str
        if (TextUtils.isEmpty(str))
            return result
        if (str.startsWith("+")) {
            result = str.replace("+", "")
        }
        return result
    }

    /**
     * Adds a "+" to an unsigned positive percentage, so "1.5%" becomes "+1.5%". Zero stays
     * "0.00%", and text that does not parse once "%" is removed (for example "--") is returned as
     * it is.
     */
    private fun formatUDR(cceString: String): String {
        var changeStr = cceString
        if (!changeStr.startsWith("+") && !changeStr.startsWith("-")) {
            try {
                val changePercent = changeStr.replace("%", "").toDouble()
                if (changePercent > 0) {
                    changeStr = "+" + changeStr
                }
            } catch (e: NumberFormatException) {

            }

        }
        return changeStr
    }

    /**
     * Shows the banner header and hides the A-share one; tapping the banner forwards to
     * onExpandHandicapPopListener, if one was set.
     */
    private fun hkOrUsStockLayout() {
        getView()?.findViewById<LinearLayout>(R.id.ll_top)?.visibility = View.VISIBLE
        getView()?.findViewById<LinearLayout>(R.id.ll_top_a_all)?.visibility = View.GONE
        getView()?.findViewById<LinearLayout>(R.id.ll_top)?.setOnClickListener {
            onExpandHandicapPopListener?.onClick(it)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Returns whichever price view onViewCreated picked for the current market, so it is valid
     * only after onViewCreated.
     */
    fun getPriceTextView(): TextView {
        return tv_current_price
    }

    fun getUDRTextView(): TextView {
        return tv_change_percent
    }

    /**
     * Recolours the banner background and the three A-share price texts together; onViewCreated
     * calls it with the rise or fall colour.
     */
    override fun onChange(color: Int) {
        getView()?.findViewById<LinearLayout>(R.id.ll_top)?.setBackgroundColor(color)
        getView()?.findViewById<AutoSizeTextView>(R.id.tv_current_price_a)?.setTextColor(color)
        getView()?.findViewById<NumberTextView>(R.id.tv_change_a)?.setTextColor(color)
        getView()?.findViewById<NumberTextView>(R.id.tv_change_percent_a)?.setTextColor(color)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(PankouFragment::class.java.name, "com.sina.lcs.quotation.fragment.PankouFragment",container)
        // The same layout holds both header variants; onViewCreated hides one of them.
        val view = inflater.inflate(R.layout.lcs_quotation_fragment_pankou_hsgt,container,false)
        NBSFragmentSession.fragmentOnCreateViewEnd(PankouFragment::class.java.name, "com.sina.lcs.quotation.fragment.PankouFragment")
        return view
    }

    override fun onDestroy() {
        // Stops the flipper's cycling before teardown.
        itemFlipper?.stop()
        super.onDestroy()
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(PankouFragment::class.java.name, isVisible)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(PankouFragment::class.java.name, "com.sina.lcs.quotation.fragment.PankouFragment")
        super.onResume()

        // Repaints on every resume so that the header reflects quotes that arrived while paused.
        updateUI()
        NBSFragmentSession.fragmentSessionResumeEnd(PankouFragment::class.java.name, "com.sina.lcs.quotation.fragment.PankouFragment")
    }

    /**
     * The stored model is also read by the shared click listener. The old flipper is stopped
     * before being replaced, so only one cycles at a time.
     */
    fun onRspSignal(model: DayKSignalModel) {
        dayKSignalModel = model
        itemFlipper?.stop()
        itemFlipper = object : ItemFlipper(rv_flipper) {
            override fun getDataSize(): Int {
                return model.stock_wave.size
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val view = TextView(parent.context)
                view.setOnClickListener(turnToAiScoreActivityListener)
                view.textSize = 12f
                // White text on the HK/US banner, orange elsewhere.
                if(isHK||isUS){
                    view.setTextColor(Color.WHITE)
                }else{
                    view.setTextColor(Color.parseColor("#FFFF7902"))
                }
                // Each row is 15dp tall, converted to pixels by density; at density 3.0 that gives
                // 45px, right-aligned and single-line.
                view.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (15 * parent.resources.displayMetrics.density).toInt()).apply { gravity = Gravity.RIGHT }
                view.isSingleLine = true
                view.maxLines = 1
                view.gravity = Gravity.RIGHT
                return object : RecyclerView.ViewHolder(view) {}

            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = model.stock_wave[position].app_article
            }
        }
        // Cycling and the range refresh start only with two or more entries; with zero or one
        // entry the list is bound but not started.
        if (model.stock_wave.size > 1) {
            itemFlipper?.start()
            rv_flipper?.adapter?.notifyItemRangeChanged(0, model.stock_wave.size)
        }
    }

    private var dayKSignalModel: DayKSignalModel? = null
    private var turnToAiScoreActivityListener: View.OnClickListener? = null

    /**
     * Rounds half up at the given number of decimals, so scale(1.25, 1) returns 1.3.
     */
    fun scale(v: Double, scale: Int): Double {
        return BigDecimal(v).setScale(scale, BigDecimal.ROUND_HALF_UP).toDouble()
    }

    /**
     * Replaces the quote even with null, which makes the AQuote branch of updateUI return early.
     * The dynamic quote and statistics are stored only when a stock is present.
     */
    fun onRtnDynaQuotation(aQuote: AQuote?, dynaQuotation: DynaQuotation?, statistics: Stock.Statistics?) {
        this.aQuote = aQuote
        this.stock?.dynaQuotation = dynaQuotation
        this.stock?.statistics = statistics
        updateUI()
    }

    /**
     * Ignores events of type 7; for any other type, it repaints only when the event's market code
     * matches this stock's, ignoring case.
     */
    @Subscribe
    fun onStockEvent(event: StockEvent) {
        if (event.type != 7) {
            if (stock != null && event.stock != null && TextEqualsIgnoreCases.equals(event.stock.marketCode, stock?.marketCode)) {
                updateUI()
            }
        }
    }

    /**
     * Order matters here: the market flags must be set before the layout choice, and the views
     * must be assigned before aStockOrAIndexStockLayout reads tv_change_percent.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stock = arguments!!.getParcelable(KEY_STOCK)
        category = arguments!!.getParcelable(KEY_CATEGORY)
        aQuote = arguments!!.getParcelable(KEY_QUOTATION)

        stock?.let {
            // The index flag comes from the market code's quotation type, while the HK and US
            // flags come from the stock itself.
            isIndex = QuoteUtil.getQuotationType(it.marketCode) == QuotationType.INDEX
            isHK = this.stock!!.isHkExchange
            isUS = this.stock!!.isUsExchange
        }
        vg_a_stock_or_a_index_handicap = view.findViewById(R.id.vg_a_stock_or_a_index_handicap)
        rv_flipper = view.findViewById(R.id.rv_flipper)
        // HK and US stocks use the banner views with 27dp price text; everything else uses the
        // A-share views with 25dp text.
        if (isHK || isUS) {
            aOrAIndexType = false
            hkOrUsStockLayout()
            tv_current_price = view.findViewById(R.id.tv_current_price)
            tv_change = view.findViewById(R.id.tv_change)
            tv_change_percent = view.findViewById(R.id.tv_change_percent)
            tv_current_price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27f)
        } else {
            tv_current_price = view.findViewById(R.id.tv_current_price_a)
            tv_change = view.findViewById(R.id.tv_change_a)
            tv_change_percent = view.findViewById(R.id.tv_change_percent_a)
            aOrAIndexType = true
            aStockOrAIndexStockLayout()
            tv_current_price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25f)
        }

        // The touch listener returns false, so touches are not consumed and the flipper rows still
        // receive clicks.
        rv_flipper?.setOnTouchListener { view, motionEvent -> false }
        rv_flipper?.layoutManager = LinearLayoutManager(activity)
        // Prefers QuotationHelper's cached Stock when it has one, so that later renders use that
        // copy.
        val s = stock
        val stock_update = QuotationHelper.getInstance().getStock(s)
        if (stock_update != null) {
            stock = stock_update
        }

        // Starts the Shanghai/Shenzhen banner and the A-share texts in a neutral grey; the colour
        // changes only once a quote shows a rise or fall.
        if (stock != null && stock!!.isHsExchange) {
            getView()?.findViewById<LinearLayout>(R.id.ll_top)?.setBackgroundColor(resources.getColor(R.color.equal_gray))
        }
        getView()?.findViewById<AutoSizeTextView>(R.id.tv_current_price_a)?.setTextColor(resources.getColor(R.color.equal_gray))

        getView()?.findViewById<NumberTextView>(R.id.tv_change_a)?.setTextColor(resources.getColor(R.color.equal_gray))
        getView()?.findViewById<NumberTextView>(R.id.tv_change_percent_a)?.setTextColor(resources.getColor(R.color.equal_gray))

        // With an initial quote, paints right away and, for Shanghai/Shenzhen stocks, colours by
        // the last price against the previous close. For example, 10.5 against 10.0 gives the rise
        // colour; equal prices keep the grey.
        aQuote?.let {
            updateUI()
            stock?.let {
                if (it.isHsExchange!!) {
                    val currPrice = aQuote!!.LsPri
                    val change = aQuote!!.PreClPri
                    if (currPrice > change) { //涨
                        onChange(resources.getColor(R.color.red_rise))
                    } else if (currPrice < change) { //跌
                        onChange(resources.getColor(R.color.green_fall))
                    }
                }
            }
        }
    }

    /**
     * Does nothing until the fragment has a view. Shanghai/Shenzhen stocks and all indices are
     * drawn from aQuote, and other stocks are drawn from the Stock's own formatted fields.
     */
    fun updateUI() {
        if (view != null) {
            if (stock!!.isHsExchange!! || isIndex) {
                // Without a quote there is nothing to draw in this branch, so it returns.
                val it = aQuote ?: return
                val close = it!!.LsPri
                val preClose = it!!.PreClPri
                DataHelper.setNum(tv_current_price, close, preClose, !aOrAIndexType)
                // Change figures are shown only for status "00" or for indices; otherwise the
                // change and percent read "--".
                if (TextUtils.equals("00", it!!.Status) || isIndex) {
                    // The change is the last price minus the previous close, for example 10.5 -
                    // 10.0 = 0.5. The percent is derived from that difference and the previous
                    // close, and an empty result shows "--".
                    val b = it!!.LsPri - it!!.PreClPri
                    DataHelper.setNum(tv_change, b, 0.0, !aOrAIndexType)
                    val strPercent = DataHelper.calculatePercent(b, it!!.PreClPri)
                    if (TextUtils.isEmpty(strPercent)) {
                        DataHelper.setText(tv_change_percent, "--")
                    } else {
                        DataHelper.setRate(tv_change_percent, strPercent, 0.0, !aOrAIndexType)
                        tv_change_percent.text = formatUDR(tv_change_percent.text.toString())
                    }

                } else {
                    tv_change.text = "--"
                    tv_change_percent.text = "--"
                }
                // HK and US indices reuse the banner cells with fixed labels. The open price is
                // coloured against the previous close only when it is above 0; otherwise it gets
                // the equal colour.
                if(isIndex && stock!!.isHkExchange){
                    getView()!!.findViewById<TextView>(R.id.tv_zuigao_text).text = "最高"
                    getView()!!.findViewById<TextView>(R.id.tv_zuidi_text).text = "最低"
                    getView()!!.findViewById<TextView>(R.id.tv_jk_text).text = "今开"
                    getView()!!.findViewById<TextView>(R.id.tv_cje_text).text = "成交额"
                    if(it.OpPri>0){
                        DataHelper.setNum(getView()?.findViewById(R.id.tv_jk),it.OpPri,preClose,true)
                    }else{
                        DataHelper.setNumColor(getView()?.findViewById(R.id.tv_jk),it.OpPri, ColorValue.COLOR_EQUAL)
                    }
                    // If the formatted turnover parses to exactly 0, "--" is shown instead. Text
                    // that does not parse is left as DataHelper formatted it.
                    val dealAmount = DataHelper.setFormatBigNum(getView()?.findViewById(R.id.tv_cje), it.TotalTuov)
                    try {
                        val dealAmountDou = dealAmount.toDouble()
                        if(dealAmountDou==0.0){
                            getView()!!.findViewById<AutoSizeTextView>(R.id.tv_cje).text = "--"
                        }
                    } catch (e: NumberFormatException) {

                    }
                    DataHelper.setNum(getView()?.findViewById(R.id.tv_zuigao), it.HiPri, preClose, true)
                    DataHelper.setNum(getView()?.findViewById(R.id.tv_zuidi), it.LoPri, preClose, true)
                }else if(isIndex && stock!!.isUsExchange){
                    getView()!!.findViewById<TextView>(R.id.tv_zuigao_text).text = "最高"
                    getView()!!.findViewById<TextView>(R.id.tv_zuidi_text).text = "最低"
                    getView()!!.findViewById<TextView>(R.id.tv_jk_text).text = "今开"
                    getView()!!.findViewById<TextView>(R.id.tv_cje_text).text = "成交额"
                    if(it.OpPri>0){
                        DataHelper.setNum(getView()?.findViewById(R.id.tv_jk),it.OpPri,preClose,true)
                    }else{
                        DataHelper.setNumColor(getView()?.findViewById(R.id.tv_jk),it.OpPri, ColorValue.COLOR_EQUAL)
                    }
                    val dealAmount = DataHelper.setFormatBigNum(getView()?.findViewById(R.id.tv_cje), it.TotalTuov)
                    try {
                        val dealAmountDou = dealAmount.toDouble()
                        if(dealAmountDou==0.0){
                            getView()!!.findViewById<AutoSizeTextView>(R.id.tv_cje).text = "--"
                        }
                    } catch (e: NumberFormatException) {

                    }
                    DataHelper.setNum(getView()?.findViewById(R.id.tv_zuigao), it.HiPri, preClose, true)
                    DataHelper.setNum(getView()?.findViewById(R.id.tv_zuidi), it.LoPri, preClose, true)
                }else{
                    // A-share handicap: high, low and open are coloured against the previous
                    // close, and the turnover is formatted by DataHelper.
                    DataHelper.setNum(tvHigh, it!!.HiPri, preClose, true)
                    DataHelper.setNum(tvLow, it!!.LoPri, preClose, true)
                    DataHelper.setNum(tvOpen, it!!.OpPri, preClose, true)
                    DataHelper.setFormatBigNum(tvAmountOfDeal, it!!.TotalTuov)
                    tvDealVolume?.let { tv ->
                        var amount = it.TotalVol
                        // For Shanghai/Shenzhen categories, the raw volume is divided by 100
                        // before formatting, so 250000 is shown from 2500 in the category's volume
                        // unit.
                        if (QuoteUtil.isHsExchange(category?.id)) {
                            amount /= 100
                        }
                        amount?.let {
                            tv.text = QuoteUtil.formatCommitNumber(it.toDouble(), 2, category?.volumnUnit)
                        }
                    }

                    // The previous close is shown with two decimals.
                    tvPreClose?.let { tv ->
                        tv.text = BigDecimalUtil.format(it.PreClPri, 2)
                    }
                }


            } else {
                /**
                 * 如果是港美股
                 */
                stock?.let {
                    // One price colour is computed from the stock and applied to the price, change
                    // and percent, but only when the banner layout is in use.
                    val priceColor = FdStockUtils.getPriceColor(context, it)
                    tv_current_price.setText(FdStockUtils.formatClosePrice(it))
                    if (!aOrAIndexType) {
                        tv_current_price.setTextColor(priceColor)
                    }
                    val upDrop = FdStockUtils.formatUpDrop(it)
                    // Drops the leading plus from the change, while the percent below gains a "+"
                    // through formatUDR when positive.
                    tv_change!!.setText(subString(upDrop))
                    if (!aOrAIndexType) {
                        tv_change!!.setTextColor(priceColor)
                    }
                    tv_change_percent!!.setText(FdStockUtils.formatUpDropPercent(it))
                    tv_change_percent.text = formatUDR(tv_change_percent.text.toString())
                    if (!aOrAIndexType) {
                        tv_change_percent!!.setTextColor(priceColor)
                    }
                    // High, low and open each get their own colour from FdStockUtils; turnover is
                    // set as plain text.
                    view!!.findViewById<AutoSizeTextView>(R.id.tv_zuigao).text = FdStockUtils.formatHightest(it)
                    view!!.findViewById<AutoSizeTextView>(R.id.tv_zuigao).setTextColor(FdStockUtils.getHighPriceColor(context, it))
                    view!!.findViewById<AutoSizeTextView>(R.id.tv_zuidi).text = FdStockUtils.formatLowest(it)
                    view!!.findViewById<AutoSizeTextView>(R.id.tv_zuidi).setTextColor(FdStockUtils.getLowPriceColor(context, it))
                    view!!.findViewById<AutoSizeTextView>(R.id.tv_jk).text = FdStockUtils.formatOpenPrice(it)
                    view!!.findViewById<AutoSizeTextView>(R.id.tv_jk).setTextColor(FdStockUtils.getOpenPriceColor(context, it))
                    view!!.findViewById<AutoSizeTextView>(R.id.tv_cje).text = FdStockUtils.formatAmount(it)
                }
            }

        }
    }

    /**
     * Used by the banner header's click handler set in hkOrUsStockLayout.
     */
    fun setOnExpandHandicapPopListener(onExpandHandicapPopListener: View.OnClickListener) {
        this.onExpandHandicapPopListener = onExpandHandicapPopListener
    }

    /**
     * Called only when the detail area is being expanded, before it becomes visible.
     */
    fun setOnPankouTopBgListener(onPankouTopBgListener: View.OnClickListener) {
        this.pankouTopBgListener = onPankouTopBgListener
    }

    /**
     * Without a listener, the stock-name field of the click event is null and AI score taps fall
     * back to the toast.
     */
    fun setPankouFragmentListener(pankouFragmentListener: PankouFragmentListener) {
        this.pankouFragmentListener = pankouFragmentListener
    }

    /**
     * hasAiScore decides between opening the AI score page and showing a toast; getStockName fills
     * the click event.
     */
    interface PankouFragmentListener {
        fun hasAiScore(): Boolean

        fun getStockName(): String
    }

    /**
     * Each lifecycle override wraps the super call in the instrumentation begin and end hooks,
     * keyed by the class name.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(PankouFragment::class.java.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(PankouFragment::class.java.name)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(PankouFragment::class.java.name, "com.sina.lcs.quotation.fragment.PankouFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(PankouFragment::class.java.name, "com.sina.lcs.quotation.fragment.PankouFragment")
    }

    /**
     * Reports the visibility change to the instrumentation session before applying it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, PankouFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }
}

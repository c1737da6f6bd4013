/*
 * Shows the detail page for a single stock: the title bar, an embedded handicap (pankou) fragment,
 * a chart fragment, a bottom action bar and a tabbed ViewPager2. onViewCreated parses the
 * arguments into mViewModel first, then binds its LiveData to the views. On the first onResume, a
 * posted block inflates the main content exactly once. In that block the title, handicap, chart,
 * bottom bar, listeners, tabs and pager are built in a fixed order, because later steps read
 * fields that earlier steps fill. The real-time quote is subscribed on resume and released on
 * pause, guarded by flagSubscribed. EventBus events keep the stock, the watchlist state and the
 * chart period in step with other screens.
 */
package com.sina.lcs.quotation.fragment

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.nortevio.chart.model.LineType
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.QuotationApi
import com.sina.lcs.quotation.R
import com.sina.lcs.aquote.home.fragment.FloatAdvertiesementManager
import com.sina.lcs.aquote.home.model.MCommonStockInfo
import com.sina.lcs.interfaces.QuotationColorChangeListener
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper
import com.sina.lcs.lcs_quote_service.astock.model.AQuote
import com.sina.lcs.lcs_quote_service.astock.model.BSPointViewModel
import com.sina.lcs.lcs_quote_service.astock.model.SubArrayNew
import com.sina.lcs.lcs_quote_service.event.StockEvent
import com.sina.lcs.lcs_quote_service.event.ToLcsEvent
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.lcs_quote_service.model.QuotationType
import com.sina.lcs.newchart.QuoteChartFrag
import com.sina.lcs.quotation.BSPointDialog
import com.sina.lcs.quotation.adapter.GmgQuotationAdapter
import com.sina.lcs.quotation.adapter.HsQuotationAdapter
import com.sina.lcs.quotation.mvp.BaseFragmentPresenter
import com.sina.lcs.quotation.optional.SPUtil
import com.sina.lcs.quotation.optional.dialog.OptionDialogUtil
import com.sina.lcs.quotation.util.BundleHelper
import com.sina.lcs.quotation.util.FdStockUtils
import com.sina.lcs.quotation.util.FragmentUtils
import com.sina.lcs.quotation.util.MyStockHelper
import com.sina.lcs.quotation.util.PankouPopWindow
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.lcs.quotation.view.DKTrendPop
import com.sina.lcs.quotation.viewmodel.QuotationDetailViewModel
import com.sina.lcs.quotation.widget.QuotationDetailBottomBar
import com.sina.lcs.stock_chart.LandscapeQuotationDetailActivity
import com.sina.lcs.stock_chart.constant.ColorValue
import com.sina.lcs.stock_chart.dataProvider.DataProvider
import com.sina.lcs.stock_chart.db.ConvertDataHelper
import com.sina.lcs.stock_chart.events.ChangeChartPeriod
import com.sina.lcs.stock_chart.model.CategoryInfo
import com.sina.lcs.stock_chart.model.DayKSignalModel
import com.sina.lcs.stock_chart.model.QuoteData
import com.sina.lcs.stock_chart.util.DateUtil
import com.sina.lcs.stock_chart.util.PreferencesUtil
import com.sina.lcs.stock_chart.util.QuoteUtil
import com.sina.lcs.utils.TextEqualsIgnoreCases
import com.sina.lcs.view.IndexesAvgLineViewHolder
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.sina.licaishi.commonuilib.view.IndicatorLineTabLayout
import com.sina.licaishi.commonuilib.widget.webview.FixedWebView
import com.pelrezo.framework.network.volley.ApiEvent
import com.pelrezo.framework.util.PrefUtil
import com.pelrezo.framework.util.ScreenUtil

import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime

class QuotationDetailFragment : BaseFragment<BaseFragmentPresenter<*, *>>(), DataProvider.QuotePriceListener, QuotationColorChangeListener {


    /**
     * Scoped to the host activity when one is attached at first access, which is parseIntent
     * inside onViewCreated; otherwise scoped to this fragment. Any code asking the same activity's
     * ViewModelProvider for this class gets this same instance.
     */
    val mViewModel by lazy {
        activity?.run {
            ViewModelProvider(this).get(QuotationDetailViewModel::class.java)
        }
                ?: ViewModelProvider(this@QuotationDetailFragment).get(QuotationDetailViewModel::class.java)
    }

    interface NestedScrollListener {
        fun turnOffChildNestedScroll()
        fun turnOnChildNestedScroll()
    }

    /**
     * Created on the first expand click through initPankouPop. For markets whose arrow is hidden,
     * initPankouData returns before any click listener is wired, so this stays null.
     */
    private var pankouPop: PankouPopWindow? = null
    /**
     * Latest stock and quote snapshots, refreshed by the aquote observer, the stockDetail observer
     * and onStockEvent. They are kept so the pop and the top handicap fragment can be filled the
     * moment they are first opened, not only on the next update.
     */
    private var popStock: Stock? = null
    private var popAQuote: AQuote? = null
    private var pushNoticeDialog: NewPushNoticeDialog? = null
    private var handicapFragment: PankouFragment? = null
    private var pankouTopFragment: PankouTopFragment? = null
    /**
     * A single Timer runs both add-to-watchlist tip tasks. checkIsFocusTip cancels it and creates
     * a new one on every run, and onDestroy cancels it.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    private var timerTask2: TimerTask? = null
    private var bsPointDialog: BSPointDialog? = null
    private var chartFragment: QuoteChartFrag? = null


    private var rootGuideView: View? = null
    var dkTrendWebView: FixedWebView? = null
    var currentFragmentIndex: Int = 0//当前ViewPage位置
    /**
     * While true, subscribeCurrentStock returns null without subscribing again.
     * unsubscribeCurrentStock, called from onPause, clears it so the next resume subscribes
     * afresh.
     */
    private var flagSubscribed: Boolean = false //是否已经订阅实时数据
    /**
     * Kept equal to quoteIsFocus by initAddOptionView. The add-to-watchlist handlers pass its
     * negation to MyStockHelper.
     */
    private var isAdd: Boolean = false  // 是否已经添加到了我的自选
    private var quoteData: QuoteData? = null
    private var tab_layout: IndicatorLineTabLayout? = null
    /**
     * Last vertical offset reported by the app bar listener in initViewListener.
     */
    private var pageOffset: Int = 0

    var mTabTitles:List<String> = emptyList()//底部Tab标题

    /**
     * Notified with a rise, fall or equal colour whenever a new quote or stock arrives. For HS
     * stocks it holds this fragment (added in onViewCreated) and the handicap fragment (added in
     * showPankouFragment). For other markets nothing is added, so the loops simply do nothing.
     */
    private val quotationColorChangeListeners = ArrayList<QuotationColorChangeListener>()

    /**
     * Set by the first posted onResume block so the content ViewStub and everything built on it
     * are set up only once per fragment instance.
     */
    private var  initialContent:Boolean = false//延迟初始化某些View

    /**
     * Starts true and is then switched by the pop's visibility listener. The aquote observer,
     * stockDetail observer and onStockEvent push new data into the pop only while it is true.
     */
    private var isShowPop = true

    /**
     * Baseline white. onChange ignores a colour equal to it, and onResume applies it to the HS
     * title text and status bar.
     */
    private var quotationColor = Color.parseColor("#ffffff")

    /**
     * Dark back and search icons, no divider, a white status bar with dark status icons, and a
     * grey title line. onResume applies this only to HS stocks.
     */
    private fun aOrAIndexTypeLayout() {
        val lcs_back = view?.findViewById<ImageView>(R.id.ic_back)
        lcs_back?.setColorFilter(Color.parseColor("#1F2A32"))
        val ic_search = view?.findViewById<ImageView>(R.id.ic_search)
        ic_search?.setColorFilter(Color.parseColor("#1F2A32"))
        view?.findViewById<View>(R.id.divider)?.visibility = View.GONE
        StatusBarUtil.setCommonUI(activity, true)
        StatusBarUtil.setStatusBarColor(activity, Color.WHITE)
        view?.findViewById<TextView>(R.id.tv_title_info)?.setTextColor(Color.parseColor("#9C9DA2"))
    }

    /**
     * 改变Tab的样式
     */
    private fun updateTab(tab: TabLayout.Tab?, isBold: Boolean) {
        // The whole tab text is re-set as a span, so the selected tab is drawn bold and an
        // unselected one normal. A null tab is ignored.
        if (tab != null) {
            val spanText = SpannableString(tab.getText())
            spanText.setSpan(StyleSpan(if (isBold) Typeface.BOLD else Typeface.NORMAL), 0, spanText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            tab.setText(spanText)
        }


    }

    /**
     * Copies the current price text, change rate text and price colour from the handicap fragment
     * into the title line, joined by four spaces; for example "12.30" and "+1.25%" give "12.30
     * +1.25%". Does nothing until the handicap fragment exists.
     */
    private fun changeTitleToPriceInfo() {
        val pankouFragment = handicapFragment ?: return
        val textColor = pankouFragment.getPriceTextView().getCurrentTextColor()
        view!!.findViewById<TextView>(R.id.tv_title_info).setTextColor(textColor)
        val curPrice = pankouFragment.getPriceTextView().getText().toString()
        val changeRate = pankouFragment.getUDRTextView().getText()
        val nameAndStatus = curPrice + "    " + changeRate
        view!!.findViewById<TextView>(R.id.tv_title_info).setText(nameAndStatus)
    }

    /**
     * Undoes changeTitleToPriceInfo. The colour comes from the stock name view, and the text comes
     * from the tag that setSymbol stored, upper-cased.
     */
    private fun changeTitleToStockCode() {
        view!!.findViewById<TextView>(R.id.tv_title_info).setTextColor(view!!.findViewById<TextView>(R.id.lcs_title).getCurrentTextColor())
        val symbol = view!!.findViewById<TextView>(R.id.tv_title_info).getTag() as String
        val upperCase = symbol.toUpperCase()
        view!!.findViewById<TextView>(R.id.tv_title_info).setText(upperCase)
    }

    private fun checkIsFocusTip() {
        // Runs only when the stock is known to be off the watchlist and a tip text exists. Both
        // the quoteTipText and quoteIsFocus observers call it, so each call cancels the previous
        // Timer and its pending tasks before scheduling new ones.
        if (mViewModel.quoteIsFocus.value == false && !TextUtils.isEmpty(mViewModel.quoteTipText.value)) {
            view?.findViewById<TextView>(R.id.quotation_sign_dialog_tv)?.setText(mViewModel.quoteTipText.value)
            timer?.cancel()
            timer = Timer()
            timerTask = object : TimerTask() {
                override fun run() {
                    // Timer tasks run on the Timer's background thread, so view changes go through
                    // post. The focus state is checked again when the task fires, so a stock added
                    // during the delay never shows the tip.
                    if (view?.findViewById<View>(R.id.quotation_sign_dialog_cl) != null && mViewModel.quoteIsFocus.value == false) {
                        view?.findViewById<View>(R.id.quotation_sign_dialog_cl)?.post {
                            // The activity is checked inside the posted block because the fragment
                            // may have been detached between scheduling and running.
                            if (activity != null && activity?.isFinishing != true && activity?.isDestroyed != true) {
                                view?.findViewById<View>(R.id.quotation_sign_dialog_cl)
                                        ?: return@post
                                activity?.also {
                                    if (!it.isDestroyed && !it.isFinishing) {
                                        val loadAnimation = AnimationUtils.loadAnimation(it,
                                                R.anim.bottom_pop_enter)
                                        view?.findViewById<View>(R.id.quotation_sign_dialog_cl)?.visibility = View.VISIBLE
                                        view?.findViewById<View>(R.id.quotation_sign_dialog_cl)?.animation = loadAnimation
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The tip slides in 15 seconds after scheduling.
            timer?.schedule((timerTask as TimerTask?)!!, 15 * 1000L)
            timerTask2 = object : TimerTask() {
                override fun run() {
                    // The hide task acts only when the tip is not already GONE, for example after
                    // the user closed it or tapped add.
                    if (view?.findViewById<View>(R.id.quotation_sign_dialog_cl) != null) {
                        if (view?.findViewById<View>(R.id.quotation_sign_dialog_cl)?.visibility != View.GONE) {
                            view?.findViewById<View>(R.id.quotation_sign_dialog_cl)?.post(Runnable {
                                if (view?.findViewById<View>(R.id.quotation_sign_dialog_cl)
                                                == null) {
                                    return@Runnable
                                }
                                activity?.also {
                                    if (!it.isDestroyed && !it.isFinishing) {
                                        val loadAnimation = AnimationUtils.loadAnimation(it,
                                                R.anim.bottom_pop_exit)
                                        view?.findViewById<View>(R.id.quotation_sign_dialog_cl)?.visibility = View.GONE
                                        view?.findViewById<View>(R.id.quotation_sign_dialog_cl)?.animation = loadAnimation
                                    }
                                }
                            })
                        }
                    }
                }
            }
            // Fires 20 seconds after scheduling, so a tip that appeared is on screen for about
            // five seconds.
            timer?.schedule((timerTask2 as TimerTask?)!!, 20 * 1000L)
        }
    }

    private fun formatRemindText(optiontime: Long, price: String): String {
        // Produces the formatted day of optiontime, then "，价格：" and the price string, as shown in
        // the buy and sell remind lines.
        val day = DateUtil.format_yyyy_MM_dd(DateTime(optiontime))
        return "$day，价格：$price"
    }

    fun getRealCode(symbol: String): String {
        // Built from the view model's stock rather than the argument. HK stocks get an "hk" prefix
        // on the symbol; every other market returns the bare symbol.
        if (mViewModel.stock.isHkExchange) {
            return "hk" + mViewModel.stock.symbol
        }
        return mViewModel.stock.symbol
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run first: every later step reads mViewModel.stock and the flags that parseIntent
        // sets.
        parseIntent()//解析意图
        // For HS stocks the fragment listens to its own quote colours. Other markets get a fixed
        // white status bar with dark icons.
        if (mViewModel.stock.isHsExchange) {
            quotationColorChangeListeners.add(this)
        } else {
            StatusBarUtil.setStatusBarColor(activity, Color.WHITE)
            StatusBarUtil.setCommonUI(activity, true)
        }

        // Trade info is requested only for HS stocks that are not indexes.
        if(!mViewModel.isIndex && mViewModel.stock.isHsExchange){
            mViewModel.queryStockTradeInfo(activity)
        }


        // 直接显示日K趋势提示窗口
        activity?.let {
            // These observers are bound to the activity's lifecycle. The posted values are View
            // visibility constants, applied to the overlay frame as they arrive.
            mViewModel.showVFrame.observe(it, Observer { isVisible ->
                getView()?.findViewById<View>(R.id.v_frame)?.visibility = isVisible
            })
        }


        //强制显示日K引导蒙版
        activity?.let {
            mViewModel.showShadowFrame.observe(it, Observer { visibility ->
                rootGuideView?.visibility = visibility
            })
        }

        // 日K趋势按钮点击事件
        activity?.let {
            // A true value opens the day-K trend pop together with the v_frame overlay; false
            // opens it without the overlay (see the two onClickDK overloads).
            mViewModel.controlShadowFrame.observe(it, Observer { onClickDK(it) })
        }

        activity?.let {
            mViewModel.bsPointViewModel.observe(it, Observer { pointViewModel ->

                it.runOnUiThread {
                    updateRemindView(pointViewModel)
                }
            })
        }


        if (mViewModel.stock.isHsExchange) {
            //个股评分
            activity?.let {
                // A null score is shown as 0 in non-percent form.
                mViewModel.mStockScore.observe(it, Observer { score ->
                    getView()?.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container)?.setScore(score?.score
                            ?: 0, score?.isPercent ?: false)

                })

            }
            mViewModel.getStockScore(activity, mViewModel.stock.symbol)

            activity?.let {
                // A new tip text triggers checkIsFocusTip.
                mViewModel.quoteTipText.observe(it, Observer { checkIsFocusTip() })
            }
        }
        activity?.let {
            mViewModel.dayKSignalModel.observe(it, Observer { model ->
                //日K趋势明显，请点击查看日k是否出现买卖点


                if (mViewModel.stock.isHsExchange) {
                    // The day-K notify pop appears only when all of these hold: the page was not
                    // opened to auto-show the trend or signal pop, the K-line guide has already
                    // been seen, the stock is an HS non-index, the trend's is_show text is
                    // non-empty, and the "show_dk_trend_pop" preference is still true.
                    if(!mViewModel.autoShowDKTrendPop && !mViewModel.autoShowSignalPop && !showGuide() && mViewModel.showDKNotifyPop && !mViewModel.isIndex && mViewModel.stock.isHsExchange){
                        if (!TextUtils.isEmpty(model?.stock_trend?.is_show)) {
                            // Opening the trend pop through onClickDK writes false here, so the
                            // notify pop stops appearing once the user has seen the trend.
                            val show = PreferencesUtil.get(activity, "show_dk_trend_pop", true) as Boolean
                            if (show) {
                                // Delayed 200 ms; the lookup is repeated inside the lambda so a
                                // bar that is gone by then is skipped.
                                getView()?.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container)?.postDelayed({ getView()?.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container)?.showDKNotifyPop(activity) }, 200)
                            }
                        }
                    }
                    model?.let {
                        // The magic band, the first signal's count and the whole signal model are
                        // handed to the chart. Each call is skipped while chartFragment is null,
                        // which is the case until onResume builds it.
                        chartFragment?.onRspMiracleBandData(it.magical_range)
                        val signalList = it.signal
                        if (signalList != null && !signalList.isEmpty()) {
                            if(chartFragment != null)
                                chartFragment!!.showSignalMsg(signalList[0].count)
                        }


                        chartFragment?.onRspSignal(it)
                        handicapFragment?.onRspSignal(it)


                        // 神奇带
                        val magical_range = it.magical_range
                        // The bottom bar also gets the magic band. initBottomView repeats this for
                        // a model that arrived before the bar was set up.
                        if (magical_range != null) {
                            getView()?.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container)?.setMagicalRange(magical_range)
                        }

                    }
                }
            })
        }


        activity?.let {
            // Loads the text-strip ad for the "syl_text_stock" position. sourceBanner then shows
            // or hides the strip.
            mViewModel.getAdByCode(it, "syl_text_stock")
            mViewModel.sourceBanner.observe(it, Observer {
                showOrHideJumpPosition(it)
            })
        }

        mViewModel.reqStockInfoSignal(activity, mViewModel.stock.symbol)

        activity?.let {
            // Each new quote updates the title, the cached pop data, the bottom bar name, the
            // colour listeners, the handicap fragment and the chart.
            mViewModel.aquote.observe(it, Observer { aQuote ->
                if (aQuote != null) {
                    setTitle(aQuote.quoteName)
                    setSymbol(mViewModel.stock.symbol)
                    popAQuote = aQuote
                    popStock = mViewModel.stock
                    // The pop and top fragment are refreshed only while isShowPop is true; the
                    // cached values are still kept for the next open.
                    if (isShowPop) {
                        popAQuote?.let {
                            pankouPop?.setData(it)
                            pankouTopFragment?.setData(popAQuote)
                        }
                        if (popStock != null) {
                            pankouPop?.setData(popStock!!)
                            pankouTopFragment?.setData(popStock!!)
                        }
                    }
                    getView()?.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container)?.setStockName(aQuote.quoteName)
                    // The colour compares the last price with the previous close; for example,
                    // LsPri 10.50 against PreClPri 10.20 sends COLOR_RISE.
                    for (l in quotationColorChangeListeners) {
                        when {
                            aQuote.LsPri > aQuote.PreClPri -> l.onChange(ColorValue.COLOR_RISE)
                            aQuote.LsPri < aQuote.PreClPri -> l.onChange(ColorValue.COLOR_FALL)
                            else -> l.onChange(ColorValue.COLOR_EQUAL)
                        }
                    }



                    handicapFragment?.onRtnDynaQuotation(aQuote, mViewModel.stock.dynaQuotation, mViewModel.stock.statistics)
                    chartFragment?.onRtnDyna(mViewModel.mCommonStockInfo)
                }
            })
        }


        // Registered after all observers above are attached, so the first pushed values already
        // have listeners.
        mViewModel.registerStockObserver()

        // activity!! is used here, so onViewCreated expects the fragment to be attached.
        FloatAdvertiesementManager(activity!!, view, "syl_balloon_stock").loadFloatAdvData()
        mViewModel.getCategoryInfo()
    }

    /**
     * Passed to DKTrendPop so it can lay itself out for the current orientation.
     */
    private fun isLandscape(): Boolean = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * 点击底部日K
     */
    private fun onClickDK(v: Boolean) {
        // true delegates to the overload that also shows and hides the v_frame overlay.
        if(v){
            onClickDK()
            return
        }
        view?.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container)?.apply {
            if (isShowingDKNotifyPop) {
                dismissDKNotifyPop()
            }
        }
        // Marks the trend as seen, which stops the automatic notify pop in the dayKSignalModel
        // observer.
        PreferencesUtil.put(activity, "show_dk_trend_pop", false)
        // The last argument is true when the signal model or its trend is_show text is missing or
        // empty.
        val pop = DKTrendPop(activity, dkTrendWebView!!, view?.findViewById<TextView>(R.id.lcs_title)?.text.toString(), mViewModel.stock.symbol,
                isLandscape(), TextUtils.isEmpty(mViewModel.dayKSignalModel.value?.
                stock_trend?.is_show))
        if (activity?.isFinishing == false && activity?.isDestroyed == false) {
            // Anchored to the fragment root with a y offset of minus its own height, which lifts
            // the pop so its bottom sits at the root's bottom edge. It is shown only while the
            // activity is alive.
            pop.showAsDropDown(view, 0, -pop.height)
            pop.setOnDismissListener {
                // Scrolls the shared web view back to the top so the next open starts there.
                dkTrendWebView!!.scrollTo(0, 0)
            }
        }
    }

    /**
     * 点击底部日K
     */
    private fun onClickDK() {
        view?.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container)?.apply {
            if (isShowingDKNotifyPop) {
                dismissDKNotifyPop()
            }
        }
        PreferencesUtil.put(activity, "show_dk_trend_pop", false)
        // The overlay is shown before the pop and hidden again in the dismiss listener. The
        // overlay's touch listener, set in onResume, consumes touches to the page beneath while
        // the pop is open.
        mViewModel.showVFrame.value = View.VISIBLE
        val pop = DKTrendPop(activity, dkTrendWebView!!, view?.findViewById<TextView>(R.id.lcs_title)?.text.toString(), mViewModel.stock.symbol,
                isLandscape(), TextUtils.isEmpty(mViewModel.dayKSignalModel.value?.stock_trend?.is_show))
        if (activity?.isFinishing == false && activity?.isDestroyed == false) {
            pop.showAsDropDown(view, 0, -pop.height)
            pop.setOnDismissListener {
                dkTrendWebView!!.scrollTo(0, 0)
                mViewModel.showVFrame.value = View.GONE
            }
        }
    }


    /**
     * 显示或隐藏跳转文字条
     */

    private fun showOrHideJumpPosition(sourceBanner: DayKSignalModel.SourceBannerModel?) {
        // The strip needs non-empty text and a route. Otherwise the strip is hidden and the spacer
        // keeps the layout gap.
        if (sourceBanner == null || TextUtils.isEmpty(sourceBanner.text) || sourceBanner.route == null) {
            view?.findViewById<TextView>(R.id.tv_jump_route)?.visibility = View.GONE
            view?.findViewById<View>(R.id.space)?.visibility = View.VISIBLE
            return
        }
        view?.findViewById<TextView>(R.id.tv_jump_route)?.setText(sourceBanner.text)
        view?.findViewById<TextView>(R.id.tv_jump_route)?.visibility = View.VISIBLE

        // The click opens the banner route, then reports an ad-click event tagged with the banner
        // title and the "syl_text_stock" position.
        view?.findViewById<TextView>(R.id.tv_jump_route)?.setOnClickListener { v ->

            QuotationHelper.getInstance().getNavigator().setBannerClickListener(context, v, sourceBanner.route.toJSONString())

            val reportEvent = ClickEvent()
            reportEvent.setClick_event_name("广告位点击")
            reportEvent.setBusiness(sourceBanner.title)
            reportEvent.setPosition("syl_text_stock")
            reportEvent.setClickOption("个股详情文字条")
            reportEvent.reportClickEvent()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        view?.findViewById<View>(R.id.space)?.visibility = View.GONE
    }

    /**
     * 添加盘口Fragment
     */
    private fun showPankouFragment() {
        // Subscribes before checking for an existing fragment. The returned snapshot is non-null
        // only on a fresh subscription, and is used below to seed the stock and the first quote.
        val commonStockInfo = subscribeCurrentStock()
        // Looked up by tag, so a handicap fragment restored by the child manager is not added
        // twice. In that case handicapFragment stays unset here.
        if (childFragmentManager.findFragmentByTag(PankouFragment::class.java.simpleName) == null) {

            if (commonStockInfo != null) {
                ConvertDataHelper.setValuesForStock(mViewModel.stock, commonStockInfo)
            }
            handicapFragment = PankouFragment.buildFragment(mViewModel.stock, CategoryInfo.buildCategoryByStock(mViewModel.stock), ConvertDataHelper.convertToAQuote(commonStockInfo))
            // The handicap fragment receives quote colours only for HS stocks, mirroring
            // onViewCreated.
            if (mViewModel.stock.isHsExchange) {
                quotationColorChangeListeners.add(handicapFragment!!)
            }
            handicapFragment!!.setPankouFragmentListener(object : PankouFragment.PankouFragmentListener {
                override fun getStockName(): String {
                    val tvName = view?.findViewById<TextView>(R.id.lcs_title)
                    return tvName?.text.toString()
                }

                override fun hasAiScore(): Boolean {
                    val scoreView = view?.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container)
                    return if (scoreView == null) false else scoreView.hasScore()
                }
            })
            // The same simple class name serves as the tag, which is what the lookup above
            // searches for.
            FragmentUtils.pushFragment(childFragmentManager, R.id.pankou_container, handicapFragment, PankouFragment::class.java.simpleName, false, true)
        }
    }

    /**
     * 添加图表Fragment
     */
    private fun showChartFragment(categoryInfo: CategoryInfo) {
        // Reuses a chart fragment already present under its tag. Otherwise it builds one for the
        // category's market and instrument, plus any line type passed in the arguments.
        var frag: Fragment? = childFragmentManager.findFragmentByTag(QuoteChartFrag::class.java.simpleName)
        if (frag == null) {
            val marketOfInstrument = categoryInfo.marketOfInstrument
            val instrument = categoryInfo.instrument
            val home_type = arguments?.getParcelable<LineType>("line_type")
            val quoteChartFrag = QuoteChartFrag.buildFragment(marketOfInstrument, instrument, home_type)
            frag = quoteChartFrag

            // Switching to landscape reports the click and opens the landscape activity.
            // Everything needed to rebuild the chart is passed as extras: market, instrument,
            // stock, quote, signal model, current line type and indicators.
            quoteChartFrag.setOnRequestLandscapeListener { quoteData, aQuoteList, dealDataList, stockFundDetails ->
                val reportEvent = ClickEvent()
                reportEvent.setClick_event_name("个股详情页_竖屏_切换横屏按钮")
                EventReporter.report(reportEvent)
                val intent = Intent(activity, LandscapeQuotationDetailActivity::class.java)
                intent.putExtra(KEY_MARKET_OF_INSTRUMENT, mViewModel.marketOfInstrument)
                intent.putExtra(KEY_INSTRUMENT, mViewModel.instrument)
                // The signal model is added only when one has arrived; the quote falls back to an
                // empty AQuote.
                if (mViewModel.dayKSignalModel.value != null) {
                    intent.putExtra("dayKSignalModel", mViewModel.dayKSignalModel.value as Parcelable)
                }
                intent.putExtra("dayKTabMsgNum", chartFragment!!.curSignalMsg())
                intent.putExtra("stock", mViewModel.stock)
                intent.putExtra("quote", mViewModel.aquote.value ?: AQuote());
                intent.putExtra("name", view?.findViewById<TextView>(R.id.lcs_title)?.text);
                intent.putExtra("quoteData", quoteData)
                intent.putExtra("lineType", quoteChartFrag.lineType as Parcelable)
                intent.putExtra("mainIndicatorType", quoteChartFrag.mainKlineIndex)
                intent.putExtra("secondIndicatorType", quoteChartFrag.subKlineIndex1)
                intent.putExtra("thirdIndicatorType", quoteChartFrag.subKlineIndex2)
                intent.putExtra("hasGoldenChannelPermission", quoteChartFrag.hasGoldenChannelPermission())
                // Each optional list is attached only when the chart passed a non-null one.
                aQuoteList?.also {
                    intent.putExtra("gradeQuotes", it as Serializable)
                }
                stockFundDetails?.also {
                    intent.putExtra("fundDetails", it as Serializable)
                }
                dealDataList?.also {
                    intent.putExtra("tradeDetails", it as Serializable)
                }
                activity!!.startActivity(intent);
                activity!!.overridePendingTransition(R.anim.trans_in, 0);

            }

            // The fragment is pushed on the first global layout of the container. The listener
            // removes itself first so the push happens only once.
            view?.findViewById<FrameLayout>(R.id.fl_chart_container)?.getViewTreeObserver()
                    ?.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            view?.findViewById<FrameLayout>(R.id.fl_chart_container)?.getViewTreeObserver()
                                    ?.removeOnGlobalLayoutListener(this)
                            FragmentUtils.pushFragment(childFragmentManager, R.id.fl_chart_container,
                                    quoteChartFrag, QuoteChartFrag::class.java.getSimpleName(), false, true)
                        }
                    })
        }
        // Assigned right away, even before the new fragment is pushed, so other calls reach it
        // through the null-safe accesses elsewhere.
        chartFragment = frag as QuoteChartFrag
    }

    private fun getStatusBarHeight(): Int {
        //获得状态栏高度
        val context = context ?: return 0
        // Looks up the platform's status bar height. Returns 0 without a context and -1 when the
        // resource is not found.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen",
                "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else -1
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from the settings screen rebuilds the chart's main and sub indicator tabs.
        if (requestCode == START_SETTING_ACTIVITY_CODE) {
            chartFragment?.updateMainSortTabs()
            chartFragment?.updateSubSortTabs()
        }
    }

    /**
     * 行情颜色变化时修改标题颜色
     */
    override fun onChange(color: Int) {
        // Any colour other than white recolours the title line. The status bar is kept white in
        // every case.
        if (color != quotationColor) {
            view?.findViewById<TextView>(R.id.tv_title_info)?.setTextColor(color)
            if (activity != null) {
                StatusBarUtil.setStatusBarColor(activity, Color.parseColor("#ffffff"))
            }
        }
    }

    @Subscribe
    fun onChangeChartPeriod(event: ChangeChartPeriod) {
        // Delivered on the posting thread. The event's period value is turned into a LineType for
        // the chart together with its main indicator.
        chartFragment?.setDisplayPeriodAndIndexName(LineType.getByValue(event.period), event.mainIndicatorType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is checked first so a repeated onCreate does not register twice. onDestroy
        // undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        // Teardown stops events and the stock observer, closes the notify pop and push dialog, and
        // cancels the tip Timer so no task fires after destruction.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        mViewModel.unRegisterStockObserver()
        view?.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container)?.dismissDKNotifyPop()
        if (pushNoticeDialog != null) {
            pushNoticeDialog?.dismissAllowingStateLoss()
            pushNoticeDialog = null
        }
        timer?.cancel()
        super.onDestroy()
    }

    fun saveGuideState() {
        // Stores that the K-line guide has been seen; showGuide then returns false and the day-K
        // notify pop may appear.
        PreferencesUtil.put(activity, "showKLineGuide", false)
    }

    fun showGuide(): Boolean = PreferencesUtil.get(activity, "showKLineGuide", true) as Boolean

    fun showGuideViews() {

        // A ViewStub can inflate only once. After inflation it leaves the hierarchy and the lookup
        // returns null, so a second call does nothing.
        val vsGuide = rootView.findViewById<ViewStub>(R.id.vs_guide)
        if (vsGuide != null) {
            rootGuideView = vsGuide.inflate()
            rootGuideView?.visibility = View.VISIBLE
            // The top and bottom masks consume every touch so the page under the guide cannot be
            // used.
            rootGuideView?.findViewById<View>(R.id.v_top_frame)?.setOnTouchListener { _, _ -> true }
            rootGuideView?.findViewById<View>(R.id.v_bottom_frame)?.setOnTouchListener { _, _ -> true }
            // One dp in pixels. The top mask is 217 dp tall and the guide block sits 200 dp down.
            val density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)
            var params = rootGuideView?.findViewById<View>(R.id.v_top_frame)?.layoutParams as RelativeLayout.LayoutParams
            params.height = (217 * density).toInt()
            params = rootGuideView?.findViewById<RelativeLayout>(R.id.rl_guide_views)?.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = (200 * density).toInt()
            val closeParent = chartFragment?.dayKTab?.parent as? ViewGroup
            val xy = IntArray(2)
            closeParent?.getLocationInWindow(xy)
            // The guide is centred 35 dp left of the middle of the day-K tab's parent. For
            // example, with density 3, left 300 px and width 120 px: 300 + 60 - 105 = 255 px left
            // margin.
            val left = xy[0]
            val closeWidth = closeParent?.measuredWidth
            val textViewX = left + (if (closeWidth == null) 0 else closeWidth / 2) - 35 * density
            val layoutParams = rootGuideView?.layoutParams as FrameLayout.LayoutParams
            layoutParams.leftMargin = textViewX.toInt()
            rootGuideView?.findViewById<TextView>(R.id.tv_to_signal)?.visibility = View.VISIBLE
            rootGuideView?.findViewById<TextView>(R.id.tv_to_signal)?.setOnClickListener { v ->
                rootGuideView?.visibility = View.GONE
                // Tapping the prompt hides the guide and switches the chart to the daily line with
                // the MA indicator.
                chartFragment?.setDisplayPeriodAndIndexName(LineType.k1d, "MA")
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

    /**
     * 解析参数
     */
    private fun parseIntent() {

        // If the stock parcel is missing, the !! throws inside the try and the empty Stock created
        // here is used.
        var mStock = Stock()
        val bundle = arguments
        if (bundle != null) {
            try {
                mStock = bundle.getParcelable<Stock>(KEY_STOCK)!!
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A stock known to QuotationHelper replaces the one from the arguments; otherwise the
            // parcel is kept.
            val stock = QuotationHelper.getInstance().getStock(mStock) ?: mStock
            // The benchmark index code is chosen by exchange. A stock of none of these three keeps
            // whatever indexCode the view model already holds.
            if (stock.isHsExchange) {
                mViewModel.indexCode = "sh000001"
            } else if (stock.isHkExchange) {
                mViewModel.indexCode = "hkHSI"
            } else if (stock.isUsExchange) {
                mViewModel.indexCode = "dji"
            }

            // US symbols are upper-cased before being stored, so later lookups and titles use one
            // case.
            if (stock.isUsExchange) {
                stock.symbol = stock.symbol.toUpperCase()
            }

            mViewModel.stock = stock

            // An index is detected from the market code's quotation type. Several HS-only features
            // are skipped for indexes.
            mViewModel.isIndex = QuoteUtil.getQuotationType(stock.marketCode) == QuotationType.INDEX

            mViewModel.autoShowDKTrendPop = bundle.getBoolean("show_dk_trend_pop")
            mViewModel.autoShowSignalPop = bundle.getBoolean("show_signal_pop")
            // The day-K notify pop is allowed only when neither auto-show flag was passed.
            mViewModel.showDKNotifyPop = !mViewModel.autoShowDKTrendPop && !mViewModel.autoShowSignalPop

            mViewModel.marketOfInstrument = bundle.getString(KEY_MARKET_OF_INSTRUMENT)
            mViewModel.instrument = bundle.getString(KEY_INSTRUMENT)

            // Without a group id argument the view model gets "-1".
            mViewModel.groupId = arguments?.getString(GROUP_ID) ?: "-1"

            // The target app value from the quote service decides isVipApp. When it is true, tab
            // clicks are not reported.
            mViewModel.isVipApp = LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getTargetApp() == 1
        }
        // 初始化指数订阅信息
        initIndexSubArray()
    }


    /**
     * 初始化订阅信息
     */
    private fun initIndexSubArray() {
        // Only the list for the stock's exchange is filled, holding the single index code; the
        // other lists stay unset. This runs even when there were no arguments.
        val subArray = SubArrayNew.SubAryBean()
        if (mViewModel.stock?.isHsExchange == true) {
            subArray.setCn(Arrays.asList(mViewModel.indexCode))
        } else if (mViewModel.stock?.isHkExchange == true) {
            subArray.setHk(Arrays.asList(mViewModel.indexCode))
        } else if (mViewModel.stock?.isUsExchange == true) {
            subArray.setUs(Arrays.asList(mViewModel.indexCode))
        }

        mViewModel.mSubArrayTop = SubArrayNew()
        mViewModel.mSubArrayTop?.setSubAry(subArray)
    }


    /**
     * 设置标题
     */
    private fun setTitle(title: String?) {
        // The name is stored in BundleHelper before any check, so reporting code can read it even
        // when the view or text is missing.
        BundleHelper.stockName = title
        if (view?.findViewById<TextView>(R.id.lcs_title) != null
                && !TextUtils.isEmpty(title)) {
            view?.findViewById<TextView>(R.id.lcs_title)?.setText(title)
        }
    }

    /**
     * 设置代号
     */
    private fun setSymbol(symbol: String?) {
        // Writes only into an empty title line. Once a symbol or price text is present, later
        // calls leave it alone, so the first symbol written is the one kept in the tag.
        if (view?.findViewById<TextView>(R.id.tv_title_info) == null
                || TextUtils.isEmpty(symbol)) {
            return
        }
        val nameAndStatus = view?.findViewById<TextView>(R.id.tv_title_info)?.text
        if (nameAndStatus != null && nameAndStatus.length != 0) {
            return
        }

        view?.findViewById<TextView>(R.id.tv_title_info)?.let {
            it.text = symbol?.toUpperCase()
            // The tag holds the upper-case symbol that changeTitleToStockCode puts back after
            // scrolling.
            it.tag = symbol?.toUpperCase()
        }
    }

    /**
     * 初始化ViewPager
     */
    private fun initViewPage() {
        activity?.also {
            var adapter: FragmentStateAdapter? = null
            // Swiping is disabled, so pages change only through the tab listener below.
            view?.findViewById<ViewPager2>(R.id.view_page)?.isUserInputEnabled = false
            // HK and US stocks use the Gmg adapter and also load the stock detail. All other
            // stocks use the HS adapter, and only that branch fills mTabTitles.
            if (mViewModel.stock.isHkExchange || mViewModel.stock.isUsExchange) {
                adapter = GmgQuotationAdapter(it, mViewModel.stock)
                view?.findViewById<ViewPager2>(R.id.view_page)?.adapter = adapter
                if (mViewModel.stock!!.isHsExchange) {
                    initTabLayout(adapter.titles.subList(0, 2).toTypedArray())
                } else {
                    initTabLayout(adapter.titles.toTypedArray())
                }

                activity?.let {
                    mViewModel.stockDetail.observe(it, Observer {
                        // Each detail update refreshes the chart category, the cached pop stock
                        // and the pop, then broadcasts the stock as a StockEvent. This fragment
                        // receives that event too, through onStockEvent.
                        chartFragment?.updateCategoryEi(Integer.valueOf(mViewModel.stock.stockDetail.ei))
                        popStock = mViewModel.stock
                        if (isShowPop && popStock != null) {
                            pankouPop?.setData(popStock!!)
                        }
                        EventBus.getDefault().post(StockEvent(mViewModel.stock, 6))
                    })

                    mViewModel.getStockDetail(activity)
                }
            } else {
                adapter = HsQuotationAdapter(it, mViewModel.stock)
                view?.findViewById<ViewPager2>(R.id.view_page)?.adapter = adapter
                initTabLayout(adapter.titles.toTypedArray())
                mTabTitles = adapter.titles
            }
            // ViewPager2 keeps its pages in an inner RecyclerView. Sizing the cache to the page
            // count keeps every page alive.
            val childAt = view?.findViewById<ViewPager2>(R.id.view_page)?.getChildAt(0)
            if (childAt is RecyclerView) {
                //缓存所有页面
                childAt.setItemViewCacheSize(adapter?.itemCount ?: 0)
            }
            // The selected tab turns bold and switches the pager without animation. The tab name
            // is reported only when isVipApp is false and mTabTitles is filled, which is the HS
            // branch only.
            tab_layout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    updateTab(tab, true)
                    tab?.also {
                        currentFragmentIndex = it.position
                        view?.findViewById<ViewPager2>(R.id.view_page)?.setCurrentItem(currentFragmentIndex, false)
                        if (!mViewModel.isVipApp && mTabTitles.isNotEmpty()) {
                            //点击底部统计
                            statistic(mTabTitles.get(currentFragmentIndex))
                        }
                    }
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    updateTab(tab, false)
                }

                override fun onTabReselected(p0: TabLayout.Tab?) {
                }
            })

        }

    }

    private fun initTabLayout(titles: Array<String>) {
        tab_layout?.also {
            // Rebuilds the tabs from scratch so a repeated call does not duplicate them.
            it.hideNativeIndicator()
            it.removeAllTabs()
            for (title in titles) {
                it.addTab(it.newTab().setText(title))
            }
            it.requestLayout()
        }
    }

    /**
     * 初始化标题
     */
    private fun initTitle() {
        // Back finishes the host activity; search opens stock search.
        view!!.findViewById<ImageView>(R.id.ic_back).setOnClickListener { v ->
            activity!!.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        view!!.findViewById<ImageView>(R.id.ic_search).visibility = View.VISIBLE
        view!!.findViewById<ImageView>(R.id.ic_search).setOnClickListener { v ->
            StockDetailNavHelper.startStockSearchActivity(activity)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        //设置名称和代号
        setTitle(mViewModel.stock.name)
        // The first symbol written uses the "hk" prefix for HK stocks. setSymbol keeps it, because
        // later calls without the prefix find the line non-empty.
        setSymbol(if (mViewModel.stock.isHkExchange) "hk" + mViewModel.stock.symbol else mViewModel.stock.symbol)
    }


    /**
     * 初始化底部栏
     */

    private fun initBottomView() {

        // Without a symbol the bottom bar stays in its layout state and no callbacks are wired.
        if (mViewModel.stock.symbol == null) {
            return
        }

        view?.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container)?.visibility = View.VISIBLE
        view?.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container)?.setActivity(activity)
        view?.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container)?.setStock(mViewModel.stock)
        // A signal model that arrived before the content was inflated still gets its magic band
        // onto the bar.
        val model = mViewModel.dayKSignalModel.value
        if (model != null) {
            val magical_range = model.magical_range
            if (magical_range != null) {
                view?.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container)?.setMagicalRange(magical_range)
            }
        }
        // A score that came before the content was inflated is given to the bar now.
        mViewModel.mStockScore.value?.let {
            view?.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container)?.setScore(it.score, it.isPercent)
        }

        //查询是否已添加自选
        activity?.let {
            // Every watchlist state change updates the add button and re-evaluates the
            // add-to-watchlist tip.
            mViewModel.quoteIsFocus.observe(it, Observer {
                initAddOptionView(it)
                checkIsFocusTip()
            })
        }
        // Watchlist lookup uses the same "hk"-prefixed code as getRealCode.
        mViewModel.findStockGroupAndRefreshBtn(activity, if (mViewModel.stock.isHkExchange) "hk" + mViewModel.stock.symbol else mViewModel.stock.symbol)



        view?.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container)?.setOnBottomBarCallback(object : QuotationDetailBottomBar.OnBottomBarCallback {
            override fun delCustomChoose() {
                // The confirmation text embeds the displayed stock name between Chinese quotes.
                // The result goes to DelCustomChooseCallback.
                val content = StringBuilder().append("确认将“").append(view?.findViewById<TextView>(R.id.lcs_title)?.getText()).append("”从您的全部自选分组中删除？").toString()
                OptionDialogUtil.showDeleteStockDailog(activity, content, DelCustomChooseCallback(this@QuotationDetailFragment))
            }

            override fun getStockName(): String {
                return view?.findViewById<TextView>(R.id.lcs_title)?.getText().toString()
            }


            override fun getStockSymbol(): String {
                return mViewModel.stock.symbol
            }

            override fun onClickAddChoose(view: View?) {
                val stockName = BundleHelper.stockName
                // Both branches hide the tip and open the watchlist screen with the same code and
                // !isAdd. Only the name differs: an empty string when BundleHelper has none.
                if (stockName == null) {
                    this@QuotationDetailFragment.view?.findViewById<View>(R.id.quotation_sign_dialog_cl)?.visibility = View.GONE
                    MyStockHelper.turntoAddCustomChooseActivity(
                            this@QuotationDetailFragment.context!!,
                            getRealCode(mViewModel.stock.symbol),
                            "",
                            !isAdd
                    )
                } else {
                    this@QuotationDetailFragment.view?.findViewById<View>(R.id.quotation_sign_dialog_cl)?.visibility = View.GONE
                    MyStockHelper.turntoAddCustomChooseActivity(
                            this@QuotationDetailFragment.context!!, getRealCode(mViewModel.stock.symbol), BundleHelper.stockName, !isAdd
                    )
                }

                // The push-permission dialog is offered only when adding, when the navigator asks
                // for it, when the dialog is not already added and when the activity is alive. The
                // show time is stored under "PG_LAST_SHOW_TIME".
                if (!isAdd) {
                    if (QuotationHelper.getInstance().navigator.isNeedShowPushGuide(context)) {
                        if (pushNoticeDialog == null) pushNoticeDialog = NewPushNoticeDialog(context, "打开系统通知，每日盘前情报早知道")
                        if (pushNoticeDialog?.isAdded == false) {
                            if (activity?.isFinishing == false && activity?.isDestroyed == false) {
                                PrefUtil.put(context, "PG_LAST_SHOW_TIME", System.currentTimeMillis())
                                pushNoticeDialog?.show(childFragmentManager, "NewPushNoticeDialog")
                            }
                        }
                    }
                }
            }

            override fun onClickDK(v: View?) {
                //查看买卖信号
                chartFragment?.showSignalPop()
            }

            override fun onMockTrade(mockType: Int) {
                QuotationHelper.getInstance().navigator.turnToSimulateAmongActivity(context, mockType, mViewModel.stock.symbol)
            }


            override fun onDismissIndexPop(viewHolder: IndexesAvgLineViewHolder?) {
                view?.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container)?.setIndexArrowDirection(true)
                view?.findViewById<View>(R.id.fl_index_block)?.visibility = View.GONE
                viewHolder?.onDismiss()
            }

            override fun onShowIndexPop(viewHolder: IndexesAvgLineViewHolder?) {
                view?.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container)?.setIndexArrowDirection(false)
                view?.findViewById<View>(R.id.fl_index_block)?.visibility = View.VISIBLE
                if (viewHolder != null) {
                    // 添加指标视图
                    if (view?.findViewById<FrameLayout>(R.id.fl_index_block)?.childCount == 0) {
                        if (viewHolder.itemView.parent != null) {
                            val group = viewHolder.itemView.parent as ViewGroup?
                            group?.removeView(viewHolder.itemView)
                        }
                        // The view fills the width, is 250 dp tall and sits at the bottom of the
                        // block.
                        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(context, 250f).toInt())
                        params.gravity = Gravity.BOTTOM
                        view?.findViewById<FrameLayout>(R.id.fl_index_block)?.addView(viewHolder.itemView, params)
                    }
                    view?.findViewById<FrameLayout>(R.id.fl_index_block)?.visibility = View.VISIBLE

                    viewHolder.onShow()
                }
            }

            override fun setTop() {
                //置顶到自选
                MyStockHelper.turntoSelfTopActivity(context!!, getRealCode(mViewModel.stock.symbol), "-1")
            }

            override fun share() {
                if(mViewModel.aquote.value == null){

                }
            }


            override fun toQuestion() {
                mViewModel.jumpToQuestion(activity) // 跳转投顾提问
            }

            override fun updateSelfChoose() {
                //编辑自选
                MyStockHelper.turnToOptionGroupMoveActivity(context!!, mViewModel.stock.symbol, "")
            }
        })
    }

    /**
     * 配置监听
     */
    private fun initViewListener() {

        // Runs on every app bar offset change, but only once the chart exists, since the chart's
        // tab position decides the title.
        view?.findViewById<AppBarLayout>(R.id.app_bar_layout)?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (chartFragment == null) {
                return@OnOffsetChangedListener
            }


            pageOffset = verticalOffset

            val titleBarHeight = view?.findViewById<RelativeLayout>(R.id.title_bar)?.measuredHeight
            if (titleBarHeight != null) {
                // When the chart tab's window y, minus the status bar and the title bar, is at
                // most 5 px, the tab has reached the title bar and the title shows the price. For
                // example, 150 - 60 - 88 = 2 gives the price line, while 300 - 60 - 88 = 152 gives
                // the symbol.
                if (chartFragment!!.tabYInWindow - getStatusBarHeight() - titleBarHeight <= 5) {
                    changeTitleToPriceInfo()
                } else {
                    changeTitleToStockCode()
                }
            }
        })

        //关闭加自选按钮
        view?.findViewById<ImageView>(R.id.quotation_sign_dialog_close)?.setOnClickListener { v ->
            view?.findViewById<View>(R.id.quotation_sign_dialog_cl)?.visibility = View.GONE
            // Closing the tip is reported to the server and to the click reporter with the "关闭"
            // option.
            mViewModel.reportClose(activity, mViewModel.stock.symbol)


            val reportEvent = ClickEvent()
            reportEvent.setClick_event_name("个股详情页_加自选提示")
            reportEvent.setStockSymbol(mViewModel.stock.symbol)
            reportEvent.setStockName(BundleHelper.stockName)
            reportEvent.setClickOption("关闭")
            EventReporter.report(reportEvent)


            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // Adding from the tip opens the watchlist screen with !isAdd, hides the tip and reports
        // the "加自选" option.
        view?.findViewById<TextView>(R.id.quotation_sign_dialog_add_tv)?.setOnClickListener { v ->
            MyStockHelper.turntoAddCustomChooseActivity(context!!, getRealCode(mViewModel.stock.symbol), BundleHelper.stockName, !isAdd)
            view?.findViewById<View>(R.id.quotation_sign_dialog_cl)?.visibility = View.GONE


            val reportEvent = ClickEvent()
            reportEvent.setClick_event_name("个股详情页_加自选提示")
            reportEvent.setStockSymbol(mViewModel.stock.symbol)
            reportEvent.setStockName(BundleHelper.stockName)
            reportEvent.setClickOption("加自选")
            EventReporter.report(reportEvent)

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }


    /**
     * 底部栏上报
     */
    private fun statistic(tabName: String?) {
        // Reports the tab name together with the stock symbol and name.
        val reportEvent = ClickEvent()
        reportEvent.setClick_event_name("个股详情页_底部tab")
        reportEvent.setStockSymbol(mViewModel.stock.symbol)
        reportEvent.setStockName(BundleHelper.stockName)
        reportEvent.setClickOption(tabName)
        EventReporter.report(reportEvent)
    }

    /**
     * 初始化是否添加自选
     */
    fun initAddOptionView(add: Boolean) {
        // Keeps isAdd and the bottom bar's add button consistent.
        isAdd = add
        view?.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container)?.setChooseBtn(isAdd)
    }

    /**
     * 订阅当前股
     */
    private fun subscribeCurrentStock(): MCommonStockInfo? {
        // Subscribes only when not already subscribed and when both the market and the instrument
        // are known. The first snapshot is pushed straight into the view model's observer so views
        // fill before the first live update.
        if (!flagSubscribed
                && !TextUtils.isEmpty(mViewModel.marketOfInstrument) && !TextUtils.isEmpty(mViewModel.instrument)) {
            flagSubscribed = true
            val stockInfo = QuotationApi.getInstance().subscribeDyna(mViewModel.marketOfInstrument, mViewModel.instrument)
            if (stockInfo != null && mViewModel.stockInfoObserver != null) {
                mViewModel.stockInfoObserver!!.update(mViewModel.marketOfInstrument, mViewModel.instrument, stockInfo)
            }
            return stockInfo
        }
        return null
    }

    /**
     * 取消订阅当前股
     */
    private fun unsubscribeCurrentStock() {
        // The flag is cleared even when there was nothing to unsubscribe, so the next resume can
        // try again.
        flagSubscribed = false
        if (!TextUtils.isEmpty(mViewModel.marketOfInstrument) && !TextUtils.isEmpty(mViewModel.instrument)) {
            QuotationApi.getInstance().unsubscribeDyna(mViewModel.marketOfInstrument, mViewModel.instrument)
        }
    }

    /**
     * 订阅加自选
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnToLcsEvent(toLcsEvent: ToLcsEvent) {
        // Only events of type 112 change the watchlist state. The quoteIsFocus observer then
        // refreshes the button and the tip.
        if (toLcsEvent.type == 112) {
            mViewModel.quoteIsFocus.value = toLcsEvent.isSuccess
        }
    }

    /**
     * 删除自选回调
     */
    private class DeleteCustomChooseListener(private val fragment: QuotationDetailFragment) : OptionDialogUtil.DeleteStockListener {

        /**
         * Marks the stock as removed only when the delete call returns a non-null result.
         */
        override fun onComplete(jsonBean: Any?) {
            if (jsonBean != null) {
                fragment.initAddOptionView(false)
            }
        }

        override fun onFail(code: Int, statusCode: Int, message: String) {
        }
    }

    /**
     * 布局完成后调整Tab指示器位置
     */

    class OnResumeLayoutListener(owner: QuotationDetailFragment) : OnGlobalLayoutListener {

        /**
         * The layout listener stays registered on the view tree, so it reaches the fragment
         * through a weak reference.
         */
        private val fragmentWR: WeakReference<QuotationDetailFragment> = WeakReference(owner)

        /**
         * Keeps returning early on each layout until the chart's day-K tab exists. It then lines
         * up the tab indicator against that tab and removes itself.
         */
        override fun onGlobalLayout() {
            val fragment = fragmentWR.get() ?: return
            fragment.chartFragment ?: return
            val tabLayout = fragment.chartFragment?.dayKTab ?: return
            fragment.tab_layout?.setupExpandSpaceAndNativeIndicatorPosition(tabLayout, fragment.tab_layout?.measuredWidth ?: 0)
            fragment.view?.getViewTreeObserver()?.removeOnGlobalLayoutListener(this)
        }
    }

    override fun onPause() {
        super.onPause()
        // Real-time data stops whenever the page is not in the foreground.
        unsubscribeCurrentStock()
    }

    override fun onResume() {
        super.onResume()
        // Posting on the placeholder image runs the block after the current layout pass, so the
        // first frame shows the placeholder before the heavy content is built.
        view?.findViewById<ImageView>(R.id.iv_default)?.post {
            if (!initialContent) {
                initialContent = true//保证只执行一次

                // Making a ViewStub visible inflates its layout. The content views used by the
                // init calls below exist only after this line.
                view?.findViewById<ViewStub>(R.id.vs_content)?.visibility = View.VISIBLE
                view?.findViewById<View>(R.id.v_frame)?.setOnTouchListener { _, _ -> true }
                initTitle()
                // initPankouData creates the handicap fragment and makes the first subscription,
                // so the subscribeCurrentStock call at the end of this block returns null on the
                // first resume.
                initPankouData()//初始化盘口Fragment
                if (mViewModel.stock.isHsExchange) {
                    this.aOrAIndexTypeLayout()
                }
                if (mViewModel.stock.isUsExchange) {
                    this.updatePanPrePostUI()
                }
                //图表Fragment
                mViewModel.categoryInfo?.also {
                    showChartFragment(it.value ?: CategoryInfo())
                }
                initBottomView()//初始化底部栏
                initViewListener()
                // The 500 ms delays give the freshly built chart and views time to lay out before
                // a pop anchors to them.
                if (mViewModel.autoShowDKTrendPop) {
                    view?.postDelayed({ onClickDK() }, 500)
                }
                if (mViewModel.autoShowSignalPop) {
                    view?.postDelayed({ chartFragment?.showTradeSignalPop() }, 500)
                }
                if (mViewModel.stock.isHsExchange) {
                    // 修改顶部标题栏颜色和标题文字颜色
                    view?.findViewById<TextView>(R.id.tv_title_info)?.setTextColor(quotationColor)
                    StatusBarUtil.setStatusBarColor(activity, quotationColor)
                }

                // 延迟展示引导积分任务
                if (mViewModel.stock.symbol.equals("SH000001", ignoreCase = true)) {
                    // For SH000001 only, a prompt is inflated one second later with an enter
                    // animation. Cancel hides it; tapping it opens the points store and hides it
                    // 300 ms later.
                    view?.postDelayed({
                        val currentActivity = activity
                        if (currentActivity != null && !currentActivity.isDestroyed && !currentActivity.isFinishing) {
                            val viewStub = view?.findViewById<ViewStub>(R.id.layout_guess_pop)
                            if (viewStub != null) {
                                val guessRootView = viewStub.inflate()
                                val loadAnimation = AnimationUtils.loadAnimation(currentActivity, R.anim.bottom_pop_enter)
                                guessRootView?.visibility = View.VISIBLE
                                guessRootView?.animation = loadAnimation
                                val runnable = Runnable {
                                    val loadAnimation1 = AnimationUtils.loadAnimation(currentActivity, R.anim.bottom_pop_exit)
                                    guessRootView?.visibility = View.GONE
                                    guessRootView?.animation = loadAnimation1
                                }
                                guessRootView.findViewById<ImageView>(R.id.iv_cancel)?.setOnClickListener { view?.post(runnable) }
                                guessRootView.setOnClickListener { v ->
                                    v.postDelayed(runnable, 300)
                                    // 进入积分商城
                                    QuotationHelper.getInstance().navigator.turnToIntegralStoreActivity(v.context)
                                }
                            }
                        }
                    }, 1000)
                }
                //设置TabLayout
                tab_layout = view?.findViewById<FrameLayout>(R.id.tab_containerlayout)!!.findViewById<IndicatorLineTabLayout>(R.id.tab_layout)
                tab_layout?.reinitIndicator("#337efd", 10f, 5)

                //初始化ViewPage
                val viewPage = view?.findViewById<ViewPager2>(R.id.view_page)
                // tab_layout must be set before this call, because initTabLayout and the tab
                // listener inside initViewPage read it.
                if (viewPage?.adapter == null) {
                    initViewPage()
                }

                // Indicator alignment waits for a layout in which the chart's day-K tab exists.
                view?.viewTreeObserver?.addOnGlobalLayoutListener(OnResumeLayoutListener(this@QuotationDetailFragment))

                // Tapping the dimmed index block closes it the same way onDismissIndexPop does,
                // and toggles the bar's average line holder.
                view?.findViewById<FrameLayout>(R.id.fl_index_block)?.setOnClickListener {
                    view?.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container)?.setIndexArrowDirection(true)
                    view?.findViewById<View>(R.id.fl_index_block)?.visibility = View.GONE
                    view?.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container)?.showOrHideAvgLineViewHolder()
                }
            }
            // Runs on every resume. After a pause it subscribes again; on the first resume the
            // flag set by showPankouFragment makes it a no-op.
            subscribeCurrentStock()

            // The placeholder is hidden once the content is in place.
            view?.findViewById<ImageView>(R.id.iv_default)?.visibility = View.GONE
        }
    }


    /**
     * 初始化盘口数据
     */
    private fun initPankouData() {
        // The handicap fragment must exist before the listeners below are attached to it.
        showPankouFragment()
        val marketCode = mViewModel.stock.marketCode.toLowerCase()
        //港股指数、amex及nasdaq市场不显示盘口点击小箭头
        if (marketCode.contains("hkidx") || marketCode.contains("amex") || marketCode.contains("nasdaq")) {
            // For these markets the arrow is hidden and the method returns before any pop or
            // top-panel listener is attached.
            view?.findViewById<ImageView>(R.id.pankou_arrow_img)?.visibility = View.GONE
            return
        }
        // The arrow is shown for HK and US; for HS its visibility is left as the layout sets it.
        if (mViewModel.stock.isHkExchange || mViewModel.stock.isUsExchange) {
            view?.findViewById<ImageView>(R.id.pankou_arrow_img)?.visibility = View.VISIBLE
        }

        // Opens the price pop. The cached quote and stock are pushed in first so it shows current
        // data even though it was closed during updates.
        val btnPankouExpendClick = View.OnClickListener { v ->
            if (pankouPop == null) {
                initPankouPop()
            }

            // 数据设置
            if (popAQuote != null) {
                pankouPop?.setData(popAQuote!!)
                pankouTopFragment?.setData(popAQuote)
            }
            if (popStock != null) {
                pankouPop?.setData(popStock!!)
                pankouTopFragment?.setData(popStock!!)
            }

            // A pop without limit-up and limit-down prices is not shown; the click is still
            // tracked.
            if (pankouPop?.isZDTValid() == false) { // 没有涨跌停价格时不显示弹框
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return@OnClickListener
            }

            // Errors from showing the window are swallowed, so a failed show leaves the page as it
            // was.
            try {
                pankouPop?.showAtLocation(view, Gravity.CENTER, 0, 0)
            } catch (e: Exception) {
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        //展开所有盘口数据
        val expenLayoutSwitch = View.OnClickListener { v ->
            if (mViewModel.stock != null) {
                if (pankouTopFragment == null) {
                    // The top handicap fragment is created and added only once, keyed by market
                    // plus code.
                    pankouTopFragment = buildPankouTopFragment(mViewModel.stock, mViewModel.stock.market + mViewModel.stock.code)
                    childFragmentManager.beginTransaction().add(R.id.fl_pankouTopBg_lcs_quotation_fragment, pankouTopFragment!!).commit()
                }
                // 数据设置
                if (popAQuote != null) {
                    pankouPop?.setData(popAQuote!!)
                    pankouTopFragment?.setData(popAQuote)
                }
                if (popStock != null) {
                    pankouPop?.setData(popStock!!)
                    pankouTopFragment?.setData(popStock!!)
                }

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // 盘口弹框监听 点击股票信息弹窗
        handicapFragment?.setOnExpandHandicapPopListener(btnPankouExpendClick)

        // 展开顶部盘口监听
        handicapFragment?.setOnPankouTopBgListener(expenLayoutSwitch)

        // 盘口箭头点击弹窗
        view?.findViewById<ImageView>(R.id.pankou_arrow_img)?.setOnClickListener(btnPankouExpendClick)

        // 根据保存的状态展开或收起顶部盘口
        if (PrefUtil.get(context, "pankou", false) as Boolean) {
            // The saved "pankou" preference restores the expanded top panel on open by running the
            // same switch handler.
            expenLayoutSwitch.onClick(view?.findViewById(R.id.ll_showAllData_lcs_quotation_fragment))
            view?.findViewById<FrameLayout>(R.id.fl_pankouTopBg_lcs_quotation_fragment)?.visibility = View.VISIBLE
            view?.findViewById<ImageView>(R.id.iv_showAllData_lcs_quotation_fragment)?.setImageResource(R.drawable.icon_arrow_gray_top)
        } else {
            view?.findViewById<FrameLayout>(R.id.fl_pankouTopBg_lcs_quotation_fragment)?.visibility = View.GONE
            view?.findViewById<ImageView>(R.id.iv_showAllData_lcs_quotation_fragment)?.setImageResource(R.drawable.icon_arrow_gray_bottom)
        }
    }

    /**
     * 初始化盘口弹窗
     */
    private fun initPankouPop() {
        if (pankouPop == null && mViewModel.stock != null) {
            pankouPop = PankouPopWindow(activity, mViewModel.stock, mViewModel.stock.market + mViewModel.stock.code)
            pankouPop?.setOnPopVisibleListener(object : PankouPopWindow.OnPopVisibleListener {
                override fun onVisible() {
                    isShowPop = true
                    // While the pop is visible the whole window is dimmed to 40% alpha, and it is
                    // restored to full on hide.
                    val lp = activity?.window?.attributes
                    lp?.alpha = 0.4f
                    activity?.window?.attributes = lp
                }

                override fun onHide() {
                    isShowPop = false
                    val lp = activity?.window?.attributes
                    lp?.alpha = 1.0f
                    activity?.window?.attributes = lp
                }
            })
        }

    }

    /**
     * 自选变化后刷新自选按钮
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeMessageEvent(event: ApiEvent) {
        // Events with either code re-query the watchlist groups and refresh the add button, using
        // the same "hk"-prefixed code as elsewhere.
        if (event.code == 10086 || 9001 == event.code) {
            mViewModel.findStockGroupAndRefreshBtn(activity, if (mViewModel.stock.isHkExchange) "hk" + mViewModel.stock.symbol else mViewModel.stock.symbol)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        view?.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container)?.onDestroyView()
        // BundleHelper's name is shared outside this fragment, so it is reset to an empty string
        // when the view goes away.
        BundleHelper.stockName = ""
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ApiEvent?) {
        if (event == null) return
        // Code 9001 is handled here and in onChangeMessageEvent, so one such event refreshes both
        // the signals and the watchlist button.
        if (event.code == 9001) {
            mViewModel.reqStockInfoSignal(activity, mViewModel.stock.symbol)
        }
    }

    @Subscribe
    fun onStockEvent(event: StockEvent) {
        if (mViewModel.stock != null) {
            val stock = event.stock
            // Only events for the same market code, compared case-insensitively, are accepted.
            // This includes the one this fragment posts from the stockDetail observer.
            if (stock != null && TextEqualsIgnoreCases.equals(stock.marketCode, mViewModel.stock.marketCode)) {
                popStock = event.stock
                if (isShowPop && popStock != null) {
                    pankouPop?.setData(popStock!!)
                }
                if (popStock != null) {
                    pankouTopFragment?.setData(popStock!!)
                }
                // The event's stock replaces the view model's stock, so later reads such as
                // getRealCode see the new object.
                mViewModel.stock = event.stock
                if (mViewModel.stock.isUsExchange) {
                    updatePanPrePostUI()
                }
                // Subscribed without a thread mode, the event arrives on the posting thread; the
                // title update is queued on the view.
                view?.post {
                    setTitle(event.stock.name)
                    val symbol = event.stock.symbol
                    setSymbol(if (mViewModel.stock.isHkExchange) "hk" + symbol else symbol)
                }
                for (l in quotationColorChangeListeners) {
                    when {
                        // Same rule as for AQuote but on the stock's fields; for example,
                        // lastPrice 8.00 against preClosePrice 8.00 sends COLOR_EQUAL.
                        mViewModel.stock.dynaQuotation.lastPrice > mViewModel.stock.statistics.preClosePrice -> l.onChange(ColorValue.COLOR_RISE)
                        mViewModel.stock.dynaQuotation.lastPrice < mViewModel.stock.statistics.preClosePrice -> l.onChange(ColorValue.COLOR_FALL)
                        else -> l.onChange(ColorValue.COLOR_EQUAL)
                    }
                }
            }
        }
    }

    /**
     * 美股盘前盘后行情
     */
    fun updatePanPrePostUI() {
        try {
            mViewModel.stock?.let { stock ->
                view?.post {
                    // Every branch below sets the container's visibility again, so the final state
                    // follows panType.
                    if (stock.status == 13) {
                        view?.findViewById<LinearLayout>(R.id.pan_pre_post_container)?.visibility = View.VISIBLE
                    } else {
                        view?.findViewById<LinearLayout>(R.id.pan_pre_post_container)?.visibility = View.GONE
                    }
                    // 1:盘前 2:盘后
                    val panType: Int
                    // The post-session row is shown for status 4 or 13 with a positive post-market
                    // price. The pre-session row is shown for status 12 with a positive pre-market
                    // price. For example, status 12 with a pre-market price of 5.20 gives "盘前" and
                    // panType 1.
                    if ((stock.status == 4 || stock.status == 13) && (stock.dynaQuotation?.postData?.lastPrice ?: 0.0) > 0.0) {
                        view?.findViewById<LinearLayout>(R.id.pan_pre_post_container)?.visibility = View.VISIBLE
                        view?.findViewById<TextView>(R.id.tv_pan_text)?.text = "盘后"
                        panType = 2
                    } else if (stock.status == 12 && (stock.dynaQuotation?.preData?.lastPrice ?: 0.0) > 0.0) {
                        view?.findViewById<LinearLayout>(R.id.pan_pre_post_container)?.visibility = View.VISIBLE
                        view?.findViewById<TextView>(R.id.tv_pan_text)?.text = "盘前"
                        panType = 1
                    } else {
                        view?.findViewById<LinearLayout>(R.id.pan_pre_post_container)?.visibility = View.GONE
                        panType = 0
                    }
                    // Price, change, change percent and time are all formatted for the chosen
                    // session and share one colour; the time gets a US Eastern time suffix.
                    if (panType > 0) {
                        val priceColor = FdStockUtils.getPriceColor(activity, stock, panType)
                        view?.findViewById<TextView>(R.id.tv_pan_price)?.text = FdStockUtils.formatClosePrice(stock, false, panType)
                        view?.findViewById<TextView>(R.id.tv_pan_price)?.setTextColor(priceColor)
                        view?.findViewById<TextView>(R.id.tv_pan_updrop)?.text = FdStockUtils.formatUpDrop(stock, false, panType)
                        view?.findViewById<TextView>(R.id.tv_pan_updrop)?.setTextColor(priceColor)
                        view?.findViewById<TextView>(R.id.tv_pan_updrop_percent)?.text = FdStockUtils.formatUpDropPercent(stock, false, panType)
                        view?.findViewById<TextView>(R.id.tv_pan_updrop_percent)?.setTextColor(priceColor)
                        view?.findViewById<TextView>(R.id.tv_pan_time)?.text = FdStockUtils.formatTime(stock, "HH:mm", panType) + " 美东时间"
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 显示买卖点提醒
     */
    private fun updateRemindView(bsPointViewModel: BSPointViewModel?) {
        // The remind row is shown only when at least one buy or sell point exists; otherwise it is
        // hidden.
        if (bsPointViewModel?.buy_sell_ponits != null && !bsPointViewModel.buy_sell_ponits.isEmpty()) {
            view?.findViewById<LinearLayout>(R.id.remind_layout)?.visibility = View.VISIBLE
            val points = bsPointViewModel.buy_sell_ponits
            if (points != null && !points.isEmpty()) {
                val firstPointModel = points[0]
                // With one point, its date and price go in the buy line and the sell line says no
                // sell signal yet. Only the first two points are ever read.
                if (points.size == 1) {
                    view?.findViewById<TextView>(R.id.remindBuyText)?.text = formatRemindText(firstPointModel.getOptiontime(), firstPointModel.price)
                    view?.findViewById<TextView>(R.id.remindSellText)?.text = "该股票暂未出现卖出信号"
                } else {
                    val secondPointModel = points[1]
                    // With two points, type 1 on the first marks it as the buy. Any other type
                    // puts the second point in the buy line and the first in the sell line.
                    if (firstPointModel.type == 1) {
                        view?.findViewById<TextView>(R.id.remindBuyText)?.text = formatRemindText(firstPointModel.getOptiontime(), firstPointModel.price)
                        view?.findViewById<TextView>(R.id.remindSellText)?.text = formatRemindText(secondPointModel.getOptiontime(), secondPointModel.price)
                    } else {
                        view?.findViewById<TextView>(R.id.remindBuyText)?.text = formatRemindText(secondPointModel.getOptiontime(), secondPointModel.price)
                        view?.findViewById<TextView>(R.id.remindSellText)?.text = formatRemindText(firstPointModel.getOptiontime(), firstPointModel.price)
                    }
                }
            }
            view?.findViewById<TextView>(R.id.buySellInval)?.text = bsPointViewModel.record
            // A new dialog is built from the latest model on every update, and the detail link
            // opens it.
            bsPointDialog = BSPointDialog(activity, ConvertDataHelper.toBsPointItem(bsPointViewModel))
            view?.findViewById<TextView>(R.id.buySellDetail)?.setOnClickListener { v ->
                bsPointDialog?.show()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        } else {
            view?.findViewById<LinearLayout>(R.id.remind_layout)?.visibility = View.GONE
        }
    }

    private fun initPupilTip() {
        // Shows the tips stub once per install. The "Pupil_Dialog_First" flag is written even when
        // inflation failed, so the tip is not attempted again.
        val isFirst = SPUtil.getParam(context, "Pupil_Dialog_First", false) as Boolean
        if (!isFirst) {
            val vsDuokong = try {
                view?.findViewById<ViewStub>(R.id.vs_duokong_tips)?.inflate()
            } catch (e: Exception) {
                null
            }

            vsDuokong?.also {
                it.visibility = View.VISIBLE
                it.setOnClickListener { v ->
                    it.visibility = View.GONE
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }

            SPUtil.setParam(context, "Pupil_Dialog_First", true)
        }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_quotation_detail


    override fun onQuotePriceChanged(quoteData: QuoteData?) {
        // Keeps the latest quote data reported by the chart data provider.
        this.quoteData = quoteData
    }


    companion object {

        /**
         * KEY_STOCK is a Java static field, so Java callers can use it as a plain constant.
         */
        @JvmField
        val KEY_STOCK = "stock"
        val GROUP_ID = "group_id"
        val KEY_MARKET_OF_INSTRUMENT = "key_market_of_instrument"
        val KEY_INSTRUMENT = "key_instrument"
        val START_SETTING_ACTIVITY_CODE = 0

        @JvmStatic
        fun buildFragment(marketOfInstrument: String?, instrument: String?, stock: Stock, groupId: String?, lineType: LineType?, showDKTrendPop: Boolean, showSignalPop: Boolean): QuotationDetailFragment {
            val quotationDetailFragment = QuotationDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable(KEY_STOCK, stock)
            // Empty or null strings are not stored, so parseIntent reads null for them and the
            // group id falls back to "-1".
            if (groupId != null && groupId.length != 0) {
                bundle.putString(GROUP_ID, groupId)
            }

            if (lineType != null) {
                bundle.putParcelable("line_type", lineType)
            }

            // Both auto-show flags are always stored; parseIntent derives showDKNotifyPop from
            // them.
            bundle.putBoolean("show_dk_trend_pop", showDKTrendPop)
            bundle.putBoolean("show_signal_pop", showSignalPop)

            if (marketOfInstrument != null && marketOfInstrument.length != 0) {
                bundle.putString(KEY_MARKET_OF_INSTRUMENT, marketOfInstrument)
            }
            if (instrument != null && instrument.length != 0) {
                bundle.putString(KEY_INSTRUMENT, instrument)
            }
            quotationDetailFragment.arguments = bundle
            return quotationDetailFragment
        }
    }

}

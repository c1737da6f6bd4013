/*
 * Shows a stock's quote summary panel in one of four layouts (index, HK, US or the default),
 * chosen from the Stock passed in the arguments. onCreateView reads the arguments, sets isIndex,
 * isHK and isUS, and inflates the matching layout. onViewCreated then calls initView, which binds
 * only the views that kind uses, starts the per-share request for the default kind, and replays
 * any data cached before the view existed. Callers push data through the two setData overloads: an
 * AQuote fills the default and index fields, and a Stock fills the HK and US fields.
 */
package com.sina.lcs.quotation.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.sina.lcs.lcs_quote_service.Logger
import com.sina.lcs.lcs_quote_service.astock.model.AQuote
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.lcs_quote_service.model.QuotationType
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.api.CommonApi
import com.sina.lcs.quotation.util.FdStockUtils
import com.sina.lcs.stock_chart.constant.ColorValue
import com.sina.lcs.stock_chart.util.DataHelper
import com.sina.lcs.stock_chart.util.QuoteUtil
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import com.pelrezo.framework.network.httpserver.Domain
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

@NBSInstrumented
class PankouTopFragment : Fragment() {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    /**
     * Read from the "stock" argument in onCreateView and used only to pick the layout and the
     * symbol for the per-share request. It is separate from mStock, which holds the last Stock
     * given to setData.
     */
    private var stock: Stock? = null

    /**
     * Read from the "categoryID" argument. setData(AQuote) checks whether it maps to
     * QuotationType.INDIVIDUAL to choose between the stock and index field sets.
     */
    private var categoryID: String? = null

    /**
     * These flags are set in onCreateView, which runs before initView uses them. isIndex takes
     * priority over isHK and isUS both there and in initView.
     */
    private var isIndex: Boolean = false
    private var isHK: Boolean = false
    private var isUS: Boolean = false

    /**
     * Public so that other code can read it, and false for each new instance until setData(AQuote)
     * sets it.
     */
    var isZDTValid = false

    /**
     * Bound in initView. findViewById returns null when the inflated layout lacks an id, so the
     * safe-call writes to such a view do nothing.
     */
    private var tv_zhangting: TextView? = null
    private var tv_dieting: TextView? = null
    private var tv_neipan: TextView? = null
    private var tv_waipan: TextView? = null
    private var tv_junjia: TextView? = null
    private var tv_zongguben: TextView? = null
    private var tv_liutonggu: TextView? = null
    private var tv_shiyinglv: TextView? = null
    private var tv_shiyingdong: TextView? = null
    private var tv_shiyingjing: TextView? = null
    private var tv_shiyingttm: TextView? = null
    private var tv_huanshou: TextView? = null
    private var tv_weibi: TextView? = null
    private var tv_liutongzhi: TextView? = null
    private var tv_zongshizhi: TextView? = null
    private var tv_zhengfu: TextView? = null
    private var tv_liangbi: TextView? = null
    private var tv_zongshou: TextView? = null
    private var tv_zuoshou: TextView? = null


    //index
    private var tv_shangzhang: TextView? = null
    private var tv_xiadie: TextView? = null
    private var tv_pinpan: TextView? = null

    //Hs only
    private var tv_mgsy: TextView? = null
    private var tv_mgjz: TextView? = null

    //US HK
    private var tv_guxi: TextView? = null
    private var tv_guxilv: TextView? = null
    private var tv_meishoujine: TextView? = null
    private var tv_meishougushu: TextView? = null
    private var tv_meigushouyi: TextView? = null
    private var tv_52zhouzuigao: TextView? = null
    private var tv_52zhouzuidi: TextView? = null
    private var tv_chengjiaoliang: TextView? = null

    /**
     * These hold the last data accepted by setData, so initView can apply values that were pushed
     * before the view was created.
     */
    private var mStock: Stock? = null
    private var mSnapResult: AQuote? = null
    /**
     * Holds the pending per-share request so that a new request or onDestroyView can cancel it.
     */
    private var mgsyDisposable: Disposable? = null

    /**
     * Fetches F10 data for the symbol and writes Basiceps and Naps into tv_mgsy and tv_mgjz. The
     * request runs on the io scheduler and the result comes back on the main thread, because it
     * touches views. A failed response and an error both write empty strings. An empty or null
     * symbol sends nothing.
     */
    private fun getMGSY_MGJZ(symbol: String?) {
        if (TextUtils.isEmpty(symbol)) {
            return
        }
        val apiService = ApiClientFactory.createService(CommonApi::class.java, Domain.APP)
        // Cancel any earlier request first, so an older response cannot overwrite a newer one.
        mgsyDisposable?.dispose()
        // The !! holds because the isEmpty check above already returned for a null symbol.
        mgsyDisposable = apiService.getProductF10(symbol!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result ->
                            val f10Result = if (!result.isSuccess) {
                                null
                            } else result.data
                            DataHelper.setMoney(tv_mgsy, f10Result?.FMainIndex?.Basiceps ?: "")
                            DataHelper.setMoney(tv_mgjz, f10Result?.FMainIndex?.Naps ?: "")
                        },
                        { throwable ->
                            Log.e(javaClass.simpleName, throwable?.message, throwable)
                            DataHelper.setMoney(tv_mgsy, "")
                            DataHelper.setMoney(tv_mgjz, "")
                        }
                )
    }

    /**
     * Must run after onCreateView has set the flags, because it binds only the views for that
     * kind. Views that belong to the other kinds stay null.
     */
    private fun initView(contentView: View) {
        tv_zhangting = contentView.findViewById(R.id.tv_zhangting)
        tv_dieting = contentView.findViewById(R.id.tv_dieting)
        tv_neipan = contentView.findViewById(R.id.tv_neipan)
        tv_waipan = contentView.findViewById(R.id.tv_waipan)
        tv_junjia = contentView.findViewById(R.id.tv_junjia)
        tv_zongguben = contentView.findViewById(R.id.tv_zongguben)
        tv_liutonggu = contentView.findViewById(R.id.tv_liutonggu)

        tv_shiyinglv = contentView.findViewById(R.id.tv_shiyinglv)

        tv_shiyingdong = contentView.findViewById(R.id.tv_shiyingdong)
        tv_shiyingjing = contentView.findViewById(R.id.tv_shiyingjing)

        tv_huanshou = contentView.findViewById(R.id.tv_huanshou)
        tv_weibi = contentView.findViewById(R.id.tv_weibi)

        tv_liutongzhi = contentView.findViewById(R.id.tv_liutongzhi)
        tv_zongshizhi = contentView.findViewById(R.id.tv_zongshizhi)

        tv_zhengfu = contentView.findViewById(R.id.tv_zhengfu)
        tv_liangbi = contentView.findViewById(R.id.tv_liangbi)

        tv_zongshou = contentView.findViewById(R.id.tv_zongshou)
        tv_zuoshou = contentView.findViewById(R.id.tv_zuoshou)


        // Same order as in onCreateView: a stock counts as an index even when it is also HK or US.
        if (isIndex) {
            tv_pinpan = contentView.findViewById(R.id.tv_pinpan)
            tv_shangzhang = contentView.findViewById(R.id.tv_shangzhang)
            tv_xiadie = contentView.findViewById(R.id.tv_xiadie)
        } else if (isHK || isUS) {
            tv_meigushouyi = contentView.findViewById(R.id.tv_meigushouyi)
            tv_guxi = contentView.findViewById(R.id.tv_guxi)
            tv_guxilv = contentView.findViewById(R.id.tv_guxilv)
            tv_meishougushu = contentView.findViewById(R.id.tv_meishougushu)
            tv_meishoujine = contentView.findViewById(R.id.tv_meishoujine)
            tv_52zhouzuigao = contentView.findViewById(R.id.tv_52zhouzuigao)
            tv_52zhouzuidi = contentView.findViewById(R.id.tv_52zhouzuidi)
            tv_chengjiaoliang = contentView.findViewById(R.id.tv_chengjiaoliang)
        } else {
            // Only the default kind shows these per-share values, so this is the only branch that
            // starts the F10 request.
            tv_mgsy = contentView.findViewById(R.id.tv_mgsy)
            tv_mgjz = contentView.findViewById(R.id.tv_mgjz)
            getMGSY_MGJZ(stock?.symbol)

        }
        // Replays cached data. The AQuote is applied first, so on views both overloads write (such
        // as tv_zuoshou and tv_zongshizhi), the Stock values end up shown.
        mSnapResult?.let {
            setData(it)
        }
        mStock?.let {
            setData(it)
        }
    }

    /**
     * Returns tradingUnit times lastPrice, truncated by toInt and turned into text; for example,
     * 500 units at 12.34 gives "6170". A null dynaQuotation or lastPrice throws at the !!, and
     * that exception, like any other, yields "--".
     */
    fun getMsje(stock: Stock): String {
        try {
            return (stock.tradingUnit * stock.dynaQuotation?.lastPrice!!).toInt().toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "--"
    }

    /**
     * Picks the layout from the stock argument and sets the flags that initView and setData later
     * rely on. Without a stock argument, all three flags stay false and the default layout is
     * inflated. Each return path closes the tracing session that was opened at the start.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(PankouTopFragment::class.java.name, "com.sina.lcs.quotation.fragment.PankouTopFragment", container)
        stock = arguments?.getParcelable("stock")
        categoryID = arguments?.getString("categoryID")
        stock?.let {
            isIndex = QuoteUtil.getQuotationType(it.marketCode) == QuotationType.INDEX
            isHK = it.isHkExchange()
            isUS = it.isUsExchange()
        }

        if (isIndex) {
            var contentView = inflater.inflate(com.sina.lcs.quotation.R.layout.lcs_quotation_pankou_aindex_fragment, container, false)
            NBSFragmentSession.fragmentOnCreateViewEnd(PankouTopFragment::class.java.name, "com.sina.lcs.quotation.fragment.PankouTopFragment")
            return contentView
        } else if (isHK) {
            var contentView = inflater.inflate(com.sina.lcs.quotation.R.layout.lcs_quotation_pankou_hk_fragment, container, false)
            NBSFragmentSession.fragmentOnCreateViewEnd(PankouTopFragment::class.java.name, "com.sina.lcs.quotation.fragment.PankouTopFragment")
            return contentView
        } else if (isUS) {
            var contentView = inflater.inflate(com.sina.lcs.quotation.R.layout.lcs_quotation_pankou_us_fragment, container, false)
            NBSFragmentSession.fragmentOnCreateViewEnd(PankouTopFragment::class.java.name, "com.sina.lcs.quotation.fragment.PankouTopFragment")
            return contentView
        } else {
            var contentView = inflater.inflate(com.sina.lcs.quotation.R.layout.lcs_quotation_pankou_fragment, container, false)
            NBSFragmentSession.fragmentOnCreateViewEnd(PankouTopFragment::class.java.name, "com.sina.lcs.quotation.fragment.PankouTopFragment")
            return contentView
        }
    }


    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs here because it needs the inflated view and the flags set in onCreateView.
        initView(view)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onDestroyView() {
        // Cancel the pending per-share request before the views go, so a late response does not
        // write into the old views.
        mgsyDisposable?.dispose()
        mgsyDisposable = null
        super.onDestroyView()
    }

    /**
     * Null snapshots are ignored. For an index, isZDTValid is set only when Z, P or D is non-zero.
     * Nothing here ever sets it back to false.
     */
    fun setData(snapResult: AQuote?) {
        if (snapResult == null) return
        // Cached even when there is no view yet, so initView can apply it later.
        mSnapResult = snapResult
        if (isIndex) {
            if (snapResult.Z.toInt() != 0 || snapResult.P.toInt() != 0 || snapResult.D.toInt() != 0) {
                isZDTValid = true
            }
        } else {
            isZDTValid = true
        }
        // An exception while writing is logged, and any field not yet reached keeps its earlier
        // text.
        try {
            // The previous close is shown in tv_zuoshou only when Status is "00".
            var ZS = snapResult.PreClPri
            // When categoryID maps to INDIVIDUAL, the stock fields are written; any other category
            // writes the index counts Z, P and D instead.
            if (QuoteUtil.getQuotationType(categoryID) == QuotationType.INDIVIDUAL) {
                // Status "00" is needed before these four fields are shown; any other status
                // writes "--".
                if (TextUtils.equals("00", snapResult.Status)) {
                    // A negative ULP or LLP is passed as null with the equal colour, instead of
                    // the value with the rise or fall colour.
                    DataHelper.setNumColor(tv_zhangting, if (snapResult.ULP < 0) null else snapResult.ULP, if (snapResult.ULP < 0) ColorValue.COLOR_EQUAL else ColorValue.COLOR_RISE)
                    DataHelper.setNumColor(tv_dieting, if (snapResult.LLP < 0) null else snapResult.LLP, if (snapResult.LLP < 0) ColorValue.COLOR_EQUAL else ColorValue.COLOR_FALL)
                    // NP and WP are divided by 100 before formatting, so for example an NP of
                    // 123400 is formatted from 1234.
                    DataHelper.setFormatBigNum(tv_neipan, snapResult.NP.div(100))
                    DataHelper.setFormatBigNum(tv_waipan, snapResult.WP.div(100))
                } else {
                    tv_zhangting?.text = "--"
                    tv_dieting?.text = "--"
                    tv_neipan?.text = "--"
                    tv_waipan?.text = "--"
                }
                // TotStock and CirStock are multiplied by 10000 before formatting, so for example
                // 2.5 is formatted from 25000.
                DataHelper.setFormatBigNum(tv_zongguben, snapResult.TotStock * 10000)
                DataHelper.setFormatBigNum(tv_liutonggu, snapResult.CirStock * 10000)
                DataHelper.setFormatNum(tv_shiyinglv, snapResult.NAV)
                DataHelper.setFormatNum(tv_junjia, snapResult.AvPri)
                DataHelper.setFormatNum(tv_shiyingjing, snapResult.PES)
            } else {
                DataHelper.setText(tv_shangzhang, snapResult.Z)
                DataHelper.setText(tv_pinpan, snapResult.P)
                DataHelper.setText(tv_xiadie, snapResult.D)

            }
            // These three fields are written for both the stock and the index categories.
            DataHelper.setFormatNum(tv_shiyingdong, snapResult.PED)
            DataHelper.setFormatBigNum(tv_liutongzhi, snapResult.CirVal)
            DataHelper.setFormatBigNum(tv_zongshizhi, snapResult.TotVal)

            if (TextUtils.equals("00", snapResult.Status)) {
                // Calling setFormatNum with a null view is used only for its returned text. SA,
                // TuovRate and Committee are each scaled by 100 before "%" is added, so for
                // example an SA of 0.0325 is formatted from 3.25.
                DataHelper.setText(tv_zhengfu, DataHelper.setFormatNum(null, snapResult.SA * 100) + "%")
                DataHelper.setFormatNum(tv_liangbi, snapResult.VolumeRatio)
                DataHelper.setFormatBigStockNum(tv_zongshou, snapResult.TotalVol, 0)
                DataHelper.setNum(tv_zuoshou, ZS)

                DataHelper.setText(tv_huanshou, DataHelper.setFormatNum(null, snapResult.TuovRate * 100) + "%")
                DataHelper.setText(tv_weibi, DataHelper.setFormatNum(null, snapResult.Committee * 100) + "%")
            } else {
                tv_zhengfu?.text = "--"
                tv_liangbi?.text = "--"
                tv_zongshou?.text = "--"
                tv_zuoshou?.text = "--"
                tv_weibi?.text = "--"
                tv_huanshou?.text = "--"
            }

        } catch (e: Exception) {
            Logger.p(e)
        }

    }

    /**
     * Fills the HK and US fields from a Stock. Hs exchange stocks return at once and are not
     * stored in mStock, so initView never replays them.
     */
    fun setData(stock: Stock) {
        if (stock.isHsExchange()) return
        mStock = stock
        try {
            // Every write uses a safe call, so views that the current layout did not bind are
            // skipped.
            tv_zuoshou?.text = FdStockUtils.formatPreClose(stock)
            tv_chengjiaoliang?.text = FdStockUtils.formatVolumn(stock)
            tv_zhengfu?.text = FdStockUtils.formatAmplitude(stock)
            tv_huanshou?.text = FdStockUtils.formatTurnoverRate(stock)
            tv_zongshizhi?.text = FdStockUtils.formatTotalMarketPrice(stock)
            tv_zongguben?.text = FdStockUtils.formatSharesOut(stock)
            tv_shiyinglv?.text = FdStockUtils.formatPeRatio(stock)
            tv_meigushouyi?.text = FdStockUtils.formatTtmepsxclx(stock)
            tv_guxi?.text = FdStockUtils.formatTtmdivshr(stock)
            tv_guxilv?.text = FdStockUtils.formatGuxiProfit(stock)
            // These four fields are written only for HK stocks. For US stocks, this method does
            // not set them.
            if (isHK) {
                tv_52zhouzuidi?.text = FdStockUtils.format52Lowest(stock)
                tv_52zhouzuigao?.text = FdStockUtils.format52Hightest(stock)
                tv_meishougushu?.text = FdStockUtils.formatTradingUnit(stock)
                tv_meishoujine?.text = getMsje(stock)
            }

        } catch (e: Exception) {
            Logger.p(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The tracing calls wrap the super call, the same way the other lifecycle overrides below
        // do.
        NBSTraceEngine.startTracingInFragment(PankouTopFragment::class.java.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(PankouTopFragment::class.java.name)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(PankouTopFragment::class.java.name, isVisible)
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(PankouTopFragment::class.java.name, "com.sina.lcs.quotation.fragment.PankouTopFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(PankouTopFragment::class.java.name, "com.sina.lcs.quotation.fragment.PankouTopFragment")
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(PankouTopFragment::class.java.name, "com.sina.lcs.quotation.fragment.PankouTopFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(PankouTopFragment::class.java.name, "com.sina.lcs.quotation.fragment.PankouTopFragment")
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, PankouTopFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}

/*
 * Shows a popup panel of quote details for one stock, choosing one of four layouts (index, HK, US,
 * or the default) from the stock's market when it is built. After inflation, initView binds only
 * the views that layout contains, and for the default layout it also starts a background request
 * that fills two extra fields. Callers fill the panel through either setData overload: the AQuote
 * one feeds index and individual snapshots, and the Stock one feeds non-HS stocks. The listener
 * hears about showing and hiding only through showAtLocation and dismiss.
 */
package com.sina.lcs.quotation.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.sina.lcs.aquote.utils.DensityUtil
import com.sina.lcs.lcs_quote_service.Logger
import com.sina.lcs.lcs_quote_service.astock.model.AQuote
import com.sina.lcs.lcs_quote_service.fd.DynaQuotation
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.lcs_quote_service.model.QuotationType
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.api.CommonApi
import com.sina.lcs.stock_chart.constant.ColorValue
import com.sina.lcs.stock_chart.util.DataHelper
import com.sina.lcs.stock_chart.util.QuoteUtil
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import com.pelrezo.framework.network.httpserver.Domain
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * stock picks the layout and supplies the symbol for the background request, while categoryID
 * alone decides which branch setData(AQuote) takes.
 */
class PankouPopWindow(context: Context?, val stock: Stock, val categoryID: String) :
    PopupWindow(context) {

    /**
     * Each view field stays null unless initView finds its id in the chosen layout, and every
     * write uses a null-safe call, so a write to a view the layout lacks does nothing.
     */
    private var tv_zhangting: TextView? = null
    private var tv_dieting: TextView? = null
    private var tv_neipan: TextView? = null
    private var tv_waipan: TextView? = null

    private var tv_pinpan: TextView? = null
    private var tv_junjia: TextView? = null
    private var tv_zongguben: TextView? = null
    private var tv_liutonggu: TextView? = null

    private var tv_shiyinglv: TextView? = null
    private var tv_shiyingdong: TextView? = null
    private var tv_shiyingjing: TextView? = null
    private var tv_shiyingttm:TextView? = null
    private var tv_huanshou: TextView? = null
    private var tv_weibi: TextView? = null

    private var tv_liutongzhi: TextView? = null
    private var tv_zongshizhi: TextView? = null
    private var tv_zhengfu: TextView? = null
    private var tv_liangbi: TextView? = null

    private var tv_zongshou: TextView? = null
    private var tv_zuoshou: TextView? = null
    private var tv_shangzhang: TextView? = null
    private var tv_xiadie: TextView? = null

    private var tv_mgsy: TextView? = null
    private var tv_mgjz: TextView? = null

    private var tv_meigushouyi: TextView? = null
    private var tv_guxi: TextView? = null
    private var tv_guxilv: TextView? = null
    private var tv_meishougushu: TextView? = null
    private var tv_meishoujine: TextView? = null
    private var tv_52zhouzuigao: TextView? = null
    private var tv_52zhouzuidi: TextView? = null
    private var tv_chengjiaoliang: TextView? = null

    /**
     * Told when the popup is shown through showAtLocation and after dismiss.
     */
    private var popVisibleListener: OnPopVisibleListener?=null
    private var isIndex: Boolean = false
    private var isHK: Boolean = false
    private var isUS: Boolean = false

    /**
     * Read and written through isZDTValid() and setZDTValid(); setData(AQuote) can also raise it
     * to true.
     */
    private var isZDTValid:Boolean = false

    init {
        // Width is the screen width minus 60dp converted to pixels; for example, a 1080px screen
        // at density 3 gives 1080 - 180 = 900px.
        width =
            (DensityUtil.getScreenWidth(context?.resources) - DensityUtil.convertDpToPx(context, 60)).toInt()
        height = LinearLayout.LayoutParams.WRAP_CONTENT

        // The flags are tested in order, index then HK then US, so a stock that matches several
        // gets the first matching layout, and initView branches in the same order.
        isIndex = QuoteUtil.getQuotationType(stock.marketCode) === QuotationType.INDEX
        isHK = stock.isHkExchange
        isUS = stock.isUsExchange
        if (isIndex) {
            contentView =
                LayoutInflater.from(context).inflate(R.layout.lcs_quotation_pankou_aindex_pop, null)

        } else if (isHK) {
            contentView =
                LayoutInflater.from(context).inflate(R.layout.lcs_quotation_pankou_hk_pop, null)
        } else if (isUS) {
            contentView =
                LayoutInflater.from(context).inflate(R.layout.lcs_quotation_pankou_us_pop, null)
        } else {
            contentView =
                LayoutInflater.from(context).inflate(R.layout.lcs_quotation_pankou_pop, null)
        }

        // A focusable popup that takes outside touches, over a transparent background, so only the
        // inflated layout is drawn.
        isOutsideTouchable = true
        isFocusable = true
        isTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // initView looks ids up in contentView, so it must run after the layout is assigned above;
        // a tap anywhere on the content then dismisses the popup.
        initView()
        contentView.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Runs the request on the io scheduler and handles the result on the main thread. An
     * unsuccessful result, a missing FMainIndex or a failure each write an empty string to both
     * views.
     */
    private fun getMGSY_MGJZ(symbol: String) {
        ApiClientFactory.create(
            CommonApi::class.java,
            Domain.APP
        ).getProductF10(symbol)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    val f10 = if (result.isSuccess) result.data else null
                    DataHelper.setMoney(tv_mgsy, f10?.FMainIndex?.Basiceps?:"")
                    DataHelper.setMoney(tv_mgjz, f10?.FMainIndex?.Naps?:"")
                }, { error ->
                    error?.printStackTrace()
                    DataHelper.setMoney(tv_mgsy, "")
                    DataHelper.setMoney(tv_mgjz, "")
                })
    }

    /**
     * Notifies the listener only after the popup has been dismissed.
     */
    override fun dismiss() {
        super.dismiss()
        popVisibleListener?.onHide()
    }

    /**
     * Multiplies the trading unit by the last price and truncates to Int, e.g. 500 × 3.456 =
     * 1728.0 becomes "1728"; a null quotation or price throws inside the try, so the method
     * returns "--".
     */
    fun getMsje(stock: Stock): String {
        try {
            val tradingUnit = stock.tradingUnit
            val dynaQuotation: DynaQuotation? = stock.dynaQuotation
            val lastPrice = dynaQuotation!!.lastPrice
            return (tradingUnit * lastPrice!!).toInt().toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "--"
    }

    /**
     * Views shared by every layout are bound first; findViewById returns null for an id the layout
     * lacks, which leaves that field null.
     */
    fun initView() {
        tv_zhangting = contentView.findViewById(R.id.tv_zhangting)
        tv_dieting = contentView.findViewById(R.id.tv_dieting)
        tv_neipan = contentView.findViewById(R.id.tv_neipan)
        tv_waipan = contentView.findViewById(R.id.tv_waipan)

        tv_junjia = contentView.findViewById(R.id.tv_junjia)
        tv_zongguben = contentView.findViewById((R.id.tv_zongguben))
        tv_liutonggu = contentView.findViewById(R.id.tv_liutonggu)

        tv_shiyinglv = contentView.findViewById(R.id.tv_shiyinglv)
        tv_shiyingdong = contentView.findViewById((R.id.tv_shiyingdong))
        tv_shiyingjing = contentView.findViewById(R.id.tv_shiyingjing)

        tv_huanshou = contentView.findViewById(R.id.tv_huanshou)
        tv_weibi = contentView.findViewById(R.id.tv_weibi)

        tv_liutongzhi = contentView.findViewById(R.id.tv_liutongzhi)
        tv_zongshizhi = contentView.findViewById(R.id.tv_zongshizhi)
        tv_zhengfu = contentView.findViewById(R.id.tv_zhengfu)
        tv_liangbi = contentView.findViewById(R.id.tv_liangbi)

        tv_zongshou = contentView.findViewById(R.id.tv_zongshou)
        tv_zuoshou = contentView.findViewById((R.id.tv_zuoshou))
        // Market-specific views are bound in the same branch order as the layout choice in init,
        // so each branch looks only for ids its own layout defines.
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
            tv_mgsy = contentView.findViewById(R.id.tv_mgsy)
            tv_mgjz = contentView.findViewById(R.id.tv_mgjz)

            // Only the default layout reaches this request, which is why its callbacks can count
            // on tv_mgsy and tv_mgjz being bound.
            getMGSY_MGJZ(stock.symbol)
        }

    }

    fun isZDTValid(): Boolean {
        return isZDTValid
    }

    /**
     * A null snapshot changes nothing. Otherwise the branch depends on the type of categoryID, not
     * of the stock, and any exception thrown partway is logged, leaving the views already set with
     * their new text.
     */
    fun setData(snapResult: AQuote?) {
        if (snapResult == null)
            return

        val zt = snapResult.Z
        // For an index whose Z, P and D are all zero, the flag keeps its prior value. Any other
        // quote sets it to true, and this method never sets it back to false.
        if (!(isIndex && zt.toInt() == 0 && snapResult.P.toInt() == 0 && snapResult.D.toInt() == 0)){
            isZDTValid = true
        }

        try {
            val PreClPri = snapResult.PreClPri

            if (QuoteUtil.getQuotationType(categoryID) === QuotationType.INDIVIDUAL) {

                // Price limits and the two volume fields are shown only when Status is "00"; any
                // other status shows "--" in all four.
                if (TextUtils.equals("00", snapResult.Status)) {
                    // A negative limit price is passed as null with the neutral color, not shown
                    // as a number.
                    if (snapResult.ULP < 0)
                        DataHelper.setNumColor(
                            tv_zhangting,
                            null,
                            ColorValue.COLOR_EQUAL
                        )
                    else
                        DataHelper.setNumColor(
                            tv_zhangting,
                            snapResult.ULP ,
                            ColorValue.COLOR_RISE
                        )
                    if (snapResult.LLP < 0)
                        DataHelper.setNumColor(
                            tv_dieting,
                            null,
                            ColorValue.COLOR_EQUAL
                        )
                    else
                        DataHelper.setNumColor(
                            tv_dieting,
                            snapResult.LLP ,
                            ColorValue.COLOR_FALL
                        )
                    // NP and WP are divided by 100 before formatting, e.g. 250000 becomes 2500.
                    DataHelper.setFormatBigNum(tv_neipan, snapResult.NP / 100)
                    DataHelper.setFormatBigNum(tv_waipan, snapResult.WP / 100)
                } else {
                    tv_zhangting?.setText("--")
                    tv_dieting?.setText("--")
                    tv_neipan?.setText("--")
                    tv_waipan?.setText("--")
                }
                // Share counts are scaled by 10000.0 before formatting, e.g. 12.5 becomes
                // 125000.0.
                DataHelper.setFormatBigNum(tv_zongguben, snapResult.TotStock * 10000.0)
                DataHelper.setFormatBigNum(tv_liutonggu, snapResult.CirStock * 10000.0)
                DataHelper.setFormatNum(tv_shiyinglv, snapResult.NAV)
                DataHelper.setFormatNum(tv_junjia, snapResult.AvPri)
                // The average-price view is colored by comparing the last price LsPri with the
                // previous close, not by the average price itself; with PreClPri 10.0 and LsPri
                // 10.2 it gets the rise color.
                if (PreClPri < snapResult.LsPri) {
                    tv_junjia?.setTextColor(ColorValue.COLOR_RISE)
                } else if (snapResult.LsPri < PreClPri) {
                    tv_junjia?.setTextColor(ColorValue.COLOR_FALL)
                } else {
                    tv_junjia?.setTextColor(ColorValue.COLOR_EQUAL)
                }
                DataHelper.setFormatNum(tv_shiyingjing, snapResult.PES)
            } else {
                // For any other category only the Z, P and D counts are written, and their views
                // are bound only in the index layout.
                DataHelper.setText(tv_shangzhang,snapResult.Z)
                DataHelper.setText(tv_pinpan, snapResult.P)
                DataHelper.setText(tv_xiadie, snapResult.D)
            }
            // The fields below are filled for both category branches.
            DataHelper.setFormatNum(tv_shiyingdong, snapResult.PED)
            DataHelper.setFormatBigNum(tv_liutongzhi, snapResult.CirVal)
            DataHelper.setFormatBigNum(tv_zongshizhi, snapResult.TotVal)
            if (TextUtils.equals("00", snapResult.Status)) {
                // setFormatNum is called with a null view so that its formatted string can be
                // reused, then "%" is appended; SA 0.0345 is scaled to 3.45 before formatting.
                DataHelper.setText(tv_zhengfu,DataHelper.setFormatNum(null,(snapResult.SA * 100))+"%")
                DataHelper.setFormatNum(tv_liangbi, snapResult.VolumeRatio)
                DataHelper.setFormatBigStockNum(tv_zongshou, snapResult.TotalVol, 0)
                DataHelper.setNum(tv_zuoshou, PreClPri)
                // Turnover rate and Committee use the same scale-by-100 then "%" pattern as the
                // amplitude above.
                DataHelper.setText(tv_huanshou,DataHelper.setFormatNum(null,(snapResult.TuovRate * 100))+"%")
                DataHelper.setText(tv_weibi,DataHelper.setFormatNum(null,(snapResult.Committee * 100))+"%")
            } else {
                // Any status other than "00" writes "--" to these six views.
                tv_zhengfu?.setText("--")
                tv_liangbi?.setText("--")
                tv_zongshou?.setText("--")
                tv_zuoshou?.setText("--")

                tv_weibi?.setText("--")
                tv_huanshou?.setText("--")
            }
        } catch (e: Exception) {
            Logger.p(e)
        }

    }

    fun setOnPopVisibleListener(popVisibleListener: OnPopVisibleListener?) {
        this.popVisibleListener = popVisibleListener
    }

    fun setZDTValid(zDTValid: Boolean) {
        isZDTValid = zDTValid
    }

    /**
     * Only this show method is overridden, so only showing through it reaches onVisible, which
     * runs after the popup is on screen.
     */
    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        popVisibleListener?.onVisible()
    }

    /**
     * Fills the HK and US layout views from Stock through FdStockUtils; HS-exchange stocks return
     * at once and leave the panel unchanged.
     */
    fun setData(stock: Stock) {
        if (stock.isHsExchange) {
            return
        }
        try {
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
            // The 52-week range, trading unit and lot amount are written only for HK stocks.
            if (isHK) {
                tv_52zhouzuidi?.text = FdStockUtils.format52Lowest(stock)
                tv_52zhouzuigao?.text = FdStockUtils.format52Hightest(stock)
                tv_meishougushu?.text = FdStockUtils.formatTradingUnit(stock)
                // Displays the trading unit times the last price, or "--" when getMsje cannot
                // compute it.
                tv_meishoujine?.text = getMsje(stock)
            }
        } catch (e: Exception) {
            // An exception from any formatter is logged, and the views written before it keep
            // their new text.
            Logger.p(e)
        }

    }

    /**
     * Callbacks a caller registers to track when the popup is shown and hidden.
     */
    public interface OnPopVisibleListener{
        fun onVisible()
        fun onHide()
    }
}

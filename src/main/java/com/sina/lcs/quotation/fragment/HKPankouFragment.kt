/*
 * Shows a quote panel for one Hong Kong stock and keeps it current while the screen is resumed.
 * buildFragment puts the Stock into the arguments. onViewCreated reads it back and replaces it
 * with the object QuotationHelper returns, when there is one. updateUI fills every TextView from
 * the held stock using FdStockUtils formatters. It runs on each resume and on each matching
 * StockEvent received between onResume and onPause. Three views share one click handler, which
 * shows or hides the extra details section and tracks that state in isExpan.
 */
package com.sina.lcs.quotation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.sina.lcs.lcs_quote_service.event.StockEvent
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.mvp.BaseFragmentPresenter
import com.sina.lcs.quotation.util.FdStockUtils
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.lcs.utils.TextEqualsIgnoreCases

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus

/**
 * 香港盘口
 */
class HKPankouFragment : BaseFragment<BaseFragmentPresenter<*, *>>(), View.OnClickListener {

    /**
     * Null until onViewCreated sets it; updateUI and onStockEvent do nothing while it is null.
     */
    private var stock: Stock? = null
    /**
     * True while the extra details section is shown; it starts false, so the first click shows the
     * section.
     */
    private var isExpan = false

    /**
     * 每手金额
     */
    fun getMsje(stock: Stock): String {
        // Multiplies the trading unit by the last price and truncates to Int; for example, 500 ×
        // 12.34 = 6170.0 becomes "6170". A null dynaQuotation or lastPrice throws through !!, and
        // that, like any other exception, falls back to "--".
        try {
            return (stock.tradingUnit * stock.dynaQuotation?.lastPrice!!).toInt().toString() + ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "--"
    }

    override fun onClick(v: View?) {
        // The expanded section itself is one of the three ids, so tapping it collapses it again.
        when (v?.id) {
            R.id.lcs_gmg_lin_arrow,
            R.id.lcs_gmg_lin_arrow1,
            R.id.lcs_gmg_more_uk_details -> {
                // Both the visibility and the arrow icon read isExpan before it is flipped below,
                // so they stay in step with each other.
                requireView().findViewById<ConstraintLayout>(R.id.lcs_gmg_more_uk_details).visibility =
                    if (isExpan) View.GONE else View.VISIBLE
                requireView().findViewById<ImageView>(R.id.lcs_gmg_ic_arrow_show)?.setImageResource(if (isExpan) R.drawable.lcs_quotation_arrow_default else R.drawable.lcs_quotation_discount_arrow)
                // Flipped only after both views are updated; moving this line earlier would invert
                // both of them.
                isExpan = !isExpan
            }
        }
    }

    companion object {
        /**
         * Bundle key written by buildFragment and read in onViewCreated.
         */
        val KEY_STOCK = "stock"

        /**
         * The stock travels as a Parcelable argument, so it is restored when the system recreates
         * the fragment.
         */
        fun buildFragment(stock: Stock): HKPankouFragment {
            val fragment = HKPankouFragment()
            val bundle = Bundle()
            bundle.putParcelable(KEY_STOCK, stock)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lcs_quotation_pankou_hk, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // arguments!! throws if the fragment was created without buildFragment.
        stock = arguments!!.getParcelable(KEY_STOCK);
        // The object from QuotationHelper, when non-null, wins over the one from the arguments;
        // updateUI reads whichever object ends up held.
        QuotationHelper.getInstance().getStock(stock)?.let {
            stock = it
        }

        // The types requested here must match the layout's views, or the cast fails at runtime.
        requireView().findViewById<LinearLayout>(R.id.lcs_gmg_lin_arrow).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.lcs_gmg_lin_arrow1).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.lcs_gmg_more_uk_details).setOnClickListener(this)
    }

    /**
     * Reads from the held stock reference only; a StockEvent's own stock is used for matching and
     * never stored. The work is posted to the view, so the writes run on the main thread whichever
     * thread delivered the event.
     */
    fun updateUI() {
        stock?.let {
            requireView().post {
                // One colour from getPriceColor is shared by the current price, the change and the
                // change percent.
                val priceColor = FdStockUtils.getPriceColor(context, it)
                requireView().findViewById<TextView>(R.id.tv_current_price).setText(FdStockUtils.formatClosePrice(it))
                requireView().findViewById<TextView>(R.id.tv_current_price).setTextColor(priceColor)
                requireView().findViewById<TextView>(R.id.tv_change).setText(FdStockUtils.formatUpDrop(it))
                requireView().findViewById<TextView>(R.id.tv_change).setTextColor(priceColor)
                requireView().findViewById<TextView>(R.id.tv_change_percent).setText(FdStockUtils.formatUpDropPercent(it))
                requireView().findViewById<TextView>(R.id.tv_change_percent).setTextColor(priceColor)

                requireView().findViewById<TextView>(R.id.tv_jk).setText(FdStockUtils.formatOpenPrice(it))
                requireView().findViewById<TextView>(R.id.tv_jk).setTextColor(FdStockUtils.getOpenPriceColor(context, it))

                requireView().findViewById<TextView>(R.id.tv_zs).setText(FdStockUtils.formatPreClose(it))
                requireView().findViewById<TextView>(R.id.tv_cjl).setText(FdStockUtils.formatVolumn(it))

                requireView().findViewById<TextView>(R.id.tv_hsl).setText(FdStockUtils.formatTurnoverRate(it))

                requireView().findViewById<TextView>(R.id.tv_zuigao).setText(FdStockUtils.formatHightest(it))
                requireView().findViewById<TextView>(R.id.tv_zuigao).setTextColor(FdStockUtils.getHighPriceColor(context, it))

                requireView().findViewById<TextView>(R.id.tv_zuidi).setText(FdStockUtils.formatLowest(it))
                requireView().findViewById<TextView>(R.id.tv_zuidi).setTextColor(FdStockUtils.getLowPriceColor(context, it))

                requireView().findViewById<TextView>(R.id.tv_cje).setText(FdStockUtils.formatAmount(it))
                requireView().findViewById<TextView>(R.id.tv_zsz).setText(FdStockUtils.formatTotalMarketPrice(it))
                requireView().findViewById<TextView>(R.id.tv_syl).setText(FdStockUtils.formatPeRatio(it))
                requireView().findViewById<TextView>(R.id.tv_zgb).setText(FdStockUtils.formatSharesOut(it))

                requireView().findViewById<TextView>(R.id.tv_52low).setText(FdStockUtils.format52Lowest(it))
                requireView().findViewById<TextView>(R.id.tv_52high).setText(FdStockUtils.format52Hightest(it))

                requireView().findViewById<TextView>(R.id.tv_ms).setText(FdStockUtils.formatTradingUnit(it))
                requireView().findViewById<TextView>(R.id.tv_gx).setText(FdStockUtils.formatTtmdivshr(it))
                requireView().findViewById<TextView>(R.id.tv_mgsy).setText(FdStockUtils.formatTtmepsxclx(it))
                requireView().findViewById<TextView>(R.id.tv_zf).setText(FdStockUtils.formatAmplitude(it))
                requireView().findViewById<TextView>(R.id.tv_gxsyl).setText(FdStockUtils.formatGuxiProfit(it))
                // Lot amount from getMsje, which shows "--" when it cannot be computed.
                requireView().findViewById<TextView>(R.id.tv_msje).setText(getMsje(it))
            }
        }
    }

    /**
     * Fills the panel once before live events start arriving.
     */
    override fun onResume() {
        super.onResume()
        updateUI()
        EventBus.getDefault().register(this)
    }

    /**
     * Unregistering here pairs with registering in onResume; EventBus throws if the same
     * subscriber is registered twice.
     */
    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onStockEvent(event: StockEvent) {
        // Events of type 7 are dropped without checking the stock.
        if (event.type == 7) return
        if (stock == null) return;

        // Only an event whose stock has the same marketCode, compared without case, triggers a
        // refresh.
        if (event.stock != null
            && TextEqualsIgnoreCases.equals(event.stock.marketCode, stock?.marketCode)) {
            updateUI()
        }
    }

}

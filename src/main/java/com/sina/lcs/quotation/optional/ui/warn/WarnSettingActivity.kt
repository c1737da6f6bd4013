/*
 * Shows a live quote for one stock symbol above a set of alert toggles, and keeps the quote
 * current while the screen is visible. onCreate reads the symbol from the intent and subscribes:
 * it registers the listener with GlobalCommonStockCache and requests dynamic quotes from
 * QuotationApi. Each update that matches the symbol goes to updateInfo, which fills the views.
 * onPause unsubscribes and sets paused, and onResume subscribes again only when paused is set, so
 * the first resume after onCreate does not add a second subscription.
 */
package com.sina.lcs.quotation.optional.ui.warn

import android.os.Bundle
import android.widget.CheckedTextView
import android.widget.Switch
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.QuotationApi
import com.sina.lcs.aquote.application.BaseActivity
import com.sina.lcs.aquote.home.model.MCommonStockInfo
import com.sina.lcs.aquote.quote.QuoteUtil
import com.sina.lcs.quotation.GlobalCommonStockCache
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.enums.SocketMsgType
import com.sina.lcs.quotation.view.AutoSizeTextView
import com.sina.lcs.stock_chart.util.DataHelper

class WarnSettingActivity : BaseActivity(){
    var symbol: String? = null
    /**
     * Stays false until the first onPause, so onResume skips the resume that follows onCreate,
     * where getIntentData has already subscribed.
     */
    private var paused = false
    /**
     * The cache calls this for every stock it updates, so only updates whose prefix plus suffix
     * equals symbol are shown. subscribe splits "sh600000" into "sh" and "600000", and "sh" +
     * "600000" gives back the symbol.
     */
    var listener: GlobalCommonStockCache.OnUpdateCommonStockInfoWithMsgTypeListener = object : GlobalCommonStockCache.OnUpdateCommonStockInfoWithMsgTypeListener(){

        override fun onUpdate(prefix: String, suffix: String, mCommonStockInfo: MCommonStockInfo, socketMsgType: SocketMsgType) {
            if(symbol==prefix+suffix) {
                updateInfo(mCommonStockInfo)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.quote_activity_warnsetting)
        // The action bar is hidden only when the theme provides one, so the !! cannot throw.
        if(supportActionBar!=null){
            supportActionBar!!.hide()
        }
        getIntentData()
        initView()
        clickListener()
    }

    override fun onPause() {
        super.onPause()
        unsubscribe()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        if (paused) {
            paused = false
            subscribe()
        }
    }

    /**
     * An update without dyna data returns early, and the views keep their last values.
     */
    fun updateInfo(mCommonStockInfo: MCommonStockInfo) {
        if(mCommonStockInfo.dyna ==null){
            return;
        }
        findViewById<TextView>(R.id.tv_symbol_code)?.text=symbol
        findViewById<TextView>(R.id.tv_symbol_name)?.text=mCommonStockInfo.instrumentName
        val lastPrice = mCommonStockInfo.dyna.lastPrice
        val preClosePrice = mCommonStockInfo.preClosePrice
        DataHelper.setNum(findViewById<AutoSizeTextView>(R.id.tv_new_price), lastPrice, preClosePrice, true)
        // The text color comes from the signed change string built by getPrePrice.
        QuoteUtil.setStockColor(findViewById<AutoSizeTextView>(R.id.tv_range), getPrePrice(lastPrice,preClosePrice))
        // The volume is divided by 100.0 and shown with two decimals and the unit "手". For
        // example, 123456 becomes 1234.56 before formatting.
        findViewById<AutoSizeTextView>(R.id.tv_deal_number)?.text= com.sina.lcs.stock_chart.util.QuoteUtil.formatCommitNumber(mCommonStockInfo.dyna.volume/100.0,2,"手")
        // The turnover rate is multiplied by 100 and a "%" is added, so 0.0123 is shown as about
        // 1.23%.
        findViewById<AutoSizeTextView>(R.id.tv_turnover_number)?.text=DataHelper.setFormatNum(null,(mCommonStockInfo.dyna.turnoverRate*100))+"%"

    }
    private fun getCustomSetting() {
        if(findViewById<Switch>(R.id.switch_up_price).isChecked) {
            "打开预警的项目1"+findViewById<Switch>(R.id.switch_up_price).isChecked
        }
        if(findViewById<Switch>(R.id.switch_down_price).isChecked) {
            "打开预警的项目2"+findViewById<Switch>(R.id.switch_down_price).isChecked
        }
        if(findViewById<Switch>(R.id.switch_day_up_range).isChecked) {
            "打开预警的项目3"+findViewById<Switch>(R.id.switch_day_up_range).isChecked
        }
        if(findViewById<Switch>(R.id.switch_day_down_range).isChecked) {
            "打开预警的项目4"+findViewById<Switch>(R.id.switch_day_down_range).isChecked
        }
        if(findViewById<Switch>(R.id.switch_minute_up).isChecked) {
            "打开预警的项目5"+findViewById<Switch>(R.id.switch_minute_up).isChecked
        }
        if(findViewById<Switch>(R.id.switch_minute_down).isChecked) {
            "打开预警的项目6"+findViewById<Switch>(R.id.switch_minute_down).isChecked
        }
        if(findViewById<Switch>(R.id.switch_number_order).isChecked) {
            "打开预警的项目7"+findViewById<Switch>(R.id.switch_number_order).isChecked
        }
        if(
            findViewById<Switch>(R.id.switch_turnover).isChecked){
            "打开预警的项目8"+findViewById<Switch>(R.id.switch_turnover).isChecked
        }
        if(findViewById<CheckedTextView>(R.id.check_only).isChecked) {
            "打开预警的项目9"+findViewById<CheckedTextView>(R.id.check_only).isChecked
        }
        if(findViewById<CheckedTextView>(R.id.check_day).isChecked) {
            "打开预警的项目10"+findViewById<CheckedTextView>(R.id.check_day).isChecked
        }
        if(findViewById<CheckedTextView>(R.id.check_minute).isChecked) {
            "打开预警的项目11"+findViewById<CheckedTextView>(R.id.check_minute).isChecked
        }
    }

     /**
      * CompoundButton notifies listeners only when the state changes. Setting isChecked to the
      * value it already has does not call the listener again. After that, the toggle is reported
      * to analytics.
      */
     fun setCheckedChangeListener(controls: Switch) {
        controls!!.setOnCheckedChangeListener { buttonView, isChecked ->
            controls!!.isChecked=isChecked
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
    }
    /**
     * CheckedTextView does not change its checked state when clicked, so this listener flips it on
     * each click and then reports the click.
     */
    fun setCheckedListener(checkedTextView: CheckedTextView) {
        checkedTextView!!.setOnClickListener { view ->
            if (checkedTextView!!.isChecked){
                checkedTextView!!.isChecked=false
            }else{
                checkedTextView!!.isChecked=true
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * symbol is null when the intent has no "symbol" extra. In that case subscribe and unsubscribe
     * do nothing, and no update can match.
     */
    fun getIntentData() {
        symbol = intent.getStringExtra("symbol")
        "SYMBOL==="+symbol
        // Subscribing happens right after the symbol is read in onCreate, and again on each
        // resume after a pause.
        subscribe()
    }

    fun initView() {
    }

    /**
     * Each handler runs its action first and then reports the view to SensorsDataAutoTrackHelper.
     * Cancel closes the screen, save reads the toggles, and the notice view is only tracked.
     */
    fun clickListener() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<TextView>(R.id.tv_save).setOnClickListener { view ->
            getCustomSetting()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<TextView>(R.id.tv_open_notice).setOnClickListener {view ->
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // The same listener setup is applied to all eight alert switches, and the three checked
        // text views below get click-to-toggle handling.
        setCheckedChangeListener(findViewById<Switch>(R.id.switch_up_price))
        setCheckedChangeListener(findViewById<Switch>(R.id.switch_down_price))
        setCheckedChangeListener(findViewById<Switch>(R.id.switch_day_up_range))
        setCheckedChangeListener(findViewById<Switch>(R.id.switch_day_down_range))
        setCheckedChangeListener(findViewById<Switch>(R.id.switch_minute_up))
        setCheckedChangeListener(findViewById<Switch>(R.id.switch_minute_down))
        setCheckedChangeListener(findViewById<Switch>(R.id.switch_number_order))
        setCheckedChangeListener(findViewById<Switch>(R.id.switch_turnover))
        setCheckedListener(findViewById<CheckedTextView>(R.id.check_only))

        setCheckedListener(findViewById<CheckedTextView>(R.id.check_day))
        setCheckedListener(findViewById<CheckedTextView>(R.id.check_minute))
    }

    /**
     * Returns "0.00%" without calling calculatePercent when the previous close is 0.0, because
     * there is no base to divide by.
     */
    fun getPrePrice(mlastPrice: Double,mPrePrice:Double): String {
        if(mPrePrice!=0.0){
            // calculatePercent receives the price change and the previous close as its base.
            var mUpDownPrice = DataHelper.calculatePercent(mlastPrice - mPrePrice, mPrePrice)
            var mPrice = mUpDownPrice+"%"
            // A "+" is added only when the text has no "-" and is not "0.00%". For example, "1.23%"
            // becomes "+1.23%", while "-0.50%" and "0.00%" stay as they are.
            if (mPrice.indexOf("-") == -1 && mPrice != "0.00%") {
                mPrice = "+$mPrice"
            }
            return  mPrice
        }
        return "0.00%"
    }

    /**
     * The prefix is the symbol with all digits removed, and the suffix is the symbol with all
     * letters removed. Any other characters stay in both.
     */
    private fun subscribe() {
        if(symbol!=null) {
            val prefix = symbol?.replace("[0-9]".toRegex(), "");
            val suffix = symbol?.replace("[a-zA-Z]".toRegex(), "");
            // The listener is added before the quote subscription is requested, so updates that
            // arrive for the new subscription already have a receiver.
            GlobalCommonStockCache.getInstance().addOnUpdateCommonStockInfoListener(listener)
            QuotationApi.getInstance().subscribeDyna(prefix, suffix);
        }
    }
    /**
     * This reverses subscribe. It builds the same prefix and suffix, then removes the same
     * listener instance it added.
     */
    fun unsubscribe() {
        if(symbol!=null) {
            val prefix = symbol?.replace("[0-9]".toRegex(), "");
            val suffix = symbol?.replace("[a-zA-Z]".toRegex(), "");
            GlobalCommonStockCache.getInstance().removeOnUpdateCommonStockInfoListener(listener)
            QuotationApi.getInstance().unsubscribeDyna(prefix, suffix);
        }
    }
}

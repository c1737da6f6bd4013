/*
 * Shows a list of strategies passed in through the launching Intent and lets the user add a stock
 * from any row to their watch list. onCreate reads the list and hands it to
 * LcsHomeStrategyAdapter. Row clicks come back through an OnSymbolClickListener: "add" goes to
 * addStock, and "detail" opens the stock detail screen. addStock asks OptionStockController to add
 * the stock, and on success greys out the row's button through dealUi. The lifecycle overrides
 * wrap the super calls with NBS instrumentation calls.
 */
package com.sina.licaishi_discover.sections.ui.activity

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.aquote.application.BaseActivity
import com.sina.lcs.quotation.model.StockAddModel
import com.sina.lcs.quotation.optional.SPUtil
import com.sina.lcs.quotation.optional.controller.OptionStockController
import com.sina.lcs.quotation.optional.dialog.OptionDialogUtil
import com.sina.lcs.quotation.optional.net.ConsumerError
import com.sina.lcs.quotation.optional.net.ConsumerResult
import com.sina.lcs.quotation.optional.net.IMOptStockImpl
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.licaishi.commonuilib.dialog.AutoDismissDialog
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.LcsHomeIndexStrategyModel
import com.sina.licaishi_discover.sections.ui.adatper.LcsHomeStrategyAdapter
import com.sina.licaishi_discover.sections.ui.home.LcsHomeStrategyFragment
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.network.volley.ApiEvent
import com.pelrezo.framework.util.ScreenUtil

import java.util.ArrayList

import kotlinx.android.synthetic.main.lcs_home_strategy_list.*

import org.greenrobot.eventbus.EventBus
import com.reporter.ClickEvent
import com.reporter.ReportEvent

@NBSInstrumented
class LcsHomeStrategyListActivity : BaseActivity() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    private var autoDismissDialog: AutoDismissDialog? = null
    /**
     * Set once in onCreate from the "strategyList" Intent extra. It stays null when the extra is
     * absent, and a null list gets the same empty-state handling as an empty one.
     */
    var strategyList :ArrayList<LcsHomeIndexStrategyModel>?=null

    /**
     * Puts the add button into a finished state: fixed label, grey text and background, and not
     * clickable, so the same row can't be added twice. A null view is ignored.
     */
    private fun dealUi(textView: TextView?){
        textView?.let {
            it.text = "已添加"
            it.setTextColor(Color.parseColor("#A5A5A5"))
            it.setBackgroundResource(R.drawable.shape_bg_home_optional_grey)
            it.isClickable = false
        }
    }

    /**
     * Called by the adapter when a row's add button is tapped. The textView is the button to grey
     * out on success, and listener is the caller's follow-up, run only after a successful add.
     */
    fun addStock(symbol:String?,name:String?,textView: TextView?,listener:(()->Unit)){
        if (!ModuleProtocolUtils.isToLogin(this)) {
            autoDismissDialog?.dismiss()
            //添加自选股
            val optionStockController: OptionStockController = IMOptStockImpl.getOptionStockController()
            // This check comes after the login check and the dialog dismissal. A null symbol
            // leaves here, so neither the request nor the click report below happens.
            if(symbol==null)return
            optionStockController.addStock("-1",symbol)
                    .subscribe(object : ConsumerResult<StockAddModel?> {
                        override fun accept(data: StockAddModel?) {
                            // A null result counts as no success: the button stays active and the
                            // listener is not called.
                            if (data != null) {
                                dealUi(textView)
                                // Records the change in shared preferences under
                                // local_optional_change, then posts an ApiEvent carrying the
                                // symbol on the default EventBus. Both happen before the success
                                // dialog and the listener.
                                SPUtil.setParam(this@LcsHomeStrategyListActivity, "local_optional_change", true)
                                EventBus.getDefault().post(ApiEvent(10086, symbol))
                                OptionDialogUtil.showSuccessDialog("成功添加到我的自选")
                                listener.invoke()
                            }
                        }
                    }, object : ConsumerError<Throwable?>() {
                        override fun onError(errorCode: Int, message: String) {
                            OptionDialogUtil.showErrorDialog(message)
                        }
                    })
        }
        // Reached whenever the method did not return early, so the click is reported even when the
        // login check sent the user away instead of adding.
        val reportEvent: ReportEvent = ClickEvent()
        reportEvent.setEventName("精选策略列表页_加自选")
        reportEvent.symbol(symbol)
        reportEvent.stockName(name)
        reportEvent.report()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(LcsHomeStrategyListActivity::class.java.name)
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentStatus(this)
        StatusBarUtil.setStatusBarDarkTheme(this,true)
        setContentView(R.layout.lcs_home_strategy_list)

        intent?.let{
            strategyList = it.getParcelableArrayListExtra("strategyList")
        }
        // The status bar is made translucent above, so this spacer is sized to the status bar
        // height to keep the content from sliding under it.
        findViewById<TextView>(R.id.tv_space).layoutParams.height = StatusBarUtil.getStatusBarHeight(this)
        rc_list.layoutManager = LinearLayoutManager(rc_list.context, RecyclerView.VERTICAL, false)
        // The adapter only raises these callbacks. Adding goes through addStock, and the detail
        // screen is opened with the RecyclerView's context.
        val homeStrategyAdapter = LcsHomeStrategyAdapter(true,object: LcsHomeStrategyFragment.OnSymbolClickListener {
            override fun onSymbolAdd(symbol: String?, name: String?, textView: TextView?, listener: () -> Unit) {
                addStock(symbol,name,textView,listener)
            }

            override fun onSymbolDeatail(symbol: String?) {
                StockDetailNavHelper.startStockDetailActivity(rc_list.context,symbol)
            }

        })

        rc_list.adapter  = homeStrategyAdapter

        homeStrategyAdapter.updateDatas(strategyList)

        // Adds a 15dp top gap to every row, the first one included, converted to pixels with the
        // RecyclerView's context.
        rc_list.addItemDecoration(object : RecyclerView.ItemDecoration(){
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.top = ScreenUtil.dp2px(rc_list.context,15f).toInt()
            }
        })
        // A null list becomes size 0 through the elvis operator, so a missing extra and an empty
        // list both show the empty view.
        if((strategyList?.size?:0) <= 0){
            progress_layout.showEmpty()
        }else progress_layout.showContent()

        iv_black.setOnClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        autoDismissDialog?.dismiss()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, LcsHomeStrategyListActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(LcsHomeStrategyListActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(LcsHomeStrategyListActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(LcsHomeStrategyListActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(LcsHomeStrategyListActivity::class.java.name)
        super.onStop()
    }
}

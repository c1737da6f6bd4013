/*
 * Shows a vertical list of strategy entries whose stock symbols can be opened or added to the
 * user's watchlist, with list data arriving through StrategyEvent posts handled on the main
 * thread. initData wires up the RecyclerView, the adapter's symbol callbacks and the "more"
 * button. onEvent passes non-null data through refreshdata into the adapter. Adding a stock goes
 * through the option stock controller; on success it greys out the tapped button, sets a
 * preference flag, posts an ApiEvent, shows a dialog and runs the caller's callback.
 */
package com.sina.licaishi_discover.sections.ui.home

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sina.lcs.quotation.model.StockAddModel
import com.sina.lcs.quotation.optional.SPUtil
import com.sina.lcs.quotation.optional.controller.OptionStockController
import com.sina.lcs.quotation.optional.dialog.OptionDialogUtil
import com.sina.lcs.quotation.optional.net.ConsumerError
import com.sina.lcs.quotation.optional.net.ConsumerResult
import com.sina.lcs.quotation.optional.net.IMOptStockImpl
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.licaishi.commonuilib.dialog.AutoDismissDialog
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.event.StrategyEvent
import com.sina.licaishi_discover.model.LcsHomeIndexStrategyModel
import com.sina.licaishi_discover.sections.ui.activity.LcsHomeStrategyListActivity
import com.sina.licaishi_discover.sections.ui.adatper.LcsHomeStrategyAdapter
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.ui.fragment.BaseFragment

import com.pelrezo.framework.network.volley.ApiEvent
import com.pelrezo.framework.util.ScreenUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LcsHomeStrategyFragment : BaseFragment() {

    private var mAdapter: LcsHomeStrategyAdapter? = null
    private var autoDismissDialog: AutoDismissDialog? = null
    override fun getContentViewLayoutId(): Int {
        return R.layout.lcs_home_fragment_strategy
    }

    override fun initData() {
        initView()
    }

    open fun initView() {
        contentView?.setBackgroundColor(Color.TRANSPARENT)
        // Needs the fragment view to exist and contain rc_strategy_list, because the result is
        // cast to a non-null RecyclerView.
        val recyclerView =
            view?.findViewById<View>(R.id.rc_strategy_list) as androidx.recyclerview.widget.RecyclerView
        val layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
            recyclerView.context,
            androidx.recyclerview.widget.RecyclerView.VERTICAL,
            false
        )
        recyclerView.layoutManager = layoutManager
        // The adapter's callbacks send add taps to addStock and symbol taps to the stock detail
        // screen, both using the list's context.
        mAdapter = LcsHomeStrategyAdapter(false, object : OnSymbolClickListener {
            override fun onSymbolAdd(
                symbol: String?,
                name: String?,
                textView: TextView?,
                listener: () -> Unit
            ) {
                addStock(symbol, name, textView, listener)
            }

            override fun onSymbolDeatail(symbol: String?) {
                StockDetailNavHelper.startStockDetailActivity(recyclerView.context, symbol)
            }
        })
        recyclerView.adapter = mAdapter
        recyclerView.addItemDecoration(object : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: androidx.recyclerview.widget.RecyclerView,
                state: androidx.recyclerview.widget.RecyclerView.State
            ) {
                // Every row, the first included, gets a 10dp top gap, so there is also space above
                // the first item.
                outRect.top = ScreenUtil.dp2px(recyclerView.context, 10f).toInt()
            }
        })
        val viewById = view?.findViewById<View>(R.id.ll_strategy_more)
        (viewById as LinearLayout).setOnClickListener {
            // Hands the adapter's current data to the full list screen as "strategyList"; before
            // any data has arrived, the extra is whatever mDatas holds at that moment.
            val adapter = mAdapter
            startActivity(Intent(activity, LcsHomeStrategyListActivity::class.java).apply {
                putParcelableArrayListExtra("strategyList", adapter?.mDatas)
            })
            var event: ReportEvent = ClickEvent()
            event.page = "首页_精选策略_更多"
            event.track()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes any open dialog along with the view, so it does not outlive the screen.
        autoDismissDialog?.dismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(strategyEvent: StrategyEvent?) {
        // Events without data are ignored, so the list keeps its previous contents.
        if (strategyEvent?.mDatas != null)
            refreshdata(strategyEvent?.mDatas)
    }

    open fun refreshdata(index_strategy: ArrayList<LcsHomeIndexStrategyModel>?) {

        // Does nothing if initView has not yet created the adapter.
        mAdapter?.updateDatas(index_strategy)
    }

    override fun reloadData() {
    }

    /**
     * onSymbolAdd receives the tapped button's TextView and a callback that is invoked only after
     * a successful add.
     */
    interface OnSymbolClickListener {
        fun onSymbolAdd(
            symbol: String?,
            name: String?,
            textView: TextView?,
            listener: () -> Unit
        )

        fun onSymbolDeatail(symbol: String?)
    }


    open fun addStock(
        symbol: String?,
        name: String?,
        mTvStockAdd: TextView?,
        listener: () -> Unit
    ) {
        // The add request runs only when isToLogin returns false; in either case, the click report
        // at the end still runs.
        if (!ModuleProtocolUtils.isToLogin(context)) {
            autoDismissDialog?.dismiss()
            val optionStockController: OptionStockController = IMOptStockImpl.getOptionStockController()
            // Without a symbol nothing is added and no click is reported
            if (symbol == null) {
                return
            }
            // Fires the add request and returns at once; the result arrives later in one of the
            // two consumers.
            optionStockController.addStock("-1", symbol).subscribe(
                object : ConsumerResult<StockAddModel> {
                    override fun accept(data: StockAddModel) {
                        if (data != null) {
                            dealUi(mTvStockAdd)
                            // Marks the local watchlist as changed and broadcasts an ApiEvent that
                            // carries the added symbol.
                            SPUtil.setParam(context, "local_optional_change", true)
                            EventBus.getDefault().post(ApiEvent(10086, symbol))
                            OptionDialogUtil.showSuccessDialog("成功添加到我的自选")
                            // The caller's callback runs last, after the button, the flag, the
                            // event and the dialog have all been handled.
                            listener()
                        }
                    }
                }, object : ConsumerError<Throwable>() {
                    override fun onError(errorCode: Int, message: String) {
                        // Failures show only the server message; the button stays clickable, so
                        // the user can tap it again.
                        OptionDialogUtil.showErrorDialog(message)
                    }
                }
            )
        }
        // Reached whether or not the request was started, and it does not wait for the request's
        // result.
        var event: ReportEvent = ClickEvent()
        event.page = "首页_精选策略_加自选"
        event.symbol = symbol
        event.stockName = name
        event.track()
    }

    private fun dealUi(mTvStockAdd: TextView?) {
        mTvStockAdd?.apply {
            text = "已添加"
            setTextColor(Color.parseColor("#A5A5A5"))
            setBackgroundResource(R.drawable.shape_bg_home_optional_grey)
            // Disabling clicks stops the same button from sending a second add request for this
            // item.
            isClickable = false
        }
    }
}

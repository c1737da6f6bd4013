/*
 * Shows a full-screen dialog anchored to the bottom of the screen that lists per-stock analysis
 * entries, each with its own nested list of signals. onCreate reads the serialized
 * NStockInformationModel from the arguments and maps each entry's symbol to its list position.
 * onViewCreated then builds the outer list, subscribes to live quotes for every symbol and sets
 * the date text. The quote listener uses the symbol map to write a changed drift rate back into
 * the shared model and refresh only that row. Lifecycle overrides also forward events to tracing
 * and analytics helpers around the super calls.
 */
package com.sina.lcs.quotation.optional.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.pelrezo.framework.util.ScreenUtil
import com.sina.lcs.aquote.quote.QuoteUtil
import com.sina.lcs.quotation.QuotationDetailActivity
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.MOptionalModel
import com.sina.lcs.quotation.optional.SignalStockSubscribeHelper
import com.sina.lcs.quotation.optional.model.NSignalModel
import com.sina.lcs.quotation.optional.model.NStockAnalysisModel
import com.sina.lcs.quotation.optional.model.NStockInformationModel
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.lcs.quotation.view.NumberTextView
import com.sina.lcs.stock_chart.util.DateUtil
import com.sina.licaishi.commonuilib.adapter.BaseIntermediary
import com.sina.licaishi.commonuilib.adapter.RecyclerViewHeaderFooterAdapter

import java.util.ArrayList
import java.util.HashMap

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.fragment_stock_analysis_dialog.*

@NBSInstrumented
class StockAnalysisDialog : DialogFragment() {
    private val TAG = "StockAnalysisDialog"
    // Read once in onCreate. Its data list is both the outer adapter's source and the object the
    // quote listener mutates in place, so the indices in mapSymbols must stay valid for this list.
    private var mInformationModel: NStockInformationModel? = null
    private var mAdapter: RecyclerViewHeaderFooterAdapter? = null
    private var mIntermediary: AnalysisIntermediary? = null
    // Rebuilt by prepareJson with one entry per data item that has a non-null symbol, so its
    // indices can differ from the indices of the data list.
    private var mOptionalModels: MutableList<MOptionalModel> = mutableListOf()
    // Maps a symbol to its index in mInformationModel.data. If a symbol appears twice, the later
    // index wins: with the same symbol at indices 0 and 3, the map holds 3, so only row 3 receives
    // price updates.
    private var mapSymbols = HashMap<String, Int>()

    companion object {
        // Argument key used by newInstance. The TYPE_ constants below carry the same strings that
        // SignalIntermediary.onBindViewHolder compares literally.
        private const val ARG_INFORMATION_DATA = "arg_information_data"
        /**天玑趋势*/
        const val TYPE_PUPIL_TREND = "1"
        /**赢家战略*/
        const val TYPE_WINNER = "2"
        /**技术信号*/
        const val TYPE_TECH_SIGNAL = "3"


        // Passing the model through fragment arguments means the framework restores it when the
        // fragment is recreated. This requires NStockInformationModel to be Serializable.
        @JvmStatic
        fun newInstance(param1: NStockInformationModel) =
                StockAnalysisDialog().apply {
                    arguments = Bundle().apply {
                        putSerializable(ARG_INFORMATION_DATA, param1)
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(StockAnalysisDialog::class.java!!.getName());
        super.onCreate(savedInstanceState)
        arguments?.let {
            mInformationModel = it.getSerializable(ARG_INFORMATION_DATA) as? NStockInformationModel
        }
        // The map is cleared before it is rebuilt so that stale positions never survive. Entries
        // with a null symbol get no key but still use up an index, which keeps the stored
        // positions aligned with the adapter rows.
        mapSymbols.clear()
        mInformationModel?.data?.forEachIndexed { index, element ->
            val symbol = element.symbol
            if (symbol != null) {
                mapSymbols[symbol] = index
            }
        }
        NBSFragmentSession.fragmentOnCreateEnd(StockAnalysisDialog::class.java!!.getName());
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(StockAnalysisDialog::class.java!!.getName(), "com.sina.lcs.quotation.optional.dialog.StockAnalysisDialog", container)
        // Adjusts the dialog window before the view is inflated. The call returns without changes
        // if no dialog exists yet.
        validateBottomAnim()
        val view = inflater.inflate(R.layout.fragment_stock_analysis_dialog, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(StockAnalysisDialog::class.java!!.getName(), "com.sina.lcs.quotation.optional.dialog.StockAnalysisDialog")
        return view
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These calls run here, not in onCreateView, because the synthetic view properties such as
        // mRecyclerView, mTvDate and mIvClose resolve against the fragment's view, which exists
        // only after onCreateView returns.
        initView()
        initData()
        setViewListener()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    private fun initData() {

        // Shows the date text returned by DateUtil. It is set once and is not refreshed while the
        // dialog is open.
        mTvDate.text=DateUtil.getDatePlusDayOfWeek()
    }


    // Window styling is applied here, after the dialog has its window. The transparent background
    // lets the layout's own background show, and MATCH_PARENT together with the bottom gravity set
    // in validateBottomAnim fills the screen.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //设置背景
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //设置大小，此处设置为全屏显示
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    private fun setViewListener() {
        // Reports the close click before dismissing the dialog.
        mIvClose.setOnClickListener {
            EventReporter.report(ClickEvent().apply {
                setPath("自选_自选情报")
                setContent("关闭")
            })
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun initView() {
        // 初始化数据
        val layoutManager = LinearLayoutManager(this.context!!, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.layoutManager = layoutManager
        mAdapter = RecyclerViewHeaderFooterAdapter(layoutManager, AnalysisIntermediary(this.context!!).also {
            mIntermediary = it
        })
        // Gives the intermediary a reference to the adapter that wraps it, so both sides are
        // linked before any data is passed in.
        mIntermediary?.mAdapter = mAdapter

        mRecyclerView.adapter = mAdapter

        // This guard stops a second ListDeco from being added if initView runs again on the same
        // RecyclerView, which would stack the 12dp bottom gap.
        if (mRecyclerView.itemDecorationCount == 0) {
            mRecyclerView.addItemDecoration(ListDeco())
        }
        // The quote subscription starts before the first refresh. Any update that arrives reads
        // mInformationModel, which onCreate has already set.
        prepareJson()
        mIntermediary?.refreshData(mInformationModel?.data)

    }

    // When mInformationModel is null the list is left unchanged, yet scribeStockQuote is still
    // called with the current contents of mOptionalModels.
    private fun prepareJson() {
        mInformationModel?.let {
            mOptionalModels.clear()
            it.data?.forEach {
                val model = MOptionalModel()
                if (it.symbol == null) {
                    // An entry with a null symbol is skipped and gets no quote subscription.
                    return@forEach
                }
                // The symbol was checked for null just above, so this assertion cannot fail. Every
                // subscribed entry uses stock type 1, the same value passed to setStockType.
                model.symbol = it.symbol!!
                model.stockType = 1
                mOptionalModels.add(model)
            }
        }
        scribeStockQuote(mOptionalModels)
    }

    // Configures the shared helper instance through chained setters and then calls subscribeQuote
    // last, after the list and listener are in place.
    private fun scribeStockQuote(stocks: MutableList<MOptionalModel>) {
        val signalStockSubscribeHelper = SignalStockSubscribeHelper.getInstance()
        // mutableListOf returns a java.util.ArrayList on the JVM, so this cast succeeds.
        signalStockSubscribeHelper.setStockType(1)
            .setStocks(stocks as ArrayList<MOptionalModel>?)
            .setIsSun(false)
            .setOnUpdatePriceListener(object : SignalStockSubscribeHelper.OnUpdatePriceListener {
                override fun onItemUpdatePrice(mOptionalModel: MOptionalModel) {
                    // The row is refreshed only when the rate actually changes. For example, if
                    // row 2 holds "1.5" and drift_rate arrives as "1.5", nothing happens; if it
                    // arrives as "1.8", the rate is stored and only row 2 is rebound. When both
                    // values are null they count as equal.
                    if (mapSymbols.containsKey(mOptionalModel.symbol)){
                        val position = mapSymbols[mOptionalModel.symbol]!!
                        if (!mInformationModel?.data?.get(position)?.rate.equals(mOptionalModel.drift_rate,ignoreCase = false)) {
                            mInformationModel?.data?.get(position)?.rate = mOptionalModel.drift_rate
                            mIntermediary?.refreshItemData(mInformationModel?.data?.get(position), position)
                        }
                    }
                }

                override fun onUpdatePrice(list: List<MOptionalModel>) {
                }

            })
            .subscribeQuote()
    }

    // Clearing the decor view's padding lets the content reach the window edges, and the bottom
    // gravity anchors the dialog to the bottom of the screen.
    private fun validateBottomAnim() {
        val window = dialog?.window ?: return
        window.decorView.setPadding(0, 0, 0, 0)
        val attr = window.attributes
        attr.gravity = Gravity.BOTTOM
        window.attributes = attr
    }

    inner class ListDeco : RecyclerView.ItemDecoration() {
        /**
         * Every item, including the last one, gets a 12dp bottom offset that is converted to
         * pixels for the current screen density.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            //底部间隔12dp
            outRect.bottom = ScreenUtil.dp2px(parent.context, 12f).toInt()
        }
    }

    // Binds one row per analysis entry. Each row holds its own horizontal-free vertical
    // RecyclerView of signals.
    inner class AnalysisIntermediary(context: Context) : BaseIntermediary<NStockAnalysisModel>(context) {
        override fun getViewHolder(viewGroup: ViewGroup?, type: Int): RecyclerView.ViewHolder {
            return ListViewHolder(
                LayoutInflater.from(viewGroup?.context).inflate(
                    R.layout.item_mystock_analysis,
                    viewGroup,
                    false
                )
            )
        }

        /**
         * Each bind creates a new layout manager, SignalIntermediary and adapter for the nested
         * list. Rows whose item is missing or has no symbol keep the views from their previous
         * binding.
         */
        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
            val holder = viewHolder as ListViewHolder
            val item = getItem(position) ?: return
            if (item.symbol == null) {
                return
            }

            val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            holder.mRecyclerView.layoutManager = layoutManager
            val sigalIntermediary = SignalIntermediary(mContext)
            sigalIntermediary.setSymbol(item.symbol!!)
            sigalIntermediary.setAnalySymbol(item)
            val adapter = RecyclerViewHeaderFooterAdapter(layoutManager, sigalIntermediary)
            sigalIntermediary.setAdapter(adapter)

            holder.mRecyclerView.adapter = adapter
            // The signals are read from mInformationModel.data at the same position, not from
            // item. When they are null the click listener is cleared, so a recycled view does not
            // keep the previous stock's navigation.
            val sigals = mInformationModel?.data?.get(position)?.signal ?: run {
                holder.itemView.setOnClickListener(null)
                return
            }
            refreshSignData(holder, sigalIntermediary, sigals)
            holder.itemView.setOnClickListener {
                mContext.startActivity(QuotationDetailActivity.buildIntent(mContext, item.symbol))
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        private fun refreshSignData(
            holder: ListViewHolder,
            sigalIntermediary: SignalIntermediary,
            signal: List<NSignalModel>
        ) {
            // Defers refreshData while the nested list is in the middle of a layout pass. It posts
            // the same call again and rechecks every 100 ms until the layout pass has finished.
            if (holder.mRecyclerView.isComputingLayout) {
                //正在执行布局计算,需要延迟
                holder.mRecyclerView.postDelayed({
                    refreshSignData(holder, sigalIntermediary, signal)
                }, 100)
            } else {
                sigalIntermediary.refreshData(signal)
            }
        }
    }

    // Renders the signal rows of one stock. setSymbol and setAnalySymbol must be called before
    // binding, because click routing and the name and rate text read those two fields.
    inner class SignalIntermediary(context: Context) : BaseIntermediary<NSignalModel>(context) {
        private var symbol: String? = null
        private var analysisModel: NStockAnalysisModel? = null

        fun setSymbol(symbol: String) {
            this.symbol = symbol
        }

        fun setAnalySymbol(analysisModel: NStockAnalysisModel) {
            this.analysisModel = analysisModel
        }

        override fun getViewHolder(viewGroup: ViewGroup?, type: Int): RecyclerView.ViewHolder {
            return SignalViewHolder(
                LayoutInflater.from(viewGroup?.context).inflate(
                    R.layout.item_option_signal,
                    viewGroup,
                    false
                )
            )
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
            val holder = viewHolder as SignalViewHolder
            val model = getItem(position) ?: return
            // Every signal row shows the parent entry's stock name and rate. The rate is formatted
            // by updateStockRate before QuoteUtil.setStockColor receives it.
            holder.descView.text = model.optional_guidance
            holder.titleView.text = model.tag
            holder.mStockName.text = analysisModel?.symbol_name
            analysisModel?.rate?.let {
                QuoteUtil.setStockColor(holder.mStockRate,updateStockRate(it))
            }
            // Every click is reported with the stock's symbol and the signal's tag. Navigation
            // happens only for types "1", "2" and "3"; any other type is reported without
            // navigating.
            holder.itemView.setOnClickListener {
                EventReporter.report(ClickEvent().apply {
                    setPath("自选_自选情报_内容详情")
                    setStockSymbol(symbol)
                    setStockName(model.name)
                    setContent(model.tag)
                })
                // Types "1" and "3" both open the stock detail screen, with different line-type
                // strings and reversed boolean flags. Type "2" opens a link page with the symbol
                // appended as a query parameter.
                if (model.type.equals("1")) {
                    //天玑趋势
                    StockDetailNavHelper.startStockDetailActivityWithLineType(mContext, symbol, "", true, false)

                } else if (model.type.equals("2")) {
                    //赢家战略
                    QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(mContext, "http://quotes.example/lcs/wap/dragonAndTiger.html#/stockDetail?symbol=${symbol}")

                } else if (model.type.equals("3")) {
                    //技术信号
                    StockDetailNavHelper.startStockDetailActivityWithLineType(mContext, symbol, "日K", false, true)

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        /**
         * 处理股票涨跌幅
         */
        private fun updateStockRate(cur_rate: String?): String {
            // Positive rates get a plus sign. For example, "2.3" becomes "+2.3%", "-1.2" becomes
            // "-1.2%", "0" becomes "0%", and null or empty becomes "--".
            return if (TextUtils.isEmpty(cur_rate)) {
                "--"
            } else {
                (if (java.lang.Float.parseFloat(cur_rate) > 0f) "+" + cur_rate else cur_rate) + "%"
            }
        }
    }

    inner class ListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Holds the nested signal list that AnalysisIntermediary fills on every bind.
         */
        val mRecyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)
    }

    inner class SignalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Holds the views that SignalIntermediary fills: the signal tag, the stock name, the
         * colored rate and the guidance text.
         */
        val titleView: TextView = itemView.findViewById(R.id.tv_sign_title)
        val mStockName: TextView = itemView.findViewById(R.id.tv_stock_name)
        val mStockRate: NumberTextView = itemView.findViewById(R.id.tv_stock_rate)
        val descView = itemView.findViewById<TextView>(R.id.tv_sign_desc)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onStart() {
        // The tracing calls surround super.onStart so that the session measures the time the start
        // takes.
        NBSFragmentSession.getInstance().fragmentSessionStarted(StockAnalysisDialog::class.java!!.getName(), "com.sina.lcs.quotation.optional.dialog.StockAnalysisDialog");
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(StockAnalysisDialog::class.java!!.getName(), "com.sina.lcs.quotation.optional.dialog.StockAnalysisDialog");
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(StockAnalysisDialog::class.java!!.getName(), "com.sina.lcs.quotation.optional.dialog.StockAnalysisDialog");
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(StockAnalysisDialog::class.java!!.getName(), "com.sina.lcs.quotation.optional.dialog.StockAnalysisDialog");
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        // The pause is reported with the current visibility before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(StockAnalysisDialog::class.java!!.getName(), isVisible());
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, StockAnalysisDialog::class.java!!.getName());
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }


}

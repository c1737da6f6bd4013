/*
 * Lists the stocks linked to a video and lets the user open a stock's detail page or close the
 * dialog. The video model arrives in the fragment arguments under RELATED_STOCK_LIST. initView
 * wires the list to a RelatedStockIntermediary, and onViewCreated hands it the video's symbols and
 * indexes them in stockMap. A row tap opens that stock's detail, reports a click event and
 * dismisses the dialog. updateMyStock uses the symbol index to mark one stock as added and refresh
 * just that row. The NBS calls around the lifecycle methods report fragment timing to the tracing
 * library.
 */
package com.sina.licaishi_discover.sections.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.quotation.model.StockAddModel
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.NStockModel
import com.sina.licaishi_discover.model.NVideoPageModel
import com.sina.licaishi_discover.sections.ui.adatper.RelatedStockIntermediary
import com.sina.licaishi_discover.sections.ui.decoration.RelatedStockDeco
import com.sina.licaishi_discover.sections.view.TouchConstrainLayout

import java.util.HashMap

@NBSInstrumented
class LcsRelatedStockDialog : BaseDialogFragment() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    private var mAdapter: RecyclerViewHeaderFooterAdapter? = null
    private var intermediary: RelatedStockIntermediary? = null
    private var videoPageModel: NVideoPageModel? = null
    /**
     * symbolList and stockMap must stay in step: each map value is a position in symbolList, which
     * is also the list shown in the adapter.
     */
    private var symbolList: List<NStockModel> = arrayListOf()
    private var stockMap: HashMap<String, Int> = hashMapOf()

    override fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before the base onCreate so the measured span includes it.
        NBSTraceEngine.startTracingInFragment(LcsRelatedStockDialog::class.java.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(LcsRelatedStockDialog::class.java.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(LcsRelatedStockDialog::class.java.name,
                "com.sina.licaishi_discover.sections.ui.dialog.LcsRelatedStockDialog", container)
        validateBottomAnim()
        val view = super.onCreateView(inflater, container, savedInstanceState)
        NBSFragmentSession.fragmentOnCreateViewEnd(LcsRelatedStockDialog::class.java.name,
                "com.sina.licaishi_discover.sections.ui.dialog.LcsRelatedStockDialog")
        return view
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(LcsRelatedStockDialog::class.java.name, isVisible)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(LcsRelatedStockDialog::class.java.name,
                "com.sina.licaishi_discover.sections.ui.dialog.LcsRelatedStockDialog")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(LcsRelatedStockDialog::class.java.name,
                "com.sina.licaishi_discover.sections.ui.dialog.LcsRelatedStockDialog")
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(LcsRelatedStockDialog::class.java.name,
                "com.sina.licaishi_discover.sections.ui.dialog.LcsRelatedStockDialog")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(LcsRelatedStockDialog::class.java.name,
                "com.sina.licaishi_discover.sections.ui.dialog.LcsRelatedStockDialog")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, LcsRelatedStockDialog::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    private fun saveStocksData(stockList: List<NStockModel>) {
        // Rebuilds the symbol-to-position index from scratch. Entries with a null symbol are
        // skipped. For a repeated symbol the last position wins; for example, symbols [A, B, A]
        // give A→2 and B→1.
        if(!stockMap.isNullOrEmpty()) {
            stockMap.clear()
        }
        for (i in 0 until stockList.size) {
            if (stockList[i].symbol != null) {
                stockMap.put(stockList[i].symbol, i)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.lcs_dialog_video_related_stock
    }

    override fun initView() {
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvRelatedStock).layoutManager = layoutManager
        intermediary = RelatedStockIntermediary(requireContext())
        // The adapter wraps the intermediary, and the intermediary keeps a reference back to the
        // adapter so it can refresh rows.
        mAdapter = RecyclerViewHeaderFooterAdapter(layoutManager, intermediary)
        intermediary?.mAdapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.rvRelatedStock).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.rvRelatedStock).addItemDecoration(RelatedStockDeco())
        // position is used directly as an index into symbolList, so row order must match the list
        // passed to refreshData.
        intermediary?.setOnItemClickListener { _, _, position ->
            StockDetailNavHelper.startStockDetailActivity(context, symbolList[position].symbol)
            val reportEvent: ReportEvent = ClickEvent()
            reportEvent.setEventName("视频_股票列表_股票")
            reportEvent.setStockCode(symbolList[position]?.code)
            reportEvent.setStockName(symbolList[position]?.name)
            reportEvent.report()
            // The dialog closes after navigating, so it is not left open over the detail page.
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe cast gives null when the argument is missing or of another type, and the dialog
        // then stays empty.
        videoPageModel = arguments?.getSerializable(RELATED_STOCK_LIST) as? NVideoPageModel
        videoPageModel ?: return
        // If the video or its symbols are null, nothing is shown and stockMap stays empty.
        val list = videoPageModel?.video?.symbols ?: return
        symbolList = list
        intermediary?.refreshData(list)
        // The index is built from the same list handed to the intermediary, so map positions match
        // row positions.
        saveStocksData(symbolList)
    }

    override fun setViewListener() {
        requireView().findViewById<View>(R.id.close).setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // A touch-down on the top container closes the dialog while it is visible. Returning false
        // leaves the event for the normal touch handling.
        requireView().findViewById<TouchConstrainLayout>(R.id.topContainer).interceptListener = setInterceptListener@{
            if (it.action == MotionEvent.ACTION_DOWN && isVisible) {
                dismiss()
            }
            return@setInterceptListener false
        }
    }

    /**
     * 股票添加更新
     */
    fun updateMyStock(stockAddModel: StockAddModel) {
        // The update is posted to the UI thread because it changes list rows. If the fragment has
        // no activity, the update is silently dropped.
        activity?.runOnUiThread {
            if (stockMap.containsKey(stockAddModel.symbol)) {
                // Example: if stockMap holds X→3, a model with symbol X sets is_add to "1" on
                // symbolList[3] and refreshes row 3. Symbols not in the map are ignored.
                val pos = stockMap.get(stockAddModel.symbol)
                val nStockModel = symbolList.get(pos!!)
                nStockModel.is_add = "1"
                intermediary?.refreshItemData(nStockModel,pos)
            }
        }
    }

    companion object {
        const val RELATED_STOCK_LIST = "related_stock_list"

        fun newInstance(fragmentManager: FragmentManager): LcsRelatedStockDialog {
            // An instance already registered under this tag is reused, and otherwise a new one is
            // created. No arguments are set here, so callers must supply RELATED_STOCK_LIST before
            // the view is created.
            return fragmentManager.findFragmentByTag("LcsRelatedStockDialog") as? LcsRelatedStockDialog ?: LcsRelatedStockDialog()
        }
    }
}

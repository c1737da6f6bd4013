/*
 * A bottom-sheet dialog fragment that shows a title and a description of several lines, with each
 * line as its own RecyclerView row. newInstance puts both strings into the fragment arguments, and
 * onViewCreated reads them back, sets the title, wires the close icon and splits the content on
 * newlines. The lifecycle overrides wrap their super calls in NBS tracing calls, and clicks are
 * recorded through SensorsDataAutoTrackHelper.
 */
package com.sina.lcs.aquote.widgets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.quotation.R

@NBSInstrumented
class HsRankDescDialog : BottomSheetDialogFragment() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    companion object {
        /**
         * The strings go into the arguments Bundle because the framework keeps a fragment's
         * arguments when it recreates it, which fields would not survive.
         */
        fun newInstance(
            title: String,
            content: String
        ): BottomSheetDialogFragment {
            val dialog = HsRankDescDialog()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("content", content)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(HsRankDescDialog::class.java.name)
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // is called in onCreate.
        setStyle(
            STYLE_NORMAL,
            R.style.CustomBottomSheetDialogTheme
        )
        NBSFragmentSession.fragmentOnCreateEnd(HsRankDescDialog::class.java.name)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            HsRankDescDialog::class.java.name,
            "com.sina.lcs.aquote.widgets.HsRankDescDialog",
            container
        )
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        val view = inflater.inflate(
            R.layout.lcs_quotation_dialog_hs_stock_desc,
            container,
            false
        )
        NBSFragmentSession.fragmentOnCreateViewEnd(
            HsRankDescDialog::class.java.name,
            "com.sina.lcs.aquote.widgets.HsRankDescDialog"
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing title leaves whatever text the layout already has, and a missing content
        // leaves the list without an adapter.
        val title = arguments?.get("title") as String?
        val content = arguments?.get("content") as String?
        title?.let { view.findViewById<TextView>(R.id.tv_title).text = it }
        view.findViewById<ImageView>(R.id.iv_dismiss).setOnClickListener { v ->
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        content?.let {
            // Each newline starts a new row. For example, "a\nb" gives two rows, and a trailing
            // newline gives an empty last row.
            view.findViewById<RecyclerView>(R.id.rv).adapter = Adapter(it.split("\n"))
        }
    }

    override fun onPause() {
        // The tracing calls bracket each super call, with one call before and, where one exists,
        // one after.
        NBSFragmentSession.getInstance().fragmentSessionPause(HsRankDescDialog::class.java.name, isVisible)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
            HsRankDescDialog::class.java.name,
            "com.sina.lcs.aquote.widgets.HsRankDescDialog"
        )
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            HsRankDescDialog::class.java.name,
            "com.sina.lcs.aquote.widgets.HsRankDescDialog"
        )
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            HsRankDescDialog::class.java.name,
            "com.sina.lcs.aquote.widgets.HsRankDescDialog"
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            HsRankDescDialog::class.java.name,
            "com.sina.lcs.aquote.widgets.HsRankDescDialog"
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, HsRankDescDialog::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Binds one string to each row. The holder has no fields of its own, so tv_content is looked
     * up on every bind.
     */
    class Adapter(contents: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val contents = contents
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.lcs_quotation_item_hsstock_desc, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.tv_content).text = contents[position]
        }

        override fun getItemCount(): Int {
            return contents.size
        }
    }
}

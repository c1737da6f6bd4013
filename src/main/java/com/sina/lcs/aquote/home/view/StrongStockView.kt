/*
 * A home-screen block that inflates a strong-stock list layout into itself and fills its
 * RecyclerView through StrongStockAdapter. Its "look more" text opens the full ranking screen.
 * Data arrives only through onBind, and the view keeps no list of its own.
 */
package com.sina.lcs.aquote.home.view

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.sina.lcs.aquote.quote.StrongStockRankActivity
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.adapter.StrongStockAdapter
import com.sina.lcs.quotation.model.NStockModel

class StrongStockView(lifecycleOwner: LifecycleOwner, context: Context)
    : LinearLayout(context) {

    var strongStockAdapter: StrongStockAdapter? = null

    var recyclerView: RecyclerView? = null

    var tvLookMore: TextView? = null

    init {
        // Attaching to this LinearLayout makes the layout's children its own, so initView can find
        // them by id straight after.
        LayoutInflater.from(context).inflate(R.layout.lcs_quotation_layout_strong_stock, this, true)
        initView(lifecycleOwner)
    }

    private fun initView(mLifecycleOwner: LifecycleOwner) {
        recyclerView = findViewById(R.id.recycler_view)
        tvLookMore = findViewById(R.id.tvLookMore)

        strongStockAdapter = StrongStockAdapter(mLifecycleOwner, StrongStockAdapter.hs_page)
        strongStockAdapter?.setOptionEnable(false)

        val layoutManager = LinearLayoutManager(context)

        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = strongStockAdapter

        tvLookMore?.setOnClickListener {
            // The click is reported before the ranking activity starts.
            val clickEvent: ReportEvent = ClickEvent()
            clickEvent.setEventName("行情_沪深_近五日强势股_查看全部")
            EventReporter.report(clickEvent)
            context.startActivity(Intent(context, StrongStockRankActivity::class.java))
        }

    }

    fun onBind(data: List<NStockModel>?) {
        // A null list passes through the nullable cast as null, and a non-null list reaches the
        // adapter as the same object, since a cast does not copy it.
        strongStockAdapter?.setDataList(data as MutableList<NStockModel>?)
    }

}

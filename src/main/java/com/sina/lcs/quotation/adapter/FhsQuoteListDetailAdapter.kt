/*
 * Shows a flat list of Stock rows and holds back full redraws while the user touches or scrolls
 * the list. dynamicUpdate redraws at once when the list is idle and untouched; otherwise it sets
 * needRefresh. The pending redraw then runs from the scroll listener when scrolling settles, or
 * from a row's touch listener when the finger lifts while idle. The click listener is handed to
 * each holder as it is created.
 */
package com.sina.lcs.quotation.adapter

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.holder.FhsCommonQuoteHolder

class FhsQuoteListDetailAdapter(recyclerView: RecyclerView) : RecyclerView.Adapter<FhsCommonQuoteHolder>() {
    /**
     * Set by the row touch listener: true on ACTION_DOWN or ACTION_MOVE, false on any other action
     * such as up or cancel.
     */
    private var isFingerDown = false
    /**
     * Starts at 0, which equals SCROLL_STATE_IDLE, so updates before any scroll redraw at once.
     */
    private var recycleviewscrollState = 0
    private var needRefresh = false
    private lateinit var recycleview: RecyclerView
    /**
     * Read when a holder is created, so it must be set before rows are made; holders that already
     * exist keep the old value.
     */
    var listener: ((Stock?) -> Unit)? = null

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                recycleviewscrollState = newState
                // This path redraws but leaves needRefresh set.
                if (recycleviewscrollState == RecyclerView.SCROLL_STATE_IDLE &&
                        needRefresh &&
                        !isFingerDown) {
                    notifyDataSetChanged()
                }
            }
        })
        recycleview = recyclerView
    }

    var data = mutableListOf<Stock>()

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FhsCommonQuoteHolder {
        val holderFhs = FhsCommonQuoteHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.lcs_quotation_optional_quote_list, parent, false),
                listener
        )
        return holderFhs
    }

    override fun onBindViewHolder(holderFhs: FhsCommonQuoteHolder, position: Int) {
        val filter = data[position]
        holderFhs.bindHolder(filter)
        // A new listener replaces the old one on every bind. Returning false leaves the event
        // unconsumed, so clicks and scrolling still work. The redraw is posted so it does not run
        // inside touch dispatch.
        holderFhs.itemView?.setOnTouchListener { v, event ->
            val action = event.action
            isFingerDown = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
            if (!isFingerDown && needRefresh &&
                    recycleviewscrollState == RecyclerView.SCROLL_STATE_IDLE) {
                needRefresh = false
                v.post { notifyDataSetChanged() }
            }
            false
        }

    }


    /**
     * A null list leaves the adapter empty.
     */
    fun refreshData(t: List<Stock>?) {
        data.clear()
        if (t != null) {
            data.addAll(t)
        }
        notifyDataSetChanged()
    }

    fun clear() {
        data.clear()
        notifyDataSetChanged()
    }

    /**
     * Example: a call while the list is dragging sets needRefresh without redrawing; the redraw
     * happens once the scroll state returns to idle.
     */
    fun dynamicUpdate() {
        if (recycleviewscrollState == RecyclerView.SCROLL_STATE_IDLE && !isFingerDown) {
            notifyDataSetChanged()
        } else {
            needRefresh = true
        }
    }
}

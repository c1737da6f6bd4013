/*
 * Extends LinearLayoutManager so that a smooth scroll to a position ends with that item aligned to
 * the start of the list instead of merely brought into view.
 */
package com.sina.licaishi.ui.activity.live.ui.task

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class TaskLayoutManager(private val listView: RecyclerView, context: Context) : LinearLayoutManager(context) {
    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        val smoothScroller = object : LinearSmoothScroller(listView.context) {
            override fun getVerticalSnapPreference(): Int {
                // SNAP_TO_START lines the target child's top up with the RecyclerView's top once
                // it is reached.
                return SNAP_TO_START
            }
        }
        // The target is the adapter position passed in.
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}

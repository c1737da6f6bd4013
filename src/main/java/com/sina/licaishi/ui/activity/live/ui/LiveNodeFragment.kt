/*
 * Shows a live session's node list in a dialog whose layout, size, position and animation depend
 * on an orientation value passed at creation. newInstance stores that value in the arguments,
 * onCreateView reads it back to choose the portrait or landscape layout, and onStart sizes the
 * window and wires the list. The list is filled from an activity-scoped LiveViewModel and scrolled
 * to the first node with status "1". Any configuration change removes the dialog at once.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sina.licaishi.R
import com.sina.licaishi.ui.activity.live.parentFragmentManager
import com.sina.licaishi.ui.activity.live.vm.LiveViewModel
import com.sina.licaishi.ui.adapter.LiveNodeAdapter
import com.sina.licaishi.lcs_share.utils.DimensionUtils

import sina.com.cn.courseplugin.ui.baseCommon.RecycleviewItemDecoration

class LiveNodeFragment : DialogFragment() {

    private lateinit var liveViewModel: LiveViewModel

    companion object {
        /**
         * The orientation goes into the arguments bundle under "orientation", so onCreateView can
         * read it back.
         */
        fun newInstance(orientation: Int): LiveNodeFragment {
            val fragment = LiveNodeFragment()
            val bundle = Bundle()
            bundle.putInt("orientation", orientation)
            fragment.arguments = bundle
            return fragment
        }
    }

    // 0 means portrait; any other value is treated as landscape
    private var orientation = 0

    /**
     * Portrait gives a full-width panel 421dp tall at the bottom that slides up. Any other value
     * gives a 412dp-wide, full-height panel on the right that slides in from the right. The method
     * changes nothing when there is no dialog.
     */
    private fun setUpViews(root: View) {
        if (dialog == null) return
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#88000000")))
        val attributes = dialog?.window?.attributes
        attributes?.gravity = if(orientation == 0) Gravity.BOTTOM else Gravity.RIGHT
        attributes?.width = if(orientation == 0) ViewGroup.LayoutParams.MATCH_PARENT else  DimensionUtils.dp2px(activity,412f)
        attributes?.height = if(orientation == 0) DimensionUtils.dp2px(activity,421f) else ViewGroup.LayoutParams.MATCH_PARENT
        attributes?.windowAnimations = if(orientation == 0) R.style.BottomToTopAnim else R.style.RightToLeftAnim
        // Assigning the attributes back to the window is what applies the new gravity, size and
        // animation.
        dialog?.window?.attributes = attributes
        dialog?.window?.decorView?.setPadding(0,0,0,0)
        isCancelable = true
    }

    /**
     * The fragment does not re-layout for the new orientation; it removes itself.
     * commitNowAllowingStateLoss runs the removal at once, even after state has been saved.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        parentFragmentManager()?.beginTransaction()
            ?.remove(this)
            ?.commitNowAllowingStateLoss()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If there are no arguments, 0 is used, which means portrait.
        orientation = arguments?.getInt("orientation")?: 0
        val node_layout = if(orientation == 0) inflater.inflate(
            R.layout.fragment_node_portrait_layout,
            container,
            false) else inflater.inflate(R.layout.fragment_node_landscape_layout,
            container,
            false)
        return node_layout;
    }

    override fun onStart() {
        super.onStart()
        setUpViews(requireView())
        // The ViewModel is scoped to the activity, so this fragment reads the same node data as
        // others that get it there.
        liveViewModel = ViewModelProvider(requireActivity()).get(LiveViewModel::class.java)
        requireView().findViewById<ImageView>(R.id.node_dialog_close)
            .setOnClickListener{ dismiss() }
        requireView().findViewById<RecyclerView>(R.id.node_recycler).layoutManager = LinearLayoutManager(context)
        // onStart can run more than once on the same view, so this check stops item decorations
        // from stacking up.
        if (requireView().findViewById<RecyclerView>(R.id.node_recycler).itemDecorationCount == 0)
            requireView().findViewById<RecyclerView>(R.id.node_recycler).addItemDecoration(RecycleviewItemDecoration(0))
        requireView().findViewById<RecyclerView>(R.id.node_recycler).adapter = LiveNodeAdapter(this)
        // Clearing earlier observers first keeps repeated onStart calls from adding duplicate
        // callbacks.
        liveViewModel.nodeLv.removeObservers(this)
        liveViewModel.nodeLv.observe(this, Observer {
            val adapter = requireView().findViewById<RecyclerView>(R.id.node_recycler).adapter as LiveNodeAdapter
            // A null list is ignored. Otherwise the adapter gets a copy of the list along with the
            // current node title.
            if(it == null) {
                return@Observer
            }
            adapter.refreshData(it.toMutableList(),liveViewModel.nodeTitle.value!!)
            // For example, statuses ["0","1","1"] give idx 1. If no node has status "1", idx stays
            // 0 and the list scrolls to the top.
            var idx = 0;
            // scroll to the first node whose status is "1"
            for (item in it) {
                if(item.status == "1") {
                    idx = it.indexOf(item)
                    break
                }
            }
            requireView().findViewById<RecyclerView>(R.id.node_recycler).scrollToPosition(idx)
        })
    }
}

/*
 * A bottom-sheet dialog that lists playback nodes and passes the chosen time to a caller-supplied
 * listener. newInstance stores the play time, burn time, node list and title as arguments, and
 * onCreateView unpacks them. On every start, onStart styles the window, builds the list adapter
 * once, and toggles the empty hint. setListener must be called before a node is clicked or the
 * fragment is destroyed, because both paths use the lateinit listener. A configuration change
 * makes the fragment remove itself.
 */
package com.sina.licaishi_discover.sections.ui.dialog

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sina.licaishi.lcs_share.utils.DimensionUtils
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.NodeMapModel
import com.sina.licaishi_discover.sections.ui.adatper.videoadapter.PlayBackNodeAdapter

import java.util.ArrayList

import sina.com.cn.courseplugin.ui.baseCommon.RecycleviewItemDecoration

@NBSInstrumented
class PlayBackNodeFragment : DialogFragment() {
    private var playTime = 0L
    private var burnTime = ""
    private var data = ArrayList<NodeMapModel>()
    private var title = ""
    /**
     * Reading this before setListener has run throws UninitializedPropertyAccessException, and
     * onDestroy always reads it.
     */
    private lateinit var listener: onPlayBackNodeClick
    companion object {
        fun newInstance(playTime: Long, burnTime: String, data: ArrayList<NodeMapModel>, title: String) =
                PlayBackNodeFragment().apply {
                    arguments = Bundle().apply {
                        putLong("playTime", playTime)
                        putString("burnTime", burnTime)
                        putParcelableArrayList("data", data)
                        putString("title", title)
                    }
                }
    }

    /**
     * Anchors the window to the bottom at full width and 421dp high, with a bottom-to-top
     * animation. It does nothing if no dialog exists.
     */
    private fun setUpViews(root: View) {
        val dialog = dialog ?: return
        dialog.window?.run {
            this.setBackgroundDrawable(ColorDrawable(Color.parseColor("#88000000")))
            val layoutParams = this.attributes
            layoutParams?.gravity = Gravity.BOTTOM
            layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams?.height = DimensionUtils.dp2px(activity, 421f)
            layoutParams?.windowAnimations = R.style.BottomToTopAnim
            this.attributes = layoutParams
            this.decorView?.apply {
                setPadding(0, 0, 0, 0)
            }
        }
        this.isCancelable = true
    }


    /**
     * Rather than re-laying out after rotation or other changes, the fragment removes itself at
     * once from whichever manager holds it, allowing state loss. The removal then reaches
     * onDestroy, which tells the listener it was dismissed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        parentFragmentManager()?.beginTransaction()?.remove(this@PlayBackNodeFragment)
                ?.commitNowAllowingStateLoss()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // If the "data" key is missing, the cast of null to a non-null list throws.
        data = arguments?.getParcelableArrayList<NodeMapModel>("data") as ArrayList<NodeMapModel>
        // getLong already returns 0 for a missing key, so the elvis only covers a null argument
        // bundle.
        playTime = arguments?.getLong("playTime") ?: 0L
        burnTime = arguments?.getString("burnTime")!!
        title = arguments?.getString("title")!!
        return inflater.inflate(R.layout.fragment_playback_layout, container, false)
    }

    override fun onStart() {
        super.onStart()
        setUpViews(requireView())
        requireView().findViewById<ImageView>(R.id.playback_node_dialog_close).setOnClickListener {
            dismiss()
        }
        // onStart can run many times. This guard keeps a second item decoration and a replacement
        // adapter from being added on later starts.
        if (requireView().findViewById<RecyclerView>(R.id.playback_node_recycler).adapter == null) {
        requireView().findViewById<RecyclerView>(R.id.playback_node_recycler).layoutManager =
                LinearLayoutManager(context)
        val itemDecoration = RecycleviewItemDecoration(0)
        requireView().findViewById<RecyclerView>(R.id.playback_node_recycler).addItemDecoration(itemDecoration)
        requireView().findViewById<RecyclerView>(R.id.playback_node_recycler).adapter =
                PlayBackNodeAdapter(this, burnTime, data, title, playTime, object : PlayBackNodeAdapter.onBackItemClick {
                    override fun onBackItemClick(time: Int) {
                        // The listener receives the time first, and then all rows are redrawn.
                        listener.onNodeClick(time)
                        requireView().findViewById<RecyclerView>(R.id.playback_node_recycler).adapter!!.notifyDataSetChanged()
                    }

                })
        }
        // The empty hint is re-evaluated on every start. It shows only when the list has no nodes.
        if (data.size == 0) {
            requireView().findViewById<TextView>(R.id.playback_node_hint).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.playback_node_hint).visibility = View.GONE
        }
    }

    /**
     * Uses the parent fragment's child manager when nested, otherwise the activity's support
     * manager. It returns null when the fragment has neither.
     */
    fun Fragment.parentFragmentManager(): FragmentManager? =
            if (parentFragment != null) parentFragment!!.childFragmentManager else activity?.supportFragmentManager

    fun setListener(click: onPlayBackNodeClick) {
        this.listener = click
    }

    /**
     * Every destruction notifies the listener, including the self-removal on configuration change.
     */
    override fun onDestroy() {
        super.onDestroy()
        listener.onDissMiss()
    }

    interface onPlayBackNodeClick {
        fun onNodeClick(time: Int)
        fun onDissMiss()
    }
}

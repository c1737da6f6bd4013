/*
 * A centered, full-screen confirmation dialog that records which reservation was confirmed.
 * newInstance packs four strings into the arguments, and onCreateView copies them into fields
 * before inflating the layout. onStart then styles the window and wires the confirm button, which
 * reports an event built from those fields and closes the dialog. So onCreateView must run before
 * any click.
 */
package com.sina.licaishi_discover.sections.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.sina.licaishi_discover.R

@NBSInstrumented
class NodeSuccDialog : sina.com.cn.courseplugin.channnel.dialog.BaseDialogFragment() {
    /**
     * Set from the arguments in onCreateView and read only by the click handler in onStart.
     */
    private var title = ""
    private var planner_name = ""
    private var planner_id = ""
    private var pre_id = ""
    companion object {
        /**
         * newInstance accepts nulls, but each of these four values must be non-null, because
         * onCreateView asserts every one of them.
         */
        fun newInstance(title: String?, planner_name: String?, planner_id: String?, pre_id: String?) =
                NodeSuccDialog().apply {
                    arguments = Bundle().apply {
                        putString("title", title)
                        putString("planner_name", planner_name)
                        putString("planner_id", planner_id)
                        putString("pre_id", pre_id)
                    }
                }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // A missing argument bundle or a null value fails these assertions, so the dialog must be
        // built through newInstance with all four strings present.
        planner_name = arguments?.getString("planner_name")!!
        planner_id = arguments?.getString("planner_id")!!
        pre_id = arguments?.getString("pre_id")!!
        title = arguments?.getString("title")!!
        return inflater.inflate(R.layout.node_succ_dialog_layout, container, false)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        val window = dialog.window
        // The translucent background drawable gives the shade, since dimAmount below is set to 0
        // and the window adds no dimming of its own.
        window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#88000000")))
        val layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.CENTER
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.dimAmount = 0f
        window?.attributes = layoutParams
        // Clears the decor view's padding so the layout fills the whole window.
        window?.decorView?.setPadding(0, 0, 0, 0)
        isCancelable = true
        // Each onStart sets this listener again, replacing the previous one rather than adding a
        // second.
        requireView().findViewById<TextView>(R.id.node_succ_know).setOnClickListener {
            val event = ReportEvent()
            event.eventName = "预约成功弹窗_我知道了"
            event.preId = pre_id
            event.title = title
            event.plannerName = planner_name
            event.plannerId = planner_id
            EventReporter.report(event)
            dismiss()
        }
    }
}

/*
 * Shows one market comment in a full-width dialog with a close button and a button that links to a
 * live session. build() puts the comment bean into the fragment arguments, and onCreate reads it
 * back into mCommentModel. onViewCreated binds the text and click handlers to that model, and
 * onStart sizes the dialog window. Each lifecycle override wraps its framework call in paired
 * NBSFragmentSession begin/end calls and FragmentTrackHelper calls, so every exit path, including
 * the early returns, closes the session it opened.
 */
package com.sina.lcs.aquote.home.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.NHSStockModel
import com.sina.lcs.quotation.util.QuotationHelper

/**
 * 市场点评弹窗
 */
@NBSInstrumented
class MarketCommentDialog : DialogFragment() {

    companion object {

        private const val COMMENT_MODEL = "COMMENT_MODEL"

        /**
         * Stores the bean as a Serializable under COMMENT_MODEL so that the framework can restore
         * it if it recreates the fragment, and onCreate reads it back under the same key.
         */
        fun build(commentInfo: NHSStockModel.MarketCommentBean): MarketCommentDialog {
            val aMarketCommentDialog = MarketCommentDialog()
            val bundle = Bundle()
            bundle.putSerializable(COMMENT_MODEL, commentInfo)
            aMarketCommentDialog.arguments = bundle
            return aMarketCommentDialog
        }
    }

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Set once in onCreate and read with !! in onViewCreated and in the live-button click, so it
     * is non-null only after onCreate returns normally.
     */
    private var mCommentModel: NHSStockModel.MarketCommentBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(MarketCommentDialog::class.java.name)
        super.onCreate(savedInstanceState)
        // arguments!! throws if the dialog was created without a bundle, for example directly
        // rather than through build().
        val serializable = arguments!!.getSerializable(COMMENT_MODEL)
        if (serializable == null) {
            // Closes the create session before throwing, so a missing bean still leaves the
            // begin/end calls paired.
            NBSFragmentSession.fragmentOnCreateEnd(MarketCommentDialog::class.java.name)
            throw NullPointerException("null cannot be cast to non-null type com.sina.lcs.quotation.model.NHSStockModel.MarketCommentBean")
        }
        // Throws ClassCastException if the key holds a Serializable of another type.
        mCommentModel = serializable as NHSStockModel.MarketCommentBean
        NBSFragmentSession.fragmentOnCreateEnd(MarketCommentDialog::class.java.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(MarketCommentDialog::class.java.name, "com.sina.lcs.aquote.home.fragment.MarketCommentDialog", container)
        // attachToRoot is false because DialogFragment installs the returned view into its dialog
        // itself.
        val onCreateView = inflater.inflate(R.layout.dialog_market_comment, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(MarketCommentDialog::class.java.name, "com.sina.lcs.aquote.home.fragment.MarketCommentDialog")
        return onCreateView
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(MarketCommentDialog::class.java.name, "com.sina.lcs.aquote.home.fragment.MarketCommentDialog")
        super.onStart()
        // Without a dialog window there is nothing to size, so the method returns after ending the
        // start session.
        val aWindow = dialog?.window ?: run {
            NBSFragmentSession.fragmentStartEnd(MarketCommentDialog::class.java.name, "com.sina.lcs.aquote.home.fragment.MarketCommentDialog")
            return
        }
        aWindow.setBackgroundDrawableResource(R.color.transparent)
        // The metrics come from the activity's default display; with no activity the window keeps
        // its default size.
        val dm = DisplayMetrics()
        activity?.let {
            it.windowManager.defaultDisplay.getMetrics(dm)
        } ?: kotlin.run {
            NBSFragmentSession.fragmentStartEnd(MarketCommentDialog::class.java.name, "com.sina.lcs.aquote.home.fragment.MarketCommentDialog")
            return
        }
        val attributes = aWindow.attributes
        // FILL gravity with width set to the screen width, for example 1080 px, stretches the
        // dialog edge to edge while its height follows the content.
        attributes.gravity = Gravity.FILL
        attributes.width = dm.widthPixels
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Assigning the attributes back to the window is what makes it apply the changed gravity
        // and size.
        aWindow.attributes = attributes
        NBSFragmentSession.fragmentStartEnd(MarketCommentDialog::class.java.name, "com.sina.lcs.aquote.home.fragment.MarketCommentDialog")
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_content).text = mCommentModel!!.content
        // Close only dismisses; the click is tracked after the dialog is dismissed.
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Reports a click event with the planner id and name, which may be null, then navigates
        // only if both router fields are non-empty and otherwise just dismisses.
        view.findViewById<TextView>(R.id.tv_open_live).setOnClickListener {
            val event: ReportEvent = ClickEvent()
            event.setEventName("行情_市场点评_更多_去看直播")
            event.setPlannerId(mCommentModel?.planner_info?.planner_id)
            event.setPlannerName(mCommentModel?.planner_info?.name)
            event.report()

            val router = mCommentModel!!.router
            // An empty type or relation_id skips navigation but still dismisses and tracks, so
            // each path ends with exactly one tracking call.
            if (TextUtils.isEmpty(router.type) || TextUtils.isEmpty(router.relation_id)) {
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            // The router fields travel under the keys "type" and "relation_id" to the navigator's
            // banner-click handler, along with the fixed arguments 0 and "".
            val bundle = Bundle()
            bundle.putString("type", router.type)
            bundle.putString("relation_id", router.relation_id)

            QuotationHelper.getInstance().navigator.turnToBannerClick(context, bundle, 0, "")
            // Dismisses after the navigation call returns, so the dialog closes whether or not a
            // new screen opens.
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Runs after the listeners are attached so that view tracking sees the fully bound view.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        // Forwards hide/show changes to the Sensors page tracking.
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        // Reports whether the fragment was visible when it paused, before the superclass pause
        // runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(MarketCommentDialog::class.java.name, isVisible)
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        // The begin and end calls bracket only the superclass resume, and the Sensors resume is
        // tracked afterwards.
        NBSFragmentSession.fragmentSessionResumeBegin(MarketCommentDialog::class.java.name, "com.sina.lcs.aquote.home.fragment.MarketCommentDialog")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(MarketCommentDialog::class.java.name, "com.sina.lcs.aquote.home.fragment.MarketCommentDialog")
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Forwards the visibility hint to both trackers around the superclass call.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, MarketCommentDialog::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}

/*
 * Shows a dialog with two tabs over a pager. It opens as a bottom sheet when orientation is 0 and
 * as a panel on the right edge otherwise. newInstance stores the orientation in the arguments, and
 * onCreateView reads it to choose the layout. onStart then styles the window and finds the views
 * through setUpViews, wires the tab clicks, selects the first tab and attaches the pager adapter.
 * now_tab tracks the selected tab, and any configuration change removes the dialog.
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
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sina.licaishi.R
import com.sina.licaishi.ui.activity.live.parentFragmentManager
import com.sina.licaishi.ui.view.NoScrollViewPager

@NBSInstrumented
class WelfarmNewFragment: DialogFragment() {
    /**
     * 0 selects the portrait layout and bottom placement; any other value selects the landscape
     * layout and right-side placement.
     */
    private var orientation = 0
    private var mServiceRelative : RelativeLayout? = null
    private var mMoreRelative : RelativeLayout? = null
    private var mServiceIndi : TextView? = null
    private var mMoreIndi : TextView? = null
    private var mServiceTv : TextView? = null
    private var mMoreTv : TextView? = null
    private var mWelfarmViewPager : NoScrollViewPager? = null
    /**
     * Currently selected tab; the click handlers compare against it so that tapping the active tab
     * does nothing.
     */
    private var now_tab = TAB_SERVICE

    companion object {
        private const val TAB_SERVICE = "tab_service"
        private const val TAB_MORE = "tab_more"

        /**
         * Orientation reaches the fragment only through these arguments; a fragment built without
         * them falls back to 0 in onCreateView.
         */
        fun newInstance(orientation : Int): WelfarmNewFragment {
            val args = Bundle()
            args.putInt("orientation", orientation)
            val fragment = WelfarmNewFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun setUpViews(root: View) {
        // With no dialog this returns before any view is found, leaving the view fields null, so
        // the later safe calls in onStart do nothing.
        dialog ?: return
        val window = dialog!!.window
        window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#88000000")))
        val params = window?.attributes
        // Example: orientation 0 gives bottom gravity, full width, content height and a
        // bottom-to-top animation; any other value gives right gravity, content width, full height
        // and a right-to-left animation.
        params?.gravity = if (orientation == 0) Gravity.BOTTOM else Gravity.RIGHT
        params?.width = if (orientation == 0) WindowManager.LayoutParams.MATCH_PARENT else WindowManager.LayoutParams.WRAP_CONTENT
        params?.height = if (orientation == 0) WindowManager.LayoutParams.WRAP_CONTENT else WindowManager.LayoutParams.MATCH_PARENT
        params?.windowAnimations = if (orientation == 0) R.style.BottomToTopAnim else R.style.RightToLeftAnim
        // The edited attributes are written back so that the window applies them.
        window?.attributes = params
        // Removes the decor view's padding so the content can reach the window edges.
        window?.decorView?.setPadding(0, 0, 0, 0)
        isCancelable = true

        mServiceRelative = root.findViewById<RelativeLayout>(R.id.service_rl)
        mMoreRelative = root.findViewById<RelativeLayout>(R.id.more_rl)
        mServiceIndi = root.findViewById<TextView>(R.id.service_indi)
        mMoreIndi = root.findViewById<TextView>(R.id.more_indi)
        mServiceTv = root.findViewById<TextView>(R.id.service_title)
        mMoreTv = root.findViewById<TextView>(R.id.more_title)

        mWelfarmViewPager = root.findViewById(R.id.welfarm_vp)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Removes the dialog immediately instead of rebuilding it for the new configuration.
        // Allowing state loss lets the commit go through even after state has been saved.
        parentFragmentManager()?.beginTransaction()?.remove(this)?.commitNowAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Missing arguments give 0, the portrait layout.
        orientation = arguments?.getInt("orientation") ?: 0
        return if (orientation == 0){
            inflater.inflate(R.layout.fragment_welfarm_new_layout, container, false)
        }else{
            inflater.inflate(R.layout.fragment_welfarm_new_landscape_layout, container, false)
        }
    }

    override fun onStart() {
        super.onStart()
        // The view exists here because onCreateView always returns one. This runs on every start,
        // so the window setup, listeners, first-tab selection and a fresh pager adapter are all
        // applied again each time.
        setUpViews(view!!)
        mServiceRelative?.setOnClickListener {
            if (now_tab == TAB_SERVICE)
                return@setOnClickListener

            now_tab = TAB_SERVICE

            mServiceTv?.setTextColor(Color.parseColor("#333333"))
            mMoreTv?.setTextColor(Color.parseColor("#8D8F97"))
            mServiceIndi?.visibility = View.VISIBLE
            mMoreIndi?.visibility = View.GONE
            // Page 0 is the first tab and page 1 is the second.
            mWelfarmViewPager?.currentItem = 0
        }
        mMoreRelative?.setOnClickListener {
            if (now_tab == TAB_MORE)
                return@setOnClickListener

            now_tab = TAB_MORE

            mMoreTv?.setTextColor(Color.parseColor("#333333"))
            mServiceTv?.setTextColor(Color.parseColor("#8D8F97"))
            mMoreIndi?.visibility = View.VISIBLE
            mServiceIndi?.visibility = View.GONE
            mWelfarmViewPager?.currentItem = 1
        }
        // Resets the selection to the first tab so that now_tab, the tab styling and the new
        // adapter's first page agree.
        now_tab = TAB_SERVICE
        mServiceTv?.setTextColor(Color.parseColor("#333333"))
        mMoreTv?.setTextColor(Color.parseColor("#8D8F97"))
        mServiceIndi?.visibility = View.VISIBLE
        mMoreIndi?.visibility = View.GONE
        // Keeps the neighbouring page alive, so switching between the two tabs does not recreate
        // it.
        mWelfarmViewPager?.offscreenPageLimit = 1
        // The child fragment manager makes the pager's pages belong to this dialog rather than to
        // its host.
        mWelfarmViewPager?.adapter = WelfareListPageAdapter(childFragmentManager, orientation)
    }
}

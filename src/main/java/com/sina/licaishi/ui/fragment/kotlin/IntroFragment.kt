/*
 * Shows the host live-detail activity's detail image in the intro tab, or hides the image view
 * when that activity has no detail URL. It reports a page visit event on resume and a page leave
 * event on stop, both with the same tag.
 */
package com.sina.licaishi.ui.fragment.kotlin

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.reporter.PageLeaveEvent
import com.reporter.PageVisitEvent
import com.reporter.EventReporter
import com.sina.licaishi.R
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi.ui.activity.kotlin.LcsLiveDetailActivity
import com.sina.licaishi.ui.fragment.BaseFragment

class IntroFragment : BaseFragment() {
    override fun initData() {
        // The host must be LcsLiveDetailActivity, or this cast throws.
        if (TextUtils.isEmpty((activity as LcsLiveDetailActivity).getDetailUrl())) {
            (view?.findViewById<View>(R.id.image_show_detail) as ImageView).visibility = View.GONE
        } else {
            LcsImageLoader.loadImageOriginal(view?.findViewById<ImageView>(R.id.image_show_detail), (activity as LcsLiveDetailActivity).getDetailUrl(), 4)
        }
    }

    override fun onResume() {
        super.onResume()
        EventReporter.report(PageVisitEvent().apply {
            setTag("大直播_简介tab")
        })
    }

    override fun onStop() {
        super.onStop()
        EventReporter.report(PageLeaveEvent().apply {
            setTag("大直播_简介tab")
            // mStayInterval is inherited from BaseFragment and is sent as the leave event's stay
            // duration.
            setStayDuration(mStayInterval)
        })
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.fragment_live_intro
    }

    /**
     * Nothing to reload, because the image is set only in initData.
     */
    override fun reloadData() {

    }
}

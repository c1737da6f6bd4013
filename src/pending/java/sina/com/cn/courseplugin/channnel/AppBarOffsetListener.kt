/*
 * Reacts to scrolling of the app bar in CourseChannelFragment by switching pull-to-refresh and the
 * top header's background. The views are looked up in fragment.view on every callback, so nothing
 * changes once that view is null.
 */
package sina.com.cn.courseplugin.channnel

import android.graphics.Color
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.AppBarLayout
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout
import sina.com.cn.courseplugin.R

/**
 * appbarLayout滑动监听
 */
class AppBarOffsetListener(private val fragment: CourseChannelFragment) :AppBarLayout.OnOffsetChangedListener{
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        Log.d("verticalOffset","verticalOffset="+verticalOffset)
        // AppBarLayout reports 0 when fully expanded and negative values while collapsing, so an
        // offset of -1 already disables refresh and whitens the header.
        if (verticalOffset >= 0){

            fragment.view?.findViewById<LcsRefreshLayout>(R.id.mRefreshLayout)?.setEnableRefresh(true)
            fragment.view?.findViewById<ConstraintLayout>(R.id.lcs_course_top_header_bg)?.setBackgroundResource(R.drawable.course_channel_top_bg)

        }else{
           fragment.view?.findViewById<LcsRefreshLayout>(R.id.mRefreshLayout)?.setEnableRefresh(false)
            fragment.view?.findViewById<ConstraintLayout>(R.id.lcs_course_top_header_bg)?.setBackgroundColor(Color.parseColor("#FFFFFF"))

        }
    }
}

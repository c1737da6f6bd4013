/*
 * Styles live-tab headers as the selection changes and reports which tab was chosen. A selected
 * tab's custom view grows to size 23 and turns bold, an unselected one goes back to 16 and normal
 * weight, and reselecting a tab does nothing.
 */
package sina.com.cn.courseplugin.channnel.livetab

import android.graphics.Typeface
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.reporter.DefaultReportEvent
import com.reporter.ReportEvent
import com.reporter.ReportManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class LiveTabSelectionListener : TabLayout.OnTabSelectedListener {
    @SensorsDataInstrumented
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // The custom view must be a TextView, or the cast throws. A tab without a custom view
        // skips styling and reporting but still reaches the auto-track helper through the elvis
        // branch.
        tab?.customView?.let {
            (it as TextView).apply {
                setTextSize(23f)
                isSelected = true
                setTypeface(null, Typeface.BOLD)
            }
            val event: ReportEvent = DefaultReportEvent()
            // Positions 0 to 2 each have their own event name, and every other position, such as
            // 3, is reported under the fourth name.
            event.setName(when (tab.position) {
                0 -> "直播tab_关注tab点击"
                1 -> "直播tab_推荐tab点击"
                2 -> "直播tab_预告tab点击"
                else -> "直播tab_回看tab点击"
            })
            ReportManager.report(event)
            SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
        } ?: SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView?.let {
            (it as TextView).apply {
                setTextSize(16f)
                isSelected = false
                setTypeface(null, Typeface.NORMAL)
            }
        }
    }
}

/*
 * Switches the course screen's ViewPager to the page of a tapped tab title. TabNavigatorAdapter
 * creates one listener per title with that title's index, and the click reaches the activity
 * through the adapter's activity field.
 */
package sina.com.cn.courseplugin.channnel.ui.activity

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import sina.com.cn.courseplugin.R

@NBSInstrumented
internal class TabClickListener(adapter: TabNavigatorAdapter, index: Int) : View.OnClickListener {
    /**
     * Zero-based tab position passed unchanged to setCurrentItem, so tab 2 shows the third page.
     */
    private val tab : Int
    private val adapter : TabNavigatorAdapter
    init {
        tab = index;
        this.adapter = adapter
    }


    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view,this);
        adapter.run {
            // If the layout has no mViewPager, the ?. call skips the switch and the click does
            // nothing.
            this.activity.findViewById<ViewPager>(R.id.mViewPager)?.setCurrentItem(tab)
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}

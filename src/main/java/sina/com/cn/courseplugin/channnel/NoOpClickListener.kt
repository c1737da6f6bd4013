/*
 * A single stateless listener object that can be shared by any number of views; a click causes no
 * app behaviour of its own.
 */
package sina.com.cn.courseplugin.channnel

import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@NBSInstrumented
internal object NoOpClickListener : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Only reports the click to the tracking tools
        NBSActionInstrumentation.onClickEventEnter(v, this)
        // Exit follows enter at once, so the NBS action brackets no work; the Sensors Data report
        // comes after it.
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

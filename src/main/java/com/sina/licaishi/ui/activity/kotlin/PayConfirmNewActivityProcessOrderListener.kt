/*
 * Click handler that closes the MaterialDialog passed in, with the dismissal placed between the
 * NBS click enter and exit calls and the Sensors click tracking last.
 */
package com.sina.licaishi.ui.activity.kotlin

import android.view.View
import com.android.uilib.widget.MaterialDialog
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@NBSInstrumented
internal class PayConfirmNewActivityProcessOrderListener(private val materialDialog: MaterialDialog) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        // This is the only effect of a click: the same dialog instance is dismissed whichever view
        // v is.
        materialDialog.dismiss()
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

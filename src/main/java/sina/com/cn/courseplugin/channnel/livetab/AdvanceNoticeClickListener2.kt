/*
 * Handles a tap on an advance-notice item by passing the tapped view, the holder and the
 * MAdvanceNotice from the view's tag to the injected subscribe function. When that function
 * reports success, the holder class redraws the subscribe state from the notice's is_order flag.
 */
package sina.com.cn.courseplugin.channnel.livetab

import android.view.View

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@NBSInstrumented
class AdvanceNoticeClickListener2(private val holder: NormalAdvanceNoticeViewHolder, private val subscribeFun: (View, NormalAdvanceNoticeViewHolder, MAdvanceNotice, callBack: (Boolean, MAdvanceNotice) -> Unit) -> Unit) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view, this)
        try {
            view?.run {
                // The view's tag must be an MAdvanceNotice, since any other tag makes the cast
                // throw. A false result leaves the view as it is, and is_order equal to "1" is
                // passed on as the subscribed state.
                subscribeFun(view, holder, tag as MAdvanceNotice) { result, advanceNotice ->
                    if (result) NormalAdvanceNoticeViewHolder.dispatchSubscribeState(holder, view, advanceNotice.is_order == "1")
                }
            }
        } finally {
            // These calls sit in finally, so they run even if the cast or the subscribe function
            // throws.
            NBSActionInstrumentation.onClickEventExit()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}

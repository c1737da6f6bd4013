/*
 * Forwards a click to the course service's chat-tab navigation, passing the fragment's context
 * plus the relation id and speech list from the model's route, all between the NBS enter/exit
 * hooks and before the Sensors Data click track.
 */
package sina.com.cn.courseplugin.channnel.ui.fragment

import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import sina.com.cn.courseplugin.LcsCourseHelper
import sina.com.cn.courseplugin.channnel.model.CourseChannelAskPlannerModel

@NBSInstrumented
    internal class AskPlannerChatClickListener(private val fragment: LcsCourseTextLiveFragment, private val speechModel: CourseChannelAskPlannerModel?) : View.OnClickListener {
        @SensorsDataInstrumented
        override fun onClick(v: View?) {
            NBSActionInstrumentation.onClickEventEnter(v, this)
            // If speechModel or its route is null, both the relation id and the speech list reach
            // turnToLcsChatTab as null.
            LcsCourseHelper.getInstance().courseService.turnToLcsChatTab(fragment.context, speechModel?.route?.relation_id, speechModel?.route?.speechList)
            NBSActionInstrumentation.onClickEventExit()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

    }

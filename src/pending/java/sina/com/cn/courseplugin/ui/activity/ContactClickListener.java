/*
 * Opens a mini program at its contact page from the subscribed course screen, passing the
 * activity's miniProgramParam as the contact number. Agent hooks and an analytics click report
 * surround the call.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.lcs_share.utils.BaseShareUtil;

@NBSInstrumented
class ContactClickListener implements View.OnClickListener {
    final SubscribedCourseActivity activity;

    ContactClickListener(SubscribedCourseActivity activity) {
        this.activity = activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // miniProgramParam is filled by SubscribedCourseLoadCallback from the group banner reply.
        // If the field is still null here, string concatenation appends the text null.
        BaseShareUtil.AwakeMiniProgram(view.getContext(), "YOUR_WECHAT_APP_ID", "YOUR_MINI_PROGRAM_ID", "pages/goContact/main?ContactNumber=" + activity.miniProgramParam);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

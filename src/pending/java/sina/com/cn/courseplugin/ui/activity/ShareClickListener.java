/*
 * Click handler for the full-screen share panel. It reaches the activity through
 * holder.owner.activity and collects the signed-in user id from the course service, the current
 * video id, and the course id, title, share description and planner name. It then asks the
 * activity to share by WeChat and hides ll_share_full, with the same NBS and Sensors Data wrapping
 * as the other click listeners.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.CourseInitHelper;

@NBSInstrumented
class ShareClickListener implements View.OnClickListener {

    final ShareFullViewBinder holder;

    ShareClickListener(ShareFullViewBinder holder) {
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        String userId = CourseInitHelper.getInstance().getCourseService().getUserId(holder.owner.activity.getContext());
        String id = holder.owner.activity.currentVideoId;
        // mInfinityModel and its planner info are used without checks here, so this button must
        // only be reachable after the model has loaded.
        holder.owner.activity.shareByWeChat(holder.owner.activity, false, holder.owner.activity.mInfinityModel.getCourse_id(), userId, id, holder.owner.activity.mInfinityModel.getTitle(), holder.owner.activity.shareDescription, holder.owner.activity.mInfinityModel.getPlanner_info().getName());
        // The panel is hidden only after shareByWeChat returns.
        holder.owner.activity.ll_share_full.setVisibility(View.GONE);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

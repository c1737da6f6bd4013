/*
 * Starts a renewal order for the circle shown by LcsFortuneCircleDetailActivity when the renew
 * view is clicked. Unless the detail is set and not off the shelf, the click does nothing beyond
 * instrumentation. In that case an analytics event carrying the circle title and planner is
 * reported first. FortuneOrderHelper.startOrder is then called with the renew flag set to true.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.reporter.DefaultReportEvent;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.tools.FortuneOrderHelper;

@NBSInstrumented
class FortuneCircleRenewClickListener implements View.OnClickListener {

    final LcsFortuneCircleDetailActivity owner;

    FortuneCircleRenewClickListener(LcsFortuneCircleDetailActivity owner) {
        this.owner = owner;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // A null detail or an off-shelf circle blocks both the report and the order, so no order
        // can start for a withdrawn circle.
        if (owner.detail != null && !owner.detail.isOffShelf()) {
            //财富圈 续费
            ReportEvent defaultReportEvent = new DefaultReportEvent();
            defaultReportEvent.setEventName("财富圈_续费");
            defaultReportEvent.setContentName(owner.detail.title);
            defaultReportEvent.setPlannerName(owner.detail.planner_name);
            defaultReportEvent.setPlannerUid(owner.detail.p_uid);
            defaultReportEvent.report();
            FortuneOrderHelper.startOrder(owner, owner, owner.circleId,
                    true,
                    owner.getSupportFragmentManager()
            );
        }
        // The exit and auto-track calls run on both paths, so each enter call is matched.
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

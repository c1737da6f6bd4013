/*
 * Starts a first subscription order for the circle shown by LcsFortuneCircleDetailActivity. A
 * click acts only when the detail is set and not off the shelf. It then reports an analytics event
 * with the circle title and planner, and calls FortuneOrderHelper.startOrder with the renew flag
 * false. In every other case only the click instrumentation runs.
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

/**
 * 开始订阅
 */
@NBSInstrumented
class FortuneCircleSubscribeClickListener implements View.OnClickListener {

    final LcsFortuneCircleDetailActivity owner;

    FortuneCircleSubscribeClickListener(LcsFortuneCircleDetailActivity owner) {
        this.owner = owner;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // With a null detail or an off-shelf circle, neither the report nor the order happens.
        if (owner.detail != null && !owner.detail.isOffShelf()) {
            //财富圈 开通服务
            ReportEvent defaultReportEvent = new DefaultReportEvent();
            defaultReportEvent.setEventName("财富圈_开通服务");
            defaultReportEvent.setContentName(owner.detail.title);
            defaultReportEvent.setPlannerName(owner.detail.planner_name);
            defaultReportEvent.setPlannerUid(owner.detail.p_uid);
            defaultReportEvent.report();
            // Passes false where the renew listener passes true; apart from the event name, the
            // two buttons differ only in this flag.
            FortuneOrderHelper.startOrder(owner, owner,
                    owner.circleId,
                    false,
                    owner.getSupportFragmentManager()
            );
        }
        // The exit and auto-track calls run on every path and stay paired with the enter call
        // above.
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

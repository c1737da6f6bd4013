/*
 * Plays the course marketing adapter's intro video. When a course summary exists, it reports an
 * intro-video click with the planner's UID and name, then asks the activity to play the summary's
 * video. Both exit paths close the monitoring click event and record analytics tracking.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.reporter.DefaultReportEvent;
import com.reporter.ReportEvent;
import com.reporter.ReportManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 介绍视频点击监听器（CatalogAdapter内部）
 * 点击后播放课程介绍视频
 */
@NBSInstrumented
class IntroVideoClickListener implements View.OnClickListener {
    /** Adapter外部类引用，用于访问课程数据和Activity */
    private final CourseMarketingActivity.MarketingAdapter adapter;

    IntroVideoClickListener(CourseMarketingActivity.MarketingAdapter outer) {
        this.adapter = outer;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // 课程摘要为空时直接返回
        if (adapter.courseSummary == null) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // 上报简介视频点击事件
        ReportEvent event = new DefaultReportEvent();
        event.setEventName("未开通课程详情页_简介视频点击");
        // Planner fields fall back to empty strings while the course detail or its planner info is
        // null.
        event.setPlannerUid((adapter.activity.courseDetail != null && adapter.activity.courseDetail.getPlanner_info() != null) ? adapter.activity.courseDetail.getPlanner_info().getP_uid() : "");
        event.setPlannerName((adapter.activity.courseDetail != null && adapter.activity.courseDetail.getPlanner_info() != null) ? adapter.activity.courseDetail.getPlanner_info().getName() : "");
        ReportManager.report(event);

        // Both class ID and title are null here, unlike catalog rows, which pass their own.
        adapter.activity.playVideo(adapter.courseSummary.getVideo_id(), null, null);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

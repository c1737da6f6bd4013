/*
 * Handles clicks on a class row in the course marketing adapter's catalog. It reads the class from
 * the clicked view's tag. A free class is reported as a trial click and played through the
 * activity. A locked class is reported as an unlock click, and the user is told to subscribe with
 * the button below. Every exit path closes the monitoring click event and records analytics
 * tracking.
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
import com.pelrezo.framework.util.ToastUtil2;

import sina.com.cn.courseplugin.model.CourseDetailModel;

/**
 * 课程列表项点击监听器（CatalogAdapter内部）
 * 处理试看视频点击和视频解锁提示
 */
@NBSInstrumented
class ClassItemClickListener implements View.OnClickListener {
    /** Adapter外部类引用，用于访问课程数据和Activity */
    private final CourseMarketingActivity.MarketingAdapter adapter;

    ClassItemClickListener(CourseMarketingActivity.MarketingAdapter outer) {
        this.adapter = outer;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // 数据为空时直接返回
        if (adapter.classCopyList == null || adapter.classCopyList.isEmpty()) {
            // Each early return must repeat the exit hook and the tracking call, because the pair
            // at the end of the method is skipped.
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The tag is expected to hold the ClassBean bound to this row. A null tag ends the click
        // the same way an empty list does.
        CourseDetailModel.CourseListBean.ClassBean item = (CourseDetailModel.CourseListBean.ClassBean) v.getTag();
        if (item == null) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (item.forFree()) {
            // 可试看的课程，上报并播放
            ReportEvent event = new DefaultReportEvent();
            event.setEventName("未开通课程详情页_目录_试看视频点击");
            event.setItemId(item.getClass_id());
            // Planner UID and name fall back to an empty string while the course detail or its
            // planner info is null; the same rule is used in the locked branch.
            event.setPlannerUid((adapter.activity.courseDetail != null && adapter.activity.courseDetail.getPlanner_info() != null) ? adapter.activity.courseDetail.getPlanner_info().getP_uid() : "");
            event.setPlannerName((adapter.activity.courseDetail != null && adapter.activity.courseDetail.getPlanner_info() != null) ? adapter.activity.courseDetail.getPlanner_info().getName() : "");
            ReportManager.report(event);

            // The class's own video ID, class ID and title are passed, unlike the intro video,
            // which passes nulls for the last two.
            adapter.activity.playVideo(item.getVideo_id(), item.getClass_id(), item.getClass_title());
        } else {
            // 不可试看的课程，提示订阅
            ReportEvent event = new DefaultReportEvent();
            event.setEventName("未开通课程详情页_目录_视频解锁点击");
            event.setItemId(item.getClass_id());
            event.setPlannerUid((adapter.activity.courseDetail != null && adapter.activity.courseDetail.getPlanner_info() != null) ? adapter.activity.courseDetail.getPlanner_info().getP_uid() : "");
            event.setPlannerName((adapter.activity.courseDetail != null && adapter.activity.courseDetail.getPlanner_info() != null) ? adapter.activity.courseDetail.getPlanner_info().getName() : "");
            ReportManager.report(event);

            ToastUtil2.showToast("请点击屏幕下方按钮进行订阅");
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

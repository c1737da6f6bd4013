/*
 * Handles clicks on the fortune marketing screen's tab bar. It stops any ongoing list scroll,
 * sends a tab-click analytics event, and jumps the list to the section that matches the tab's
 * label text. The three sections are found by position: the first item, the second item, and the
 * item just after the displayed catalog entries. A tab that is not a TextView, or whose text
 * matches none of the three labels, only stops the scroll.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.reporter.DefaultReportEvent;
import com.reporter.ReportEvent;
import com.reporter.ReportManager;

import sina.com.cn.courseplugin.ui.view.CustomTabLayout;

class FortuneTabClickListener implements CustomTabLayout.OnTabClickListener {
    CourseFortuneMarketingActivity activity;

    FortuneTabClickListener(CourseFortuneMarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickTab(int i, View v) {
        // Stopping the scroll first keeps a running fling from carrying the list past the position
        // chosen below.
        activity.recyclerView.stopScroll();
        if (v instanceof TextView) {
            // The tab is chosen by its displayed text, not by the index i, so these labels must
            // match the text set on the tab views.
            switch (((TextView) v).getText().toString()) {
                case "简介":
                    ReportEvent event = new DefaultReportEvent();
                    event.setEventName("付费课程_未开通_tab点击");
                    // The title and planner fields fall back to empty strings when the detail or
                    // its nested info is missing. All three cases send the same event name and
                    // differ only in content and target position.
                    event.setTitle(activity.courseDetail != null && activity.courseDetail.getCourse_info() != null ? activity.courseDetail.getCourse_info().getTitle() : "");
                    event.setPlannerId(activity.courseDetail != null && activity.courseDetail.getFortune_circle_info() != null ? activity.courseDetail.getFortune_circle_info().getP_uid() : "");
                    event.setContent("简介");
                    event.setPlannerName(activity.courseDetail != null && activity.courseDetail.getFortune_circle_info() != null ? activity.courseDetail.getFortune_circle_info().getPlanner_name() : "");
                    ReportManager.report(event);
                    ((LinearLayoutManager) activity.recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                    break;
                // This section is taken to be item 1, directly after the first item.
                case "目录":
                    ReportEvent event2 = new DefaultReportEvent();
                    event2.setEventName("付费课程_未开通_tab点击");
                    event2.setTitle(activity.courseDetail != null && activity.courseDetail.getCourse_info() != null ? activity.courseDetail.getCourse_info().getTitle() : "");
                    event2.setPlannerId(activity.courseDetail != null && activity.courseDetail.getFortune_circle_info() != null ? activity.courseDetail.getFortune_circle_info().getP_uid() : "");
                    event2.setContent("目录");
                    event2.setPlannerName(activity.courseDetail != null && activity.courseDetail.getFortune_circle_info() != null ? activity.courseDetail.getFortune_circle_info().getPlanner_name() : "");
                    ReportManager.report(event2);
                    ((LinearLayoutManager) activity.recyclerView.getLayoutManager()).scrollToPositionWithOffset(1, 0);
                    break;
                case "推荐":
                    ReportEvent event3 = new DefaultReportEvent();
                    event3.setEventName("付费课程_未开通_tab点击");
                    event3.setTitle(activity.courseDetail != null && activity.courseDetail.getCourse_info() != null ? activity.courseDetail.getCourse_info().getTitle() : "");
                    event3.setPlannerId(activity.courseDetail != null && activity.courseDetail.getFortune_circle_info() != null ? activity.courseDetail.getFortune_circle_info().getP_uid() : "");
                    event3.setContent("推荐");
                    event3.setPlannerName(activity.courseDetail != null && activity.courseDetail.getFortune_circle_info() != null ? activity.courseDetail.getFortune_circle_info().getPlanner_name() : "");
                    // The third section comes after the first item and all catalog rows currently
                    // shown, so with 5 displayed courses the list jumps to position 6. Offset 0
                    // puts that item's top at the list's top.
                    ReportManager.report(event3);
                    ((LinearLayoutManager) activity.recyclerView.getLayoutManager()).scrollToPositionWithOffset(activity.courseAdapter.classCopyList.size() + 1, 0);
                    break;
            }
        }
    }
}

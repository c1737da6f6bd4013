/*
 * Handles clicks on the tabs of the course marketing page. It stops any running list scroll,
 * reports an analytics event named after the chosen tab, and scrolls the page's RecyclerView so
 * the matching section sits at the top. The tab is identified by the text of the clicked view. A
 * non-text view, or a label that matches none of the three cases, does nothing beyond stopping the
 * scroll. The targets are position 0, position 1, and the row just after the adapter's
 * classCopyList entries.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import sina.com.cn.courseplugin.ui.view.CustomTabLayout;
import com.reporter.ReportEvent;
import com.reporter.DefaultReportEvent;
import com.reporter.ReportManager;

class CourseTabClickListener implements CustomTabLayout.OnClickTabCallback {
    final CourseMarketingActivity activity;

    CourseTabClickListener(CourseMarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickTab(int position, View view) {
        // Stopping first keeps a fling in progress from carrying the list past the section the tab
        // is about to jump to.
        activity.recyclerView.stopScroll();
        if (!(view instanceof TextView)) {
            return;
        }
        // Matching on the visible label ties these cases to the tab texts, so a renamed tab
        // without a matching case does nothing.
        switch (((TextView) view).getText().toString()) {
            case "简介": {
                ReportEvent event = new DefaultReportEvent();
                event.setEventName("未开通课程详情页_简介tab");
                // Planner uid and name fall back to an empty string when the detail or its planner
                // info is not loaded, so the report never reads through a null.
                event.setPlannerUid(activity.courseDetail == null || activity.courseDetail.getPlanner_info() == null ? "" : activity.courseDetail.getPlanner_info().getP_uid());
                event.setPlannerName(activity.courseDetail == null || activity.courseDetail.getPlanner_info() == null ? "" : activity.courseDetail.getPlanner_info().getName());
                ReportManager.report(event);
                ((LinearLayoutManager) activity.recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                break;
            }
            // Position 1 with zero offset puts that row flush with the top of the list.
            case "目录": {
                ReportEvent event = new DefaultReportEvent();
                event.setEventName("未开通课程详情页_目录tab");
                event.setPlannerUid(activity.courseDetail == null || activity.courseDetail.getPlanner_info() == null ? "" : activity.courseDetail.getPlanner_info().getP_uid());
                event.setPlannerName(activity.courseDetail == null || activity.courseDetail.getPlanner_info() == null ? "" : activity.courseDetail.getPlanner_info().getName());
                ReportManager.report(event);
                ((LinearLayoutManager) activity.recyclerView.getLayoutManager()).scrollToPositionWithOffset(1, 0);
                break;
            }
            // This section begins after position 0 and the classCopyList rows; with 5 entries in
            // that list the scroll target is 5 + 1 = 6.
            case "推荐": {
                ReportEvent event = new DefaultReportEvent();
                event.setEventName("未开通课程详情页_推荐tab");
                event.setPlannerUid(activity.courseDetail == null || activity.courseDetail.getPlanner_info() == null ? "" : activity.courseDetail.getPlanner_info().getP_uid());
                event.setPlannerName(activity.courseDetail == null || activity.courseDetail.getPlanner_info() == null ? "" : activity.courseDetail.getPlanner_info().getName());
                ReportManager.report(event);
                ((LinearLayoutManager) activity.recyclerView.getLayoutManager()).scrollToPositionWithOffset(activity.adapter.classCopyList.size() + 1, 0);
                break;
            }
        }
    }
}

/*
 * When the catalog is expanded, sends an analytics event with the planner's id and name, then
 * switches the marketing adapter to show every course by refilling its displayed list from the
 * full list and refreshing.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.reporter.DefaultReportEvent;
import com.reporter.ReportEvent;
import com.reporter.ReportManager;

class ExpandAllCoursesClickListener implements View.OnClickListener {
    CourseMarketingActivity.MarketingAdapter catalogAdapter;

    ExpandAllCoursesClickListener(CourseMarketingActivity.MarketingAdapter catalogAdapter) {
        this.catalogAdapter = catalogAdapter;
    }

    @Override
    public void onClick(View view) {
        ReportEvent event = new DefaultReportEvent();
        event.setEventName("未开通课程详情页_目录_展开全部");
        // The planner fields fall back to empty strings when the detail or its planner info is
        // absent.
        event.setPlannerId(catalogAdapter.activity.courseDetail != null && catalogAdapter.activity.courseDetail.getPlanner_info() != null ? catalogAdapter.activity.courseDetail.getPlanner_info().getP_uid() : "");
        event.setPlannerName(catalogAdapter.activity.courseDetail != null && catalogAdapter.activity.courseDetail.getPlanner_info() != null ? catalogAdapter.activity.courseDetail.getPlanner_info().getName() : "");
        ReportManager.report(event);
        catalogAdapter.displayedAllCourses = true;
        // Clearing before addAll keeps the displayed list an exact copy of the original, with no
        // duplicates.
        catalogAdapter.classCopyList.clear();
        catalogAdapter.classCopyList.addAll(catalogAdapter.classOriginalList);
        // A full data-set refresh is used because the item count and all later positions change.
        catalogAdapter.notifyDataSetChanged();
    }
}

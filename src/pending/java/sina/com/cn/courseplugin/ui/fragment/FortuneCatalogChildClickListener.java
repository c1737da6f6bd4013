/*
 * Handles a lesson tap in the fortune course catalog. It reads the tapped child from the
 * fragment's catalogAdapter, reports a play event carrying the course, planner and lesson titles,
 * and then asks the fragment to play that group and child position. Only ClassBean children are
 * acted on, and anything else returns false.
 */
package sina.com.cn.courseplugin.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.reporter.ReportEvent;
import com.reporter.DefaultReportEvent;
import com.reporter.ReportManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.model.CourseDetailModel;

class FortuneCatalogChildClickListener implements ExpandableListView.OnChildClickListener {
    final CourseFortunePlayerCatalogFragment fragment;

    FortuneCatalogChildClickListener(CourseFortunePlayerCatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        CourseDetailModel courseDetail = fragment.getCourseDetail();
        Object childData = this.fragment.catalogAdapter.getChild(groupPosition, childPosition);

        // A null or non-ClassBean child is still tracked, but returning false leaves the click to
        // the list's own handling.
        if (childData == null || !(childData instanceof CourseDetailModel.CourseListBean.ClassBean)) {
            SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
            return false;
        }

        CourseDetailModel.CourseListBean.ClassBean classBean = (CourseDetailModel.CourseListBean.ClassBean) childData;

        ReportEvent reportEvent = new DefaultReportEvent();
        reportEvent.setEventName("付费课程_已开通_课程播放");
        // courseDetail and its nested info objects may be null, so each report field falls back to
        // an empty string. For example, a detail without fortune_circle_info gives an empty
        // planner id and name, while the course title is still filled in.
        reportEvent.setCourseTitle(courseDetail != null && courseDetail.getCourse_info() != null? courseDetail.getCourse_info().getTitle() : "");
        reportEvent.setPlannerId(courseDetail != null && courseDetail.getFortune_circle_info() != null? courseDetail.getFortune_circle_info().getP_uid() : "");
        reportEvent.setPlannerName(courseDetail != null && courseDetail.getFortune_circle_info() != null? courseDetail.getFortune_circle_info().getPlanner_name() : "");
        reportEvent.setClassTitle(classBean.getClass_title());

        ReportManager.report(reportEvent);

        // Playback starts only after reporting and is driven by the raw positions rather than the
        // ClassBean, so the fragment must resolve the same group and child indexes.
        fragment.playCourse(fragment.getCourseId(), groupPosition, childPosition);

        SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
        // Returning true marks the child click as handled.
        return true;
    }
}

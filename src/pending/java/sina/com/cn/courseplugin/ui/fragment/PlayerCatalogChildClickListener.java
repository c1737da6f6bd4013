/*
 * Handles a lesson tap in the CoursePlayerCatalogFragment catalog. It reports a play event, checks
 * that the adapter child at the tapped positions is a ClassBean, and then asks the fragment to
 * play that group and child position.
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

class PlayerCatalogChildClickListener implements ExpandableListView.OnChildClickListener {
    final CoursePlayerCatalogFragment fragment;

    PlayerCatalogChildClickListener(CoursePlayerCatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The play event is reported before the child is checked, so taps on null or non-ClassBean
        // children are reported too.
        ReportEvent reportEvent = new DefaultReportEvent();
        reportEvent.setEventName("已开通课程详情页_目录_课程播放");
        ReportManager.report(reportEvent);
        Object childData = this.fragment.catalogAdapter.getChild(groupPosition, childPosition);

        // A child that is null or not a ClassBean returns false and leaves the click to the list's
        // default handling, though tracking still runs.
        if (childData == null || !(childData instanceof CourseDetailModel.CourseListBean.ClassBean)) {
            SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
            return false;
        }

        CourseDetailModel.CourseListBean.ClassBean classBean = (CourseDetailModel.CourseListBean.ClassBean) childData;

        // Only the positions are passed to playLesson, and the cast ClassBean is not used further.
        this.fragment.playLesson(fragment.getCourseId(), groupPosition, childPosition);

        SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
        return true;
    }
}

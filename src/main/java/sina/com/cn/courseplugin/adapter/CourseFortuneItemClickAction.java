/*
 * Handles a click on a recommended course item: it reports a named click event through
 * ReportManager and then opens CourseFortuneDetailLoadingActivity for that course's id.
 */
package sina.com.cn.courseplugin.adapter;

import android.content.Context;

import com.reporter.DefaultReportEvent;
import com.reporter.ReportEvent;
import com.reporter.ReportManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sina.com.cn.courseplugin.channnel.model.NCourseModel;
import sina.com.cn.courseplugin.ui.activity.CourseFortuneDetailLoadingActivity;

class CourseFortuneItemClickAction implements Function1<NCourseModel, Unit> {
    final CourseFortuneSummaryAdapter adapter;
    final Context context;

    CourseFortuneItemClickAction(CourseFortuneSummaryAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public Unit invoke(NCourseModel nCourseModel) {
        ReportEvent reportEvent = new DefaultReportEvent();
        reportEvent.setEventName("已开通课程详情页_推荐_课程点击");
        ReportManager.report(reportEvent);
        // The report is built and sent before the launch; getId is read from the clicked model, so
        // the model must not be null.
        CourseFortuneDetailLoadingActivity.launch(context, nCourseModel.getId());
        return null;
    }
}

/*
 * Kotlin function callback for a recommended course in the summary list. Each call first reports
 * one fixed event name through ReportManager, then opens CourseDetailLoadingActivity for the
 * clicked model's id using the stored context.
 */
package sina.com.cn.courseplugin.adapter;

import android.content.Context;

import com.reporter.DefaultReportEvent;
import com.reporter.ReportEvent;
import com.reporter.ReportManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sina.com.cn.courseplugin.channnel.model.NCourseModel;
import sina.com.cn.courseplugin.ui.activity.CourseDetailLoadingActivity;

class CourseSummaryClickListener implements Function1<NCourseModel, Unit> {
    final CourseSummaryAdapter adapter;
    final Context context;

    CourseSummaryClickListener(CourseSummaryAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public Unit invoke(NCourseModel model) {
        // The event is built and reported before the launch, so it is sent even if opening the
        // detail screen then throws.
        ReportEvent event = new DefaultReportEvent();
        event.setEventName("已开通课程详情页_推荐_课程点击");
        ReportManager.report(event);
        CourseDetailLoadingActivity.launch(context, model.getId());
        return null;
    }
}

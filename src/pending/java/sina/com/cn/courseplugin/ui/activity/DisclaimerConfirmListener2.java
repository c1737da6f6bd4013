/*
 * Confirm button of the disclaimer dialog shown before a paid purchase. It reports a step event
 * with value "0", then opens the pay screen for the marketing page's course through the course
 * service from CourseInitHelper.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.reporter.ReportEvent;
import com.reporter.DefaultReportEvent;
import com.reporter.ReportManager;
import sina.com.cn.courseplugin.CourseInitHelper;

@NBSInstrumented
class DisclaimerConfirmListener2 implements View.OnClickListener {
    final CourseBuyClickListener listener;

    DisclaimerConfirmListener2(CourseBuyClickListener listener) {
        this.listener = listener;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        ReportEvent event = new DefaultReportEvent();
        event.setEventName("课程详情页免责声明弹窗_下一步");
        event.setValue("0");
        ReportManager.report(event);

        // The pay screen is launched from listener.activity, the marketing page, with the same "0"
        // and 0 arguments as the direct path in CourseBuyClickListener; the dialog is not
        // dismissed here.
        CourseInitHelper.getInstance().getCourseService().turnToCoursePayActivity(listener.activity, listener.activity.courseId, "0", 0);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

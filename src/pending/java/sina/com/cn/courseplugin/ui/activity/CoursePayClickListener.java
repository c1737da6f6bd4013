/*
 * Click handler whose reported event is named as the next step of the course detail disclaimer
 * popup. It reports that event, then asks the course service from CourseInitHelper to open the
 * course pay screen. The activity it launches from, and its courseId, are reached through the
 * enclosing OriginalPriceBuyListener.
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

import sina.com.cn.courseplugin.CourseInitHelper;

@NBSInstrumented
class CoursePayClickListener implements View.OnClickListener {
    final OriginalPriceBuyListener listener;

    CoursePayClickListener(OriginalPriceBuyListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        ReportEvent event = new DefaultReportEvent();
        event.setName("课程详情页免责声明弹窗_下一步");
        event.setValue("0");
        ReportManager.report(event);
        // Reporting happens before navigation, so the event is sent even if opening the pay screen
        // fails. The "0" and 0 arguments are passed to turnToCoursePayActivity unchanged.
        CourseInitHelper.getInstance().getCourseService().turnToCoursePayActivity(listener.activity, listener.activity.courseId, "0", 0);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

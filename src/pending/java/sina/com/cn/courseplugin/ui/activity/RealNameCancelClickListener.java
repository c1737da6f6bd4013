/*
 * Handles the cancel button of the real-name evaluation dialog on the marketing screen by
 * reporting a cancel event and then closing the dialog.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.reporter.DefaultReportEvent;
import com.reporter.ReportEvent;
import com.reporter.ReportManager;

class RealNameCancelClickListener implements View.OnClickListener {
    CourseMarketingActivity activity;

    RealNameCancelClickListener(CourseMarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ReportEvent event = new DefaultReportEvent();
        event.setEventName("实名评测确认_取消");
        ReportManager.report(event);
        // realNameDialog must be non-null when this click arrives.
        activity.realNameDialog.dismiss();
    }
}

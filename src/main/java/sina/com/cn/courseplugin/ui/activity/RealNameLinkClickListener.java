/*
 * Handles a click by building a real-name page URL that carries the user's phone number from the
 * course service, using the debug or the release host depending on CourseInitHelper.isDebug(). It
 * then opens that URL through the course service's link detail activity, starting from the stored
 * CourseMainActivityNew. The work runs between NBS click enter and exit calls and is followed by a
 * SensorsData click record.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.CourseInitHelper;

@NBSInstrumented
class RealNameLinkClickListener implements View.OnClickListener {

    /**
     * The activity used as the starting context when the link page is opened.
     */
    final CourseMainActivityNew courseMainActivity;

    RealNameLinkClickListener(CourseMainActivityNew cman) {
        super();
        this.courseMainActivity = cman;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        String phone = CourseInitHelper.getInstance().getCourseService().getPhone();
        // The phone number goes into the query string, and the "#/real-name" fragment after it
        // selects the page within the portal.
        String lcsPreUrl = CourseInitHelper.isDebug() ? "https://debug.portal.example/?platform=lcs&phone=" + phone + "&#/real-name" :
                "https://portal.example/?platform=lcs&phone=" + phone + "&#/real-name";
        // Both false flags are passed through to turnToLinkDetailActivity unchanged.
        CourseInitHelper.getInstance().getCourseService().turnToLinkDetailActivity(this.courseMainActivity, lcsPreUrl, false, false);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}

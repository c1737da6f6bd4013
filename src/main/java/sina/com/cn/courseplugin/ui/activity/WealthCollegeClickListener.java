/*
 * Click listener that passes its MyFortuneCircleActivity to turnToWealthCollegeActivity on the
 * course service held by the CourseInitHelper singleton. The call sits inside instrumentation
 * hooks and is followed by click tracking.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.CourseInitHelper;

@NBSInstrumented
class WealthCollegeClickListener implements View.OnClickListener {
    final MyFortuneCircleActivity activity;

    WealthCollegeClickListener(MyFortuneCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The singleton and its service are looked up again on every click rather than stored.
        CourseInitHelper.getInstance().getCourseService().turnToWealthCollegeActivity(activity);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

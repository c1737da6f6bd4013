/*
 * Click handler for the planner ad in Lcs_LineAdapter. It builds a page address from a fixed host,
 * a fixed path and the adapter's puid, then opens it in the link detail screen. It takes no
 * position, because the address depends only on the adapter.
 */
package sina.com.cn.courseplugin.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.CourseInitHelper;

@NBSInstrumented
class LinePlannerAdClickListener implements View.OnClickListener {
    final Lcs_LineAdapter adapter;

    LinePlannerAdClickListener(Lcs_LineAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        StringBuilder sb = new StringBuilder();
        sb.append("http://courses.example");
        sb.append("/wap/weixinPlannerAd?puid=");
        // puid is appended as it is, with no URL encoding; if it is a null reference,
        // StringBuilder appends the text "null".
        sb.append(adapter.puid);
        CourseInitHelper.getInstance().getCourseService().turnToLinkDetailActivity(adapter.context, sb.toString(), false, false);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

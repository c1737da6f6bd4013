/*
 * Click handler for a link row of Lcs_LineAdapter. It reads the row's url field at click time and
 * opens it in the link detail screen through the course service, passing two false flags.
 */
package sina.com.cn.courseplugin.adapter;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.CourseInitHelper;

@NBSInstrumented
class LineLinkClickListener implements View.OnClickListener {
    final Lcs_LineAdapter adapter;
    final int position;

    LineLinkClickListener(Lcs_LineAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        String url = adapter.dataList.get(position).url;
        // A null or empty url makes the click do nothing visible, but the instrumentation exit and
        // the Sensors tracking still run.
        if (!TextUtils.isEmpty(url)) {
            CourseInitHelper.getInstance().getCourseService().turnToLinkDetailActivity(adapter.context, url, false, false);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

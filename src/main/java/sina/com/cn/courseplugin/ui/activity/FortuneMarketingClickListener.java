/*
 * Click listener for a fortune marketing page button whose click takes no page action. It only
 * opens and closes the monitoring agent's click event and records the click for analytics.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 财富圈营销页按钮点击监听器
 * 点击时不做处理
 */
@NBSInstrumented
class FortuneMarketingClickListener implements View.OnClickListener {
    /** Activity外部类引用 */
    private final CourseFortuneMarketingActivity activity;

    FortuneMarketingClickListener(CourseFortuneMarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Enter and exit are called back to back, so the agent sees a click event with no work
        // inside it.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

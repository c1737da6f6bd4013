/*
 * Forwards clicks on a tab view to the owning CustomTabLayout's onClickTab. The instrumentation
 * enter and exit calls wrap it, so the tab handling runs inside that span, and click tracking
 * follows.
 */
package sina.com.cn.courseplugin.ui.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class TabClickListener implements View.OnClickListener {
    final CustomTabLayout tabLayout;

    TabClickListener(CustomTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        tabLayout.onClickTab(v);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

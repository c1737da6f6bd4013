/*
 * Click listener for a player controller cover's restart view. It sends receiver event -113 with
 * no bundle, then hides the cover's tv_restart view, with instrumentation hooks around both steps
 * and click tracking last.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class RestartClickListener implements View.OnClickListener {
    final CourseFortunePlayerActivity.PlayerControllerCover cover;

    RestartClickListener(CourseFortunePlayerActivity.PlayerControllerCover cover) {
        this.cover = cover;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        cover.notifyReceiverEvent(-113, null);
        // GONE rather than INVISIBLE, so the view takes no layout space until something shows it
        // again.
        cover.tv_restart.setVisibility(View.GONE);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

/*
 * Handles the orientation button of the frame player cover. In portrait it sends receiver event
 * -104 to the cover; otherwise it forces the activity back to portrait and hides the top bar.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class OrientationClickListener implements View.OnClickListener {
    final FramePlayerActivity.ControllerCover controllerCover;

    OrientationClickListener(FramePlayerActivity.ControllerCover controllerCover) {
        this.controllerCover = controllerCover;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The current orientation is read from the activity's resource configuration at click
        // time, not cached.
        int orientation = controllerCover.activity.getResources().getConfiguration().orientation;
        // Portrait does not rotate the screen here; it only notifies receivers with event -104.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            controllerCover.notifyReceiverEvent(-104, null);
        } else {
            controllerCover.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // The top bar is hidden together with the switch back to portrait.
            controllerCover.rl_top.setVisibility(View.GONE);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

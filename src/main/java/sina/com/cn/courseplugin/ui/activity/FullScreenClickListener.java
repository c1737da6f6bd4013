/*
 * Click listener that moves a player controller cover between full screen and portrait. The branch
 * is picked from the activity's current orientation, with instrumentation hooks around the work
 * and click tracking after it.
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
class FullScreenClickListener implements View.OnClickListener {
    final CourseFortunePlayerActivity.PlayerControllerCover cover;

    FullScreenClickListener(CourseFortunePlayerActivity.PlayerControllerCover cover) {
        this.cover = cover;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // In portrait, the cover first sends receiver event -104 with no bundle and then goes full
        // screen. In any other orientation, the activity is forced to portrait before the cover
        // leaves full screen.
        if (cover.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            cover.notifyReceiverEvent(-104, null);
            cover.setFullScreen();
        } else {
            cover.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            cover.exitFullScreen();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

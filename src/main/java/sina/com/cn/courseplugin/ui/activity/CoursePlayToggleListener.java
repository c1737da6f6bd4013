/*
 * Toggles course playback from a control icon whose selected state tracks whether playback is
 * paused. Each click reads the player state through the cover, asks the cover to resume or pause,
 * and flips the icon, all between the click-instrumentation enter and exit calls.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.playerlibrary.receiver.PlayerStateGetter;

@NBSInstrumented
class CoursePlayToggleListener implements View.OnClickListener {
    final CourseFortunePlayerActivity.PlayerControllerCover controllerCover;

    CoursePlayToggleListener(CourseFortunePlayerActivity.PlayerControllerCover controllerCover) {
        this.controllerCover = controllerCover;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        PlayerStateGetter getter = controllerCover.getPlayerStateGetter();
        // The toggle is skipped only when a getter exists and reports state 1; with no getter the
        // toggle always runs.
        if (getter == null || getter.getState() != 1) {
            boolean currentState = controllerCover.img_state.isSelected();
            // A selected icon leads to a resume request and an unselected one to a pause request;
            // flipping the selection afterwards makes the next click do the opposite.
            if (currentState) {
                controllerCover.requestResume(null);
            } else {
                controllerCover.requestPause(null);
            }
            controllerCover.img_state.setSelected(!currentState);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

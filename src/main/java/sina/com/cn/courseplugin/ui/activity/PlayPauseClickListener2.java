/*
 * Play/pause click handler for the course player's controller cover; it uses the state icon's
 * selected flag as the paused marker.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.playerlibrary.receiver.PlayerStateGetter;

@NBSInstrumented
class PlayPauseClickListener2 implements View.OnClickListener {
    private final CoursePlayerActivity.ControllerCover controller;

    PlayPauseClickListener2(CoursePlayerActivity.ControllerCover controller) {
        this.controller = controller;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        PlayerStateGetter playerStateGetter =
                controller.getPlayerStateGetter();
        // Taps are ignored only when a state getter exists and reports state 1; with no getter the
        // toggle still runs.
        if (playerStateGetter == null || playerStateGetter.getState() != 1) {
            // Selected means paused. For example, a selected icon requests a resume and becomes
            // unselected, while an unselected icon requests a pause and becomes selected.
            boolean pause = controller.img_state.isSelected();
            if (pause) {
                controller.requestResume(null);
            } else {
                controller.requestPause(null);
            }
            controller.img_state.setSelected(!pause);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

/*
 * Toggles playback from the play/pause image in the player's controller cover. The image's
 * selected state decides whether to resume or pause, and is then flipped. The click is bracketed
 * by monitoring hooks and reported to analytics.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.playerlibrary.receiver.PlayerStateGetter;

@NBSInstrumented
class PlayPauseClickListener implements View.OnClickListener {

    final FramePlayerActivity.ControllerCover controllerCover;


    PlayPauseClickListener(final FramePlayerActivity.ControllerCover controllerCover) {
        this.controllerCover = controllerCover;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        PlayerStateGetter playerStateGetter = controllerCover.getPlayerStateGetter();
        // Ignore clicks while the player is in state 1
        if (playerStateGetter == null || playerStateGetter.getState() != 1) {
            // Despite the variable name, a selected image leads to a resume, so selected marks the
            // paused look. For example, selected true resumes and leaves the image unselected. A
            // null state getter does not block the toggle.
            boolean isPlaying = controllerCover.img_state.isSelected();
            if (isPlaying) {
                controllerCover.requestResume(null);
            } else {
                controllerCover.requestPause(null);
            }

            controllerCover.img_state.setSelected(!isPlaying);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

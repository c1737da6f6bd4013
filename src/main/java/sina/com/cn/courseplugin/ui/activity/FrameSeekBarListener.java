/*
 * Connects a seek bar to the frame player's controller cover. Dragging refreshes the cover's
 * display from the current progress and maximum, and releasing the thumb sends one seek for the
 * final position.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.widget.SeekBar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class FrameSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final FramePlayerActivity.ControllerCover controllerCover;

    FrameSeekBarListener(FramePlayerActivity.ControllerCover controllerCover) {
        this.controllerCover = controllerCover;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes not caused by the user are ignored, so position updates set by code do
        // not re-trigger the display refresh.
        if (fromUser) {
            controllerCover.updateUI(progress, seekBar.getMax());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek goes out only when the touch ends, not on every intermediate change during the
        // drag.
        controllerCover.sendSeekEvent(seekBar.getProgress());
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }
}

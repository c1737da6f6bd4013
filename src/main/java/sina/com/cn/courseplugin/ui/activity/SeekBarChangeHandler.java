/*
 * Connects a seek bar to the controller cover. While the user drags, the cover's updateUI gets the
 * progress and the bar's max. The seek is sent only when tracking stops, followed by click
 * tracking.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.widget.SeekBar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener {

    final CoursePlayerActivity.ControllerCover cover;

    SeekBarChangeHandler(CoursePlayerActivity.ControllerCover cover) {
        this.cover = cover;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code arrives with fromUser false and is skipped, so only user drags
        // reach updateUI.
        if (fromUser) {
            cover.updateUI(progress, seekBar.getMax());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Sends the final progress only, so positions passed during the drag never trigger a seek.
        cover.sendSeekEvent(seekBar.getProgress());
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }
}

/*
 * Handles the stop button when the presenter's timer exists. If maxRecordTime minus the timer's
 * getRecordTime() is at least 1000, it saves the output, starts the preview, stops recording and
 * shows the preview fragment. Otherwise a toast says recording must last at least one second.
 */
package cn.com.solrinix.kaihu.fragment.recordvideo;

import android.view.View;
import android.widget.Toast;

import cn.com.solrinix.kaihu.log.AppLog;
import cn.com.solrinix.sdk.kaihu.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class StopRecordClickListener implements View.OnClickListener {
    private final RecordVideoPresenter presenter;
    StopRecordClickListener(RecordVideoPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no timer, a click does nothing but the instrumentation calls.
        if (presenter.timer != null) {
            // Example: with maxRecordTime 10000 and getRecordTime() 8500 the difference is 1500,
            // so the clip is kept; at 9500 the difference is 500 and only the toast shows.
            if (presenter.maxRecordTime - presenter.timer.getRecordTime() >= 1000) {
                // The length recorded so far is passed on, the same to both. Saving and starting
                // the preview both come before recording stops and the page is swapped.
                long recorded = presenter.maxRecordTime - presenter.timer.getRecordTime();
                presenter.saveVideo(presenter.outputPath, true, recorded);
                presenter.startPreview(presenter.outputPath, recorded);
                AppLog.info("TAG", "HYDCD===" + recorded);
                presenter.stopRecording();
                presenter.replaceFragment(R.id.fl_camera, presenter.previewFragment);
            } else {
                Toast.makeText(presenter.context, "至少要录制1s", Toast.LENGTH_LONG).show();
            }

        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

/*
 * Click handler that opens the preview for a recording. The video path and record length are fixed
 * when the listener is built. On click, it hands both to the presenter's startPreview and then
 * swaps the camera container to the preview fragment.
 */
package cn.com.solrinix.kaihu.fragment.recordvideo;

import android.view.View;

import cn.com.solrinix.sdk.kaihu.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class SaveVideoClickListener implements View.OnClickListener {
    private final RecordVideoPresenter presenter;
    private final String videoAbsolutePath;
    private final long recordTime;

    SaveVideoClickListener(RecordVideoPresenter presenter, String videoAbsolutePath, long recordTime) {
        this.presenter = presenter;
        this.videoAbsolutePath = videoAbsolutePath;
        this.recordTime = recordTime;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The preview starts before the fragment swap, the same order the stop-recording handler
        // uses.
        presenter.startPreview(videoAbsolutePath, recordTime);
        presenter.replaceFragment(R.id.fl_camera, presenter.previewFragment);
        NBSActionInstrumentation.onClickEventExit();
        // Analytics tracking runs after the monitoring exit call.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

/*
 * Receives camera autofocus results and only logs success or failure under the presenter's tag,
 * changing no camera or presenter state.
 */
package cn.com.solrinix.kaihu.fragment.recordvideo;

import android.hardware.Camera;

import cn.com.solrinix.kaihu.log.AppLog;

class AutoFocusListener implements Camera.AutoFocusCallback {
    private final RecordVideoPresenter presenter;
    AutoFocusListener(RecordVideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            AppLog.debug(presenter.tag, "AutoFocus: success...");
        } else {
            AppLog.debug(presenter.tag, "AutoFocus: failure...");
        }
    }
}

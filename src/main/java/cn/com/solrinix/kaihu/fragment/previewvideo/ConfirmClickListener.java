package cn.com.solrinix.kaihu.fragment.previewvideo;

import android.view.View;

/**
 * The preview's confirm button: the clip is kept and handed back to the page.
 */
class ConfirmClickListener implements View.OnClickListener {
    private final PreviewVideoFragment<?> fragment;

    ConfirmClickListener(PreviewVideoFragment<?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.saveRecording();
    }
}

package cn.com.solrinix.kaihu.fragment.recordvideo;

import android.view.View;

/**
 * The record page's exit: leaves the record screen; nothing goes back to the page.
 */
class ExitClickListener implements View.OnClickListener {
    private final RecordVideoFragment<?> fragment;

    ExitClickListener(RecordVideoFragment<?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}

package cn.com.solrinix.kaihu.fragment.previewvideo;

import android.view.View;

/**
 * The play button over the cover: hides both and plays the clip.
 */
class PlayClickListener implements View.OnClickListener {
    private final PreviewVideoFragment<?> fragment;

    PlayClickListener(PreviewVideoFragment<?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.playButton.setVisibility(View.GONE);
        fragment.coverImage.setVisibility(View.GONE);
        fragment.videoView.start();
    }
}

package cn.com.solrinix.kaihu.fragment.previewvideo;

import android.media.MediaPlayer;
import android.view.View;

/**
 * The clip is ready: the play button shows over the cover.
 */
class PreparedListener implements MediaPlayer.OnPreparedListener {
    private final PreviewVideoFragment<?> fragment;

    PreparedListener(PreviewVideoFragment<?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        fragment.playButton.setVisibility(View.VISIBLE);
    }
}

package cn.com.solrinix.kaihu.fragment.previewvideo;

import android.media.MediaPlayer;
import android.view.View;

/**
 * The clip has played to its end: the cover and the play button come back.
 */
class CompletionListener implements MediaPlayer.OnCompletionListener {
    private final PreviewVideoFragment<?> fragment;

    CompletionListener(PreviewVideoFragment<?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        fragment.coverImage.setVisibility(View.VISIBLE);
        fragment.playButton.setVisibility(View.VISIBLE);
    }
}

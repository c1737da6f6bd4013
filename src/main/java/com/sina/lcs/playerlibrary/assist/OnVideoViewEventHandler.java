package com.sina.lcs.playerlibrary.assist;

import android.os.Bundle;

import com.sina.lcs.playerlibrary.entity.DataSource;
import com.sina.lcs.playerlibrary.event.EventKey;
import com.sina.lcs.playerlibrary.widget.BaseVideoView;

/**
 * The requests of a video view's covers, carried out on the view. Screens subclass it to react to
 * the other receiver events as well, calling super for the requests.
 */
public class OnVideoViewEventHandler extends BaseEventAssistHandler<BaseVideoView> {

    @Override
    public void requestPause(BaseVideoView assist, Bundle bundle) {
        assist.pause();
    }

    /**
     * A source that is no longer ready (stopped, failed) is played again from the beginning.
     */
    @Override
    public void requestResume(BaseVideoView assist, Bundle bundle) {
        if (assist.isInPlaybackState()) {
            assist.resume();
        } else {
            assist.rePlay(0);
        }
    }

    @Override
    public void requestSeek(BaseVideoView assist, Bundle bundle) {
        assist.seekTo(bundle != null ? bundle.getInt(EventKey.INT_DATA) : 0);
    }

    @Override
    public void requestStop(BaseVideoView assist, Bundle bundle) {
        assist.stop();
    }

    @Override
    public void requestReset(BaseVideoView assist, Bundle bundle) {
        assist.reset();
    }

    /**
     * Opens the source again at the position in "int_data", or where it was.
     */
    @Override
    public void requestRetry(BaseVideoView assist, Bundle bundle) {
        assist.rePlay(bundle != null ? bundle.getInt(EventKey.INT_DATA, assist.getCurrentPosition())
                : assist.getCurrentPosition());
    }

    @Override
    public void requestReplay(BaseVideoView assist, Bundle bundle) {
        assist.rePlay(0);
    }

    /**
     * Plays the DataSource in "serializable_data".
     */
    @Override
    public void requestPlayDataSource(BaseVideoView assist, Bundle bundle) {
        if (bundle != null && bundle.getSerializable(EventKey.SERIALIZABLE_DATA) instanceof DataSource) {
            assist.setDataSource((DataSource) bundle.getSerializable(EventKey.SERIALIZABLE_DATA));
            assist.start();
        }
    }
}

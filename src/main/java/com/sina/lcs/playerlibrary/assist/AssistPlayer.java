package com.sina.lcs.playerlibrary.assist;

import android.content.Context;
import android.view.ViewGroup;

import com.sina.lcs.playerlibrary.config.PlayerLibrary;
import com.sina.lcs.playerlibrary.entity.DataSource;
import com.sina.lcs.playerlibrary.event.OnPlayerEventListener;
import com.sina.lcs.playerlibrary.receiver.IReceiverGroup;
import com.sina.lcs.playerlibrary.receiver.OnReceiverEventListener;
import com.sina.lcs.playerlibrary.widget.BaseVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * One video view shared by the screens that play videos in lists: it moves into whichever
 * container plays now, so playback can go on from a list row to full screen and back. The view is
 * made with the context given to {@link PlayerLibrary#init} on first use.
 */
public class AssistPlayer {

    private static AssistPlayer instance;

    private BaseVideoView videoView;
    private IReceiverGroup receiverGroup;
    private DataSource dataSource;
    private final List<OnPlayerEventListener> playerEventListeners = new ArrayList<>();
    private final List<OnReceiverEventListener> receiverEventListeners = new ArrayList<>();

    public static synchronized AssistPlayer get() {
        if (instance == null) {
            instance = new AssistPlayer();
        }
        return instance;
    }

    /**
     * The shared video view.
     */
    public BaseVideoView getRelationAssist() {
        if (videoView == null) {
            Context context = PlayerLibrary.getAppContext();
            if (context == null) {
                throw new IllegalStateException("PlayerLibrary.init has not been called");
            }
            videoView = new BaseVideoView(context);
            videoView.setEventHandler(new OnVideoViewEventHandler());
            videoView.setOnPlayerEventListener((eventCode, bundle) -> {
                for (OnPlayerEventListener listener : new ArrayList<>(playerEventListeners)) {
                    listener.onPlayerEvent(eventCode, bundle);
                }
            });
            videoView.setOnReceiverEventListener((eventCode, bundle) -> {
                for (OnReceiverEventListener listener : new ArrayList<>(receiverEventListeners)) {
                    listener.onReceiverEvent(eventCode, bundle);
                }
            });
            videoView.setReceiverGroup(receiverGroup);
        }
        return videoView;
    }

    public void setReceiverGroup(IReceiverGroup group) {
        receiverGroup = group;
        if (videoView != null) {
            videoView.setReceiverGroup(group);
        }
    }

    /**
     * Moves the video view into the container (filling it). With a source, plays that source from
     * the beginning; with null, playback goes on as it is.
     */
    public void play(ViewGroup container, DataSource source) {
        BaseVideoView view = getRelationAssist();
        if (container != null && view.getParent() != container) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (source != null) {
            dataSource = source;
            view.setDataSource(source);
            view.start();
        }
    }

    /**
     * The source last given to {@link #play}; null after {@link #destroy}.
     */
    public DataSource getDataSource() {
        return dataSource;
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void stop() {
        if (videoView != null) {
            videoView.stop();
        }
    }

    /**
     * Releases the player, takes the view out of its container and forgets the source, the
     * receiver group and all listeners.
     */
    public void destroy() {
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.setReceiverGroup(null);
            if (videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            videoView = null;
        }
        receiverGroup = null;
        dataSource = null;
        clearListeners();
    }

    public void addOnPlayerEventListener(OnPlayerEventListener listener) {
        if (listener != null && !playerEventListeners.contains(listener)) {
            playerEventListeners.add(listener);
        }
    }

    public void removePlayerEventListener(OnPlayerEventListener listener) {
        playerEventListeners.remove(listener);
    }

    public void addOnReceiverEventListener(OnReceiverEventListener listener) {
        if (listener != null && !receiverEventListeners.contains(listener)) {
            receiverEventListeners.add(listener);
        }
    }

    public void removeReceiverEventListener(OnReceiverEventListener listener) {
        receiverEventListeners.remove(listener);
    }

    public void clearListeners() {
        playerEventListeners.clear();
        receiverEventListeners.clear();
    }
}

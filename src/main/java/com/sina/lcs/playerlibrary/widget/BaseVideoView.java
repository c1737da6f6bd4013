/*
 * Builds a video view from a centred SurfaceView, which hands its surface to a VideoPlayer and
 * sizes itself to the video, with a cover container stacked over it that holds cover views sorted
 * by level. The view hosts one receiver group at a time. Player, error and timer callbacks go
 * first to the outer listener and then to each receiver. Receiver events go through the host,
 * which switches the player's timer before passing them on to the event handler and the receiver
 * event listener. Touches that no cover view takes become gestures for the receivers, and while
 * the view is attached, connectivity broadcasts write the network state into the group values.
 */
package com.sina.lcs.playerlibrary.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sina.lcs.playerlibrary.assist.InterKey;
import com.sina.lcs.playerlibrary.assist.OnEventAssistHandler;
import com.sina.lcs.playerlibrary.assist.OnVideoViewEventHandler;
import com.sina.lcs.playerlibrary.config.PlayerConfig;
import com.sina.lcs.playerlibrary.entity.DataSource;
import com.sina.lcs.playerlibrary.event.EventKey;
import com.sina.lcs.playerlibrary.event.OnErrorEventListener;
import com.sina.lcs.playerlibrary.event.OnPlayerEventListener;
import com.sina.lcs.playerlibrary.player.OnTimerUpdateListener;
import com.sina.lcs.playerlibrary.player.VideoPlayer;
import com.sina.lcs.playerlibrary.receiver.BaseCover;
import com.sina.lcs.playerlibrary.receiver.BaseReceiver;
import com.sina.lcs.playerlibrary.receiver.IReceiverGroup;
import com.sina.lcs.playerlibrary.receiver.OnReceiverEventListener;
import com.sina.lcs.playerlibrary.receiver.PlayerStateGetter;
import com.sina.lcs.playerlibrary.render.AspectRatio;
import com.sina.lcs.playerlibrary.touch.OnTouchGestureListener;
import com.sina.lcs.playerlibrary.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A video view: the picture (a SurfaceView fed by a MediaPlayer-backed {@link VideoPlayer}) with
 * the views of its receiver group's covers laid over it. Player and error events go to the
 * listener and to every receiver; the receivers' events go to the event handler and the receiver
 * event listener; gestures on the view go to the receivers that take them.
 */
public class BaseVideoView extends FrameLayout implements PlayerStateGetter {

    /**
     * One player per view: every playback method below forwards to it, and stopPlayback releases
     * it.
     */
    private final VideoPlayer player = new VideoPlayer();
    private final RenderView renderView;
    private final CoverContainer coverContainer;
    /**
     * Null while no group is set; every loop that reaches the receivers checks it, so with no
     * group only the outer listeners hear events.
     */
    private IReceiverGroup receiverGroup;
    private OnPlayerEventListener onPlayerEventListener;
    private OnErrorEventListener onErrorEventListener;
    private OnReceiverEventListener onReceiverEventListener;
    private OnVideoViewEventHandler eventHandler;
    /**
     * Non-null exactly while the connectivity receiver is registered.
     */
    private BroadcastReceiver networkReceiver;

    /**
     * Handed to each group through attachHost. Receivers reach it through their group for player
     * state, so getState and the other getters read this view's player directly.
     */
    private final IReceiverGroup.Host host = new IReceiverGroup.Host() {
        @Override
        public void onReceiverAdded(BaseReceiver receiver) {
            attachCover(receiver);
        }

        @Override
        public void onReceiverRemoved(BaseReceiver receiver) {
            // Non-cover receivers have no view, so only a cover's view is taken out of the
            // container.
            if (receiver instanceof BaseCover) {
                coverContainer.removeView(((BaseCover) receiver).getView());
            }
        }

        @Override
        public void onReceiverEvent(int eventCode, Bundle bundle) {
            // Timer requests are acted on here, before the handler sees them, so
            // requestNotifyTimer turns the timer on even when no event handler is set.
            if (eventCode == OnEventAssistHandler.REQUEST_NOTIFY_TIMER) {
                player.setTimerEnabled(true);
            } else if (eventCode == OnEventAssistHandler.REQUEST_STOP_TIMER) {
                player.setTimerEnabled(false);
            }
            // The handler is given the view itself, so requests such as pause or seek can act on
            // it.
            if (eventHandler != null) {
                eventHandler.onAssistHandle(BaseVideoView.this, eventCode, bundle);
            }
            if (onReceiverEventListener != null) {
                onReceiverEventListener.onReceiverEvent(eventCode, bundle);
            }
        }

        @Override
        public int getState() {
            return player.getState();
        }

        @Override
        public int getCurrentPosition() {
            return player.getCurrentPosition();
        }

        @Override
        public int getDuration() {
            return player.getDuration();
        }
    };

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        renderView = new RenderView(context);
        // Added first, so it lies under the cover container. Gravity.CENTER centres it when
        // onMeasure makes it larger or smaller than this view.
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverContainer = new CoverContainer(context);
        // Added second, so covers are drawn above the picture and are offered touches before it.
        addView(coverContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        player.setOnPlayerEventListener((eventCode, bundle) -> {
            // The picture is resized before anyone else hears of the new size; arg1 and arg2 are
            // read as width and height.
            if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_SIZE_CHANGE) {
                renderView.setVideoSize(bundle.getInt(EventKey.INT_ARG1), bundle.getInt(EventKey.INT_ARG2));
            }
            // The outer listener hears each event before any receiver does; the error path below
            // keeps the same order.
            if (onPlayerEventListener != null) {
                onPlayerEventListener.onPlayerEvent(eventCode, bundle);
            }
            if (receiverGroup != null) {
                // ReceiverGroup returns a copy here, so a receiver may add or remove receivers
                // while it handles an event without breaking this loop.
                for (BaseReceiver receiver : receiverGroup.getReceivers()) {
                    receiver.onPlayerEvent(eventCode, bundle);
                }
            }
        });
        player.setOnErrorEventListener((eventCode, bundle) -> {
            if (onErrorEventListener != null) {
                onErrorEventListener.onErrorEvent(eventCode, bundle);
            }
            if (receiverGroup != null) {
                for (BaseReceiver receiver : receiverGroup.getReceivers()) {
                    receiver.onErrorEvent(eventCode, bundle);
                }
            }
        });
        // Only receivers that implement OnTimerUpdateListener get the progress ticks.
        player.setOnTimerUpdateListener((currPosition, duration, bufferPercentage) -> {
            if (receiverGroup != null) {
                for (BaseReceiver receiver : receiverGroup.getReceivers()) {
                    if (receiver instanceof OnTimerUpdateListener) {
                        ((OnTimerUpdateListener) receiver).onTimerUpdate(currPosition, duration, bufferPercentage);
                    }
                }
            }
        });
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        onPlayerEventListener = listener;
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        onErrorEventListener = listener;
    }

    public void setOnReceiverEventListener(OnReceiverEventListener listener) {
        onReceiverEventListener = listener;
    }

    public void setEventHandler(OnVideoViewEventHandler handler) {
        eventHandler = handler;
    }

    /**
     * Shows the group's covers over the picture in place of the previous group's. The previous
     * group keeps its receivers.
     */
    public void setReceiverGroup(IReceiverGroup group) {
        // Setting the same group again does nothing, so its covers are not removed and added back.
        if (group == receiverGroup) {
            return;
        }
        if (receiverGroup != null) {
            // All cover views are removed, but the old group keeps its receivers bound to it; once
            // its host is detached, their events no longer reach this view.
            coverContainer.removeAllViews();
            receiverGroup.detachHost();
        }
        receiverGroup = group;
        if (group != null) {
            group.attachHost(host);
            // Covers are offered in group order, and attachCover places each by level after taking
            // its view from any earlier parent.
            for (BaseReceiver receiver : group.getReceivers()) {
                attachCover(receiver);
            }
            // Writes the current network state into the new group's values at once, so its
            // listeners don't have to wait for a connectivity broadcast.
            publishNetworkState();
        }
    }

    public IReceiverGroup getReceiverGroup() {
        return receiverGroup;
    }

    public void setDataSource(DataSource dataSource) {
        player.setDataSource(dataSource);
    }

    public void start() {
        player.start();
    }

    public void start(int msec) {
        player.start(msec);
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.resume();
    }

    public void stop() {
        player.stop();
    }

    public void reset() {
        player.reset();
    }

    public void seekTo(int msec) {
        player.seekTo(msec);
    }

    /**
     * Opens the current source again and plays it from the position in ms.
     */
    public void rePlay(int msec) {
        player.rePlay(msec);
    }

    /**
     * Releases the player; a later setDataSource starts over.
     */
    public void stopPlayback() {
        player.destroy();
    }

    /**
     * Only releases the player; the receiver group, the listeners and the network receiver stay as
     * they are.
     */
    public void destroy() {
        stopPlayback();
    }

    public boolean isInPlaybackState() {
        return player.isInPlaybackState();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public int getState() {
        return player.getState();
    }

    @Override
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return player.getDuration();
    }

    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    public void setSpeed(float speed) {
        player.setSpeed(speed);
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        renderView.setAspectRatio(aspectRatio);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers only when the default network producer is configured. The null check stops a
        // second registration if attach runs again before detach.
        if (PlayerConfig.isUseDefaultNetworkEventProducer() && networkReceiver == null) {
            networkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Each broadcast republishes the state, and putObject tells the listeners even
                    // when the value has not changed.
                    publishNetworkState();
                }
            };
            NetworkUtils.registerConnectivityReceiver(getContext(), networkReceiver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (networkReceiver != null) {
            // Unregistered on the application context, the context registerConnectivityReceiver
            // used.
            getContext().getApplicationContext().unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    private void publishNetworkState() {
        // Does nothing when there is no group or the default producer is off; the stored value is
        // one of the NETWORK_* ints.
        if (PlayerConfig.isUseDefaultNetworkEventProducer() && receiverGroup != null) {
            receiverGroup.getGroupValue().putObject(InterKey.KEY_NETWORK_STATE,
                    NetworkUtils.getNetworkState(getContext()));
        }
    }

    private void attachCover(BaseReceiver receiver) {
        // Plain receivers have no view; they still get events through the group.
        if (!(receiver instanceof BaseCover)) {
            return;
        }
        BaseCover cover = (BaseCover) receiver;
        View view = cover.getView();
        // A view can have only one parent, so a cover taken from another container is removed from
        // it first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The tag lets the level loop below read each child's cover back from its view.
        view.setTag(cover);
        // Lower levels first, so higher ones are drawn above and get touches first.
        int index = 0;
        // Example: with children at levels 0, 10 and 20 and a new cover at level 10, the loop
        // steps over 0 and 10 and inserts at index 2. So among equal levels, the cover added later
        // lies on top.
        while (index < coverContainer.getChildCount()
                && ((BaseCover) coverContainer.getChildAt(index).getTag()).getCoverLevel() <= cover.getCoverLevel()) {
            index++;
        }
        coverContainer.addView(view, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Holds the covers' views and turns touches that no cover control takes into gestures for
     * the receivers.
     */
    private class CoverContainer extends FrameLayout {
        private final GestureDetector detector;

        CoverContainer(Context context) {
            super(context);
            // Each callback passes the event to every gesture receiver in group order. The return
            // values only feed the detector's result, which onTouchEvent ignores.
            detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    for (OnTouchGestureListener listener : gestureListeners()) {
                        listener.onDown(e);
                    }
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    for (OnTouchGestureListener listener : gestureListeners()) {
                        listener.onSingleTapUp(e);
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    for (OnTouchGestureListener listener : gestureListeners()) {
                        listener.onDoubleTap(e);
                    }
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    for (OnTouchGestureListener listener : gestureListeners()) {
                        listener.onScroll(e1, e2, distanceX, distanceY);
                    }
                    return true;
                }
            });
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The detector sees every event first, so on finger-up a tap is reported before
            // onEndGesture.
            detector.onTouchEvent(event);
            int action = event.getActionMasked();
            // A cancel counts as an end too, so a gesture taken away by a parent view still ends
            // for the receivers.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                for (OnTouchGestureListener listener : gestureListeners()) {
                    listener.onEndGesture();
                }
            }
            // Returning true claims the rest of the stream after ACTION_DOWN. The container only
            // gets touches its cover views did not consume, because children are offered them
            // first.
            return true;
        }

        private List<OnTouchGestureListener> gestureListeners() {
            // Built anew on each callback, so receivers added or removed in the middle of a
            // gesture take part at once.
            List<OnTouchGestureListener> listeners = new ArrayList<>();
            if (receiverGroup != null) {
                for (BaseReceiver receiver : receiverGroup.getReceivers()) {
                    if (receiver instanceof OnTouchGestureListener) {
                        listeners.add((OnTouchGestureListener) receiver);
                    }
                }
            }
            return listeners;
        }
    }

    /**
     * The picture: hands its surface to the player and sizes itself to the video by the aspect
     * ratio (the video view centres it and cuts off what overflows).
     */
    private class RenderView extends SurfaceView implements SurfaceHolder.Callback {
        /**
         * Zero until the first size-change event; onMeasure ignores the video size while either
         * value is zero.
         */
        private int videoWidth;
        private int videoHeight;
        /**
         * Fit is used until setAspectRatio is called.
         */
        private AspectRatio aspectRatio = AspectRatio.AspectRatio_FIT_PARENT;

        RenderView(Context context) {
            super(context);
            getHolder().addCallback(this);
        }

        void setVideoSize(int width, int height) {
            videoWidth = width;
            videoHeight = height;
            // A new size only changes measurement, so a layout pass is requested.
            requestLayout();
        }

        void setAspectRatio(AspectRatio ratio) {
            aspectRatio = ratio;
            requestLayout();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Until both the video size and the offered size are known, the view just takes the
            // size it is offered.
            if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
                float scaleX = (float) width / videoWidth;
                float scaleY = (float) height / videoHeight;
                // Example: a 1080x1920 view and a 1920x1080 video give scaleX 0.5625 and scaleY
                // about 1.78. Fit takes the smaller scale and measures 1080x608 (607.5 rounded).
                // Fill takes the larger and measures 3413x1920, wider than the view.
                float scale = aspectRatio == AspectRatio.AspectRatio_FILL_PARENT
                        ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
                width = Math.round(videoWidth * scale);
                height = Math.round(videoHeight * scale);
            }
            setMeasuredDimension(width, height);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The player gets each new surface, including one made after the view comes back to a
            // window.
            player.setSurface(holder.getSurface());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        /**
         * The surface goes when the view leaves the window (for example when it moves to another
         * container); playback goes on without picture until a new one is made.
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Cleared so the player no longer holds a surface that is gone.
            player.setSurface(null);
        }
    }
}

/*
 * Sets up a seek gesture in three steps: onDown snapshots the position and duration if the player
 * is started or paused, the first onScroll fixes the direction for the whole gesture, and later
 * scrolls only recompute the target. onEndGesture hides the label, puts "timer_update_enable" back
 * to true and sends the seek, but only after a horizontal slide. The empty event and tap callbacks
 * leave all reactions to the touch calls.
 */
package com.sina.lcs.playerlibrary.cover;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sina.lcs.playerlibrary.assist.ReceiverGroupManager;
import com.sina.lcs.playerlibrary.event.BundlePool;
import com.sina.lcs.playerlibrary.event.EventKey;
import com.sina.lcs.playerlibrary.player.VideoPlayer;
import com.sina.lcs.playerlibrary.receiver.BaseCover;
import com.sina.lcs.playerlibrary.receiver.PlayerStateGetter;
import com.sina.lcs.playerlibrary.touch.OnTouchGestureListener;
import com.sina.lcs.playerlibrary.utils.TimeUtil;

/**
 * Seeking by sliding sideways over the picture: the full width of the view spans the whole
 * duration. While sliding it shows the target time, tells the controller cover (private event
 * -201 with the target and the duration) and holds back the controller's timer updates; when the
 * finger lifts it requests the seek.
 */
public class GestureCover extends BaseCover implements OnTouchGestureListener {

    /** Private event to the controller cover: "int_arg1" target position, "int_arg2" duration. */
    public static final int EVENT_CODE_UPDATE_SEEK = -201;

    private TextView seekText;
    private int startPosition;
    /**
     * Snapshot from onDown; 0 means no gesture seeking, because onScroll returns early on it.
     */
    private int duration;
    /**
     * -1 means no target yet, so onEndGesture sends no seek.
     */
    private int seekPosition = -1;
    private boolean horizontalSlide;
    /**
     * Whether the first scroll of this gesture has fixed horizontalSlide; onDown clears it.
     */
    private boolean decided;

    public GestureCover(Context context) {
        super(context);
    }

    @Override
    public View onCreateCoverView(Context context) {
        FrameLayout root = new FrameLayout(context);
        seekText = new TextView(context);
        seekText.setTextColor(Color.WHITE);
        seekText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        seekText.setBackgroundColor(0x99000000);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        seekText.setPadding(padding, padding, padding, padding);
        seekText.setVisibility(View.GONE);
        root.addView(seekText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onDown(MotionEvent e) {
        decided = false;
        horizontalSlide = false;
        seekPosition = -1;
        PlayerStateGetter state = getPlayerStateGetter();
        // Only a playing or paused source with a known duration can be seeked; in any other state
        // duration stays 0 and the gesture does nothing.
        boolean ready = state != null && state.getDuration() > 0
                && (state.getState() == VideoPlayer.STATE_STARTED || state.getState() == VideoPlayer.STATE_PAUSED);
        startPosition = ready ? state.getCurrentPosition() : 0;
        duration = ready ? state.getDuration() : 0;
    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Avoids dividing by a zero width before the view is laid out.
        if (duration <= 0 || e1 == null || getView().getWidth() == 0) {
            return;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        if (!decided) {
            decided = true;
            // Compares the total offset from the down point, not this step's distance, so a
            // diagonal start goes to the larger axis.
            horizontalSlide = Math.abs(dx) > Math.abs(dy);
            if (horizontalSlide) {
                // Set back to true in onEndGesture once the finger lifts after this horizontal
                // slide.
                getGroupValue().putBoolean("timer_update_enable", false);
            }
        }
        if (!horizontalSlide) {
            return;
        }
        // Example: width 1000 px, duration 60000 ms, start 10000; dx 250 gives 10000 + 15000 =
        // 25000, and dx -500 gives -20000, clamped to 0.
        seekPosition = Math.max(0, Math.min(duration, startPosition + (int) (dx / getView().getWidth() * duration)));
        String format = TimeUtil.getFormat(duration);
        seekText.setText(TimeUtil.getTime(format, seekPosition) + " / " + TimeUtil.getTime(format, duration));
        seekText.setVisibility(View.VISIBLE);
        Bundle bundle = BundlePool.obtain();
        bundle.putInt(EventKey.INT_ARG1, seekPosition);
        bundle.putInt(EventKey.INT_ARG2, duration);
        notifyReceiverPrivateEvent(ReceiverGroupManager.KEY_CONTROLLER_COVER, EVENT_CODE_UPDATE_SEEK, bundle);
    }

    @Override
    public void onEndGesture() {
        seekText.setVisibility(View.GONE);
        // A vertical slide, or a touch with no scroll, leaves seekPosition at -1 and sends
        // nothing.
        if (horizontalSlide && seekPosition >= 0) {
            getGroupValue().putBoolean("timer_update_enable", true);
            Bundle bundle = BundlePool.obtain();
            bundle.putInt(EventKey.INT_DATA, seekPosition);
            requestSeek(bundle);
        }
        horizontalSlide = false;
        seekPosition = -1;
    }

    @Override
    public void onSingleTapUp(MotionEvent e) {
    }

    @Override
    public void onDoubleTap(MotionEvent e) {
    }
}

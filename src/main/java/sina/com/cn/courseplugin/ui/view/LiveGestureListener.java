/*
 * Routes gestures from the player's GestureView to the live player view. Only a single tap acts:
 * it calls hideOrShow when the view's isNeedControl flag is set. Double taps, drags and gesture
 * end are ignored.
 */
package sina.com.cn.courseplugin.ui.view;

import com.sina.lcs.playerlibrary.AlivcLiveRoom.GestureView;

class LiveGestureListener implements GestureView.GestureListener {
    final LivePlayerView livePlayerView;

    LiveGestureListener(LivePlayerView livePlayerView) {
        this.livePlayerView = livePlayerView;
    }

    @Override
    public void onSingleTap() {
        if (livePlayerView.isNeedControl) {
            livePlayerView.hideOrShow();
        }
    }


    @Override
    public void onDoubleTap() {

    }

    @Override
    public void onLeftVerticalDistance(float distanceX, float distanceY) {

    }

    @Override
    public void onRightVerticalDistance(float distanceX, float distanceY) {

    }

    @Override
    public void onHorizontalDistance(float distanceX, float distanceY) {

    }

    @Override
    public void onGestureEnd() {

    }
}

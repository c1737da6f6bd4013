/*
 * Drives a repeating like-heart animation on LikeHeartView through two message kinds on the view's
 * own handler. Message 1 is a heartbeat that reposts itself every 2000 ms and starts a burst while
 * the course service reports the main activity on top. Message 2 carries a counter in obj and adds
 * one heart every 100 ms until the counter reaches 6. Both kinds stop without reposting once the
 * heart layout is null, which ends the loop.
 */
package sina.com.cn.courseplugin.ui.view;

import android.os.Handler;
import android.os.Message;

import sina.com.cn.courseplugin.CourseInitHelper;

class LikeHeartHandler extends Handler {
    final LikeHeartView likeHeartView;

    LikeHeartHandler(LikeHeartView likeHeartView) {
        this.likeHeartView = likeHeartView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                if (likeHeartView.courseHeartLayout == null) {
                    return;
                }
                boolean isMainActivity = CourseInitHelper.getInstance()
                        .getCourseService().getTopActivityIsMainActivity(likeHeartView.source);
                if (isMainActivity) {
                    likeHeartView.courseHeartLayout.addHeartDrawable(LikeHeartView.randomColor());
                    // The burst begins 250 ms later with counter 1. Counts 1 through 5 each add a
                    // heart, so with the one added here a burst shows six hearts.
                    Message numberMsg = likeHeartView.myHandler.obtainMessage();
                    numberMsg.what = 2;
                    numberMsg.obj = 1;
                    likeHeartView.myHandler.sendMessageDelayed(numberMsg, 250);
                }
                // The heartbeat is rescheduled even when another activity is on top, so polling
                // goes on until the heart layout is gone.
                Message heartBeatMsg = likeHeartView.myHandler.obtainMessage();
                heartBeatMsg.what = 1;
                likeHeartView.myHandler.sendMessageDelayed(heartBeatMsg, 2000);
                break;

            case 2:
                if (likeHeartView.courseHeartLayout == null) {
                    return;
                }
                isMainActivity = CourseInitHelper.getInstance()
                        .getCourseService().getTopActivityIsMainActivity(likeHeartView.source);
                if (!isMainActivity) {
                    return;
                }
                int number = (int) msg.obj;
                if (number >= 6) {
                    return;
                }
                Message newMessage = likeHeartView.myHandler.obtainMessage();
                newMessage.what = 2;
                newMessage.obj = number + 1;
                likeHeartView.myHandler.sendMessageDelayed(newMessage, 100);
                likeHeartView.courseHeartLayout.addHeartDrawable(LikeHeartView.randomColor());
                break;

            default:
                break;
        }
    }
}

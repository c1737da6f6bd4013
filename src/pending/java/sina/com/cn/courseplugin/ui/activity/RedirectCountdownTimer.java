/*
 * Counts down on the subscribed course screen, showing the seconds left and opening the course
 * detail when time runs out. Seconds come from integer division, so 4999 ms remaining reads as 4.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.os.CountDownTimer;

class RedirectCountdownTimer extends CountDownTimer {
    final SubscribedCourseActivity activity;

    RedirectCountdownTimer(SubscribedCourseActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.openCourseDetail();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (millisUntilFinished == 1) {
            onFinish();
        } else
            activity.autoTurnText.setText(millisUntilFinished / 1000 + "s后自动跳转课程学习页面");
    }
}

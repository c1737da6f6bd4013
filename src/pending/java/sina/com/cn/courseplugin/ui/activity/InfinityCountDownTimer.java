/*
 * Counts down a limited-time offer on the infinity course screen. Each tick shows the remaining
 * time in the price view; when time runs out, the normal price and button text come back.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.os.CountDownTimer;
import android.view.View;

import com.pelrezo.framework.util.TimeUtil;

class InfinityCountDownTimer extends CountDownTimer {

    private String name;
    InfinityCourseActivity activity;

    InfinityCountDownTimer(InfinityCourseActivity activity, long millisInFuture, long countDownInterval, String name) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.monthPriceView.setText(TimeUtil.formatCountDown(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        // name holds the price as a decimal string and is rounded to a whole number, so "99.5"
        // shows as ¥100.
        activity.monthPriceView.setText("¥" + Math.round(Double.parseDouble(name)));
        activity.payButton.setText("立即学习");
        activity.limitEndView.setVisibility(View.GONE);
        activity.updatePriceView();
        // Clearing the activity's timer reference marks that no countdown is running.
        activity.countDownTimer = null;
    }
}

/*
 * Turns a tap on one star image of a RatingBarView into a new rating, in full or half steps. It
 * compares the tapped star's index with the index of the last star now shown, then either fills up
 * to the tapped star, toggles it between half and full, or leaves the rating alone.
 * Instrumentation enter and exit calls and click tracking wrap every path, including the early
 * return.
 */
package sina.com.cn.courseplugin.ui.view;

import android.view.View;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;

@NBSInstrumented
class RatingStarClickListener implements View.OnClickListener {
    final RatingBarView ratingBar;
    final ImageView imageView;

    RatingStarClickListener(RatingBarView ratingBar, ImageView imageView) {
        this.ratingBar = ratingBar;
        this.imageView = imageView;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ratingBar.mClickable) {
            // This is the zero-based index of the star that holds the rating's last fill. For 3.5
            // it stays 3; for 3.0 the check below lowers it to 2.
            int showStarIndex = (int) ratingBar.starStep;

            // 判断onClick之前是否整数
            BigDecimal decimal1 = new BigDecimal(Float.toString(ratingBar.starStep));
            BigDecimal decimal2 = new BigDecimal(Integer.toString(showStarIndex));
            if (decimal1.subtract(decimal2).floatValue() == 0) {
                showStarIndex--;
            }

            // 满星显示的实现
            if (ratingBar.indexOfChild(v) > showStarIndex) {
                // A tap past the last shown star fills up to the tapped one: with a rating of 3.5,
                // tapping index 4 gives 5.
                ratingBar.setStar(ratingBar.indexOfChild(v) + 1);
            } else if (ratingBar.indexOfChild(v) == showStarIndex) {
                // In full-step mode, tapping the last shown star leaves the rating unchanged.
                if (ratingBar.stepSize == RatingBarView.StepSize.Full) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else {
                    // A half-filled tapped star becomes full; otherwise it becomes half. With a
                    // rating of 3.0, tapping index 2 gives 2.5.
                    if (imageView.getDrawable().getCurrent().getConstantState().equals(ratingBar.starHalfDrawable.getConstantState())) {
                        ratingBar.setStar(ratingBar.indexOfChild(v) + 1);
                    } else {
                        ratingBar.setStar(ratingBar.indexOfChild(v) + .5f);
                    }
                }
            } else {
                // Tapping an earlier star sets a full rating up to that star, so index 1 gives 2.
                ratingBar.setStar(ratingBar.indexOfChild(v) + 1f);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

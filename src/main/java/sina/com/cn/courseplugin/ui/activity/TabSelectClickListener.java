/*
 * Maps a click on one of the limit options of the course page to an index from 0 to 3, chosen by
 * the view's tag string. The activity's selectLimitOption does the rest. The calls around the
 * choice feed two click-tracking libraries.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class TabSelectClickListener implements View.OnClickListener {
    final InfinityCourseActivity activity;

    TabSelectClickListener(InfinityCourseActivity activity) {
        this.activity = activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The tag must be a String: a tag of another type throws ClassCastException, a null tag
        // throws NullPointerException at the switch, and an unknown string selects nothing.
        String status = (String) view.getTag();
        switch (status) {
            case "one":
                activity.selectLimitOption(0);
                break;
            case "two":
                activity.selectLimitOption(1);
                break;
            case "three":
                activity.selectLimitOption(2);
                break;
            case "four":
                activity.selectLimitOption(3);
                break;
        }
        // Exit is called after the work so the performance agent measures the whole handler; the
        // click is then reported to the analytics SDK.
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

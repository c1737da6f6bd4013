/*
 * Click listener that closes the given dialog fragment of the infinity course page. It wraps the
 * dismissal in the monitoring agent's click enter and exit hooks, then records the click for
 * analytics tracking.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 对话框消失点击监听器2
 * 关闭弹窗
 */
@NBSInstrumented
class DialogDismissClickListener2 implements View.OnClickListener {
    /** 弹窗实例 */
    private final InfinityCourseActivity.MyDialogFragment dialogFragment;

    DialogDismissClickListener2(InfinityCourseActivity.MyDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The dismissal sits between the enter and exit hooks, so it is recorded inside the
        // agent's bracketed click event.
        dialogFragment.dismiss();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

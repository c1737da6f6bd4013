/*
 * Handles taps on class rows of the marketing course adapter, where each row's tag holds its
 * ClassBean. Free classes play at once through the adapter's owner activity, using the video id,
 * class id and title. Other classes open a centered dialog through DialogUtils, and its buttons go
 * to CenterDialogListener. Taps are ignored when the adapter's classCopyList is null or empty, or
 * when the view has no tag.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.CourseDetailModel;
import sina.com.cn.courseplugin.tools.DialogUtils;

@NBSInstrumented
class MarketingItemClickListener implements View.OnClickListener {

    final CourseFortuneMarketingActivity.CourseDetailAdapter adapter;

    MarketingItemClickListener(CourseFortuneMarketingActivity.CourseDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Each early return repeats the exit and auto-track calls, so the instrumentation stays
        // paired with the enter call above.
        if (adapter.classCopyList == null || adapter.classCopyList.isEmpty()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // The cast expects row views to be tagged with a ClassBean; any other tag type throws
        // ClassCastException.
        CourseDetailModel.CourseListBean.ClassBean tag = (CourseDetailModel.CourseListBean.ClassBean) view.getTag();
        if (tag == null) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // forFree decides the branch: true plays right away, false opens the dialog.
        if (tag.forFree()) {
            adapter.getOwner().playCourse(tag.getVideo_id(), tag.getClass_id(), tag.getClass_title());
        } else {
            DialogUtils.showDialog(
                    adapter.getOwner(),
                    "好的", R.color.color_lcs_red, "", 0,
                    "请点击屏幕下方按钮进行订阅",
                    "", new CenterDialogListener(this));
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

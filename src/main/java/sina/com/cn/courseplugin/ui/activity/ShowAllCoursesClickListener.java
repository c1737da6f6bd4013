/*
 * Expands the fortune marketing adapter's course list. A click sets the adapter's
 * displayedAllCourses flag, refills the displayed list with every item of the original list and
 * redraws all rows.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 显示全部课程按钮点击监听器（CourseDetailAdapter内部）
 * 点击后展示完整课程列表
 */
@NBSInstrumented
class ShowAllCoursesClickListener implements View.OnClickListener {
    /** Adapter外部类引用，用于访问课程列表数据 */
    private final CourseFortuneMarketingActivity.CourseDetailAdapter adapter;

    ShowAllCoursesClickListener(CourseFortuneMarketingActivity.CourseDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // 标记展示全部课程
        adapter.displayedAllCourses = true;
        // 用原始数据列表替换显示列表
        adapter.classCopyList.clear();
        // Clearing first keeps repeated clicks from adding duplicate rows. notifyDataSetChanged is
        // used because the whole content may change.
        adapter.classCopyList.addAll(adapter.classOriginalList);
        adapter.notifyDataSetChanged();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

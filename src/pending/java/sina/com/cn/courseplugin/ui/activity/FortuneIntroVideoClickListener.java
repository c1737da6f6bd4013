/*
 * Plays the intro video from the fortune marketing adapter's course summary. When the summary
 * exists, it passes the summary's video ID, no class ID and the activity's cached course title to
 * playCourse. Otherwise the click does nothing beyond the monitoring and tracking calls.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 财富圈介绍视频点击监听器（CourseDetailAdapter内部）
 * 点击后播放课程介绍视频
 */
@NBSInstrumented
class FortuneIntroVideoClickListener implements View.OnClickListener {
    /** Adapter外部类引用，用于访问课程摘要数据 */
    private final CourseFortuneMarketingActivity.CourseDetailAdapter adapter;

    FortuneIntroVideoClickListener(CourseFortuneMarketingActivity.CourseDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // 课程摘要为空时直接返回
        if (adapter.courseSummary == null) {
            // This early return repeats the exit hook and tracking that the normal path calls at
            // the end.
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        adapter.activity.playCourse(adapter.courseSummary.getVideo_id(), null,
                adapter.activity.courseTitle);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

/*
 * Handles clicks on a quality course on the fortune circle detail page. Items that are null or
 * have no ID get an error toast and go no further. Otherwise it reports a click event with the
 * planner's name and UID when the page's detail is loaded, then asks the course service to open
 * that course's fortune circle detail.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.text.TextUtils;

import com.reporter.DefaultReportEvent;
import com.reporter.ReportEvent;
import com.pelrezo.framework.util.ToastUtil2;

import sina.com.cn.courseplugin.CourseInitHelper;
import sina.com.cn.courseplugin.listener.QualityCourseClickListener;
import sina.com.cn.courseplugin.model.FurtuneCirlceDetailModel;

/**
 * 精品课程列表点击处理器
 * 处理精品课程点击事件，打开对应课程的详情页
 */
class QualityCourseClickHandler implements QualityCourseClickListener {
    /** Activity外部类引用 */
    private final LcsFortuneCircleDetailActivity activity;

    QualityCourseClickHandler(LcsFortuneCircleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(FurtuneCirlceDetailModel.QualityCourseInfo q) {
        if (q == null || TextUtils.isEmpty(q.id)) {
            ToastUtil2.showToast("课程信息有误");
            return;
        }

        // Only the event is skipped while detail is null; navigation to the course still happens.
        if (activity.detail != null) {
            ReportEvent event = new DefaultReportEvent();
            event.setEventName("财富圈_课程");
            event.setItemTitle(q.title);
            event.setPlannerName(activity.detail.planner_name);
            event.setPlannerUid(activity.detail.p_uid);
            event.report();
        }

        CourseInitHelper.getInstance().getCourseService().turnToCourseFortuneCircleDetail(activity, q.id);
    }
}

/*
 * Click handler, written as a Kotlin Function1, for recommended courses on the course marketing
 * page. Invoked with the clicked course model, it reports a recommend-click event carrying the
 * course ID and planner details. It then launches the loading page for that course ID using the
 * stored context.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.Context;

import com.reporter.DefaultReportEvent;
import com.reporter.ReportEvent;
import com.reporter.ReportManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import sina.com.cn.courseplugin.channnel.model.NCourseModel;

/**
 * 推荐课程点击处理器
 * 处理推荐课程列表项点击事件，上报事件并跳转到课程详情页
 */
class RecommendCourseClickHandler implements Function1<NCourseModel, Unit> {
    /** Adapter外部类引用，用于访问课程数据 */
    private final CourseMarketingActivity.MarketingAdapter adapter;
    /** Activity外部类引用 */
    private final CourseMarketingActivity activity;
    /** 上下文，用于跳转页面 */
    private final Context context;

    RecommendCourseClickHandler(CourseMarketingActivity.MarketingAdapter adapter, CourseMarketingActivity activity, Context context) {
        this.adapter = adapter;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public Unit invoke(NCourseModel model) {
        // 上报推荐课程点击事件
        ReportEvent event = new DefaultReportEvent();
        event.setEventName("未开通课程详情页_推荐_课程点击");
        event.setItemId(model.getId());
        // Planner data is read through the adapter's activity and falls back to empty strings when
        // the detail or its planner info is null.
        event.setPlannerUid((adapter.activity.courseDetail != null && adapter.activity.courseDetail.getPlanner_info() != null) ? adapter.activity.courseDetail.getPlanner_info().getP_uid() : "");
        event.setPlannerName((adapter.activity.courseDetail != null && adapter.activity.courseDetail.getPlanner_info() != null) ? adapter.activity.courseDetail.getPlanner_info().getName() : "");
        ReportManager.report(event);

        // 跳转到推荐课程详情页
        CourseDetailLoadingActivity.launch(context, model.getId());
        // The Unit result carries no data, so null is returned in its place.
        return null;
    }
}

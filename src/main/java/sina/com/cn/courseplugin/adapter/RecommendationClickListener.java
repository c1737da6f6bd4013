/*
 * Handles a click on a recommended planner row. The planner is read from the clicked view's tag,
 * and an analytics event with the planner's name and p_uid is reported. The course service then
 * opens the planner's home page. A planner whose is_live is "1" is opened with its circle id and
 * "living"; any other planner is opened with its p_uid, each under its own event name.
 */
package sina.com.cn.courseplugin.adapter;

import android.text.TextUtils;
import android.view.View;

import com.reporter.DefaultReportEvent;
import com.reporter.ReportEvent;
import com.reporter.ReportManager;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;

import sina.com.cn.courseplugin.CourseInitHelper;
import sina.com.cn.courseplugin.model.MRecommendationPlanner;

class RecommendationClickListener extends OnSingleClickListener {
    final RecommendationLcsAdapter.ItemViewHolder holder;

    RecommendationClickListener(RecommendationLcsAdapter.ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
        // A click without a tag is ignored; a tag that is not an MRecommendationPlanner would
        // throw ClassCastException on the next line.
        if (v.getTag() == null) return;
        MRecommendationPlanner planner = (MRecommendationPlanner) v.getTag();
        //判断直播
        if (TextUtils.equals(planner.getIs_live(),"1")) {
            ReportEvent event = new DefaultReportEvent();
            event.setEventName("直播_关注tab_大咖推荐_直播间");
            event.setLcsName(planner.getName());
            event.setLcsId(planner.getP_uid());
            ReportManager.report(event);
            // getCourseService never returns null, so this call is always made; when no provider
            // is registered it does nothing.
            CourseInitHelper.getInstance().getCourseService().turnToLcsPersonalHomePageActivity(v.getContext(), planner.getCircle_id(), "living");
        } else {
            ReportEvent event = new DefaultReportEvent();
            event.setEventName("直播_关注tab_大咖推荐_理财师主页");
            event.setLcsName(planner.getName());
            event.setLcsId(planner.getP_uid());
            ReportManager.report(event);
            CourseInitHelper.getInstance().getCourseService().turnToLcsPersonalHomePageActivity(v.getContext(), planner.getP_uid());
        }
    }
}

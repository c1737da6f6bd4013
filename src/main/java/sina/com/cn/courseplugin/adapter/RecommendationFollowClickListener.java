/*
 * Handles the follow button of a recommended planner row. The planner comes from the holder's
 * itemView tag, not from the clicked view. If the planner is already followed, the click reports
 * an event and opens the home page, with the same live and non-live split as the row click.
 * Otherwise, when no login is required, it sends an "add" request through
 * CourseApi.addOrDelComment. An AttentionCallback then updates the model and the button on
 * success.
 */
package sina.com.cn.courseplugin.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelStoreOwner;

import com.reporter.DefaultReportEvent;
import com.reporter.ReportEvent;
import com.reporter.ReportManager;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;

import sina.com.cn.courseplugin.CourseInitHelper;
import sina.com.cn.courseplugin.api.CourseApi;
import sina.com.cn.courseplugin.model.MRecommendationPlanner;
import sina.com.cn.courseplugin.tools.AppUtils;

class RecommendationFollowClickListener extends OnSingleClickListener {
    final RecommendationLcsAdapter.ItemViewHolder holder;

    RecommendationFollowClickListener(RecommendationLcsAdapter.ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
        if (holder.itemView.getTag() == null) return;
        // Tags of any other type are skipped, so the cast below cannot fail.
        if (holder.itemView.getTag() instanceof MRecommendationPlanner) {
            MRecommendationPlanner planner = (MRecommendationPlanner) holder.itemView.getTag();
            //是否关注
            if (TextUtils.equals(planner.getIs_attention(),"1")) {
                //判断直播
                if (TextUtils.equals(planner.getIs_live(),"1")) {
                    ReportEvent event = new DefaultReportEvent();
                    event.setEventName("直播_关注tab_大咖推荐_直播间");
                    event.setLcsName(planner.getName());
                    event.setLcsId(planner.getP_uid());
                    ReportManager.report(event);
                    CourseInitHelper.getInstance().getCourseService().turnToLcsPersonalHomePageActivity(holder.itemView.getContext(), planner.getCircle_id(), "living");
                } else {
                    ReportEvent event = new DefaultReportEvent();
                    event.setEventName("直播_关注tab_大咖推荐_理财师主页");
                    event.setLcsName(planner.getName());
                    event.setLcsId(planner.getP_uid());
                    ReportManager.report(event);
                    CourseInitHelper.getInstance().getCourseService().turnToLcsPersonalHomePageActivity(holder.itemView.getContext(), planner.getP_uid());
                }
            } else {
                try {
                    // No request is sent when AppUtils.isLoginRequired returns true.
                    if (AppUtils.isLoginRequired(holder.itemView.getContext())) return;
                    // The item view's context must be a ViewModelStoreOwner. If it is not, the
                    // cast throws and the catch below ends the click without any effect, as it
                    // does for any other exception raised while starting the request.
                    CourseApi.addOrDelComment(
                            ((ViewModelStoreOwner) holder.itemView.getContext()), "ItemViewHolder", "add", planner.getP_uid(), new AttentionCallback(this, planner));
                } catch (Exception err) {
                }
            }
        }
    }
}

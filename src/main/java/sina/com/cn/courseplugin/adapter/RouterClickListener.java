/*
 * Opens a live timeline row's target when the row is clicked once. It reads the row model from the
 * view tag, reports an analytics event with the row's title, notice id, planner uid, TD flag and
 * name, and then passes the model's router to the banner service.
 */
package sina.com.cn.courseplugin.adapter;

import android.view.View;

import com.reporter.DefaultReportEvent;
import com.reporter.ReportEvent;
import com.reporter.ReportManager;
import com.sina.lcs.protocol.service.ServiceManager;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;

import sina.com.cn.courseplugin.model.RespCourseLiveItemModel;

class RouterClickListener extends OnSingleClickListener {
    final StickyLiveTimeLineAdapter.ItemViewHolder holder;
    final StickyLiveTimeLineAdapter adapter;

    RouterClickListener(StickyLiveTimeLineAdapter.ItemViewHolder holder, StickyLiveTimeLineAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onSingleClick(View v) {
        // Unlike OrderClickListener, this listener reads the whole RespCourseLiveItemModel from
        // the tag.
        if (v.getTag() == null) {
            return;
        }
        RespCourseLiveItemModel model = (RespCourseLiveItemModel) v.getTag();
        // Rows without a router send no report and do nothing.
        if (model == null || model.getRouter() == null) {
            return;
        }
        ReportEvent reportEvent = new DefaultReportEvent();
        reportEvent.setEventName("直播_预告tab_预告列表");
        reportEvent.setTitle(model.getTitle());
        reportEvent.setContentId(model.getNotice_id());
        reportEvent.setPlannerUid(model.getP_uid());
        // Only is_td equal to 1 is reported as "TD"; every other value is reported as "非TD".
        reportEvent.setTdType(1 == model.is_td() ? "TD" : "非TD");
        reportEvent.setName(model.getName());
        ReportManager.report(reportEvent);
        // If no banner service is registered, the report has already been sent but no navigation
        // happens.
        if (ServiceManager.Companion.getBannerService() != null)
            ServiceManager.Companion.getBannerService().invokeRouter(v.getContext(), model.getRouter());
    }
}

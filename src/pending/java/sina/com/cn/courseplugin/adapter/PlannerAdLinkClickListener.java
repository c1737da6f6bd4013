/*
 * Single-click handler for a row of Lcs_CourseAdapter. It builds the same planner ad address as
 * PlannerAdClickListener, fixed host and path plus the row's p_uid, and opens it in the link
 * detail screen with two false flags.
 */
package sina.com.cn.courseplugin.adapter;

import android.view.View;

import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;

import sina.com.cn.courseplugin.CourseInitHelper;

class PlannerAdLinkClickListener extends OnSingleClickListener {
    final Lcs_CourseAdapter adapter;
    final int position;

    PlannerAdLinkClickListener(Lcs_CourseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSingleClick(View v) {
        StringBuilder sb = new StringBuilder();
        sb.append("http://courses.example");
        sb.append("/wap/weixinPlannerAd?puid=");
        sb.append(adapter.dataList.get(position).getP_uid());
        CourseInitHelper.getInstance().getCourseService().turnToLinkDetailActivity(adapter.context, sb.toString(), false, false);
    }
}

/*
 * Single-click handler for a row of Lcs_CourseAdapter. It builds the planner ad page address from
 * a fixed host and path plus the p_uid of the row at the captured position, then opens it in the
 * link detail screen.
 */
package sina.com.cn.courseplugin.adapter;

import android.view.View;

import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;

import sina.com.cn.courseplugin.CourseInitHelper;

class PlannerAdClickListener extends OnSingleClickListener {
    final Lcs_CourseAdapter adapter;
    final int position;

    PlannerAdClickListener(Lcs_CourseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSingleClick(View v) {
        StringBuilder sb = new StringBuilder();
        sb.append("http://courses.example");
        sb.append("/wap/weixinPlannerAd?puid=");
        // The row's p_uid is appended without encoding, so the query value is exactly its string
        // form.
        sb.append(adapter.dataList.get(position).getP_uid());
        CourseInitHelper.getInstance().getCourseService().turnToLinkDetailActivity(adapter.context, sb.toString(), false, false);
    }
}

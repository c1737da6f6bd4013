/*
 * Receives the result of the follow request sent by RecommendationFollowClickListener. On success
 * it shows a toast, marks the planner as followed and restyles that listener's row button as
 * followed. On failure it shows the returned message.
 */
package sina.com.cn.courseplugin.adapter;

import android.graphics.Color;

import com.pelrezo.framework.network.volley.ResultCallback;
import com.pelrezo.framework.util.ToastUtil2;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.MRecommendationPlanner;

class AttentionCallback implements ResultCallback {
    final RecommendationFollowClickListener listener;
    final MRecommendationPlanner model;

    AttentionCallback(RecommendationFollowClickListener listener, MRecommendationPlanner model) {
        this.listener = listener;
        this.model = model;
    }

    @Override
    public void onSuccess(Object result) {
        ToastUtil2.showToast("关注成功");
        // With is_attention set to "1", the next tap on the same button opens the planner's page
        // instead of sending another follow request.
        model.setIs_attention("1");
        listener.holder.tvRight.setText("已关注");
        listener.holder.tvRight.setBackgroundResource(R.drawable.lcs_course_corner_stroke_f74143);
        listener.holder.tvRight.setTextColor(Color.parseColor("#999999"));
    }

    @Override
    public void onFailure(int code, String msg) {
        ToastUtil2.showToast(msg);
    }
}

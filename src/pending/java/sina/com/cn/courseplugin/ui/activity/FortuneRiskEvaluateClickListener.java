/*
 * Closes the purchase dialog, then opens the risk evaluation web page through the course service,
 * passing the course id and planner id as query parameters.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import sina.com.cn.courseplugin.CourseInitHelper;

class FortuneRiskEvaluateClickListener implements View.OnClickListener {
    CourseFortuneMarketingActivity activity;

    FortuneRiskEvaluateClickListener(CourseFortuneMarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.purchaseDialog.dismiss();
        // courseDetail, its course info and its planner info must all be loaded before this click,
        // because they are read directly to build the URL.
        CourseInitHelper.getInstance().getCourseService()
                .turnToLinkDetailActivity(activity, "http://app.example/lcs/wap/riskEvaluation.html#/riskIndex?buy_type=course&buy_id=" + activity.courseDetail.getCourse_info().getId() + "&planner_id=" + activity.courseDetail.getPlanner_info().getP_uid(), false, false);
    }
}

/*
 * Click handler for the community button on the course detail introduction: it records an
 * analytics event tagged with the planner, then opens a WeChat mini program page for contacting
 * the group.
 */
package sina.com.cn.courseplugin.ui.viewholder;

import android.view.View;

import com.sina.licaishi.lcs_share.utils.BaseShareUtil;
import com.reporter.DefaultReportEvent;
import com.reporter.ReportEvent;
import com.reporter.ReportManager;

import sina.com.cn.courseplugin.model.CourseDetailModel;

class ContactClickListener implements View.OnClickListener {
    final VHCourseDetailIntroduction introduction;
    final CourseDetailModel.PlannerInfoBean planner;
    final CourseDetailModel.GroupBannerBean group;

    ContactClickListener(VHCourseDetailIntroduction introduction, CourseDetailModel.PlannerInfoBean planner, CourseDetailModel.GroupBannerBean group) {
        this.introduction = introduction;
        this.planner = planner;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        ReportEvent reportEvent = new DefaultReportEvent();
        reportEvent.setEventName("未开通课程详情页_社群按钮点击");
        // A missing planner is reported with an empty id and name instead of failing.
        reportEvent.setPuid(null == planner ? "" : planner.getP_uid());
        reportEvent.setPlannerName(null == planner ? "" : planner.getName());
        ReportManager.report(reportEvent);
        // The group's reply value is appended as the ContactNumber query parameter of the mini
        // program page path.
        BaseShareUtil.AwakeMiniProgram(v.getContext(),"YOUR_WECHAT_APP_ID", "YOUR_MINI_PROGRAM_ID", "pages/goContact/main?ContactNumber=" + group.getReply());
    }
}

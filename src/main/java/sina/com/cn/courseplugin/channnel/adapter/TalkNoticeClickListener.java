/*
 * Sends the user to the chat tab for a notice's p_uid when the notice view is clicked. The course
 * service is fetched from the CourseInitHelper singleton.
 */
package sina.com.cn.courseplugin.channnel.adapter;

import android.view.View;

import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;

import sina.com.cn.courseplugin.CourseInitHelper;
import sina.com.cn.courseplugin.channnel.model.CourseChannelTalkNoticeModel;

class TalkNoticeClickListener extends OnSingleClickListener {
    final LcsCourseTalkAdapter adapter;
    final CourseChannelTalkNoticeModel model;

    TalkNoticeClickListener(LcsCourseTalkAdapter lcsCourseTalkAdapter, CourseChannelTalkNoticeModel courseChannelTalkNoticeModel) {
        this.adapter = lcsCourseTalkAdapter;
        this.model = courseChannelTalkNoticeModel;
    }

    @Override
    public void onSingleClick(View view) {
        // Both the adapter's context and the p_uid are read at click time, so the singleton must
        // return a course service by then.
        CourseInitHelper.getInstance().getCourseService().turnToLcsChatTab(this.adapter.context, this.model.getP_uid());
    }
}

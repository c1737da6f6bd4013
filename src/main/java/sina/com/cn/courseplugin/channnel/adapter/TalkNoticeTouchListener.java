/*
 * Makes the same chat-tab jump as the notice click listener, but through a touch listener that
 * reacts to the press itself. It passes the adapter's context and the notice's p_uid to the course
 * service.
 */
package sina.com.cn.courseplugin.channnel.adapter;

import android.view.MotionEvent;
import android.view.View;

import sina.com.cn.courseplugin.CourseInitHelper;
import sina.com.cn.courseplugin.channnel.model.CourseChannelTalkNoticeModel;

class TalkNoticeTouchListener implements View.OnTouchListener {
    final LcsCourseTalkAdapter adapter;
    final CourseChannelTalkNoticeModel model;

    TalkNoticeTouchListener(LcsCourseTalkAdapter lcsCourseTalkAdapter, CourseChannelTalkNoticeModel courseChannelTalkNoticeModel) {
        this.adapter = lcsCourseTalkAdapter;
        this.model = courseChannelTalkNoticeModel;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // 0 is ACTION_DOWN; the touch is not consumed
        if (motionEvent.getAction() == 0) {
            // This runs on the press, before the release, so a press that goes on to become a
            // scroll still opens the chat tab.
            CourseInitHelper.getInstance().getCourseService().turnToLcsChatTab(this.adapter.context, this.model.getP_uid());
        }
        // Other handlers on the same view still receive the rest of the gesture.
        return false;
    }
}

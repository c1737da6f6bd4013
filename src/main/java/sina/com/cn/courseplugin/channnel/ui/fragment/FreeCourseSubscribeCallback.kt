/*
 * Handles the result of the free-course request that SubscribeClickListener starts, and acts
 * through that listener's fragment. On failure it always shows the error message as a toast; for
 * code -1686 it first opens the course player with the detail model, posts a 0x100 ResponseEvent
 * and finishes the host activity. On success it opens SubscribedCourseActivity with the course id
 * and, when a group banner exists, its url and reply.
 */
package sina.com.cn.courseplugin.channnel.ui.fragment

import android.content.Intent
import com.pelrezo.framework.network.volley.ResponseEvent
import com.pelrezo.framework.network.volley.ResultCallback
import com.pelrezo.framework.util.ToastUtil2
import org.greenrobot.eventbus.EventBus
import sina.com.cn.courseplugin.model.CourseDetailModel
import sina.com.cn.courseplugin.model.FreeCourseModel
import sina.com.cn.courseplugin.ui.activity.CoursePlayerActivity
import sina.com.cn.courseplugin.ui.activity.SubscribedCourseActivity

class FreeCourseSubscribeCallback internal constructor(private val listener: SubscribeClickListener, private val model: CourseDetailModel?) : ResultCallback<FreeCourseModel> {
    override fun onFailure(code: Int, errorMsg: String) {
        // Both callbacks do nothing once the fragment has lost its context, because each intent
        // needs one.
        if (listener.fragment.context == null) {
            return
        }
        if (code == -1686) {
            val intent = Intent(listener.fragment.context, CoursePlayerActivity::class.java)
            intent.putExtra("EXTRA_COURSE_DETAIL", model)
            listener.fragment.startActivity(intent)
            EventBus.getDefault().post(ResponseEvent(0x100, null))
            listener.fragment.activity?.finish()
        }
        ToastUtil2.show(errorMsg)
    }

    override fun onSuccess(freeCourseModel: FreeCourseModel) {
        if (listener.fragment.context == null) {
            return
        }
        if (model == null) {
            return
        }
        val intent = Intent(listener.fragment.context, SubscribedCourseActivity::class.java)
        intent.putExtra("EXTRA_COURSE_ID", model!!.course_info.id)
        if (model!!.group_banner != null) {
            intent.putExtra("groupUrl", model!!.group_banner.url)
            intent.putExtra("miniProgramParam", model!!.group_banner.reply)
        }
        // Here the event is posted and the activity finished before the new screen starts, and
        // both paths post the same event code.
        EventBus.getDefault().post(ResponseEvent(0x100, null))
        listener.fragment.activity?.finish()
        listener.fragment.startActivity(intent)
    }


}

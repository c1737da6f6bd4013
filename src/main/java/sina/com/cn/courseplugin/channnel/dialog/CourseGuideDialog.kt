/*
 * Shows a guide dialog with a cover image. Tapping the image reports an event, sets
 * "channel_subscribe" to true in PreferenceStore, dismisses the dialog and opens the portrait
 * video screen. The close button and a tap on the background only set that flag and dismiss. Its
 * layout comes from getLayoutId and its click handlers are attached in setViewListener.
 */
package sina.com.cn.courseplugin.channnel.dialog

import android.content.Intent
import android.os.Bundle

import com.bumptech.glide.Glide
import com.reporter.DefaultReportEvent
import com.reporter.ReportManager

import kotlinx.android.synthetic.main.lcs_course_fragment_course_guide.*

import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.channnel.PreferenceStore
import sina.com.cn.courseplugin.channnel.ui.activity.PortraitVideoActivity
import sina.com.cn.courseplugin.channnel.view.PopImageViewTarget

class CourseGuideDialog : BaseDialogFragment() {

    private val tag = "CourseGuideDialog"

    override fun getLayoutId(): Int {
        return R.layout.lcs_course_fragment_course_guide
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            CourseGuideDialog().apply {
                arguments = Bundle().apply {
                    putString("image", param1)
                    putString("video_url", param2)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { }
    }

    override fun onResume() {
        super.onResume()
        // The cover is loaded into mCourseGuide through PopImageViewTarget on every resume. The
        // load is skipped while the fragment has no context.
        context?.let {
            Glide.with(it).asBitmap().load(R.drawable.lcs_course_guide_cover).into(PopImageViewTarget(mCourseGuide))
        }
    }

    override fun initData() {

    }

    override fun setViewListener() {
        mCloseDialog.setOnClickListener {
            closeDialog()
        }
        mCourseGuide.setOnClickListener {
            val reportEvent = DefaultReportEvent()
            reportEvent.setEventName("学炒股_首次引导_弹窗")
            ReportManager.report(reportEvent)
            // Every way out of the dialog writes this same flag, whether the user taps the image,
            // the close button or the background.
            PreferenceStore.put("channel_subscribe", true)
            dismiss()
            startActivity(Intent(context, PortraitVideoActivity::class.java))
        }

        //点击空白处关闭弹窗
        mLLParent.setOnClickListener {
            closeDialog()
        }


    }

    /**
     * Shared by the close button and the background tap, so both leave the stored flag in the same
     * state.
     */
    private fun closeDialog() {
        PreferenceStore.put("channel_subscribe", true)
        dismiss()
    }
}

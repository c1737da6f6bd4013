/*
 * Click handler for a dialog button: it asks the course service to open phone-number verification
 * with the fragment's context, then dismisses the given dialog.
 */
package sina.com.cn.courseplugin.channnel.ui.fragment

import android.view.View
import com.sina.licaishi.commonuilib.dialog.MaterialDialog
import sina.com.cn.courseplugin.LcsCourseHelper

class BindPhoneDialogClickListener(private val fragment: CourseChannelPreFragment, private val dialog: MaterialDialog): View.OnClickListener {
    override fun onClick(v: View) {
        LcsCourseHelper.getInstance().courseService.turnToVerifyPhoneNumberActivity(fragment.context)
        dialog.dismiss()
    }
}

/*
 * Click handler that only dismisses the dialog it was built with, whichever view is clicked.
 */
package sina.com.cn.courseplugin.channnel.ui.fragment

import android.view.View
import com.sina.licaishi.commonuilib.dialog.MaterialDialog

class DismissDialogClickListener(private val dialog: MaterialDialog): View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}

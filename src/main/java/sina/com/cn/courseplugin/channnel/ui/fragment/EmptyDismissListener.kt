/*
 * Shared dismiss listener that does nothing when a dialog closes.
 */
package sina.com.cn.courseplugin.channnel.ui.fragment

import android.content.DialogInterface

object EmptyDismissListener: DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
    }
}

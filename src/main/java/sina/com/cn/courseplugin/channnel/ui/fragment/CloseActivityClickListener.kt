/*
 * On click, finishes the fragment's host activity, or does nothing when none is attached.
 */
package sina.com.cn.courseplugin.channnel.ui.fragment

import android.view.View

class CloseActivityClickListener(private val fragment: CourseSubscribeFragment): View.OnClickListener {
    override fun onClick(v: View) {
        fragment.activity?.finish()
    }
}

/*
 * Click handler that starts CourseLiveDetailActivity from the fragment with a plain intent
 * carrying no extras, so the detail screen gets no live id from here.
 */
package sina.com.cn.courseplugin.channnel.ui.fragment

import android.content.Intent
import android.view.View
import sina.com.cn.courseplugin.ui.activity.CourseLiveDetailActivity

class CourseLiveDetailClickListener(private val fragment: CourseChannelPreFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.startActivity(
                Intent(
                        fragment.context,
                        CourseLiveDetailActivity::class.java
                )
        )
    }

}

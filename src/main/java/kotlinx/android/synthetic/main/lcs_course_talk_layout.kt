// The views of layout lcs_course_talk_layout that the code reaches by id, as kotlin-android-extensions made them:
// one property per id on the fragment that shows the layout (no plugin for Kotlin 2.x).
package kotlinx.android.synthetic.main.lcs_course_talk_layout

import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import sina.com.cn.courseplugin.R

val Fragment.lcs_course_talk_rl: RelativeLayout get() = requireView().findViewById(R.id.lcs_course_talk_rl)
val Fragment.lcs_course_talk_rv: RecyclerView get() = requireView().findViewById(R.id.lcs_course_talk_rv)

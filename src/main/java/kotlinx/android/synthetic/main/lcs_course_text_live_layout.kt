// The views of layout lcs_course_text_live_layout that the code reaches by id, as kotlin-android-extensions made them:
// one property per id on the fragment that shows the layout (no plugin for Kotlin 2.x).
package kotlinx.android.synthetic.main.lcs_course_text_live_layout

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import sina.com.cn.courseplugin.R

val Fragment.lcs_course_text_live_recyclerview: RecyclerView get() = requireView().findViewById(R.id.lcs_course_text_live_recyclerview)
val Fragment.lcs_course_text_live_tv: TextView get() = requireView().findViewById(R.id.lcs_course_text_live_tv)

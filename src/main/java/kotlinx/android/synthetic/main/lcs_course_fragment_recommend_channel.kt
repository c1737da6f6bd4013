// The views of layout lcs_course_fragment_recommend_channel that the code reaches by id, as kotlin-android-extensions made them:
// one property per id on the fragment that shows the layout (no plugin for Kotlin 2.x).
package kotlinx.android.synthetic.main.lcs_course_fragment_recommend_channel

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import sina.com.cn.courseplugin.R

val Fragment.mRvRecommendCourse: RecyclerView get() = requireView().findViewById(R.id.mRvRecommendCourse)

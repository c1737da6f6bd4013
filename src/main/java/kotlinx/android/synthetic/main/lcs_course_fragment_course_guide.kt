// The views of layout lcs_course_fragment_course_guide that the code reaches by id, as kotlin-android-extensions made them:
// one property per id on the fragment that shows the layout (no plugin for Kotlin 2.x).
package kotlinx.android.synthetic.main.lcs_course_fragment_course_guide

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import sina.com.cn.courseplugin.R

val Fragment.mCloseDialog: ImageView get() = requireView().findViewById(R.id.mCloseDialog)
val Fragment.mCourseGuide: ImageView get() = requireView().findViewById(R.id.mCourseGuide)
val Fragment.mLLParent: LinearLayout get() = requireView().findViewById(R.id.mLLParent)

// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout lcs_fragment_planner_course: each id the code uses, looked up in the
// fragment's view.
package kotlinx.android.synthetic.main.lcs_fragment_planner_course

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.licaishi.R

val Fragment.refresh_layout: SmartRefreshLayout get() = requireView().findViewById(R.id.refresh_layout)
val Fragment.rv_course: RecyclerView get() = requireView().findViewById(R.id.rv_course)

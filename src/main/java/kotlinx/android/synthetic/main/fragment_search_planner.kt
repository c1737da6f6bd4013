// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout fragment_search_planner: each id the code uses, looked up in the
// fragment's view. As the plugin's accessors did, they give null while the fragment has no view
// (a search answer can come after it is gone), which the callers test with ?.
package kotlinx.android.synthetic.main.fragment_search_planner

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.licaishi.R
import com.sina.licaishi.commonuilib.view.ProgressLayout

@Suppress("UNCHECKED_CAST")
private fun <T> orNull(view: Any?): T = view as T

val Fragment.progress_layout: ProgressLayout get() = orNull(view?.findViewById(R.id.progress_layout))
val Fragment.srl_planner: SmartRefreshLayout get() = orNull(view?.findViewById(R.id.srl_planner))
val Fragment.rv_planner: RecyclerView get() = orNull(view?.findViewById(R.id.rv_planner))
val Fragment.tv_empty_result: TextView get() = orNull(view?.findViewById(R.id.tv_empty_result))

// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout fragment_live_program: each id the code uses, looked up in the
// fragment's view. As the plugin's accessors did, they give null while the fragment has no view,
// which the callers test with ?.
package kotlinx.android.synthetic.main.fragment_live_program

import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.licaishi.R
import com.sina.licaishi.commonuilib.view.ProgressLayout

@Suppress("UNCHECKED_CAST")
private fun <T> orNull(view: Any?): T = view as T

val Fragment.mRefreshLayout: SmartRefreshLayout get() = orNull(view?.findViewById(R.id.mRefreshLayout))
val Fragment.mProgressLayout: ProgressLayout get() = orNull(view?.findViewById(R.id.mProgressLayout))
val Fragment.mExpandableListView: ExpandableListView get() = orNull(view?.findViewById(R.id.mExpandableListView))

// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout portrait_fragment_task (landscape_fragment_task has the same ids):
// each id the code uses, looked up in the fragment's view. As the plugin's accessors did, they
// give null while the fragment has no view, which the callers test where it can happen.
package kotlinx.android.synthetic.main.portrait_fragment_task

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.sina.licaishi.R

@Suppress("UNCHECKED_CAST")
private fun <T> orNull(view: Any?): T = view as T

val Fragment.tabLayout: LinearLayout get() = orNull(view?.findViewById(R.id.tabLayout))
val Fragment.taskRv: RecyclerView get() = orNull(view?.findViewById(R.id.taskRv))

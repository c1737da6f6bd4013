// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout lcs_quotation_single_stock_recyclerview: each id the code uses,
// looked up in the fragment's view; null while the fragment has none, as the plugin's were.
package kotlinx.android.synthetic.main.lcs_quotation_single_stock_recyclerview

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.sina.lcs.quotation.R
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout
import com.sina.licaishi.commonuilib.view.ProgressLayout

@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.recycler_view: RecyclerView
    get() = find(R.id.recycler_view)

val Fragment.smartRefreshLayout: LcsRefreshLayout
    get() = find(R.id.smartRefreshLayout)

val Fragment.progress_layout: ProgressLayout
    get() = find(R.id.progress_layout)

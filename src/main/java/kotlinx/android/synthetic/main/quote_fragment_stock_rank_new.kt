// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout quote_fragment_stock_rank_new: each id the code uses, looked up in the fragment's view.
package kotlinx.android.synthetic.main.quote_fragment_stock_rank_new

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.widget.ProgressLayout
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout

val Fragment.progress_layout: ProgressLayout
    get() = requireView().findViewById(R.id.progress_layout)

val Fragment.smartRefreshLayout: LcsRefreshLayout
    get() = requireView().findViewById(R.id.smartRefreshLayout)

val Fragment.recycler_view: RecyclerView
    get() = requireView().findViewById(R.id.recycler_view)

val Fragment.tv_price: TextView
    get() = requireView().findViewById(R.id.tv_price)

val Fragment.tv_percent: TextView
    get() = requireView().findViewById(R.id.tv_percent)

val Fragment.tv_rate: TextView
    get() = requireView().findViewById(R.id.tv_rate)

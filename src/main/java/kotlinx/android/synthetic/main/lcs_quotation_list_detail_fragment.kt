// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout lcs_quotation_list_detail_fragment: each id the code uses, looked up in the fragment's view.
package kotlinx.android.synthetic.main.lcs_quotation_list_detail_fragment

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.widget.OpticalStockListHeadWrap
import com.sina.lcs.quotation.widget.ProgressLayout
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout

val Fragment.ic_back: ImageView
    get() = requireView().findViewById(R.id.ic_back)

val Fragment.ic_search: ImageView
    get() = requireView().findViewById(R.id.ic_search)

val Fragment.lcs_title: TextView
    get() = requireView().findViewById(R.id.lcs_title)

val Fragment.oshw: OpticalStockListHeadWrap
    get() = requireView().findViewById(R.id.oshw)

val Fragment.progress_widget: ProgressLayout
    get() = requireView().findViewById(R.id.progress_widget)

val Fragment.rc: RecyclerView
    get() = requireView().findViewById(R.id.rc)

val Fragment.refreshLayout: LcsRefreshLayout
    get() = requireView().findViewById(R.id.refreshLayout)

// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout mock_trade_fragment_entrust: each id the code uses, looked up in the fragment's view.
package kotlinx.android.synthetic.main.mock_trade_fragment_entrust

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout
import com.sina.licaishi.commonuilib.view.ProgressLayout
import com.sina.licaishi.mock_trade.R

val Fragment.recycler: RecyclerView
    get() = requireView().findViewById(R.id.recycler)

val Fragment.progress_layout: ProgressLayout
    get() = requireView().findViewById(R.id.progress_layout)

val Fragment.refresh_layout: LcsRefreshLayout
    get() = requireView().findViewById(R.id.refresh_layout)

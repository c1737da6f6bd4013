// The views of layout lcs_integral_fragment_exchange_list that the code reaches by id, as kotlin-android-extensions made them:
// one property per id on the fragment that shows the layout (no plugin for Kotlin 2.x).
package kotlinx.android.synthetic.main.lcs_integral_fragment_exchange_list

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.lcs.lcs_integral_store.R

val Fragment.linea_empty: LinearLayout get() = requireView().findViewById(R.id.linea_empty)
val Fragment.rich_recyclerview_list: RecyclerView get() = requireView().findViewById(R.id.rich_recyclerview_list)
val Fragment.smart_exchange: SmartRefreshLayout get() = requireView().findViewById(R.id.smart_exchange)

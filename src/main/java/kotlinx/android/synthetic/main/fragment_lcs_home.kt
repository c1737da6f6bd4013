// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout fragment_lcs_home: each id the code uses, looked up in the fragment.
package kotlinx.android.synthetic.main.fragment_lcs_home

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.licaishi_discover.R

val Fragment.refresh_layout: SmartRefreshLayout get() = requireView().findViewById(R.id.refresh_layout)
val Fragment.recycler_view: RecyclerView get() = requireView().findViewById(R.id.recycler_view)
val Fragment.ll_empty: LinearLayout get() = requireView().findViewById(R.id.ll_empty)
val Fragment.empty_image: ImageView get() = requireView().findViewById(R.id.empty_image)
val Fragment.text_log: TextView get() = requireView().findViewById(R.id.text_log)
val Fragment.text_log1: TextView get() = requireView().findViewById(R.id.text_log1)
val Fragment.btn_go_search: Button get() = requireView().findViewById(R.id.btn_go_search)

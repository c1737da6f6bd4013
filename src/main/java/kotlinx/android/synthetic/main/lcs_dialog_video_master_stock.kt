// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout lcs_dialog_video_master_stock: each id the code uses, looked up in the fragment.
package kotlinx.android.synthetic.main.lcs_dialog_video_master_stock

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.sections.view.TouchConstrainLayout

val Fragment.topContainer: TouchConstrainLayout get() = requireView().findViewById(R.id.topContainer)
val Fragment.tvLabelName: TextView get() = requireView().findViewById(R.id.tvLabelName)
val Fragment.close: ImageView get() = requireView().findViewById(R.id.close)
val Fragment.refreshLayout: SmartRefreshLayout get() = requireView().findViewById(R.id.refreshLayout)
val Fragment.rvMasterStock: RecyclerView get() = requireView().findViewById(R.id.rvMasterStock)

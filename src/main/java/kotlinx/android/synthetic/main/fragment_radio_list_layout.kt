// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout fragment_radio_list_layout: each id the code uses, looked up in the fragment's view.
package kotlinx.android.synthetic.main.fragment_radio_list_layout

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout
import com.sina.licaishi_discover.R

val Fragment.rc_list: RecyclerView get() = requireView().findViewById(R.id.rc_list)
val Fragment.tv_calendar: TextView get() = requireView().findViewById(R.id.tv_calendar)
val Fragment.srl_root: LcsRefreshLayout get() = requireView().findViewById(R.id.srl_root)

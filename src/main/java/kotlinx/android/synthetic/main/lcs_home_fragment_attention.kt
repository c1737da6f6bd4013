// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout lcs_home_fragment_attention: each id the code uses, looked up in the fragment.
package kotlinx.android.synthetic.main.lcs_home_fragment_attention

import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.sina.licaishi_discover.R

val Fragment.tv_fragment_title: TextView get() = requireView().findViewById(R.id.tv_fragment_title)
val Fragment.tv_live_num: TextView get() = requireView().findViewById(R.id.tv_live_num)
val Fragment.tv_attention_more: TextView get() = requireView().findViewById(R.id.tv_attention_more)
val Fragment.rl_list_block: RelativeLayout get() = requireView().findViewById(R.id.rl_list_block)
val Fragment.rv_attention_list: RecyclerView get() = requireView().findViewById(R.id.rv_attention_list)
val Fragment.ll_no_live_attion_block: LinearLayout get() = requireView().findViewById(R.id.ll_no_live_attion_block)
val Fragment.tv_no_live_head: TextView get() = requireView().findViewById(R.id.tv_no_live_head)
val Fragment.tv_planner_name: TextView get() = requireView().findViewById(R.id.tv_planner_name)
val Fragment.tv_no_live_tail: TextView get() = requireView().findViewById(R.id.tv_no_live_tail)

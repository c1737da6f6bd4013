// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout fragment_news_attention: each id the code uses, looked up in the
// fragment's view. As the plugin's accessors did, they give null while the fragment has no view
// (answers can arrive after it is gone), which the callers test with ?.
package kotlinx.android.synthetic.main.fragment_news_attention

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.lcs.quotation.widget.ProgressLayout
import com.sina.licaishi_discover.R

@Suppress("UNCHECKED_CAST")
private fun <T> orNull(view: Any?): T = view as T

val Fragment.pl_layout: ProgressLayout get() = orNull(view?.findViewById(R.id.pl_layout))
val Fragment.srl_att: SmartRefreshLayout get() = orNull(view?.findViewById(R.id.srl_att))
val Fragment.srl_att_null: SmartRefreshLayout get() = orNull(view?.findViewById(R.id.srl_att_null))
val Fragment.rv_att: RecyclerView get() = orNull(view?.findViewById(R.id.rv_att))
val Fragment.rv_att_null: RecyclerView get() = orNull(view?.findViewById(R.id.rv_att_null))

// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout fragment_news_special: each id the code uses, looked up in the
// fragment's view. As the plugin's accessors did, they give null while the fragment has no view
// (the page hint can come before it), which the callers test with ?.
package kotlinx.android.synthetic.main.fragment_news_special

import androidx.fragment.app.Fragment
import com.flyco.tablayout.SlidingTabLayout
import com.sina.lcs.quotation.widget.ProgressLayout
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.sections.view.NoScrollViewPager

@Suppress("UNCHECKED_CAST")
private fun <T> orNull(view: Any?): T = view as T

val Fragment.progress_layout: ProgressLayout get() = orNull(view?.findViewById(R.id.progress_layout))
val Fragment.tab_layout: SlidingTabLayout get() = orNull(view?.findViewById(R.id.tab_layout))
val Fragment.view_pager: NoScrollViewPager get() = orNull(view?.findViewById(R.id.view_pager))

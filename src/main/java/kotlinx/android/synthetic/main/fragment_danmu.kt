// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout fragment_danmu: each id the code uses, looked up in the fragment's
// view. As the plugin's accessors did, they give null while the fragment has no view, which the
// callers test with ?. where it can happen.
package kotlinx.android.synthetic.main.fragment_danmu

import androidx.fragment.app.Fragment
import com.sina.licaishi.R
import master.flame.danmaku.ui.widget.DanmakuView

@Suppress("UNCHECKED_CAST")
private fun <T> orNull(view: Any?): T = view as T

val Fragment.danmuView: DanmakuView get() = orNull(view?.findViewById(R.id.danmuView))

// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout dialog_frgm_push_oppo: each id the code uses, looked up in the fragment.
package kotlinx.android.synthetic.main.dialog_frgm_push_oppo

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sina.licaishi.R

val Fragment.tv_close: TextView get() = requireView().findViewById(R.id.tv_close)
val Fragment.btn_enable: TextView get() = requireView().findViewById(R.id.btn_enable)
val Fragment.tv_not_remind: TextView get() = requireView().findViewById(R.id.tv_not_remind)
val Fragment.btn_has_enabled: TextView get() = requireView().findViewById(R.id.btn_has_enabled)
val Fragment.view_space: View get() = requireView().findViewById(R.id.view_space)

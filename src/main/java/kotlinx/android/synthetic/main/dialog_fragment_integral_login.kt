// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout dialog_fragment_integral_login: each id the code uses, looked up in the fragment.
package kotlinx.android.synthetic.main.dialog_fragment_integral_login

import android.widget.TextView
import android.widget.ViewFlipper
import androidx.fragment.app.Fragment
import com.sina.licaishi.R

val Fragment.tv_close: TextView get() = requireView().findViewById(R.id.tv_close)
val Fragment.btn_login: TextView get() = requireView().findViewById(R.id.btn_login)
val Fragment.view_flipper: ViewFlipper get() = requireView().findViewById(R.id.view_flipper)

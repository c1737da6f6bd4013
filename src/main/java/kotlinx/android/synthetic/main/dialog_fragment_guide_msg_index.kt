// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout dialog_fragment_guide_msg_index: each id the code uses, looked up in the fragment.
package kotlinx.android.synthetic.main.dialog_fragment_guide_msg_index

import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.sina.licaishi.R

val Fragment.rl_guide: RelativeLayout get() = requireView().findViewById(R.id.rl_guide)
val Fragment.iv_guide: ImageView get() = requireView().findViewById(R.id.iv_guide)

// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout dialog_login_privacy: each id the code uses, looked up in the fragment.
package kotlinx.android.synthetic.main.dialog_login_privacy

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sina.licaishi_discover.R

val Fragment.mTvContent2: TextView get() = requireView().findViewById(R.id.mTvContent2)
val Fragment.mTvContent3: TextView get() = requireView().findViewById(R.id.mTvContent3)
val Fragment.mTvContent4: TextView get() = requireView().findViewById(R.id.mTvContent4)
val Fragment.mTvContent5: TextView get() = requireView().findViewById(R.id.mTvContent5)
val Fragment.mBtnCancel: TextView get() = requireView().findViewById(R.id.mBtnCancel)
val Fragment.mBtnConfirm: TextView get() = requireView().findViewById(R.id.mBtnConfirm)

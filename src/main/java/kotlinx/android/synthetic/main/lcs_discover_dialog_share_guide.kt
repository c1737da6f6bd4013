// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout lcs_discover_dialog_share_guide: each id the code uses, looked up in the fragment.
package kotlinx.android.synthetic.main.lcs_discover_dialog_share_guide

import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.android.uilib.view.CircleImageView
import com.sina.licaishi_discover.R

val Fragment.mCircleImageView: CircleImageView get() = requireView().findViewById(R.id.mCircleImageView)
val Fragment.mShareClose: FrameLayout get() = requireView().findViewById(R.id.mShareClose)
val Fragment.mAnimationView: LottieAnimationView get() = requireView().findViewById(R.id.mAnimationView)
val Fragment.mTouchArea: RelativeLayout get() = requireView().findViewById(R.id.mTouchArea)

// The views of layout lcs_integral_fragment_card_sign that the code reaches by id, as kotlin-android-extensions made them:
// one property per id on the fragment that shows the layout (no plugin for Kotlin 2.x).
package kotlinx.android.synthetic.main.lcs_integral_fragment_card_sign

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.sina.lcs.lcs_integral_store.R

val Fragment.mImageAvatar: ImageView get() = requireView().findViewById(R.id.mImageAvatar)
val Fragment.mIvRedPacket: ImageView get() = requireView().findViewById(R.id.mIvRedPacket)
val Fragment.mMyScore: TextView get() = requireView().findViewById(R.id.mMyScore)
val Fragment.mMyScoreTitle: TextView get() = requireView().findViewById(R.id.mMyScoreTitle)
val Fragment.mNOSignedInView: ImageView get() = requireView().findViewById(R.id.mNOSignedInView)
val Fragment.mRvCardSign: RecyclerView get() = requireView().findViewById(R.id.mRvCardSign)
val Fragment.mTvSignDays: TextView get() = requireView().findViewById(R.id.mTvSignDays)
val Fragment.mUserScore: LinearLayout get() = requireView().findViewById(R.id.mUserScore)

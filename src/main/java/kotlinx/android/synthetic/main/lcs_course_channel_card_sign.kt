// The views of layout lcs_course_channel_card_sign that the code reaches by id, as kotlin-android-extensions made them:
// one property per id on the fragment that shows the layout (no plugin for Kotlin 2.x).
package kotlinx.android.synthetic.main.lcs_course_channel_card_sign

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import sina.com.cn.courseplugin.R

val Fragment.mFlCardSign: FrameLayout get() = requireView().findViewById(R.id.mFlCardSign)
val Fragment.mFlCardSign_already: FrameLayout get() = requireView().findViewById(R.id.mFlCardSign_already)
val Fragment.mRvCardSign: RecyclerView get() = requireView().findViewById(R.id.mRvCardSign)
val Fragment.mSignLine: View get() = requireView().findViewById(R.id.mSignLine)
val Fragment.mTvScore: TextView get() = requireView().findViewById(R.id.mTvScore)
val Fragment.mTvScoreLine: TextView get() = requireView().findViewById(R.id.mTvScoreLine)
val Fragment.mTvSignDays: TextView get() = requireView().findViewById(R.id.mTvSignDays)
val Fragment.sign_divide: TextView get() = requireView().findViewById(R.id.sign_divide)
val Fragment.iv_close: ImageView get() = requireView().findViewById(R.id.iv_close)
val Fragment.iv_open: ImageView get() = requireView().findViewById(R.id.iv_open)

// The views of layout lcs_mine_fragment that the code reaches by id, as kotlin-android-extensions made them:
// one property per id on the fragment that shows the layout (no plugin for Kotlin 2.x).
package kotlinx.android.synthetic.main.lcs_mine_fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout
import com.sina.licaishi.commonuilib.view.ProgressLayout
import com.sina.licaishi_discover.R

/**
 * The mine page fragment reaches its views through these accessors, each a
 * requireView().findViewById call. requireView throws IllegalStateException while the fragment has
 * no view, so reads only work from onViewCreated until onDestroyView. Each read searches the tree
 * again and returns the view that is attached at that moment. The declared type is the cast
 * target, and a mismatch throws ClassCastException.
 */
val Fragment.mProgressLayout: ProgressLayout get() = requireView().findViewById(R.id.mProgressLayout)
val Fragment.mRefreshLayout: LcsRefreshLayout get() = requireView().findViewById(R.id.mRefreshLayout)
val Fragment.scroll_view: NestedScrollView get() = requireView().findViewById(R.id.scroll_view)
val Fragment.lcs_course_top_header_bg: View get() = requireView().findViewById(R.id.lcs_course_top_header_bg)
val Fragment.tv_divider: View get() = requireView().findViewById(R.id.tv_divider)
val Fragment.mImageAvatar: ImageView get() = requireView().findViewById(R.id.mImageAvatar)
val Fragment.mIvLevel: ImageView get() = requireView().findViewById(R.id.mIvLevel)
val Fragment.mUsername: TextView get() = requireView().findViewById(R.id.mUsername)
/**
 * The login, unlogin, sign-in and entry views are typed plain View, so callers can use only View
 * members on them, such as visibility and click listeners, unless they cast.
 */
val Fragment.mLoginView: View get() = requireView().findViewById(R.id.mLoginView)
val Fragment.mUnLoginView: View get() = requireView().findViewById(R.id.mUnLoginView)
val Fragment.mNOSignedRedPacket: View get() = requireView().findViewById(R.id.mNOSignedRedPacket)
val Fragment.mNOSignedInView: View get() = requireView().findViewById(R.id.mNOSignedInView)
val Fragment.mSignedInView: View get() = requireView().findViewById(R.id.mSignedInView)
val Fragment.mTradeEntry: View get() = requireView().findViewById(R.id.mTradeEntry)
val Fragment.mGuessEntry: View get() = requireView().findViewById(R.id.mGuessEntry)
/**
 * The iv_ prefix does not give the type here: iv_trade_text and iv_guess_text are read as
 * TextView.
 */
val Fragment.iv_trade_icon: ImageView get() = requireView().findViewById(R.id.iv_trade_icon)
val Fragment.iv_trade_text: TextView get() = requireView().findViewById(R.id.iv_trade_text)
val Fragment.iv_guess_icon: ImageView get() = requireView().findViewById(R.id.iv_guess_icon)
val Fragment.iv_guess_text: TextView get() = requireView().findViewById(R.id.iv_guess_text)
val Fragment.mTvProfitTxt: TextView get() = requireView().findViewById(R.id.mTvProfitTxt)
val Fragment.mTvTodayProfit: TextView get() = requireView().findViewById(R.id.mTvTodayProfit)
val Fragment.mTvGuessResult: TextView get() = requireView().findViewById(R.id.mTvGuessResult)
val Fragment.mTvGuessProfit: TextView get() = requireView().findViewById(R.id.mTvGuessProfit)

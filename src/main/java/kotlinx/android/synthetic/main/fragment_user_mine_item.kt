// The views of layout fragment_user_mine_item that the code reaches by id, as kotlin-android-extensions made them:
// one property per id on the fragment that shows the layout (no plugin for Kotlin 2.x).
package kotlinx.android.synthetic.main.fragment_user_mine_item

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.sina.licaishi_discover.R

val Fragment.quickInputViewPager: ViewPager get() = requireView().findViewById(R.id.quickInputViewPager)
val Fragment.mMineWallet: View get() = requireView().findViewById(R.id.mMineWallet)
val Fragment.tv_balance: TextView get() = requireView().findViewById(R.id.tv_balance)
val Fragment.mMineMsg: View get() = requireView().findViewById(R.id.mMineMsg)
val Fragment.tv_unread_item: TextView get() = requireView().findViewById(R.id.tv_unread_item)
val Fragment.mMineFollow: View get() = requireView().findViewById(R.id.mMineFollow)
val Fragment.mMineOpen: View get() = requireView().findViewById(R.id.mMineOpen)
val Fragment.mMineCourse: View get() = requireView().findViewById(R.id.mMineCourse)
val Fragment.mMineView: View get() = requireView().findViewById(R.id.mMineView)
val Fragment.mMineWechat: View get() = requireView().findViewById(R.id.mMineWechat)
val Fragment.mMineAdvice: View get() = requireView().findViewById(R.id.mMineAdvice)
val Fragment.mMineSetting: View get() = requireView().findViewById(R.id.mMineSetting)
val Fragment.mMineWelfare: View get() = requireView().findViewById(R.id.mMineWelfare)
val Fragment.mMineRules: View get() = requireView().findViewById(R.id.mMineRules)
val Fragment.rl_hotline: View get() = requireView().findViewById(R.id.rl_hotline)

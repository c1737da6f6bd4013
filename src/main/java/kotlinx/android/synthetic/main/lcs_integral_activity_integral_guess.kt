// The views of layout lcs_integral_activity_integral_guess that the code reaches by id, as kotlin-android-extensions made them:
// one property per id on the activity that shows the layout (no plugin for Kotlin 2.x).
package kotlinx.android.synthetic.main.lcs_integral_activity_integral_guess

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.lcs.lcs_integral_store.R
import com.sina.lcs.lcs_integral_store.view.KeyboardLayout
import com.sina.lcs.lcs_integral_store.view.LadderProgressView
import com.sina.lcs.lcs_integral_store.view.NullMenuEditText
import com.sina.lcs.lcs_integral_store.view.VerticalScrollTextView

/**
 * The integral guess screen reaches its views through these typed accessors, each a call to
 * Activity.findViewById. That call searches the window's content, so a read returns this layout's
 * view only after setContentView has installed lcs_integral_activity_integral_guess. Nothing is
 * cached, so each read repeats the search, and a loop or frequent callback that reads one property
 * many times can hold it in a local. The declared type is the cast target: if the layout puts a
 * view of another class under that id, the read throws ClassCastException.
 */
val Activity.btn_guess_down: Button get() = findViewById(R.id.btn_guess_down)
val Activity.btn_guess_up: Button get() = findViewById(R.id.btn_guess_up)
/**
 * btn_refresh is typed TextView, so callers get only TextView members. The cast still succeeds if
 * the layout holds a Button here, because Button extends TextView.
 */
val Activity.btn_refresh: TextView get() = findViewById(R.id.btn_refresh)
val Activity.civ_genius: ImageView get() = findViewById(R.id.civ_genius)
val Activity.cl_header_gift: ConstraintLayout get() = findViewById(R.id.cl_header_gift)
val Activity.integral_scrolltextview: VerticalScrollTextView get() = findViewById(R.id.integral_scrolltextview)
val Activity.iv_gift_box: ImageView get() = findViewById(R.id.iv_gift_box)
val Activity.iv_integral_plus: ImageView get() = findViewById(R.id.iv_integral_plus)
val Activity.iv_integral_sub: ImageView get() = findViewById(R.id.iv_integral_sub)
val Activity.iv_rich_back: ImageView get() = findViewById(R.id.iv_rich_back)
val Activity.keyboardLayout: KeyboardLayout get() = findViewById(R.id.keyboardLayout)
val Activity.lcs_integral_smartrefreshlayout: SmartRefreshLayout get() = findViewById(R.id.lcs_integral_smartrefreshlayout)
val Activity.ll_already_guess: LinearLayout get() = findViewById(R.id.ll_already_guess)
/**
 * ll_config_banner and ll_guess_percent are read as ConstraintLayout. The declared type, not the
 * ll_ prefix, sets the cast, so if the layout changes their container class, these types have to
 * change with it.
 */
val Activity.ll_config_banner: ConstraintLayout get() = findViewById(R.id.ll_config_banner)
val Activity.ll_guess_percent: ConstraintLayout get() = findViewById(R.id.ll_guess_percent)
val Activity.ll_not_guess: LinearLayout get() = findViewById(R.id.ll_not_guess)
val Activity.ll_shz_banner: LinearLayout get() = findViewById(R.id.ll_shz_banner)
/**
 * Both ladder bars use LadderProgressView from this module's view package, while rich_progress
 * below is a platform ProgressBar, so the two kinds expose different APIs.
 */
val Activity.lv_down_progress: LadderProgressView get() = findViewById(R.id.lv_down_progress)
val Activity.lv_up_progress: LadderProgressView get() = findViewById(R.id.lv_up_progress)
val Activity.nestedScrollView: NestedScrollView get() = findViewById(R.id.nestedScrollView)
val Activity.richStatusLayout: LinearLayout get() = findViewById(R.id.richStatusLayout)
val Activity.rich_progress: ProgressBar get() = findViewById(R.id.rich_progress)
val Activity.rl_to_login: RelativeLayout get() = findViewById(R.id.rl_to_login)
val Activity.tv_bottom: TextView get() = findViewById(R.id.tv_bottom)
val Activity.tv_config_sub_title: TextView get() = findViewById(R.id.tv_config_sub_title)
val Activity.tv_config_title: TextView get() = findViewById(R.id.tv_config_title)
val Activity.tv_cur_integral: TextView get() = findViewById(R.id.tv_cur_integral)
val Activity.tv_down_num: TextView get() = findViewById(R.id.tv_down_num)
val Activity.tv_genius_name: TextView get() = findViewById(R.id.tv_genius_name)
val Activity.tv_integral_desc: TextView get() = findViewById(R.id.tv_integral_desc)
val Activity.tv_integral_detail: TextView get() = findViewById(R.id.tv_integral_detail)
/**
 * tv_integral_num is read as NullMenuEditText, not as a plain TextView, despite its tv_ prefix. A
 * change to this view's class in the layout has to be matched here, or the read throws.
 */
val Activity.tv_integral_num: NullMenuEditText get() = findViewById(R.id.tv_integral_num)
val Activity.tv_integral_range: TextView get() = findViewById(R.id.tv_integral_range)
val Activity.tv_integral_rule: TextView get() = findViewById(R.id.tv_integral_rule)
val Activity.tv_latest_gift: TextView get() = findViewById(R.id.tv_latest_gift)
val Activity.tv_look_gift: TextView get() = findViewById(R.id.tv_look_gift)
val Activity.tv_max_integral: TextView get() = findViewById(R.id.tv_max_integral)
val Activity.tv_prediction_title: TextView get() = findViewById(R.id.tv_prediction_title)
val Activity.tv_progress_percentage: TextView get() = findViewById(R.id.tv_progress_percentage)
val Activity.tv_sh_title: TextView get() = findViewById(R.id.tv_sh_title)
val Activity.tv_stop_date: TextView get() = findViewById(R.id.tv_stop_date)
val Activity.tv_success_percent: TextView get() = findViewById(R.id.tv_success_percent)
val Activity.tv_sz_index: TextView get() = findViewById(R.id.tv_sz_index)
val Activity.tv_sz_range: TextView get() = findViewById(R.id.tv_sz_range)
/**
 * Each property name equals its R.id field name, so renaming an id in the layout means renaming
 * the property here and every caller.
 */
val Activity.tv_up_num: TextView get() = findViewById(R.id.tv_up_num)

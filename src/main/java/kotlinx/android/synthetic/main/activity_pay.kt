// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout activity_pay: each id the code uses, looked up in the activity.
package kotlinx.android.synthetic.main.activity_pay

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.sina.licaishi.R

/**
 * Every property in this file calls findViewById on each read and keeps nothing. The activity's
 * content view must already be set, and reading the same property many times repeats the search of
 * the view tree.
 */
val Activity.noticeTxt: TextView get() = findViewById(R.id.noticeTxt)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
/**
 * The type a property declares is the type findViewById is asked for. The widget with this id in
 * the layout must be an ImageView or a subclass of it, or reading the property throws
 * ClassCastException.
 */
val Activity.iv_buy_peep: ImageView get() = findViewById(R.id.iv_buy_peep)
val Activity.tv_type: TextView get() = findViewById(R.id.tv_type)
val Activity.tv_price: TextView get() = findViewById(R.id.tv_price)
val Activity.lay_pkg_serve_time: LinearLayout get() = findViewById(R.id.lay_pkg_serve_time)
/**
 * Typed as plain View, so the layout may use any widget for this id, but callers reach only View
 * members such as visibility unless they cast.
 */
val Activity.view_service_time_div: View get() = findViewById(R.id.view_service_time_div)
val Activity.tv_serve_time_title: TextView get() = findViewById(R.id.tv_serve_time_title)
val Activity.tv_serve_time: TextView get() = findViewById(R.id.tv_serve_time)
val Activity.ll_order_info: LinearLayout get() = findViewById(R.id.ll_order_info)
val Activity.tv_order_no: TextView get() = findViewById(R.id.tv_order_no)
val Activity.tv_order_time: TextView get() = findViewById(R.id.tv_order_time)
val Activity.rl_coupon: RelativeLayout get() = findViewById(R.id.rl_coupon)
val Activity.iv_coupon_arrow: ImageView get() = findViewById(R.id.iv_coupon_arrow)
val Activity.tv_coupon_number: TextView get() = findViewById(R.id.tv_coupon_number)
val Activity.ll_pay_type: LinearLayout get() = findViewById(R.id.ll_pay_type)
val Activity.lay_virtual: RelativeLayout get() = findViewById(R.id.lay_virtual)
val Activity.tv_virtual: TextView get() = findViewById(R.id.tv_virtual)
/**
 * Only R.id.checkbox_virtural ties this property to the layout. The property's own name could be
 * changed without touching the XML, but the id spelling must match the resource.
 */
val Activity.checkbox_virtural: CheckBox get() = findViewById(R.id.checkbox_virtural)
val Activity.view_pay_div: View get() = findViewById(R.id.view_pay_div)
val Activity.lay_zfb: RelativeLayout get() = findViewById(R.id.lay_zfb)
val Activity.checkbox_zfb: CheckBox get() = findViewById(R.id.checkbox_zfb)
val Activity.lay_wxpay: RelativeLayout get() = findViewById(R.id.lay_wxpay)
val Activity.checkbox_wxpay: CheckBox get() = findViewById(R.id.checkbox_wxpay)
val Activity.lay_hwpay: RelativeLayout get() = findViewById(R.id.lay_hwpay)
val Activity.checkbox_hwpay: CheckBox get() = findViewById(R.id.checkbox_hwpay)
val Activity.ll_agreement: LinearLayout get() = findViewById(R.id.ll_agreement)
val Activity.cb_check: CheckBox get() = findViewById(R.id.cb_check)
val Activity.lcs_page: TextView get() = findViewById(R.id.lcs_page)
val Activity.lcs_page_course: TextView get() = findViewById(R.id.lcs_page_course)
val Activity.ll_order_countdown: LinearLayout get() = findViewById(R.id.ll_order_countdown)
val Activity.tv_order_countdown: TextView get() = findViewById(R.id.tv_order_countdown)
val Activity.tv_pay_money: TextView get() = findViewById(R.id.tv_pay_money)
/**
 * All ids here resolve through com.sina.licaishi.R, so each one must be an id that R class
 * defines, or the file does not compile.
 */
val Activity.btn_sure: Button get() = findViewById(R.id.btn_sure)

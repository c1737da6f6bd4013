// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout activity_fast_login: each id the code uses, looked up in the activity.
package kotlinx.android.synthetic.main.activity_fast_login

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.sina.licaishi.R

/**
 * Each read walks the activity's view tree again through findViewById and nothing is cached, so
 * code that touches a view often can keep it in a local.
 */
val Activity.iv_toolbar: ImageView get() = findViewById(R.id.iv_toolbar)
val Activity.et_login_phone: EditText get() = findViewById(R.id.et_login_phone)
val Activity.iv_clean_phone: ImageView get() = findViewById(R.id.iv_clean_phone)
/**
 * The declared type must be the layout view's class or a supertype of it; otherwise the cast fails
 * with a ClassCastException when the property is read.
 */
val Activity.ll_login_code: LinearLayout get() = findViewById(R.id.ll_login_code)
val Activity.et_login_code: EditText get() = findViewById(R.id.et_login_code)
val Activity.tv_get_code: TextView get() = findViewById(R.id.tv_get_code)
val Activity.btn_login_action: Button get() = findViewById(R.id.btn_login_action)
val Activity.protocol_tips_text: TextView get() = findViewById(R.id.protocol_tips_text)
/**
 * Lookups only succeed once the activity's content view holds this layout, for example after
 * setContentView with it.
 */
val Activity.protocol_tips: RelativeLayout get() = findViewById(R.id.protocol_tips)
val Activity.v_radio: ImageView get() = findViewById(R.id.v_radio)
val Activity.tv_protocol_login: TextView get() = findViewById(R.id.tv_protocol_login)
val Activity.tv_phone_login: TextView get() = findViewById(R.id.tv_phone_login)
val Activity.tv_weixin_login: TextView get() = findViewById(R.id.tv_weixin_login)

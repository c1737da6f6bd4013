// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout activity_bind: each id the code uses, looked up in the activity.
package kotlinx.android.synthetic.main.activity_bind

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.sina.licaishi.R

val Activity.iv_toolbar: ImageView get() = findViewById(R.id.iv_toolbar)
val Activity.et_phone: EditText get() = findViewById(R.id.et_phone)
val Activity.et_code: EditText get() = findViewById(R.id.et_code)
val Activity.tv_get_captcha_code: TextView get() = findViewById(R.id.tv_get_captcha_code)
val Activity.tv_get_captcha_time: TextView get() = findViewById(R.id.tv_get_captcha_time)
val Activity.btn_bind: Button get() = findViewById(R.id.btn_bind)

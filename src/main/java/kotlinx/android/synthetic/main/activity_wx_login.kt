// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout activity_wx_login: each id the code uses, looked up in the activity.
package kotlinx.android.synthetic.main.activity_wx_login

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.sina.licaishi.R

val Activity.protocol_tips_text: TextView get() = findViewById(R.id.protocol_tips_text)
val Activity.protocol_tips: RelativeLayout get() = findViewById(R.id.protocol_tips)
val Activity.v_radio: ImageView get() = findViewById(R.id.v_radio)
val Activity.tv_protocol_login: TextView get() = findViewById(R.id.tv_protocol_login)
val Activity.tv_protocol_service: TextView get() = findViewById(R.id.tv_protocol_service)
val Activity.tv_protocol_privacy: TextView get() = findViewById(R.id.tv_protocol_privacy)
val Activity.tv_protocol_disclaimer: TextView get() = findViewById(R.id.tv_protocol_disclaimer)

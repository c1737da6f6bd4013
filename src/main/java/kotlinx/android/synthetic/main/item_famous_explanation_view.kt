// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout item_famous_explanation: each id the code uses, looked up in the item view.
package kotlinx.android.synthetic.main.item_famous_explanation.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.android.uilib.view.CircleImageView
import com.sina.licaishi_discover.R

val View.civ_avatar: CircleImageView get() = findViewById(R.id.civ_avatar)
val View.item_view: View get() = findViewById(R.id.item_view)
val View.iv_live_flag: ImageView get() = findViewById(R.id.iv_live_flag)
val View.ll_next: LinearLayout get() = findViewById(R.id.ll_next)
val View.lottietext: LottieAnimationView get() = findViewById(R.id.lottietext)
val View.lottievideo: LottieAnimationView get() = findViewById(R.id.lottievideo)
val View.tv_hot_value: TextView get() = findViewById(R.id.tv_hot_value)
val View.tv_live_comment: TextView get() = findViewById(R.id.tv_live_comment)
val View.tv_name: TextView get() = findViewById(R.id.tv_name)
val View.tv_next: TextView get() = findViewById(R.id.tv_next)
val View.tv_type_title: TextView get() = findViewById(R.id.tv_type_title)

// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout item_wallet_recharge: each id the code uses, looked up in the item view.
package kotlinx.android.synthetic.main.item_wallet_recharge.view

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.sina.licaishi.R

val View.recharge_cover_rl: RelativeLayout get() = findViewById(R.id.recharge_cover_rl)
val View.tv_desc: TextView get() = findViewById(R.id.tv_desc)
val View.tv_spend: TextView get() = findViewById(R.id.tv_spend)
val View.select_arrow: ImageView get() = findViewById(R.id.select_arrow)

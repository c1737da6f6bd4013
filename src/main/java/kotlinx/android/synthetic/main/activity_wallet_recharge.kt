// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout activity_wallet_recharge: each id the code uses, looked up in the
// activity.
package kotlinx.android.synthetic.main.activity_wallet_recharge

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.bgabanner.BGABanner
import com.sina.licaishi.R

val Activity.tv_balance: TextView get() = findViewById(R.id.tv_balance)
val Activity.wallet_question: TextView get() = findViewById(R.id.wallet_question)
val Activity.first_banner: BGABanner get() = findViewById(R.id.first_banner)
val Activity.rv_choices: RecyclerView get() = findViewById(R.id.rv_choices)
val Activity.v_radio: ImageView get() = findViewById(R.id.v_radio)
val Activity.tv_protocol: TextView get() = findViewById(R.id.tv_protocol)
val Activity.tv_charge: Button get() = findViewById(R.id.tv_charge)

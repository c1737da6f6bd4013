// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout lcs_home_item_watching: each id the code uses, looked up in the item view.
package kotlinx.android.synthetic.main.lcs_home_item_watching.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sina.licaishi_discover.R

val View.iv_thumb: ImageView get() = findViewById(R.id.iv_thumb)
val View.tv_title: TextView get() = findViewById(R.id.tv_title)
val View.lcs_home_watch_num_tv: TextView get() = findViewById(R.id.lcs_home_watch_num_tv)
val View.lcs_home_watch_new_cl: LinearLayout get() = findViewById(R.id.lcs_home_watch_new_cl)
val View.lcs_home_watch_num_length: TextView get() = findViewById(R.id.lcs_home_watch_num_length)

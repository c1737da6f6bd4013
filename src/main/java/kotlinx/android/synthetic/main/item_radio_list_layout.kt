// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout item_radio_list_layout: each id the code uses, looked up in a row's view.
package kotlinx.android.synthetic.main.item_radio_list_layout.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sina.licaishi.commonuilib.view.NumberTextView
import com.sina.licaishi_discover.R

val View.tv_calendar: TextView get() = findViewById(R.id.tv_calendar)
val View.tv_axis_top: View get() = findViewById(R.id.tv_axis_top)
val View.tv_time: TextView get() = findViewById(R.id.tv_time)
val View.tv_title: TextView get() = findViewById(R.id.tv_title)
val View.tv_author_name: TextView get() = findViewById(R.id.tv_author_name)
val View.ntv_listener_num: NumberTextView get() = findViewById(R.id.ntv_listener_num)
val View.iv_voice_item: ImageView get() = findViewById(R.id.iv_voice_item)
val View.iv_icon: ImageView get() = findViewById(R.id.iv_icon)

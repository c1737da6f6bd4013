// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout lcs_item_planner_course: each id the code uses, looked up in the item
// view.
package kotlinx.android.synthetic.main.lcs_item_planner_course.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sina.licaishi.R

val View.iv_thumb: ImageView get() = findViewById(R.id.iv_thumb)
val View.tv_free: TextView get() = findViewById(R.id.tv_free)
val View.tv_content: TextView get() = findViewById(R.id.tv_content)
val View.tv_price: TextView get() = findViewById(R.id.tv_price)
val View.tv_count: TextView get() = findViewById(R.id.tv_count)
val View.tv_tag: TextView get() = findViewById(R.id.tv_tag)

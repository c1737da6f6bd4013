// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout item_mine_welfare_layout: each id the code uses, looked up in the item
// view.
package kotlinx.android.synthetic.main.item_mine_welfare_layout.view

import android.view.View
import android.widget.ImageView
import com.sina.licaishi.R

val View.iv_icon: ImageView get() = findViewById(R.id.iv_icon)

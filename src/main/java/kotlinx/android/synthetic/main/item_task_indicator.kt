// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout item_task_indicator: each id the code uses, looked up in a tab's view.
package kotlinx.android.synthetic.main.item_task_indicator.view

import android.view.View
import android.widget.TextView
import com.sina.licaishi.R

val View.tabTitle: TextView get() = findViewById(R.id.tabTitle)

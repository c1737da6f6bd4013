// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout activity_news_tag: each id the code uses, looked up in the activity.
package kotlinx.android.synthetic.main.activity_news_tag

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.licaishi.R
import com.sina.licaishi.commonuilib.view.ProgressLayout

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.news_tag_title: TextView get() = findViewById(R.id.news_tag_title)
val Activity.progress_layout: ProgressLayout get() = findViewById(R.id.progress_layout)
val Activity.refresh_layout: SmartRefreshLayout get() = findViewById(R.id.refresh_layout)
val Activity.recycle_view: RecyclerView get() = findViewById(R.id.recycle_view)

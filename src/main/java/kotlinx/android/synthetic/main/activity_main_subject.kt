// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout activity_main_subject: each id the code uses, looked up in the activity.
package kotlinx.android.synthetic.main.activity_main_subject

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.lcs.quotation.widget.ProgressLayout
import com.sina.licaishi_discover.R

val Activity.progress_layout: ProgressLayout get() = findViewById(R.id.progress_layout)
val Activity.refresh_layout: SmartRefreshLayout get() = findViewById(R.id.refresh_layout)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.recycler_view: RecyclerView get() = findViewById(R.id.recycler_view)

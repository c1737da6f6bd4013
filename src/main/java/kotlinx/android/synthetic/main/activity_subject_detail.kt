// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout activity_subject_detail: each id the code uses, looked up in the
// activity.
package kotlinx.android.synthetic.main.activity_subject_detail

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.lcs.quotation.widget.ProgressLayout
import com.sina.licaishi_discover.R

/**
 * These properties extend Activity and look each id up on every read. tv_title has the same name
 * as the accessor in the activity_pay package, so which one a caller gets depends only on its
 * import.
 */
val Activity.recycler_view_shares: RecyclerView get() = findViewById(R.id.recycler_view_shares)
val Activity.recycler_view_content: RecyclerView get() = findViewById(R.id.recycler_view_content)
/**
 * ProgressLayout here is the com.sina.lcs.quotation.widget class, while R comes from
 * com.sina.licaishi_discover. The view with id progress_layout in the layout must be of that class
 * or a subclass of it.
 */
val Activity.progress_layout: ProgressLayout get() = findViewById(R.id.progress_layout)
val Activity.refresh_layout: SmartRefreshLayout get() = findViewById(R.id.refresh_layout)
val Activity.tab_layout: TabLayout get() = findViewById(R.id.tab_layout)
val Activity.app_bar_layout: AppBarLayout get() = findViewById(R.id.app_bar_layout)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.tv_content: TextView get() = findViewById(R.id.tv_content)
val Activity.iv_rounded: ImageView get() = findViewById(R.id.iv_rounded)
val Activity.iv_play: ImageView get() = findViewById(R.id.iv_play)
val Activity.fl_container: FrameLayout get() = findViewById(R.id.fl_container)

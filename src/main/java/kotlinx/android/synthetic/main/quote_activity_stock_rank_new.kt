// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout quote_activity_stock_rank_new: each id the code uses, looked up in the activity.
package kotlinx.android.synthetic.main.quote_activity_stock_rank_new

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.sina.lcs.baseui.dx_recyclerview.FcRecycleView
import com.sina.lcs.quotation.R
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout
import com.sina.lcs.quotation.widget.ProgressLayout

val Activity.progress_widget: ProgressLayout
    get() = findViewById(R.id.progress_widget)

val Activity.common_toolbar: Toolbar?
    get() = findViewById(R.id.common_toolbar)

val Activity.common_toolbar_title: TextView?
    get() = findViewById(R.id.common_toolbar_title)

val Activity.recycler_view: FcRecycleView
    get() = findViewById(R.id.recycler_view)

val Activity.swipe_container_view: LcsRefreshLayout
    get() = findViewById(R.id.swipe_container_view)

val Activity.tv_price: TextView
    get() = findViewById(R.id.tv_price)

val Activity.tv_percent: TextView
    get() = findViewById(R.id.tv_percent)

val Activity.tv_rate: TextView
    get() = findViewById(R.id.tv_rate)

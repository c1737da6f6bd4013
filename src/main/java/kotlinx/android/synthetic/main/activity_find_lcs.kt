// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout activity_find_lcs: each id the code uses, looked up in the activity.
package kotlinx.android.synthetic.main.activity_find_lcs

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout
import com.sina.licaishi.commonuilib.view.ProgressLayout
import com.sina.licaishi_discover.R

val Activity.mProgressLayout: ProgressLayout get() = findViewById(R.id.mProgressLayout)
val Activity.mRefreshLayout: LcsRefreshLayout get() = findViewById(R.id.mRefreshLayout)
val Activity.mRecyclerView: RecyclerView get() = findViewById(R.id.mRecyclerView)
val Activity.ivBack: View get() = findViewById(R.id.ivBack)
val Activity.tvMyFollow: View get() = findViewById(R.id.tvMyFollow)

// The views of layout lcs_course_activity_discussion_area that the code reaches by id, as kotlin-android-extensions made them:
// one property per id on the activity that shows the layout (no plugin for Kotlin 2.x).
package kotlinx.android.synthetic.main.lcs_course_activity_discussion_area

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.licaishi.commonuilib.view.ProgressLayout
import sina.com.cn.courseplugin.R

val Activity.mDivider: View get() = findViewById(R.id.mDivider)
val Activity.mHotLayout: LinearLayout get() = findViewById(R.id.mHotLayout)
val Activity.mIvBack: ImageView get() = findViewById(R.id.mIvBack)
val Activity.mProgressLayout: ProgressLayout get() = findViewById(R.id.mProgressLayout)
val Activity.mRecentLayout: LinearLayout get() = findViewById(R.id.mRecentLayout)
val Activity.mRefreshLayout: SmartRefreshLayout get() = findViewById(R.id.mRefreshLayout)

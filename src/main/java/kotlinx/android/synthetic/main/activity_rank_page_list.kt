// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout activity_rank_page_list: each id the code uses, looked up in the activity.
package kotlinx.android.synthetic.main.activity_rank_page_list

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.sina.lcs.quotation.R

val Activity.common_toolbar: Toolbar
    get() = findViewById(R.id.common_toolbar)

val Activity.common_toolbar_title: TextView
    get() = findViewById(R.id.common_toolbar_title)

val Activity.common_toolbar_right_action_container: FrameLayout
    get() = findViewById(R.id.common_toolbar_right_action_container)

val Activity.rank_container: FrameLayout
    get() = findViewById(R.id.rank_container)

// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout lcs_home_strategy_list: each id the code uses, looked up in the activity.
package kotlinx.android.synthetic.main.lcs_home_strategy_list

import android.app.Activity
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.sina.licaishi.commonuilib.view.ProgressLayout
import com.sina.licaishi_discover.R

val Activity.rc_list: RecyclerView get() = findViewById(R.id.rc_list)
val Activity.progress_layout: ProgressLayout get() = findViewById(R.id.progress_layout)
val Activity.iv_black: ImageView get() = findViewById(R.id.iv_black)

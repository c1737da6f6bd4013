// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout activity_preview: each id the code uses, looked up in the activity.
package kotlinx.android.synthetic.main.activity_preview

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.sina.licaishi.R

val Activity.iv_preview_activity: ImageView get() = findViewById(R.id.iv_preview_activity)
val Activity.ll_bottomBg_preview_activity: LinearLayout get() = findViewById(R.id.ll_bottomBg_preview_activity)
val Activity.rl_liveBg_preview_activity: RelativeLayout get() = findViewById(R.id.rl_liveBg_preview_activity)

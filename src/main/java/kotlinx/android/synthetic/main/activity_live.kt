// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout activity_live: each id the code uses, looked up in the activity.
package kotlinx.android.synthetic.main.activity_live

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sina.licaishi.R
import com.sina.licaishi.ui.activity.live.widget.DraggableSurfaceLayout

val Activity.drawerLayout: DraggableSurfaceLayout get() = findViewById(R.id.drawerLayout)
val Activity.noPermissionLayout: LinearLayout get() = findViewById(R.id.noPermissionLayout)
val Activity.endLiveTv: TextView get() = findViewById(R.id.endLiveTv)
val Activity.retry_btn: TextView get() = findViewById(R.id.retry_btn)
val Activity.back: ImageView get() = findViewById(R.id.back)
val Activity.popLayerContainer: FrameLayout get() = findViewById(R.id.popLayerContainer)

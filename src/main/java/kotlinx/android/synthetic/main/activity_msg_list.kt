// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout activity_msg_list: each id the code uses, looked up in the activity.
package kotlinx.android.synthetic.main.activity_msg_list

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.sina.licaishi.R
import com.sina.licaishi.commonuilib.indicator.TabIndicator

val Activity.mBackView: ImageView get() = findViewById(R.id.mBackView)
val Activity.mTabIndicator: TabIndicator get() = findViewById(R.id.mTabIndicator)
val Activity.mEntryService: RelativeLayout get() = findViewById(R.id.mEntryService)
val Activity.v_service_msg_new: View get() = findViewById(R.id.v_service_msg_new)
val Activity.mViewPager: ViewPager get() = findViewById(R.id.mViewPager)

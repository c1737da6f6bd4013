// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout activity_charge_record: each id the code uses, looked up in the
// activity.
package kotlinx.android.synthetic.main.activity_charge_record

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.sina.licaishi.R
import com.sina.licaishi.commonuilib.indicator.TabIndicator

val Activity.view_pager: ViewPager get() = findViewById(R.id.view_pager)
val Activity.tabIndicator: TabIndicator get() = findViewById(R.id.tabIndicator)

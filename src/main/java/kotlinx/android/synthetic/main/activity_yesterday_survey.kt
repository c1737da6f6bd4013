// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout activity_yesterday_survey: each id the code uses, looked up in the activity.
package kotlinx.android.synthetic.main.activity_yesterday_survey

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.sina.lcs.quotation.R
import com.sina.licaishi.commonuilib.indicator.TabIndicator

val Activity.view_pager: ViewPager
    get() = findViewById(R.id.view_pager)

val Activity.tab_indicator: TabIndicator
    get() = findViewById(R.id.tab_indicator)

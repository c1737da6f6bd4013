// The views of layout lcs_course_culling_list_layout that the code reaches by id, as kotlin-android-extensions made them:
// one property per id on the activity that shows the layout (no plugin for Kotlin 2.x).
package kotlinx.android.synthetic.main.lcs_course_culling_list_layout

import android.app.Activity
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.sina.licaishi.commonuilib.indicator.MagicIndicator
import sina.com.cn.courseplugin.R

val Activity.mIvBack: ImageView get() = findViewById(R.id.mIvBack)
val Activity.mTabIndicator: MagicIndicator get() = findViewById(R.id.mTabIndicator)
val Activity.mViewPager: ViewPager get() = findViewById(R.id.mViewPager)

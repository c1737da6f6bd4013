// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout activity_live_detail: each id the code uses, looked up in the activity.
package kotlinx.android.synthetic.main.activity_live_detail

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.sina.licaishi.R
import com.sina.licaishi.commonuilib.indicator.TabIndicator

val Activity.mVideoContainer: FrameLayout get() = findViewById(R.id.mVideoContainer)
val Activity.mLiveShade: RelativeLayout get() = findViewById(R.id.mLiveShade)
val Activity.mShadeBack: ImageView get() = findViewById(R.id.mShadeBack)
val Activity.mIvActBack: ImageView get() = findViewById(R.id.mIvActBack)
val Activity.mCLLayout: ConstraintLayout get() = findViewById(R.id.mCLLayout)
val Activity.mIvLiveState: ImageView get() = findViewById(R.id.mIvLiveState)
val Activity.mTvLiveInfo: TextView get() = findViewById(R.id.mTvLiveInfo)
val Activity.mTabIndicator: TabIndicator get() = findViewById(R.id.mTabIndicator)
val Activity.mViewPager: ViewPager get() = findViewById(R.id.mViewPager)

// The views of layout lcs_course_activity_portrait_video that the code reaches by id, as kotlin-android-extensions made them:
// one property per id on the activity that shows the layout (no plugin for Kotlin 2.x).
package kotlinx.android.synthetic.main.lcs_course_activity_portrait_video

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.VideoView
import sina.com.cn.courseplugin.R

val Activity.mIvVolume: ImageView get() = findViewById(R.id.mIvVolume)
val Activity.mThumb: ImageView get() = findViewById(R.id.mThumb)
val Activity.mVideoView: VideoView get() = findViewById(R.id.mVideoView)
val Activity.mllVolume: LinearLayout get() = findViewById(R.id.mllVolume)

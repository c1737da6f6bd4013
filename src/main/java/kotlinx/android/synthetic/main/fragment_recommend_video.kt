// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout fragment_recommend_video: each id the code uses, looked up in the fragment's view.
package kotlinx.android.synthetic.main.fragment_recommend_video

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout
import com.sina.licaishi.commonuilib.view.ProgressLayout
import com.sina.licaishi_discover.R

val Fragment.tv_title: TextView get() = requireView().findViewById(R.id.tv_title)
val Fragment.img_back: ImageView get() = requireView().findViewById(R.id.img_back)
val Fragment.rvRecommendTitle: RecyclerView get() = requireView().findViewById(R.id.rvRecommendTitle)
val Fragment.rvRecommendVideo: RecyclerView get() = requireView().findViewById(R.id.rvRecommendVideo)
val Fragment.refreshLayout: LcsRefreshLayout get() = requireView().findViewById(R.id.refreshLayout)
val Fragment.progressLayout: ProgressLayout get() = requireView().findViewById(R.id.progressLayout)

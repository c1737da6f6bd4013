// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout lcs_video_cover_layout: each id the code uses, looked up in the item view.
package kotlinx.android.synthetic.main.lcs_video_cover_layout.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.sections.view.PeriscopeLayout
import com.sina.licaishi_discover.sections.view.TouchConstrainLayout
import com.sina.licaishi_discover.sections.view.VideoListShareView

/**
 * Each getter searches the receiver and its descendants for the id again on every read. The
 * receiver must therefore be the inflated cover layout or a view containing it, and a caller that
 * reads one view often can keep it in a local. The property's declared type is the class the
 * result is cast to.
 */
val View.touchCoverView: TouchConstrainLayout get() = findViewById(R.id.touchCoverView)
val View.rlVideo: RelativeLayout get() = findViewById(R.id.rlVideo)
val View.ivPlayPause: ImageView get() = findViewById(R.id.ivPlayPause)
val View.periscopeLayout: PeriscopeLayout get() = findViewById(R.id.periscopeLayout)
val View.layout_video_top: LinearLayout get() = findViewById(R.id.layout_video_top)
val View.closeVideo: ImageView get() = findViewById(R.id.closeVideo)
val View.lcs_video_cover_share_view: VideoListShareView get() = findViewById(R.id.lcs_video_cover_share_view)
val View.lcs_video_image: ImageView get() = findViewById(R.id.lcs_video_image)
val View.rlAssociatedStock: RelativeLayout get() = findViewById(R.id.rlAssociatedStock)
val View.pop_stock_name: TextView get() = findViewById(R.id.pop_stock_name)
val View.pop_stock_percent: TextView get() = findViewById(R.id.pop_stock_percent)
val View.layout_video_bottom: LinearLayout get() = findViewById(R.id.layout_video_bottom)
val View.lcs_user_avatar: ImageView get() = findViewById(R.id.lcs_user_avatar)
val View.rlLcsIndex: RelativeLayout get() = findViewById(R.id.rlLcsIndex)
val View.lcs_user_name: TextView get() = findViewById(R.id.lcs_user_name)
val View.tv_desc: TextView get() = findViewById(R.id.tv_desc)
val View.tv_follow: TextView get() = findViewById(R.id.tv_follow)
val View.tv_title: TextView get() = findViewById(R.id.tv_title)
/**
 * ll_brief and llBrief, declared further down, are two separate ids, so each getter returns only
 * its own view.
 */
val View.ll_brief: LinearLayout get() = findViewById(R.id.ll_brief)
val View.tv_time: TextView get() = findViewById(R.id.tv_time)
/**
 * Declared as an ImageView, so the view carrying this id has to be an ImageView for the cast to
 * succeed.
 */
val View.tv_toggle: ImageView get() = findViewById(R.id.tv_toggle)
val View.llBrief: LinearLayout get() = findViewById(R.id.llBrief)
val View.tv_content: TextView get() = findViewById(R.id.tv_content)
val View.llTagVideo: LinearLayout get() = findViewById(R.id.llTagVideo)
val View.rvVideoLabel: RecyclerView get() = findViewById(R.id.rvVideoLabel)
/**
 * Typed as a LinearLayout here, so the view with this id in the layout has to be a LinearLayout.
 */
val View.cl_bottom: LinearLayout get() = findViewById(R.id.cl_bottom)
val View.ll_stock_txt: LinearLayout get() = findViewById(R.id.ll_stock_txt)
val View.tv_mystock: TextView get() = findViewById(R.id.tv_mystock)
val View.ll_stock_img: LinearLayout get() = findViewById(R.id.ll_stock_img)
val View.iv_stock: ImageView get() = findViewById(R.id.iv_stock)
val View.rl_node: RelativeLayout get() = findViewById(R.id.rl_node)
val View.lcs_video_comment: TextView get() = findViewById(R.id.lcs_video_comment)
val View.iv_like: ImageView get() = findViewById(R.id.iv_like)
/**
 * If an id appears more than once in the tree, findViewById returns the first match found in its
 * depth-first search, for this getter and all the others.
 */
val View.iv_fullscreen: ImageView get() = findViewById(R.id.iv_fullscreen)

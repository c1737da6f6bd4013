// Stands in for the view accessors that the kotlin-android-extensions plugin (gone since Kotlin
// 1.8) generated for layout fragment_landscape_surface: each id the code uses, looked up in the
// fragment's view. As the plugin's accessors did, they give null while the fragment has no view.
package kotlinx.android.synthetic.main.fragment_landscape_surface

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sina.licaishi.R
import com.sina.licaishi.ui.activity.live.widget.EnterRoomView
import com.sina.licaishicircle.AlivcLiveRoom.AlivcLikeView
import pl.droidsonroids.gif.GifImageView

/**
 * orNull casts to T without a check because T is erased at runtime. A null from
 * view?.findViewById, when the fragment has no view yet or no longer has one, passes through
 * unchanged even though every property below declares a non-null type.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> orNull(view: Any?): T = view as T

/**
 * view is the fragment's current root view, and each read repeats the lookup. A value saved in a
 * field can therefore outlive the view it came from once the view is destroyed and recreated.
 */
val Fragment.likeView: AlivcLikeView get() = orNull(view?.findViewById(R.id.likeView))
val Fragment.redPacketIv: GifImageView get() = orNull(view?.findViewById(R.id.redPacketIv))
val Fragment.danmuSwitchControlSection: LinearLayout get() = orNull(view?.findViewById(R.id.danmuSwitchControlSection))
val Fragment.danmuSwitch: ImageView get() = orNull(view?.findViewById(R.id.danmuSwitch))
val Fragment.avatar: ImageView get() = orNull(view?.findViewById(R.id.avatar))
val Fragment.live_mini_node_land: LinearLayout get() = orNull(view?.findViewById(R.id.live_mini_node_land))
val Fragment.live_mini_node_tag_tv_land: TextView get() = orNull(view?.findViewById(R.id.live_mini_node_tag_tv_land))
val Fragment.live_mini_node_text_tv_land: TextView get() = orNull(view?.findViewById(R.id.live_mini_node_text_tv_land))
val Fragment.box_iv: ImageView get() = orNull(view?.findViewById(R.id.box_iv))
val Fragment.old_box_indi: TextView get() = orNull(view?.findViewById(R.id.old_box_indi))
val Fragment.new_box_indi: TextView get() = orNull(view?.findViewById(R.id.new_box_indi))
val Fragment.attention: TextView get() = orNull(view?.findViewById(R.id.attention))
val Fragment.numTv: TextView get() = orNull(view?.findViewById(R.id.numTv))
/**
 * EnterRoomView and AlivcLikeView come from other packages. If the layout's view for an id is of a
 * different class, the read fails with ClassCastException in the property's getter rather than
 * inside orNull.
 */
val Fragment.enterRoomTips: EnterRoomView get() = orNull(view?.findViewById(R.id.enterRoomTips))
val Fragment.playbackGoneLayout: LinearLayout get() = orNull(view?.findViewById(R.id.playbackGoneLayout))
val Fragment.returnLive: TextView get() = orNull(view?.findViewById(R.id.returnLive))
val Fragment.bottomBar: LinearLayout get() = orNull(view?.findViewById(R.id.bottomBar))
val Fragment.fans: LinearLayout get() = orNull(view?.findViewById(R.id.fans))

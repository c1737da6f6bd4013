/*
 * Binds one RecyclerView row that shows up to two live or replay cards side by side, one in a left
 * frame and one in a right frame. bindInfos is the entry point: for each card it shows either the
 * live layout, filled by bindLiving, or the replay layout, filled by bindLookBack, and hides the
 * other. Both binders store the item in the card's tag and attach the shared turnListener. On
 * click, that listener reads the tag, may report an analytics event, and passes the item's router
 * as JSON to the course service. Live cards also start a looping heart Lottie animation whose clip
 * is re-picked at random.
 */
package sina.com.cn.courseplugin.channnel.livetab

import android.animation.Animator
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.math.RoundingMode
import java.text.NumberFormat
import kotlin.random.Random
import sina.com.cn.courseplugin.LcsCourseHelper
import sina.com.cn.courseplugin.R

/**
 * pageType only chooses the event name a click reports; any value that the listener does not match
 * leaves the name empty.
 */
class LiveInfoViewHolder(parent: ViewGroup, val pageType: Int) : RecyclerView.ViewHolder(
	LayoutInflater.from(parent.context).inflate(R.layout.lcs_course_items_view_live_info,
		parent, false)) {
	
	/**
	 * Created once per holder and shared by every card and activity image it binds, so what
	 * happens depends only on the clicked view's tag. An MActivity tag routes without reporting.
	 * An MLiveInfo tag also reports an event, but only when tag_type is "1" or "3". Any other
	 * non-null tag sends a null router.
	 */
	private val turnListener by lazy {
		View.OnClickListener {
			if (it.tag == null) {
				SensorsDataAutoTrackHelper.trackViewOnClick(it)
				return@OnClickListener
			}
			val router: Any?
			when (it.tag) {
				is MLiveInfo.MActivity -> {
					router = (it.tag as MLiveInfo.MActivity).router
				}
				is MLiveInfo -> {
					val liveInfo = it.tag as MLiveInfo
					router = liveInfo.router
					// 页面类型：0 关注，1 推荐，3 回看
					if (liveInfo.tag_type == "1") {
						var pageName = ""
						when (pageType) {
							0 -> {
								pageName = "直播tab_关注_直播入口"
							}
							1 -> {
								pageName = "直播tab_推荐_直播入口"
							}
						}
						val clickEvent: ReportEvent = ClickEvent()
						clickEvent.setEventName(pageName)
						clickEvent.setTitle(liveInfo.title)
						clickEvent.setContentId(liveInfo.circle_id)
						clickEvent.setUserId(liveInfo.p_uid)
						clickEvent.setUserName(liveInfo.name)
						clickEvent.setTagText(liveInfo.tag_text)
						EventReporter.report(clickEvent)
					} else if (liveInfo.tag_type == "3") {
						var pageName = ""
						when (pageType) {
							0 -> {
								pageName = "直播tab_关注_回看入口"
							}
							1 -> {
								pageName = "直播tab_推荐_回看入口"
							}
							3 -> {
								pageName = "直播tab_回看_回看入口"
							}
						}
						val clickEvent: ReportEvent = ClickEvent()
						clickEvent.setEventName(pageName)
						clickEvent.setTitle(liveInfo.title)
						// Replay clicks use the video id as the content id, where live clicks use
						// circle_id, and they send no tag text.
						clickEvent.setContentId(liveInfo.dynamic_info?.video_id)
						clickEvent.setUserId(liveInfo.p_uid)
						clickEvent.setUserName(liveInfo.name)
						EventReporter.report(clickEvent)
					}
				}
				else -> {
					router = null
				}
			}
			val courseService = LcsCourseHelper.getInstance().courseService
			// The router is serialized with Gson, so the course service gets one string whether it
			// came from an activity or a live item.
			courseService.setBannerClickListener(it.context, it, Gson().toJson(router))
			SensorsDataAutoTrackHelper.trackViewOnClick(it)
		}
	}
	
	/**
	 * Fills a live card; a null item hides the whole card and leaves its listener and tag
	 * untouched.
	 */
	private fun bindLiving(view: View, liveInfo: MLiveInfo?) {
		if (liveInfo == null) {
			view.visibility = View.GONE
			return
		}
		view.visibility = View.VISIBLE
		view.tag = liveInfo
		view.setOnClickListener(turnListener)
		view.findViewById<TextView>(R.id.tv_tag).apply {
			val lottie = view.findViewById<LottieAnimationView>(R.id.lcs_course_item_view_lottie)
			// Restarted on every bind and before the tag's visibility is decided, so the animation
			// runs even when the tag label ends up hidden.
			startHeartAnimation(lottie)
			text = liveInfo.tag_text
			
			// tag_mode values "1" to "4" each select a background; any other value, including
			// null, hides the tag.
			if (liveInfo.tag_mode == "1") {
				visibility = View.VISIBLE
				setBackgroundResource(R.drawable.lcs_course_ic_live_tag_custome)
			} else if (liveInfo.tag_mode == "2") {
				visibility = View.VISIBLE
				setBackgroundResource(R.drawable.lcs_course_ic_live_tag_hotest)
			} else if (liveInfo.tag_mode == "3") {
				visibility = View.VISIBLE
				setBackgroundResource(R.drawable.lcs_course_ic_live_tag_newest)
			} else if (liveInfo.tag_mode == "4") {
				visibility = View.VISIBLE
				setBackgroundResource(R.drawable.lcs_course_ic_live_tag_nearest)
			} else {
				visibility = View.GONE
			}
		}
		
		// The activity image is only bound when an activity with a non-empty image exists.
		// Otherwise the view is hidden.
		view.findViewById<View>(R.id.iv_activity).visibility = View.GONE
		liveInfo.activity?.let { mActivity ->
			if (!mActivity.img.isNullOrEmpty()) {
				view.findViewById<ImageView>(R.id.iv_activity).apply {
					visibility = View.VISIBLE
					tag = mActivity
					setOnClickListener(turnListener)
					Glide.with(itemView.context).load(mActivity.img)
						.placeholder(R.drawable.lcs_course_default_banner).into(this)
				}
			}
		}
		
		liveInfo.live_img?.let {
			Glide.with(itemView.context).load(it)
				.placeholder(R.drawable.lcs_course_default_banner)
				.into(view.findViewById<ImageView>(R.id.iv_cover))
		}
		view.findViewById<ImageView>(R.id.iv_trader).apply {
			// A null or empty logo hides the avatar instead of showing the placeholder.
			if (liveInfo.band_logo.isNullOrEmpty()) {
				visibility = View.GONE
			} else {
				visibility = View.VISIBLE
				Glide.with(itemView.context).load(liveInfo.band_logo)
					.placeholder(R.drawable.avatar_default).into(this)
			}
		}
		view.findViewById<TextView>(R.id.tv_name).text = liveInfo.name
		view.findViewById<TextView>(R.id.tv_num).text = formatNum(liveInfo.people_num)
		view.findViewById<TextView>(R.id.tv_desc).text = liveInfo.title
	}
	
	@SuppressLint("SetTextI18n")
	private fun bindLookBack(view: View, liveInfo: MLiveInfo?) {
		if (liveInfo == null) {
			view.visibility = View.GONE
			return
		}
		view.visibility = View.VISIBLE
		view.tag = liveInfo
		view.setOnClickListener(turnListener)
		liveInfo.live_img?.let {
			Glide.with(itemView.context).load(it)
				.placeholder(R.drawable.lcs_course_default_banner)
				.into(view.findViewById<ImageView>(R.id.iv_cover))
		}
		view.findViewById<ImageView>(R.id.iv_trader).apply {
			if (liveInfo.band_logo.isNullOrEmpty()) {
				visibility = View.GONE
			} else {
				visibility = View.VISIBLE
				Glide.with(itemView.context).load(liveInfo.band_logo)
					.placeholder(R.drawable.avatar_default).into(this)
			}
		}
		view.findViewById<TextView>(R.id.tv_name).text = liveInfo.name
		// Converts seconds to whole minutes by truncation: 150 gives 2.5, then toInt gives "2分钟";
		// a null duration shows an empty string.
		view.findViewById<TextView>(R.id.tv_time).text =
			liveInfo.video_duration?.div(60f)?.toInt()?.let { "${it}分钟" } ?: ""
		view.findViewById<TextView>(R.id.tv_desc).text = liveInfo.title
	}
	
	fun bindInfos(infos: Array<MLiveInfo?>?, isNext: Boolean) {
		// A null or empty array hides the whole row; otherwise infos[0] goes to the left frame and
		// infos[1] to the right.
		if (infos == null || infos.isEmpty()) {
			itemView.visibility = View.GONE
			return
		}
		itemView.visibility = View.VISIBLE
		var liveInfo0 = infos[0]
		var liveInfo1 = infos[1]
		
		// If the first slot is null the second item moves left, so a lone card always sits in the
		// left frame.
		if (liveInfo0 == null) {
			liveInfo0 = liveInfo1
			liveInfo1 = null
		}
		
		if (liveInfo0 == null) {
			itemView.findViewById<FrameLayout>(R.id.fl_left).visibility = View.GONE
			itemView.findViewById<FrameLayout>(R.id.fl_right).visibility = View.GONE
			return
		} else {
			itemView.findViewById<FrameLayout>(R.id.fl_left).visibility = View.VISIBLE
			itemView.findViewById<FrameLayout>(R.id.fl_right).visibility = View.VISIBLE
		}
		
		// Any type other than LIVING is bound as a replay.
		if (liveInfo0.type == MLiveInfo.Type.LIVING) {
			itemView.findViewById<FrameLayout>(R.id.fl_left)
				.findViewById<View>(R.id.layout_look_back).visibility = View.GONE
			bindLiving(itemView.findViewById<FrameLayout>(R.id.fl_left)
				.findViewById(R.id.layout_living), liveInfo0)
		} else {
			itemView.findViewById<FrameLayout>(R.id.fl_left)
				.findViewById<View>(R.id.layout_living).visibility = View.GONE
			bindLookBack(itemView.findViewById<FrameLayout>(R.id.fl_left)
				.findViewById(R.id.layout_look_back), liveInfo0)
		}
		
		// The right frame stays visible, but both of its layouts are hidden when there is no
		// second item.
		if (liveInfo1 == null) {
			itemView.findViewById<FrameLayout>(R.id.fl_right)
				.findViewById<View>(R.id.layout_living).visibility = View.GONE
			itemView.findViewById<FrameLayout>(R.id.fl_right)
				.findViewById<View>(R.id.layout_look_back).visibility = View.GONE
			return
		}
		if (liveInfo1.type == MLiveInfo.Type.LIVING) {
			itemView.findViewById<FrameLayout>(R.id.fl_right)
				.findViewById<View>(R.id.layout_look_back).visibility = View.GONE
			bindLiving(itemView.findViewById<FrameLayout>(R.id.fl_right)
				.findViewById(R.id.layout_living), liveInfo1)
		} else {
			itemView.findViewById<FrameLayout>(R.id.fl_right)
				.findViewById<View>(R.id.layout_living).visibility = View.GONE
			bindLookBack(itemView.findViewById<FrameLayout>(R.id.fl_right)
				.findViewById(R.id.layout_look_back), liveInfo1)
		}
	}
	
	/**
	 * Picks one of two clips at random and starts the second at progress 0.5. Old listeners are
	 * removed before the new one is added, so rebinding a recycled view does not stack listeners
	 * that each re-pick the clip.
	 */
	private fun startHeartAnimation(view: LottieAnimationView) {
		view.clearAnimation()
		val index = (0..1).random(Random.Default)
		view.setAnimation(R.raw.live_heart)
		if (index == 0) {
			view.setAnimation(R.raw.live_heart)
			view.progress = 0f
		} else {
			view.setAnimation(R.raw.live_heart_sec)
			view.progress = 0.5f
		}
		view.removeAllAnimatorListeners()
		view.addAnimatorListener(LottieRepeatListener(view))
		view.playAnimation()
	}
	
	/**
	 * On every repeat it re-rolls the clip with the same odds and start offsets as
	 * startHeartAnimation, so loops alternate unpredictably; end, cancel and start are ignored.
	 */
	private class LottieRepeatListener(private val lottie: LottieAnimationView) : Animator.AnimatorListener {
		override fun onAnimationRepeat(anim: Animator?) {
			lottie.clearAnimation()
			if ((0..1).random(Random.Default) == 0) {
				lottie.setAnimation(R.raw.live_heart)
				lottie.progress = 0f
			} else {
				lottie.setAnimation(R.raw.live_heart_sec)
				lottie.progress = 0.5f
			}
			lottie.playAnimation()
		}
		
		override fun onAnimationEnd(animator: Animator?) {
		}
		
		override fun onAnimationCancel(animator: Animator?) {
		}
		
		override fun onAnimationStart(animator: Animator?) {
		}
	}
	
	/**
	 * Counts below 100000 are shown as the plain integer. Larger counts are shown in units of
	 * 10000 with one decimal, rounded down: "123456" gives 12.3456, shown as "12.3万". Non-numeric
	 * input is returned unchanged and null becomes "".
	 */
	private fun formatNum(numString: String?): String {
		val num = numString?.toIntOrNull() ?: return numString ?: ""
		return if (num < 10 * 10000) {
			"$num"
		} else {
			var value = num / 10000.0
			// NumberFormat.getInstance uses the default locale, so the decimal separator follows
			// the device setting.
			val format: NumberFormat = NumberFormat.getInstance()
			//设置保留多少位小数
			format.maximumFractionDigits = 1
			//设置小数位不够时是否补零
			format.minimumFractionDigits = 1
			//设置舍入模式为向下取整
			format.roundingMode = RoundingMode.FLOOR
			"${format.format(value)}万"
		}
	}
}

/*
 * Renders a planner's personal home page from an LcsNewPageModel passed in the fragment arguments
 * under "lcs_model", together with "p_uid" and "circle_id". onViewCreated wires the click
 * handlers, reads the arguments, then calls setListener, initTopHeaderTheme and renderView in that
 * order, followed by the banner setup. renderView fans out into setAdvance, setTopPartViews,
 * setLcsDescription and resetTopButton. mLcsModel and mTopThemeStyle are shared state: every click
 * handler reads the model, and the theme flag picks header text colours. Tag chips are laid out
 * indirectly: setTopPartViews sizes the tag row and fires its resize listener, which calls setTags
 * with the new width.
 */
package com.sina.licaishi.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.android.uilib.view.CircleImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.sina.licaishi.R
import com.sina.licaishi.dialog.LiveAdvanceNoticeListDialogFragment
import com.sina.licaishi.presenter.LiveSubscribePresenter
import com.sina.licaishi.ui.activity.LcsIntroduceActivity
import com.sina.licaishi.ui.view.NumberTextView
import com.sina.licaishi.ui.view.listener.BannerClickListener
import com.sina.licaishi.ui.viewHolder.LiveAdvanceNoticeListViewHolder
import com.sina.licaishilibrary.model.BannerDataModel
import com.sina.licaishilibrary.model.LcsNewPageModel
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.ui.view.ResizeLinearLayout
import com.pelrezo.framework.util.ScreenUtil
import com.pelrezo.framework.util.ToastUtil2

/**
 * 个人主页
 */
@NBSInstrumented
class LcsPersonalFragment : Fragment() {
	/**
	 * Trace handle exposed as a plain Java field for the tracing library; nothing in this class
	 * reads it.
	 */
	@JvmField
	var _nbs_trace: NBSTraceUnit? = null
	/**
	 * Assigned once in onViewCreated from the "lcs_model" argument. Every click handler reads it,
	 * so reading it before that assignment throws UninitializedPropertyAccessException.
	 */
	private lateinit var mLcsModel: LcsNewPageModel
	/**
	 * Planner uid and circle id from the arguments, defaulting to empty strings; they are only
	 * forwarded to LcsIntroduceActivity.
	 */
	private var mPUid: String? = ""
	private var mCircleId: String? = ""
	/**
	 * Header theme flag: 1 means white name and description text, 0 means #333333 text.
	 * initTopHeaderTheme and the public setTopPartStyle methods set it, and setTopPartViews reads
	 * it.
	 */
	private var mTopThemeStyle = 0
	/**
	 * Click handler supplied from outside. It is attached to the follow button only if it is set
	 * before onViewCreated runs.
	 */
	var attentionClick: View.OnClickListener? = null
	/**
	 * Child banner fragment that initBannerFragment looks up in the layout. It is null if the
	 * layout has none, and every use is null-safe.
	 */
	private var mBannerFragment: LcsHomePersonalBanner? = null
	/**
	 * The show-more label. Its click handler opens the full notice list dialog, and
	 * popLiveAdvanceListDialog triggers that same handler programmatically.
	 */
	var tvShowMore: TextView? = null
	private var mFortuneCircleFragment: LcsPersonalHomeCollege? = null
	/**
	 * Toggles the reservation for the first live notice only. It reports the click with the action
	 * about to be taken, then unsubscribes if already subscribed or subscribes otherwise. The
	 * callback updates the bean's is_order flag in place, so isSubscribed reflects the new state
	 * on the next click, and it refreshes the button through setNotifyStatus. With no notices,
	 * only the analytics click is tracked.
	 */
	private val notifyListener: View.OnClickListener = View.OnClickListener { v ->
		if (mLcsModel.circle != null && mLcsModel.circle.video_notice_info != null && !mLcsModel.circle.video_notice_info.isEmpty()) {
			val noticeInfoBean = mLcsModel.circle.video_notice_info[0]
			val isSubscribed = noticeInfoBean.isSubscribed
			val title = noticeInfoBean.title
			val notice_id = noticeInfoBean.notice_id
			val event: ReportEvent = ClickEvent()
			event.setEventName("理财师主页_直播预告_预约")
			event.setTitle(title)
			event.setNoticeId(notice_id)
			event.setPlannerUid(mLcsModel.planner.planner_info.p_uid)
			event.setPlannerName(mLcsModel.planner.planner_info.p_name)
			event.setType(if (isSubscribed) "取消预约" else "预约")
			EventReporter.report(event)
			val callback = object : LiveSubscribePresenter.LiveSubscribeCallback {
				override fun onSuccess(operation: Int, isBindWX: Boolean) {
					// An operation of -1 marks a completed cancellation; any other value is
					// treated as a successful reservation.
					if (operation == -1) {
						noticeInfoBean.setIs_order("0")
						ToastUtil2.show("已取消预约")
						setNotifyStatus(3)
					} else {
						noticeInfoBean.setIs_order("1")
						// The reminder toast appears only when isBindWX is true; the button
						// switches to the reserved state either way.
						if (isBindWX) ToastUtil2.show("预约成功,开播前会短信提醒你")
						setNotifyStatus(2)
					}
				}

				// On failure the bean and the button keep their previous state, and only an error
				// toast is shown.
				override fun onError(operation: Int, errorMsg: String) {
					ToastUtil2.showError()
				}
			}
			if (isSubscribed) {
				LiveSubscribePresenter.unsubscribe(activity, notice_id, callback)
			} else {
				LiveSubscribePresenter.subscribe(activity, childFragmentManager, notice_id, callback)
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v)
	}

	/**
	 * Each lifecycle override brackets the super call with tracing begin/end hooks keyed by the
	 * class name; the view-tracking helpers run after super.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		NBSTraceEngine.startTracingInFragment(LcsPersonalFragment::class.java.name)
		super.onCreate(savedInstanceState)
		NBSFragmentSession.fragmentOnCreateEnd(LcsPersonalFragment::class.java.name)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		NBSFragmentSession.fragmentOnCreateViewBegin(
			LcsPersonalFragment::class.java.name,
			"com.sina.licaishi.ui.fragment.LcsPersonalFragment",
			container
		)
		val view = inflater.inflate(R.layout.fragment_lcs_personal, container, false)
		NBSFragmentSession.fragmentOnCreateViewEnd(
			LcsPersonalFragment::class.java.name,
			"com.sina.licaishi.ui.fragment.LcsPersonalFragment"
		)
		return view
	}

	/**
	 * Order matters here. Handlers that read mLcsModel are attached first but only run on later
	 * clicks. setListener must precede renderView, because setTopPartViews fires the tag row's
	 * resize listener. initTopHeaderTheme must precede renderView, because setTopPartViews reads
	 * mTopThemeStyle. initBannerFragment must precede setBannerFragment, which shows or hides the
	 * fragment it found.
	 */
	@SensorsDataInstrumented
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		tvOtherAttention = view.findViewById<TextView>(cn.com.syl.client.fast.R.id.lcs_personal_attention_line)
		tvShowMore = view.findViewById<TextView>(R.id.tv_show_more)
		if (tvShowMore != null) {
			// Opens the notice list dialog with the whole notice list plus the planner's uid and
			// name. The dialog reports each reservation change back through
			// onChangeVideoLiveNoticeStatus, so this page's list and button stay in step.
			tvShowMore!!.setOnClickListener(View.OnClickListener { v ->
				val clickEvent = ClickEvent()
				clickEvent.setEventName("理财师主页_直播预告_查看更多")
				EventReporter.report(clickEvent)
				val dialogFragment = LiveAdvanceNoticeListDialogFragment()
				dialogFragment.setDialogFragmentListener { noticeInfo ->
					onChangeVideoLiveNoticeStatus(
						noticeInfo
					)
				}
				val b = Bundle()
				// The list is wrapped in a new ArrayList because putParcelableArrayList takes that
				// type.
				b.putParcelableArrayList("data", ArrayList(mLcsModel.circle.video_notice_info)) //直播预告列表
				b.putString("key_lcs_id", mLcsModel.planner?.planner_info?.p_uid) //用户ID
				b.putString("key_lcs_name", mLcsModel.planner?.planner_info?.p_name) //用户名
				dialogFragment.arguments = b
				dialogFragment.show(childFragmentManager, null)
				SensorsDataAutoTrackHelper.trackViewOnClick(v)
			})
		}
		// Tapping the notice card opens the first notice's route and reports the click. Nothing
		// happens if the list is empty or the first route is null; circle and video_notice_info
		// are asserted non-null here.
		requireView().findViewById<ConstraintLayout>(R.id.lcs_personal_pre_cl).setOnClickListener(View.OnClickListener { v ->
			if (mLcsModel.circle!!.video_notice_info!!.size > 0 && mLcsModel.circle.video_notice_info[0].route != null) {
				BannerClickListener(
					context,
					mLcsModel.circle.video_notice_info[0].route,
					0
				).onClick(null)
				val info = mLcsModel.circle.video_notice_info[0]

				// 数据上报
				val event = ClickEvent()
				event.setEventName("理财师主页_预告详情点击")
				event.setTitle(info?.title)
				event.setNoticeId(info?.notice_id)
				event.setPlannerName(mLcsModel.planner?.planner_info?.p_name)
				event.setPlannerUid(mLcsModel.planner?.planner_info?.p_uid)
				event.send()
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v)
		})
		// The cast requires "lcs_model" to be present and to be an LcsNewPageModel;
		// requireArguments throws if no arguments were set.
		val lcsModel = requireArguments().getSerializable("lcs_model") as LcsNewPageModel
		mLcsModel = lcsModel
		mPUid = requireArguments().getString("p_uid", "")
		mCircleId = requireArguments().getString("circle_id", "")
		setListener()
		initTopHeaderTheme()
		renderView(mLcsModel)
		// attentionClick is checked only once, here, so assigning it later has no effect on the
		// button.
		if (attentionClick != null) view.findViewById<TextView>(R.id.lcs_personal_attention_line)
			?.setOnClickListener(attentionClick)
		requireView().findViewById<TextView>(R.id.tv_notify).setOnClickListener(notifyListener)
		initBannerFragment()
		initFortuneCollegeFragment()
		// initBannerFragment hides the banner at first; this call shows it again only when the
		// model has at least one banner.
		setBannerFragment(mLcsModel.banner)
		FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
	}

	@SensorsDataInstrumented
	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
	}

	@SensorsDataInstrumented
	override fun onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause(LcsPersonalFragment::class.java.name, isVisible)
		super.onPause()
		FragmentTrackHelper.trackFragmentPause(this)
	}

	@SensorsDataInstrumented
	override fun onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(
			LcsPersonalFragment::class.java.name,
			"com.sina.licaishi.ui.fragment.LcsPersonalFragment"
		)
		super.onResume()
		NBSFragmentSession.fragmentSessionResumeEnd(
			LcsPersonalFragment::class.java.name,
			"com.sina.licaishi.ui.fragment.LcsPersonalFragment"
		)
		FragmentTrackHelper.trackFragmentResume(this)
	}

	override fun onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(
			LcsPersonalFragment::class.java.name,
			"com.sina.licaishi.ui.fragment.LcsPersonalFragment"
		)
		super.onStart()
		NBSFragmentSession.fragmentStartEnd(
			LcsPersonalFragment::class.java.name,
			"com.sina.licaishi.ui.fragment.LcsPersonalFragment"
		)
	}

	@SensorsDataInstrumented
	override fun setUserVisibleHint(isVisibleToUser: Boolean) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser, LcsPersonalFragment::class.java.name)
		super.setUserVisibleHint(isVisibleToUser)
		FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
	}

	private fun initFortuneCollegeFragment() {
	}

	/**
	 * Routes clicks from the banner child fragment. A report is sent only when planner info and
	 * the banner route are present, but the entrance click is invoked in every case. The banner
	 * and its divider are then hidden until setBannerFragment decides otherwise.
	 */
	private fun initBannerFragment() {
		mBannerFragment =
			childFragmentManager.findFragmentById(R.id.fragment_banner) as LcsHomePersonalBanner?
		if (mBannerFragment != null) {
			mBannerFragment!!.setCallBack(object : LcsHomePersonalBanner.CallBack {
				override fun onBannerClick(data: TalkTopModel) {
					val lcsModel = mLcsModel
					if (lcsModel != null && lcsModel.planner != null && lcsModel.planner.planner_info != null && data.route != null) {
						val reportEvent = ReportEvent()
						reportEvent.setEventName("理财师主页_banner")
						reportEvent.setPlannerName(lcsModel.planner.planner_info.p_name)
						reportEvent.setPlannerUid(lcsModel.planner.planner_info.p_uid)
						reportEvent.setType(data.route.type)
						reportEvent.setUrl(data.route.url)
						EventReporter.reportEvent(reportEvent)
					}
					ModuleProtocolUtils.getCommonModuleProtocol(context)
						.entranceclickInvoke(context, data, 0)
				}
			})
		}
		view?.findViewById<View>(R.id.v_divider_banner)?.visibility = View.GONE
		mBannerFragment?.view?.visibility = View.GONE
	}

	/**
	 * Chooses the header theme from whether the planner has a large photo. No photo gives style 1
	 * with white text; otherwise style 0 with #333333. setTopPartViews later reapplies the same
	 * colours from mTopThemeStyle.
	 */
	private fun initTopHeaderTheme() {
		if (TextUtils.isEmpty(mLcsModel.planner.planner_info.image_photo)) {
			mTopThemeStyle = 1
			view?.findViewById<TextView>(R.id.tv_planner_name)?.setTextColor(Color.WHITE)
			view?.findViewById<TextView>(R.id.tv_planner_des)?.setTextColor(Color.WHITE)
		} else {
			mTopThemeStyle = 0
			val normalTextColor = Color.parseColor("#333333")
			view?.findViewById<TextView>(R.id.tv_planner_name)?.setTextColor(normalTextColor)
			view?.findViewById<TextView>(R.id.tv_planner_des)?.setTextColor(normalTextColor)
		}
	}

	var tvOtherAttention: TextView? = null
	/**
	 * Fills the header and info sections. If planner, planner_info or new_summary is null, it
	 * returns before touching any view, leaving the advance block, tags, description and buttons
	 * as the layout defines them.
	 */
	private fun renderView(lcsModel: LcsNewPageModel) {
		if (lcsModel.planner == null) {
			return
		}
		if (lcsModel.planner.planner_info == null) {
			return
		}
		if (lcsModel.planner.planner_info.new_summary == null) {
			return
		}
		val planner = lcsModel.planner
		val plannerInfo = planner.planner_info
		val plannerSummary = plannerInfo.new_summary
		requireView().findViewById<TextView>(R.id.tv_planner_name).setText(plannerInfo.p_name)
		val position = plannerInfo.position
		// Description line priority is short_summary if non-empty, otherwise company name, a tab
		// and the position, otherwise the position alone. For example, an empty summary with
		// company "A" and position "B" gives "A\tB".
		if (TextUtils.isEmpty(plannerSummary.short_summary)) {
			if (plannerInfo.company_name == null || plannerInfo.company_name == "") {
				requireView().findViewById<TextView>(R.id.tv_planner_des).setText(position)
			} else {
				requireView().findViewById<TextView>(R.id.tv_planner_des)
					.setText(plannerInfo.company_name + "\t" + position)
			}
		} else {
			requireView().findViewById<TextView>(R.id.tv_planner_des)
				.setText(plannerSummary.short_summary)
		}
		requireView().findViewById<NumberTextView>(R.id.tv_praise_num).setText(plannerInfo.praise_num)
		// The follower count and its label are hidden when the count is empty or the placeholder
		// "--".
		if (!TextUtils.isEmpty(plannerInfo.attention_num) && plannerInfo.attention_num != "--") {
			requireView().findViewById<NumberTextView>(R.id.tv_attention_num).setVisibility(View.VISIBLE)
			requireView().findViewById<TextView>(R.id.text_attention_num).visibility = View.VISIBLE
			requireView().findViewById<NumberTextView>(R.id.tv_attention_num)
				.setText(plannerInfo.attention_num.toString() + "")
		} else {
			requireView().findViewById<NumberTextView>(R.id.tv_attention_num).setVisibility(View.GONE)
			requireView().findViewById<TextView>(R.id.text_attention_num).visibility = View.GONE
		}
		// setTopPartViews relies on mTopThemeStyle already being set, and it triggers setTags
		// through the tag row's resize listener.
		setAdvance(lcsModel)
		setTopPartViews(plannerInfo.image_photo, plannerInfo.p_image)
		// The description list is built only when is_attention is 0 or below; any positive value
		// hides it.
		setLcsDescription(plannerInfo.is_attention > 0, plannerSummary)
		resetTopButton(plannerInfo.is_attention)
		// TODO: 此处是控制证书号是否显示
		if (!TextUtils.isEmpty(plannerInfo.cert_number) && !TextUtils.equals(plannerInfo.cert_number, "无")) {
			requireView().findViewById<TextView>(R.id.tv_cert_number).setVisibility(View.VISIBLE)
			requireView().findViewById<TextView>(R.id.tv_cert_number)
				.setText(plannerInfo.cert_number.toString() + "")
		} else {
			requireView().findViewById<TextView>(R.id.tv_cert_number).setVisibility(View.GONE)
		}
		val circle = lcsModel.circle
		// The reservation button reflects only the first notice: 2 renders the reserved state and
		// 3 the unreserved one.
		if (circle != null && circle.video_notice_info != null && !circle.video_notice_info.isEmpty()) {
			val noticeInfoBean = circle.video_notice_info[0]
			if (noticeInfoBean != null) setNotifyStatus(if (noticeInfoBean.isSubscribed) 2 else 3)
		}
	}

	/**
	 * Shows the live-notice block for the first notice. The whole block and its divider are hidden
	 * when there are no notices, the first entry is null, or its start_time is empty; the title is
	 * set before the start_time check. The more-link, dot, line and icon appear only with two or
	 * more notices.
	 */
	private fun setAdvance(lcsModel: LcsNewPageModel) {
		val circle = lcsModel.circle
		if (circle == null || circle.video_notice_info == null || circle.video_notice_info.isEmpty()) {
			view?.findViewById<View>(R.id.v_divider_advance)?.setVisibility(View.GONE) // 分割线隐藏
			view?.findViewById<LinearLayout>(R.id.ll_advance)?.setVisibility(View.GONE) // 预告内容隐藏
			return
		}
		if (circle.video_notice_info.size > 1) {
			tvShowMore?.setVisibility(View.VISIBLE) // 显示 更多
			view?.findViewById<ImageView>(R.id.iv_circle)?.setVisibility(View.VISIBLE) // 小红点
			view?.findViewById<View>(R.id.v_line)?.setVisibility(View.VISIBLE) // 分割线
			view?.findViewById<ImageView>(R.id.iv_more_icon)
				?.setVisibility(View.VISIBLE) // more 图标
		} else {
			view?.findViewById<ImageView>(R.id.iv_circle)?.setVisibility(View.GONE) // 小红点
			view?.findViewById<View>(R.id.v_line)?.setVisibility(View.GONE) // 分割线
			view?.findViewById<ImageView>(R.id.iv_more_icon)
				?.setVisibility(View.GONE) // more 图标
			tvShowMore?.setVisibility(View.GONE) // 显示 更多
		}
		val noticeInfo = circle.video_notice_info[0]
		if (noticeInfo == null) {
			view?.findViewById<View>(R.id.v_divider_advance)?.setVisibility(View.GONE) // 分割线隐藏
			view?.findViewById<LinearLayout>(R.id.ll_advance)?.setVisibility(View.GONE) // 预告内容隐藏
			return
		} else {
			view?.findViewById<TextView>(R.id.tv_advance_title)?.setText(noticeInfo.title) // 设置 直播预告 标题
		}
		if (TextUtils.isEmpty(noticeInfo.start_time)) {
			view?.findViewById<View>(R.id.v_divider_advance)?.setVisibility(View.GONE) // 分割线隐藏
			view?.findViewById<LinearLayout>(R.id.ll_advance)?.setVisibility(View.GONE) // 预告内容隐藏
			return
		} else {
			view?.findViewById<TextView>(R.id.tv_advance_time)
				?.setText(
					LiveAdvanceNoticeListViewHolder.getFormatTime(
						noticeInfo.start_time,
						noticeInfo.end_time
					)
				) // 设置 直播预告 预约时间
		}
	}

	//弹窗，直播预告
	fun popLiveAdvanceListDialog() {
		// Reuses the show-more click handler, including its analytics event; it does nothing if
		// tv_show_more was not found.
		tvShowMore?.performClick()
	}

	//设置是否预约
	fun setNotifyStatus(status: Int) {
		// Any status other than 2 shows the unreserved style; callers pass 3 for that case.
		if (status == 2) {
			requireView().findViewById<TextView>(R.id.tv_notify).setBackgroundResource(R.drawable.bg_lcs_home_notified)
			requireView().findViewById<TextView>(R.id.tv_notify).setText("已预约")
		} else {
			requireView().findViewById<TextView>(R.id.tv_notify).setBackgroundResource(R.drawable.bg_lcs_home_notify)
			requireView().findViewById<TextView>(R.id.tv_notify).setText("预约")
		}
	}

	//更新预约消息
	fun onChangeVideoLiveNoticeStatus(notice: LcsNewPageModel.CircleBean.NoticeInfoBean?) {
		// Handles a notice changed in the list dialog. The button is updated only if the change
		// concerns the first notice. Then the entry with the same notice_id is replaced by the
		// incoming object at the same position: for example, [A, B, C] with B' for B becomes [A,
		// B', C]. Unknown ids leave the list untouched.
		if (notice == null || mLcsModel.circle.video_notice_info == null || mLcsModel.circle.video_notice_info.isEmpty()) return
		if (mLcsModel.circle.video_notice_info[0].notice_id == notice.notice_id) setNotifyStatus(
			if (notice.isSubscribed) 2 else 3
		)
		var item: LcsNewPageModel.CircleBean.NoticeInfoBean? = null
		for (temp in mLcsModel.circle.video_notice_info) {
			if (temp.notice_id == notice.notice_id) {
				item = temp
				break
			}
		}
		if (item == null) return
		val index = mLcsModel.circle.video_notice_info.indexOf(item)
		mLcsModel.circle.video_notice_info.remove(item)
		mLcsModel.circle.video_notice_info.add(index, notice)
	}

	/**
	 * 底部各种标签
	 * @param tags
	 * @param maxLen
	 */
	private fun setTags(tags: MutableList<String>?, maxLen: Int) {
		// Clears the tag row and re-adds chips left to right while their summed width fits maxLen.
		// Each chip is its measured text plus 5dp padding on each side, and every chip after the
		// first adds an 8dp gap. At density 3 with maxLen 300 and chips of 100px, the totals run
		// 100, 224, 348, so the loop stops at the third. The overflowing chip and all later tags
		// are dropped, even shorter ones; empty tags are skipped and not counted.
		requireView().findViewById<ResizeLinearLayout>(R.id.ll_tags).removeAllViews()
		if (tags != null && !tags.isEmpty()) {
			var actualLen = 0
			var i = 0
			val tagTxtColor = tagTxtColor
			for (tag in tags) {
				if (!TextUtils.isEmpty(tag)) {
					val textView = AppCompatTextView(requireContext())
					textView.textSize = 10F
					textView.setTextColor(tagTxtColor)
					textView.setBackgroundResource(R.drawable.lcs_home_tag_bg_dfbe71)
					textView.gravity = Gravity.CENTER
					// 设置最大长度
					textView.filters = arrayOf(InputFilter.LengthFilter(6))
					textView.text = tag
					val paddingH =
						ScreenUtil.dpToPx(context, 5f).toInt()
					val paddingV =
						ScreenUtil.spToPx(context, 2f).toInt()
					textView.setPadding(paddingH, paddingV, paddingH, paddingV)
					textView.maxLines = 1
					val maxTxtWidth =
						(textView.paint.measureText(textView.text.toString()) + paddingH * 2).toInt()
					actualLen = actualLen + maxTxtWidth
					val h = TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 18f,
						resources.displayMetrics
					).toInt()
					val params = LinearLayout.LayoutParams(maxTxtWidth, h)
					if (i > 0) {
						params.leftMargin = TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 8f,
							resources.displayMetrics
						).toInt()
						actualLen += params.leftMargin
					}
					textView.layoutParams = params
					textView.measure(
						View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
					)
					if (actualLen > maxLen) {
						break
					}
					requireView().findViewById<ResizeLinearLayout>(R.id.ll_tags).addView(textView)
					i++
				}
			}
			// Requests a fresh layout pass for the row after its children changed.
			requireView().findViewById<ResizeLinearLayout>(R.id.ll_tags).forceLayout()
		}
	}

	/**
	 * Tag text colour, read once per setTags call.
	 */
	private val tagTxtColor: Int
		private get() = if (mTopThemeStyle == 0) Color.parseColor("#492725") else Color.parseColor(
			"#492725"
		)

	/**
	 * 右上角是否 有 无形像图
	 * @param imageUrl
	 */
	private fun setTopPartViews(imageUrl: String?, pImage: String) {
		// Chooses between two header layouts. Without a large photo, the round avatar shows pImage
		// and the tag row is sized to the screen width minus 105dp (1080px at density 3 gives 1080
		// − 315 = 765). With a photo, the big image loads asynchronously, and the tag row and
		// description are sized around it once it arrives.
		if (TextUtils.isEmpty(imageUrl)) {
			if (mTopThemeStyle == 1) {
				view?.findViewById<TextView>(R.id.tv_planner_name)?.setTextColor(Color.WHITE)
				view?.findViewById<TextView>(R.id.tv_planner_des)?.setTextColor(Color.WHITE)
			} else {
				val normalTextColor = Color.parseColor("#333333")
				view?.findViewById<TextView>(R.id.tv_planner_name)?.setTextColor(normalTextColor)
				view?.findViewById<TextView>(R.id.tv_planner_des)?.setTextColor(normalTextColor)
			}
			requireView().findViewById<CircleImageView>(R.id.iv_planner_picture).setVisibility(View.VISIBLE)
			requireView().findViewById<ImageView>(R.id.iv_big_photo).setVisibility(View.GONE)
			val requestBuilder = Glide.with(this).load(pImage)
			requestBuilder.into(requireView().findViewById<ImageView>(R.id.iv_planner_picture))
			val layoutParams =
				requireView().findViewById<ResizeLinearLayout>(R.id.ll_tags).getLayoutParams() as RelativeLayout.LayoutParams
			val actualLen =
				resources.displayMetrics.widthPixels - TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 105f,
					resources.displayMetrics
				)
			layoutParams.width = actualLen.toInt()
			requireView().findViewById<ResizeLinearLayout>(R.id.ll_tags).setLayoutParams(layoutParams)
			// Passing an old width of 0 makes the listener's width check pass, so setTags runs for
			// any non-zero width.
			requireView().findViewById<ResizeLinearLayout>(R.id.ll_tags).getOnResizeListener()
				.onResize(layoutParams.width, layoutParams.height, 0, layoutParams.height)
			val layoutParamsName =
				requireView().findViewById<TextView>(R.id.tv_planner_name).getLayoutParams() as RelativeLayout.LayoutParams
			val marginTop =
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics)
					.toInt()
			layoutParamsName.topMargin = marginTop
			requireView().findViewById<TextView>(R.id.tv_planner_name).setLayoutParams(layoutParamsName)
		} else {
			requireView().findViewById<CircleImageView>(R.id.iv_planner_picture)
				.setVisibility(View.GONE)
			requireView().findViewById<ImageView>(R.id.iv_big_photo).setVisibility(View.VISIBLE)
			val layoutParamsName =
				requireView().findViewById<TextView>(R.id.tv_planner_name).getLayoutParams() as RelativeLayout.LayoutParams
			val marginTop =
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics)
					.toInt()
			layoutParamsName.topMargin = marginTop
			requireView().findViewById<TextView>(R.id.tv_planner_name).setLayoutParams(layoutParamsName)
			// The photo is scaled to 149dp tall, keeping its aspect ratio, and the description and
			// tag row make room for it. At density 3, a 300×600 image gives height 447, scale
			// 0.745 and width 223. The description's right margin is then 223 + 75 = 298. The
			// tags' right margin is 223 + 60 = 283, giving a tag width of 1080 − 75 − 283 = 722 on
			// a 1080px screen.
			Glide.with(this).load(imageUrl)
				.into(object : SimpleTarget<Drawable>() {
					override fun onResourceReady(
						resource: Drawable,
						transition: Transition<in Drawable>?
					) {
						val clone = resource
						val density =
							TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP,
								1f,
								resources.displayMetrics
							)
						val height = (149 * density).toInt()
						val scale = 1.0f * height / clone.intrinsicHeight
						val width = (clone.intrinsicWidth * scale).toInt()
						val message = "形象照缩放:w=" + width + ",h=" + height
						val layoutParams =
							requireView().findViewById<ImageView>(R.id.iv_big_photo)
								.getLayoutParams() as RelativeLayout.LayoutParams
						layoutParams.width = width
						layoutParams.height = height
						requireView().findViewById<ImageView>(R.id.iv_big_photo)
							.setLayoutParams(layoutParams)
						requireView().findViewById<ImageView>(R.id.iv_big_photo).apply {
							setImageDrawable(clone)
						}
						val layoutParamsDes =
							requireView().findViewById<TextView>(R.id.tv_planner_des)
								.getLayoutParams() as RelativeLayout.LayoutParams
						layoutParamsDes.rightMargin = (width + 25 * density).toInt()
						requireView().findViewById<TextView>(R.id.tv_planner_des).apply {
							setLayoutParams(layoutParamsDes)
						}

						// 缩放
						val layoutParamsTags =
							requireView().findViewById<ResizeLinearLayout>(R.id.ll_tags)
								.getLayoutParams() as RelativeLayout.LayoutParams
						layoutParamsTags.rightMargin = (width + 20 * density).toInt()
						val actualLenTags: Float =
							(resources.displayMetrics.widthPixels - 25 * density - layoutParamsTags.rightMargin)
						layoutParamsTags.width = actualLenTags.toInt()
						requireView().findViewById<ResizeLinearLayout>(R.id.ll_tags).apply {
							setLayoutParams(layoutParamsTags)
						}

						// Same forced call as the no-photo branch: old width 0 lets setTags run
						// with the new tag width.
						requireView().findViewById<ResizeLinearLayout>(R.id.ll_tags).getOnResizeListener()
							.onResize(
								layoutParamsTags.width,
								layoutParamsTags.height,
								0,
								layoutParamsTags.height
							)
					}
				})
			// Text colours are applied right away from mTopThemeStyle, before the photo finishes
			// loading.
			if (mTopThemeStyle == 1) {
				view?.findViewById<TextView>(R.id.tv_planner_name)?.setTextColor(Color.WHITE)
				view?.findViewById<TextView>(R.id.tv_planner_des)?.setTextColor(Color.WHITE)
			} else {
				val normalTextColor = Color.parseColor("#333333")
				view?.findViewById<TextView>(R.id.tv_planner_name)?.setTextColor(normalTextColor)
				view?.findViewById<TextView>(R.id.tv_planner_des)?.setTextColor(normalTextColor)
			}
		}
	}

	/**
	 * 设置简介描述
	 * @param attention
	 * @param lcsSummaryV2
	 */
	private fun setLcsDescription(
		attention: Boolean,
		lcsSummaryV2: LcsNewPageModel.PlannerBean.PlannerInfoBean.SummaryV2?
	) {
		// Builds up to five description rows, but only when the viewer does not follow the planner
		// and a summary exists; otherwise the list and its header are hidden. The fixed fields
		// come first, in the order education, position, certificate, book, prize, and each is
		// skipped if empty.
		if (!attention && lcsSummaryV2 != null) {
			requireView().findViewById<LinearLayout>(R.id.ll_description).removeAllViews()
			val edu = lcsSummaryV2.education
			val occupation = lcsSummaryV2.position
			val certificate = lcsSummaryV2.certificate
			val book = lcsSummaryV2.book
			val prize = lcsSummaryV2.prize
			val custom = lcsSummaryV2.custom
			if (!TextUtils.isEmpty(edu)) {
				requireView().findViewById<LinearLayout>(R.id.ll_description)
					.addView(createItemViewDescription(edu))
			}
			if (!TextUtils.isEmpty(occupation)) {
				requireView().findViewById<LinearLayout>(R.id.ll_description)
					.addView(createItemViewDescription(occupation))
			}
			if (!TextUtils.isEmpty(certificate)) {
				requireView().findViewById<LinearLayout>(R.id.ll_description)
					.addView(createItemViewDescription(certificate))
			}
			if (!TextUtils.isEmpty(book)) {
				requireView().findViewById<LinearLayout>(R.id.ll_description)
					.addView(createItemViewDescription(book))
			}
			if (!TextUtils.isEmpty(prize)) {
				requireView().findViewById<LinearLayout>(R.id.ll_description)
					.addView(createItemViewDescription(prize))
			}
			// Visibility is decided from the rows added so far and whether any custom rows
			// will be appended.
			val hasCustom = custom != null && custom.any { !TextUtils.isEmpty(it) }
			var layout = view?.findViewById<LinearLayout>(R.id.ll_description)
			layout?.visibility =
				if (requireView().findViewById<LinearLayout>(R.id.ll_description).childCount > 0 || hasCustom) View.VISIBLE else View.GONE

			var rl_lcs_brief_intro_header =
				view?.findViewById<RelativeLayout>(R.id.rl_lcs_brief_intro_header)
			rl_lcs_brief_intro_header?.visibility =
				if (requireView().findViewById<LinearLayout>(R.id.ll_description).childCount > 0 || hasCustom) View.VISIBLE
				else View.GONE

			// 最多显示5个列表项
			if (requireView().findViewById<LinearLayout>(R.id.ll_description).childCount >= 5 || custom == null || custom.isEmpty()) {
				return
			}
			// Custom rows fill the remaining slots, up to five rows in total, and empty entries
			// are skipped. For example, 3 fixed rows and custom [x, "", y, z] adds x and y, then
			// stops at 5.
			var customCount = requireView().findViewById<LinearLayout>(R.id.ll_description).childCount
			for (item in custom) {
				if (!TextUtils.isEmpty(item)) {
					requireView().findViewById<LinearLayout>(R.id.ll_description)
						.addView(createItemViewDescription(item))
					customCount++
					if (customCount >= 5) {
						return
					}
				}
			}
			return
		}
		view?.findViewById<LinearLayout>(R.id.ll_description)?.setVisibility(View.GONE)
		view?.findViewById<RelativeLayout>(R.id.rl_lcs_brief_intro_header)?.setVisibility(View.GONE)
	}

	/**
	 * 布局item
	 * @param title
	 * @return
	 */
	private fun createItemViewDescription(title: String): RelativeLayout {
		// paddingTop holds one dp in pixels and serves as a unit: 8dp top margin for the row and
		// 11dp left margin for the text, leaving room for the bullet icon at the left.
		val paddingTop = TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP, 1f,
			resources.displayMetrics
		)
		val itemLayout = RelativeLayout(context)
		val lp = LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT
		)
		lp.topMargin = (8 * paddingTop).toInt()
		itemLayout.layoutParams = lp
		val textView = TextView(context)
		textView.setTextColor(Color.parseColor("#ff333333"))
		textView.textSize = 14F
		textView.gravity = Gravity.CENTER_VERTICAL
		textView.text = title
		val lpTv = RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT
		)
		lpTv.leftMargin = (11 * paddingTop).toInt()
		textView.layoutParams = lpTv
		val imgView = ImageView(context)
		// context!! throws if the fragment is detached. If the drawable is null, the bullet gets
		// no top offset.
		val dr: Drawable? = context!!.getDrawable(R.drawable.icon_item_index)
		imgView.setImageDrawable(dr)
		val lpIv = RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT
		)
		dr?.run {
			val fontHeight = textView.paint.fontMetrics.bottom - textView.paint.fontMetrics.top
			// Centres the bullet on the first text line as (font height − icon height) / 2; for
			// example, a 42px line and a 24px icon give a 9px top margin.
			lpIv.topMargin = ((fontHeight - dr.intrinsicHeight) / 2).toInt()
		}
		imgView.layoutParams = lpIv
		itemLayout.addView(imgView)
		itemLayout.addView(textView)
		return itemLayout
	}

	/**
	 * Only the value 1 selects the grey followed style; 0 or any other value shows the follow
	 * style.
	 */
	private fun resetTopButton(isAttention: Int) {
		if (isAttention == 1) {
			requireView().findViewById<TextView>(R.id.lcs_personal_attention_line).setText("已关注")
			requireView().findViewById<TextView>(R.id.lcs_personal_attention_line)
				.setTextColor(Color.parseColor("#999999"))
			requireView().findViewById<TextView>(R.id.lcs_personal_attention_line)
				.setBackgroundResource(R.drawable.bg_lcs_home_person_attention_grey)
		} else {
			requireView().findViewById<TextView>(R.id.lcs_personal_attention_line).setText("关注")
			requireView().findViewById<TextView>(R.id.lcs_personal_attention_line)
				.setTextColor(resources.getColor(R.color.white))
			requireView().findViewById<TextView>(R.id.lcs_personal_attention_line)
				.setBackgroundResource(R.drawable.shape_rectangle_337efd_22dp)
		}
	}

	//增加状态变化的监听
	private fun setListener() {
		// The tag row relays every size change here, but tags are rebuilt only when the width
		// changes. The listener is installed after mLcsModel is set and reads its summary tags
		// directly. Tapping the planner info area opens the introduction page.
		requireView().findViewById<ResizeLinearLayout>(R.id.ll_tags)
			.setOnResizeListener(object : ResizeLinearLayout.OnResizeListener {
				override fun onResize(w: Int, h: Int, oldw: Int, oldh: Int) {
					if (w != oldw) {
						setTags(
							mLcsModel.planner.planner_info.new_summary.tags,
							w
						)
					}
				}
			})
		requireView().findViewById<RelativeLayout>(R.id.rl_planner_info)
			.setOnClickListener(View.OnClickListener { v ->
				turn2PersonalIntroduce()
				SensorsDataAutoTrackHelper.trackViewOnClick(v)
			})
	}

	// TODO: 跳转个人信息页
	fun turn2PersonalIntroduce() {
		// Starts the introduction page with request code 11, passing the uid and circle id taken
		// from the arguments.
		val intent = Intent(activity, LcsIntroduceActivity::class.java)
		intent.putExtra("p_uid", mPUid)
		intent.putExtra("circle_id", mCircleId)
		startActivityForResult(intent, 11)
	}

	/**
	 * Converts each BannerDataModel into a TalkTopModel for the banner fragment. img is always
	 * copied, while each route field is copied only when the new model already has a route object;
	 * a missing source route yields null fields. A null or empty list hides the banner and its
	 * divider.
	 */
	private fun setBannerFragment(banners: List<BannerDataModel>?) {
		if (banners == null || banners.isEmpty()) {
			view?.findViewById<View>(R.id.v_divider_banner)?.setVisibility(View.GONE)
			mBannerFragment?.view?.setVisibility(View.GONE)
			return
		}
		view?.findViewById<View>(R.id.v_divider_banner)?.setVisibility(View.VISIBLE)
		mBannerFragment?.view?.setVisibility(View.VISIBLE)
		val bannerModels: MutableList<TalkTopModel> = ArrayList()
		for (bannerDataModel in banners) {
			val model = TalkTopModel()
			model.img = bannerDataModel.img
			model.route?.let {
				model.route.url = bannerDataModel.route?.url
			}
			model.route?.let {
				model.route.type = bannerDataModel.route?.type
			}
			model.route?.let {
				model.route.relation_id = bannerDataModel.route?.relation_id
			}
			model.route?.let {
				model.route.isTransparentNavigationBar =
					bannerDataModel.route?.isTransparentNavigationBar
			}
			model.route?.let {
				model.route.path = bannerDataModel.route?.path
			}
			model.route?.let {
				model.route.button_color = bannerDataModel.route?.button_color
			}
			bannerModels.add(model)
		}
		mBannerFragment?.refresh(bannerModels)
	}

	/**
	 * Public switch to the dark header theme. It recolours the name and description immediately
	 * and sets the flag that setTopPartViews reads on its next run.
	 */
	fun setTopPartStyleDark() {
		mTopThemeStyle = 1
		view?.findViewById<TextView>(R.id.tv_planner_name)?.setTextColor(Color.WHITE)
		view?.findViewById<TextView>(R.id.tv_planner_des)?.setTextColor(Color.WHITE)
	}

	/**
	 * Light counterpart: it sets style 0 and applies #333333 to the name and description.
	 */
	fun setTopPartStyleLight() {
		mTopThemeStyle = 0
		val normalTextColor = Color.parseColor("#333333")
		view?.findViewById<TextView>(R.id.tv_planner_name)?.setTextColor(normalTextColor)
		view?.findViewById<TextView>(R.id.tv_planner_des)?.setTextColor(normalTextColor)
	}
}

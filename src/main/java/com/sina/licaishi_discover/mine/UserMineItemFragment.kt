/*
 * Builds the "mine" page: each menu row gets a single-click handler that reports an analytics
 * event and usually opens a screen through the common module protocol, checking login first for
 * protected rows. initData wires the handlers and fetches the fortune-circle switch. onResume
 * refetches the coin balance and unread count, and the host calls refresh with the entrance list
 * and the model that supplies serverWechat. The switch is cached in SpUtils under
 * SHOW_FORTUNECIRCLE_OR_VIEW and read again when the viewpoint row is clicked. The hotline call
 * runs through requestRunTimePermission, then onRequestPermissionsResult with request code 1, and
 * ends in permissionListener.
 */
package com.sina.licaishi_discover.mine

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.alibaba.fastjson.JSONObject
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.sina.lcs.quotation.util.SpUtils
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.api.DiscoverApis
import com.sina.licaishi_discover.api.UserApi
import com.sina.licaishi_discover.model.HomeMsgReplyModel
import com.sina.licaishi_discover.sections.ui.activity.MyWelfareActivity
import com.sina.licaishi_discover.sections.ui.activity.TbsTestWebActivity
import com.sina.licaishi_discover.sections.ui.adatper.QuickInutPagerAdapter
import com.sina.licaishi_discover.util.PermissionListener
import com.sina.licaishi_discover.util.RequestPermissionsUtil
import com.sina.licaishilibrary.constants.H5UrlConstants
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.ui.fragment.BaseFragment
import com.pelrezo.framework.network.httpserver.UrlHelper
import com.pelrezo.framework.network.volley.ApiEvent
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ScreenUtil
import com.pelrezo.framework.util.ToastUtil2

import kotlinx.android.synthetic.main.fragment_user_mine_item.*

import org.greenrobot.eventbus.EventBus

import sina.com.cn.courseplugin.ui.activity.MyCourseActivityNew

class UserMineItemFragment : BaseFragment() {

	/**
	 * Holds the most recently built contact dialog; each open replaces it, and the dialog's own
	 * click handlers dismiss whatever this field references at that moment.
	 */
	private var shareDialog: AlertDialog? = null

	/**
	 * Assigned only by refresh, then shown in the contact dialog and copied to the clipboard; it
	 * stays empty until refresh receives a non-empty entrance list.
	 */
	var serverWechat = ""

	object ItemType {
		const val TYPE_MSG = "我的消息"
		const val TYPE_ACCOUNT = "低佣开户"
		const val TYPE_COURSE = "我的课程"
		const val TYPE_FOLLOW = "我的关注"
		const val TYPE_VIEWPOINT = "我的观点"
		const val TYPE_WECHAT = "联系客服"
		const val TYPE_FEEDBACK = "投诉/建议"
		const val TYPE_SETTING = "系统设置"
	}

	companion object {
		/**
		 * SpUtils key for the cached switch: 1 selects the fortune-circle list, any other value
		 * the viewpoint screen.
		 */
		const val SHOW_FORTUNECIRCLE_OR_VIEW = "is_show_fortune_circle"
	}

	private var quickInutPagerAdapter: QuickInutPagerAdapter? = null

	override fun getContentViewLayoutId(): Int {
		return R.layout.fragment_user_mine_item
	}

	override fun reloadData() {
	}

	/**
	 * Listeners are attached here; the balance and unread count are loaded in onResume instead, so
	 * they refresh on every return to the page.
	 */
	override fun initData() {
		onMineItemClick()
		getFortuneCircleInfo()
	}

	private fun showFortuneCircle(isShow: Boolean) {
	}

	/**
	 * Callers open a protected screen only when this returns false.
	 */
	private fun isToLogin(): Boolean {
		return ModuleProtocolUtils.getCommonModuleProtocol(context).isToLogin(context)
	}

	private fun onMineItemClick() {

		// The wallet row reports its event only after the login check passes, while the rows below
		// report before checking.
		mMineWallet.setOnClickListener(object : OnSingleClickListener() {
			override fun onSingleClick(v: View?) {
				if (!isToLogin()) {
					var clickEvent = ReportEvent()
					clickEvent.setEventName("我的_我的钱包")
					EventReporter.report(clickEvent)
					ModuleProtocolUtils.getCommonModuleProtocol(context).turn2ChargeActivity(context)
				}
			}
		})

		mMineMsg.setOnClickListener(object : OnSingleClickListener() {
			override fun onSingleClick(v: View?) {
				// Posts an ApiEvent on the default EventBus before opening the message screen,
				// with no login check.
				var event = ApiEvent(9002, null)
				EventBus.getDefault().post(event)
				ModuleProtocolUtils.getCommonModuleProtocol(context).turntomsg(context)
			}
		})

		mMineFollow.setOnClickListener(object : OnSingleClickListener() {
			override fun onSingleClick(v: View?) {
				var clickEvent = ReportEvent()
				clickEvent.setEventName("我的_我的关注")
				EventReporter.report(clickEvent)
				if (!isToLogin())
					ModuleProtocolUtils.getCommonModuleProtocol(context).turnToMyFollowActivity(context)
			}
		})

		mMineOpen.setOnClickListener(object : OnSingleClickListener() {
			override fun onSingleClick(v: View?) {
				var clickEvent = ReportEvent()
				clickEvent.setEventName("我的_低佣开户")
				EventReporter.report(clickEvent)

				if (!isToLogin())
					ModuleProtocolUtils.getCommonModuleProtocol(context).turn2OpenAccountList(context)
			}
		})

		mMineCourse.setOnClickListener(object : OnSingleClickListener() {
			override fun onSingleClick(v: View?) {
				var clickEvent = ReportEvent()
				clickEvent.setEventName("我的_我的课程")
				EventReporter.report(clickEvent)
				if (!isToLogin())
					startActivity(Intent(activity, MyCourseActivityNew::class.java))
			}
		})

		mMineView.setOnClickListener(object : OnSingleClickListener() {
			override fun onSingleClick(v: View?) {
				var clickEvent = ReportEvent()
				clickEvent.setEventName("我的_我的观点")
				EventReporter.report(clickEvent)
				if (!isToLogin()) {
					// Read at click time, so the latest value stored by getFortuneCircleInfo
					// applies; a never-fetched switch defaults to 0 and opens the viewpoint
					// screen.
					val isShowFortuneCircle = (SpUtils.getParam(context, SHOW_FORTUNECIRCLE_OR_VIEW, 0)) as Int
					if (isShowFortuneCircle == 1) {
						//我的财富圈
						var clickEvent = ClickEvent()
						clickEvent.setEventName("我的_我的财富圈")
						clickEvent.report()
						ModuleProtocolUtils.getCommonModuleProtocol(context).turn2MyFortuneCircleList(context)
					} else {
						//我的观点
						ModuleProtocolUtils.getCommonModuleProtocol(context).turn2MyViewPointActivity(context)
					}
				}
			}
		})

		// Passes false, so the dialog's button skips the extra unbind-popup event.
		mMineWechat.setOnClickListener(object : OnSingleClickListener() {
			override fun onSingleClick(v: View?) {
				var clickEvent = ReportEvent()
				clickEvent.setEventName("我的_联系客服")
				EventReporter.report(clickEvent)
				//联系客服
				turn2AddServerWechat(context, false)
			}
		})

		mMineAdvice.setOnClickListener(object : OnSingleClickListener() {
			override fun onSingleClick(v: View?) {
				val clickEvent = ReportEvent()
				clickEvent.setEventName("我的_投诉建议")
				EventReporter.report(clickEvent)
			}
		})

		mMineSetting.setOnClickListener(object : OnSingleClickListener() {
			override fun onSingleClick(v: View?) {
				var clickEvent = ReportEvent()
				clickEvent.setEventName("我的_系统设置")
				EventReporter.report(clickEvent)
				ModuleProtocolUtils.getCommonModuleProtocol(context).turn2SettingActivity(context)
			}
		})

		// Opens without a login check.
		mMineWelfare.setOnClickListener(object : OnSingleClickListener() {
			override fun onSingleClick(v: View?) {
				val clickEvent = ReportEvent()
				clickEvent.setEventName("我的_我的福利")
				EventReporter.report(clickEvent)
				startActivity(Intent(activity, MyWelfareActivity::class.java))
			}
		})

		//合规专区
		mMineRules.setOnClickListener(object : OnSingleClickListener() {
			override fun onSingleClick(v: View?) {
				// The rules page URL is built by UrlHelper from the constant, then opened in the
				// link detail screen.
				ModuleProtocolUtils.getCommonModuleProtocol(context).turn2LinkDetailActivity(context, UrlHelper.buildUrl(H5UrlConstants.URL_MINE_RULES), null, null, false)
				ClickEvent().apply {
					setEventName("我的_合规专区")
				}.report()
			}
		})

		rl_hotline.setOnClickListener(object : OnSingleClickListener() {
			override fun onSingleClick(v: View?) {
				// With no context (fragment detached) the tap does nothing.
				context?.let {
					// If already granted, the call starts at once; otherwise the request path
					// reaches callPhone through permissionListener.onSuccess once the permission
					// is granted.
					if (RequestPermissionsUtil.isHavePermission(it, Manifest.permission.CALL_PHONE)) {
						callPhone("000-12345678")
					} else {
						requestRunTimePermission(arrayOf(Manifest.permission.CALL_PHONE))
					}
				}
			}
		})
	}

	/**
	 * Receives the outcome of the permission request; onSuccess repeats the same hotline call as
	 * the direct path.
	 */
	private var permissionListener = object : PermissionListener {
		override fun onSuccess() {
			callPhone("000-12345678")
		}

		override fun onGranted(grantedPermission: List<String>) {
		}

		override fun onDenied(deniedPermission: List<String>) {
			ToastUtil2.showToast("App申请的权限已被拒绝")
		}

		override fun onDeniedNoRemind(deniedPermission: List<String>) {
		}
	}

	/**
	 * ACTION_CALL places the call without a dialer confirmation and needs CALL_PHONE granted,
	 * which is why every caller checks or requests it first.
	 */
	fun callPhone(phoneNum: String) {
		val intent = Intent(Intent.ACTION_CALL)
		val data = Uri.parse("tel:$phoneNum")
		intent.data = data
		startActivity(intent)
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// Code 1 is the one passed to requestPermissions below; other codes are left to the
		// superclass.
		if (requestCode == 1) {
			// An empty result array (request interrupted) reports nothing to the listener.
			grantResults.takeIf { it.isNotEmpty() }?.let {
				val deniedPermissionList = ArrayList<String>()
				val grantedPermissionList = ArrayList<String>()
				val numberPermissions = it.size
				// grantResults[i] belongs to permissions[i], so both lists keep the permission
				// names in request order.
				for (i in 0 until numberPermissions) {
					if (it[i] != PackageManager.PERMISSION_GRANTED) {
						deniedPermissionList.add(permissions[i])
					} else {
						grantedPermissionList.add(permissions[i])
					}
				}
				// With only CALL_PHONE requested: granted leads to onSuccess and the call, denied
				// leads to onDenied and its toast.
				if (deniedPermissionList.isEmpty()) {
					permissionListener.onSuccess()
				} else {
					permissionListener.onDenied(deniedPermissionList)
					permissionListener.onGranted(grantedPermissionList)
				}
			}
		}
	}

	override fun onResume() {
		super.onResume()
		reload()
		getReplyMsg()
	}

	fun requestRunTimePermission(permissions: Array<String>) {
		context?.let {
			val needRequestPermissionList = ArrayList<String>()
			for (permission in permissions) {
				// Only permissions not yet granted are requested; if all are granted, onSuccess
				// runs at once with no system prompt.
				if (ContextCompat.checkSelfPermission(it, permission) != PackageManager.PERMISSION_GRANTED) {
					needRequestPermissionList.add(permission)
				}
			}
			if (needRequestPermissionList.isNotEmpty()) {
				val array = needRequestPermissionList.toTypedArray()
				// The result is delivered to this fragment's onRequestPermissionsResult.
				requestPermissions(array, 1)
			} else {
				permissionListener.onSuccess()
			}
		}
	}

	private fun setUnreadMsg(unreadNum: Int) {
		if (unreadNum > 0) {
			tv_unread_item.setVisibility(View.VISIBLE)
			// 7 shows "7", 99 shows "99", and 100 or 150 show "99+"; zero or negative hides the
			// badge.
			val strNo = if (unreadNum >= 100) "99+" else unreadNum.toString()
			tv_unread_item.setText(strNo)
		} else
			tv_unread_item.setVisibility(View.GONE)
	}

	/**
	 * Fills the dialog's number text from serverWechat and gives its button a red background with
	 * 2dp corners converted to pixels.
	 */
	private fun renderView(context: Context, view: View) {
		val tvWechatNumber = view.findViewById<TextView>(R.id.tv_wechat_number)
		val reButton = view.findViewById<RelativeLayout>(R.id.re_button)
		tvWechatNumber.text = serverWechat
		val drawable = GradientDrawable().apply {
			setColor(Color.parseColor("#FF484A"))
			cornerRadius = ScreenUtil.dp2px(context, 2f).toFloat()
			gradientType = GradientDrawable.RECTANGLE
		}
		reButton.background = drawable
	}

	/**
	 * isFortune only adds one extra report event when the button is pressed; the dialog is rebuilt
	 * on every call.
	 */
	private fun turn2AddServerWechat(context: Context?, isFortune: Boolean) {
		if (context == null) return
		shareDialog = AlertDialog.Builder(context).create()
		val inflater = LayoutInflater.from(context)
		val v = inflater.inflate(R.layout.mine_dialog_userfragment_server_wechat, null)
		renderView(context, v)
		val reButton = v.findViewById<RelativeLayout>(R.id.re_button)
		val reAll = v.findViewById<RelativeLayout>(R.id.re_all)
		val imgClose = v.findViewById<ImageView>(R.id.img_close)

		// A tap anywhere on the root layout dismisses the dialog, as does the close icon.
		reAll.setOnClickListener {
			if (shareDialog != null && shareDialog?.isShowing == true)
				shareDialog?.dismiss()
		}

		imgClose.setOnClickListener {
			if (shareDialog != null && shareDialog?.isShowing == true)
				shareDialog?.dismiss()
		}

		reButton.setOnClickListener {
			if (isFortune) {
				var fortuneEvent = ReportEvent()
				fortuneEvent.setEventName("解绑账号_弹窗")
				EventReporter.report(fortuneEvent)
			}
			// The number is put on the clipboard before the other app launches, so it can be
			// pasted there.
			val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
			cmb.text = serverWechat//复制微信号
			try {
				val intent = Intent(Intent.ACTION_MAIN)
				val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
				intent.addCategory(Intent.CATEGORY_LAUNCHER)
				// NEW_TASK starts the external launcher activity in its own task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				intent.component = cmp
				startActivity(intent)
			} catch (e: ActivityNotFoundException) {
				ToastUtil2.showToast("检查到您手机没有安装微信，请安装后使用该功能。")
			}

			// The dialog is dismissed whether or not the launch succeeded.
			if (shareDialog != null && shareDialog?.isShowing == true)
				shareDialog?.dismiss()

		}

		shareDialog?.setCanceledOnTouchOutside(true)
		// show() comes first so the dialog's default layout is installed before setContentView
		// replaces it with the inflated view.
		shareDialog?.show()
		val window = shareDialog?.window!!
		window.setGravity(Gravity.CENTER)
		window.setWindowAnimations(R.style.server_wechat_dialog_style) //添加动画

		window.setBackgroundDrawableResource(R.color.lcs_org_library_server_wechat_dialog)
		window.setContentView(v)
		window.decorView.setPadding(0, 0, 0, 0)
		val lp = window.attributes
		// Wrap-content sizing lets the dialog take the size of its inflated layout instead of the
		// default width.
		lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
		window.attributes = lp
	}

	/**
	 * A null or empty list hides the pager and returns before serverWechat is assigned, so the
	 * previous number stays in use.
	 */
	fun refresh(entrancelist: List<TalkTopModel>?, mineModel: NUserMineModel?) {
		if (null == entrancelist || entrancelist.isEmpty()) {
			quickInputViewPager.visibility = View.GONE
			return
		} else {

			quickInputViewPager.visibility = View.VISIBLE
			// A new adapter is built on every call, laying entries out four per line.
			quickInutPagerAdapter = QuickInutPagerAdapter(activity, childFragmentManager)
			quickInutPagerAdapter?.let {
				val countPerLine = 4
				it.setCountPerLine(countPerLine)
				it.setContent(entrancelist)
				quickInputViewPager.setAdapter(it)
			}
		}

		serverWechat = mineModel?.serverWechat ?: ""
	}

	fun turn2TbsWebActivity(context: Context) {
		context.startActivity(Intent(context, TbsTestWebActivity::class.java))
	}

	fun reload() {
		// The balance request needs an Activity; without one nothing is loaded.
		val mContext = context as? Activity ?: return
		UserApi.getYingCoins("UserMineItemFragment", this, mContext, object : ResponseCallback<JSONObject>() {
			override fun onFailure(errorCode: Int, msg: String?) {

			}

			override fun onSuccess(obj: JSONObject?) {
				// A missing or null balance leaves the current text unchanged; otherwise the unit
				// suffix is appended.
				val balance = obj?.getString("balance") ?: return
				tv_balance.text = "$balance" + "盈元宝"
			}
		})
	}

	//获取财富圈开关
	fun getFortuneCircleInfo() {
		DiscoverApis.loadFortuneCircleOrViewShowSetting(activity, object : ResponseCallback<JSONObject>() {
			override fun onSuccess(obj: JSONObject?) {
				// When the response lacks the key, the cached value is used just as on failure.
				val isShowFortuneCircle = obj?.containsKey("is_show_fortune_circle") == true
				if (isShowFortuneCircle) {
					// The server value overwrites the cache, and a null integer is stored as 0.
					val isFc = obj?.getInteger("is_show_fortune_circle") ?: 0
					SpUtils.setParam(context, SHOW_FORTUNECIRCLE_OR_VIEW, isFc)
					showFortuneCircle(isFc == 1)
				} else {
					val isFc = (SpUtils.getParam(context, SHOW_FORTUNECIRCLE_OR_VIEW, 0)) as Int
					showFortuneCircle(isFc == 1)
				}
			}

			override fun onFailure(errorCode: Int, msg: String?) {
				val isShowFortuneCircle = (SpUtils.getParam(context, SHOW_FORTUNECIRCLE_OR_VIEW, 0)) as Int
				showFortuneCircle(isShowFortuneCircle == 1)
			}
		})
	}

	fun getReplyMsg() {
		DiscoverApis.getHomeMsgData("UserMineItemFragment", this, activity, object : ResponseCallback<HomeMsgReplyModel>() {
			override fun onSuccess(homeMsgReplyModel: HomeMsgReplyModel) {
				// The two counts are added before display, e.g. 60 + 45 = 105, which shows "99+".
				val unreadNum = homeMsgReplyModel.unread_num + homeMsgReplyModel.sister_unread_num
				setUnreadMsg(unreadNum)
			}

			override fun onFailure(i: Int, s: String) {

			}
		})
	}
}

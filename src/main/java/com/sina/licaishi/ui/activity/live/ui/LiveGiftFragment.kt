/*
 * Runs a gift panel as a dialog over a live broadcast. The viewer picks a tab (backpack, regular,
 * fans-exclusive or popular), picks a gift in that tab's AlivcLiveGiftListFragment, sets a count
 * and sends it. The send button runs a balance or eligibility check for the gift's tab or
 * category. balancePay then calls PayApis.rewardByFortune, and onSendGift puts an
 * AlivcGiftSendModel into the shared SurfaceContainerViewModel so the gift is shown on screen. A
 * single-gift send shows the gift at once and starts a combo countdown; further taps add to
 * selectNum, and the order is placed when the countdown ends or is interrupted. Balances, user
 * info, fans-club data and banner items arrive as LiveViewModel LiveData observed from
 * onViewCreated, and isCanSendGift blocks a new send while one is running.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.content.DialogInterface
import android.content.res.Configuration

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.bingoogolapple.bgabanner.BGABanner

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.reporter.PageLeaveEvent
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.sina.licaishi.LCSApp
import com.sina.licaishi.R
import com.sina.licaishi.commonuilib.dialog.DialogUtil
import com.sina.licaishi.commonuilib.gifts.ComboTouchScaleAnim
import com.sina.licaishi.commonuilib.gifts.ProgressTextView
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil
import com.sina.licaishi.dialog.LiveGiftAndFirstChargeDialog
import com.sina.licaishi.ui.activity.live.isFullScreen
import com.sina.licaishi.ui.activity.live.parentFragmentManager
import com.sina.licaishi.ui.activity.live.switchScreenOrientation
import com.sina.licaishi.ui.activity.live.vm.EventData
import com.sina.licaishi.ui.activity.live.vm.LiveViewModel
import com.sina.licaishi.ui.activity.live.vm.SurfaceContainerViewModel
import com.sina.licaishi.ui.fragment.AlivcLiveGiftListFragment
import com.sina.licaishi.ui.popupwindows.GiftNumPopupWindow
import com.sina.licaishi.util.UserUtil
import com.sina.licaishicircle.api.PayApis
import com.sina.licaishicircle.common.CircleConfig
import com.sina.licaishicircle.common.CircleUtils
import com.sina.licaishicircle.dialog.IntegralInsufficientDialog
import com.sina.licaishicircle.model.AlivcGiftSendModel
import com.sina.licaishicircle.model.FansClub
import com.sina.licaishicircle.sections.circledetail.CircleDetailFragment
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.FrameworkApp
import com.pelrezo.framework.model.MGiftDataGiftModel
import com.pelrezo.framework.model.MGiftModel
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil2

/**
 * The fragment is both the dialog and the single click listener for its buttons, so every tap
 * reaches onClick and is dispatched there by view id.
 */
@NBSInstrumented
class LiveGiftFragment : DialogFragment(), View.OnClickListener {

    companion object {

        /**
         * Only this type picks the portrait or landscape room layout in onCreateView; any other
         * type string inflates the circle layout in either orientation.
         */
        const val ALIVC_LIVE_GIFT_ROOM = "alivc_live_room"
        const val ALIVC_LIVE_GIFT_CIRCLE = "alivc_live_circle"

        /**
         * The gift list is stored as JSON in the arguments so it survives fragment recreation, and
         * onCreateView parses it back with a TypeToken. An empty list serializes to "[]" and comes
         * back as an empty list.
         */
        fun newInstance(type: String, gifts: List<MGiftModel>): LiveGiftFragment {
            
            val fragment = LiveGiftFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            bundle.putString("gifts", Gson().toJson(gifts))
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * The container with id gift_nsvp that each tab's list fragment is added to.
     */
    private lateinit var mGiftFrame: FrameLayout
    private lateinit var mCloseImage: ImageView
    private lateinit var mGiftSendTv: TextView
    private lateinit var mJiFenTv: TextView
    private var mChargeTv: TextView? = null
    private var coins: String? = null
    private var yingCoins: String? = null
    private var mUnLoginView: TextView? = null
    private lateinit var mYingBiTv: TextView

    private var mLoginView: RelativeLayout? = null
    private var mAdd: ImageView? = null
    private var mRemove: ImageView? = null
    private var contentView: View? = null
    /**
     * Scoped to the host activity, so the panel shares live-room state with the rest of the
     * screen. The first access needs the fragment to be attached, because activity!! throws
     * otherwise.
     */
    internal val liveVM by lazy {
        ViewModelProvider(activity!!).get(LiveViewModel::class.java)
    }
    /**
     * This fragment only writes to this view model, through newGiftLv in onSendGift, to hand each
     * sent gift to whatever displays it.
     */
    private val surfaceContainerViewModel by lazy {
        ViewModelProvider(activity!!).get(SurfaceContainerViewModel::class.java)
    }
    private lateinit var mCoinsTv: TextView

    /**
     * Tab 2's list; mPopFragment is tab 4, mFansFragment tab 3 and mBagFragment tab 1. Each stays
     * null until its tab is first opened in onTabClick. The send branch of onClick dereferences
     * the current tab's list with !!, so nowTab may only name a tab whose list already exists.
     */
    private var mFragment: AlivcLiveGiftListFragment? = null
    private var mPopFragment: AlivcLiveGiftListFragment? = null
    private var mFansFragment: AlivcLiveGiftListFragment? = null
    private var mBagFragment: AlivcLiveGiftListFragment? = null
    private var mShowFragment: AlivcLiveGiftListFragment? = null

    private val nowSelectTab: Int = 1

    /**
     * The gift to send. List callbacks set it, tab switches and the send button refresh it from
     * the visible list, and getOrderNum resets it to null once an order is handed to balancePay.
     */
    private var selectedGiftModel: MGiftModel? = null
    private lateinit var mGifts: List<MGiftModel>

    /**
     * Set at the start of a tab switch and cleared at the end, so a call to onTabClick that
     * arrives while a switch is running does nothing.
     */
    private var isLastCLick: Boolean = false

    /**
     * 1 is backpack, 2 regular gifts, 3 fans-exclusive and 4 popular, matching the labels reported
     * per tab. The start value 0 matches no tab, so the first onTabClick from onResume always
     * passes the tabId != nowTab test.
     */
    internal var nowTab: Int = 0
    private var jifen: String? = null
    /**
     * Count to send. The +/- buttons and each list's onItemAdd keep it between 1 and 100.
     */
    var selectNum = 1
    /**
     * Cleared when a send starts and set back by setCanSendGift(true) on the validation exits and
     * in the payment callbacks. On the single-gift path it stays false through the whole combo
     * countdown, until the order's callback runs.
     */
    private var isCanSendGift = true
    private var mType: String = ALIVC_LIVE_GIFT_ROOM
    /**
     * Time in milliseconds when the view was created; onDismiss reports the whole seconds since
     * then. For example, opened at 10 000 and dismissed at 73 500 gives (73 500 − 10 000) / 1000 =
     * 63.
     */
    private var mGiftRemainTime:Long = 0
    /**
     * 0 for portrait and 1 for full screen. It selects the layout, the window placement and
     * animation, the event names and whether the charge button toggles orientation.
     */
    internal var orientation: Int = 0
    /**
     * Keeps a second top-up prompt from stacking on the first; the prompt's confirm and cancel
     * callbacks clear it.
     */
    var isDialogShow = false //盈元宝弹窗
    private var lcsHead: String? = null

    /**
     * The count selector and the combo ring take turns being visible: the ring shows while a combo
     * countdown runs and the selector otherwise. interruptCountingDown tests the ring's visibility
     * to tell whether a combo is active.
     */
    private var rlGiftNum: RelativeLayout? = null
    private var tvComboAnim: ProgressTextView? = null
    private var comboTouchScaleAnim: ComboTouchScaleAnim? = null


    /**
     * Latest value from fansClubLv; checkFansLevel reads current_fans_info and fansClubDetail from
     * it.
     */
    internal var fansClub: FansClub? = null

    /**
     * Switches the visible gift list and ignores the tab already shown. A tab seen for the first
     * time gets a new list fragment with its orientation and banner flag and its callbacks wired;
     * it is added and shown. A tab seen before is shown again and its current selection is adopted
     * with the count reset to 1. Afterwards only that tab's indicator stays visible, and the
     * layout is refreshed with checkGifts, or with mergeFansLayout for tab 4.
     */
    private fun onTabClick(tabId: Int) {
        if (tabId != nowTab && !isLastCLick) {
            isLastCLick = true
            nowTab = tabId
            // Each newly created list receives this flag to tell it whether first-recharge banner
            // data is present. A list keeps the value it saw when created, even if banner data
            // arrives later.
            val checkShowBanner = bannerLisr != null && bannerLisr!!.size > 0
            when (tabId) {
                1 -> {
                    if (mBagFragment == null) {
                        // Tabs 1, 3 and 4 pass their tab number to the constructor; tab 2 uses the
                        // constructor without one.
                        mBagFragment = AlivcLiveGiftListFragment(1, checkShowBanner)
                        val bundle = Bundle()
                        // The list reads the orientation from its own arguments.
                        bundle.putInt("orientation", orientation)
                        mBagFragment?.setArguments(bundle)
                        mBagFragment?.setListListener(object : AlivcLiveGiftListFragment.AlivcLivePresenterListListener {
                            // Picking a new gift first settles any running combo.
                            // interruptCountingDown reads selectedGiftModel, so the taps already
                            // counted are ordered for the previous gift before the field is
                            // replaced.
                            override fun onItemSelect(giftModel: MGiftModel) {
                                //取消礼物反扣秒数
                                interruptCountingDown()
                                selectedGiftModel = giftModel
                                selectNum = 1
                                mSelectNum.text = 1.toString()
                                // Portrait and full screen report under different event names; the
                                // same choice is repeated in every list callback.
                                val eventId: String = if (orientation == 0) {
                                    "视频直播_礼物_礼物选择"
                                } else {
                                    "视频直播页_全屏_礼物_礼物选择"
                                }
                                // The label names the tab the gift was picked from, here the
                                // backpack.
                                val reportEvent = ClickEvent().apply {
                                    eventName(eventId)
                                    content( giftModel.title)
                                    userName(lcsName ?: "")
                                    userId(lcsId ?: "")
                                    label( "背包")

                                }
                                reportEvent.report()
                            }

                            override fun onItemAdd(giftModel: MGiftModel) {
                                // Same 100 cap as the + button: at 100 the tap is ignored and
                                // nothing is reported. At 99 it becomes 100 and is reported.
                                if (selectNum >= 100) return
                                selectNum++
                                mSelectNum.text = selectNum.toString()
                                val eventId: String = if (orientation == 0) {
                                    "视频直播_礼物_礼物选择"
                                } else {
                                    "视频直播页_全屏_礼物_礼物选择"
                                }
                                val reportEvent = ClickEvent().apply {
                                    eventName(eventId)
                                    content( giftModel.title)
                                    userName(lcsName ?: "")
                                    userId(lcsId ?: "")
                                    label( "背包")

                                }
                                reportEvent.report()
                            }

                        })
                        // hideFragment also hides the new list, because its field is already set.
                        // The show that follows in the same transaction undoes that for this list,
                        // so after the commit it is the only visible one.
                        childFragmentManager.beginTransaction().let { ft ->
                            ft.add(R.id.gift_nsvp, mBagFragment!!)
                            hideFragment(ft)
                            ft.show(mBagFragment!!)
                            ft.commit()
                        }
                    } else {
                        // The list is reused here. interruptCountingDown runs before
                        // selectedGiftModel is overwritten, so a pending combo is ordered with the
                        // gift chosen before the switch.
                        childFragmentManager.beginTransaction().let { ft ->
                            hideFragment(ft)
                            ft.show(mBagFragment!!).commit()
                            interruptCountingDown()
                            // Takes whatever the list currently reports as selected, which can be
                            // null; the send path then stops at its null check.
                            selectedGiftModel = mBagFragment!!.getSendGiftModel()
                            selectNum = 1
                            mSelectNum.text = 1.toString()
                        }
                    }
                    // Requires the fragment's view; only the indicator of the tab being opened
                    // stays visible.
                    view!!.run {
                        findViewById<TextView>(R.id.alivc_gift_indi).visibility = View.GONE
                        findViewById<TextView>(R.id.alivc_fans_indi).visibility = View.GONE
                        findViewById<TextView>(R.id.alivc_popular_indi).visibility = View.GONE
                        findViewById<TextView>(R.id.alivc_bag_indi).visibility = View.VISIBLE
                        checkGifts(contentView!!)
                    }
                }
                // Regular-gift tab: the same create-or-reshow flow as tab 1, with events labelled
                // as gifts.
                2 -> {
                    if (mFragment == null) {
                        mFragment = AlivcLiveGiftListFragment(checkShowBanner)
                        val bundle = Bundle()
                        bundle.putInt("orientation", orientation)
                        mFragment?.setArguments(bundle)
                        mFragment?.setListListener(object : AlivcLiveGiftListFragment.AlivcLivePresenterListListener {
                            override fun onItemSelect(giftModel: MGiftModel) {
                                //取消礼物反扣秒数
                                interruptCountingDown()

                                selectedGiftModel = giftModel
                                selectNum = 1
                                mSelectNum.text = 1.toString()
                                val eventId: String = if (orientation == 0) {
                                    "视频直播_礼物_礼物选择"
                                } else {
                                    "视频直播页_全屏_礼物_礼物选择"
                                }
                                val reportEvent = ClickEvent().apply {
                                    eventName(eventId)
                                    content( giftModel.title)
                                    userName(lcsName ?: "")
                                    userId(lcsId ?: "")
                                    label( "礼物")

                                }
                                reportEvent.report()
                            }

                            override fun onItemAdd(giftModel: MGiftModel) {
                                if (selectNum >= 100) return
                                selectNum++
                                mSelectNum.text = selectNum.toString()
                                val eventId: String = if (orientation == 0) {
                                    "视频直播_礼物_礼物选择"
                                } else {
                                    "视频直播页_全屏_礼物_礼物选择"
                                }
                                val reportEvent = ClickEvent().apply {
                                    eventName(eventId)
                                    content( giftModel.title)
                                    userName(lcsName ?: "")
                                    userId(lcsId ?: "")
                                    label( "礼物")

                                }
                                reportEvent.report()
                            }

                        })
                        childFragmentManager.beginTransaction().let { ft ->
                            ft.add(R.id.gift_nsvp, mFragment!!)
                            hideFragment(ft)
                            ft.show(mFragment!!)
                            ft.commit()
                        }

                    } else {
                        childFragmentManager.beginTransaction().let { ft ->
                            hideFragment(ft)
                            ft.show(mFragment!!).commit()
                            interruptCountingDown()
                            selectedGiftModel = mFragment!!.getSendGiftModel()
                            selectNum = 1
                            mSelectNum.text = 1.toString()
                        }
                    }
                    view!!.run {
                        findViewById<TextView>(R.id.alivc_gift_indi).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.alivc_fans_indi).visibility = View.GONE
                        findViewById<TextView>(R.id.alivc_popular_indi).visibility = View.GONE
                        findViewById<TextView>(R.id.alivc_bag_indi).visibility = View.GONE
                        checkGifts(contentView!!)
                    }
                }
                // Fans-exclusive tab: the same flow, with its own indicator and label.
                3 -> {
                    if (mFansFragment == null) {
                        mFansFragment = AlivcLiveGiftListFragment(3, checkShowBanner)
                        val bundle = Bundle()
                        bundle.putInt("orientation", orientation)
                        mFansFragment?.setArguments(bundle)
                        mFansFragment?.setListListener(object : AlivcLiveGiftListFragment.AlivcLivePresenterListListener {
                            override fun onItemSelect(giftModel: MGiftModel) {
                                //取消礼物反扣秒数
                                interruptCountingDown()

                                selectedGiftModel = giftModel
                                selectNum = 1
                                mSelectNum.text = 1.toString()
                                val eventId: String = if (orientation == 0) {
                                    "视频直播_礼物_礼物选择"
                                } else {
                                    "视频直播页_全屏_礼物_礼物选择"
                                }
                                val reportEvent = ClickEvent().apply {
                                    eventName(eventId)
                                    content( giftModel.title)
                                    userName(lcsName ?: "")
                                    userId(lcsId ?: "")
                                    label( "粉丝专属")

                                }
                                reportEvent.report()
                            }

                            override fun onItemAdd(giftModel: MGiftModel) {
                                if (selectNum >= 100) return
                                selectNum++
                                mSelectNum.text = selectNum.toString()
                                val eventId: String = if (orientation == 0) {
                                    "视频直播_礼物_礼物选择"
                                } else {
                                    "视频直播页_全屏_礼物_礼物选择"
                                }
                                val reportEvent = ClickEvent().apply {
                                    eventName(eventId)
                                    content( giftModel.title)
                                    userName(lcsName ?: "")
                                    userId(lcsId ?: "")
                                    label( "粉丝专属")

                                }
                                reportEvent.report()
                            }

                        })
                        childFragmentManager.beginTransaction().let { ft ->
                            ft.add(R.id.gift_nsvp, mFansFragment!!)
                            hideFragment(ft)
                            ft.show(mFansFragment!!)
                            ft.commit()
                        }

                    } else {
                        childFragmentManager.beginTransaction().let { ft ->
                            hideFragment(ft)
                            ft.show(mFansFragment!!).commit()
                            interruptCountingDown()
                            selectedGiftModel = mFansFragment!!.getSendGiftModel()
                            selectNum = 1
                            mSelectNum.text = 1.toString()
                        }
                    }
                    view!!.run {
                        findViewById<TextView>(R.id.alivc_gift_indi).visibility = View.GONE
                        findViewById<TextView>(R.id.alivc_fans_indi).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.alivc_popular_indi).visibility = View.GONE
                        findViewById<TextView>(R.id.alivc_bag_indi).visibility = View.GONE
                        checkGifts(contentView!!)
                    }
                }


                // Popular tab: the same flow, but it ends with mergeFansLayout instead of
                // checkGifts.
                4 -> {
                    if (mPopFragment == null) {
                        mPopFragment = AlivcLiveGiftListFragment(4, checkShowBanner)
                        val bundle = Bundle()
                        bundle.putInt("orientation", orientation)
                        mPopFragment?.setArguments(bundle)
                        mPopFragment?.setListListener(object : AlivcLiveGiftListFragment.AlivcLivePresenterListListener {
                            override fun onItemSelect(giftModel: MGiftModel) {
                                //取消礼物反扣秒数
                                interruptCountingDown()

                                selectedGiftModel = giftModel
                                selectNum = 1
                                mSelectNum.text = 1.toString()
                                val eventId: String = if (orientation == 0) {
                                    "视频直播_礼物_礼物选择"
                                } else {
                                    "视频直播页_全屏_礼物_礼物选择"
                                }
                                val reportEvent = ClickEvent().apply {
                                    eventName(eventId)
                                    content( giftModel.title)
                                    userName(lcsName ?: "")
                                    userId(lcsId ?: "")
                                    label( "人气礼物")

                                }
                                reportEvent.report()
                            }

                            override fun onItemAdd(giftModel: MGiftModel) {
                                if (selectNum >= 100) return
                                selectNum++
                                mSelectNum.text = selectNum.toString()
                                val eventId: String = if (orientation == 0) {
                                    "视频直播_礼物_礼物选择"
                                } else {
                                    "视频直播页_全屏_礼物_礼物选择"
                                }
                                val reportEvent = ClickEvent().apply {
                                    eventName(eventId)
                                    content( giftModel.title)
                                    userName(lcsName ?: "")
                                    userId(lcsId ?: "")
                                    label( "人气礼物")

                                }
                                reportEvent.report()
                            }

                        })
                        childFragmentManager.beginTransaction().let { ft ->
                            ft.add(R.id.gift_nsvp, mPopFragment!!)
                            hideFragment(ft)
                            ft.show(mPopFragment!!)
                            ft.commit()
                        }

                    } else {
                        childFragmentManager.beginTransaction().let { ft ->
                            hideFragment(ft)
                            ft.show(mPopFragment!!).commit()
                            interruptCountingDown()
                            selectedGiftModel = mPopFragment!!.getSendGiftModel()
                            selectNum = 1
                            mSelectNum.text = 1.toString()
                        }
                    }
                    view!!.run {
                        findViewById<TextView>(R.id.alivc_gift_indi).visibility = View.GONE
                        findViewById<TextView>(R.id.alivc_fans_indi).visibility = View.GONE
                        findViewById<TextView>(R.id.alivc_popular_indi).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.alivc_bag_indi).visibility = View.GONE
                        // When logged in, this swaps the normal footer for the fans footer;
                        // checkGifts on the other tabs swaps it back.
                        mergeFansLayout()
                    }
                }
            }

            // Cleared only after the transaction and view updates, so the whole switch counts as
            // one step for the guard.
            isLastCLick = false
        }


    }

    /**
     * Adds a hide for each list created so far and skips the null ones. The caller follows with
     * show, so only one list ends up visible.
     */
    private fun hideFragment(ft: FragmentTransaction) {
        mFragment?.run { ft.hide(this) }
        mBagFragment?.run { ft.hide(this) }
        mPopFragment?.run { ft.hide(this) }
        mFansFragment?.run { ft.hide(this) }
    }

    /**
     * Set by show(). onResume maps 0 to tab 2, 1 to tab 3, 2 to tab 4 and anything else to tab 1,
     * then resets it to 0. Each later resume therefore requests tab 2.
     */
    private var defaultTab: Int = 0

    override fun onClick(v: View) {
        when (v.id) {
            com.android.uilib.R.id.close -> {
                dismiss()
            }
            // The count popup is not offered on the backpack tab. It is placed above rlGiftNum by
            // shifting it up by the anchor's height plus its own, and the label is redrawn from
            // selectNum when it closes.
            R.id.gift_select -> {
                if (nowTab == 1){
                    return
                }
                val popupWindow: GiftNumPopupWindow = GiftNumPopupWindow(context)
                popupWindow.setOnDismissListener {
                    mSelectNum.text = selectNum.toString()
                }
                rlGiftNum?.run {
                    popupWindow.showAsDropDown(this, 0, -this.height - popupWindow.height)
                }
            }
            // Locks sending, takes the visible tab's current selection, then runs the login,
            // selection and phone-binding checks and the check for the tab or category. A failed
            // check unlocks and stops.
            R.id.gift_send_tv -> {
                if (!isCanSendGift) {
                    return
                }
                isCanSendGift = false
                // The visible list's current selection replaces whatever a callback set last. With
                // nowTab 0 no branch matches and the field is left as it is.
                when {
                    nowTab == 2 -> {
                        selectedGiftModel = mFragment!!.getSendGiftModel()
                    }
                    nowTab == 3 -> {
                        selectedGiftModel = mFansFragment!!.getSendGiftModel()
                    }
                    nowTab == 4 -> {
                        selectedGiftModel = mPopFragment!!.getSendGiftModel()
                    }
                    nowTab == 1 -> {
                        selectedGiftModel = mBagFragment!!.getSendGiftModel()
                    }
                }

                val giftModel = selectedGiftModel

                // isToLogin returning true means the user was sent to log in, so the send stops
                // here.
                if (CircleUtils.isToLogin(context)) {
                    setCanSendGift(true)
                    return
                }
                if (giftModel == null || TextUtils.isEmpty(giftModel.title)) {
                    setCanSendGift(true)
                    return
                }


                try {
                    // Sending stops while the account still needs phone binding; the protocol call
                    // decides that.
                    if (ModuleProtocolUtils.getCommonModuleProtocol(context).isToBoundPhone(context)) {
                        setCanSendGift(true)
                        return
                    }

                    //背包
                    if (nowTab == 1) {
                        // Backpack gifts are limited by how many the user owns, not by a balance.
                        if (!checkNum(giftModel)) {
                            setCanSendGift(true)
                            return
                        }
                    } else if ("2".equals(giftModel.category)) {
                        // Category "2" is paid from the coins balance.
                        if (!checkCoins(giftModel)) {
                            setCanSendGift(true)
                            return
                        }
                    } else if ("3".equals(giftModel.category)) {
                        //粉丝专属礼物
                        if (!checkFansLevel(giftModel)) {
                            setCanSendGift(true)
                            return
                        }
                        // A fans-exclusive gift needs a qualifying fans-club level first, and is
                        // then also checked against the coins balance.
                        if (!checkCoins(giftModel)) {
                            setCanSendGift(true)
                            return
                        }
                    } else if ("1".equals(giftModel.category)) {//积分
                        // Category "1" is checked against the points balance. A category other
                        // than 1–4 outside the backpack passes with no check.
                        if (!checkIntegrals(giftModel)) {
                            setCanSendGift(true)
                            return
                        }
                    }else if ("4".equals(giftModel.category)) {//盈币

                        // Category "4" is checked against the yingCoins balance, which treats a
                        // missing value as enough.
                        if (!checkYingCoins(giftModel)) {
                            setCanSendGift(true)
                            return
                        }
                    }
                } catch (e: Exception) {
                    setCanSendGift(true)
                    e.printStackTrace()
                }

                // A count above one is ordered at once and shown after payment succeeds. For
                // example, selectNum 5 gives getOrderNum(false, gift, 5, false, true), so the
                // success callback shows 5 and closes the panel. A single gift is shown
                // immediately, the count selector gives way to the combo ring, and the order is
                // placed later by the countdown or by interruptCountingDown.
                if (selectNum > 1) {
                    getOrderNum(false, giftModel, selectNum,false,true)
                } else {
                    onSendGift(selectNum, true)
                    rlGiftNum?.run { visibility = View.GONE }
                    tvComboAnim?.run { visibility = View.VISIBLE }
                    comboTouchScaleAnim?.let {
                        it.startCountingDown()
                    }
                }
                // Busy label and disabled button until setCanSendGift restores both.
                mGiftSendTv.text = "送出中"
                mGiftSendTv.isEnabled = false
            }
            R.id.lcs_alivc_live_gift_unlogin_tv -> {
                CircleUtils.isToLogin(context)
            }

            // Pre-increment so the label shows the new value: 99 becomes 100, and at 100 the tap
            // is ignored.
            R.id.tv_addgift -> {
                if (selectNum >= 100) {
                    return
                }
                mSelectNum.text = (++selectNum).toString()


            }

            // The count never drops below 1: 2 becomes 1, and at 1 the tap is ignored.
            R.id.tv_remove_gift -> {
                if (selectNum <= 1) {
                    return
                }
                mSelectNum.text = (--selectNum).toString()
            }

            // Charge: logged-out users are sent to login. In full screen the report also carries
            // the user fields, and the screen orientation is toggled before the wallet dialog
            // opens. The panel then closes.
            R.id.lcs_alivc_live_charge_tv -> {
                if (CircleUtils.isToLogin(context)) {
                    return
                }
                if (orientation == 0) {
                    val reportEvent = ClickEvent().apply {
                        eventName("视频直播_礼物_充值")
                    }
                    reportEvent.report()
                } else {
                    val reportEvent = ClickEvent().apply {
                        eventName("视频直播页_全屏_礼物_充值")
                        userName(lcsName)
                        userId(lcsId)
                    }
                    reportEvent.report()
                    activity?.let {
                        it.switchScreenOrientation()
                    }
                }
                // The wallet dialog is opened on this fragment's own fragment manager with
                // liveVM's wallet listener, and this panel is dismissed right after.
                ModuleProtocolUtils.getCommonModuleProtocol(context).startWalletDialig(context, fragmentManager, liveVM.mWalletDialogListener, lcsId, lcsName)
                dismiss()
            }

            // The help dialog opens in mode 0; checkFansLevel opens the same dialog in mode 1 as
            // the join prompt.
            R.id.lcs_alivc_live_how_tv -> {
                if (fragmentManager == null) return
                LiveGiftAndFirstChargeDialog().show(fragmentManager!!, "", 0, lcsHead)
            }
            // Each tab row maps to its tab number; onTabClick ignores taps on the tab already
            // open.
            R.id.alivc_fans_rl -> {
                onTabClick(3)
            }
            R.id.alivc_gift_rl -> {
                onTabClick(2)
            }
            R.id.alivc_popular_rl -> {
                onTabClick(4)
            }
            R.id.alivc_bag_rl -> {
                onTabClick(1)
            }

        }
    }
    /**
     * 合并粉丝和铭信礼物列表
     */
    private fun mergeFansLayout() {
        // Does nothing before the view exists. When logged in it hides the normal footer and shows
        // the fans footer; when logged out it shows the login prompt in place of the logged-in
        // area.
        if (contentView == null) return
        if (CircleUtils.isLogin(activity)) {
            contentView!!.findViewById<RelativeLayout>(R.id.lcs_alivc_live_gift_normal_layout).visibility = View.GONE
            contentView!!.findViewById<RelativeLayout>(R.id.lcs_alivc_live_gift_fans_layout).visibility = View.VISIBLE
        } else {
            mUnLoginView!!.visibility = View.VISIBLE
            mLoginView!!.visibility = View.GONE
        }
    }

    //粉丝礼物，需要是粉丝团有效成员
    private fun checkFansLevel(model: MGiftModel): Boolean {
        // With no current membership, shows the join dialog (mode 1) and refuses the send. Joining
        // goes through PayApis.joinClub with the club id; a success toasts, calls onTabClick(3)
        // and closes the dialog, and a failure toasts the reason.
        if (fansClub?.current_fans_info == null) {
            // Without a fragment manager no dialog can be shown, so the send is refused without
            // any message.
            if (fragmentManager == null) return false
            val dialog =LiveGiftAndFirstChargeDialog()
            dialog.show(fragmentManager!!, "", 1, lcsHead)
            dialog.setCallBack(
                object : LiveGiftAndFirstChargeDialog.onFirstChargeCallBack {
                    override fun onDissMiss() {
                    }

                    override fun onJoinClick() {
                        PayApis.joinClub(CircleDetailFragment::class.java.simpleName, activity!!,
                                fansClub?.fansClubDetail?.id, object : ResponseCallback<Boolean>() {
                            override fun onSuccess(data: Boolean?) {
                                ToastUtil2.showMessage("购买成功")
                                onTabClick(3)
                                dialog.dismiss()
                            }

                            override fun onFailure(errorcode: Int, reason: String?) {
                                ToastUtil2.showMessage(reason)
                            }
                        })
                    }

                })
            return false
        }
        // extinguish 0 marks the membership as active, per the existing note. The level must then
        // reach demand_num: for example, fans_level 3 against demand_num "5" gives 3 < 5, so the
        // toast names 5 and the send is refused. A missing level counts as 0.
        if (fansClub?.current_fans_info?.extinguish == 0){//铭灯有效
            if (fansClub?.current_fans_info?.fans_level?:0 < model.demand_num.toInt()){
                ToastUtil2.showMessage("粉丝团等级达到${model.demand_num}，即可送出")
                return false
            }
            return true
        }else{
            // An inactive membership gets the same join dialog; a successful join toasts and calls
            // onTabClick(3).
            if (fragmentManager == null) return false
            val dialog =LiveGiftAndFirstChargeDialog()
            dialog.show(fragmentManager!!, "", 1, lcsHead)
            dialog.setCallBack(
                object : LiveGiftAndFirstChargeDialog.onFirstChargeCallBack {
                    override fun onDissMiss() {
                    }

                    override fun onJoinClick() {
                        PayApis.joinClub(CircleDetailFragment::class.java.simpleName, activity!!,
                                fansClub?.fansClubDetail?.id, object : ResponseCallback<Boolean>() {
                            override fun onSuccess(data: Boolean?) {
                                ToastUtil2.showMessage("购买成功")
                                onTabClick(3)
                            }

                            override fun onFailure(errorcode: Int, reason: String?) {
                                ToastUtil2.showMessage(reason)
                            }
                        })
                    }

                })
            return false
        }

    }

    /**
     * Refuses only when the count exceeds the owned number, with no message. For example, num "3"
     * with selectNum 4 returns false. An empty num counts as no limit.
     */
    private fun checkNum(model: MGiftModel): Boolean {

        if (!TextUtils.isEmpty(model.num)) {
            if (selectNum > model.num.toInt()) {
                return false
            }
        }
        return true
    }

    /**
     * Returns true only when both coins and price are present and price × selectNum fits the
     * balance. An empty value on either side returns false with no prompt. For example, price "10"
     * × 3 = 30 against coins "25" shows the top-up prompt and returns false. lastSucc is set to
     * false so that balancePay's -2003 handler skips its own prompt once.
     */
    private fun checkCoins(model: MGiftModel): Boolean {

        if (!TextUtils.isEmpty(coins) && !TextUtils.isEmpty(model.price)) {
            if (model.price.toDouble() * selectNum > coins!!.toDouble()) {
                // While a prompt is open, a further failing check only refuses and shows nothing.
                if (isDialogShow) return false
                isDialogShow = true
                lastSucc = false
                DialogUtil.showAlertDailog(context, "", "盈元宝不足，是否前往充值",
                        "立即充值", "取消", object : DialogUtil.DialogCallBack {
                    override fun onConfirm(view: View) {
                        isDialogShow = false
                        if (CircleUtils.isToLogin(context)) {
                            return
                        }
                        // Confirm opens the wallet dialog and closes this panel; a confirm that
                        // instead sends the user to login returns before sending is re-enabled.
                        ModuleProtocolUtils.getCommonModuleProtocol(context).startWalletDialig(context, getFragmentManager(), liveVM.mWalletDialogListener, lcsId, lcsName)

                        setCanSendGift(true)
                        this@LiveGiftFragment.dismiss()
                    }

                    override fun onCancel(view: View) {
                        isDialogShow = false

                        setCanSendGift(true)
                    }
                }).setCanceledOnTouchOutside(false)
                return false
            }
            return true
        }
        return false
    }

    /**
     * Returns true only when points and price are present and price × selectNum fits. For example,
     * price "20" × 2 = 40 against jifen "30" shows the insufficient-points dialog. Sending is
     * re-enabled right away, without waiting for the dialog, and false is returned.
     */
    private fun checkIntegrals(model: MGiftModel): Boolean {
        if (!TextUtils.isEmpty(jifen) && !TextUtils.isEmpty(model.price)) {
            if (model.price.toDouble() * selectNum > jifen!!.toDouble()) {
                val dialog = IntegralInsufficientDialog.build(object : IntegralInsufficientDialog.OnInsufficientDialogClickedListener {
                    override fun onCloseClicked() {
                        // User info is read when the button is tapped, not when the dialog was
                        // built.
                        val liveUserInfo = liveVM.liveUserInfoLv.value
                        val reportEvent = ClickEvent().apply {
                            eventName("直播间_积分不足弹窗")
                            label("关闭")
                            userName(liveUserInfo?.nickName ?: "")
                            userId(liveUserInfo?.userId ?: "")
                        }
                        EventReporter.report(reportEvent)
                        setCanSendGift(true)

                    }

                    override fun onMakeIntegralClicked() {
                        val liveUserInfo = liveVM.liveUserInfoLv.value
                        val reportEvent = ClickEvent().apply {
                            eventName("直播间_积分不足弹窗")
                            label("赚积分")
                            userName(liveUserInfo?.nickName ?: "")
                            userId(liveUserInfo?.userId ?: "")
                        }
                        EventReporter.report(reportEvent)
                        // Asks the live screen, through eventLv, to show only the live window.
                        liveVM.eventLv.value = EventData("onlyShowLiveWindow", null)
                    }

                })

                dialog?.show(activity!!.supportFragmentManager, "integral_insufficient")
                setCanSendGift(true)

                return false
            }
            return true
        }
        return false
    }


    /**
     * Unlike the other balance checks, a missing balance or price counts as enough and returns
     * true. For example, yingCoins "50" against price "20" × 3 = 60 shows the error toast and
     * returns false. With no fragment manager it returns false without a toast.
     */
    private fun checkYingCoins(model: MGiftModel): Boolean {

        if (!TextUtils.isEmpty(yingCoins) && !TextUtils.isEmpty(model.price)) {

            if (yingCoins!!.toDouble() < model.price.toDouble() * selectNum) {
                fragmentManager?:return  false
                ToastUtil2.showError("盈币不足")
                return false
            }

        }
        return true
    }

    /**
     * Decides which tabs and footer sections show from the app-wide gift data on FrameworkApp.
     * With no gift groups, the fans and popular tabs are hidden: the rows in portrait, the labels
     * in landscape. When the first group holds a points gift priced above zero, the method stops.
     * Otherwise tabs 3 and 4 stay only if a group of that tab category has items, and the login
     * state chooses between the normal footer without points and the login prompt.
     */
    private fun checkGifts(view: View) {
        if ((activity!!.application as FrameworkApp).mGiftModels == null || (activity!!.application as FrameworkApp).mGiftModels.gifts == null ||
                (activity!!.application as FrameworkApp).mGiftModels.gifts.size <= 0) {


            if (orientation == 0) {
                getView()!!.findViewById<RelativeLayout>(R.id.alivc_fans_rl).visibility = View.GONE
                getView()!!.findViewById<RelativeLayout>(R.id.alivc_popular_rl).visibility = View.GONE

            } else {
                getView()!!.findViewById<TextView>(R.id.alivc_fans_tv).visibility = View.GONE
                getView()!!.findViewById<TextView>(R.id.alivc_popular_tv).visibility = View.GONE
            }
            return
        }
        // The cast expects MGiftDataGiftModel, and only this first group is scanned for points
        // gifts. A group with a null list ends the method.
        val giftModel = (activity!!.application as FrameworkApp).mGiftModels.gifts[0] as MGiftDataGiftModel
        val list = giftModel.list ?: return

        // The first points gift priced above zero returns here and leaves the tab and footer
        // visibility as it was. A price that is not a number ends the scan through the catch, and
        // the method carries on below.
        try {
            for (item in list) {
                if ("1".equals(item.category, ignoreCase = true)) {
                    if (item.price.toDouble() > 0) {
                        return
                    }
                }
            }
        } catch (e: NumberFormatException) {
            //ignor
        }

        var fansGift = false
        var popGift = false
        (activity!!.application as FrameworkApp).mGiftModels.gifts.forEach {
            // it?. guards against null entries; a tab counts only when its group has at least one
            // item.
            if (it?.tab != null && it.tab.category != null && "3".equals(it.tab.category) && it.list != null && it.list.size > 0) {
                fansGift = true
            }
            if (it?.tab != null && it.tab.category != null && "4".equals(it.tab.category) && it.list != null && it.list.size > 0) {
                popGift = true
            }
        }

        if (!fansGift) {
            getView()!!.findViewById<RelativeLayout>(R.id.alivc_fans_rl).visibility = View.GONE
        }
        if (!popGift) {
            getView()!!.findViewById<RelativeLayout>(R.id.alivc_popular_rl).visibility = View.GONE
        }

        // Logged in: the normal footer shows with its points icon, count and divider hidden.
        // Logged out: only the login prompt shows.
        if (CircleUtils.isLogin(activity)) {
            contentView!!.findViewById<RelativeLayout>(R.id.lcs_alivc_live_gift_normal_layout).visibility = View.VISIBLE
            contentView!!.findViewById<RelativeLayout>(R.id.lcs_alivc_live_gift_fans_layout).visibility = View.GONE
            view.findViewById<ImageView>(R.id.lcs_alivc_live_gift_jifen_icon).visibility = View.GONE
            mJiFenTv.visibility = View.GONE
            view.findViewById<TextView>(R.id.lcs_alivc_live_gift_divide).visibility = View.GONE
        } else {
            mUnLoginView!!.visibility = View.VISIBLE
            mLoginView!!.visibility = View.GONE
        }
    }

    /**
     * Builds the order. Backpack gifts go by relation_id with backpack flag "1", all others by id
     * with "0". The count is capped at model.num when that parses: gift_num 5 with num "3" orders
     * 3, and an empty or non-numeric num keeps 5. After handing off to balancePay, the selection
     * is cleared and selectNum reset to 1 at once, without waiting for the payment result.
     */
    private fun getOrderNum(needProgress:Boolean, mGiftModel: MGiftModel,  gift_num: Int,fromCombo:Boolean,autoDismiss:Boolean) {
        if (needProgress){
            // Only the combo countdown asks for the loading dialog; balancePay's callbacks dismiss
            // it.
            activity?.let {ProgressDialogUtil.showLoading(it)}
        }
        // The live view model's circle id is used as the room id and must be set, because !!
        // throws otherwise.
        val room_id = liveVM.circleId!!


        val relation_id: String
        val isFromBackPack: String
        //背包礼物
        if (nowTab == 1) {
            relation_id = mGiftModel.relation_id
            isFromBackPack = "1"
        } else {
            relation_id = mGiftModel.id.toString()
            isFromBackPack = "0"
        }
        val num: Int = try {
            if (gift_num > mGiftModel.num.toInt()) {
                mGiftModel.num.toInt()
            } else {
                gift_num
            }
        } catch (e: Exception) {
            gift_num
        }

        balancePay(room_id, num.toString(), relation_id, "送出" + mGiftModel.title, mGiftModel,fromCombo,autoDismiss,isFromBackPack=isFromBackPack)
        selectedGiftModel = null
        selectNum = 1
    }

    /**
     * Places the payment through rewardByFortune. On success it dismisses the loading dialog,
     * closes the panel when autoDismiss is set, unlocks sending, refreshes balances, reports the
     * send with the tab label, shows non-combo gifts and reinitializes gift data. On failure it
     * unlocks and shows the points dialog for -2001, the top-up prompt for -2003 and a toast with
     * the reason for anything else.
     */
    private fun balancePay(roomid: String, amount: String, giftID: String, desc: String, mGiftModel: MGiftModel,fromCombo: Boolean,autoDismiss: Boolean = false,isFromBackPack:String) {
        // A detached fragment places no order and leaves the send lock as it is.
        if (activity==null) return
        // User info is captured when the call is made and used by both callbacks.
        val user = liveVM.liveUserInfoLv.value



        PayApis.rewardByFortune(CircleDetailFragment::class.java.simpleName,activity!!, roomid,amount,giftID,isFromBackPack,object :
                ResponseCallback<Any>() {
            override fun onSuccess(data: Any?) {
                ProgressDialogUtil.dismiss(activity!!)
                if (autoDismiss){
                    dismiss()
                }
                setCanSendGift(true)
                liveVM.fetchYingCoins()
                val eventId: String = if (orientation == 0) {
                    "视频直播_礼物_礼物送出"
                } else {
                    "视频直播页_全屏__礼物_礼物送出"
                }

                // Label for the report; nowTab 0 falls back to the regular-gift label.
                var tabName = if (nowTab == 2) {
                    "礼物"
                } else if (nowTab == 3) {
                    "粉丝专属"
                } else if (nowTab == 4) {
                    "人气礼物"
                } else if (nowTab == 1) {
                    "背包"

                } else {
                    "礼物"

                }
                val reportEvent = ClickEvent().apply {
                    eventName(eventId)
                    content(mGiftModel.title )
                    userId(user?.userId ?: "" )
                    userName(user?.nickName ?: "")
                    label(tabName)

                }
                EventReporter.report(reportEvent)

                // Combo orders were already shown tap by tap through onSendGift(..., true), so
                // only direct multi-gift orders are shown here, with the capped amount. amount
                // comes from an Int, so the parse does not fail.
                if (!fromCombo){
                    try {
                        onSendGift(amount.toInt(),mGiftModel,false)
                    } catch (e: NumberFormatException) {
                        //ignor
                    }
                }

                // Gift data is reinitialized after each successful send, for example so that
                // backpack counts drop.
                CircleConfig.onlyInitGift(activity)
            }

            override fun onFailure(errorcode: Int, reason: String?) {
                setCanSendGift(true)
                ProgressDialogUtil.dismiss(activity!!)
                if (errorcode == -2001) {
                    val dialog = IntegralInsufficientDialog.build(object : IntegralInsufficientDialog.OnInsufficientDialogClickedListener {
                        override fun onCloseClicked() {
                            val reportEvent = ClickEvent().apply {
                                eventName("直播间_积分不足弹窗")
                                label("关闭")
                                userName(user?.nickName ?: "")
                                userId(user?.userId ?: "")
                            }
                            EventReporter.report(reportEvent)
                        }

                        override fun onMakeIntegralClicked() {
                            liveVM.eventLv.value = EventData("onlyShowLiveWindow", null)
                        }
                    })
                    dialog?.show(activity!!.supportFragmentManager, "integral_insufficient")
                }
                else if (errorcode == -2003) {
                    // A prompt already open wins. If checkCoins has just shown its own prompt
                    // (lastSucc false), this error is skipped once and lastSucc is set back to
                    // true. Otherwise it shows the prompt and keeps lastSucc true.
                    if (isDialogShow) return
                    if (!lastSucc) {
                        lastSucc = true
                        return
                    }
                    isDialogShow = true
                    lastSucc = true
                    DialogUtil.showAlertDailog(context, "", "盈元宝不足，是否前往充值",
                            "立即充值", "取消", object : DialogUtil.DialogCallBack {
                        override fun onConfirm(view: View) {
                            isDialogShow = false
                            if (CircleUtils.isToLogin(context)) {
                                return
                            }
                            ModuleProtocolUtils.getCommonModuleProtocol(context).startWalletDialig(context, getFragmentManager(), liveVM.mWalletDialogListener, lcsId, lcsName)
                            this@LiveGiftFragment.dismiss()
                        }

                        override fun onCancel(view: View) {
                            isDialogShow = false
                        }
                    }).setCanceledOnTouchOutside(false)

                } else {
                    // The fragment may already be detached when the callback runs, so the toast is
                    // shown only while a context exists.
                    if (context != null) Toast.makeText(context, reason, Toast.LENGTH_SHORT).show()
                }


            }
        })
    }


    /**
     * The count label. It is set in onViewCreated, and any callback that touches it earlier
     * throws.
     */
    internal lateinit var mSelectNum: TextView

    /**
     * Shared between checkCoins and balancePay's -2003 branch; false means a coins prompt was just
     * shown by a check.
     */
    internal var lastSucc = true

    /**
     * Filled from liveUserInfoLv and used in event reports and when opening the wallet dialog.
     */
    var lcsId: String? = null
    var lcsName: String? = null
    /**
     * Registers the LiveData observers with this fragment as lifecycle owner. It is called from
     * onViewCreated after the views are bound, because the observers write to them.
     */
    private fun setupViewModel() {

        // Each page-model update re-reads the login state. When logged in it shows the logged-in
        // area, refreshes the layout for the current tab (mergeFansLayout for tab 4, checkGifts
        // otherwise) and fetches balances. When logged out it shows the login prompt.
        liveVM.lcsNewPageModelLv.observe(this, Observer { pageModel ->
            if (CircleUtils.isLogin(activity)) {
                mLoginView!!.visibility = View.VISIBLE
                mUnLoginView!!.visibility = View.GONE

                if (nowTab == 4) { //人气礼物
                    mergeFansLayout()
                } else {
                    checkGifts(contentView!!)
                }


                liveVM.fetchYingCoins()

            } else {
                mUnLoginView!!.visibility = View.VISIBLE

                mLoginView!!.visibility = View.GONE
            }


        })
        //获取直播间用户信息
        liveVM.liveUserInfoLv.observe(this, Observer { userInfo ->
            lcsId = userInfo?.userId
            // Kept for reports, the wallet dialog and the join or help dialog header.
            lcsName = userInfo?.nickName
            lcsHead=userInfo?.avatar
        })


        // Stores the three balances for the checks and shows them in their labels; a null value
        // sets all three to null.
        liveVM.yingCoinsLv.observe(this, Observer { yingBi ->
            jifen = yingBi?.intergal
            coins = yingBi?.balance
            yingCoins=yingBi?.coin
            mJiFenTv.text = jifen
            mCoinsTv.text = coins
            mYingBiTv.text = yingCoins
        })


        // The fans tab row is shown only when the club has detail data, and the value is stored
        // for checkFansLevel.
        liveVM.fansClubLv.observe(this, Observer { fansClub ->

            if (liveVM.fansClubLv.value!!.fansClubDetail != null){
                getView()!!.findViewById<RelativeLayout>(R.id.alivc_fans_rl).visibility = View.VISIBLE
            }else{
                getView()!!.findViewById<RelativeLayout>(R.id.alivc_fans_rl).visibility = View.GONE
            }
            this.fansClub = fansClub

        })

        //首充banner
        liveVM.firstRechargeBanner.observe(this) {
            // A non-empty list shows the banner and stores it in bannerLisr for lists created
            // later. The page indicator shows only for more than one item, and each TalkTopModel
            // is bound to lcs_home_item_banner. A null or empty list hides the banner.
            if (it?.isEmpty() == false) {
                getView()!!.findViewById<BGABanner>(R.id.first_banner).visibility = View.VISIBLE
                bannerLisr = it
                getView()!!.findViewById<BGABanner>(R.id.first_banner).setIndicatorVisibility((it.size > 1))
                getView()!!.findViewById<BGABanner>(R.id.first_banner).setData(R.layout.lcs_home_item_banner, it, null)
                getView()!!.findViewById<BGABanner>(R.id.first_banner).setAdapter(BGABanner.Adapter<View, TalkTopModel> { _, itemView, model, _ ->
                    Glide.with(this@LiveGiftFragment)
                            .load(model?.image)
                            .into(itemView!!.findViewById<ImageView>(R.id.item_img_iv))
                    // An empty tip hides the tip text; otherwise the tip is shown.
                    if (TextUtils.isEmpty(model!!.tip)) {
                        itemView.findViewById<TextView>(R.id.per_count_tv).visibility = View.GONE
                    } else {
                        itemView.findViewById<TextView>(R.id.per_count_tv).text = model.tip
                    }

                    // topStatus 1 picks one badge image and every other value picks the other.
                    if (model.topStatus == 1) {
                        Glide.with(this@LiveGiftFragment).load(R.drawable.home_icon_im_im).into(itemView.findViewById<ImageView>(R.id.is_top_civ))
                    } else {
                        Glide.with(this@LiveGiftFragment).load(R.drawable.ti_zh_xz_xz_mt_bo).into(itemView.findViewById<ImageView>(R.id.is_top_civ))
                    }
                    itemView.findViewById<TextView>(R.id.title_tv).text = model.name

                    // isNew is tested before courseType. A model with isNew 1 and courseType "8"
                    // gets the first tag, and only models matching no branch lose the tag view.
                    when {
                        model.isNew == 1 -> {
                            itemView.findViewById<TextView>(R.id.item_tag_iv).text = "首播"
                            itemView.findViewById<TextView>(R.id.item_tag_iv).setBackgroundResource(R.drawable.home_bg_red_5)
                        }
                        model.isNew == 2 -> {
                            itemView.findViewById<TextView>(R.id.item_tag_iv).text = "热门"
                            itemView.findViewById<TextView>(R.id.item_tag_iv).setBackgroundResource(R.drawable.home_bg_red_5)
                        }
                        model.courseType == "8" -> {
                            itemView.findViewById<TextView>(R.id.item_tag_iv).text = "卖" + model.price
                            itemView.findViewById<TextView>(R.id.item_tag_iv).setBackgroundResource(R.drawable.home_bg_orange_5)
                        }
                        else -> itemView.findViewById<TextView>(R.id.item_tag_iv).visibility = View.GONE
                    }
                })
                getView()!!.findViewById<BGABanner>(R.id.first_banner).setDelegate(BGABanner.Delegate<View, TalkTopModel> { _, _, _, _ ->
                })
            } else {
                getView()!!.findViewById<BGABanner>(R.id.first_banner).visibility = View.GONE
            }
        }

    }

    /**
     * Always restores the button's label and enables it, whatever the argument; only the flag
     * follows canSendGift.
     */
    internal fun setCanSendGift(canSendGift: Boolean) {
        isCanSendGift = canSendGift
        mGiftSendTv.text = "送出"
        mGiftSendTv.isEnabled = true
    }

    /**
     * Builds the on-screen record for a sent gift and puts it into newGiftLv. It also sets the
     * app-wide isFromCombo flag. Sender name and uid are filled only when a stored user exists. No
     * payment happens here.
     */
    internal fun onSendGift(selectNum: Int, model: MGiftModel,fromCombo: Boolean) {
        val alivcGiftSendModel = AlivcGiftSendModel()
        alivcGiftSendModel.isFromCombo = fromCombo
        LCSApp.getInstance().isFromCombo=fromCombo
        alivcGiftSendModel.giftImage = model.image
        alivcGiftSendModel.giftName = model.title
        alivcGiftSendModel.giftNum = selectNum
        val userModel = UserUtil.getUserInfo(LCSApp.applicationContext).user
        if (userModel != null) {
            alivcGiftSendModel.giftSenderName = userModel.name
            alivcGiftSendModel.p_uid=userModel.uid
        }
        // Setting LiveData.value must happen on the main thread.
        surfaceContainerViewModel.newGiftLv.value = alivcGiftSendModel
    }

    /**
     * The tracing calls wrap the superclass call at its start and end.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(LiveGiftFragment::class.java.getName())
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(LiveGiftFragment::class.java.getName())
    }

    /**
     * Parses the gift list and type from the arguments; arguments!! needs an instance built by
     * newInstance. It records the open time and picks the layout: the room type uses the portrait
     * layout unless full screen, and the circle type uses the circle layout. orientation is 0 only
     * when isFullScreen returns false, so a null activity gives 1.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(LiveGiftFragment::class.java.getName(), "com.sina.licaishi.ui.activity.live.ui.LiveGiftFragment", container)
        mGifts = Gson().fromJson(arguments!!.getString("gifts"), object : TypeToken<List<MGiftModel>>() {

        }.getType())

        mType = arguments?.getString("type") ?: ALIVC_LIVE_GIFT_ROOM
        mGiftRemainTime = System.currentTimeMillis()

        orientation = if (activity?.let { it.isFullScreen() } == false) {
            0
        } else {
            1
        }
        var inflate: View? = null
        if (mType == ALIVC_LIVE_GIFT_ROOM) {
            if (activity?.let { it.isFullScreen() } == false) {
                inflate = inflater.inflate(R.layout.lcs_alivc_live_gift_layout, container, false)
            } else {
                inflate = inflater.inflate(R.layout.fragment_landscape_gift, container, false)
            }
        } else {
            inflate = inflater.inflate(R.layout.lcs_alivc_live_gift_circle_layout, container, false)
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(LiveGiftFragment::class.java.getName(), "com.sina.licaishi.ui.activity.live.ui.LiveGiftFragment")
        return inflate
    }

    /**
     * Set by the banner observer and read by onTabClick when it creates lists.
     */
    internal var bannerLisr: List<TalkTopModel>? = null

    //取消礼物反扣秒数
    private fun interruptCountingDown(){
        // A combo is active exactly when the ring is visible; with no selected gift nothing
        // happens. Otherwise it shows one more record, orders selectNum with fromCombo true and no
        // auto-dismiss, stops the animation and brings back the count selector. For example, a
        // single send followed by three taps leaves selectNum 4, so one more record of 4 is shown
        // and 4 are ordered.
        if (tvComboAnim?.visibility == View.VISIBLE) {
            selectedGiftModel?.run{
                onSendGift(selectNum, true)
                getOrderNum(false, this, selectNum, true, false)
                comboTouchScaleAnim?.cancelAllAnimations()
                tvComboAnim?.visibility = View.GONE
                rlGiftNum?.visibility = View.VISIBLE
            }

        }
    }

    /**
     * Uses the current selection; with none selected, nothing is shown.
     */
    private fun onSendGift(selectNum: Int, fromCombo: Boolean) {
        selectedGiftModel?.run {
            onSendGift(selectNum, this,fromCombo)
        }

    }

    /**
     * Opens the tab requested through show() on every resume, then refreshes balances.
     */
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(LiveGiftFragment::class.java.getName(), "com.sina.licaishi.ui.activity.live.ui.LiveGiftFragment")
        super.onResume()
        when (defaultTab){
            0 -> {onTabClick(2)}
            1 -> {onTabClick(3)}
            2 -> {onTabClick(4)}
            else -> {onTabClick(1)}
        }
        // Reset so later resumes fall back to tab 2.
        defaultTab = 0
        liveVM.fetchYingCoins()
        NBSFragmentSession.fragmentSessionResumeEnd(LiveGiftFragment::class.java.getName(), "com.sina.licaishi.ui.activity.live.ui.LiveGiftFragment")
        FragmentTrackHelper.trackFragmentResume(this@LiveGiftFragment)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this@LiveGiftFragment, hidden)
    }

    /**
     * setupViews runs on every start, so each start builds a new combo controller and touch
     * listener that replace the previous ones.
     */
    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(LiveGiftFragment::class.java.getName(), "com.sina.licaishi.ui.activity.live.ui.LiveGiftFragment")
        super.onStart()
        setupViews()
        NBSFragmentSession.fragmentStartEnd(LiveGiftFragment::class.java.getName(), "com.sina.licaishi.ui.activity.live.ui.LiveGiftFragment")
    }

    /**
     * Analytics hooks around the superclass pause.
     */
    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(LiveGiftFragment::class.java.getName(), this.isVisible())
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this@LiveGiftFragment)
    }

    /**
     * Analytics hooks around the superclass call.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, LiveGiftFragment::class.java.getName())
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this@LiveGiftFragment, isVisibleToUser)
    }

    /**
     * Styles the dialog window. Portrait is a full-width sheet at the bottom that slides up;
     * landscape is a full-height panel on the right that slides in from the right. Both have a
     * transparent background and no dimming. It then builds the combo controller and sends touches
     * on the ring to it.
     */
    private fun setupViews() {
        if (dialog == null) {
            return
        }
        // With no dialog or window, the method returns before any setup, including the combo
        // wiring.
        val window = dialog!!.window ?: return

        val localLayoutParams = window.attributes
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        localLayoutParams.width = if (orientation == 0) MATCH_PARENT else WRAP_CONTENT
        localLayoutParams.height = if (orientation == 0) WRAP_CONTENT else MATCH_PARENT
        localLayoutParams.gravity = if (orientation == 0) Gravity.BOTTOM else Gravity.RIGHT
        localLayoutParams.dimAmount = 0.0f
        localLayoutParams.windowAnimations = if (orientation == 0) R.style.BottomToTopAnim else R.style.RightToLeftAnim
        window.attributes = localLayoutParams
        rlGiftNum = view!!.findViewById(R.id.rl_gift_num)
        tvComboAnim = view!!.findViewById(R.id.tv_combo_anim)
        comboTouchScaleAnim = ComboTouchScaleAnim(300, 0.7f, 2000,
                object : ComboTouchScaleAnim.OnActionListener{
                    // Each tap counts one more gift, checks the new total and shows it. When a
                    // check fails the count stays raised but nothing is shown: with price "10" and
                    // coins "25", going from 2 to 3 gives 30 > 25, so checkCoins shows the top-up
                    // prompt and the tap returns. Categories "2" and "3" are both checked against
                    // coins here, with no fans-level check.
                    override fun onClick() {
                        if (selectedGiftModel == null) return
                        selectNum += 1

                        val model = selectedGiftModel!!

                        //背包
                        if (nowTab == 1) {
                            if (!checkNum(model)) {
                                return
                            }
                        } else if ("2".equals(model.category) ||
                                "3".equals(model.category)) {

                            if (!checkCoins(model)) {
                                return
                            }

                            if ( TextUtils.isEmpty(coins) ||  TextUtils.isEmpty(model.price)) {
                                return
                            }
                            if (coins!!.toDouble() < model.price.toDouble() * selectNum) {
                                //仅比较，不拦截连击
                            }
                        } else if ("1".equals(model.category)) {//积分

                            if (!checkIntegrals(model)) {
                                return
                            }

                            if (TextUtils.isEmpty(jifen) ||  TextUtils.isEmpty(model.price)) {
                                return
                            }
                            if (jifen!!.toDouble() < model.price.toDouble() * selectNum) {
                                //仅比较，不拦截连击
                            }
                        }else if ("4".equals(model.category)) {//盈币

                            if (!checkYingCoins(model)) {
                                return
                            }

                            if (TextUtils.isEmpty(yingCoins) ||  TextUtils.isEmpty(model.price)) {
                                return
                            }
                            if (yingCoins!!.toDouble() < model.price.toDouble() * selectNum) {
                                //仅比较，不拦截连击
                            }
                        }
                        onSendGift(selectNum, true)
                    }

                     // While pressed, the ring is drawn full and scaled by the factor from the
                     // controller.
                     override fun onScale(scaleFactor: Float) {
                        tvComboAnim?.setProgress(1f)
                        tvComboAnim?.scaleX = scaleFactor
                        tvComboAnim?.scaleY = scaleFactor
                    }

                    // The ring drains with the factor. At exactly 0 the combo ends: the selector
                    // comes back and the total count is ordered with a loading dialog, fromCombo
                    // true and auto-dismiss.
                    override fun onCountDownFactor(countDownFactor: Float) {
                        tvComboAnim?.setProgress(countDownFactor)
                        selectedGiftModel?.run {
                            if (countDownFactor == 0f) {
                                tvComboAnim?.visibility = View.GONE
                                rlGiftNum?.visibility = View.VISIBLE
                                getOrderNum(true, this, selectNum,true,true)
                            }
                        }


                    }

                })
        // The ring's stroke is 5 dp in pixels, for example 15 px at density 3. The touch listener
        // consumes every event, so the ring does not pass touches on.
        tvComboAnim?.run {
            setProgressColor(Color.parseColor("#80FFFFFF"))
            setProgressStrokeWidth((resources.displayMetrics.density * 5).toInt())

            setOnTouchListener { _, event ->
                comboTouchScaleAnim?.onTouch(event)
                true
            }
        }

    }


    /**
     * defaultTab is set after super.show. The show transaction is committed asynchronously, so the
     * onResume that follows still sees the new value.
     */
    fun show(manager: FragmentManager, tag: String?, defaultTab: Int) {
        super.show(manager, tag)
        this.defaultTab = defaultTab
    }

    /**
     * Settles any running combo (an order with no auto-dismiss) before reporting the time spent on
     * the panel in whole seconds.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        interruptCountingDown()
        val user = liveVM.liveUserInfoLv.value
        val reportEvent = PageLeaveEvent().apply {
            eventName("礼物栏离开")
            userName( user?.nickName ?: "")
            userId( user?.userId ?: "")
            duration(((System.currentTimeMillis()-mGiftRemainTime)/1000).toString())
            label("视频直播")

        }
        EventReporter.report(reportEvent)

    }

    /**
     * Binds views and click listeners, shows balances already held, then runs checkGifts and
     * registers the observers. The lateinit fields are set here, so onClick and the observers
     * depend on this running first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contentView = view
        mGiftFrame = view.findViewById(R.id.gift_nsvp)
        mSelectNum = view.findViewById(R.id.gift_num_tv)
        mGiftSendTv = view.findViewById(R.id.gift_send_tv)
        mCloseImage = view.findViewById(com.android.uilib.R.id.close)
        mJiFenTv = view.findViewById(R.id.lcs_alivc_live_gift_jifen_num)
        mLoginView = view.findViewById(R.id.lcs_alivc_live_gift_login)
        mUnLoginView = view.findViewById(R.id.lcs_alivc_live_gift_unlogin_tv)
        mAdd = view.findViewById(R.id.tv_addgift)
        mRemove = view.findViewById(R.id.tv_remove_gift)

        mCoinsTv = view.findViewById(R.id.lcs_alivc_live_gift_ying_num)
        mYingBiTv = view.findViewById(R.id.lcs_alivc_live_gift_yingbi_num)
        mChargeTv = view.findViewById(R.id.lcs_alivc_live_charge_tv)



        // Balances kept from an earlier view are shown at once, before yingCoinsLv delivers.
        if (!TextUtils.isEmpty(jifen)) {
            mJiFenTv!!.text = jifen
        }
        if (!TextUtils.isEmpty(coins)) {
            mCoinsTv.text = coins
        }
        if (!TextUtils.isEmpty(yingCoins)) {
            mYingBiTv.text = yingCoins
        }
        mGiftSendTv.setOnClickListener(this)
        mCloseImage.setOnClickListener(this)
        mUnLoginView?.setOnClickListener(this)
        mAdd?.setOnClickListener(this)
        mRemove?.setOnClickListener(this)
        mChargeTv?.setOnClickListener(this)
        getView()!!.findViewById<TextView>(R.id.lcs_alivc_live_how_tv).setOnClickListener(this)

        getView()!!.findViewById<RelativeLayout>(R.id.alivc_fans_rl).setOnClickListener(this)
        getView()!!.findViewById<RelativeLayout>(R.id.alivc_popular_rl).setOnClickListener(this)
        getView()!!.findViewById<RelativeLayout>(R.id.alivc_bag_rl).setOnClickListener(this)
        getView()!!.findViewById<RelativeLayout>(R.id.alivc_gift_rl).setOnClickListener(this)
        // findViewById returns null when the inflated layout lacks this id, hence the safe call.
        view.findViewById<RelativeLayout>(R.id.gift_select)?.setOnClickListener (this)


        checkGifts(view)
        setupViewModel()


    }

    //屏幕旋转后移除当前弹层
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Removes the panel at once on any configuration change, allowing state loss. Its layout
        // and window were chosen for the orientation in effect when it opened.
        super.onConfigurationChanged(newConfig)
        val transaction = parentFragmentManager()?.beginTransaction()
        transaction?.remove(this@LiveGiftFragment)?.commitNowAllowingStateLoss()
    }
}

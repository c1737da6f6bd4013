/*
 * Shows the user's "mine" page: login state, a welfare grid or a not-opened placeholder, an image
 * banner and fixed entries such as messages, follows, rules, settings and about. onCreate
 * registers with EventBus, wires all click handlers in initView, then fetches a MinePageModel
 * through CommenApi. A successful response goes to dealMineUi, which fills the header, welfare
 * block and banner. Pull-to-refresh and two ApiEvent codes re-run the same fetch. The last model
 * is kept in mMinePageModel, so the compass click handler acts on whatever the latest successful
 * load returned.
 */
package com.sina.licaishi.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bingoogolapple.bgabanner.BGABanner

import com.bumptech.glide.Glide
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.reporter.ReportEvent
import com.reporter.PageVisitEvent
import com.reporter.EventReporter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.licaishi.R
import com.sina.licaishi.api.CommenApi
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi.model.BannerInfoModel
import com.sina.licaishi.model.MinePageModel
import com.sina.licaishi.util.LcsSharedPreferenceUtil
import com.sina.licaishi.util.UserUtil
import com.sina.licaishi_discover.model.EntranceModel
import com.sina.licaishi_discover.sections.ui.activity.MyFollowActivity
import com.sina.licaishi_discover.sections.view.GlideFixRoundTransform
import com.sina.licaishilibrary.constants.H5UrlConstants
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.network.httpserver.UrlHelper
import com.pelrezo.framework.network.volley.ApiEvent
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil2
import com.pelrezo.framework.util.ScreenUtil

import kotlinx.android.synthetic.main.activity_mine_layout.*
import kotlinx.android.synthetic.main.item_mine_welfare_layout.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus

/**
 * The lifecycle overrides below wrap each super call with NBS instrumentation calls and otherwise
 * only add EventBus registration, status bar setup and page-visit reporting.
 */
@NBSInstrumented
class LcsMineActivity : FragmentActivity() {

    /**
     * mine页面model
     */
    private var mMinePageModel: MinePageModel? = null

    /**
     * 收到对应事件后重新加载数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(borasEvent: ApiEvent?) {
        // Null events are ignored; codes 9000 and 9001 both trigger the same full reload, and any
        // other code does nothing.
        if (borasEvent != null && borasEvent.code == 9000) {
            loadData()
        } else if (borasEvent != null && borasEvent.code == 9001) {
            loadData()
        }
    }

    /**
     * 初始化相关view
     */
    private fun initView() {
        //刷新控件
        srl_root.setEnableRefresh(true)
        // Only pull-down refresh is used; each refresh re-requests the whole page and both
        // callbacks in loadData stop the spinner.
        srl_root.setEnableLoadMore(false)
        srl_root.setOnRefreshListener { loadData() }

        //福利
        rc_welfare_list.run {
            // A four-column grid; the adapter is created here, so the null check in dealMineUi
            // normally finds it already present.
            layoutManager = GridLayoutManager(context, 4)
            adapter = MineWelfareAdapter()
        }


        tv_back.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }

        iv_avatar.setOnClickListener {
            // The profile screen opens only when isToLogin(this) returns false; the messages and
            // follows entries below use the same gate.
            if (!ModuleProtocolUtils.getCommonModuleProtocol(this).isToLogin(this)) {
                ModuleProtocolUtils.getCommonModuleProtocol(this).turn2MyProfileActivity(this)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }

        tv_login_or_name.setOnClickListener {
            if (!ModuleProtocolUtils.getCommonModuleProtocol(this).isToLogin(this)) {
                ModuleProtocolUtils.getCommonModuleProtocol(this).turn2MyProfileActivity(this)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }

        iv_welfare_no_open.setOnClickListener {
            //没有开通福利，点击到罗盘
            val model = mMinePageModel?.compass
            // Does nothing until a load has returned a compass, and also when UserUtil.isToLogin
            // is true; the report event is sent only after the route is invoked.
            if (model != null && UserUtil.isToLogin(this).not()) {
                ModuleProtocolUtils.getCommonModuleProtocol(this).BannerClickListenerInvoke(this, model.route, 1, "", 0)

                val event = ReportEvent()
                event.setEventName("我的_我的福利_未开通")
                EventReporter.report(event)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }


        ll_msg.setOnClickListener {
            if (!ModuleProtocolUtils.getCommonModuleProtocol(this).isToLogin(this)) {
                startActivity(Intent(this, FinanceGirlMsgActivity::class.java))
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }

        ll_concern.setOnClickListener {
            if (!ModuleProtocolUtils.getCommonModuleProtocol(this).isToLogin(this)) {
                startActivity(Intent(this, MyFollowActivity::class.java))
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }

        ll_rule.setOnClickListener {
            // Rules, settings and about open without any login check.
            ModuleProtocolUtils.getCommonModuleProtocol(this).turn2LinkDetailActivity(this, UrlHelper.buildUrl(H5UrlConstants.URL_MINE_RULES), null, null, false)
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }

        ll_setting.setOnClickListener {
            ModuleProtocolUtils.getCommonModuleProtocol(this).turn2SettingActivity(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }

        ll_about.setOnClickListener {
            ModuleProtocolUtils.getCommonModuleProtocol(this).turn2AboutActivity(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }

        //如果全局直播关闭关注入口
        if (LcsSharedPreferenceUtil.getIsLiveHide(getApplicationContext()) == 1) {
            ll_concern.visibility = View.GONE
        } else {
            ll_concern.visibility = View.VISIBLE
        }
    }

    /**
     * 处理数据
     */
    private fun initData() {
        loadData()
    }

    /**
     *  加载网络请求
     */
    private fun loadData() {
        // Both callbacks stop the refresh spinner first, through a safe call. Success stops there
        // if the activity is finishing or destroyed. Failure only shows the message, so the UI
        // from the previous load stays on screen.
        CommenApi.getMinePageInfo(this, object : ResponseCallback<MinePageModel>() {
            override fun onSuccess(minePageModel: MinePageModel?) {
                srl_root?.finishRefresh()
                if (this@LcsMineActivity.isFinishing || this@LcsMineActivity.isDestroyed) return
                dealMineUi(minePageModel)
            }

            override fun onFailure(code: Int, msg: String?) {
                srl_root?.finishRefresh()
                ToastUtil2.showToast(msg)
            }
        })
    }

    /**
     * 通过获取到的数据设置页面ui
     */
    private fun dealMineUi(minePageModel: MinePageModel?) {
        // The model is stored even when null, which clears the compass the no-open click handler
        // relies on.
        mMinePageModel = minePageModel
        if (ModuleProtocolUtils.getCommonModuleProtocol(this).isLogin(this)) {
            val currentUser = ModuleProtocolUtils.getUserInfo(this)
            if (currentUser != null) {
                Glide.with(this).load(currentUser.getImage()).into(iv_avatar)
                tv_login_or_name.text = currentUser.getName()
            }

            //证明能存在罗盘
            val isUnlock = TextUtils.equals(mMinePageModel?.compass?.unlocked, "1")
            if (isUnlock) {
                rl_welfare_open_block.visibility = View.VISIBLE
                iv_welfare_no_open.visibility = View.GONE

                //设置福利列表
                if (rc_welfare_list.adapter == null) {
                    rc_welfare_list.adapter = MineWelfareAdapter()
                }

                // updateData ignores a null or empty entrance list, so the grid keeps the items
                // from the previous load in that case.
                mMinePageModel?.let {
                    (rc_welfare_list.adapter as MineWelfareAdapter).updateData(it.entrance)
                }

            } else {
                //未开通罗盘 无福利
                iv_welfare_no_open.visibility = View.VISIBLE
                rl_welfare_open_block.visibility = View.GONE
            }
        } else {

            //登录
            iv_avatar.setImageResource(R.drawable.ic_search_default_avatar)
            // Logged out: default avatar, the login prompt text and the welfare placeholder,
            // whatever the model holds.
            tv_login_or_name.text = "立即登录"

            //无罗盘数据
            iv_welfare_no_open.visibility = View.VISIBLE
            rl_welfare_open_block.visibility = View.GONE
        }


        //banner 处理
        val bannerList = mMinePageModel?.banner
        // A null list counts as size 0. Examples: null or empty hides the banner; 1 item shows it
        // without an indicator; 3 items show it with an indicator.
        if (bannerList?.size ?: 0 > 0) {
            mMinePageModel?.banner?.let {
                banner?.setIndicatorVisibility(it.size > 1)
                // The data, adapter and click delegate are set again on every successful load,
                // replacing those from the previous load.
                banner?.setData(R.layout.lcs_home_item_banner, it, null)
                //设置Adapter
                banner?.setAdapter(BGABanner.Adapter<ImageView, BannerInfoModel> { banner, itemView, model, position ->
                    if (model == null) return@Adapter

                    val context = itemView?.getContext()
                    if (itemView == null || context == null) return@Adapter

                    // An item without an image URL is left untouched, so it shows whatever the
                    // layout gives it.
                    val img = model.img ?: return@Adapter
                    itemView.setPadding(0, 0, 0, 0)
                    itemView.setScaleType(ImageView.ScaleType.CENTER_CROP)

                    // Placeholder and error use the same default drawable; corners are rounded by
                    // GlideFixRoundTransform with radius argument 4.
                    GlideApp.with(context)
                            .load(img)
                            .placeholder(R.drawable.lcs_home_img_banner_default)
                            .error(R.drawable.lcs_home_img_banner_default)
                            .transform(GlideFixRoundTransform(itemView.getContext(), 4, false, false, false, false))
                            .into(itemView)
                })

                //设置Banner点击事件
                banner?.setDelegate(BGABanner.Delegate<View, BannerInfoModel> { banner, itemView, model, pos ->
                    if (model == null) return@Delegate

                    // A banner item without a route ignores clicks.
                    if (model.route == null) return@Delegate

                    if (itemView == null) return@Delegate

                    val commonModuleProtocol = ModuleProtocolUtils.getCommonModuleProtocol(
                            itemView.getContext())

                    commonModuleProtocol?.BannerClickListenerInvoke(itemView.getContext(), model.route, 1, "", 0)
                })
            }
            banner.visibility = View.VISIBLE
        } else {
            banner.visibility = View.GONE
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        // Registration here is paired with unregister in onDestroy; without that pairing EventBus
        // would keep delivering to, and holding, a destroyed activity.
        EventBus.getDefault().register(this)
        StatusBarUtil.setTranslucentStatus(this)
        StatusBarUtil.setStatusBarDarkTheme(this, false)
        // The layout must be set before initView, since every synthetic view reference there
        // resolves against it.
        setContentView(R.layout.activity_mine_layout)
        initView()
        initData()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()

        // Sent on every resume, including returns from screens opened from this page.
        val event: ReportEvent = PageVisitEvent()
        event.setEventName("我的tab访问")
        event.report()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }

    private class MineWelfareAdapter : RecyclerView.Adapter<MineWelfareViewHolder>() {

        private var mDataList: ArrayList<EntranceModel>? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MineWelfareViewHolder {
            // Inflating without a parent drops the item root's XML layout params, which is why the
            // view holder sets width and height itself.
            return MineWelfareViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mine_welfare_layout, null, false))
        }

        override fun onBindViewHolder(holder: MineWelfareViewHolder, position: Int) {
            // get(position) is only reached when the list is non-null, because getItemCount
            // returns 0 for a null list.
            holder.onBindData(mDataList?.get(position))
        }

        override fun getItemCount(): Int {
            return (mDataList?.size ?: 0)
        }

        /**
         * With refresh (the default) the new items replace the old ones, otherwise they are
         * appended. Example: 4 items held, 3 arrive; refresh leaves 3, no refresh leaves 7. A null
         * or empty input returns before anything changes.
         */
        fun updateData(welfareList: List<EntranceModel>?, refresh: Boolean = true) {
            if (welfareList == null || welfareList.isEmpty()) return
            if (mDataList == null) {
                mDataList = arrayListOf()
            }
            if (refresh) {
                mDataList?.clear()
            }

            mDataList?.addAll(welfareList)
            // Rebinds every row; there is no per-item change tracking.
            notifyDataSetChanged()

        }
    }

    private class MineWelfareViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Set on bind and read by the click listener, so a recycled holder sends the route of the
         * item it currently shows; before any bind the route passed is null.
         */
        private var mWelfareModel: EntranceModel? = null

        init {
            itemView.run {
                // Each row is full width and 78dp high, converted to pixels for the current
                // screen.
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(context, 78f).toInt())
                // The listener is set once per holder and looks up the protocol at click time.
                setOnClickListener {
                    ModuleProtocolUtils.getCommonModuleProtocol(itemView.getContext())?.BannerClickListenerInvoke(itemView.getContext(), mWelfareModel?.route, 1, "", 0)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it);
                }
            }
        }

        fun onBindData(welfareModel: EntranceModel?) {
            // A null item returns early, leaving the holder's previous icon, title and model in
            // place.
            if (welfareModel == null) return
            mWelfareModel = welfareModel
            Glide.with(itemView.context).load(welfareModel.img).into(itemView.iv_icon)
            // The icon is reached through the synthetic view property and the title through
            // findViewById; both refer to views in item_mine_welfare_layout.
            itemView.findViewById<TextView>(R.id.tv_desc).text = welfareModel.title
        }

    }
}

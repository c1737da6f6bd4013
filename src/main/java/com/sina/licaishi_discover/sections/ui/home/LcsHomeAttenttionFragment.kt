/*
 * Shows a horizontal list of live-stream cards on the home page and reports clicks on them.
 * initView sets the list's spacing, builds a HomeLiveAdapter with a click listener that routes by
 * an action type, and wires the "more" link. refreshData picks one of three views in a fixed
 * priority: the recommended list, the followed list, or a single last-live card. If none of them
 * has content, the fragment is hidden. The isSuperStar flag is set by refreshData and read later
 * by the click handlers, so event names and the "more" target follow the most recent refresh.
 * initView must run before refreshData, or the adapter is still null and the list update is
 * skipped.
 */
package com.sina.licaishi_discover.sections.ui.home

import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.reporter.ClickEvent
import com.sina.lcs.protocol.service.ServiceManager
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.api.DiscoverApis
import com.sina.licaishi_discover.api.UserApi
import com.sina.licaishi_discover.model.LcsHomeIndexLiveModel
import com.sina.licaishi_discover.model.LcsHomeIndexUserAttenModel
import com.sina.licaishi_discover.sections.ui.adatper.HomeLiveAdapter
import com.sina.licaishi_discover.sections.utils.hide
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.ui.fragment.BaseFragment
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ScreenUtil
import com.pelrezo.framework.util.ToastUtil2
import kotlinx.android.synthetic.main.lcs_home_fragment_attention.*
import java.text.SimpleDateFormat
import java.util.Calendar

class LcsHomeAttenttionFragment : BaseFragment() {
    private val TAG = LcsHomeAttenttionFragment::class.java.simpleName

    /**
     * Created only in initView. The ?. calls in refreshData do nothing while it is still null.
     */
    private var mAdapter: HomeLiveAdapter? = null

    override fun getContentViewLayoutId(): Int {
        return R.layout.lcs_home_fragment_attention
    }

    override fun reloadData() {
    }

    override fun initData() {
        initView()
    }

    fun initView() {
        // The alpha byte is zero, so the root view is fully transparent.
        contentView?.setBackgroundColor(0x00000000)

        // rv相关
        rv_attention_list.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        // rv 间距设置
        rv_attention_list.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // With three items, position 0 gets a 12dp left margin, position 1 gets 9dp left, and
            // position 2 (the last) gets 9dp left plus 12dp right. With a single item the first
            // branch wins, so it gets 12dp left and no right margin.
            override fun getItemOffsets(outRect: Rect, view: View,
                                        parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)

                var posit = parent.getChildAdapterPosition(view)
                if (posit == 0) {
                    outRect.left = ScreenUtil.dp2px(view.context, 12f).toInt()
                } else if (posit == parent.adapter?.itemCount?.minus(1)) {
                    outRect.left = ScreenUtil.dp2px(view.context, 9f).toInt()
                    outRect.right = ScreenUtil.dp2px(view.context, 12f).toInt()
                } else if (posit >= 1) {
                    outRect.left = ScreenUtil.dp2px(view.context, 9f).toInt()
                }
            }
        })

        // The fragment's own OnClickOptionListener implementation is handed to the adapter here.
        // Every action it handles ends in operationClickEvent for analytics.
        mAdapter = HomeLiveAdapter(context, true, null, object : OnClickOptionListener {
            override fun onClickPlayback(talkTopModel: TalkTopModel?) {
                // A null model is ignored. Any exception from the JSON cast, context!! or the
                // router is caught and dropped.
                if (null == talkTopModel) return
                try {
                    val bannerService = ServiceManager.getBannerService()
                    bannerService?.invokeRouter(context!!, JSON.toJSON(talkTopModel) as JSONObject)
                } catch (e: Exception) {
                }
            }

            override fun goRecommandLiveRoom(liveInfo: LcsHomeIndexLiveModel) {
            }

            // The type selects the action. 1 watches a live room, 2 reserves a live, 3 opens the
            // planner's home page and 4 follows. Type 1 follows by uid, while types 3 and 4 use
            // id.
            override fun onClickOption(type: Int, id: String?, uid: String?, name: String?, view: TextView?, liveInfo: LcsHomeIndexLiveModel, listener: () -> Unit) {
                when (type) {
                    1 -> { // 立即观看
                        // A logged-in user is followed to uid as a side effect of watching, with a
                        // null callback, so the result is not observed.
                        if (ModuleProtocolUtils.isLogin(context)){
                            DiscoverApis.doAttention("LcsHomeAttenttionFragment", activity, activity, uid, null)
                        }

                        // The route is built and invoked whether or not the user is logged in.
                        // relation_id carries the room id.
                        var talkTopModel = TalkTopModel()
                        talkTopModel.route.type = "video_live_room"
                        talkTopModel.route.relation_id = id

                        try {
                            activity?.let {
                                val bannerService = ServiceManager.getBannerService()
                                bannerService?.invokeRouter(it, JSON.toJSON(talkTopModel) as JSONObject)
                            }
                        } catch (e: Exception) {
                        }
                        // This is reported after the routing attempt, even if routing threw and
                        // the exception was swallowed.
                        operationClickEvent(type, uid, name)
                    }
                    2 -> { // 预约直播
                        // When isToLogin or isToBindPhone returns true, the reservation stops here
                        // and no API call or event report happens.
                        if (ModuleProtocolUtils.isToLogin(context)) {
                            return
                        }
                        if (ModuleProtocolUtils.isToBindPhone(activity)) {
                            return
                        }
                        // On failure only a toast is shown. The button keeps its state and nothing
                        // is reported.
                        UserApi.subscribeLive(activity, id, 1, object : ResponseCallback<Boolean>() {
                            override fun onFailure(p0: Int, p1: String?) {
                                ToastUtil2.showToast("预约失败")
                            }

                            // On success the TextView is greyed out, relabelled and made
                            // unclickable. Then the caller's listener runs, and only then is the
                            // click reported.
                            override fun onSuccess(p0: Boolean?) {
                                ToastUtil2.showToast("短信提醒预约成功")
                                view?.setBackgroundResource(R.drawable.shape_bg_home_optional_grey)
                                view?.setTextColor(Color.parseColor("#A5A5A5"))
                                view?.setText("已预约")
                                view?.isClickable = false
                                listener()
                                operationClickEvent(type, uid, name)
                            }
                        })
                    }
                    3 -> { // 进主页
                        ModuleProtocolUtils.getCommonModuleProtocol(context).turnToLcsHomePageActivity(context, id)
                        operationClickEvent(type, uid, name)
                    }
                    // The follow request is sent only when isToLogin is false. The click is
                    // reported only after the server confirms the follow.
                    4 -> { // 关注
                        if (!ModuleProtocolUtils.isToLogin(context)) {
                            DiscoverApis.doAttention("LcsHomeAttenttionFragment", activity, activity, id, object : ResponseCallback<String>() {
                                override fun onSuccess(p0: String?) {
                                    ToastUtil2.showToast("关注成功")
                                    operationClickEvent(type, uid, name)
                                }

                                override fun onFailure(p0: Int, p1: String?) {
                                    ToastUtil2.showToast("关注失败")
                                }
                            })
                        }
                    }
                }
            }
        })

        rv_attention_list.adapter = mAdapter
        // isSuperStar is read at click time. A logged-in user who last saw the followed list goes
        // to their follow list; every other case, including a logged-out user, goes to the full
        // list.
        tv_attention_more.setOnClickListener {
            if (ModuleProtocolUtils.isLogin(context) && !isSuperStar) {
                ModuleProtocolUtils.getCommonModuleProtocol(context).turnToMyFollowActivity(context)
                ClickEvent().apply {
                    setEventName("首页_我的关注_更多")
                }.report()
            } else {
                ModuleProtocolUtils.getCommonModuleProtocol(context).turnToLcsAll(context)
                ClickEvent().apply {
                    setEventName("首页_大咖推荐_更多")
                }.report()
            }
        }
    }

    // 点击事件
    private var isSuperStar: Boolean = false
    /**
     * Reports one event per known type. The event name depends on isSuperStar, and the action
     * label depends on type. Planner name and uid are passed through, even when null. A type
     * outside 1 to 4 reports nothing.
     */
    public fun operationClickEvent(type: Int, p_uid: String?, p_name: String?) {
        when (type) {
            1 -> {
                if (isSuperStar) {
                    ClickEvent().apply {
                        setEventName("首页_大咖推荐")
                        setPlannerName(p_name)
                        setPlannerUid(p_uid)
                        setAction("看直播")
                    }.report()
                } else {
                    ClickEvent().apply {
                        setEventName("首页_我的关注")
                        setPlannerName(p_name)
                        setPlannerUid(p_uid)
                        setAction("看直播")
                    }.report()
                }
            }

            2 -> {
                if (isSuperStar) {
                    ClickEvent().apply {
                        setEventName("首页_大咖推荐")
                        setPlannerName(p_name)
                        setPlannerUid(p_uid)
                        setAction("预约")
                    }.report()
                } else {
                    ClickEvent().apply {
                        setEventName("首页_我的关注")
                        setPlannerName(p_name)
                        setPlannerUid(p_uid)
                        setAction("预约")
                    }.report()
                }
            }

            3 -> {
                if (isSuperStar) {
                    ClickEvent().apply {
                        setEventName("首页_大咖推荐")
                        setPlannerName(p_name)
                        setPlannerUid(p_uid)
                        setAction("进主页")
                    }.report()
                } else {
                    ClickEvent().apply {
                        setEventName("首页_我的关注")
                        setPlannerName(p_name)
                        setPlannerUid(p_uid)
                        setAction("进主页")
                    }.report()
                }
            }
            4 -> {
                if (isSuperStar) {
                    ClickEvent().apply {
                        setEventName("首页_大咖推荐")
                        setPlannerName(p_name)
                        setPlannerUid(p_uid)
                        setAction("关注")
                    }.report()
                } else {
                    ClickEvent().apply {
                        setEventName("首页_我的关注")
                        setPlannerName(p_name)
                        setPlannerUid(p_uid)
                        setAction("关注")
                    }.report()
                }
            }
        }
    }

    /**
     * Priority is the recommended list first, then the followed list, then the last-live card,
     * then hide. For example, if index_super_start has 2 items and index_user_attention has 5,
     * only the 2 recommended items are shown and isSuperStar becomes true.
     */
    fun refreshData(index_user_attention: LcsHomeIndexUserAttenModel?, index_super_start: LcsHomeIndexUserAttenModel?) {
        if ((index_super_start?.list?.size ?: 0) > 0) {  // 有大咖数据
            isSuperStar = true
            ll_no_live_attion_block.visibility = View.GONE
            // A null or non-positive live_number hides the counter instead of showing zero.
            if ((index_super_start?.live_number ?: 0) <= 0) {
                tv_live_num.visibility = View.GONE
            } else {
                tv_live_num.visibility = View.VISIBLE
                tv_live_num.setText((index_super_start?.live_number ?: 0).toString() + "人正在直播")
            }
            rl_list_block.visibility = View.VISIBLE
            tv_fragment_title.setText("持牌投顾")

            mAdapter?.updateDatas(index_super_start?.list)
        } else if ((index_user_attention?.list?.size ?: 0) > 0) {
            isSuperStar = false
            ll_no_live_attion_block.visibility = View.GONE
            rl_list_block.visibility = View.VISIBLE
            tv_fragment_title.setText("我的关注")

            if ((index_user_attention?.live_number ?: 0) <= 0) {
                tv_live_num.visibility = View.GONE
            } else {
                tv_live_num.visibility = View.VISIBLE
                tv_live_num.setText((index_user_attention?.live_number ?: 0).toString() + "人正在直播")
            }
            mAdapter?.updateDatas(index_user_attention?.list)
        } else if (index_user_attention?.last_live_info?.title != null && index_user_attention?.last_live_info?.planner_info?.name != null) {
            isSuperStar = false
            tv_fragment_title.setText("我的关注")
            // 更新最近直播数据
            ll_no_live_attion_block.visibility = View.VISIBLE
            tv_live_num.visibility = View.GONE
            rl_list_block.visibility = View.GONE

            // 插入最近直播数据
            var lastLiveInfo = index_user_attention.last_live_info!!
            try {
                // Only the month and day are kept. A start_time whose month is 3 and day is 7
                // becomes "03-07".
                val staffuserDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val data = staffuserDateFormat.parse(lastLiveInfo.start_time)
                val c = Calendar.getInstance()
                c.setTime(data)
                // Calendar.MONTH counts from zero, so 1 is added to get the calendar month.
                var month = c.get(Calendar.MONTH) + 1
                var date = c.get(Calendar.DATE)

                var month_str = month.toString()
                var date_str = date.toString()
                // Single-digit values are padded to two characters, so 7 becomes "07".
                if (month < 10) month_str = "0" + month.toString()
                if (date < 10) date_str = "0" + date.toString()

                tv_no_live_head.setText(month_str + "-" + date_str)
            } catch (e: Exception) {
            }

            // These null checks repeat the branch condition, so both texts are always set here.
            if (lastLiveInfo.planner_info?.name != null) tv_planner_name.setText(lastLiveInfo.planner_info?.name)
            if (lastLiveInfo.title != null) tv_no_live_tail.setText(lastLiveInfo.title)

        } else {
            // Reached when no source has content. isSuperStar and the views keep whatever the
            // previous refresh left.
            this.hide()
        }
    }

    /**
     * Callbacks passed to HomeLiveAdapter. Only onClickOption and onClickPlayback have behaviour
     * in this fragment; goRecommandLiveRoom is left empty.
     */
    interface OnClickOptionListener {
        /**
         * In this fragment, listener is invoked only after a successful reservation (type 2). The
         * view parameter is the button that gets restyled.
         */
        abstract fun onClickOption(type: Int, id: String?, uid: String?, name: String?, view: TextView?, liveInfo: LcsHomeIndexLiveModel, listener: () -> Unit)

        abstract fun goRecommandLiveRoom(liveInfo: LcsHomeIndexLiveModel) //去往直播间

        abstract fun onClickPlayback(talkTopModel: TalkTopModel?) // 回放
    }
}

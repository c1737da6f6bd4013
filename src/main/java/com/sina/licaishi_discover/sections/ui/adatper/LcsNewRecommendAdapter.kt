/*
 * Adapts the home recommendation feed: RecommendAdapterFactory builds the view holders, and this
 * adapter registers itself as their event listener. Holder callbacks become ClickEvent reports,
 * auto-play requests or planner follow requests. The host must call onPause and onResume with its
 * own lifecycle, because the visibleToUser flag they set is the only gate on auto-play. A
 * successful follow changes the matching items in list in place, then redraws each one through
 * refreshItem.
 */
package com.sina.licaishi_discover.sections.ui.adatper

import android.app.Activity
import android.text.TextUtils
import android.view.ViewGroup

import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.ClickEvent
import com.sina.lcs.playerlibrary.assist.AssistPlayer
import com.sina.licaishi_discover.api.DiscoverApis
import com.sina.licaishi_library.adapter.LcsMultiTypeAdapter
import com.sina.licaishi_library.adapter.ReCommendListPlayLogic
import com.sina.licaishi_library.adapter.RecommendAdapterFactory
import com.sina.licaishi_library.media.MusicPlayer
import com.sina.licaishi_library.model.DynamicDetailModel
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishi_library.viewholder.recommend.LcsRecommendViewHolder
import com.sina.licaishilibrary.model.PlannerInfoModel
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil2

/**
 * 主页推荐列表适配器
 */
@NBSInstrumented
class LcsNewRecommendAdapter(val recyclerView: RecyclerView, val activity: Activity) :
        LcsMultiTypeAdapter<ReCommendModel>(RecommendAdapterFactory()), LcsRecommendViewHolder.OnEventListener {
    /**
     * Built from the RecyclerView and this adapter; playVideo hands its requests to this object.
     */
    override val playLogic = ReCommendListPlayLogic(recyclerView, this)

    /**
     * The cast holds because the constructor always passes a RecommendAdapterFactory to the
     * superclass; without this call, holders would have no listener for track, play or follow
     * events.
     */
    init {
        (adapterFactory as RecommendAdapterFactory).setOnEventListener(this)
    }

    /**
     * Joins the names of the foot tags with commas, for example names A and B give "A,B"; a null
     * or empty list gives an empty string.
     */
    private fun getFootStr(foot: List<ReCommendModel.FootBean>?): String {
        val sb = StringBuffer()
        foot?.forEach {
            sb.append(it.name).append(",")

        }
        //去掉末尾的逗号
        if (sb.isNotEmpty()) {
            sb.deleteCharAt(sb.length - 1)
        }
        return sb.toString()
    }

    /**
     * Starts false, so no video auto-plays until onResume has run at least once.
     */
    private var visibleToUser = false

    /**
     * Pauses the music player only when it is playing, and always destroys the AssistPlayer
     * instance, so no audio or video keeps running while the page is hidden.
     */
    fun onPause() {
        visibleToUser = false
        if (MusicPlayer.getInstance().isPlaying) {
            MusicPlayer.getInstance().pause()
        }
        AssistPlayer.get().destroy()
    }

    fun onResume() {
        visibleToUser = true
        // Only position 1 is checked; getOrNull makes a list with fewer than two items a no-op,
        // and a null or non-"today" item is left as it is.
        val todayModel = list.getOrNull(1)
        if (todayModel?.type == "today") {
            //刷新
            refreshItem(1)
        }
    }

    /**
     * 统计点击数据
     */
    override fun onTrackEvent(eventType: String, any: Any?, vararg params: String) {
        // Types not listed here are ignored. Each branch casts any with as?, so an object of the
        // wrong type reports nothing. The first vararg is the tab name, and it is null when no
        // params are passed.
        when (eventType) {
            "view" -> {
                (any as? ReCommendModel)?.let {
                    val viewdetail = it.viewDetail
                    ClickEvent().apply {
                        setType("首页_推荐内容流")
                        setContentId(viewdetail.id.toString())
                        setStockTitle(viewdetail.title)
                        // The content type codes are "0" for view, "1" for dynamic, "2" for
                        // dynamic_video and "3" for new.
                        setContentType("0")
                        setStockCode(viewdetail.symbols?.getOrNull(0)?.code)
                        // Prefers planner_name and falls back to name when planner_name or
                        // planner_info is null.
                        setPlanner(viewdetail.planner_info?.planner_name
                                ?: viewdetail.planner_info?.name)
                        setTag(getFootStr(it.foot))
                        setTabName(params.getOrNull(0))
                    }.report()
                }
            }
            "dynamic" -> {
                (any as? ReCommendModel)?.let {
                    val dynamic = it.dynamicDetail
                    ClickEvent().apply {
                        setType("首页_推荐内容流")
                        setContentId(dynamic.id)
                        setStockTitle(dynamic.content)
                        setContentType("1")
                        setStockCode(dynamic.symbols?.getOrNull(0)?.code)
                        setPlanner(dynamic.planner?.planner_name
                                ?: dynamic.planner?.name)
                        setTag(getFootStr(it.foot))
                        setTabName(params.getOrNull(0))
                    }.report()
                }
            }
            "dynamic_video" -> {//播放
                (any as? ReCommendModel)?.let {
                    val dynamic = it.dynamicDetail
                    ClickEvent().apply {
                        setType("首页_推荐内容流")
                        setContentId(dynamic.id)
                        setStockTitle(dynamic.content)
                        setContentType("2")
                        setStockCode(dynamic.symbols?.getOrNull(0)?.code)
                        setPlanner(dynamic.planner?.planner_name
                                ?: dynamic.planner?.name)
                        setTag(getFootStr(it.foot))
                        setTabName(params.getOrNull(0))
                    }.report()
                }
            }


            "new" -> {
                (any as? ReCommendModel)?.let {
                    val new = it.newDetail
                    // newDetail can be null, and then nothing is reported; news events carry no
                    // content id or planner.
                    if (new != null) ClickEvent().apply {
                        setType("首页_推荐内容流")
                        setStockTitle(new.title)
                        setContentType("3")
                        setStockCode(new.symbols?.getOrNull(0)?.code)
                        setTabName(params.getOrNull(0))
                        setTag(getFootStr(it.foot))
                    }.report()
                }
            }
            "banner" -> {
                (any as? TalkTopModel)?.let {
                    ClickEvent().apply {
                        setType("首页_点击banner")
                        setStockTitle(it.title)
                        setContentId(it.id)
                        setTabName(params.getOrNull(0))
                        // For banners, the tag field carries the route URL instead of foot tags.
                        setTag(it.route.url)
                    }.report()
                }
            }
            "event_planner" -> {
                (any as? PlannerInfoModel)?.let {
                    ClickEvent().apply {
                        setType("首页_内容流点击头像_进入理财师主页")
                        setPlanner(it.planner_name ?: it.name)
                    }.report()
                }
            }
            "event_dynamic_video" -> {
                (any as? DynamicDetailModel)?.let {
                    ClickEvent().apply {
                        setType("首页_视频播放_进入视频播放器")
                        setPlanner(it.planner?.planner_name ?: it.planner?.name)
                    }.report()
                }
            }
            "event_stock" -> {
                // Reports a fixed type with no content fields; any and params are not read.
                ClickEvent().apply {
                    setType("首页_推荐内容流_个股详情页")
                }.report()
            }
        }
    }


    override fun playVideo(layout: ViewGroup, url: String, model: DynamicDetailModel) {//自动播放
        //如果不可见的时候 不自动播放
        if (!visibleToUser) return
        // Reached only after onResume and before onPause.
        playLogic.playPosition(layout, url, model)
    }

    //关注
    override fun attentionPlanner(planner: PlannerInfoModel, pos: Int?) {
        // The follow click is reported before the login check, so it is logged even when the user
        // is sent to log in.
        ClickEvent().apply {
            setType("首页_内容流点击关注理财师")
            setPlanner(planner.planner_name ?: planner.name)
        }.report()
        // If isToLogin returns true, no request is sent and the list is left unchanged.
        if (ModuleProtocolUtils.isToLogin(activity)) return
        // The activity must also be a ViewModelStoreOwner, or this cast throws.
        DiscoverApis.userPlanner("LcsNewRecommendAdapter", activity as ViewModelStoreOwner, activity, planner.p_uid, "add", object : ResponseCallback<Any>() {
            override fun onSuccess(data: Any?) {
                ToastUtil2.showToast("成功关注理财师")
                // Scans the whole list, so every card by the same planner is marked as followed;
                // only "view" and "dynamic" items are matched by p_uid.
                for (i in list.indices) {
                    val m = list[i]
                    if (TextUtils.equals(m.type, "view")) {
                        if (TextUtils.equals(m.viewDetail?.planner_info?.p_uid, planner.p_uid)) {
                            m.viewDetail?.planner_info?.is_attention = 1
                            refreshItem(i)
                        }
                    }

                    if (TextUtils.equals(m.type, "dynamic")) {
                        if (TextUtils.equals(m.dynamicDetail?.planner?.p_uid, planner.p_uid)) {
                            m.dynamicDetail?.planner?.is_attention = 1
                            refreshItem(i)
                        }
                    }
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                // Shows the server message only when one is present; a null message fails
                // silently.
                msg?.let { ToastUtil2.showToast(it) }
            }
        })
    }

    override fun refreshItem(pos: Int) {
        // The "1" payload asks for a partial rebind of the item, not a full rebind.
        notifyItemChanged(pos, "1")
    }

}

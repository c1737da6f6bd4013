/*
 * Shows recommended live rooms in a two-column RecyclerView grid backed by HomeLiveAdapter, plus a
 * more button. initData calls initView, which sets up the grid spacing, creates the adapter and
 * wires the more button to the live tab route. The adapter's listener has one working callback,
 * which reports and routes a tapped room. Data arrives later through refreshData, which reaches
 * the adapter only after initView has run.
 */
package com.sina.licaishi_discover.sections.ui.home

import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.reporter.ClickEvent
import com.sina.lcs.protocol.service.ServiceManager
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.LcsHomeIndexLiveModel
import com.sina.licaishi_discover.sections.ui.adatper.HomeLiveAdapter
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.ui.fragment.BaseFragment
import com.pelrezo.framework.util.ScreenUtil

class LcsHomeLiveRecommandFragment : BaseFragment() {
    /**
     * Null until initView runs, so refreshData calls made before then do nothing.
     */
    private var adapter: HomeLiveAdapter? = null
    override fun getContentViewLayoutId(): Int {
      return  R.layout.lcs_home_fragment_live_recommand
    }
    override fun initData() {
        initView()
    }

    fun initView() {
        contentView?.setBackgroundColor(Color.TRANSPARENT)
        getView()?.findViewById<RecyclerView>(R.id.rc_live_list)!!
            .setLayoutManager(GridLayoutManager(context, 2))
        getView()?.findViewById<RecyclerView>(R.id.rc_live_list)!!.addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // two-column grid: gap between columns, top spacing from the second row on
                when (parent?.getChildAdapterPosition(view)) {
                    0 -> {
                        outRect.right = ScreenUtil.dp2px(view.context, 4.5f).toInt()
                    }
                    1 -> {
                        outRect.left = ScreenUtil.dp2px(view.context, 4.5f).toInt()
                    }
                    else -> {

                        // In later rows, even positions sit in the left column and get a right
                        // gap, while odd positions sit in the right column and get a left gap.
                        // Both get a 12dp top gap. For example, position 2 gets right 4.5dp and
                        // top 12dp, and position 3 gets left 4.5dp and top 12dp, so adjacent cells
                        // end up 9dp apart.
                        parent.getChildAdapterPosition(view)?.also {
                            if (it % 2 == 0) {
                                outRect.right = ScreenUtil.dp2px(view.context, 4.5f).toInt()
                                outRect.top = ScreenUtil.dp2px(view.context, 12f).toInt()
                            } else {
                                outRect.left = ScreenUtil.dp2px(view.context, 4.5f).toInt()
                                outRect.top = ScreenUtil.dp2px(view.context, 12f).toInt()
                            }
                        }
                    }
                }


            }
        })

        // Of the listener's callbacks, only goRecommandLiveRoom does anything here; the option and
        // playback callbacks are empty.
        adapter = HomeLiveAdapter(context, false, null, object :
            LcsHomeAttenttionFragment.OnClickOptionListener {
            override fun onClickOption(
                position: Int,
                tag: String?,
                text: String?,
                subtitle: String?,
                view: TextView?,
                liveInfo: LcsHomeIndexLiveModel,
                listener: () -> Unit
            ) {

            }

            override fun onClickPlayback(talkTopModel: TalkTopModel?) {

            }

            override fun goRecommandLiveRoom(liveInfo: LcsHomeIndexLiveModel) {
                // Rooms with tag_type "3" are routed without a click report.
                if (liveInfo.tag_type != "3") {
                    operationClickLive(liveInfo)
                }
                // The router object is converted with fastjson and cast to JSONObject. A failed
                // cast or router call is caught and ignored, and the tap then does nothing.
                try {
                    context?.let { context ->
                        ServiceManager.getBannerService()?.invokeRouter(context, JSON.toJSON(liveInfo.router) as JSONObject)
                    }
                } catch (e: Exception) {
                }
            }
        })

        adapter?.let {
            getView()?.findViewById<RecyclerView>(R.id.rc_live_list)!!.setAdapter(it)
        }

        // Routes to the live tab with relation_id "1" through the banner service. The click report
        // at the end is sent even if routing throws, because that exception is caught.
        getView()?.findViewById<LinearLayout>(R.id.ll_attenton_more)!!.setOnClickListener {
            val topModel = TalkTopModel()
            topModel.route.type = "live_tab";
            topModel.route.relation_id = "1";
            try {
                context?.also {  context->
                    ServiceManager.getBannerService()?.invokeRouter(context, JSON.toJSON(topModel) as JSONObject)
                }
            } catch (e: Exception) {
            }
            ClickEvent().apply {
                eventName = "首页_推荐直播_更多"
            }.send()
        }
    }
    /**
     * Sends a report only when tag_text is one of the four known labels, using the label itself as
     * the type. Any other or null tag_text sends nothing.
     */
    fun operationClickLive(liveInfo: LcsHomeIndexLiveModel) {
        if (liveInfo.tag_text == "热度最高") {
            ClickEvent().apply {
                eventName = "首页_推荐直播"
                pUid = liveInfo.p_uid
                name = liveInfo.name
                type = "热度最高"
            }.send()
        } else if (liveInfo.tag_text == "最新开播") {
            ClickEvent().apply {
                eventName = "首页_推荐直播"
                pUid = liveInfo.p_uid
                name = liveInfo.name
                type = "最新开播"
            }.send()
        } else if (liveInfo.tag_text == "最近在看") {
            ClickEvent().apply {
                eventName = "首页_推荐直播"
                pUid = liveInfo.p_uid
                name = liveInfo.name
                type = "最近在看"
            }.send()
        } else if (liveInfo.tag_text == "平台热荐") {
            ClickEvent().apply {
                eventName = "首页_推荐直播"
                pUid = liveInfo.p_uid
                name = liveInfo.name
                type = "平台热荐"
            }.send()
        }
    }
    /**
     * Passes the list, null included, straight to the adapter's updateDatas.
     */
    fun refreshData(datas:ArrayList<LcsHomeIndexLiveModel>?){
        adapter?.updateDatas(datas)
    }
    override fun reloadData() {
        
    }

}

/*
 * Turns the user actions raised by a video cover overlay into navigation, network requests,
 * dialogs and analytics reports. The constructor stores the host activity, the overlay view and a
 * playback listener, and every handler reads these fields, including network callbacks that run
 * when a response arrives. Follow, like and outline actions go through VideoApi with
 * ResponseCallback objects. A successful follow pushes state back into the overlay view, and the
 * outline dialog reads and sets the playback position through CoverControlListener. Several
 * actions first send a ReportEvent filled from the same NVideoPageModel fields: unique value,
 * title, planner name and planner uid.
 */
package com.sina.licaishi_discover.sections.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.lib.sdkproxy.share.EnumShareEvent
import com.sina.lib.sdkproxy.share.OnShareListener
import com.sina.lib.sdkproxy.share.ShareProxy
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil
import com.sina.licaishi_discover.api.VideoApi
import com.sina.licaishi_discover.constant.DiscoverConstant
import com.sina.licaishi_discover.model.NChannelType
import com.sina.licaishi_discover.model.NVideoPageModel
import com.sina.licaishi_discover.model.NodeModel
import com.sina.licaishi_discover.sections.ui.activity.VideoListActivity
import com.sina.licaishi_discover.sections.ui.dialog.LcsRelatedStockDialog
import com.sina.licaishi_discover.sections.ui.dialog.LcsRelatedVideoDialog
import com.sina.licaishi_discover.sections.ui.dialog.PlayBackNodeFragment
import com.sina.licaishi_discover.sections.utils.DateUtil
import com.sina.licaishi_library.view.LcsShareMiniProgramView
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil2

/**
 * Receives every callback of CoverControlView.OnCoverControlListener for one overlay; coverView is
 * the view it writes results back to, and mCallBack supplies playback progress for the outline
 * dialog.
 */
class CoverControlHelper(
    activity: AppCompatActivity,
    coverView: CoverControlView,
    mCallBack: CoverControlListener
) : CoverControlView.OnCoverControlListener {
    private var curActivity: AppCompatActivity? = null
    private var coverControlView: CoverControlView? = null
    //为false时不跳转理财师主页,默认true
    var plannerEnabled: Boolean=true
    private var callback: CoverControlListener? = null


    /**
     * The constructor arguments are non-null, but they are stored in nullable fields, so each use
     * goes through ?. or !!.
     */
    init {
        curActivity = activity
        coverControlView = coverView
        callback = mCallBack
    }


    override fun onStockDetail(symbol: String?) {
        StockDetailNavHelper.startStockDetailActivity(
            curActivity,
            symbol
        )
    }

    /**
     * The share event is reported before the share sheet is built, so it is sent even when the
     * sheet is never shown.
     */
    override fun onShare(shareView: LcsShareMiniProgramView?, videoPageModel: NVideoPageModel?) {
        val event = ReportEvent()
        event.setEventName("视频播放页面_分享按钮")
        event.setUniqueValue(videoPageModel?.unique_value)
        event.setTitle(videoPageModel?.video?.title)
        event.setPlannerName(videoPageModel?.planner_info?.name)
        event.setPlannerUid(videoPageModel?.planner_info?.p_uid)
        EventReporter.report(event)
        ShareProxy.Builder()
            .setTitle(videoPageModel?.planner_info?.name.toString() + "的动态：" + videoPageModel?.video?.title)
            .setDescription("陪伴，让股民生活更美好。")
            .setUrl(
                DiscoverConstant.getShareVideoUrl(
                    videoPageModel?.planner_info?.p_uid, videoPageModel?.video?.video_id,
                    videoPageModel?.video?.unique_value
                )
            )
            .setOnShareListener(object : OnShareListener {
                // Runs once for each channel the user picks in the sheet and reports that
                // channel's name.
                override fun onShare(eventType: EnumShareEvent) {
                    val clickEvent = ClickEvent()
                    clickEvent.setEventName("视频_分享_渠道")
                    clickEvent.setChannel(eventType.channel.toString())
                    clickEvent.report()
                }
            })
            .create(null)
            .show(this.curActivity?.supportFragmentManager ?: return)
    }

    /**
     * Only the exact type "view" likes through viewPraise; any other type goes to dynamicPraise. A
     * null video_id is sent as an empty string.
     */
    override fun onLike(type: String, video_id: String?) {
        if (type == "view") {
            viewPraise(video_id ?: "")
        } else {
            dynamicPraise(video_id ?: "")
        }
    }

    override fun onFollow(videoPageModel: NVideoPageModel?, opt: Boolean) {
        // The uid is captured before the request, so the success callback passes the same uid to
        // onFollowed.
        val pUid = videoPageModel?.planner_info?.p_uid
        // When this returns true, no follow request is sent.
        if (ModuleProtocolUtils.isToLogin(curActivity)) {
            return
        }
        VideoApi.userPlanner(
            "CoverControlView",
            curActivity,
            curActivity,
            pUid,
            opt,
            object : ResponseCallback<String?>() {
                override fun onSuccess(result: String?) {
                    // This callback runs after the request completes, so both the activity and the
                    // view must still be present before the toast or any view update.
                    if (curActivity == null || coverControlView == null) {
                        return
                    }
                    ToastUtil2.showToast("成功关注理财师")
                    // Only a VideoListActivity host gets the share guide dialog after a follow.
                    if (curActivity is VideoListActivity) {
                        (curActivity as VideoListActivity).showShareGuideDialog()
                    }
                    // On success the view is always set to the followed state, whatever opt was.
                    coverControlView?.updateFollowState(true)
                    coverControlView?.onFollowed(pUid)
                }

                override fun onFailure(code: Int, message: String?) {
                    if (curActivity == null) {
                        return
                    }
                }

            })
    }

    override fun onClose() {
        curActivity?.finish()
    }

    /**
     * Sends the like with the fixed argument "1". Both callbacks are empty, so the result of the
     * request has no effect here.
     */
    private fun dynamicPraise(id: String) {
        VideoApi.dynamicPraise(
            "CoverControlHelper", curActivity, curActivity, "1", id,
            object : ResponseCallback<String?>() {
                override fun onFailure(code: Int, message: String?) {

                }

                override fun onSuccess(result: String?) {
                }

            })
    }

    /**
     * Same call shape as dynamicPraise, but it goes to the view-like endpoint.
     */
    private fun viewPraise(id: String) {
        VideoApi.viewPraise(
            "CoverControlHelper", curActivity, curActivity, "1", id,
            object : ResponseCallback<String?>() {
                override fun onFailure(code: Int, message: String?) {

                }

                override fun onSuccess(result: String?) {
                }

            })
    }

    override fun onComment(videoPageModel: NVideoPageModel?) {
        showCommentDialog(videoPageModel)
    }


    override fun onLcsHomePage(p_uid: String?) {
        // With plannerEnabled false, tapping the planner does nothing.
        if (!plannerEnabled)return
        ModuleProtocolUtils.getCommonModuleProtocol(curActivity)
            .turnToLcsHomePageActivity(curActivity, p_uid)
    }

    override fun onNodeClick(videoPageModel: NVideoPageModel?) {
        // The loading dialog opens before the request, and each callback dismisses it as its first
        // step, so it closes on both success and failure.
        ProgressDialogUtil.showLoading(curActivity)
        VideoApi.getVideoNode(curActivity, curActivity, videoPageModel?.video?.video_id, object : ResponseCallback<NodeModel?>() {
            override fun onFailure(code: Int, message: String?) {
                ProgressDialogUtil.dismiss(curActivity)
                ToastUtil2.showToast("网络请求失败，请稍后重试")
            }

            override fun onSuccess(result: NodeModel?) {
                ProgressDialogUtil.dismiss(curActivity)
                // A null body closes the loading dialog silently, with no toast and no outline
                // dialog.
                if (result==null) {
                    return
                }
                // Without a playback listener there is no progress to start from, so no dialog
                // opens and no entry event is reported.
                if (callback !=null) {
                    // The dialog gets the current playback progress, the video time formatted by
                    // DateUtil, the node map from the response and the title.
                    val dialog: PlayBackNodeFragment = PlayBackNodeFragment.newInstance(callback!!.progress, DateUtil.formatTimeline(videoPageModel?.video?.time),result.node_map,videoPageModel!!.video.title!!)
                    dialog.show(curActivity!!.supportFragmentManager,"")
                    dialog.setListener(object : PlayBackNodeFragment.onPlayBackNodeClick {
                        // A node tap is reported first, then it seeks the player to the node's
                        // time through setProgress.
                        override fun onNodeClick(time: Int) {
                            val dataReportEvent = ReportEvent()
                            dataReportEvent.setEventName("视频_大纲列表")
                            dataReportEvent.setUniqueValue(videoPageModel?.unique_value)
                            dataReportEvent.setTitle(videoPageModel?.video?.title)
                            dataReportEvent.setPlannerName(videoPageModel?.planner_info?.name)
                            dataReportEvent.setPlannerUid(videoPageModel?.planner_info?.p_uid)
                            EventReporter.report(dataReportEvent)
                            callback!!.setProgress(time)
                        }

                        override fun onDissMiss() {
                            callback!!.onDismiss()
                        }
                    })
                    // The outline-entry event is reported only after a successful load has shown
                    // the dialog.
                    val dataReportEvent = ReportEvent()
                    dataReportEvent.setEventName("视频_大纲入口")
                    dataReportEvent.setUniqueValue(videoPageModel?.unique_value)
                    dataReportEvent.setTitle(videoPageModel?.video?.title)
                    dataReportEvent.setPlannerName(videoPageModel?.planner_info?.name)
                    dataReportEvent.setPlannerUid(videoPageModel?.planner_info?.p_uid)
                    EventReporter.report(dataReportEvent)
                }
            }

        })
    }


    override fun onRelatedStock(videoPageModel: NVideoPageModel?) {
        if (curActivity == null) {
            return
        }
        // The related stock dialog opens only when the model carries a non-null symbols list and
        // the activity is present.
        if (videoPageModel?.video?.symbols != null) {
            showRelatedStockDialog(videoPageModel)
        }
    }

    override fun onLabelItemClick(position: Int, tag: NChannelType?) {
        getTagVideoList(tag)
    }

    override fun postRunnable() {
        // Each call schedules its own hide of the stock popup 4000 ms later on the main looper. If
        // the activity or the view is gone by then, the ?. calls make it do nothing.
        Handler(Looper.getMainLooper()).postDelayed({
            curActivity?.runOnUiThread {
                coverControlView?.hidePopStock()
            }
        }, 4000)
    }

    override fun addMyStock(name: String?, symbol: String?) {
        ModuleProtocolUtils.getCommonModuleProtocol(curActivity)
            .turntoAddCustomChooseActivity(curActivity, symbol, name, true)
    }

    private fun getTagVideoList(tag: NChannelType?) {
        showRelatedVideoDialog(tag)
    }

    /**
     * 评论弹框
     */
    private fun showCommentDialog(videoPageModel: NVideoPageModel?) {
        val dataReportEvent = ReportEvent()
        dataReportEvent.setEventName("视频_评论")
        dataReportEvent.setUniqueValue(videoPageModel?.unique_value)
        dataReportEvent.setTitle(videoPageModel?.video?.title)
        dataReportEvent.setPlannerName(videoPageModel?.planner_info?.name)
        dataReportEvent.setPlannerUid(videoPageModel?.planner_info?.p_uid)
        dataReportEvent.markCommentEvent()
        EventReporter.report(dataReportEvent)
        val commonModuleProtocol =
            ModuleProtocolUtils.getCommonModuleProtocol(curActivity)
        // The comment dialog gets the whole page model serialized as JSON by Gson.
        commonModuleProtocol.showVideoCommentDialog(
            curActivity, Gson().toJson(
                videoPageModel ?: return
            )
        )
    }

    /**
     * 相关股票
     */
    private fun showRelatedStockDialog(videoPageModel: NVideoPageModel?) {
        if (videoPageModel == null) {
            return
        }
        val manager = curActivity!!.supportFragmentManager
        val relatedStockDialog: LcsRelatedStockDialog =
            LcsRelatedStockDialog.Companion.newInstance(manager)
        if (relatedStockDialog.isVisible) {
            return
        }
        val bundle = Bundle()
        // The whole page model goes into the bundle under "related_stock_list", not just its
        // symbols.
        bundle.putSerializable("related_stock_list", videoPageModel)
        relatedStockDialog.arguments = bundle
        relatedStockDialog.show(
            curActivity!!.supportFragmentManager,
            "LcsRelatedStockDialog"
        )
    }

    /**
     * 相关视频
     */
    private fun showRelatedVideoDialog(tag: NChannelType?) {
        val manager = curActivity!!.supportFragmentManager
        val videoListFragment: LcsRelatedVideoDialog =
            LcsRelatedVideoDialog.Companion.newInstance(manager)
        if (videoListFragment.isVisible) {
            return
        }
        val bundle = Bundle()
        bundle.putSerializable("related_video_tag", tag)
        videoListFragment.arguments = bundle
        videoListFragment.show(
            curActivity?.supportFragmentManager ?: return,
            "LcsRelatedVideoDialog"
        )
    }


    /**
     * Implemented by the player owner. The outline dialog reads progress when it opens, and
     * setProgress receives the time of the tapped node.
     */
    interface CoverControlListener {
        /**
         * 获取当前播放进度
         */
        val progress: Long

        /**
         * dismiss监听
         */
        fun onDismiss()

        /**
         * 设置播放进度
         */
        fun setProgress(time: Int)
    }
}

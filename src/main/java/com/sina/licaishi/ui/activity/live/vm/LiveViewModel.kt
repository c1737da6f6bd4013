/*
 * Holds the state of a live-video room screen in LiveData fields and fills them from network calls
 * run in viewModelScope. fetchData is the entry point: it loads the room page model, derives the
 * anchor header and the ranking avatars, then joins the room's web-socket channel and starts
 * separate coroutines for coins, first-recharge status, welfare stock cards, the fortune list,
 * share info, tasks, live nodes, the fans club and the treasure box. Later user actions, such as
 * adding a stock, following the anchor, opening a box, sending a chat message or sharing, write to
 * the same LiveData so the observing UI redraws. circleId and plannerId are the keys passed to the
 * room requests and should be set before fetchData runs. onCleared unregisters the socket
 * listener.
 */
package com.sina.licaishi.ui.activity.live.vm

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aliyun.vodplayer.media.AliyunLocalSource
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.reporter.PageVisitEvent
import com.reporter.ReportEvent
import com.sina.lcs.QuotationApi
import com.sina.lcs.aquote.home.model.MCommonStockInfo
import com.sina.lcs.playerlibrary.utils.SharedPreferencesUtils
import com.sina.lcs.quotation.GlobalCommonStockCache
import com.sina.lcs.quotation.model.StockAddModel
import com.sina.lcs.quotation.optional.dialog.OptionDialogUtil
import com.sina.lcs.quotation.optional.net.IMOptStockImpl
import com.sina.lib.sdkproxy.share.EnumShareEvent
import com.sina.lib.sdkproxy.share.IOnShareLisnter
import com.sina.lib.sdkproxy.share.ShareProxy
import com.sina.licaishi.LCSApp
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil
import com.sina.licaishi.dialog.LiveGiftAndFirstChargeDialog
import com.sina.licaishi.dialog.LiveNewRewardGiftDialog
import com.sina.licaishi.model.event.AttentionEvent
import com.sina.licaishi.ui.activity.live.beans.BoxDataBean
import com.sina.licaishi.ui.activity.live.beans.MVideoResource
import com.sina.licaishi.ui.activity.live.beans.MessageWrapper
import com.sina.licaishi.ui.activity.live.beans.ShareInfo
import com.sina.licaishi.ui.activity.live.beans.Task
import com.sina.licaishi.ui.activity.live.beans.TaskGroup
import com.sina.licaishi.ui.activity.live.repo.LiveRepo
import com.sina.licaishi.ui.activity.live.ui.LiveGiftFragment
import com.sina.licaishi.ui.dialog.RechargeSuccDialog
import com.sina.licaishi.util.LcsSharedPreferenceUtil
import com.sina.licaishi_discover.model.NodeMapModel
import com.sina.licaishicircle.AlivcLiveRoom.AlivcLiveRoomInfo
import com.sina.licaishicircle.AlivcLiveRoom.AlivcLiveUserInfo
import com.sina.licaishicircle.CircleNoticeEvent
import com.sina.licaishicircle.api.CircleApis
import com.sina.licaishicircle.model.AlivcWelfarmDataModel
import com.sina.licaishicircle.model.AlivcWelfarmFortuneInfoModel
import com.sina.licaishicircle.model.CoinsModel
import com.sina.licaishicircle.model.FansClub
import com.sina.licaishicircle.model.MCircleMSGModel
import com.sina.licaishicircle.model.MPackageBaseModel
import com.sina.licaishicircle.sections.circledetail.presenter.CircleDetailListPresenter
import com.sina.licaishilibrary.bootstrap.LcsWebSocketManager
import com.sina.licaishilibrary.interf.OnSendMessageCallBack
import com.sina.licaishilibrary.interf.SimpleWebSocketMessageListener
import com.sina.licaishilibrary.model.LcsNewPageModel
import com.sina.licaishilibrary.model.MAskModel
import com.sina.licaishilibrary.model.MPlanBaseModel
import com.sina.licaishilibrary.model.MPlanerModel
import com.sina.licaishilibrary.model.MViewBaseModel
import com.sina.licaishilibrary.model.MViewModel
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.model.UserActiveInfo
import com.sina.licaishilibrary.model.WebSocketMessage
import com.sina.licaishilibrary.model.WebSocketMessageBody
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.protocol.WalletDialogListener
import com.pelrezo.framework.model.MGiftModel
import com.pelrezo.framework.util.ToastUtil2
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class LiveViewModel : ViewModel() {

    /**
     * Keys for eventLv payloads and for share(). Within this class, eventLv is only given
     * EVENT_REFRESH_STOCK, by addLiveStock. SHARE_TYPE_GO_WX and SHARE_TYPE_PLANNER_LIVE select
     * the two share branches.
     */
    companion object {
        const val EVENT_ADJUST_PLAY_CONTROL = "adjust_play_control"
        const val EVENT_CLEAR = "clearScreen"
        const val EVENT_ONLY_SHOW_WINDOW = "onlyShowLiveWindow"
        const val EVENT_PLAYBACK = "playback"
        const val EVENT_REFRESH_STOCK = "refresh_stock"
        const val EVENT_SHOW_COUNTDOWN = "count_down"
        const val EVENT_SHOW_LIVE_WINDOW = "showLiveWindow"
        const val EVENT_SHOW_TIPS = "showTips"
        const val SHARE_TYPE_GO_WX = "live_go_wx_frd"
        const val SHARE_TYPE_PLANNER_LIVE = "planner_live"
    }

    /**
     * Created once, on the first enterRoom call, and reused for every later room. Its circleId
     * records which circle it is currently registered for, and onCleared unregisters it.
     */
    private var messageListener: SimpleWebSocketMessageListener? = null
    var enterTime : Long = 0
    // 横竖屏展示
    var isPortraitSurfaceVisible = true
    /**
     * Empty until the caller sets it. fetchData replaces an empty value with plannerId before any
     * request reads it.
     */
    var circleId = ""
    var liveUrl = MutableLiveData<LcsNewPageModel.CircleBean.VideoCircle>()
    var liveTitle: String? = null
    // 是否小窗展示
    var showWindow = true
    /**
     * Overwritten in fetchData with the video circle's live_source value.
     */
    var orientation = "1"
    var lcsNewPageModelLv = MutableLiveData<LcsNewPageModel?>()
    var localSource: AliyunLocalSource? = null
    var plannerId: String? = null
    /**
     * Starts as an empty list, set in the first init block below.
     */
    val circleMessagesLv: MutableLiveData<List<MCircleMSGModel>?> = MutableLiveData()
    var liveShowTaskPop = MutableLiveData<Boolean>()


    val circleSocketLiveLv: MutableLiveData<MessageWrapper> = MutableLiveData()
    var liveUserInfoLv = MutableLiveData<AlivcLiveUserInfo?>()
    /**
     * Starts at 0. fetchData copies the planner's is_attention value into it, and focusAnchor sets
     * it to 1. The page-visit report reads 0 as not followed.
     */
    var isJoinLv = MutableLiveData<Int?>().apply { value = 0 }
    var mWalletDialogListener: WalletDialogListener? = null
    var liveOpenGiftClick = MutableLiveData<Boolean?>()
    var needShowTaskGuide = MutableLiveData<Boolean>()

    /**
     * Property initializers and init blocks run in the order they appear in the class, so each
     * init block below seeds only fields declared above it. An init block cannot touch a field
     * declared further down.
     */
    init {
        circleMessagesLv.value = ArrayList()
    }

    /**
     * Filled asynchronously by getShareInfo. share() reads it and builds its own text when it is
     * null or its texts are empty.
     */
    private var liveShareInfo: ShareInfo? = null
    val welfareLv: MutableLiveData<List<AlivcWelfarmDataModel>?> = MutableLiveData()
    val welfareFortuneLv: MutableLiveData<List<AlivcWelfarmFortuneInfoModel>> = MutableLiveData()
    fun isNeedToShow() = false

    init {
        welfareLv.value = ArrayList()
        welfareFortuneLv.value = ArrayList()
    }

    /**
     * Its channel is passed to the planner-live share builder through setDenifi.
     */
    var nowLiveType = EnumShareEvent.Original

    /**
     * Seeded in the next init block: the real URL starts as null and the loading flag starts as
     * false.
     */
    var liveRealUrl = MutableLiveData<String?>()
    var liveLoadingStatu = MutableLiveData<Boolean?>()

    init {
        liveRealUrl.value = null
        liveLoadingStatu.value = false
    }

    /**
     * Packs the arguments into a SendCommentModel for the current circleId. It copies the local
     * message's identifier and keeps the local model on the request, then delegates to the
     * overload below with the application context.
     */
    private fun sendCircleComment(localCircleMSGModel: MCircleMSGModel, content: String, discussion_type: String,
                                  discussion_id: String, media_type: Int, duration: String, media: String?,
                                  onResultCallback: OnSendMessageCallBack<WebSocketMessage>) {
        val sendCommentModel = CircleDetailListPresenter.SendCommentModel()
        sendCommentModel.circle_id = circleId
        sendCommentModel.content = content
        sendCommentModel.discussion_type = discussion_type
        sendCommentModel.discussion_id = discussion_id
        sendCommentModel.media_type = media_type
        sendCommentModel.duration = duration
        sendCommentModel.media = media
        sendCommentModel.identifier = localCircleMSGModel.identifier
        sendCommentModel.localCircleMSGModel = localCircleMSGModel
        sendCircleComment(LCSApp.applicationContext, sendCommentModel, onResultCallback)
    }

    /**
     * 发送评论
     */
    private fun sendCircleComment(context: Context, sendCommentModel: CircleDetailListPresenter.SendCommentModel,
                                  onResultCallback: OnSendMessageCallBack<WebSocketMessage>) {
        // Only media_type 0 counts as a text comment. reply_id and content are adjusted, and the
        // request is then handed to CircleApis.circleComment, which reports the outcome through
        // onResultCallback.
        val isCommentContent = sendCommentModel.media_type == 0
        TextUtils.isEmpty("")
        sendCommentModel.reply_id = if (isCommentContent &&
                sendCommentModel.content.contains("".replace(" ", ""))) "" else "0"
        sendCommentModel.content = sendCommentModel.content.replace("".replace(
                " ", ""), "")
        CircleApis.circleComment(context, sendCommentModel, onResultCallback)
    }

    /**
     * 创建一条本地消息
     */
    private fun createLocalMsgModel(context: Context?, msg_type: String,
                                    content: String?, identifier: String, mediaUrl: String?,
                                    modelBase: Any?): MCircleMSGModel {
        // Builds a chat message that represents the current user's own outgoing message, to show
        // before the server confirms it. User name, avatar and uid are copied only when
        // ModuleProtocolUtils returns user info. Team name and tag colour come from the common
        // module protocol.
        val localCircleMSGModel = MCircleMSGModel()
        localCircleMSGModel.msg_type = msg_type
        val moduleProtocol = ModuleProtocolUtils.getUserInfo(context)
        if (moduleProtocol != null) {
            localCircleMSGModel.name = moduleProtocol.name
            localCircleMSGModel.image = moduleProtocol.image
            localCircleMSGModel.uid = moduleProtocol.uid
        }
        // 1 marks the message as sent by the current user. uploadingState below starts at 1, the
        // uploading state.
        localCircleMSGModel.isSelfMsgInt = 1
        localCircleMSGModel.localMediaUrl = mediaUrl
        //战队信息
        val team_name = ModuleProtocolUtils.getCommonModuleProtocol(context).getTeamStatus("team_name", context)
        val team_tag_color = ModuleProtocolUtils.getCommonModuleProtocol(context).getTeamStatus("team_tag_color", context)
        localCircleMSGModel.teamName = team_name
        localCircleMSGModel.teamTagColor = team_tag_color
        // Admin users get type "2". Everyone else gets "1".
        localCircleMSGModel.u_type = if (ModuleProtocolUtils.isAdminUser(context)) "2" else "1"
        localCircleMSGModel.content = content
        localCircleMSGModel.uploadingState = 1 //上传中状态
        localCircleMSGModel.identifier = identifier
        // The type checks are independent ifs, so every type that modelBase matches is attached. A
        // null or unrelated modelBase attaches nothing, which is the case for sendMsgByNet, since
        // it passes null.
        if (modelBase != null) {
            if (modelBase is MPlanBaseModel) {
                localCircleMSGModel.setDiscussion_plan(MPlanerModel(modelBase as MPlanBaseModel))
            }
            if (modelBase is MAskModel) {
                localCircleMSGModel.setDiscussion_ask(modelBase as MAskModel)
            }
            if (modelBase is MPackageBaseModel) {
                localCircleMSGModel.setDiscussion_package(MPackageBaseModel.createPkgModel(modelBase as MPackageBaseModel?))
            }
            if (modelBase is MViewBaseModel) {
                localCircleMSGModel.setDiscussion_view(MViewModel(modelBase as MViewBaseModel))
            }
        }
        return localCircleMSGModel
    }

    /**
     * Adds the symbol to the watch-list group "-1" through an Rx call. A non-null result shows the
     * success dialog, posts EVENT_REFRESH_STOCK with the symbol, and marks matching welfare stock
     * cards as watched. Any error shows the failure toast instead.
     */
    @SuppressLint("CheckResult")
    fun addLiveStock(symbol: String, channel: String) {
        IMOptStockImpl.getOptionStockController().addStock("-1", symbol)
                .subscribe({ model: StockAddModel? ->
                    if (model != null) {
                        OptionDialogUtil.showSuccessDialog("成功添加到我的自选")
                        eventLv.value = EventData(EVENT_REFRESH_STOCK, symbol)
                        var changed = false
                        // The !! relies on welfareLv never being null. The init block seeds it,
                        // and getWareList always assigns a list.
                        val list = welfareLv.value!!
                        for (aModel in list) {
                            // Matching ignores case for both the type and the symbol. For example,
                            // a card of type "SYMBOL" holding symbol "abc" matches a call with
                            // "ABC".
                            if ("symbol".equals(aModel.type, true) && aModel.info.symbol_info != null
                                    && symbol.equals(aModel.info.symbol_info.symbol, true)) {
                                aModel.info.setIs_option_stock("1")
                                changed = true
                            }
                        }
                        // The cards were changed in place, so a copy is posted. Observers then
                        // receive a new list object instead of the one they already hold.
                        if (changed) {
                            val newList = ArrayList<AlivcWelfarmDataModel>()
                            newList.addAll(list)
                            welfareLv.value = newList
                        }
                    }
                }, { ToastUtil2.show("添加失败，请稍后重试") })
    }

    /**
     * Appends to the current list in place and re-posts it, starting a new list when the value is
     * null. The cast assumes the stored list is mutable, as the ArrayList values assigned in this
     * class are.
     */
    fun addWelfare(model: AlivcWelfarmDataModel) {
        @Suppress("UNCHECKED_CAST")
        var list = welfareLv.value as MutableList<AlivcWelfarmDataModel>?
        if (list == null) {
            list = ArrayList()
        }
        list.add(model)
        welfareLv.value = list
    }

    /**
     * 初始化聊天室
     */
    private fun enterRoom(activity: FragmentActivity, circleId: String) {
        // While the socket host is not valid, it initializes the circle socket and calls enterRoom
        // again from the callback. Returning here means registration happens only on that retry.
        if (!LcsWebSocketManager.getInstance().isHostValide()) {
            LcsWebSocketManager.getInstance().initCircleSocket(activity) {
                enterRoom(activity, circleId)
            }
            return
        }
        // Incoming socket messages are handed to processSocketMessage on the main thread through
        // viewModelScope. Once the ViewModel is cleared, the scope is cancelled and no new
        // handling is started.
        if (messageListener == null) {
            messageListener = object : SimpleWebSocketMessageListener() {
                override fun onMessageComming(messageBody: WebSocketMessageBody) {
                    viewModelScope.launch(Dispatchers.Main) {
                        processSocketMessage(messageBody, this@LiveViewModel)
                    }
                }
            }
        }
        // Unregisters from the old circle only when the listener is already tagged with a
        // different, non-empty circle. For the same circle, it goes straight to registerCircle
        // with the same listener.
        if (messageListener?.circleId?.isNotEmpty() == true) {
            if (messageListener?.circleId != circleId) {
                //退圈子监听
                LcsWebSocketManager.getInstance().unRegisterCircle(messageListener)
            }
        }
        messageListener?.circleId = circleId
        LcsWebSocketManager.getInstance().registerCircle(messageListener)
    }

    /**
     * 加载视频信息
     */

    fun fetchData(activity: FragmentActivity) {
        // Runs on the main thread. fetchYingCoins and getVideoResource each launch their own
        // coroutine, so they do not wait for the page request. This block suspends only on
        // LiveRepo.getNewInfoCircle, with the loading dialog shown until that request finishes.
        viewModelScope.launch(Dispatchers.Main) {
            fetchYingCoins()
            ProgressDialogUtil.showLoading(activity)
            // The fallback must come before getVideoResource and the page request, because both
            // read circleId. For example, circleId "" with plannerId "123" makes both use "123".
            if (TextUtils.isEmpty(circleId) && !TextUtils.isEmpty(plannerId)) {
                circleId = plannerId!!
            }
            getVideoResource()
            val response = LiveRepo.getNewInfoCircle(circleId, plannerId)
            if (response == null || !response.isSuccessful) {
                ProgressDialogUtil.dismiss(activity)
                // 999 marks a failed page load. It is separate from the 1 and 0 set further down
                // from the video status.
                liveStatusLv.value = 999
                return@launch
            }
            ProgressDialogUtil.dismiss(activity)
            lcsNewPageModelLv.value = response.data
            // The following state and plannerId are replaced with the server's values. Every
            // request started at the end of this block uses this plannerId.
            isJoinLv.value = response.data!!.getPlanner().getPlanner_info().getIs_attention()
            plannerId = response.data!!.getPlanner().getPlanner_info().getP_uid()
            val lcsNewPageModel = response.data
            val plannerInfo = lcsNewPageModel!!.getPlanner().getPlanner_info()
            val circle = lcsNewPageModel.getCircle()
            val videoCircle = circle.getVideo_circle()
            //设置live_title
            liveTitle = videoCircle.getLive_title()
            // The quick-speak phrases from the response are appended to fastSpeakList.
            fastSpeakList.addAll(response.data!!.getLive_speak())
            // isAttention is true when isJoinLv is 0, and that case reports the not-followed
            // status in the visit event.
            val isAttention = isJoinLv.value != null && isJoinLv.value == 0
            val status = if (isAttention) "未关注" else "已关注"
            val event: ReportEvent = PageVisitEvent()
            event.setEventName("视频直播页访问")
            event.setUserId(plannerId)
            event.setNickname(plannerInfo.getName())
            event.setStatus(status)
            event.send()
            EventReporter.report(event)
            val alivcLiveRoomInfo =
                    AlivcLiveRoomInfo()
            val liveUserInfoList: MutableList<AlivcLiveUserInfo> = ArrayList()
            //在线人数
            val acctionNum = plannerInfo.acction_num
            alivcLiveRoomInfo.room_viewer_count = acctionNum.toInt()
            alivcLiveRoomInfo.room_user_list = liveUserInfoList
            // Shows at most 10 ranking avatars. For example, 25 entries take indices 0 to 9 and
            // give 10 avatars, 4 entries give 4, and a null or empty ranking leaves the list
            // empty. room_user_list holds the same list object, so these additions show up there
            // too.
            if (null != circle.ranking && circle.ranking.all != null) {
                if (circle.ranking.all.size > 0) { //显示前10个前排用户的头像
                    if (circle.ranking.all.size > 10) {
                        for (i in 0..9) {
                            val liveUserInfo =
                                    AlivcLiveUserInfo()
                            liveUserInfo.avatar = circle.ranking.all[i].image
                            liveUserInfoList.add(liveUserInfo)
                        }
                    } else {
                        for (i in circle.ranking.all.indices) {
                            val liveUserInfo =
                                    AlivcLiveUserInfo()
                            liveUserInfo.avatar = circle.ranking.all[i].image
                            liveUserInfoList.add(liveUserInfo)
                        }
                    }
                }
            }
            // Builds the anchor header from planner info and the live title. A null summary
            // becomes "".
            val liveUserInfo =
                    AlivcLiveUserInfo()
            liveUserInfo.avatar = plannerInfo.getImage()
            liveUserInfo.nickName = plannerInfo.getName()
            liveUserInfo.summary = if (plannerInfo.getSummary() != null) plannerInfo.getSummary() else ""
            liveUserInfo.userId = plannerInfo.p_uid
            liveUserInfo.title = videoCircle.getLive_title()
            liveUserInfo.popular_num = plannerInfo.getLive_popularity_num()
            liveUserInfoLv.value = liveUserInfo
            userActiveInfoLv.value = response.data?.user_active_info
            // A video status of "0" publishes 1, and any other status, including null, publishes
            // 0.
            if ("0" == videoCircle.getStatus()) {
                liveStatusLv.value = 1
            } else {
                liveStatusLv.value = 0
            }
            orientation = videoCircle.getLive_source()
            // Only the first notice is published. A null or empty notice list leaves noticeInfoLv
            // unchanged.
            if (circle.video_notice_info != null && circle.video_notice_info
                            .size > 0) {
                noticeInfoLv.value = circle.video_notice_info[0]
            }
            // Runs only after the page model and plannerId are in place. Each call below launches
            // its own coroutine or registers a listener, so the requests run concurrently and may
            // finish in any order. getShareInfo relies on lcsNewPageModelLv, already set above,
            // for its fallback image.
            enterRoom(activity, circleId)
            checkFirstRecharge()
            getWareList()
            getLcsFoutuneList()
            getShareInfo()
            getTasks()
            getLiveNode()
            getFansClub()
            getBoxStatu(activity)
            initWalletDialogListener(activity.supportFragmentManager)
        }
    }

    /**
     * The dialogs open on the FragmentManager captured here. A pay success with a non-null string
     * shows the first-charge gift dialog when isFirst is true, and otherwise the recharge-success
     * dialog. Closing the wallet dialog reopens the gift panel. Payment failure and cancel do
     * nothing.
     */
    fun initWalletDialogListener(fm: FragmentManager) {
        mWalletDialogListener = object : WalletDialogListener {
            override fun onPaySucc(str: String?, isFirst: Boolean) {
                if (str != null) {
                    if (isFirst) {
                        val dialog = LiveGiftAndFirstChargeDialog()
                        dialog.show(fm, "", 2, null)
                        dialog.setCallBack(FirstChargeDialogCallback(fm, str))
                    } else {
                        val rechargeSuccDialog = RechargeSuccDialog()
                        rechargeSuccDialog.show(fm,
                                "RechargeDialog", str, PaySuccDismissListener(fm))
                    }
                }
            }

            override fun onDialogDissmiss() {
                LiveGiftFragment.newInstance("alivc_live_room", ArrayList()).show(fm, "gift")
            }

            override fun onPayFail() {}
            override fun onPayCancle() {}
        }
    }

    fun showTaskPop() {
        liveShowTaskPop.value = true
    }

    /**
     * Filled by fetchData from the page response's live_speak list.
     */
    val fastSpeakList: MutableList<String> = mutableListOf()
    val yingCoinsLv = MutableLiveData<CoinsModel?>()
    val tasksLv = MutableLiveData<List<TaskGroup>?>()
    /**
     * The number of finished but unclaimed tasks, computed by getTasks. It starts at 0.
     */
    val unclaimedRewardLv = MutableLiveData<Int?>()

    init {
        tasksLv.value = ArrayList()
        unclaimedRewardLv.value = 0
    }

    val nodeLv = MutableLiveData<List<NodeMapModel>?>()
    val nodeTitle = MutableLiveData<String?>()
    val noticeInfoLv = MutableLiveData<LcsNewPageModel.CircleBean.NoticeInfoBean?>()

    init {
        nodeLv.value = ArrayList()
    }

    val userActiveInfoLv = MutableLiveData<UserActiveInfo?>()
    val isReplay = MutableLiveData<Boolean?>()
    val boxLv = MutableLiveData<BoxDataBean?>()
    val boxGone = MutableLiveData<Boolean?>()
    val cancleTimer = MutableLiveData<Boolean?>()
    val isReplayCountDownDialogConfirm = MutableLiveData<Boolean?>()
    val eventLv: MutableLiveData<EventData<*>> = MutableLiveData()
    /**
     * Runs on viewModelScope's default main dispatcher. A null or failed response leaves
     * yingCoinsLv as it was.
     */
    fun fetchYingCoins() {
        viewModelScope.launch {
            val resp = LiveRepo.getYingCoins()
            if (resp == null || !resp.isSuccessful) {
                return@launch
            }
            if (resp.isSuccessful) {
                yingCoinsLv.value = resp.data
            }
        }
    }

    val pendingGifAnimateLV = MutableLiveData<MGiftModel>()
    val fansClubLv = MutableLiveData<FansClub>()
    val firstRecharge = MutableLiveData<Boolean>()
    val firstRechargeBanner = MutableLiveData<List<TalkTopModel>?>()

    init {
        firstRechargeBanner.value = ArrayList()
    }

    /**
     * plannerId must already be set, normally by fetchData; otherwise the !! throws before the
     * request. On failure it shows the server's error message, or a fallback text.
     */
    fun focusAnchor() {
        viewModelScope.launch(Dispatchers.Main) {
            val resp = LiveRepo.focusAnchor(plannerId!!, "add")
            if (resp == null || !resp.isSuccessful) {
                ToastUtil2.show(resp?.errorMsg() ?: "未知错误")
                return@launch
            }
            ToastUtil2.show("成功关注理财师")
            // Updates the cached page model in place as well as isJoinLv, so both readers agree.
            // The two EventBus posts let other screens refresh their follow state.
            lcsNewPageModelLv.value?.planner?.planner_info?.setIs_attention(1)
            isJoinLv.value = 1
            //通知关注状态刷新
            EventBus.getDefault().post(CircleNoticeEvent.event(circleId))
            EventBus.getDefault().post(AttentionEvent(plannerId, 1))
        }
    }

    /**
     * Needs plannerId to be set. A failed response leaves fansClubLv unchanged.
     */
    fun getFansClub() {
        viewModelScope.launch {
            val resp = LiveRepo.getFansClub(plannerId!!)
            if (resp == null || !resp.isSuccessful) {

                return@launch
            }
            fansClubLv.value = resp.data
        }
    }

    /**
     * A null response stops here, and an unsuccessful one changes nothing. firstRecharge is true
     * only when fistRecharge equals 1, and a null data counts as false. The banner is replaced
     * only in the true case.
     */
    private fun checkFirstRecharge() {
        viewModelScope.launch {
            val resp2 = LiveRepo.isFirstCharge() ?: return@launch
            if (resp2.isSuccessful){
                firstRecharge.value = resp2.data?.fistRecharge==1
                if (firstRecharge.value!!){
                    firstRechargeBanner.value = resp2.data?.banner
            }
            }
        }
    }
    /**
     * No box data hides the box through boxGone. Otherwise it signals cancleTimer, updates the
     * app-wide countdown values and publishes the box last.
     */
    fun getBoxStatu(context: Context) {
        viewModelScope.launch {
            val resp = LiveRepo.getBoxStatu()
            if (resp == null || !resp.isSuccessful) {

                return@launch
            }
            if (resp.data == null) {
                boxGone.value = true
                return@launch
            }
            cancleTimer.value = true
            // The app-wide startTime keeps the sts of the first box seen. Later fetches shorten
            // the duration by the time elapsed since then. For example, with startTime 1000, sts
            // 1060 and duration 300, realDuration becomes 240.
            if (LCSApp.getInstance().startTime == 0L) {
                LCSApp.getInstance().startTime = resp.data.sts
                LCSApp.getInstance().realDuration = resp.data.duration
            } else {
                LCSApp.getInstance().realDuration = (resp.data.duration - (resp.data.sts - LCSApp.getInstance().startTime))
            }
            // The guide flag is raised when the box is neither type 1 nor round 1, or when the
            // "box_guide" preference exists. Type 1 with no stored preference leaves the flag
            // unchanged.
            if ((resp.data.type!=1&&resp.data.round!=1)||SharedPreferencesUtils.contains(context, "box_guide")) {
                needShowTaskGuide.value = true
            }
            boxLv.value = resp.data
        }
    }
    /**
     * Sends the current box's type and round as strings, so a null box sends the text "null".
     * plannerId must be set. boxLv is replaced only at the end, so every report below reads the
     * box that was just opened. Type 1 reports under the new-user box event, and any other type
     * under the returning-user box event.
     */
    fun getBoxReward(context: Context,fm: FragmentManager) {
        viewModelScope.launch {
            val box = boxLv.value

            val resp = LiveRepo.getBoxReward("${box?.type}", "${box?.round}", plannerId!!)
            if (resp == null || !resp.isSuccessful) {

                if (boxLv.value?.type == 1) {
                    val event: ReportEvent = ClickEvent()
                    event.setEventName("视频直播页_新用户宝箱")
                    event.setNickname(liveUserInfoLv.value?.nickName ?: "")
                    event.setUserId(liveUserInfoLv.value?.userId ?: "")
                    event.setStatus("未开启")
                    event.setRound("${boxLv.value?.round}")
                    EventReporter.report(event)
                } else {
                    val event: ReportEvent = ClickEvent()
                    event.setEventName("视频直播页_老用户宝箱")
                    event.setNickname(liveUserInfoLv.value?.nickName ?: "")
                    event.setUserId(liveUserInfoLv.value?.userId ?: "")
                    event.setStatus("未开启")
                    event.setRound("${boxLv.value?.round}")
                    EventReporter.report(event)
                }
                ToastUtil2.show("领取失败，请稍后重试")
                return@launch
            }

            if (boxLv.value?.type == 1) {
                val event: ReportEvent = ClickEvent()
                event.setEventName("视频直播页_新用户宝箱")
                event.setNickname(liveUserInfoLv.value?.nickName ?: "")
                event.setUserId(liveUserInfoLv.value?.userId ?: "")
                event.setStatus("开启")
                event.setRound("${boxLv.value?.round}")
                EventReporter.report(event)
            } else {
                val event: ReportEvent = ClickEvent()
                event.setEventName("视频直播页_老用户宝箱")
                event.setNickname(liveUserInfoLv.value?.nickName ?: "")
                event.setUserId(liveUserInfoLv.value?.userId ?: "")
                event.setStatus("开启")
                event.setRound("${boxLv.value?.round}")
                EventReporter.report(event)
            }
            // The dialog uses the image and reward of the box captured before the request. Its
            // last argument is true when no next box came back.
            LiveNewRewardGiftDialog().show(fm, "LiveActivity", "${box?.img}", "${box?.reward}",
                BoxRewardClickListener(this@LiveViewModel), resp.data == null)

            if (resp.data == null) {
                boxGone.value = true
                return@launch
            }
            // A new box restarts the app-wide countdown from its own sts and duration, replacing
            // the values getBoxStatu kept.
            LCSApp.getInstance().startTime = resp.data.sts
            LCSApp.getInstance().realDuration = resp.data.duration
            boxLv.value = resp.data

        }
    }

    /**
     * Without share_pic, the response is stored as is. Otherwise it tries the share picture, falls
     * back to the planner's avatar, and attaches whichever bitmap loaded. If both fail, bmp stays
     * null.
     */
    private fun getShareInfo() {
        viewModelScope.launch {
            val resp = LiveRepo.getLiveShareInfo(plannerId)
            if (resp == null || !resp.isSuccessful) {

                return@launch
            }
            if (resp.data?.share_pic?.isNotEmpty() != true) {
                liveShareInfo = resp.data
                return@launch
            }
            var bmp: Bitmap? = LiveRepo.loadImage(resp.data?.share_pic!!)
            if (bmp == null) {
                val plannerInfo = lcsNewPageModelLv.value?.planner?.planner_info
                if (plannerInfo != null) {
                    bmp = LiveRepo.loadImage(plannerInfo.p_image)
                }
            }
            resp.data.bmp = bmp
            liveShareInfo = resp.data
        }
    }

    /**
     * Only a non-empty fortune list replaces the current one. An empty or null list keeps what is
     * shown.
     */
    private fun getLcsFoutuneList() {
        viewModelScope.launch {
            val resp = LiveRepo.getPlannerGoodChoice(plannerId)
            if (resp == null || !resp.isSuccessful) {
                return@launch
            }

            val data = resp.data
            if (data.fortune_infos != null && data.fortune_infos.size > 0) {
                welfareFortuneLv.value = data.fortune_infos
            }
        }
    }

    /**
     * Reads circleId when the coroutine starts. fetchData sets any fallback circleId before
     * calling this.
     */
    fun getVideoResource() {
        viewModelScope.launch {
            this@LiveViewModel.loadVideoResource(circleId)
        }
    }
    val liveStatusLv = MutableLiveData<Int?>()
    val videoResourceLv = MutableLiveData<List<MVideoResource>?>()
    val liveNodeStatu = MutableLiveData<Boolean?>()
    /** Timer that hides the node list again; a newer node fetch cancels it. */
    private var liveNodeHideJob: Job? = null

    /** Hides the node list again after ten seconds, cancelling the timer of an earlier fetch. */
    internal fun hideLiveNodeLater() {
        liveNodeHideJob?.cancel()
        liveNodeHideJob = viewModelScope.launch {
            resetLiveNodeStatusAfterDelay(this@LiveViewModel)
        }
    }

    init {
        liveNodeStatu.value = true
    }

    /**
     * A failed response or an empty node map sets liveNodeStatu to false. node_map is read only
     * after the success check. On success it publishes the title and nodes, shows the list, and
     * starts the hide timer.
     */
    private fun getLiveNode() {
        viewModelScope.launch {
            val resp = LiveRepo.getLiveNode(plannerId)
            if (resp == null || !resp.isSuccessful || resp.data.node_map.size <= 0) {
                liveNodeStatu.value = false
                return@launch
            }
            nodeTitle.value = resp.data.live_title
            nodeLv.value = resp.data.node_map
            liveNodeStatu.value = true
            hideLiveNodeLater()
        }
    }

    fun getVideoUrl(video_id: String) {
        viewModelScope.launch {
            fetchVideoUrl(video_id, this@LiveViewModel)
        }
    }

    /**
     * Requests a change percent for each "backvideo" symbol without one. welfareLv then receives
     * only the "symbol" cards that have symbol_info. For example, a response of [backvideo, symbol
     * with info, symbol without info] publishes one card.
     */
    private fun getWareList() {
        viewModelScope.launch {
            val resp = LiveRepo.getWareList(plannerId)
            if (resp == null || !resp.isSuccessful) {
                return@launch
            }
            val mData = ArrayList<AlivcWelfarmDataModel>(resp.data.size)
            resp.data?.forEach { aModel ->
                if ("backvideo" == aModel.type) {
                    if (aModel.info.symbol != null && aModel.info.symbol.size > 0) {
                        aModel.info.symbol.forEach {
                            if (TextUtils.isEmpty(it.changepercent)) {
                                getChangePercent(it.router.instrument, it.router.market)
                            }
                        }
                    }
                }
                if ("symbol" == aModel.type && aModel.info.symbol_info != null) {
                    mData.add(aModel)
                }
            }
            welfareLv.value = mData
        }
    }

    /**
     * Gets the change percent for one instrument by one of three paths: a value already cached, a
     * subscription that returns data at once, or an observer that fills the value in when quotes
     * arrive. Each path writes the value into the "backvideo" cards whose symbol entry has the
     * same instrument.
     */
    private fun getChangePercent(symbol: String, market: String) {
        val udr = GlobalCommonStockCache.getInstance().getUDR(market, symbol)
        if (udr == null) { //若未订阅该股票
            val model = QuotationApi.getInstance().subscribeDyna(market, symbol)
            if (model == null) {
                //创建观察者
                GlobalCommonStockCache.getInstance().addObservable(object : GlobalCommonStockCache.CommonStockInfoObserver(market, symbol) {
                    // Returns true when the computed value is empty. After a non-empty value has
                    // been written to the cards, it returns false.
                    override fun update(mks: String, code: String, commonStockInfo: MCommonStockInfo): Boolean {
                        //更新数据
                        val udr = GlobalCommonStockCache.getInstance().getUDR(commonStockInfo)
                        //更新UI
                        if (TextUtils.isEmpty(udr)) {
                            return true
                        }
                        if (welfareLv.value != null) {
                            for (model in welfareLv.value!!) {
                                if ("backvideo" != model.type) {
                                    continue
                                }
                                if (model.info.symbol == null || model.info.symbol.size <= 0) {
                                    continue
                                }
                                for (mode2 in model.info.symbol) {
                                    if (mode2.router.instrument == symbol) {
                                        mode2.changepercent = udr
                                        // Re-posting the same list notifies observers after the
                                        // in-place change. The break stops at the first matching
                                        // entry within each card.
                                        welfareLv.value = welfareLv.value
                                        break
                                    }
                                }
                            }
                        }
                        return false
                    }
                })
            } else { //订阅成功
                //获取数据
                val udr = GlobalCommonStockCache.getInstance().getUDR(model)
                if (welfareLv.value != null) {
                    for (aModel in welfareLv.value!!) {
                        if (aModel.type == null) {
                            continue
                        }
                        if ("backvideo" != aModel.type) {
                            continue
                        }
                        if (aModel.info.symbol == null || aModel.info.symbol.size <= 0) {
                            continue
                        }
                        for (mode2 in aModel.info.symbol) {
                            if (mode2.router.instrument == symbol) {
                                mode2.changepercent = udr
                                welfareLv.value = welfareLv.value
                                break
                            }
                        }
                    }
                }
            }
        } else { //已订阅成功，数据已缓存
            if (welfareLv.value != null) {
                for (model in welfareLv.value!!) {
                    if ("backvideo" != model.type) {
                        continue
                    }
                    if (model.info.symbol == null || model.info.symbol.size <= 0) {
                        continue
                    }
                    for (mode2 in model.info.symbol) {
                        if (mode2.router.instrument == symbol) {
                            mode2.changepercent = udr
                            welfareLv.value = welfareLv.value
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * The identifier is the current time in milliseconds as a string. The message is built as a
     * local text message with type "LCSG:IM:TXT" and sent with discussion type and id "0",
     * media_type 0 and duration "0".
     */
    fun sendMsgByNet(msg: String, onResultCallback: OnSendMessageCallBack<WebSocketMessage>) {
        val localIdentifier = Date().time.toString() + ""
        val localCircleMSGModel: MCircleMSGModel =
                createLocalMsgModel(LCSApp.applicationContext, "LCSG:IM:TXT", msg, localIdentifier, "", null)
        sendCircleComment(localCircleMSGModel, msg, "0",
                "0", 0, "0", null, onResultCallback)
    }

    /**
     * Marks the node at index node as "1", nodes after it as "2" and nodes before it as "0". For
     * example, with four nodes and node 1, the statuses are 0, 1, 2, 2. An index of -1 marks every
     * node "2", and an index past the end marks every node "0". A new list is posted so observers
     * see the change.
     */
    fun nodeNext(node: Int) {
        val new = mutableListOf<NodeMapModel>()
        nodeLv.value!!.forEach {
            val item = nodeLv.value!!.indexOf(it)
            if (node == item) {
                it.status = "1"
            } else if (node < item) {
                it.status = "2"
            } else {
                it.status = "0"
            }
            new.add(it)
        }
        nodeLv.value = new
    }

    var lastGuideShowTime = 0L
    /**
     * Stops socket delivery for the listener registered in enterRoom.
     */
    override fun onCleared() {
        super.onCleared()
        LcsWebSocketManager.getInstance().unRegisterCircle(messageListener);
    }

    /**
     * Publishes the task groups and counts the tasks whose complete_num equals num and whose
     * grant_prize is "0". A value that cannot be parsed counts as 0, so a task with both values
     * unparsable is counted when its prize is "0". For example, tasks 2/2 with prize "0", 1/3 with
     * prize "0" and 5/5 with prize "1" give 1.
     */
    fun getTasks() {
        viewModelScope.launch {
            val resp = LiveRepo.getTaskList(null)
            if (resp == null || !resp.isSuccessful) {

                return@launch
            }
            tasksLv.value = resp.data
            unclaimedRewardLv.value = resp.data?.map {
                it.task_list.filter {
                    try {
                        it.complete_num.toInt()
                    } catch (e: Throwable) {
                        0
                    } == try {
                        it.num.toInt()
                    } catch (e: Throwable) {
                        0
                    } && it.grant_prize == "0"
                }.size
            }?.sum() ?: 0
        }
    }

    var giftBoard: String? = null
    fun receivePrize(task: Task) {
        viewModelScope.launch {
            receiveTaskPrize(task, this@LiveViewModel)
        }
    }

    /**
     * Runs on the main thread and prints any exception instead of throwing it. It stops early when
     * the page model has no planner info. Only the two SHARE_TYPE values produce a share sheet,
     * and any other type does nothing.
     */
    public fun share(fm: FragmentManager, type: String){
        viewModelScope.launch(Dispatchers.Main) {
            try {
                val planner_info = lcsNewPageModelLv.value?.planner?.planner_info ?: return@launch
                val circle_info = lcsNewPageModelLv.value?.circle?.circle_info

                val shareBmp: Bitmap? = null
                // A circle title containing "圈子" is replaced by the planner's name, and any other
                // title is kept, including null.
                val title = if (circle_info?.title?.contains("圈子") == true) planner_info.name else circle_info?.title
                val content = liveTitle

                var shareTitle = liveShareInfo?.share_text
                var subTitle = liveShareInfo?.subtitle
                // When either the share text or the subtitle is empty, both fall back: the title
                // is built from the circle title and liveTitle, and the subtitle becomes empty. A
                // null title or liveTitle appears as "null" in that text because of the + "".
                if (TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(subTitle)) {
                    shareTitle = java.lang.String.format("【快来免费提问】#%s#老师正在直播《%s》", title + "", content + "")
                    subTitle = ""
                }
                var shareUrl = "http://live.example/FE_vue_wap/h5VideoLive.html#/h5VideoLive?planner_id=" +
                            planner_info.p_uid + "&platform=licaishiSpeed"
                if (type == SHARE_TYPE_GO_WX) {
                    ShareProxy.Builder()
                            .setTitle(shareTitle)
                            .setDescription(subTitle)
                            .setWeiboTitle("视频直播：$shareTitle")
                            .setMomentTitle("视频直播：$shareTitle")
                            .setClipTitle("视频直播：$shareTitle|$subTitle$shareUrl")
                            .setUrl(shareUrl)
                            .setThumbBitmap(liveShareInfo?.bmp ?: shareBmp)
                            .create(SHARE_TYPE_GO_WX).show(fm)
                } else if (type == SHARE_TYPE_PLANNER_LIVE) {
                    // The share background is hidden only when the stored flag is exactly 1.
                    val hideVpn = if (LcsSharedPreferenceUtil.getIsShareHide(LCSApp.getInstance().applicationContext!!) == 1) 1 else 0
                    ShareProxy.Builder()
                            .setTitle(shareTitle)
                            .setDescription(subTitle)
                            .setWeiboTitle("视频直播：$shareTitle")
                            .setMomentTitle("视频直播：$shareTitle")
                            .setClipTitle("视频直播：$shareTitle|$subTitle$shareUrl")
                            .setUrl(shareUrl)
                            .setReportTitle(content)
                            .setLcsName(title)
                            .setLcsId(planner_info.p_uid)
                            .setThumbBitmap(liveShareInfo?.bmp ?: shareBmp)
                            .setDenifi(nowLiveType.channel)
                            .hideShareBg(hideVpn != 0)
                            .setOnShareListener(object : IOnShareLisnter {
                                // Only successful shares are reported. The planner id falls back
                                // to "" when the page model has no planner. shareEvent is assumed
                                // to be non-null.
                                override fun onStatusReport(shareEvent: EnumShareEvent?, res: Boolean) { //上报当前三方状态
                                    if (!res) {
                                        return
                                    }
                                    var planerId = ""
                                    if (null != lcsNewPageModelLv && null != lcsNewPageModelLv.value && lcsNewPageModelLv.value!!.planner != null) {
                                        planerId = lcsNewPageModelLv.value!!.planner.planner_info.p_uid
                                    }
                                    val event: ReportEvent = ClickEvent()
                                    event.setEventName("分享点击")
                                    event.setDesc(null)
                                    event.setShareObject(shareEvent!!.desc)
                                    event.setPageName("视频直播页")
                                    event.setShareTo("分享成功")
                                    event.setPagePlanerId(planerId)
                                    EventReporter.report(event)
                                }
                            })
                            .create(SHARE_TYPE_PLANNER_LIVE)
                            .show(fm)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}

/*
 * Turns live-room socket messages into chat entries, gift animations, enter notices and a periodic
 * live-info refresh, and publishes each through its own LiveData. Incoming models go through
 * addNewMessage or processGift, which pick a builder by message type; every builder posts the new
 * entry to newMessageLv and then appends it to chatMessages. addNewMessages replays the first
 * history batch and then adds the one-time enter notice and tips line. Several paths read
 * liveViewModel, so it must be assigned before messages, likes or fetchLiveInfo arrive. Likes are
 * batched by a one-second coroutine in viewModelScope, and gift duplicates are filtered by a
 * bounded window of recent ids.
 */
package com.sina.licaishi.ui.activity.live.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sina.licaishi.LCSApp
import com.sina.licaishi.ui.activity.live.beans.LiveInfo
import com.sina.licaishi.ui.activity.live.repo.LiveRepo
import com.sina.licaishi.util.UserUtil
import com.sina.licaishi.util.deviceid.SylDeviceId
import com.sina.licaishicircle.AlivcLiveRoom.AlivcLiveMessageInfo
import com.sina.licaishicircle.common.CircleUtils
import com.sina.licaishicircle.model.AlivcGiftSendModel
import com.sina.licaishicircle.model.ChatListModel
import com.sina.licaishicircle.model.MCircleMSGModel
import com.sina.licaishilibrary.bootstrap.LcsWebSocketManager
import com.sina.licaishilibrary.model.WbUserLevelModel
import java.util.LinkedList
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SurfaceContainerViewModel : ViewModel() {
    /**
     * Each of these two flags flips to true once and is never reset, so the history replay and the
     * enter notice happen at most once for each view model.
     */
    private var isFirstShowOfficeMessage = false
    private var isFirstShowHistoryMessage = false
    /**
     * Holds every built chat entry in arrival order; getChatMessages hands out this same mutable
     * list rather than a copy.
     */
    internal val chatMessages: MutableList<AlivcLiveMessageInfo> = mutableListOf()
    /**
     * It is read by the text and subscription branches, onAddMsg, fetchLiveInfo and like; any of
     * these throws if it runs before assignment.
     */
    lateinit var liveViewModel: LiveViewModel
    /**
     * Counts the clicks in the current one-second like batch; it is reset to 1 when a new batch
     * starts.
     */
    private var praiseClickTime: Int = 0
    val newMessageLv = MutableLiveData<AlivcLiveMessageInfo>()
    val praiseAndEnterLv = MutableLiveData<ChatListModel>()

    /**
     * It is non-null only while a like batch is waiting to be sent, and like() uses that to choose
     * between counting a click and starting a batch.
     */
    private var likeJob: Job? = null
    val liveInfoLv = MutableLiveData<LiveInfo>()
    var isShareClick = false
    val newGiftLv = MutableLiveData<AlivcGiftSendModel>()
    /**
     * These are the most recent cmn_ids, with the oldest at the head; the size is capped by
     * MESSAGE_MAX_SIZE in hasRepeatMessage.
     */
    private val showMessages = LinkedList<String>()

    /**
     * This builder is used only for the tips line, so the entry gets no level, identity or blue
     * flag.
     */
    private fun onAddMsg(content: String?, sendname: String?, messageType: Int) {
        val msg = AlivcLiveMessageInfo()
        msg.setType(messageType)
        msg.setDataContent(content)
        msg.setAvatar("https://img.example/avatar/180/default.jpg")
        msg.setSendName(sendname)
        msg.setUserId("6666666")
        newMessageLv.value = msg
        chatMessages.add(msg)
    }

    /**
     * It copies the sender's activity, fans info and level from the model; a null level becomes an
     * empty WbUserLevelModel so readers never see null.
     */
    private fun onAddRewardMsg(content: String?, sendname: String?, messageType: Int, model: MCircleMSGModel) {
        val msg = AlivcLiveMessageInfo()
        msg.setType(messageType)
        msg.setDataContent(content)
        msg.setAvatar("https://img.example/avatar/180/default.jpg")
        msg.setSendName(sendname)
        msg.setUserId("6666666")
        msg.user_active = model.user_active
        msg.fansInfo = model.fans_info
        msg.level = model.level ?: WbUserLevelModel()
        newMessageLv.value = msg
        chatMessages.add(msg)
    }

    /**
     * Unlike the other builders, it keeps the sender's real uid and cmn_id on the entry.
     */
    private fun onAddTextMsg(content: String?, sendname: String?, messageType: Int, model: MCircleMSGModel) {
        val p_uid = liveViewModel.lcsNewPageModelLv.value?.circle?.circle_info?.p_uid
        val msg = AlivcLiveMessageInfo()
        msg.setType(messageType)
        msg.setDataContent(content)
        msg.setAvatar("https://img.example/avatar/180/default.jpg")
        msg.setSendName(sendname)
        msg.setUserId(model.uid)
        msg.user_active = model.user_active
        msg.level = model.level ?: WbUserLevelModel()
        msg.cmn_id = model.cmn_id
        msg.fansInfo = model.fans_info
        // The order matters. A sender who is both a manager and a tutor gets 1 because the first
        // branch excludes tutors, and a manager gets 2 only while the current user is not an
        // admin.
        msg.setIdentify(
                when {
                    model.isManager(p_uid) && !CircleUtils.isAdminUser(LCSApp.applicationContext) && model.is_tutor != "1" -> {
                        2
                    }
                    model.is_tutor == "1" -> {
                        1
                    }
                    else -> {
                        0
                    }
                })
        // setValue notifies active observers right away, so an observer that reads chatMessages
        // during that call will not yet find this entry.
        newMessageLv.value = msg
        chatMessages.add(msg)
    }

    /**
     * Message types other than the four listed are ignored without error.
     */
    fun addNewMessage(stockNewMsg: MCircleMSGModel?) {
        if (stockNewMsg == null) {
            return
        }
        when {
            // Only this type is matched case-sensitively; the other three ignore case.
            LCS_IM_TXT == stockNewMsg.msg_type -> {
                val content = stockNewMsg.getContent()
                // If the message replies to someone, the text becomes "@" + name + " " + content,
                // for example "@Li hello"; otherwise the content is used unchanged.
                val textMsgContent = if (!TextUtils.isEmpty(stockNewMsg.reply_info?.getName())) "@" + UserUtil.getWeNeedName(stockNewMsg.reply_info?.getName()) + " " + content else content
                onAddTextMsg(textMsgContent, UserUtil.getWeNeedName(stockNewMsg.getName()), AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_TYPE_CHAT.msgType, stockNewMsg)
            }
            LCS_IM_REWARD.equals(stockNewMsg.msg_type, ignoreCase = true) -> {
                // A reward without reward details is dropped, so there is never an entry with no
                // gift title.
                if (stockNewMsg.getDiscussion_reward() == null) {
                    return
                }
                onAddRewardMsg("送出" + stockNewMsg.getDiscussion_reward().getTitle(),
                        UserUtil.getWeNeedName(stockNewMsg.getName()),
                        AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_TYPE_SENDGIFT.msgType,
                        stockNewMsg)
            }
            LCS_IM_SHARE.equals(stockNewMsg.msg_type, ignoreCase = true) -> {
                if (TextUtils.isEmpty(stockNewMsg.getContent())) {
                    return
                }
                // Share notices are always shown blue and use a blank model, so they carry an
                // empty level.
                onAddMsg(stockNewMsg.getContent(), "", AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_SHARE.msgType, MCircleMSGModel(), true)
            }
            LCS_IM_SUBSCRIPTION.equals(stockNewMsg.msg_type, ignoreCase = true) -> {
                // The subscription notice is shown blue only when isJoinLv currently holds 0; a
                // null value gives false.
                val flag = liveViewModel.isJoinLv.value?.equals(0) == true
                if (TextUtils.isEmpty(stockNewMsg.getContent())) {
                    return
                }
                onAddMsg(stockNewMsg.getContent(), "", AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_ATTENTION_ROOM.msgType, MCircleMSGModel(), flag)
            }
        }
    }

    fun addNewMessages(stockPushList: List<MCircleMSGModel>?) {
        if (stockPushList.isNullOrEmpty())
            return
        // Only the first non-empty batch is replayed, and every later call does nothing.
        if (!isFirstShowHistoryMessage) {
            isFirstShowHistoryMessage = true
            stockPushList.forEach {
                addNewMessage(it)
            }
            if (!isFirstShowOfficeMessage) {
                isFirstShowOfficeMessage = true
                // Announce the current user (or an anonymous visitor) entering the room
                if (UserUtil.isLogin()) {
                    val msg = ChatListModel()
                    msg.setType(0)
                    if (UserUtil.getUserInfo(LCSApp.applicationContext).user == null) {
                        msg.setmLevel("")
                        msg.setmEnterString("路人" + SylDeviceId.getDeviceId(LCSApp.applicationContext).substring(0, 4) + "进入了直播间")
                    } else {
                        msg.setmLevel(if (UserUtil.getUserInfo(LCSApp.applicationContext).user.level == null) {
                            ""
                        } else {
                            UserUtil.getUserInfo(LCSApp.applicationContext).user.level.getCircle_image()
                        })
                        msg.setmEnterString(UserUtil.getUserInfo(LCSApp.applicationContext).user.name + "进入了直播间")
                    }
                    // The enter notice goes to praiseAndEnterLv rather than the chat list, so it
                    // is not kept in chatMessages.
                    praiseAndEnterLv.value = msg
                } else {
                    val enterString = "路人" + SylDeviceId.getDeviceId(LCSApp.applicationContext).substring(0, 4) + "进入了直播间"
                    val msg = ChatListModel()
                    msg.setType(0)
                    msg.setmLevel("")
                    msg.setmEnterString(enterString)
                    praiseAndEnterLv.value = msg
                }
                // The tips line is appended after the replayed history, so it comes last in
                // chatMessages.
                onAddMsg("示例平台努力营造积极健康的节目氛围，节目及评论禁止违法、违规低俗、诱导添加联系方式等不良信息。观点仅供参考，不构成投资依据，据此操作，风险自担。", "",
                        AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_TIPS.msgType)
            }
        }
    }

    fun fetchLiveInfo() {
        // Refresh the live info every five minutes while the view model is alive
        viewModelScope.launch {
            while (true) {
                // The first refresh happens only after five minutes; the loop ends when
                // viewModelScope is cancelled as the view model is cleared.
                delay(5 * 60 * 1000)
                if (liveViewModel.circleId?.isNotEmpty() == true) {
                    val wrapper = LiveRepo.getLiveInfo(liveViewModel.circleId!!, liveViewModel.plannerId)
                    // A failed response or an empty popularity value leaves liveInfoLv unchanged.
                    if (wrapper?.isSuccessful() == true && wrapper.data.live_popularity_num.isNotEmpty()) {
                        liveInfoLv.value = wrapper.data
                    }
                }
            }
        }
    }

    fun getChatMessages(): List<AlivcLiveMessageInfo> {
        return chatMessages
    }

    // Remembers the most recent message ids and reports whether the given one was already seen
    fun hasRepeatMessage(cmn_id: String): Boolean {

        // The check is a linear scan; a repeated id is not moved or re-added, so it keeps its
        // place in the eviction order.
        for (id in showMessages) {
            if (TextUtils.equals(id, cmn_id))
                return true
        }
        // With 49 ids stored, the oldest is removed before the add, so the window stays at 49,
        // which is MESSAGE_MAX_SIZE.
        while (MESSAGE_MAX_SIZE <= showMessages.size) {
            showMessages.removeAt(0)
        }
        showMessages.add(cmn_id)
        return false
    }

    fun like() {
        val circleId = liveViewModel.circleId
        val planerId = liveViewModel.plannerId
        // The click event is reported only once the live user info has loaded, while the praise
        // itself is counted either way.
        if (liveViewModel.liveUserInfoLv.value != null) {
            val clickEvent: ReportEvent = ClickEvent()
            clickEvent.setEventName("视频直播_视频点赞")
            clickEvent.report()
        }
        // For example, three taps within a second give one send with the count "3" instead of
        // three sends.
        if (likeJob != null) {
            praiseClickTime++
        } else {
            // The first click starts a second's batch; its clicks go to the room as one praise.
            praiseClickTime = 1
            // viewModelScope runs on the main thread, so the counter updates and this coroutine do
            // not interleave mid-step.
            likeJob = viewModelScope.launch {
                delay(1000)
                LcsWebSocketManager.getInstance().sendPraiseMessage(circleId, circleId, praiseClickTime.toString())
                // Clearing the job after sending lets the next click start a fresh batch.
                likeJob = null
            }
        }
    }

    private val LCS_IM_TXT = "LCSG:IM:TXT"
    private val LCS_IM_REWARD = "LCSG:IM:REWARD"
    private val LCS_IM_SHARE = "LCSG:IM:SHARE"
    private val LCS_IM_SUBSCRIPTION = "LCSG:IM:SUBSCRIPTION"
    private val MESSAGE_MAX_SIZE = 49
    fun processGift(stockNewMsg: MCircleMSGModel) {
        if (stockNewMsg.getDiscussion_reward() == null) {
            return
        }
        // The check also records the id, so a second delivery of the same cmn_id is dropped by
        // both the gift animation and the chat entry.
        if (hasRepeatMessage(stockNewMsg.getCmn_id()))
            return
        // The gift animation needs a sender uid; without one, only the chat line below is added.
        if (!TextUtils.isEmpty(stockNewMsg.getUid())) {
            val model = AlivcGiftSendModel()
            model.setGiftImage(stockNewMsg.getDiscussion_reward().getImage())
            model.setGiftName(stockNewMsg.getDiscussion_reward().getTitle())
            model.setGiftNum(stockNewMsg.getUp_down())
            model.setGiftSenderName(stockNewMsg.getName())
            model.setP_uid(stockNewMsg.getUid())
            model.setFromSocket(true)
            newGiftLv.value = model
        }
        // This adds a chat line only when msg_type is the reward type; any other type goes through
        // its own branch.
        addNewMessage(stockNewMsg)
    }

    /**
     * This builder serves the share and subscription notices and also sets the blue flag, the
     * level and the identity from the model it is given.
     */
    fun onAddMsg(content: String?, sendname: String?, messageType: Int, model: MCircleMSGModel, showBlue: Boolean) {
        val p_uid = liveViewModel.lcsNewPageModelLv.value?.circle?.circle_info?.p_uid
        val msg = AlivcLiveMessageInfo()
        msg.setType(messageType)
        msg.setDataContent(content)
        msg.setAvatar("https://img.example/avatar/180/default.jpg")
        msg.setSendName(sendname)
        msg.setUserId("6666666")
        msg.setShowBlue(showBlue)
        msg.level = model.level ?: WbUserLevelModel()
        msg.setIdentify(when {
            model.isManager(p_uid) && !CircleUtils.isAdminUser(LCSApp.applicationContext) && model.is_tutor != "1" -> {
                2
            }
            model.is_tutor == "1" -> {
                1
            }
            else -> {
                0
            }
        })
        newMessageLv.value = msg
        chatMessages.add(msg)
    }

}

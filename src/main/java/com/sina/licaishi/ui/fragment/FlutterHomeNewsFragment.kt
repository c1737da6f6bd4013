/*
 * Hosts a Flutter page inside a native fragment and serves as its native side, answering events
 * the page sends through FlutterBoost. onCreateView registers four listeners. One runs network
 * requests selected by a unique_id and sends each result back under that same id. One drives the
 * shared MusicPlayer, one opens pages through BannerClickListener, and one relays the end of a
 * pull-to-refresh as a RefreshEvent on EventBus. Playback state reaches Flutter through
 * sendFlutterPlayAudioStatus, both when the page asks for it and when MusicPlayer broadcasts a
 * VoicePlayEvent. onDestroy undoes the EventBus registration and every stored listener.
 */
package com.sina.licaishi.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.idlefish.flutterboost.EventListener
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.ListenerRemover
import com.sina.licaishi.api.CommonApiService
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.sina.licaishi.ui.view.listener.BannerClickListener
import com.sina.licaishi_discover.api.InformApi
import com.sina.licaishi_discover.api.LcsHomeAPI
import com.sina.licaishi_discover.event.RefreshEvent
import com.sina.licaishi_discover.model.InvertConsultCollectionModel
import com.sina.licaishi_discover.model.QuotationHotTuyereModel
import com.sina.licaishi_discover.sections.utils.FloatWindowPermissionManager
import com.sina.licaishi_library.media.AudioFloatManager
import com.sina.licaishi_library.media.MusicPlayer
import com.sina.licaishi_library.model.FlutterNativeEvent.HomeTabNewsPageEvent.HOME_NEWS_JUMP_ROUTER_EVENT
import com.sina.licaishi_library.model.FlutterNativeEvent.HomeTabNewsPageEvent.HOME_NEWS_RADIO_ACTION_EVENT
import com.sina.licaishi_library.model.FlutterNativeEvent.HomeTabNewsPageEvent.HOME_NEWS_RADIO_EVENT
import com.sina.licaishi_library.model.FlutterNativeEvent.HomeTabNewsPageEvent.HOME_NEWS_RADIO_STATUS_EVENT
import com.sina.licaishi_library.model.FlutterNativeEvent.HomeTabNewsPageEvent.HOME_NEWS_RECOMMEND_ADBYCODE_EVENT
import com.sina.licaishi_library.model.FlutterNativeEvent.HomeTabNewsPageEvent.HOME_NEWS_RECOMMEND_HEADLINE_EVENT
import com.sina.licaishi_library.model.FlutterNativeEvent.HomeTabNewsPageEvent.HOME_NEWS_RECOMMEND_HOSTLIST_EVENT
import com.sina.licaishi_library.model.FlutterNativeEvent.HomeTabNewsPageEvent.HOME_NEWS_REFRESH_EVENT
import com.sina.licaishi_library.model.FlutterNativeEvent.HomeTabNewsPageEvent.HOME_NEWS_REFRESH_FINISH_EVENT
import com.sina.licaishi_library.model.FlutterNativeEvent.HomeTabNewsPageEvent.HOME_NEWS_STOCK_EVENT
import com.sina.licaishi_library.model.FlutterNativeEvent.HomeTabNewsPageEvent.HOME_NEWS_VIDEO_EVENT
import com.sina.licaishi_library.model.PromotionListModel
import com.sina.licaishi_library.model.PromotionSelfChoiceDataModel
import com.sina.licaishi_library.model.PromotionVideoDataModel
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.network.DataWrapper
import com.pelrezo.framework.network.httpserver.DataCallback
import com.pelrezo.framework.network.httpserver.DataViewModel
import com.pelrezo.framework.network.httpserver.Domain
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus

class FlutterHomeNewsFragment : BaseFlutterBoostFragment() {
    /**
     * Holds the handle returned by each addEventListener call so onDestroy can detach the
     * listeners again. Nothing ever clears the list, and null entries are skipped when it is
     * walked.
     */
    private val removers: MutableList<ListenerRemover?> = ArrayList(0)
    /**
     * Created on the first "play" action and reused after that. Until then it is null, so
     * onActivityResult forwards nothing.
     */
    private var permissionManager: FloatWindowPermissionManager? = null

    /**
     * Sends one status message to Flutter. The codes are 0 idle, 1 playing and 2 paused, the same
     * mapping used by the getPlayStatus query and by the VoicePlayEvent subscriber. The key
     * "playStatues" is spelled as it stands here, and playUrl is sent as a null value when
     * omitted.
     */
    private fun sendFlutterPlayAudioStatus(playStatues: Int, playUrl: String? = null) {
        val map = mutableMapOf<Any?, Any?>()
        map["playStatues"] = playStatues
        map["playUrl"] = playUrl
        FlutterBoost.instance().sendEventToFlutter(HOME_NEWS_RADIO_STATUS_EVENT, map)
    }

    /**
     * Passes the result on only while the fragment is attached to an activity and a permission
     * manager has already been created by a play action.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activity?.run {
            permissionManager?.onActivityResult(this, requestCode, resultCode, data)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Paired with EventBus.getDefault().unregister(this) in onDestroy, so the @Subscribe method below stays active for
        // the fragment's whole life, not just its view's.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // Shared network listener. It branches on params.unique_id, and an id that matches no
        // branch gets no reply at all. Each branch builds an API client, adds the common
        // parameters from ModuleProtocolUtils cast to HashMap, and replies under uniqueId itself.
        // On success the reply's "data" is the Gson JSON of the whole DataWrapper; on error it is
        // the literal "{}". Flutter can therefore match a reply to its request by listening on the
        // id it sent.
        removers.add(
            FlutterBoost.instance().addEventListener(
                com.sina.licaishi_library.model.FlutterNativeEvent.GlobalEvent.LCS_NET_REQUEST,
                object : EventListener {
                    override fun onEvent(key: String?, args: Map<Any?, Any?>?) {
                        // If args is null or "params" is not a map, both params and uniqueId
                        // become null, so no branch below matches and nothing is sent back.
                        val params = args?.get("params") as? Map<*,*>
                        val uniqueId = params?.get("unique_id")?.toString()
                        if (uniqueId == HOME_NEWS_RECOMMEND_HEADLINE_EVENT) {
                            // Headline list: the keys are "page" and "pagesize" (lower-case s,
                            // unlike the other branches), defaulting to "1" and "15" when absent.
                            // These two values are cast with as String? rather than converted with
                            // toString.
                            DataViewModel.build(this@FlutterHomeNewsFragment).loadAutoSwitchThread(
                                ApiClientFactory.create(
                                    InformApi::class.java,
                                    Domain.PROMOTION_APP
                                )
                                    .getAllRecommendList(
                                        ModuleProtocolUtils.getCommonModuleProtocol(activity)
                                            .commenParams as HashMap<String, String>,
                                        (params?.get("page") as String?) ?: "1",
                                        (params?.get("pagesize") as String?) ?: "15"
                                    ), object : DataCallback<PromotionListModel,
                                        DataWrapper<PromotionListModel>>() {
                                    // Replies with an empty JSON object so the Flutter side
                                    // waiting on this id still receives an answer. errorCode and
                                    // reason are not forwarded.
                                    override fun onError(errorCode: Int, reason: String) {
                                        uniqueId?.run {
                                            FlutterBoost.instance()
                                                .sendEventToFlutter(uniqueId, hashMapOf("data" to "{}"))
                                        }
                                    }

                                    // The whole wrapper is serialized, not just the model inside
                                    // it, so Flutter receives every field the wrapper carries. A
                                    // new Gson instance is made for each reply.
                                    override fun onSuccess(wrapper: DataWrapper<PromotionListModel>) {
                                        uniqueId?.run {
                                            FlutterBoost.instance().sendEventToFlutter(
                                                uniqueId,
                                                hashMapOf("data" to Gson().toJson(wrapper))
                                            )
                                        }
                                    }
                                })
                        } else if (uniqueId == HOME_NEWS_RECOMMEND_HOSTLIST_EVENT) {
                            // Hot list: takes no paging values from params and always passes the
                            // fixed argument "home". The common parameters here come from context
                            // rather than activity.
                            DataViewModel.build(this@FlutterHomeNewsFragment).loadAutoSwitchThread(
                                ApiClientFactory.create(
                                    LcsHomeAPI::class.java,
                                    Domain.APP
                                )
                                    .getTuyereHotList(
                                        "home",
                                        ModuleProtocolUtils.getCommonModuleProtocol(context)
                                            .commenParams as HashMap<String, String>
                                    ), object : DataCallback<List<QuotationHotTuyereModel>,
                                        DataWrapper<List<QuotationHotTuyereModel>>>() {
                                    // Same empty-object error reply as the other branches, so the
                                    // caller's id is always answered once the request completes
                                    // either way.
                                    override fun onError(errorCode: Int, reason: String) {
                                        uniqueId?.run {
                                            FlutterBoost.instance()
                                                .sendEventToFlutter(uniqueId, hashMapOf("data" to "{}"))
                                        }
                                    }

                                    // The list is serialized inside its wrapper, so Flutter gets
                                    // the wrapper's fields around the array.
                                    override fun onSuccess(wrapper: DataWrapper<List<QuotationHotTuyereModel>>) {
                                        uniqueId?.run {
                                            FlutterBoost.instance().sendEventToFlutter(
                                                uniqueId,
                                                hashMapOf("data" to Gson().toJson(wrapper))
                                            )
                                        }
                                    }
                                })
                        } else if (uniqueId == HOME_NEWS_RECOMMEND_ADBYCODE_EVENT) {
                            // Ad lookup: "code" becomes "" when absent. It is converted with
                            // toString, so a numeric code such as 12 arrives as "12".
                            DataViewModel.build(this@FlutterHomeNewsFragment).loadAutoSwitchThread(
                                ApiClientFactory.create(
                                    CommonApiService::class.java,
                                    Domain.SIMPLEHOST
                                )
                                    .getAdByCode(
                                        (params?.get("code") ?: "").toString(),
                                        ModuleProtocolUtils.getCommonModuleProtocol(activity)
                                            .commenParams as HashMap<String, String>
                                    ), object : DataCallback<MutableList<TalkTopModel>,
                                        DataWrapper<MutableList<TalkTopModel>>>() {
                                    // Error reply is the literal "{}", the same as every other
                                    // request branch.
                                    override fun onError(errorCode: Int, reason: String) {
                                        uniqueId?.run {
                                            FlutterBoost.instance()
                                                .sendEventToFlutter(uniqueId, hashMapOf("data" to "{}"))
                                        }
                                    }

                                    // On success the mutable list of TalkTopModel is sent as JSON
                                    // inside its wrapper, under the caller's unique_id.
                                    override fun onSuccess(wrapper: DataWrapper<MutableList<TalkTopModel>>) {
                                        uniqueId?.run {
                                            FlutterBoost.instance().sendEventToFlutter(
                                                uniqueId,
                                                hashMapOf("data" to Gson().toJson(wrapper))
                                            )
                                        }
                                    }
                                })
                        } else if (uniqueId == HOME_NEWS_VIDEO_EVENT) {
                            // Video list: "page" defaults to "1" and "pageSize" to "10". Both go
                            // through toString, so an Int 2 from Flutter becomes "2" instead of
                            // failing a cast.
                            DataViewModel.build(this@FlutterHomeNewsFragment).loadAutoSwitchThread(
                                ApiClientFactory.create(
                                    InformApi::class.java,
                                    Domain.PROMOTION_APP
                                )
                                    .getVideoRecommendList(
                                        ModuleProtocolUtils.getCommonModuleProtocol(activity)
                                            .commenParams as HashMap<String, String>,
                                        (params?.get("page") ?: "1").toString(),
                                        (params?.get("pageSize") ?: "10").toString()
                                    ), object : DataCallback<PromotionVideoDataModel,
                                        DataWrapper<PromotionVideoDataModel>>() {
                                    // Error path answers under the same id with "{}", keeping the
                                    // reply format identical across branches.
                                    override fun onError(errorCode: Int, reason: String) {
                                        uniqueId?.run {
                                            FlutterBoost.instance()
                                                .sendEventToFlutter(uniqueId, hashMapOf("data" to "{}"))
                                        }
                                    }

                                    // Success path sends the wrapped PromotionVideoDataModel as
                                    // JSON text under "data".
                                    override fun onSuccess(wrapper: DataWrapper<PromotionVideoDataModel>) {
                                        uniqueId?.run {
                                            FlutterBoost.instance().sendEventToFlutter(
                                                uniqueId,
                                                hashMapOf("data" to Gson().toJson(wrapper))
                                            )
                                        }
                                    }
                                })
                        } else if (uniqueId == HOME_NEWS_STOCK_EVENT) {
                            // Stock list: uses the same paging keys and defaults as the video
                            // branch, but calls getInformQuoteInfor and expects
                            // PromotionSelfChoiceDataModel.
                            DataViewModel.build(this@FlutterHomeNewsFragment).loadAutoSwitchThread(
                                ApiClientFactory.create(
                                    InformApi::class.java,
                                    Domain.PROMOTION_APP
                                )
                                    .getInformQuoteInfor(
                                        ModuleProtocolUtils.getCommonModuleProtocol(activity)
                                            .commenParams as HashMap<String, String>,
                                        (params?.get("page") ?: "1").toString(),
                                        (params?.get("pageSize") ?: "10").toString()
                                    ), object : DataCallback<PromotionSelfChoiceDataModel,
                                        DataWrapper<PromotionSelfChoiceDataModel>>() {
                                    // As in the other branches, a failed request still produces
                                    // exactly one reply, carrying "{}".
                                    override fun onError(errorCode: Int, reason: String) {
                                        uniqueId?.run {
                                            FlutterBoost.instance()
                                                .sendEventToFlutter(uniqueId, hashMapOf("data" to "{}"))
                                        }
                                    }

                                    // Success serializes the wrapper around
                                    // PromotionSelfChoiceDataModel and sends it to the caller's
                                    // id.
                                    override fun onSuccess(wrapper: DataWrapper<PromotionSelfChoiceDataModel>) {
                                        uniqueId?.run {
                                            FlutterBoost.instance().sendEventToFlutter(
                                                uniqueId,
                                                hashMapOf("data" to Gson().toJson(wrapper))
                                            )
                                        }
                                    }
                                })
                        } else if (uniqueId == HOME_NEWS_RADIO_EVENT) {
                            // Radio list: pages by "last_value", which is "" when absent, plus
                            // "pageSize" defaulting to "10". Unlike the other branches, the common
                            // parameters are passed last in this call.
                            DataViewModel.build(this@FlutterHomeNewsFragment).loadAutoSwitchThread(
                                ApiClientFactory.create(
                                    LcsHomeAPI::class.java,
                                    Domain.SIMPLEHOST
                                )
                                    .getRadioList(
                                        (params?.get("last_value") ?: "").toString(),
                                        (params?.get("pageSize") ?: "10").toString(),
                                        ModuleProtocolUtils.getCommonModuleProtocol(activity)
                                            .commenParams as HashMap<String, String>
                                    ), object : DataCallback<InvertConsultCollectionModel,
                                        DataWrapper<InvertConsultCollectionModel>>() {
                                    // Error reply mirrors the other branches: the same id, with
                                    // "{}" as data.
                                    override fun onError(errorCode: Int, reason: String) {
                                        uniqueId?.run {
                                            FlutterBoost.instance()
                                                .sendEventToFlutter(uniqueId, hashMapOf("data" to "{}"))
                                        }
                                    }

                                    // Success sends the wrapped InvertConsultCollectionModel as
                                    // JSON under "data".
                                    override fun onSuccess(wrapper: DataWrapper<InvertConsultCollectionModel>) {
                                        uniqueId?.run {
                                            FlutterBoost.instance().sendEventToFlutter(
                                                uniqueId,
                                                hashMapOf("data" to Gson().toJson(wrapper))
                                            )
                                        }
                                    }
                                })
                        }
                    }
                })
        )
        //播放控制
        removers.add(
            FlutterBoost.instance().addEventListener(
                HOME_NEWS_RADIO_ACTION_EVENT,
                object : EventListener {
                    // Dispatches on the "action" string; a missing action becomes "" and, like any
                    // unknown action, does nothing.
                    override fun onEvent(key: String?, args: Map<Any?, Any?>?) {
                        val action = args?.get("action")?.toString() ?: ""
                        if (TextUtils.equals("getPlayStatus", action)) {
                            // isPlaying is tested before isPause, so if both were true the result
                            // would be 1; when neither is true the result is 0.
                            val playStatues: Int =
                                when {
                                    MusicPlayer.getInstance().isPlaying -> {
                                        1
                                    }
                                    MusicPlayer.getInstance().isPause -> {
                                        2
                                    }
                                    else -> {
                                        0
                                    }
                                }
                            // Answers the query directly with the current URL, using the same
                            // codes the VoicePlayEvent subscriber sends.
                            sendFlutterPlayAudioStatus(
                                playStatues,
                                MusicPlayer.getInstance().playUrl
                            )
                        } else if (TextUtils.equals("pause", action)) {
                            //暂停
                            MusicPlayer.getInstance().pause()
                        } else if (TextUtils.equals("replay", action)) {
                            //恢复继续
                            MusicPlayer.getInstance().resumePlay()
                        } else if (TextUtils.equals("play", action)) {
                            //播放
                            val url = args?.get("url")?.toString() ?: ""
                            // Missing title or image fields become empty strings and are passed on
                            // as they are.
                            val title = args?.get("title")?.toString() ?: ""
                            val image = args?.get("image")?.toString() ?: ""
                            // A missing duration becomes the text "0", which parses to 0. Only
                            // unparsable text such as "abc" keeps the default 100; "185" gives
                            // 185.
                            val durationText = args?.get("duration")?.toString() ?: "0"
                            // With no URL, the handler returns before touching the player, the
                            // float-window info or the permission manager.
                            if (TextUtils.isEmpty(url)) {
                                return
                            }
                            // Fallback used only when durationText is not a valid Int.
                            var duration = 100
                            try {
                                duration = durationText.toInt()
                            } catch (e: Exception) {
                                // a non-numeric duration keeps the default of 100
                            }
                            // The float window's info is updated before playback starts, and the
                            // window is shown only after playUrl has been called.
                            AudioFloatManager.getInstance()
                                .updatePlayInfo(url, title, image, duration)
                            // Starts playback of the given URL. Later state changes come back to
                            // Flutter through the VoicePlayEvent subscriber below.
                            MusicPlayer.getInstance().playUrl(url, 0, null)
                            // The manager is created on demand here, which is the only place it is
                            // ever assigned.
                            if(permissionManager == null){
                                permissionManager = FloatWindowPermissionManager()
                            }
                            // Runs on every successful play action. Any activity result it
                            // triggers returns through this fragment's onActivityResult.
                            permissionManager?.showAudioFloatWindow(this@FlutterHomeNewsFragment)
                        }
                    }
                })
        )

        //页面跳转
        removers.add(
            FlutterBoost.instance().addEventListener(
                HOME_NEWS_JUMP_ROUTER_EVENT,
                object : EventListener {
                    // Builds a TalkTopModel from the event fields and reuses banner click handling
                    // to open the target. Each missing field becomes "".
                    override fun onEvent(key: String?, args: Map<Any?, Any?>?) {
                        val relation_id = args?.get("relation_id")?.toString() ?: ""
                        val type = args?.get("type")?.toString() ?: ""
                        val url = args?.get("url")?.toString() ?: ""
                        // Only a Boolean true yields "1". A string "true" or a number 1 yields
                        // "0". The value is stored as isTransparentNavigationBar.
                        val hiddenShareRightItem = if (args?.get("hiddenShareRightItem") == true) {
                            "1"
                        } else {
                            "0"
                        }
                        // planner_id is read like the other fields and defaults to "" when absent.
                        val planner_id = args?.get("planner_id")?.toString() ?: ""
                        val model = TalkTopModel()
                        model.relation_id = relation_id
                        model.type = type
                        model.url = url
                        model.planner_id = planner_id
                        model.isTransparentNavigationBar = hiddenShareRightItem
                        // The click is triggered programmatically, with a null view and the fixed
                        // third argument "0".
                        BannerClickListener(context, model, "0").onClick(null)
                    }
                })
        )

        // 下拉刷新结束
        removers.add(
            FlutterBoost.instance().addEventListener(
                HOME_NEWS_REFRESH_FINISH_EVENT,
                object : EventListener {
                    // Every finish event posts RefreshEvent(false) on EventBus. The event's args
                    // are ignored.
                    override fun onEvent(key: String?, args: Map<Any?, Any?>?) {
                        EventBus.getDefault().post(RefreshEvent(false))
                    }

                })
        )
        // The listeners are added before the base class creates and returns the view.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Undoes both kinds of registration made in onCreateView: the EventBus subscription and each
     * FlutterBoost listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        removers.forEach {
            // Skips null entries, since the list type allows them.
            it ?: return@forEach
            it.remove()
        }
    }

    /**
     * MAIN thread mode delivers each VoicePlayEvent on the main thread, so the status message to
     * Flutter is sent from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MusicPlayer.VoicePlayEvent) {
        // Only the three known types are forwarded. Idle sends 0 with a null URL, and any other
        // type sends nothing.
        if (event.type == MusicPlayer.TYPE_PLAYING) {
            sendFlutterPlayAudioStatus(1, MusicPlayer.getInstance().playUrl)
        } else if (event.type == MusicPlayer.TYPE_PAUSE) {
            sendFlutterPlayAudioStatus(2, MusicPlayer.getInstance().playUrl)
        } else if (event.type == MusicPlayer.TYPE_IDLE) {
            sendFlutterPlayAudioStatus(0, null)
        }
    }

    /**
     * Reapplies the translucent, dark-themed status bar on every resume, so the setting holds
     * again after returning from another screen.
     */
    override fun onResume() {
        super.onResume()
        activity?.let {
            StatusBarUtil.setTranslucentStatus(it)
            StatusBarUtil.setStatusBarDarkTheme(it, true)
        }
    }

    /**
     * Entry point for native code to ask the Flutter page to refresh. showAnim is passed through
     * unchanged. Completion comes back as HOME_NEWS_REFRESH_FINISH_EVENT, which the listener above
     * turns into RefreshEvent(false).
     */
    fun refreshWithAnimator(showAnim: Boolean) {
        FlutterBoost.instance()
            .sendEventToFlutter(HOME_NEWS_REFRESH_EVENT, hashMapOf("showAnim" to showAnim))
    }
}

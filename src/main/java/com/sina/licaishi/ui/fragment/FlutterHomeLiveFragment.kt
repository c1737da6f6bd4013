/*
 * Hosts the home live-tab Flutter page and bridges its FlutterBoost events to native code. Each
 * onCreateView first removes and forgets any earlier listeners, then subscribes four. "request"
 * dispatches data calls by method name to FlutterLiveCommon with the caller's unique_id.
 * "lcs_jumpRoute" and "lcs_jump_Route" open native screens or hand a TalkTopModel to the banner
 * service router, and "refresh_livetab_complete" ends a refresh. The removers run again in
 * onDestroy, and onResume resets the status bar style.
 */
package com.sina.licaishi.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.idlefish.flutterboost.EventListener
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.ListenerRemover
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sina.lcs.protocol.service.ServiceManager
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.sina.licaishi.turn2control.ActivityTurn2Control
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity
import com.sina.licaishi.util.FlutterLiveCommon
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.util.ToastUtil2
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

@NBSInstrumented
class FlutterHomeLiveFragment : BaseFlutterBoostFragment() {

    /**
     * Holds the removers for the listeners currently registered. onCreateView empties and refills
     * it, and onDestroy runs it.
     */
    private val removers = ArrayList<ListenerRemover>(0);

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Unsubscribes listeners left from an earlier onCreateView before registering new ones. A
        // recreated view therefore ends with four listeners, not eight.
        for (p in removers) {
            p?.remove();
        }
        removers.clear()
        //flutter请求数据
        removers.add(FlutterBoost.instance().addEventListener("request",
            object : EventListener {
                // Dispatches on method, and unknown methods are ignored. Each branch that reads
                // params takes one string key and catches the JSONException thrown when that key
                // is missing.
                override fun onEvent(s: String?, map: Map<Any, Any>) {
                    "FlutterHomeLiveFragment-->request--args--->${map}"
                    val unique_id = map["unique_id"] as String?
                    when (map["method"] as String?) {
                        "indexLive" -> {
                            // Live data is fetched only when unique_id equals this exact string. A
                            // null or different id sends no request.
                            if (TextUtils.equals(unique_id, "_LiveTabPageState.getLiveData")) {
                                //请求首页直播数据
                                FlutterLiveCommon.getLiveData(activity, unique_id)
                            }
                        }
                        "indexInternalReference" -> {
                            try {
                                // getString coerces non-string values, so a page sent as 3 arrives
                                // as "3".
                                val jsonObject = JSONObject(map["params"] as MutableMap<Any, Any>?)
                                val page = jsonObject.getString("page")
                                FlutterLiveCommon.getLiveArticleData(activity, unique_id, page)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                        "attentionPlanner" -> {
                            try {
                                // The login check uses context here but activity in orderLive. In
                                // both cases a true result ends the handler with no request.
                                if (ModuleProtocolUtils.isToLogin(context)) return@onEvent
                                val jsonObject = JSONObject(map["params"] as MutableMap<Any, Any>?)
                                // p_uids is passed through as one string, unparsed.
                                val p_uids = jsonObject.getString("p_uids")

                                FlutterLiveCommon.getAttention(activity, unique_id, p_uids)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                        "orderLive" -> {
                            //预约直播
                            try {
                                // Booking a live notice also requires login before params are
                                // read.
                                if (ModuleProtocolUtils.isToLogin(activity)) return@onEvent
                                val jsonObject = JSONObject(map["params"] as MutableMap<Any, Any>?)
                                val noticeId = jsonObject.getString("noticeId")

                                FlutterLiveCommon.getOrderLive(activity, unique_id, noticeId)

                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                        "getAdByCode" -> {
                            try {
                                val jsonObject = JSONObject(map["params"] as MutableMap<Any, Any>?)
                                // code selects which popup data getPopDialogDataByCode fetches.
                                val code = jsonObject.getString("code")

                                FlutterLiveCommon.getPopDialogDataByCode(activity, unique_id, code)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }))
        //路由转化
        removers.add(FlutterBoost.instance().addEventListener("lcs_jumpRoute",
            EventListener { s, map ->
                "lcs_jumpRoute--args--->$map"
                // Most types here open native screens through ActivityTurn2Control, but
                // video_live_room goes through the banner service router. Other types do nothing.
                val type = map["type"] as String?
                when (type) {
                    "planner" -> {
                        // relation_id is the id handed to the personal home page, and it is null
                        // when the key is absent.
                        val relation_id = map["relation_id"] as String?
                        ActivityTurn2Control.turn2LcsPersonHomePage(activity, relation_id)
                    }
                    "fortune_course" -> {
                        val relation_id = map["relation_id"] as String?
                        ActivityTurn2Control.turn2CourseFortuneDetail(activity, relation_id)
                    }
                    "video_live_room" -> {
                        // Only type and relation_id are set on the route. The router call is
                        // skipped with no activity or no banner service, and its exceptions are
                        // swallowed.
                        val talkTopModel = TalkTopModel()
                        talkTopModel.route.type = type
                        talkTopModel.route.relation_id = map["relation_id"] as String?
                        try {
                            activity?.let {
                                ServiceManager.getBannerService()?.invokeRouter(
                                    it,
                                    JSON.toJSON(
                                        talkTopModel
                                    ) as com.alibaba.fastjson.JSONObject
                                )
                            }
                        } catch (e: Exception) {
                            // routing failures are ignored
                        }
                    }
                    "planner_tab_video" -> {
                        // Opens the same home page as planner, on the TAB_ZHIBO tab.
                        val relation_id = map["relation_id"] as String?
                        ActivityTurn2Control.turn2LcsPersonHomePage(activity, relation_id, LcsPersonalHomePageActivity.TAB_ZHIBO)
                    }
                    "planner_tab_chat" -> {
                        //跳转到个人主页 聊天
                        val p_uid = map["p_uid"] as String?
                        "--relation_id--$p_uid"
                        // This branch reads p_uid instead of relation_id and picks the tab by the
                        // literal "chat".
                        ActivityTurn2Control.turn2LcsPersonHomePage(activity, p_uid, "chat")
                    }
                }
            }
        ))

        // A separate event name from lcs_jumpRoute above, differing by one underscore. Its handler
        // matches FlutterArtListFragment's lcs_art_jump_Route handler.
        removers.add(FlutterBoost.instance().addEventListener(
            "lcs_jump_Route",
            EventListener { s, map ->
                "lcs_jumpRoute--args--->$map"
                // Only goto_wxminipro and link are handled, and any other type is ignored.
                val type = map["type"] as String?
                when (type) {
                    "goto_wxminipro" -> {
                        // goto_wxminipro requires login, while link below does not.
                        if (ModuleProtocolUtils.isToLogin(activity)) return@EventListener
                        val talkTopModel = TalkTopModel()
                        talkTopModel.route.type = type
                        talkTopModel.route.path = map["path"] as String?
                        talkTopModel.route.button_color = map["button_color"] as String?
                        talkTopModel.route.isTransparentNavigationBar =
                            map["isTransparentNavigationBar"] as String?
                        talkTopModel.route.relation_id = map["relation_id"] as String?
                        try {
                            activity?.let {
                                ServiceManager.getBannerService()?.invokeRouter(
                                    it,
                                    JSON.toJSON(
                                        talkTopModel
                                    ) as com.alibaba.fastjson.JSONObject
                                )
                            }
                        } catch (e: Exception) {
                            // routing failures are ignored
                        }
                    }
                    "link" -> {
                        // Missing url or relation_id keys leave those route fields null.
                        val talkTopModel = TalkTopModel()
                        talkTopModel.route.type = type
                        talkTopModel.route.url = map["url"] as String?
                        talkTopModel.route.relation_id = map["relation_id"] as String?
                        try {
                            activity?.let {
                                ServiceManager.getBannerService()
                                    ?.invokeRouter(it, JSON.toJSON(talkTopModel) as com.alibaba.fastjson.JSONObject)
                            }
                        } catch (e: Exception) {
                            // routing failures are ignored
                        }
                    }
                }
            }
        ))

        // When Flutter reports that the live tab has finished refreshing, this calls
        // ToastUtil2.dismiss and then notifies native subscribers.
        removers.add(FlutterBoost.instance().addEventListener("refresh_livetab_complete",
            EventListener { s, map ->
                ToastUtil2.dismiss()
                // Posts the plain string as the event, so only EventBus subscribers that accept a
                // String receive it.
                EventBus.getDefault().post("LiveRefreshComplete")

            }
        ))

        // All four listeners are in place before the base class builds the view.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listeners but leaves the list filled. A later onCreateView would call remove
        // on them again before clearing it.
        for (p in removers) {
            p?.remove();
        }
    }


    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, with the dark theme flag set on the translucent status bar.
        StatusBarUtil.setTranslucentStatus(activity)
        StatusBarUtil.setStatusBarDarkTheme(activity, true)

    }
}

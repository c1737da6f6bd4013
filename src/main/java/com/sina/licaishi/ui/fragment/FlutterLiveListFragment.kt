/*
 * Hosts a FlutterBoost page and turns events sent from Flutter into native data requests and
 * screen jumps. Each onCreateView first removes the listeners registered earlier, then registers
 * three: "request" for data calls answered through FlutterLiveCommon, and "lcs_jumpRoute" and
 * "lcs_jump_Route" for navigation, either through ActivityTurn2Control or the banner service
 * router. Their ListenerRemover handles are kept in the removers list so onDestroy can unregister
 * them. onResume reapplies the status bar styling.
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

import org.json.JSONException
import org.json.JSONObject

@NBSInstrumented
class FlutterLiveListFragment : BaseFlutterBoostFragment() {
    /**
     * Removal handles for every listener this fragment registers with FlutterBoost; refilled in
     * onCreateView and walked again in onDestroy.
     */
    private val removers: MutableList<ListenerRemover> = mutableListOf()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A recreated view calls onCreateView again, so listeners from the earlier call are
        // removed first; without this each event would be handled once per stacked listener.
        for (remover in removers) {
            remover?.remove()
        }
        removers.clear()
        // A "request" event carries a method name, a unique_id and optional params, and the
        // unique_id is forwarded to each FlutterLiveCommon call together with the activity.
        removers.add(FlutterBoost.instance().addEventListener("request", object : EventListener {
            override fun onEvent(key: String?, args: Map<Any, Any>) {
                val unique_id = args["unique_id"] as String?
                when (args["method"] as String?) {
                    "indexLive" -> {
                        // Only this exact unique_id starts a live data fetch; an "indexLive" event
                        // with any other id does nothing.
                        if (TextUtils.equals(unique_id, "LiveListPageSatte.getLiveData")) {
                            FlutterLiveCommon.getLiveData(activity, unique_id)
                        }
                    }
                    "attentionPlanner" -> {
                        try {
                            // The call only goes ahead when ModuleProtocolUtils.isToLogin returns
                            // false for the current context.
                            if (!ModuleProtocolUtils.isToLogin(context)) {
                                val strings = (args["params"] as MutableMap<Any, Any>?)
                                // The params map is wrapped in an org.json JSONObject; if "p_uids"
                                // is missing, getString throws JSONException, which is caught
                                // below and the event is dropped.
                                val str_p_uids = JSONObject(strings).getString("p_uids")
                                FlutterLiveCommon.getAttention(activity, unique_id, str_p_uids)
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    "orderLive" -> {
                        try {
                            if (!ModuleProtocolUtils.isToLogin(activity)) {
                                val strings = (args["params"] as MutableMap<Any, Any>?)
                                // Same flow as attentionPlanner, except that the id read is
                                // "noticeId" and it goes to getOrderLive.
                                val str_p_uids = JSONObject(strings).getString("noticeId")
                                FlutterLiveCommon.getOrderLive(activity, unique_id, str_p_uids)
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    }
                }
            }
        }))
        // The "type" field picks the native destination, and the target id comes from
        // "relation_id" or "p_uid". Types not listed are ignored.
        removers.add(FlutterBoost.instance().addEventListener("lcs_jumpRoute", object : EventListener {
            override fun onEvent(key: String?, args: Map<Any, Any>) {
                when (args["type"] as String?) {
                    "planner" -> {
                        val p_uid = args["relation_id"] as String?
                        ActivityTurn2Control.turn2LcsPersonHomePage(activity, p_uid)
                    }
                    "planner_tab_chat" -> {
                        // This case reads "p_uid", not "relation_id", and opens the home page on
                        // the "chat" tab.
                        val p_uid = args["p_uid"] as String?
                        ActivityTurn2Control.turn2LcsPersonHomePage(activity, p_uid, "chat")
                    }
                    "planner_tab_video" -> {
                        val p_uid = args["relation_id"] as String?
                        ActivityTurn2Control.turn2LcsPersonHomePage(activity, p_uid, LcsPersonalHomePageActivity.TAB_ZHIBO)
                    }
                    "video_live_room" -> {
                        // Live rooms go through the banner router: the route is set on a
                        // TalkTopModel, converted to a fastjson JSONObject and passed to
                        // invokeRouter.
                        val model = TalkTopModel()
                        model.route.type = args["type"] as String?
                        model.route.setRelation_id(args["relation_id"] as String?)
                        try {
                            // A null activity, as when the fragment is detached, skips the jump,
                            // and any exception from the router is swallowed.
                            activity?.also {
                                ServiceManager.getBannerService()?.invokeRouter(
                                    it,
                                    JSON.toJSON(model) as com.alibaba.fastjson.JSONObject
                                )
                            }
                        } catch (e: Exception) {

                        }

                    }
                    "fortune_course" -> {
                        val fortune_id = args["relation_id"] as String?
                        ActivityTurn2Control.turn2CourseFortuneDetail(activity, fortune_id)
                    }
                }
            }
        }))
        // A second event name, with an extra underscore, handles mini program jumps and links by
        // building the same kind of route for the banner router.
        removers.add(FlutterBoost.instance().addEventListener("lcs_jump_Route", object : EventListener {
            override fun onEvent(key: String?, args: Map<Any, Any>) {
                if (args["type"] as String? == "goto_wxminipro") {//调到小程序
                    // Only the mini program jump is blocked until isToLogin returns false; the
                    // "link" branch below has no login check.
                    if (!ModuleProtocolUtils.isToLogin(activity)) {
                        val type = args["type"] as String?
                        val path = args["path"] as String?
                        val button_color = args["button_color"] as String?
                        val isTransparentNavigationBar = args["isTransparentNavigationBar"] as String?
                        val relation_id = args["relation_id"] as String?
                        val model = TalkTopModel()
                        // Each value read from the event is copied onto the route so it appears in
                        // the JSON sent to invokeRouter; a null value is still set.
                        model.route.type = type
                        model.route.setPath(path)
                        model.route.setButton_color(button_color)
                        model.route.setIsTransparentNavigationBar(isTransparentNavigationBar)
                        model.route.setRelation_id(relation_id)
                        try {
                            activity?.also {
                                ServiceManager.getBannerService()?.invokeRouter(
                                    it,
                                    JSON.toJSON(model) as com.alibaba.fastjson.JSONObject
                                )
                            }
                        } catch (e: Exception) {

                        }
                    }
                } else if (args["type"] as String? == "link") {
                    val type = args["type"] as String?
                    val url = args["url"] as String?
                    val relation_id = args["relation_id"] as String?
                    val model = TalkTopModel()
                    model.route.type = (type)
                    model.route.setUrl(url)
                    model.route.setRelation_id(relation_id)
                    try {
                        activity?.also {
                            ServiceManager.getBannerService()?.invokeRouter(
                                it,
                                JSON.toJSON(model) as com.alibaba.fastjson.JSONObject
                            )
                        }
                    } catch (e: Exception) {

                    }
                }
            }
        }))
        // The base class builds the view after the listeners are in place.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters every listener so no event reaches this fragment after it is destroyed.
        for (remover in removers) {
            remover?.remove()
        }
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume, so the styling is set again whenever the page comes back to the
        // front.
        StatusBarUtil.setTranslucentStatus(this.activity)
        StatusBarUtil.setStatusBarDarkTheme(this.activity, true)
    }


}

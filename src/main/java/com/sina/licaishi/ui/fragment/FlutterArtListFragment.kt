/*
 * Hosts a Flutter page and answers its messages through FlutterBoost events. When the view is
 * created, it subscribes to two events. "request" turns an article-list request into a
 * FlutterLiveCommon call tagged with the caller's unique_id. "lcs_art_jump_Route" builds a
 * TalkTopModel route and hands it to the banner service router. The remover for each subscription
 * is kept in a list and run in onDestroy, and every resume makes the status bar translucent with
 * the dark theme flag set.
 */
package com.sina.licaishi.ui.fragment

import android.os.Bundle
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
import com.sina.licaishi.util.FlutterLiveCommon
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import org.json.JSONException
import org.json.JSONObject

@NBSInstrumented
class FlutterArtListFragment : BaseFlutterBoostFragment() {

    /**
     * Holds one remover per listener registered in onCreateView, and onDestroy walks it to
     * unsubscribe. The list is never cleared, so each onCreateView call appends two more removers.
     */
    private val removers = ArrayList<ListenerRemover>(0);

    /**
     * Registers both listeners first, then returns the view built by FlutterBoostFragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //flutter请求数据
        removers.add(FlutterBoost.instance().addEventListener("request",
            object : EventListener {
                // The event map carries method, unique_id and params. Only
                // InternalReferenceArticleList is handled here, and any other method is ignored.
                override fun onEvent(s: String?, map: Map<Any, Any>) {
                    "FlutterArtListFragment--request--args--->${map}"
                    // Passed unchanged to FlutterLiveCommon along with the request values.
                    val unique_id = map["unique_id"] as String?
                    when (map["method"] as String?) {
                        "InternalReferenceArticleList" -> {
                            try {
                                // params must be a map. getString throws JSONException when
                                // internal_reference_id or page is missing, and the catch below
                                // then skips the request.
                                val jsonObject = JSONObject(map["params"] as MutableMap<Any, Any>?)
                                val internal_reference_id =
                                    jsonObject.getString("internal_reference_id")
                                // getString coerces non-string values, so a numeric page of 2
                                // becomes "2".
                                val page = jsonObject.getString("page")
                                // Argument order is activity, unique_id, page, then
                                // internal_reference_id.
                                FlutterLiveCommon.getLiveArticleList(
                                    activity,
                                    unique_id,
                                    page,
                                    internal_reference_id
                                )

                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }))

        //路由转化
        removers.add(FlutterBoost.instance().addEventListener(
            "lcs_art_jump_Route",
            EventListener { s, map ->
                "lcs_jumpRoute--args--->$map"
                // type selects the route. Any value other than goto_wxminipro or link is ignored.
                val type = map["type"] as String?
                when (type) {
                    "goto_wxminipro" -> {
                        // A mini-program jump needs a logged-in user. When isToLogin returns true,
                        // the handler stops here.
                        if (ModuleProtocolUtils.isToLogin(activity)) return@EventListener
                        // Keys that are absent from the event map leave the matching route fields
                        // null.
                        val talkTopModel = TalkTopModel()
                        talkTopModel.route.type = type
                        talkTopModel.route.path = map["path"] as String?
                        talkTopModel.route.button_color = map["button_color"] as String?
                        talkTopModel.route.isTransparentNavigationBar =
                            map["isTransparentNavigationBar"] as String?
                        talkTopModel.route.relation_id = map["relation_id"] as String?
                        try {
                            // Skipped when the fragment has no activity or no banner service
                            // exists. fastjson converts the model to a JSONObject for the router,
                            // and any exception from this call is swallowed.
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
                        // A link route carries only type, url and relation_id, and unlike
                        // goto_wxminipro it has no login check.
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

        // The listeners are already registered when the base class builds the Flutter view.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unsubscribes every listener so the FlutterBoost instance stops delivering events to this
        // destroyed fragment.
        for (p in removers) {
            p?.remove();
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so the style holds even if another screen changed it in the
        // meantime.
        StatusBarUtil.setTranslucentStatus(getActivity())
        StatusBarUtil.setStatusBarDarkTheme(getActivity(), true)
    }
}

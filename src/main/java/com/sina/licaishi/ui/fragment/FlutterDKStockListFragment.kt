/*
 * Connects a Flutter page hosted through FlutterBoost to native stock data, watchlist actions and
 * app navigation. Each onCreateView registers named listeners on the FlutterBoost singleton. Most
 * listeners fetch or change something natively and answer with a differently named event whose map
 * carries the payload under "data". The route listener opens a native screen instead of replying.
 * The ListenerRemover handles in removers are the only state shared across calls, and they are
 * what let registrations be undone before re-registering and again in onDestroy.
 */
package com.sina.licaishi.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.idlefish.flutterboost.EventListener
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.ListenerRemover
import com.sina.lcs.QuotationApi
import com.sina.lcs.aquote.home.model.MCommonStockInfo
import com.sina.lcs.co_quote_service.api.QuoteRequestHelper
import com.sina.lcs.protocol.service.ServiceManager
import com.sina.lcs.quotation.GlobalCommonStockCache
import com.sina.lcs.quotation.model.MOptionalModel
import com.sina.lcs.quotation.model.StockAddModel
import com.sina.lcs.quotation.optional.dialog.OptionDialogUtil
import com.sina.lcs.quotation.optional.net.ConsumerError
import com.sina.lcs.quotation.optional.net.ConsumerResult
import com.sina.lcs.quotation.optional.net.IMOptStockImpl
import com.sina.lcs.quotation.util.MyStockHelper
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.sina.licaishi.turn2control.ActivityTurn2Control
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity
import com.sina.licaishi_discover.common.CommonRepoVm
import com.sina.licaishilibrary.model.TalkTopModel
import java.text.DecimalFormat
import java.util.ArrayList

/**
 * The view comes from BaseFlutterBoostFragment's onCreateView, which this class calls only after
 * every listener is registered.
 */
class FlutterDKStockListFragment : BaseFlutterBoostFragment() {

    /**
     * Each handle unregisters one listener from the FlutterBoost singleton when remove is called;
     * without them listeners would keep answering after the fragment is gone.
     */
    private val removers: MutableList<ListenerRemover> = mutableListOf()
    /**
     * Activity-scoped, so the same CommonRepoVm and its dkStockList survive this fragment's view
     * being rebuilt and are shared with other fragments of the activity.
     */
    private val commomRepoVm: CommonRepoVm by activityViewModels()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        for (remover in removers) {
            remover.remove()
        }
        // Emptied only after every old handle has been used, so no handle is lost before its
        // listener is removed.
        removers.clear()
        // Answers getToken with updateToken, whose data is the current
        // QuoteRequestHelper.httpToken read at the moment of the request.
        removers.add(FlutterBoost.instance().addEventListener("getToken", object : EventListener {
            override fun onEvent(p0: String?, p1: MutableMap<Any?, Any?>) {
                val map = hashMapOf<Any, Any>()
                QuoteRequestHelper.httpToken.let { token ->
                    map["data"] = token
                    map.toString()
                    FlutterBoost.instance().sendEventToFlutter("updateToken", map)
                }
            }

        }))

        removers.add(FlutterBoost.instance().addEventListener("getDKStockList", object : EventListener {
            override fun onEvent(p0: String?, p1: MutableMap<Any?, Any?>) {
                // Only starts the load; the list is not returned here but arrives later through
                // the dkStockList LiveData observed below.
                commomRepoVm.getDKStockList(QuoteRequestHelper.httpToken)
                // The observer is bound to the fragment's lifecycle and replaces any earlier one. It
                // delivers the list whenever dkStockList changes while the fragment is started.
                commomRepoVm.dkStockList.removeObservers(this@FlutterDKStockListFragment)
                commomRepoVm.dkStockList.observe(this@FlutterDKStockListFragment, {
                    it.toString()
                    val map = hashMapOf<Any, Any>()
                    // Serialized with Gson, so Flutter receives the list as a JSON string under
                    // data, not as a nested map.
                    map["data"] = Gson().toJson(it)
                    FlutterBoost.instance().sendEventToFlutter("updateDKStockList", map)
                })
            }

        }))

        // Loads the optional stock list for group "-1" and sends it as a JSON string in
        // updateMyStockListData; the error consumer is empty, so a failed load sends nothing.
        removers.add(FlutterBoost.instance().addEventListener("getMyStockListData", object : EventListener {
            override fun onEvent(p0: String?, p1: MutableMap<Any?, Any?>) {
                MyStockHelper.getOptionalStockList("-1")
                    .subscribe(object : ConsumerResult<List<MOptionalModel>> {
                        override fun accept(data: List<MOptionalModel>) {
                            val map = hashMapOf<Any, Any>()
                            map["data"] = Gson().toJson(data)
                            FlutterBoost.instance().sendEventToFlutter("updateMyStockListData", map)
                        }
                    }, object : ConsumerError<Throwable>() {
                        override fun onError(code: Int, result: String?) {
                        }
                    })
            }
        }))

        removers.add(FlutterBoost.instance().addEventListener("getMyStockListData", object : EventListener {
            override fun onEvent(p0: String?, p1: MutableMap<Any?, Any?>) {
                MyStockHelper.getOptionalStockList("-1")
                    .subscribe(object : ConsumerResult<List<MOptionalModel>> {
                        override fun accept(data: List<MOptionalModel>) {
                            val map = hashMapOf<Any, Any>()
                            map["data"] = Gson().toJson(data)
                            FlutterBoost.instance().sendEventToFlutter("updateMyStockListData", map)
                        }
                    }, object : ConsumerError<Throwable>() {
                        override fun onError(code: Int, result: String?) {
                        }
                    })
            }
        }))

        // Dispatches on args["type"] and sends nothing back; any other type value, including a
        // missing one, does nothing. Chat uses p_uid, stock uses symbol, and course, video and
        // live room use relation_id.
        removers.add(FlutterBoost.instance().addEventListener("lcs_dk_jumpRoute", object : EventListener {
            override fun onEvent(eventDk: String?, args: Map<Any?, Any?>) {
                "lcs_jumpRoute--args--->$args"
                when (args["type"] as String?) {
                    "planner_tab_chat" -> {//理财师-私聊
                        var p_uid = args["p_uid"] as String?
                        "--relation_id--$p_uid"
                        // Opens the planner's home page on its "chat" tab.
                        ActivityTurn2Control.turn2LcsPersonHomePage(activity, p_uid, "chat")
                    }
                    "fortune_course" -> {//理财师-课程
                        val relation_id = args["relation_id"] as String?
                        ActivityTurn2Control.turn2CourseFortuneDetail(activity, relation_id)

                    }
                    "planner_tab_video" -> {//理财师-视频
                        // relation_id is passed as the planner id and TAB_ZHIBO selects the tab to
                        // show.
                        val relation_id = args["relation_id"] as String?
                        ActivityTurn2Control.turn2LcsPersonHomePage(
                            activity,
                            relation_id,
                            LcsPersonalHomePageActivity.TAB_ZHIBO
                        )
                    }
                    "stock" -> {//股票
                        val symbol = args["symbol"] as String?
                        StockDetailNavHelper.startStockDetailActivity(context, symbol)
                    }
                    "video_live_room" -> {//直播间
                        // The live room is opened through the banner service router, which takes a
                        // fastjson JSONObject built from a TalkTopModel with only route.type and
                        // route.relation_id set.
                        val model = TalkTopModel()

                        model.route.type = "video_live_room"
                        model.route.relation_id = args["relation_id"] as String?
                        try {
                            // Navigation is skipped if the fragment has no activity or no banner
                            // service is registered; any exception from the router is caught and
                            // ignored.
                            val activity = activity ?: return
                            val bannerService = ServiceManager.getBannerService() ?: return
                            bannerService.invokeRouter(activity, JSON.toJSON(model) as JSONObject)
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }))



        // Takes exchId and code from args. When subscribeDyna returns null, an observer is added
        // to GlobalCommonStockCache and a result is pushed on each update. Otherwise the cached
        // info is read and a single result is sent at once.
        removers.add(FlutterBoost.instance().addEventListener("subscribe", object : EventListener {
            override fun onEvent(eventKey: String?, args: MutableMap<Any?, Any?>?) {
                var exchId = args?.get("exchId") as String
                var code = args?.get("code") as String
                "$exchId$code"
                if (QuotationApi.getInstance().subscribeDyna(exchId, code) == null) {
                    GlobalCommonStockCache.getInstance()
                        .addObservable(object :
                            GlobalCommonStockCache.CommonStockInfoObserver(exchId, code) {
                            override fun update(market: String, instrument: String, mStockInfo: MCommonStockInfo): Boolean {
                                // percentage change against the previous close
                                if (mStockInfo.preClosePrice.toDouble() == 0.0) return true
                                // Example: lastPrice 10.5 and preClosePrice 10.0 give (0.5 / 10.0)
                                // * 100 = 5.0, which the pattern formats as "5.00".
                                val rate = (mStockInfo.lastPrice - mStockInfo.preClosePrice) / mStockInfo.preClosePrice * 100
                                // The pattern keeps at least one integer digit and exactly two
                                // decimals, so a rate of -0.3456 becomes "-0.35".
                                val decimalFormat = DecimalFormat("######0.00")
                                val format = decimalFormat.format(rate)
                                val map = hashMapOf<Any, Any>()
                                map["data"] = format
                                map["market"] = market
                                map["code"] = instrument
                                // market and code echo the observer's market and instrument, so
                                // Flutter can tell which stock each result belongs to when several
                                // are subscribed.
                                FlutterBoost.instance().sendEventToFlutter("subscribeResult", map)
                                return true
                            }
                        })
                } else {
                    val mCommonStockInfo = GlobalCommonStockCache.getInstance().getInfo(exchId, code)
                    // Leaves without sending anything when the previous close is zero, which keeps
                    // the division below from running on a zero divisor.
                    if (mCommonStockInfo.preClosePrice.toDouble() == 0.0) return
                    val rate = (mCommonStockInfo.lastPrice - mCommonStockInfo.preClosePrice) / mCommonStockInfo.preClosePrice * 100
                    val decimalFormat = DecimalFormat("######0.00")
                    val format = decimalFormat.format(rate)
                    val map = hashMapOf<Any, Any>()
                    map["data"] = format
                    // Echoes the request's own exchId and code, matching the keys the observer
                    // branch sends.
                    map["market"] = exchId
                    map["code"] = code
                    FlutterBoost.instance().sendEventToFlutter("subscribeResult", map)
                }
            }

        }))

        removers.add(FlutterBoost.instance().addEventListener("addOption", object : EventListener {
            override fun onEvent(eventKey: String?, args: MutableMap<Any?, Any?>?) {
                val exchId = args?.get("exchId") as String
                val code = args?.get("code") as String
                "$exchId$code"
                // The stock is identified by exchId and code joined with no separator and is added
                // to group "-1".
                IMOptStockImpl.getOptionStockController().addStock("-1", "$exchId$code")
                    .subscribe(object : ConsumerResult<StockAddModel> {
                        override fun accept(stockAddModel: StockAddModel) {
                            // Shows a success dialog whose text says the stock was added to my
                            // watchlist, before Flutter is told.
                            OptionDialogUtil.showSuccessDialog("成功添加到我的自选")
                            val map = hashMapOf<Any, Any>()
                            // Success and failure both answer with updateAddOption. On success
                            // data is all_success, and on failure it is the error string s, so
                            // Flutter tells the outcomes apart only by the data value.
                            map["data"] = stockAddModel.all_success
                            map.toString()
                            FlutterBoost.instance().sendEventToFlutter("updateAddOption", map)
                        }
                    }, object : ConsumerError<Throwable>() {
                        override fun onError(i: Int, s: String) {
                            val map = hashMapOf<Any, Any>()
                            map["data"] = s
                            map.toString()
                            FlutterBoost.instance().sendEventToFlutter("updateAddOption", map)
                        }
                    })
            }
        }))
        // Listeners from an earlier view are removed before registering again, and all are
        // removed in onDestroy.
        return super.onCreateView(inflater, container, savedInstanceState)

    }

    /**
     * Unregisters every listener added by the last onCreateView, so no Flutter event reaches this
     * fragment or its view model after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        for (remover in removers) {
            if (remover == null) {
                continue
            }
            remover!!.remove()
        }
    }

    /**
     * Runs on every resume, so the translucent status bar and the dark-theme flag are applied
     * again each time this fragment returns to the front.
     */
    override fun onResume() {
        super.onResume()
        StatusBarUtil.setTranslucentStatus(activity)
        StatusBarUtil.setStatusBarDarkTheme(activity, true)
    }

}

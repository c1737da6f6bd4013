/*
 * Shows a list of live-stream highlight items (stocks, welfare links and short playbacks) in a
 * RecyclerView, using a portrait or landscape layout picked by the "orientation" argument that
 * newInstance stores. onCreateView reads that argument and inflates the layout. onViewCreated
 * binds the views, gets the activity-scoped LiveViewModel, installs a WelfareListAdapter with a
 * click listener, and observes welfareLv so that each emitted list goes through setData. addData
 * inserts one item at the top of the list. Each click callback reports a ClickEvent and then
 * navigates, calls the view model, or posts "onlyShowLiveWindow" on eventLv, so setData and
 * addData must not run before onViewCreated has set the adapter.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.sina.lcs.aquote.home.model.TDStock
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.licaishi.R
import com.sina.licaishi.ui.activity.LinkDetailActivity
import com.sina.licaishi.ui.activity.live.parentFragmentManager
import com.sina.licaishi.ui.activity.live.vm.EventData
import com.sina.licaishi.ui.activity.live.vm.LiveViewModel
import com.sina.licaishicircle.model.AlivcWelfarmDataInfoSymbolModel
import com.sina.licaishicircle.model.AlivcWelfarmDataModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.util.ToastUtil2
import java.text.SimpleDateFormat
import java.util.Date
import sina.com.cn.courseplugin.ui.baseCommon.RecycleviewItemDecoration
import org.jetbrains.annotations.NotNull
import org.jetbrains.annotations.Nullable

@NBSInstrumented
class WelfareFragment : Fragment() {
    /**
     * Assigned in onViewCreated from the activity's ViewModelProvider, so every fragment that asks
     * the same activity gets the same instance.
     */
    internal lateinit var liveViewModel: LiveViewModel
    /**
     * 0 selects the portrait layout and portrait event names. Any other value selects the
     * landscape layout and full-screen event names.
     */
    internal var orientation: Int = 0
    /**
     * This and the next two views are lateinit and set in setupView, so reading them before
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var welfareRv: RecyclerView
    private lateinit var noticeTv: TextView
    private lateinit var emptyRl: View

    /**
     * Pops the parent fragment manager's back stack. If parentFragmentManager() returns null,
     * nothing happens.
     */
    internal fun hide() {
        parentFragmentManager()?.popBackStack()
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and keeps only the hour and minute, so a value whose time part
     * is 09:30:15 yields "09:30". Unparseable or empty input prints the stack trace and returns an
     * empty string.
     */
    internal fun parseDate(time: String): String {
        var sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var date: Date? = null
        try {
            date = sdf.parse(time)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return if (date == null) "" else SimpleDateFormat("HH:mm").format(date)
    }

    /**
     * A null or empty list shows emptyRl and hides the list and notice, leaving the adapter's old
     * items in place but hidden. A non-empty list hides emptyRl and replaces the adapter contents.
     */
    private fun setData(data: List<AlivcWelfarmDataModel>?) {
        val adapter = welfareRv.adapter as WelfareListAdapter
        if (data?.isNotEmpty() == true) {
            emptyRl.visibility = View.GONE
            showContent(View.VISIBLE)
            adapter.updateList(data)
        } else {
            emptyRl.visibility = View.VISIBLE
            showContent(View.GONE)
        }

    }

    private fun setupView(root: View) {
        welfareRv = root.findViewById(R.id.welfareRv)
        noticeTv = root.findViewById(R.id.noticeTv)
        emptyRl = root.findViewById(R.id.emptyRl)
    }

    /**
     * Takes a View visibility constant and applies it to both the list and the notice text.
     */
    private fun showContent(show: Int) {
        welfareRv.visibility = show
        noticeTv.visibility = show
    }

    /**
     * The adapter cast runs before the null check, so this needs onViewCreated to have run even
     * when model is null. A null model changes nothing.
     */
    fun addData(@Nullable model: AlivcWelfarmDataModel?) {
        val adapter = welfareRv.adapter as WelfareListAdapter
        model ?: return
        emptyRl.visibility = View.GONE
        showContent(View.VISIBLE)
        // Inserting at position 0 puts the newest item first.
        adapter.addItem(0, model)
    }

    override fun onConfigurationChanged(@NotNull newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The layout depends on orientation, so the fragment removes itself on a configuration change
        parentFragmentManager()?.beginTransaction()
            ?.remove(this)
            ?.commitNowAllowingStateLoss()
    }

    @Nullable
    override fun onCreateView(@NotNull inflater: LayoutInflater, @Nullable container: ViewGroup?, @Nullable savedInstanceState: Bundle?): View? {
        // getInt returns 0 for a missing key, and a missing bundle also gives 0, so a fragment
        // created without arguments uses the portrait layout.
        orientation = arguments?.getInt("orientation") ?: 0
        return if (orientation == 0) {
            inflater.inflate(R.layout.fragment_welfare, container, false)
        } else {
            inflater.inflate(R.layout.fragment_landscape_welfare, container, false)
        }
    }

    override fun onViewCreated(@NotNull view: View, @Nullable savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView(view)
        // activity!! throws if the fragment is not attached. Scoping to the activity shares state
        // such as welfareLv and eventLv with the live page.
        liveViewModel = ViewModelProvider(activity!!).get(LiveViewModel::class.java)

        welfareRv.layoutManager = LinearLayoutManager(context)

        val decoration = RecycleviewItemDecoration(Color.TRANSPARENT)
        welfareRv.addItemDecoration(decoration)
        // The adapter gets the liveUserInfoLv value current at this moment. The handlers below
        // read adapter.mUserInfo for the user id and nickname and use "" when it is null.
        val adapter = WelfareListAdapter(liveViewModel.liveUserInfoLv.value)
        adapter.setListener(object : WelfareListAdapter.WelfareClickListener {
            override fun onBackPress() {
                // Posting "onlyShowLiveWindow" on eventLv is how several handlers hand control
                // back to the live window.
                liveViewModel.eventLv.value = EventData("onlyShowLiveWindow", null)
            }

            override fun onClickStock(@NotNull model: AlivcWelfarmDataModel) {
                val mUserInfo = adapter.mUserInfo
                val userId = mUserInfo?.userId ?: ""
                val nickName = mUserInfo?.nickName ?: ""
                // Event names follow one pattern in every handler: orientation 0 picks the list
                // name, and anything else picks the full-screen name.
                var zhengwenurl = if (orientation == 0) {
                    "视频直播_精选列表_股票"
                } else {
                    "视频直播页_全屏_精选内容_个股"
                }
                ClickEvent().apply {
                    setEventName(zhengwenurl)
                    setStockSymbol(model.info.symbol_info?.symbol)
                    setStockName(model.info.symbol_info?.name)
                    setUserId(userId)
                    setNickName(nickName)
                    // Type 1 gets one label, and every other type, including unknown ones, gets
                    // the other.
                    setFirstLabel(if (model.info.type == 1)"重点关注" else "注意风险")
                    report()
                }
                StockDetailNavHelper.startStockDetailActivity(context, model.info.symbol_info?.symbol)
                liveViewModel.eventLv.value = EventData("onlyShowLiveWindow", null)
            }

            override fun onEnterWelfare(@NotNull model: AlivcWelfarmDataModel) {
                // The first click on an item reports, marks it clicked and opens its route. Every
                // later click on the same model goes to the share flow instead.
                if (model.info.isClick) {
                    onShareClick()
                } else {
                    val mUserInfo = adapter.mUserInfo
                    val userId = mUserInfo?.userId ?: ""
                    val nickName = mUserInfo?.nickName ?: ""
                    val zhengwenurl = if (orientation == 0) {
                        "视频直播_精选列表_链接"
                    } else {
                        "视频直播页_全屏_精选内容_福利"
                    }
                    // The first event uses the adapter's user info and the item title. The second
                    // event, after the route is opened, uses the current liveUserInfoLv values and
                    // the live title.
                    ClickEvent().apply {
                        setEventName(zhengwenurl)
                        setUserId(userId)
                        setNickName(nickName)
                        setTitle(model.info.title)
                        report()
                    }
                    // The flag is set before the route is invoked, so the item counts as entered
                    // even if opening the route fails.
                    model.info.isClick = true
                    ModuleProtocolUtils.getCommonModuleProtocol(context)
                        .entranceclickInvoke(
                            context,
                            model.info.route, 0
                        )
                    val liveValue = liveViewModel.liveUserInfoLv.value
                    ClickEvent().apply {
                        setEventName("视频直播页_精选内容弹窗_福利")
                        setTitle(liveValue?.title ?: "")
                        setNickName(liveValue?.nickName ?: "")
                        setUserId(liveValue?.userId ?: "")
                        setFirstLabel("领取")
                        report()
                    }
                }
            }

            // Reports the same welfare event as the first-click path, through EventReporter.report
            // instead of report(), and does not navigate.
            override fun onLinkClick() {
                val liveValue = liveViewModel.liveUserInfoLv.value
                EventReporter.report(ClickEvent().apply {
                    setEventName("视频直播页_精选内容弹窗_福利")
                    setTitle(liveValue?.title ?: "")
                    setNickName(liveValue?.nickName ?: "")
                    setUserId(liveValue?.userId ?: "")
                    setFirstLabel("领取")
                })
            }

            override fun onPlayBackClick(@NotNull model: AlivcWelfarmDataModel, @NotNull firstLabel: String, @NotNull secondLabel: String) {
                val mUserInfo = adapter.mUserInfo
                val userId = mUserInfo?.userId ?: ""
                val nickName = mUserInfo?.nickName ?: ""
                val zhengwenurl = if (orientation == 0) {
                    "视频直播页_精选内容弹窗_短回看"
                } else {
                    "视频直播页_全屏_精选内容_短回看"
                }
                ClickEvent().apply {
                    setEventName(zhengwenurl)
                    setUserId(userId)
                    setNickName(nickName)
                    // With start 09:30 and end 10:15 the title is "09:30-10:15精彩集锦". An
                    // unparseable time becomes an empty string, giving for example "-10:15精彩集锦".
                    val start = parseDate(model.info.start_time ?: "")
                    val end = parseDate(model.info.end_time ?: "")
                    setTitle("$start-${end}精彩集锦")
                    setFirstLabel(firstLabel)
                    setSecondLabel(secondLabel)
                    report()
                }
                // A missing or empty video id only shows a toast. Otherwise the panel is popped off
                // the back stack before the view model is asked for the playback url.
                if (model.info?.video_id.isNullOrEmpty()) {
                    ToastUtil2.showToast("视频id出错，请稍后重试")
                } else {
                    hide()
                    // The non-null assertion holds because the empty check above has just passed.
                    liveViewModel.getVideoUrl(model.info?.video_id!!)
                }
            }

            override fun onPlaybackStock(@Nullable symbol: AlivcWelfarmDataInfoSymbolModel?) {
                // A null symbol or router returns at once without reporting anything.
                val router = symbol?.router ?: return
                // Link routers open LinkDetailActivity with relation_id as "base_url" and do not
                // report or post to eventLv. Every other router reports and opens a stock page.
                if ("link" == router.type) {
                    val intent = Intent(context, LinkDetailActivity::class.java)
                    intent.putExtra("base_url", router.relation_id)
                    activity?.startActivity(intent)
                } else {
                    val zhengwenurl = if (orientation == 0) {
                        "视频直播页_精选内容_短回看_股票"
                    } else {
                        "视频直播页_全屏_精选内容_短回看_股票"
                    }
                    val mUserInfo = adapter.mUserInfo
                    val userId = mUserInfo?.userId ?: ""
                    val nickName = mUserInfo?.nickName ?: ""
                    ClickEvent().apply {
                        setEventName(zhengwenurl)
                        setStockSymbol(symbol.symbol ?: "")
                        setStockName(symbol.name ?: "")
                        setUserId(userId)
                        setNickName(nickName)
                        EventReporter.report(this)
                    }
                    // TD markets open the TD stock detail page built from the router and symbol.
                    // All other markets open the ordinary stock page by symbol.
                    if (Stock.isTD(router.market)) {
                        var td = TDStock(router.instrument, symbol.symbol, symbol.name, router.market, symbol.symbol)
                        StockDetailNavHelper.startTDStockDetailActivity(context, td)
                    } else {
                        StockDetailNavHelper.startStockDetailActivity(context, symbol.symbol)
                    }
                    liveViewModel.eventLv.value = EventData("onlyShowLiveWindow", null)
                }
            }

            override fun onShareClick() {
                val liveValue = liveViewModel.liveUserInfoLv.value
                ClickEvent().apply {
                    setEventName("视频直播页_精选内容弹窗_福利")
                    setTitle(liveValue?.title ?: "")
                    setNickName(liveValue?.nickName ?: "")
                    setUserId(liveValue?.userId ?: "")
                    setFirstLabel("分享")
                    report()
                }
                // The share dialog is hosted by this fragment's child fragment manager and tagged
                // with the channel string.
                liveViewModel.share(childFragmentManager, "live_go_wx_frd")
                liveViewModel.eventLv.value = EventData("onlyShowLiveWindow", null)
            }

            override fun onStockAddClick(@NotNull model: AlivcWelfarmDataModel) {
                val mUserInfo = adapter.mUserInfo
                val userId = mUserInfo?.userId ?: ""
                val nickName = mUserInfo?.nickName ?: ""
                val zhengwenurl = if (orientation == 0) {
                    "视频直播_精选列表_加自选"
                } else {
                    "视频直播页_全屏_精选内容_个股_加自选"
                }
                ClickEvent().apply {
                    setEventName(zhengwenurl)
                    setUserId(userId)
                    setNickName(nickName)
                    setStockSymbol(model.info.symbol_info?.symbol)
                    setStockName(model.info.symbol_info?.name)
                    setFirstLabel(if (model.info.type == 1)"重点关注" else "注意风险")
                    report()
                }

                // TextUtils.isEmpty treats null and "" the same, so only a real symbol is added,
                // tagged with the "list" source.
                if (!TextUtils.isEmpty(model.info.symbol_info?.symbol) && model.info.symbol_info?.symbol!!.isNotEmpty()) {
                    liveViewModel.addLiveStock(model.info.symbol_info?.symbol!!, "list")
                }
            }

            override fun onStockAmong(@NotNull model: AlivcWelfarmDataModel) {
                val mUserInfo = adapter.mUserInfo
                val userId = mUserInfo?.userId ?: ""
                val nickName = mUserInfo?.nickName ?: ""
                val zhengwenurl = if (orientation == 0) {
                    "视频直播_精选列表_模拟买入"
                } else {
                    "视频直播页_全屏_精选内容_个股_模拟交易"
                }
                ClickEvent().apply {
                    setEventName(zhengwenurl)
                    setStockSymbol(model.info.symbol_info?.symbol)
                    setStockName(model.info.symbol_info?.name)
                    setUserId(userId)
                    setNickName(nickName)
                    setFirstLabel(if (model.info.type == 1)"重点关注" else "注意风险")
                    report()
                }
                val commonModuleProtocol = ModuleProtocolUtils.getCommonModuleProtocol(context)
                // The symbol may be null here. It is passed through to the simulated-trade entry
                // as it is.
                commonModuleProtocol.goSimulateAmong(model.info.symbol_info?.symbol, context)
                liveViewModel.eventLv.value = EventData("onlyShowLiveWindow", null)
            }
        })
        welfareRv.adapter = adapter
        // Observing with viewLifecycleOwner ties delivery to the current view. LiveData then sends
        // the latest list when the view starts, so a recreated view repopulates without a new
        // request.
        liveViewModel.welfareLv.observe(viewLifecycleOwner, Observer { setData(it) })
    }

    companion object {

        @NotNull
        fun newInstance(orientation: Int): Fragment {
            val fragment = WelfareFragment()
            val bundle = Bundle()
            bundle.putInt("orientation", orientation)
            fragment.arguments = bundle
            return fragment
        }
    }
}

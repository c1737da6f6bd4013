/*
 * Shows one planner's live list in a paged, pull-to-refresh list, muted inline video playback and
 * a one-time guide dialog asking the user to follow the planner. build packs the planner uid,
 * name, page model and a first-load flag into the arguments, onAttach reads them back, and
 * initData then wires the views and fetches the first page. Each fetch goes through loadData: a
 * refresh replaces the adapter contents, a load-more appends, and an empty or failed refresh swaps
 * the list for an empty state. The guide dialog is created once, shown by scrollListener after a
 * full list height of scrolling, and torn down by dismissGuide, which also detaches that listener.
 */
package com.sina.licaishi_discover.sections.ui.fragment

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.reporter.ClickEvent
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.sina.lcs.playerlibrary.assist.AssistPlayer
import com.sina.lcs.playerlibrary.assist.ReceiverGroupManager
import com.sina.lcs.playerlibrary.event.OnPlayerEventListener
import com.sina.lcs.playerlibrary.receiver.ReceiverGroup
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.api.DiscoverApis
import com.sina.licaishi_discover.common.DiscoverUtils
import com.sina.licaishi_discover.sections.ui.adatper.LcsPlannerLiveAdapter
import com.sina.licaishi_discover.sections.ui.dialog.LcsPersonalGuideDialog
import com.sina.licaishi_library.media.MusicPlayer
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishilibrary.model.LcsNewPageModel
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.ui.fragment.BaseFragment
import com.pelrezo.framework.FrameworkApp
import com.pelrezo.framework.network.volley.ApiEvent
import com.pelrezo.framework.network.volley.ResponseCallback
import kotlinx.android.synthetic.main.fragment_lcs_home.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LcsHomeLiveFragment : BaseFragment(), OnPlayerEventListener {
    private var onScrollListener: RecyclerView.OnScrollListener? = null
    private var pUid: String? = null
    private var pName: String? = null
    /**
     * Handed to the guide dialog when createGuideDialog builds it, so it must be assigned before
     * then to reach the dialog.
     */
    var attentinClick: (() -> Unit)? = null
    private var paint: Paint? = null
    private var adapter: LcsPlannerLiveAdapter? = null
    private var liveId: String? = null
    /**
     * Nullable; updateMsgCount treats null the same as true, so only an explicit false skips the
     * header item.
     */
    private var isFirstLoad:Boolean?=true
    private var lcsModel : LcsNewPageModel? = null

    override fun isUserDefault(): Boolean {
        return false
    }

    private var mReceiverGroup: ReceiverGroup? = null

    override fun getContentViewLayoutId(): Int = R.layout.fragment_lcs_home

    override fun initData() {
        initView()
        loadData(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keys match those written by build, so arguments built any other way leave these fields
        // null.
        pUid = arguments?.getString("p_uid")
        pName = arguments?.getString("p_name")
        isFirstLoad = arguments?.getBoolean("isFirstLoad")
        liveId = arguments?.get("live_id") as String?
        lcsModel = arguments?.getSerializable("model") as LcsNewPageModel?
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addOnPlayerEventListener in initView so the shared AssistPlayer stops calling
        // back into a destroyed fragment.
        AssistPlayer.get().removePlayerEventListener(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: ApiEvent?) {
        if(event == null){
            return
        }
        when (event.code) {
            // Code 9001 reloads from the first page; code 30020 tears down the guide dialog and
            // its scroll trigger.
            9001 -> loadData(true)
            30020->{
                dismissGuide()
            }
        }

    }

    /**
     * For this event code the shared player's volume is forced back to zero on both channels,
     * keeping playback muted.
     */
    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            -99004 -> AssistPlayer.get().relationAssist.setVolume(0f, 0f)
        }

    }

    override fun onPause() {
        super.onPause()
        adapter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        adapter?.onResume()
    }

    /**
     * Pauses video and audio before refetching; createGuideDialog does nothing here if a guide was
     * already created.
     */
    override fun reloadData() {
        AssistPlayer.get().pause()
        stopAudio()
        loadData(true)
        createGuideDialog()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            adapter?.onResume()
        } else {
            adapter?.onPause()
            // When the page is hidden, these two group values are switched off in the shared
            // receiver group.
            mReceiverGroup?.groupValue?.putBoolean("controller_top_enable", false);
            mReceiverGroup?.groupValue?.putBoolean("screen_switch_enable", false);
        }
    }

    private var hasShowGuideDialog = false
    private var lcsPersonalGuideDialog: LcsPersonalGuideDialog? = null
    private var guideDependsViewCallback: (() -> View)? = null

    /**
     * Running sum of vertical scroll deltas that scrollListener compares with the list height.
     */
    private var total: Int = 0

    private fun createGuideDialog() {
        // hasShowGuideDialog is never reset, so at most one guide is built per fragment instance,
        // even after dismissGuide clears it.
        if (hasShowGuideDialog) return
        // A dialog is built only when the planner is reported as not followed (is_attention == 0);
        // any other value or a missing model leaves it null.
        if (lcsModel?.planner?.planner_info?.is_attention == 0) {
            hasShowGuideDialog = true
            lcsPersonalGuideDialog = LcsPersonalGuideDialog(context!!, onCloseClicked = {
                ClickEvent().apply {
                    eventName("理财师主页_直播tab_关注老师引导")
                    uid(pUid)
                    name(pName)
                    content("关闭")
                    report()
                }
                dismissGuide()
            }, attentinClick)
            lcsPersonalGuideDialog!!.setData(lcsModel?.planner?.planner_info ?: return)
        }
    }

    private fun initView() {
        adapter = LcsPlannerLiveAdapter(recycler_view)
        recycler_view.adapter = adapter
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadData(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadData(true)
            }
        })

        // Only a listener set through addOnScrollListener before initView runs is attached; one
        // set later is stored but never added.
        onScrollListener?.let { recycler_view.addOnScrollListener(it) }

        createGuideDialog()
        recycler_view.addOnScrollListener(scrollListener)

        // The little receiver group is configured for network sources without the gesture cover,
        // then installed on the shared player and muted.
        mReceiverGroup = ReceiverGroupManager.get().getLittleReceiverGroup(context);
        AssistPlayer.get().addOnPlayerEventListener(this)
        mReceiverGroup!!.groupValue.putBoolean("network_resource", true);
        mReceiverGroup!!.removeReceiver("gesture_cover");
        AssistPlayer.get().setReceiverGroup(mReceiverGroup);
        AssistPlayer.get().relationAssist.setVolume(0f, 0f)

    }

    private fun loadData(refresh: Boolean) {
        // refresh is true for first page, pull-to-refresh and reloads, and false for load-more
        // paging.
        DiscoverApis.getHomeAttentionList(LcsHomeLiveFragment::class.java.simpleName, this, activity, refresh, pUid, object : ResponseCallback<ArrayList<ReCommendModel>>() {
                override fun onFailure(errorcode: Int, reason: String) {
                    // The fragment may be detached by the time the response arrives, and the
                    // synthetic views would then be unavailable.
                    if (context == null) {
                        return
                    }
                    refresh_layout.finishRefresh()
                    refresh_layout.finishLoadMore()
                    // A failed refresh shows the empty state, while a failed load-more keeps the
                    // current list and only ends the spinner.
                    showEmpty(refresh)
                }

                override fun onSuccess(models: ArrayList<ReCommendModel>?) {
                    if (context == null) {
                        return
                    }
                    refresh_layout.finishRefresh()
                    refresh_layout.finishLoadMore()
                    // Only a refresh with no items shows the empty state; an empty load-more page
                    // leaves the list visible.
                    showEmpty(refresh && (models == null || models.isEmpty()))
                    models?.let {
                        if (refresh) {
                            // Runs before refreshData so the header item inserted by
                            // updateMsgCount is part of the list the adapter receives.
                            updateMsgCount(models)
                            adapter?.refreshData(models)
                        } else {
                            adapter?.loadMore(it)
                        }
                    }
                }
            })
    }

    private fun showEmpty(show: Boolean) {
        // While the fragment is not visible nothing is changed, so the previous list or empty
        // state stays on screen.
        if (activity == null || context == null||!isVisible) {
            return
        }
        if (!show) {
            refresh_layout.visibility = View.VISIBLE
            ll_empty.visibility = View.GONE
        } else {
            refresh_layout.visibility = View.GONE
            ll_empty.visibility = View.VISIBLE
            // Three empty states: no planner uid and logged out shows a login button, no planner
            // uid and logged in shows a button that opens the planner list, and a set uid shows a
            // message with the button hidden.
            if (TextUtils.isEmpty(pUid)) {
                if (!DiscoverUtils.isLogin(activity)) {
                    empty_image.setImageResource(R.drawable.icon_login)
                    text_log.setText(R.string.lcs_attention_login_toast)
                    findViewById<View>(R.id.text_log1).visibility = View.GONE
                    btn_go_search.text = "去登录吧"
                    btn_go_search.setOnClickListener(object : OnSingleClickListener() {
                        override fun onSingleClick(v: View) {
                            DiscoverUtils.toLogin(activity)
                        }
                    })
                } else {
                    text_log.setText(R.string.lcs_attention_empty_toast)
                    empty_image.setImageResource(R.drawable.common_empyt_lion)
                    findViewById<View>(R.id.text_log1).visibility = View.VISIBLE
                    btn_go_search.text = "前往关注理财师"
                    btn_go_search.setOnClickListener(object : OnSingleClickListener() {
                        override fun onSingleClick(v: View) {
                            // Builds a TalkTopModel whose route type is planners and passes it to
                            // the common module protocol's entrance click handler.
                            val model = TalkTopModel()
                            model.android = "deautif"
                            model.title = "理财师"
                            model.route.type = "planners"
                            val mBaseApp = ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance())
                            val commonModuleProtocol = mBaseApp!!.commonModuleProtocol
                            commonModuleProtocol.entranceclicklistener(activity, btn_go_search, model, 0)
                        }
                    })
                }
            } else {
                text_log.setText("暂无直播")
                empty_image.setImageResource(R.drawable.common_empyt_lion)
                findViewById<View>(R.id.text_log1).visibility = View.GONE
                btn_go_search.visibility = View.GONE
            }
        }
    }


    private fun stopAudio() {
        MusicPlayer.getInstance().pause()
    }

    /**
     * Stores the listener for initView to attach, so it must be called before the views are set
     * up.
     */
    fun addOnScrollListener(listener: RecyclerView.OnScrollListener) {
        onScrollListener = listener
    }

    fun updateMsgCount(list:ArrayList<ReCommendModel>){
        // Adds the planner's update text as a "msg" item at index 0 of the first refreshed page;
        // isFirstLoad becomes false only after an insert, so later refreshes add nothing.
        if (isFirstLoad != false) {
            // Requires lcsModel to have been supplied through the arguments.
            if (lcsModel!!.planner.update_text?.isNotEmpty() == true) {
                val model = ReCommendModel()
                model.title = lcsModel!!.planner.update_text
                model.type = "msg"
                list.add(0, model)
                isFirstLoad = false
            }
        }
    }

    companion object {
        fun build(p_uid: String, p_name: String, model: LcsNewPageModel, isFirstLoad: Boolean): LcsHomeLiveFragment {
            val fragment = LcsHomeLiveFragment()
            val bundle = Bundle()
            // The first live tab entry gives live_id; with no live entries the id becomes "0".
            val ll = model.planner?.tab?.live?.getOrNull(0)
            val liveIdArg = ll?.id ?: "0"
            bundle.putString("live_id", liveIdArg)
            bundle.putString("p_uid", p_uid)
            bundle.putString("p_name", p_name)
            bundle.putSerializable("model", model)
            bundle.putBoolean("isFirstLoad",isFirstLoad)
            fragment.arguments = bundle
            return fragment
        }
    }

    fun reloadData(type:String){
        // Pauses the shared player and then reloads from the first page.
        AssistPlayer.get().pause()
        if(type!="2"){
            loadData(true)
        }else{
            loadData(true)
        }
    }

    /**
     * Supplies the anchor view the guide dialog is shown against; with no callback set, scrolling
     * never shows the guide.
     */
    fun setGuideDependsView(callback: () -> View) {
        this.guideDependsViewCallback = callback
    }

    // Shows the follow guide once the list has scrolled past one list height, and releases it when scrolled back
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            total += dy
            // Example: with a list 1200 px tall, a total of 1300 shows the dialog if it is hidden,
            // and scrolling back to 1100 while it shows calls allowDismiss and clears canDismiss.
            if (total > recycler_view.height && lcsPersonalGuideDialog?.isShowing == false) {
                lcsPersonalGuideDialog?.let { dialog ->
                    dialog.show(guideDependsViewCallback?.invoke() ?: return)
                }
            } else if (total < recycler_view.height && lcsPersonalGuideDialog?.isShowing == true) {
                lcsPersonalGuideDialog?.allowDismiss()
                lcsPersonalGuideDialog?.canDismiss = false
            }
        }
    }

    fun dismissGuide() {
        lcsPersonalGuideDialog?.allowDismiss()
        lcsPersonalGuideDialog = null
        // Looks the list up through contentView, so if the view is gone the listener stays
        // registered while the dialog reference is already null.
        contentView?.findViewById<RecyclerView>(R.id.recycler_view)?.removeOnScrollListener(scrollListener)
    }
}

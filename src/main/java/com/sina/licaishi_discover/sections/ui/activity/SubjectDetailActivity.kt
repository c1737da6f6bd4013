/*
 * Shows one subject's detail page: a header with title, description, cover image and optional
 * promo video, a horizontal list of related shares, and a content list split into sections that a
 * tab bar can jump between. The subject passed in the intent drives everything: its id fetches the
 * header, and the header's content types become the tabs and the keys used to split the content
 * response into sections. The tab listener and the scroll listener keep the selected tab and the
 * visible section in step. An inline video player switches between the list row and a full-screen
 * container as the requested orientation changes. Visit and leave events are reported around the
 * page's lifecycle.
 */
package com.sina.licaishi_discover.sections.ui.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.android.uilib.util.NoMoreUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.reporter.EventReporter
import com.reporter.PageLeaveEvent
import com.reporter.PageVisitEvent
import com.reporter.ReportEvent
import com.sina.lcs.aquote.utils.DimensionUtil
import com.sina.lcs.playerlibrary.assist.AssistPlayer
import com.sina.lcs.playerlibrary.assist.ReceiverGroupManager
import com.sina.lcs.playerlibrary.cover.GestureCover
import com.sina.lcs.playerlibrary.event.OnPlayerEventListener
import com.sina.lcs.playerlibrary.receiver.OnReceiverEventListener
import com.sina.lcs.playerlibrary.receiver.ReceiverGroup
import com.sina.lib.sdkproxy.share.ShareProxy
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.sina.licaishi.lcs_share.utils.ToastUtil
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.api.DiscoverApis
import com.sina.licaishi_discover.model.SubjectHeaderModel
import com.sina.licaishi_discover.sections.ui.adatper.SubjectContentAdapter
import com.sina.licaishi_discover.sections.ui.adatper.SubjectSharesAdapter
import com.sina.licaishi_discover.sections.view.GlideRoundTransform
import com.sina.licaishi_library.adapter.LcsReCommendIntermediary
import com.sina.licaishi_library.adapter.ListPlayLogic
import com.sina.licaishi_library.event.LcsPraiseEvent
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishi_library.stock.util.SinaUtils
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.network.volley.ResponseCallback
import kotlinx.android.synthetic.main.activity_subject_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sina.com.cn.courseplugin.api.CourseRequests
import sina.com.cn.courseplugin.model.VideoModel
import sina.com.cn.courseplugin.ui.activity.FramePlayerActivity

/**
 * The route path lets the page be opened by router path; it expects a "subject" extra holding a
 * ReCommendModel.SpecialListBean.
 */
@Route(path = "/news/subject/detail")
@NBSInstrumented
class SubjectDetailActivity : BaseDisActivity(), OnPlayerEventListener, OnReceiverEventListener {

    /**
     * Holds the p_time of the first item in the most recently parsed non-empty section; it stays
     * null until content with data arrives, which keeps onResume from reporting a visit before the
     * subject title and data time are known.
     */
    private var firstDataTime: String? = null
    /**
     * Created in initRecyclerContent, so nothing may touch it before initView runs.
     */
    private lateinit var contentAdapter: SubjectContentAdapter
    /**
     * Last header response, including null; onClick reads it for playing and sharing.
     */
    var headerModel: SubjectHeaderModel? = null
    val sharesAdapter = SubjectSharesAdapter()
    /**
     * Fetched again on every onResume; onConfigurationChanged, attachFullScreen and attachList
     * rely on that having happened first.
     */
    private lateinit var receiverGroup: ReceiverGroup
    /**
     * Set when player event -99016 arrives in landscape and cleared by -99004; attachList uses it
     * once to set "complete_show" on the way back to portrait.
     */
    private var isCompleteShow: Boolean = false
    /**
     * Comes from the intent in initData, and the header response later overwrites its title; every
     * request uses its id.
     */
    private lateinit var specialListBean: ReCommendModel.SpecialListBean
    private lateinit var lcsReCommendIntermediary: LcsReCommendIntermediary
    /**
     * Section title to items, in tab order; getTabPos depends on this insertion order to find
     * where a section starts.
     */
    private val map = LinkedHashMap<String, ArrayList<ReCommendModel>>()
    /**
     * Content type key (type_value) to tab title (type_name), in the header's order; the key
     * selects a JSON object in the content response, and the value names the section in map.
     */
    private val headerMap = LinkedHashMap<String, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this::class.java.name)
        super.onCreate(savedInstanceState)
        // Content must be set before initView, because the synthetic view references and
        // findViewById need the inflated layout.
        StatusBarUtil.setContentAndStatusBarWithSystemActionBar(this, R.layout.activity_subject_detail, R.drawable.bg_white, true)
        EventBus.getDefault().register(this)
        // initView must come before initData: initData starts the header request, and its
        // callbacks use the views and the adapter that initView sets up.
        initView()
        initData()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LcsPraiseEvent?) {
        // Only type 1 events update the list; the event's position and is_praise go straight to
        // the adapter.
        if (event != null && event.type == 1) {
            contentAdapter.changeItemData(event.position, event.is_praise)
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback does not continue in the background; the shared player is torn down on every
        // pause.
        AssistPlayer.get().destroy()
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            -99016 -> {
                // Stops the player; in landscape the flag lets attachList ask the receiver group
                // to show its completion state after returning to portrait.
                AssistPlayer.get().stop()
                if (isLandScape()) {
                    isCompleteShow = true
                }
            }
            -99006 -> {
                ModuleProtocolUtils.getCommonModuleProtocol(this).closeLcsWindowManger()
            }
            -99004 -> {
                isCompleteShow = false
            }
        }
    }


    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            -104 -> toggleScreen()
            -100 -> onBackPressed()
        }
    }

    override fun onBackPressed() {
        // In landscape, Back returns to portrait and does not leave the page.
        if (isLandScape()) {
            toggleScreen()
            return
        }
        super.onBackPressed()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this::class.java.name)
        super.onResume()
        // The receiver group is taken from the shared manager on every resume and given to the
        // shared player, because another screen may have replaced it on the singleton player.
        receiverGroup = ReceiverGroupManager.get().getLiteReceiverGroup(this)
        receiverGroup!!.getGroupValue().putBoolean("network_resource", true)
        // Removing before adding stops this activity from being registered twice after repeated
        // resumes.
        AssistPlayer.get().removeReceiverEventListener(this)
        receiverGroup!!.getGroupValue().putBoolean("controller_top_enable", false)
        AssistPlayer.get().setReceiverGroup(receiverGroup)
        AssistPlayer.get().addOnReceiverEventListener(this)
        AssistPlayer.get().addOnPlayerEventListener(this)

        // The first visit is reported by doReport once content arrives; later resumes report here
        // with the latest data time.
        if (firstDataTime != null) {
            val event = PageVisitEvent()
            event.setEventName("主题详情页访问")
            event.setObjectTitle(specialListBean.title)
            event.setObjectId(specialListBean.id)
            event.setDataTime(firstDataTime)
            event.setPageType("5")
            EventReporter.reportPageEvent(event)
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this::class.java.name)
        super.onStop()
        val event = PageLeaveEvent()
        event.setEventName("主题详情页离开")
        event.setObjectTitle(specialListBean.title)
        event.setObjectId(specialListBean.id)
        event.setPageType("5")
        event.setStayInterval(mStayInterval)
        EventReporter.reportPageEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    private fun toggleScreen() {
        // Flips based on the requested orientation, not the current configuration, so a landscape
        // request from elsewhere is undone the same way.
        requestedOrientation = if (isLandScape()) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    private fun doReport() {
        // Reports only when both the data time and the subject title are non-empty; the title
        // comes from the header response, which arrives before content is requested.
        if (!TextUtils.isEmpty(firstDataTime) && !TextUtils.isEmpty(specialListBean.title)) {
            val event = PageVisitEvent()
            event.setEventName("主题详情页访问")
            event.setObjectTitle(specialListBean.title)
            event.setObjectId(specialListBean.id)
            event.setDataTime(firstDataTime)
            event.setPageType("5")
            EventReporter.reportPageEvent(event)
        }
    }

    private fun isLandScape(): Boolean {
        // True only when this activity itself requested landscape; a device rotated under sensor
        // orientation still counts as portrait here.
        return requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    private fun initView() {
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        recycler_view_shares.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recycler_view_shares.adapter = sharesAdapter
        // Both the error-state retry and pull-to-refresh reload the header first, and the header
        // then reloads the content.
        progress_layout.setOnRefreshListener { getSubjectHeader(true) }
        initRecyclerContent()
        refresh_layout.setOnRefreshListener {
            getSubjectHeader(true)
        }
    }




    private fun initData() {
        val serializable = intent.getSerializableExtra("subject")
        // The cast throws if the extra is missing or of another type; specialListBean must be set
        // before getSubjectHeader, which reads its id.
        specialListBean = serializable as ReCommendModel.SpecialListBean
        getSubjectHeader(true)
        // Fire-and-forget call; both of its callbacks are empty.
        addSubjectNum()
    }

    /**
     * Converts a tab index into the adapter position where that section starts. It adds the sizes
     * of all earlier sections, plus one extra row for every earlier section except the first.
     * Example: section sizes [3, 5, 2] and tabPos 2 give 3, then 1 + 5, for a total of 9.
     */
    private fun getTabPos(tabPos: Int): Int {
        var pos = 0
        map.entries.forEachIndexed { index, entry ->
            if (index < tabPos) {
                if (index !== 0) pos++
                pos += entry.value.size
            }
        }
        return pos
    }

    private fun initRecyclerContent() {
        lcsReCommendIntermediary = LcsReCommendIntermediary(this, ArrayList())
        // The value 8 is passed straight to the intermediary as its source marker.
        lcsReCommendIntermediary.setFrom(8)
        contentAdapter = SubjectContentAdapter(this, lcsReCommendIntermediary)
        // The intermediary gets both the adapter and the RecyclerView so its list-play logic can
        // find the rows that play video.
        lcsReCommendIntermediary.setAdapter(contentAdapter, recycler_view_content)
        val layoutManager = LinearLayoutManager(this)
        recycler_view_content.layoutManager = layoutManager
        recycler_view_content.adapter = contentAdapter
        recycler_view_content.addOnScrollListener(onScrollListener)
        tab_layout.addOnTabSelectedListener(tabSelectedListener)
    }

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Acts only once scrolling has settled, so autoplay is not triggered on every frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val layoutManager = recycler_view_content.layoutManager as LinearLayoutManager
                val firstPosition = layoutManager.findFirstVisibleItemPosition()
                val lastPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                // On Wi-Fi, if the first fully visible row is not the one already playing,
                // clicking its album_layout starts playback there; the child index is relative to
                // the first visible row.
                if (lastPosition !== ListPlayLogic.mPlayPosition && "net_wifi" == SinaUtils.getNetWorkType(this@SubjectDetailActivity)) {
                    try {
                        // If the row has no album_layout, or the position is -1, the exception is
                        // swallowed and nothing plays.
                        recycler_view_content.getChildAt(lastPosition - firstPosition).findViewById<RelativeLayout>(R.id.album_layout).performClick()
                    } catch (e: Exception) {

                    }

                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = recycler_view_content.layoutManager as LinearLayoutManager
            val position = layoutManager.findFirstVisibleItemPosition()
            val model = contentAdapter.getModel(position)
            // When a section title is at the top, the tab is set to that section. When the title
            // is one row below the top, the previous tab is chosen, because the top row still
            // belongs to the earlier section.
            if (isTitle(model)) {
                // indexOfFirst returns -1 when no tab title matches the row's title.
                tab_layout.setScrollPosition(headerMap.entries.indexOfFirst { entry -> TextUtils.equals(entry.value, model?.title) }, 0F, true)
            } else {
                contentAdapter.getModel(position + 1).let {
                    if (isTitle(it)) {
                        tab_layout.setScrollPosition(headerMap.entries.indexOfFirst { entry -> TextUtils.equals(entry.value, it?.title) } - 1, 0F, true)
                    }
                }
            }
        }
    }

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {}

        override fun onTabUnselected(tab: TabLayout.Tab?) {}

        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Ignores selections made before any content has loaded, because there is no position
            // to jump to yet.
            if (map.size == 0) return
            // The scroll listener is detached during the jump so onScrolled does not move the tab
            // indicator while the list is being positioned. It is attached again afterwards.
            recycler_view_content.removeOnScrollListener(onScrollListener)
            // The header is collapsed without animation, so the target section can sit at the very
            // top of the visible list.
            app_bar_layout.setExpanded(false, false)
            val event = ReportEvent()
            event.setEventName("主题_主题详情页_切换目录")
            event.setObjectId(tab?.position.toString())
            event.setObjectTitle(tab?.text.toString())
            event.setPageType("5")
            EventReporter.reportClickEvent(event)
            (recycler_view_content.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(getTabPos(tab?.position ?: 0), 0)
            recycler_view_content.addOnScrollListener(onScrollListener)
        }
    }

    private fun getSubjectHeader(refresh: Boolean) {
        // Detached while the tabs are rebuilt, so the removeAllTabs and addTab selection callbacks
        // do not scroll or report; it is added back only after a header with content arrives.
        tab_layout.removeOnTabSelectedListener(tabSelectedListener)
        DiscoverApis.getSubjectHeader(this::class.java.simpleName, this@SubjectDetailActivity, this, specialListBean.id, object : ResponseCallback<SubjectHeaderModel>() {
            override fun onFailure(code: Int, msg: String?) {
                progress_layout.showError()
                refresh_layout.finishRefresh()
            }

            override fun onSuccess(model: SubjectHeaderModel?) {
                headerModel = model
                if (model?.header != null) {
                    progress_layout.showContent()
                    tv_title.text = model.header.title
                    tv_content.text = model.header.desc
                    // The subject title is replaced with the server's, so later visit, leave and
                    // share events use it.
                    specialListBean.title=model.header.title
                    loadRoundedImg(iv_rounded, model.header.pic_url)
                    // The play button appears only when the header has a video id.
                    iv_play.visibility = if (TextUtils.isEmpty(model.header.video_id)) View.GONE else View.VISIBLE
                    // A null stock_pool leaves the shares list as it is; tabs and content still load.
                    model.stock_pool?.let { sharesAdapter.refresh(it) }
                    headerMap.clear()
                    tab_layout.removeAllTabs()
                    // When there are no content types, the tabs are hidden and headerMap stays
                    // empty, so getSubjectContent falls back to the "type_0" section.
                    if (model.content_type == null || model.content_type.size == 0) {
                        tab_layout.visibility = View.GONE
                    } else {
                        tab_layout.visibility = View.VISIBLE
                        model.content_type.forEach {
                            headerMap[it.type_value] = it.type_name
                            tab_layout.addTab(tab_layout.newTab().setText(it.type_name))
                        }

                        // Shrink each tab to its text width, with a fixed margin on both sides
                        tab_layout.post {
                            try {

                                // The TabLayout's first child is taken as the strip that holds the
                                // tab views.
                                val linearLayout = tab_layout.getChildAt(0) as LinearLayout
                                val itemPadding = DimensionUtil.dp2px(this@SubjectDetailActivity, 10f)
                                for (i in 0 until linearLayout.childCount) {
                                    val tabView = linearLayout.getChildAt(i)
                                    // The tab's TextView is read through reflection from a
                                    // declared field named "textView"; if that field is absent,
                                    // the exception is caught and the tabs keep their default
                                    // sizes.
                                    val feild = tabView.javaClass.getDeclaredField("textView")
                                    feild.isAccessible = true
                                    val textView = feild.get(tabView) as TextView
                                    tabView.setPadding(0, 0, 0, 0)
                                    var width = textView.width
                                    if (width == 0) {
                                        // A view not yet laid out has width 0, so it is measured
                                        // with unspecified specs to get its natural text width.
                                        textView.measure(0, 0)
                                        width = textView.measuredWidth
                                    }
                                    val params = tabView.layoutParams as LinearLayout.LayoutParams
                                    params.width = width
                                    params.leftMargin = itemPadding
                                    params.rightMargin = itemPadding
                                    tabView.layoutParams = params
                                    tabView.invalidate()

                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    tab_layout.addOnTabSelectedListener(tabSelectedListener)
                    // Content is requested only after headerMap is filled, because headerMap's
                    // keys decide which parts of the response are read.
                    getSubjectContent(refresh,null)
                } else {
                    progress_layout.showEmpty()
                    refresh_layout.finishRefresh()
                }
            }

        })
    }


    fun onClick(view: View) {
        when (view.id) {
            R.id.iv_play -> {
                // Does nothing until a header has loaded.
                if (headerModel?.header == null) return
                ReportEvent().apply {
                    setEventName("主题_主题详情页_播放宣传视频")
                    setPageType("5")
                    setObjectTitle(headerModel?.header?.title)
                    setObjectId(headerModel?.header?.video_id)
                    EventReporter.reportClickEvent(this)
                }
                headerModel?.header?.video_id?.let {
                    startPlayerActivity(it, headerModel?.header?.title ?: "")
                }
            }
            R.id.iv_share -> {
                // The share click is reported before the header checks, so it is reported even
                // when nothing is shared.
                ReportEvent().apply {
                    setEventName("主题_主题详情页_分享")
                    setPageType("5")
                    setExtra("")
                    EventReporter.reportClickEvent(this)
                }
                // Without a header, or without its header part, no share dialog opens.
                headerModel ?: return
                headerModel!!.header ?: return
                val shareDialogFragment = ShareProxy.Builder()
                        .setTitle(headerModel!!.header.title)
                        .setDescription(headerModel!!.header.desc)
                        .setUrl("http://share.example/lcs/wap/pointOfView.html#/app?topic_id=${specialListBean.id}")
                        .create()
                shareDialogFragment.show(supportFragmentManager)
            }
            else -> {
            }
        }
    }

    private fun loadRoundedImg(iv: ImageView, url: String) {
        // Loads the image with GlideRoundTransform applied as the bitmap transform, given 6 as its
        // corner argument.
        val options = RequestOptions.bitmapTransform(GlideRoundTransform(this, 6))
        Glide.with(this@SubjectDetailActivity).load(url).apply(options).into(iv)
    }

    private fun startPlayerActivity(vid: String, title: String) {
        // The video id is first resolved to a playable URL; the player screen opens only on
        // success, and on failure the server's reason is shown in a toast.
        CourseRequests.loadVideoUrl(this, vid, "", object : ResponseCallback<VideoModel>() {
            override fun onFailure(code: Int, reason: String?) {
                ToastUtil.showMessage(this@SubjectDetailActivity, reason)
            }

            override fun onSuccess(videoModel: VideoModel) {
                val intent = Intent(this@SubjectDetailActivity, FramePlayerActivity::class.java)
                intent.putExtra("videoTitle", title)
                intent.putExtra("videoUrl", videoModel.url)
                startActivity(intent)
            }
        })
    }

    /**
     * With refresh true, the whole section map is rebuilt. Otherwise the data under key ttpe is
     * appended to that section and passed to the adapter's loadMore with the section's title.
     */
    private fun getSubjectContent(refresh: Boolean, ttpe: String?) {
        DiscoverApis.getSubjectContents(this::class.java.simpleName, this, this@SubjectDetailActivity, specialListBean.id,ttpe,"", object : ResponseCallback<JSONObject>() {
            override fun onFailure(code: Int, reason: String?) {
                // On failure only the refresh spinner stops; the list keeps its current content.
                refresh_layout.finishRefresh()
            }

            override fun onSuccess(jsonObject: JSONObject?) {
                refresh_layout.finishRefresh()
                try {
                    if (refresh) {
                        map.clear()
                        // Each content type key selects a JSON object whose "data" array becomes
                        // the section stored under the tab title. Because each non-empty section
                        // overwrites firstDataTime, the last non-empty section in tab order wins.
                        headerMap.entries.forEach {
                            val dataArray = jsonObject?.getJSONObject(it.key)?.getJSONArray("data")
                            // doReport fires only the first time a data time is found, so the
                            // initial visit is reported once.
                            if (firstDataTime == null) {
                                if (dataArray?.size ?: 0 > 0) {
                                    firstDataTime = dataArray?.getJSONObject(0)?.getString("p_time")
                                    doReport()
                                }
                            } else {
                                if (dataArray?.size ?: 0 > 0) {
                                    firstDataTime = dataArray?.getJSONObject(0)?.getString("p_time")
                                }
                            }

                            val json = dataArray?.toString()
                            map[it.value] = ArrayList(JSON.parseArray(json, ReCommendModel::class.java))
                        }
                        // With no tabs, the single "type_0" section is stored under an empty
                        // title.
                        if (map.size == 0) {
                            val dataArray = jsonObject?.getJSONObject("type_0")?.getJSONArray("data")
                            if (firstDataTime == null) {
                                if (dataArray?.size ?: 0 > 0) {
                                    firstDataTime = dataArray?.getJSONObject(0)?.getString("p_time")
                                    doReport()
                                }
                            } else {
                                if (dataArray?.size ?: 0 > 0) {
                                    firstDataTime = dataArray?.getJSONObject(0)?.getString("p_time")
                                }
                            }
                            val json = dataArray?.toJSONString()
                            map[""] = ArrayList(JSON.parseArray(json, ReCommendModel::class.java))
                        }
                        contentAdapter.refresh(map)
                        // The no-more footer is added once; later refreshes reuse it.
                        if (contentAdapter.footerView == null) {
                            contentAdapter.addFooter(NoMoreUtil(this@SubjectDetailActivity).view)
                        }
                    } else {
                        var json = jsonObject?.getJSONObject(ttpe)?.getJSONArray("data")?.toJSONString()
                        val dataArray = ArrayList<ReCommendModel>(JSON.parseArray(json, ReCommendModel::class.java))
                        map[ttpe]?.addAll(dataArray)
                        contentAdapter.loadMore(headerMap[ttpe], dataArray)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    private fun addSubjectNum() {
        DiscoverApis.addSubjectNum(this.javaClass.simpleName, this, this, specialListBean.id, object : ResponseCallback<String>() {
            override fun onSuccess(t: String?) {
            }

            override fun onFailure(code: Int, reason: String?) {
            }

        })
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The resource configuration is checked here, while the receiver group flag and the attach
        // choice below use newConfig; both are expected to agree once super has run.
        val currentOrientation = resources.configuration.orientation
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            val attrs = window.attributes
            // In landscape the window goes full-screen without layout limits and the full-screen
            // container is shown; portrait reverses each step.
            attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            window.attributes = attrs
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            StatusBarUtil.hideStatusBar()
            if (fl_container != null) {
                fl_container.visibility = View.VISIBLE
                fl_container.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            }
        } else {
            val attrs = window.attributes
            attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
            window.attributes = attrs
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            StatusBarUtil.showStatusBar()
            if (fl_container != null) {
                fl_container.visibility = View.GONE
                fl_container.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }
        }
        // Tells the player's receivers which orientation is in effect; receiverGroup must already
        // be set by onResume.
        receiverGroup.getGroupValue().putBoolean("isLandscape", newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE //横向
            -> attachFullScreen()
            Configuration.ORIENTATION_PORTRAIT //竖向
            -> attachList()
        }
    }

    private fun attachFullScreen() {
        // The gesture cover is added only for full screen and removed again in attachList.
        receiverGroup.addReceiver("gesture_cover", GestureCover(this))
        receiverGroup.getGroupValue().putBoolean("controller_top_enable", true)
        val containerView = fl_container
        // Clears the container before the shared player attaches its view to it.
        containerView?.removeAllViews()
        AssistPlayer.get().play(containerView, null)
    }

    private fun attachList() {
        // Without list play logic there is no list row to return the player to, so the landscape
        // receivers stay in place.
        if (lcsReCommendIntermediary.getListPlayLogic() == null)
            return
        receiverGroup.removeReceiver("gesture_cover")
        if (isCompleteShow) {
            receiverGroup!!.getGroupValue().putBoolean("complete_show", true)
            isCompleteShow = false
        }
        receiverGroup.getGroupValue().putBoolean("controller_top_enable", false)
        // Hands the shared player back to the list row that was playing.
        lcsReCommendIntermediary.getListPlayLogic().attachPlay()
    }


    private fun isTitle(item: ReCommendModel?): Boolean {
        // A row is a section header when its type is "subject_content_title"; a null item never
        // matches.
        return TextUtils.equals(item?.type, "subject_content_title")
    }
}

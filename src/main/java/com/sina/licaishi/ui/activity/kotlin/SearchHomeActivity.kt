/*
 * Runs the search screen, switching between a recommendation panel (banner, hot searches, stored
 * history) while the query is empty and a four-tab pager of result fragments once text is typed.
 * Typing flows through onQueryTextChange into qeuryDelay, which schedules a QueryTask on a Timer
 * thread; the task hops back to the UI thread to push mKeyWords into the current fragment and show
 * the results panel. mKeyWords, mCurrentTab, mSearchHistory and mIsReOpenPage are shared by these
 * paths. onCreate must run readIntent before initView so the requested tab is applied when the
 * pager is built, and initView before initData so the hot adapter exists before network callbacks
 * use it.
 */
package com.sina.licaishi.ui.activity.kotlin

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.view.inputmethod.InputMethodManager
import android.app.SearchManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SearchView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.android.uilib.view.WidgetDrawableSpan
import com.flyco.tablayout.SlidingTabLayout
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.licaishi.R
import com.sina.licaishi.api.SearchApi
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.sina.licaishi.database.SearchDAOHandler
import com.sina.licaishi.model.SearchHotItem
import com.sina.licaishi.model.SearchHotModel
import com.sina.licaishi.report.SearchReport
import com.sina.licaishi.ui.activity.BaseActionBarActivity
import com.sina.licaishi.ui.adapter.SearchHotAdapter
import com.sina.licaishi.lcs_share.utils.DimensionUtils
import com.sina.licaishi.ui.fragment.kotlin.SearchAllFragment
import com.sina.licaishi.ui.fragment.kotlin.SearchPlannerFragment
import com.sina.licaishi.ui.fragment.kotlin.SearchStockFragment
import com.sina.licaishi.ui.fragment.kotlin.SearchViewpointFragment
import com.sina.licaishi_discover.model.SearchBannerModel
import com.sina.licaishi_discover.sections.ui.home.LcsCommonBannerFragment
import com.sina.licaishicircle.common.CircleUtils
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import com.pelrezo.framework.network.volley.ResponseCallback
import search.data.db.entity.SearchHist
import java.lang.reflect.Field
import java.util.Timer
import java.util.TimerTask

/**
 * The activity is its own query listener and page listener; positions 0 to 3 in mFragments,
 * mTitles and the casts in updateFragment and reloadFragment must all follow the same order.
 */
@NBSInstrumented
class SearchHomeActivity : BaseActionBarActivity(), SearchView.OnQueryTextListener, ViewPager.OnPageChangeListener {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    private val TAG = "SearchHomeActivity"
    /**
     * Latest query text, overwritten on every text change including empty; updateFragment and the
     * no-argument addHistKeyword read it.
     */
    private var mKeyWords = ""
    /**
     * History entry whose word was tapped into the box; QueryTask uses it to jump to that entry's
     * tab, and it is dropped when the text changes away, is emptied, submitted or consumed.
     */
    private var mSearchHistory: SearchHist? = null
    private lateinit var mResultAdp: ResultPagerAdapter
    private lateinit var mHotAdp: SearchHotAdapter
    /**
     * Cached hot list from the last successful load; reloadSearchHot only checks whether it is
     * empty and never refetches.
     */
    private var mHotRecommendList: List<SearchHotItem> = ArrayList()
    /**
     * At most one pending query: qeuryDelay cancels the previous timer and task before creating
     * new ones.
     */
    private var mQueryTimer: Timer? = null
    private var mQueryTask: QueryTask? = null
    /**
     * Index of the selected result page, 0 to 3, used to index both mFragments and mTitles.
     */
    private var mCurrentTab = 0
    /**
     * Tab titles; their order must match the fragments added in initTabViewPager.
     */
    private val mTitles = arrayOf("全部", "股票",
            "理财师", "观点")
    private var mFragments: ArrayList<Fragment> = ArrayList<Fragment>()
    /**
     * Set in onPause and cleared in initData; onResume reloads the current page only when it is
     * true, and it is forwarded to the all-results fragment's reload.
     */
    private var mIsReOpenPage: Boolean = false
    /**
     * Debounce delay in milliseconds before a typed keyword is queried.
     */
    private val QUERY_TIME_COUNTDOWN = 500

    /**
     * Cancels any pending query so no QueryTask fires after the text is cleared or the activity is
     * destroyed.
     */
    private fun cancelQueryTimer() {
        try {
            mQueryTimer?.cancel()
            mQueryTask?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun clearHistSearch() {
        mSearchHistory = null
    }

    // Restyles the platform SearchView through its internal fields and view ids
    private fun customSearchViewStyle(mContext: Context, mSearchView: SearchView) {
        // Reaches into the platform SearchView by private field names and framework view ids; if a
        // field is missing, getDeclaredField throws, and if an id lookup fails the cast throws, so
        // the catch below skips all remaining styling in one go.
        try {
            val argClass: Class<out SearchView> = mSearchView.javaClass
            val ownerField: Field = argClass.getDeclaredField("mSearchEditFrame")
            ownerField.isAccessible = true

            val mSearchPlate = argClass.getDeclaredField("mSearchPlate")
            mSearchPlate.isAccessible = true
            val mSearchPlateView = mSearchPlate.get(mSearchView) as View
            // Makes the search plate background fully transparent so the layout's own background
            // shows through.
            mSearchPlateView.setBackgroundColor(Color.parseColor("#00000000"))
            val textView = mSearchView.findViewById<View>(mSearchView.context.resources.getIdentifier("android:id/search_src_text", null, null)) as TextView
            textView.setHintTextColor(Color.parseColor("#b2b2b2"))

            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

            val magGlassImg = mSearchView.findViewById<View>(mSearchView.context.resources.getIdentifier("android:id/search_mag_icon", null, null)) as ImageView
            val goBtnImg = mSearchView.findViewById<View>(mSearchView.context.resources.getIdentifier("android:id/search_button", null, null)) as ImageView
            val clearBtnImg = mSearchView.findViewById<View>(mSearchView.context.resources.getIdentifier("android:id/search_close_btn", null, null)) as ImageView

            magGlassImg.setImageResource(R.drawable.icon_search_searchview)
            goBtnImg.setImageResource(R.drawable.icon_search_searchview)
            clearBtnImg.setImageResource(R.drawable.icon_arrow)

            val searchEditFrame = mSearchView.findViewById<View>(mSearchView.context.resources.getIdentifier("android:id/search_edit_frame", null, null)) as LinearLayout
            // Margins are in pixels and negative, pulling the icons and text closer together
            // inside the edit frame.
            var mLayoutParams = magGlassImg.layoutParams as LinearLayout.LayoutParams
            mLayoutParams.leftMargin = -15
            mLayoutParams.rightMargin = -15
            magGlassImg.layoutParams = mLayoutParams
            mLayoutParams = clearBtnImg.layoutParams as LinearLayout.LayoutParams
            mLayoutParams.rightMargin = -12
            clearBtnImg.layoutParams = mLayoutParams
            val mLayoutParams2 = textView.layoutParams as LinearLayout.LayoutParams
            // Bottom margin depends on API level and screen width: above API 23 it is -3; on API
            // 23 or lower a 480px-wide screen gets -4 and a 720px-wide one gets -8.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                mLayoutParams2.bottomMargin = -3
            } else {
                if (mContext.resources.displayMetrics.widthPixels <= 480) {
                    mLayoutParams2.bottomMargin = -4
                } else {
                    mLayoutParams2.bottomMargin = -8
                }
            }
            mLayoutParams2.leftMargin = -15
            textView.layoutParams = mLayoutParams2
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Finds the history word span under the touch point and puts it into the search box
    private fun dealHistWordClick(x: Int, y: Int, mTextView: TextView, paramEditable: Editable,
                                  type: String, mRibbonList: List<SearchHotItem>?) {
        // An empty view has no spans to hit, so the touch is ignored.
        if (mTextView.length() == 0) {
            return
        }
        // Converts the touch y from view coordinates to text coordinates; for example y=60 with
        // 10px top padding and scrollY 20 gives 70, which picks the line under the finger.
        val positionInTextView = y - mTextView.extendedPaddingTop + mTextView.scrollY
        val currentLine = mTextView.layout.getLineForVertical(positionInTextView)
        // Only spans overlapping the touched line are candidates, so words on other lines cannot
        // match.
        val spans = paramEditable.getSpans(mTextView.layout.getLineStart(currentLine), mTextView
                .layout.getLineEnd(currentLine), WidgetDrawableSpan::class.java)
        if (spans != null && spans.isNotEmpty()) {
            // Walks the spans left to right, summing drawable widths from x=0; span i covers the
            // open range (lastX minus its width, lastX). With widths 100 and 80, x=150 hits the
            // second span, while x=100 exactly hits neither.
            var lastX = 0
            for (i in 0..spans.size - 1) {
                lastX += spans[i].drawable.intrinsicWidth
                if (x > lastX - spans[i].drawable.intrinsicWidth && x < lastX) {
                    val keyword = spans[i].string
                    // setQuery fires onQueryTextChange, which schedules the 500 ms query;
                    // markHistSearch runs after it, so the pending QueryTask sees the new entry
                    // and can switch to its saved tab.
                    findViewById<SearchView>(R.id.sv_search).setQuery(keyword, false)
                    val searchHist = SearchDAOHandler.getSearchHist(keyword)
                    markHistSearch(searchHist)
                    SearchReport.onClickSearchHist()
                }
            }
        }
    }

    /**
     * Replaces the recommendation panels with the result panel; unfoldRecommend does the reverse.
     */
    private fun foldRecommend() {
        hideHotSearch()
        hideHistorySearch()
        showSearchResult()
    }

    private fun hideHistorySearch() {
        findViewById<LinearLayout>(R.id.ll_search_hist)?.visibility = View.GONE
    }

    private fun hideHotSearch() {
        findViewById<LinearLayout>(R.id.ll_search_hot)?.visibility = View.GONE
        findViewById<View>(R.id.view_space)?.visibility = View.GONE
    }

    private fun hideImportImg() {
        findViewById<ImageView>(R.id.iv_search_import).visibility = View.GONE
    }

    private fun hideSearchResult() {
        findViewById<LinearLayout>(R.id.ll_search_result)?.visibility = View.GONE
    }

    /**
     * The three loads return asynchronously or read storage; the page counts as freshly opened
     * until the next onPause.
     */
    private fun initData() {
        loadBanners()
        loadHotSearch()
        loadSearchHist()
        mIsReOpenPage = false
    }

    /**
     * Reapplies searchable info and a shared style after initSearchView's own styling, then resets
     * the magnifier icon so it ends with this screen's drawable.
     */
    private fun initKeyboardListener() {
        val manager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        findViewById<SearchView>(R.id.sv_search).setSearchableInfo(manager.getSearchableInfo(componentName))
        CircleUtils.setLcsSearchViewStyle(this, findViewById<SearchView>(R.id.sv_search))

        val id = findViewById<SearchView>(R.id.sv_search).context.resources.getIdentifier("android:id/search_mag_icon", null, null)
        val closeimg = findViewById<SearchView>(R.id.sv_search).findViewById<View>(id) as ImageView
        closeimg.setImageResource(R.drawable.icon_search_searchview)
    }

    /**
     * initSearchHot creates mHotAdp here, which must happen before loadHotSearch's success
     * callback calls updateSearchHot on that lateinit field.
     */
    private fun initSearchContent() {
        unfoldRecommend()
        initSearchHot()
        loadSearchHist()
    }

    private fun initSearchHot() {
        // Hot search items are laid out in two columns.
        val layoutManager = GridLayoutManager(this, 2)
        mHotAdp = SearchHotAdapter(this, findViewById<RecyclerView>(R.id.rv_search_hot),
                layoutManager)
        findViewById<RecyclerView>(R.id.rv_search_hot)?.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_search_hot)?.adapter = mHotAdp
    }

    /**
     * Registers this activity for query callbacks and focuses the box on entry.
     */
    private fun initSearchView() {
        val manager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        findViewById<SearchView>(R.id.sv_search).setSearchableInfo(manager.getSearchableInfo(componentName))
        customSearchViewStyle(this, findViewById<SearchView>(R.id.sv_search))

        findViewById<SearchView>(R.id.sv_search).setOnQueryTextListener(this)
        showImportImg()
        findViewById<SearchView>(R.id.sv_search).requestFocus()
    }

    private fun initStatusBar() {
        // Sizes the status spacer to the status bar height so content sits below the translucent
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && context != null) {
            StatusBarUtil.setTranslucentStatus(this)
            StatusBarUtil.setCommonUI(this, true)
            val statusBarHeight = DimensionUtils.getStatusBarHeight(context)
            val linearParams = findViewById<LinearLayout>(R.id.ll_status).layoutParams as LinearLayout.LayoutParams
            linearParams.height = statusBarHeight
            findViewById<LinearLayout>(R.id.ll_status).layoutParams = linearParams
        }
    }

    /**
     * The all-results listener jumps to pages 2, 1 and 3, which must match the order the fragments
     * are added below.
     */
    private fun initTabViewPager() {
        val allFragment: SearchAllFragment = SearchAllFragment()
        allFragment.setSearchAllFragmentListener(object : SearchAllFragment.SearchAllFragmentListener {
            override fun onClickToAllLcs() {
                findViewById<ViewPager?>(R.id.vp_search_result)?.currentItem = 2
            }

            override fun onClickToAllStocks() {
                findViewById<ViewPager?>(R.id.vp_search_result)?.currentItem = 1
            }

            override fun onClickToAllViewpoints() {
                findViewById<ViewPager?>(R.id.vp_search_result)?.currentItem = 3
            }

            override fun hideSoftInput() {
                findViewById<SearchView>(R.id.sv_search).clearFocus()
                this@SearchHomeActivity.hideSoftInput()
            }
        })
        mFragments.add(allFragment)
        mFragments.add(SearchStockFragment.build())
        mFragments.add(SearchPlannerFragment.build("256"))
        mFragments.add(SearchViewpointFragment.build())
        // A limit of 4 keeps every one of the four pages retained, so updates and reloads reach
        // pages that are not on screen.
        findViewById<ViewPager>(R.id.vp_search_result).offscreenPageLimit = 4
        val manager = supportFragmentManager
        mResultAdp = ResultPagerAdapter(manager)
        findViewById<ViewPager>(R.id.vp_search_result).adapter = mResultAdp
        findViewById<SlidingTabLayout>(R.id.stl_search_result).setViewPager(findViewById<ViewPager>(R.id.vp_search_result),
                mTitles, this, mFragments)
        // The initial tab from readIntent is applied before this activity registers as page
        // listener on the next line.
        setCurrentTab(mCurrentTab)
        findViewById<ViewPager>(R.id.vp_search_result).addOnPageChangeListener(this)
    }

    private fun initView() {
        // The !! throws if the theme provides no action bar.
        supportActionBar!!.hide()
        initStatusBar()

        // Hides the keyboard before leaving so it does not linger over the previous screen.
        findViewById<View>(com.nortevio.chart.R.id.tv_cancel).setOnClickListener {
            hideSoftInput()
            onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Clears all stored history and hides the history panel without rebuilding its text.
        findViewById<ImageButton>(R.id.btn_delete).setOnClickListener {
            SearchDAOHandler.deleteAllHist()
            hideHistorySearch()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        initSearchView()
        initSearchContent()
        initKeyboardListener()
        initTabViewPager()
    }

    /**
     * A null or empty banner list leaves the stub uninflated; failures are ignored. The stub's
     * parent becomes null after its first inflate, so later successes skip inflating and reuse the
     * banner fragment by id.
     */
    private fun loadBanners() {
        SearchApi.getSearchBanners(this, this, object : ResponseCallback<SearchBannerModel>() {

            override fun onFailure(errorcode: Int, reason: String) {
            }

            override fun onSuccess(data: SearchBannerModel) {
                // data.search is checked for null before the !!, so the empty check cannot throw.
                if(null == data.search || data.search!!.isEmpty()){
                    return
                }
                // The banner fragment can only be found after the stub has been inflated, which
                // this check guarantees on the first success.
                if(findViewById<ViewStub>(R.id.vs_banner).parent != null){
                    findViewById<ViewStub>(R.id.vs_banner).inflate()
                }
                (supportFragmentManager.findFragmentById(R.id.fragment_top_banner) as LcsCommonBannerFragment)
                    .setScale(345f,84f)
                (supportFragmentManager.findFragmentById(R.id.fragment_top_banner) as LcsCommonBannerFragment)
                    .setRoundCorner(true,4)
                (supportFragmentManager.findFragmentById(R.id.fragment_top_banner) as LcsCommonBannerFragment)
                    .refresh(data.search,"search")
                (supportFragmentManager.findFragmentById(R.id.fragment_top_banner) as LcsCommonBannerFragment)
                    .setBannerClickListener { item ->
                        val eObject = com.reporter.ClickEvent()
                        eObject.eventName("搜索页_banner")
                        eObject.title(item?.title)
                        eObject.type(item.route?.type)
                        eObject.jumpPath(item.route?.jumpPath)
                        eObject.send()
                    }
            }
        })
    }

    private fun loadHotSearch() {
        // A failed load hides the hot section; a success caches the list and hands it to
        // updateSearchHot, which also hides the section on a null or empty list.
        SearchApi.getHotSearchSpeed(this, this, "1",object : ResponseCallback<SearchHotModel>() {
            override fun onFailure(errorcode: Int, reason: String) {
                hideHotSearch()
            }

            override fun onSuccess(data: SearchHotModel) {
                mHotRecommendList = data.getData()
                updateSearchHot(data.getData())
            }
        })

    }

    /**
     * Rebuilds the history panel from storage: hidden first, then filled with one span per entry
     * only when entries exist. The touch listener returns false, so normal touch handling still
     * runs after a word is picked.
     */
    private fun loadSearchHist() {
        hideHistorySearch()
        val mHists = SearchDAOHandler.getAllHists()
        if (!mHists.isEmpty()) {
            findViewById<TextView>(R.id.tv_local_history).text = ""
            showHistorySearch()
            for (hist in mHists) {
                findViewById<TextView>(R.id.tv_local_history).append(getSpannableString(false, hist.name))
            }
        }
        findViewById<TextView>(R.id.tv_local_history).setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                hideSoftInput()
                val x = event.x.toInt()
                val y = event.y.toInt()
                dealHistWordClick(x, y, findViewById<TextView>(R.id.tv_local_history),
                        findViewById<TextView>(R.id.tv_local_history).editableText, "history", null)
            }
            false
        }
    }

    private fun markHistSearch(searchHistory: SearchHist) {
        mSearchHistory = searchHistory
    }

    /**
     * Debounces typing: each call cancels the pending task and schedules a new one. Typing "a" at
     * 0 ms and "ab" at 300 ms cancels the first task, and only "ab" is queried, at 800 ms, on the
     * timer's thread.
     */
    private fun qeuryDelay(keyword: String) {
        try {
            mQueryTimer?.cancel()
            mQueryTask?.cancel()
            mQueryTimer = Timer()
            mQueryTask = QueryTask(this, keyword)
            mQueryTimer?.schedule(mQueryTask, QUERY_TIME_COUNTDOWN.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Without the extra the initial tab stays 0; otherwise the type string is mapped to a tab
     * index.
     */
    private fun readIntent() {
        val type = intent?.getStringExtra("init_search_type")
        if (!TextUtils.isEmpty(type)) {
            mCurrentTab = SearchDAOHandler.getTab(type)
        }
    }

    private fun refreshSearchContent() {
        unfoldRecommend()
        initSearchHot()
        loadSearchHist()
    }

    private fun reloadCurFragment() {
        reloadFragment(mCurrentTab)
    }

    /**
     * Pages 1 to 3 reload only their own fragment, and the all-results fragment is reloaded in
     * every case, so position 0 reloads just that one.
     */
    private fun reloadFragment(position: Int) {
        when (position) {
            1 -> (mFragments[1] as SearchStockFragment).reloadData()
            2 -> (mFragments[2] as SearchPlannerFragment).reloadData()
            3 -> (mFragments[3] as SearchViewpointFragment).reloadData()
        }
        (mFragments[0] as SearchAllFragment).reloadFragments(mIsReOpenPage)
    }

    private fun reloadSearchHist() {
        loadSearchHist()
    }

    /**
     * Only toggles visibility from the cached list; the adapter data is left untouched.
     */
    private fun reloadSearchHot() {
        if (mHotRecommendList.isEmpty()) {
            hideHotSearch()
        } else {
            showHotSearch()
        }
    }

    private fun showHistorySearch() {
        findViewById<LinearLayout>(R.id.ll_search_hist)?.visibility = View.VISIBLE
    }

    private fun showHotSearch() {
        findViewById<LinearLayout>(R.id.ll_search_hot)?.visibility = View.VISIBLE
        findViewById<View>(R.id.view_space)?.visibility = View.VISIBLE
    }

    private fun showImportImg() {
        findViewById<ImageView>(R.id.iv_search_import).visibility = View.GONE
    }

    private fun showSearchResult() {
        findViewById<LinearLayout>(R.id.ll_search_result)?.visibility = View.VISIBLE
    }

    private fun showSoftInputMethod() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Also sends a page-visit event, so one is reported each time the query becomes empty again.
     */
    private fun unfoldRecommend() {
        showHotSearch()
        showHistorySearch()
        hideSearchResult()
        val eObject = com.reporter.PageVisitEvent()
        eObject.eventName("搜索_推荐页")
        eObject.send()
    }

    private fun updateCurFragment() {
        updateFragment(mCurrentTab)
    }

    /**
     * Same pattern as reloadFragment: the selected page gets the keyword, and the all-results
     * fragment always receives it too.
     */
    private fun updateFragment(position: Int) {
        when (position) {
            1 -> (mFragments[1] as SearchStockFragment).onNewKeyword(mKeyWords)
            2 -> (mFragments[2] as SearchPlannerFragment).onNewKeyword(mKeyWords)
            3 -> (mFragments[3] as SearchViewpointFragment).onNewKeyword(mKeyWords)
        }
        (mFragments[0] as SearchAllFragment).updateFragments(mKeyWords)
    }

    /**
     * A non-empty list only refreshes the adapter; the section's visibility is left as it is.
     */
    private fun updateSearchHot(list: List<SearchHotItem>?) {
        if (list == null || list.isEmpty()) {
            hideHotSearch()
        } else {
            mHotAdp.refreshData(list)
        }
    }

    /**
     * Order matters: the layout must exist before readIntent and initView, and initView creates
     * the adapters that initData's callbacks use.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(SearchHomeActivity::class.java.name)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_search_home)
        readIntent()
        initView()
        initData()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun initBannerView() {

    }

    /**
     * Cancelling here stops a pending QueryTask from touching views after destruction; the task
     * also checks isFinishing.
     */
    override fun onDestroy() {
        super.onDestroy()
        clearHistSearch()
        cancelQueryTimer()
    }

    /**
     * Clears focus and hides the keyboard when a result list scrolls up.
     */
    fun onListScrollUp() {
        findViewById<SearchView>(R.id.sv_search).clearFocus()
        hideSoftInput()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * The new page gets the current keyword before mCurrentTab moves, and the keyword is then
     * stored under the new tab's type; an empty keyword is not stored.
     */
    override fun onPageSelected(position: Int) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this)
        updateFragment(position)
        mCurrentTab = position
        addHistKeyword()
        SearchReport.onSearchTab(mTitles[position])
        NBSActionInstrumentation.onPageSelectedExit()
    }

    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * Marks the page so the next onResume reloads the current results.
     */
    override fun onPause() {
        super.onPause()
        mIsReOpenPage = true
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // Hidden keywords that switch the request scheme
        if (TextUtils.equals(newText,"://switch the scheme to http")){
            ApiClientFactory.switchScheme("http")
        } else if (TextUtils.equals(newText,"://switch the scheme to https")){
            ApiClientFactory.switchScheme("https")
        }
        // The tapped-history marker is dropped once the text no longer matches that entry.
        if (mSearchHistory != null && newText !== mSearchHistory?.name) {
            clearHistSearch()
        }
        mKeyWords = newText
        // Clearing the text cancels any pending query and returns to the recommendation panels
        // from cached and stored data.
        if (TextUtils.isEmpty(newText)) {
            showImportImg()
            clearHistSearch()
            cancelQueryTimer()
            unfoldRecommend()
            reloadSearchHot()
            reloadSearchHist()
        } else {
            hideImportImg()
            qeuryDelay(mKeyWords)
        }
        // Returning false leaves the SearchView's default handling in place.
        return false
    }

    /**
     * Submitting does not query directly, because the debounced text-change path already does; it
     * hides the keyboard and stores the keyword under the current tab.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        if (TextUtils.isEmpty(query)) {
            showImportImg()
        } else {
            hideImportImg()
        }
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(findViewById<SearchView>(R.id.sv_search).windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

        findViewById<SearchView>(R.id.sv_search).clearFocus()
        clearHistSearch()
        addHistKeyword()
        return false
    }

    override fun onResume() {

        NBSAppInstrumentation.activityResumeBeginIns(SearchHomeActivity::class.java.name)

        super.onResume()

        // Only a return after onPause reloads; the first resume after onCreate does not.
        if (mIsReOpenPage) {
            reloadCurFragment()
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * Wraps the whole word in one WidgetDrawableSpan built from an inflated TextView;
     * dealHistWordClick later finds words through these spans' drawable widths.
     */
    fun getSpannableString(isFire: Boolean, str2: String): SpannableString {
        val spannableString = SpannableString(str2)
        val range = spannableString.length
        val textView = LayoutInflater.from(this).inflate(R.layout.search_hist_text_item, null) as TextView
        textView.text = spannableString
        val span = WidgetDrawableSpan(this, textView, isFire)
        spannableString.setSpan(span, 0, range, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * With no focused view the !! throws, and the catch turns the call into a no-op.
     */
    fun hideSoftInput() {
        try {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Keeps the tab strip and mCurrentTab in step.
     */
    fun setCurrentTab(tab: Int) {
        findViewById<SlidingTabLayout>(R.id.stl_search_result).currentTab = tab
        mCurrentTab = tab
    }

    /**
     * Converts a tab index to the stored type string before saving.
     */
    fun addHistKeyword(keyword: String, tab: Int) {
        val type = SearchDAOHandler.getType(tab)
        addHistKeyword(keyword, type)
    }

    fun addHistKeyword() {
        addHistKeyword(mKeyWords, mCurrentTab)
    }

    /**
     * Saves the keyword, then rebuilds the whole history text from storage; unlike loadSearchHist
     * it leaves the touch listener as it is and does nothing to the panel when storage returns no
     * entries.
     */
    fun addHistKeyword(keyword: String, type: String) {
        if (TextUtils.isEmpty(keyword)) {
            return
        }
        // Special command keywords are not stored in the history
        if (TextUtils.equals(keyword, "lcstest://env")) {
            return
        } else if (TextUtils.equals(keyword, "#show_appid#")) {
            return
        } else {
            SearchDAOHandler.saveHistByType(keyword, type)
            val mHists = SearchDAOHandler.getAllHists()
            if (!mHists.isEmpty()) {
                findViewById<TextView>(R.id.tv_local_history).text = ""
                findViewById<LinearLayout>(R.id.ll_search_hist).visibility = View.VISIBLE
                for (hist in mHists) {
                    findViewById<TextView>(R.id.tv_local_history).append(getSpannableString(false, hist.name))
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, SearchHomeActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SearchHomeActivity::class.java.name)

        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns();
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SearchHomeActivity::class.java.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SearchHomeActivity::class.java.getName());
        super.onStop();

    }

    /**
     * Serves the prebuilt fragments from mFragments, so page count and order follow that list and
     * mTitles.
     */
    private inner class ResultPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }
    }

    // Runs the delayed keyword query on the UI thread
    class QueryTask(activity: SearchHomeActivity, var keyword: String) : TimerTask() {

        /**
         * firstReq belongs to one task instance, and qeuryDelay creates a fresh task for every
         * keystroke.
         */
        var firstReq = true
        var searchActivity: SearchHomeActivity = activity

        override fun run() {
            try {
                // Runs on the timer thread; the finishing check avoids posting UI work to a
                // closing activity.
                if (searchActivity.isFinishing) return
                searchActivity.runOnUiThread {
                    // A tapped history word whose text still matches switches to its saved tab
                    // first; the marker is cleared whether or not it matched.
                    if (null != searchActivity.mSearchHistory) {
                        if (keyword == searchActivity.mSearchHistory?.name) {
                            searchActivity.setCurrentTab(SearchDAOHandler.getTab(searchActivity.mSearchHistory?.type))
                        }
                        searchActivity.mSearchHistory = null
                    }
                    // Uses the activity's mKeyWords rather than this task's keyword, which is the
                    // same unless the text changed after scheduling.
                    searchActivity.updateCurFragment()
                    searchActivity.foldRecommend()
                    if (firstReq) {
                        firstReq = false
                        SearchReport.onSearchTab(searchActivity.mTitles[searchActivity.mCurrentTab])
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}

/*
 * Shows an author's page: a collapsing header with avatar, name, certificate number and tags (or a
 * blurred banner when the author type is "column") above a ViewPager of tabs. Startup runs
 * parseIntent, initView and loadData in that order. The page request fills mModel and
 * invertmentType, then a text-image request decides whether the text-image tab exists, and only
 * then does initTabLayout build tabs and fragments, once. Tabs, fragments and the key list
 * fragmentIndexList are appended in the same order, so a position means the same page in all
 * three. The sIndex extra picks the starting tab by key.
 */
package com.sina.licaishi.ui.activity

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.licaishi.R
import com.sina.licaishi.api.CommenApi
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.sina.licaishi.model.InvertConsultLiveModel
import com.sina.licaishi.ui.fragment.LcsInvertConsultIntroductFragment
import com.sina.licaishi.ui.fragment.LcsInvertConsultLiveFragment
import com.sina.licaishi.ui.fragment.LcsInvertConsultPreviousFragment
import com.sina.licaishi.ui.fragment.LcsInvertConsultVoiceFragment
import com.sina.licaishi.ui.fragment.LcsInvertDynamicFragment
import com.sina.licaishi.ui.fragment.lcs_about.LcsPageVideoFragment
import com.sina.licaishi.util.BitmapUtils
import com.sina.licaishi_discover.api.DiscoverApis
import com.sina.licaishi_discover.model.InvertConsultCollectionModel
import com.sina.licaishi_discover.model.LcsAuthorModel
import com.sina.licaishi_discover.model.TabsModel
import com.sina.licaishi_library.view.GlideCircleTransform
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil2
import com.pelrezo.framework.util.ScreenUtil
import jp.wasabeef.blurry.Blurry
import kotlinx.android.synthetic.main.activity_invertment_consultant_layout.*

class LcsInvertmentConsultantActivity : FragmentActivity() {
    // Response of the page request; initTabLayout reads the live room number and tabs from it, so
    // it must be set before tabs are built.
    private var mModel: InvertConsultCollectionModel? = null
    private var author_id: String? = null
    private var lcsLiveFragment: LcsInvertConsultLiveFragment? = null
    private var lcsDynamicFragment: LcsInvertDynamicFragment? = null
    private var lcsPageVideoFragment: LcsPageVideoFragment? = null
    private var tagList: List<String>? = null
    // Scroll distance in px at which the header switches between expanded and collapsed; 30dp by
    // default, raised to 68dp for column authors.
    private var topOffsetV = 0f
    // Width in px available for the tag row: screen width minus 101dp, e.g. 1080 - 303 = 777 on a
    // 3x screen.
    private var maxTagsWidth = 0f
    private var roomNo: String? = null
    // Tab keys in tab order, parallel to the fragment list, so index i here is the key of tab i.
    private var fragmentIndexList: ArrayList<String>? = null
    // Key of the tab to open first, taken from the intent and compared against fragmentIndexList.
    private var sIndex: String? = null

    // The INDEX_ keys are what fragmentIndexList stores and what the sIndex extra is matched
    // against.
    companion object {
        const val INDEX_TEXT_IMAGE = "textimage"
        const val INDEX_AUDIO = "audio"
        const val INDEX_VIDEO = "video"
        const val INDEX_PLAYBACK = "playback"
        const val INDEX_DYNAMIC = "dynamic"
        const val INDEX_CONSULT = "consult"
        const val TYPE_DETAIL = "1"
        const val TYPE_DYNAMIC = "2"
        const val TYPE_VIDEO = "4"
        const val TYPE_VOICE = "5"
        const val TYPE_HISTORY = "6"
    }

    // Starts true so the first scroll past topOffsetV switches to the collapsed header and later
    // scrolls only act when the state flips.
    private var showExpandTop: Boolean = true

    // Set on the first initTabLayout call so tabs and fragments are built at most once per
    // activity.
    private var isFirstInitTab: Boolean = false
    // Defaults to "planner" until updateAuthorData copies the author type; "column" selects the
    // banner layout and drops the intro tab.
    private var invertmentType: String = "planner"
    // Selected tabs get 16sp dark text and a visible indicator; others get 15sp grey text with the
    // indicator removed from layout.
    private fun dealTabUiStyle(titleView: TextView?, indcView: View?, isSelectTab: Boolean = false) {
        if (isSelectTab) {
            titleView?.textSize = 16f
            titleView?.setTextColor(Color.parseColor("#333333"))
            indcView?.visibility = View.VISIBLE
        } else {
            titleView?.textSize = 15f
            titleView?.setTextColor(Color.parseColor("#8D8F97"))
            indcView?.visibility = View.GONE
        }
    }

    // Linear search of the keys for sIndex, e.g. keys [textimage, dynamic, video, consult] with
    // sIndex "video" gives 2; a null or unmatched sIndex, or no keys, gives 0.
    private fun getDefaultIndex(): Int {
        val itemCount = fragmentIndexList?.size ?: 0
        if (itemCount > 0) {
            for (i in 0 until itemCount) {
                if (TextUtils.equals(sIndex, fragmentIndexList?.get(i))) {
                    return i
                }
            }
        }
        return 0
    }

    // isTextImageEnable comes from loadTextImageData and is true only when the text-image request
    // returned at least one item.
    private fun initTabLayout(tabsModel: TabsModel?, isTextImageEnable: Boolean = false) {
        if (isFirstInitTab) return
        isFirstInitTab = true
        fragmentIndexList = ArrayList<String>()
        fragmentIndexList?.clear()
        val fragmentList = ArrayList<Fragment>()
        fragmentList?.clear()
        //清除掉历史tab
        tabLayout.removeAllTabs()
        tabsModel?.run {
            // The text-image tab needs both a live room flag of "1" and non-empty text-image data.
            if (TextUtils.equals(has_room, "1") && isTextImageEnable) {
                tabLayout.addTab(
                    tabLayout.newTab().setText("图文")
                )
                fragmentIndexList?.add(INDEX_TEXT_IMAGE)
                lcsLiveFragment = LcsInvertConsultLiveFragment(roomNo = mModel?.author?.live_room?.room_no, authorid = author_id)
                lcsLiveFragment?.let { fragmentList.add(it) }
            }
            if (TextUtils.equals(dynamic, "1")) {
                //sIndex有动态
                tabLayout.addTab(
                    tabLayout.newTab().setText("动态")
                )
                fragmentIndexList?.add(INDEX_DYNAMIC)
                lcsDynamicFragment = LcsInvertDynamicFragment(author_id)
                lcsDynamicFragment?.let { fragmentList.add(it) }
            }
            if (TextUtils.equals(audio, "1")) {
                //sIndex有语音
                fragmentIndexList?.add(INDEX_AUDIO)
                tabLayout.addTab(
                    tabLayout.newTab().setText("音频")
                )
                fragmentList.add(LcsInvertConsultVoiceFragment(author_id = author_id))
            }
            if (TextUtils.equals(video, "1")) {
                //sIndex有视频
                fragmentIndexList?.add(INDEX_VIDEO)

                tabLayout.addTab(
                    tabLayout.newTab().setText("视频")
                )
                lcsPageVideoFragment = LcsPageVideoFragment()
                lcsPageVideoFragment?.setPuid(author_id, "")
                lcsPageVideoFragment?.setFrameLayout(fl_video_full)
                lcsPageVideoFragment?.let { fragmentList.add(it) }
            }
            if (TextUtils.equals(history, "1")) {
                //sIndex有往期
                fragmentIndexList?.add(INDEX_PLAYBACK)
                tabLayout.addTab(
                    tabLayout.newTab().setText("往期")
                )
                fragmentList.add(LcsInvertConsultPreviousFragment(author_id = author_id))
            }
            // The intro tab is always last and is skipped only for column authors, so
            // invertmentType must already be set by updateAuthorData.
            if ("column" != invertmentType) {
                fragmentIndexList?.add(INDEX_CONSULT)
                tabLayout.addTab(
                    tabLayout.newTab().setText("简介")
                )
                fragmentList.add(LcsInvertConsultIntroductFragment(author_id = author_id))
            }
        }

        // Five or more tabs scroll horizontally; fewer share the width evenly.
        if (fragmentList.size >= 5) {
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        } else {
            tabLayout.tabMode = TabLayout.MODE_FIXED
        }
        vp_list.adapter = TabLayoutApdater(supportFragmentManager, fragmentList)
        vp_list.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {


            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Keeps the tab strip in step with swipes; the bounds check guards against a position
            // with no tab.
            override fun onPageSelected(position: Int) {
                if (position >= 0 && (position < tabLayout.tabCount)) {
                    val tabAt = tabLayout?.getTabAt(position)
                    tabAt?.select()
                }
            }
        })

        // Each tab gets the custom layout, with the title copied from the tab text; only tab 0 is
        // styled as selected here.
        val tabCount = tabLayout?.tabCount ?: 0
        if (tabCount > 0) {
            for (i in 0..(tabCount - 1)) {
                val tab = tabLayout?.getTabAt(i)
                tab?.setCustomView(R.layout.item_tab_layout)
                val titleName = tab?.customView?.findViewById<TextView>(R.id.tv_tab_name)
                val titleIndicator = tab?.customView?.findViewById<View>(R.id.iv_indicator)
                dealTabUiStyle(titleName, titleIndicator, i == 0)
                titleName?.text = tab?.text ?: ""
            }
        }

        tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            // Setting the pager item from here and selecting the tab from onPageSelected keeps
            // both in step in either direction.
            @SensorsDataInstrumented
            override fun onTabSelected(tab: TabLayout.Tab) {
                val titleName = tab?.customView?.findViewById<TextView>(R.id.tv_tab_name)
                titleName?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                val titleIndicator = tab?.customView?.findViewById<View>(R.id.iv_indicator)
                dealTabUiStyle(titleName, titleIndicator, true)
                vp_list.currentItem = tab.position
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val titleName = tab?.customView?.findViewById<TextView>(R.id.tv_tab_name)
                titleName?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                val titleIndicator = tab?.customView?.findViewById<View>(R.id.iv_indicator)
                dealTabUiStyle(titleName, titleIndicator, false)
            }
        })

        // The listeners are registered first so that moving to the default page restyles that tab
        // and unstyles tab 0.
        val defaultIndex = getDefaultIndex()
        if (defaultIndex >= 0 && defaultIndex < fragmentList.size) {
            vp_list.currentItem = defaultIndex
        }
    }

    private fun initView() {
        // Offsets are compared in px, so the dp thresholds are converted once here against this
        // display.
        topOffsetV = ScreenUtil.dp2px(this, 30f).toFloat()
        maxTagsWidth = ScreenUtil.getScreenWidth(this) - ScreenUtil.dp2px(this, 101f).toFloat()
        // verticalOffset is zero when fully expanded and grows negative on collapse; e.g. offset
        // -45 with a 90px threshold keeps the expanded header.
        abl_top.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (Math.abs(verticalOffset) < topOffsetV) {
                if (!showExpandTop) {
                    showExpandTop = true
                    // Non-column authors swap the large avatar and info block for the small avatar
                    // and name; column authors toggle the banner bar and back-icon tint.
                    if ("column" != invertmentType) {
                        civ_avatar.visibility = View.VISIBLE
                        ll_top_info_block.visibility = View.VISIBLE
                        civ_avatar2.visibility = View.GONE
                        tv_name2.visibility = View.GONE
                        tv_follow2.visibility = View.GONE
                    } else {
                        invertment_column_up_bg_cl.visibility = View.GONE
                        iv_back.setColorFilter(Color.WHITE)

                    }
                }
            } else {
                if (showExpandTop) {
                    showExpandTop = false
                    if ("column" != invertmentType) {
                        civ_avatar.visibility = View.GONE
                        ll_top_info_block.visibility = View.GONE
                        civ_avatar2.visibility = View.VISIBLE
                        tv_name2.visibility = View.VISIBLE
                        tv_follow2.visibility = View.GONE
                    } else {
                        invertment_column_up_bg_cl.visibility = View.VISIBLE
                        iv_back.setColorFilter(Color.GRAY)

                    }
                }
            }
        })
        tv_back.setOnClickListener { finish() }
    }

    // The result feeds updateAuthorData first, so invertmentType and topOffsetV are set before the
    // text-image request leads to initTabLayout.
    private fun loadData() {
        DiscoverApis.getInvertConsultPageData(this, author_id, "1", null, null, object : ResponseCallback<InvertConsultCollectionModel>() {
            override fun onSuccess(r: InvertConsultCollectionModel?) {
                mModel = r
                updateAuthorData(r?.author)
                loadTextImageData(r?.author?.live_room?.room_no)

                if ("column" == invertmentType) {
                    // For column authors the logo (or the image when logo is null) is loaded once
                    // as a Drawable for the blurred background, and once more through GlideApp
                    // with a circle crop for the header image.
                    Glide.with(this@LcsInvertmentConsultantActivity).load(r?.author?.logo ?: r?.author?.image).into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            runOnUiThread {
                                GlideApp.with(this@LcsInvertmentConsultantActivity)
                                    .load(r?.author?.logo ?: r?.author?.image)
                                    .transform(GlideCircleTransform())
                                    .into(invertment_column_header_img)
                                // Blurs a bitmap copy of the loaded drawable with radius 40 into
                                // the banner background.
                                Blurry.with(this@LcsInvertmentConsultantActivity)
                                    .radius(40)
                                    .from(
                                        BitmapUtils.drawableToBitmap(
                                            resource
                                        )
                                    )
                                    .into(invertment_column_back_img)
                            }
                        }


                    })
                }

            }

            // Page load failure only shows the server message; no tabs are built in that case.
            override fun onFailure(errorCode: Int, errorMsg: String?) {
                ToastUtil2.showToast(errorMsg)
            }
        })
    }

    // Either outcome calls initTabLayout, so tabs appear whether or not the text-image request
    // works; only success with items enables that tab.
    private fun loadTextImageData(roomNo: String?) {
        CommenApi.getInvertConsultTextImage(this, roomNo, null, object : ResponseCallback<List<InvertConsultLiveModel>?>() {
            override fun onSuccess(resultModel: List<InvertConsultLiveModel>?) {
                initTabLayout(mModel?.author?.extend?.tabs, !(resultModel.isNullOrEmpty()))
            }

            override fun onFailure(errorCode: Int, errorMsg: String?) {
                initTabLayout(mModel?.author?.extend?.tabs)
            }
        })
    }

    // Reads the author id and optional start tab; an empty author id shows a toast and finishes,
    // and onCreate then skips setup.
    private fun parseIntent() {
        try {
            author_id = intent.getStringExtra("author_id")
            sIndex = intent.getStringExtra("sIndex")
        } catch (e: Exception) {
        }
        if (TextUtils.isEmpty(author_id)) {
            ToastUtil2.showToast("用户信息有误")
            finish()
        }
    }

    // Adds tags left to right while their summed width, margins included, fits maxTagsWidth; empty
    // strings are skipped.
    private fun setTags(tags: List<String>?, maxTagsWidth: Int) {
        if (tags.isNullOrEmpty()) return
        val colorTag = Color.parseColor("#492725")
        // Horizontal padding is 5dp per side; vertical padding uses 2sp.
        val padding = ScreenUtil.dp2px(this, 5f).toInt()
        val paddingV = ScreenUtil.sp2px(this, 2f).toInt()

        ll_tags.removeAllViews()
        var widthSum = 0
        var validTagNum = 0
        val paddingH2 = padding * 2
        var itemWidth = 0
        var lp: LinearLayout.LayoutParams? = null
        tags.forEach {
            if (!TextUtils.isEmpty(it)) {
                val tv = AppCompatTextView(this)
                //标签内容
                tv.textSize = 10f
                tv.setTextColor(colorTag)
                tv.setBackgroundResource(R.drawable.lcs_home_tag_bg_dfbe71)
                tv.gravity = Gravity.CENTER
                // The length filter also applies to setText, so at most 6 characters are shown and
                // measured.
                tv.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
                tv.text = it
                tv.setPadding(padding, paddingV, padding, paddingV)
                tv.maxLines = 1
                //计算标签控件的宽度
                itemWidth = (paddingH2 + tv.paint.measureText(tv.text.toString())).toInt()
                widthSum = widthSum + itemWidth
                lp = LinearLayout.LayoutParams(itemWidth, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f, this.resources.displayMetrics).toInt())
                //添加间距
                if (validTagNum > 0) {
                    lp?.leftMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, this.resources.displayMetrics).toInt()
                    widthSum = widthSum + lp!!.leftMargin
                }
                tv.layoutParams = lp

                tv.measure(View.MeasureSpec.makeMeasureSpec(lp!!.width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(lp!!.height, View.MeasureSpec.EXACTLY))
                // An overflowing tag is left out, but its width stays in widthSum, so every later
                // tag overflows too and the row ends at the first tag that does not fit.
                if (widthSum > maxTagsWidth) {
                    return@forEach
                } else {
                    validTagNum++
                    ll_tags.addView(tv)
                }

            }

        }
        ll_tags.forceLayout()
    }

    // Copies author fields into the header and sets invertmentType; type must be non-null here, as
    // the !! throws otherwise.
    private fun updateAuthorData(author: LcsAuthorModel?) {
        author?.run {
            invertmentType = type!!
            if ("column" != type) {
                Glide.with(this@LcsInvertmentConsultantActivity).load(logo ?: image).into(civ_avatar)
                Glide.with(this@LcsInvertmentConsultantActivity).load(logo ?: image).into(civ_avatar2)
                tv_name.text = author_name
                tv_name2.text = author_name
                if (TextUtils.isEmpty(cert_id)) {
                    tv_cert_number.visibility = View.GONE
                } else {
                    tv_cert_number.text = cert_id
                    tv_cert_number.visibility = View.VISIBLE
                }
                // Tags arrive as one comma-separated string.
                tagList = author.tags?.split(",")
                setTags(tagList, maxTagsWidth.toInt())
            } else {
                // Column authors hide the regular header and show the column block, with a larger
                // 68dp collapse threshold for the offset listener.
                topOffsetV = ScreenUtil.dp2px(this@LcsInvertmentConsultantActivity, 68f).toFloat()
                ctl_top_block.visibility = View.GONE
                invertment_column_cl.visibility = View.VISIBLE
                invertment_column_name_tv.text = author.author_name
                invertment_column_sumurry.text = "栏目简介：" + author.introduction
                invertment_column_up_bg_tv.text = author.author_name
            }
        }
    }

    // While the video fragment is in landscape, back forces portrait instead of leaving;
    // otherwise, or with no video tab, the default back runs.
    override fun onBackPressed() {
        //横屏时调用系统的返回键，强制返回竖屏
        lcsPageVideoFragment?.let {
            if (it.isLandScape) {
                //强制竖屏
                requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                super.onBackPressed()
            }
        } ?: kotlin.run {
            super.onBackPressed()
        }
    }

    // Landscape shows the full-screen container that initTabLayout gave to the video fragment;
    // portrait hides it.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏

            fl_video_full.visibility = View.VISIBLE
            fl_video_full.systemUiVisibility = View.INVISIBLE

        } else {
            fl_video_full.visibility = View.GONE
            fl_video_full.systemUiVisibility = View.VISIBLE

        }
    }

    // Tracing starts before and ends after the whole creation sequence.
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this::class.java.name)

        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentStatus(this)
        StatusBarUtil.setStatusBarDarkTheme(this, false)
        setContentView(R.layout.activity_invertment_consultant_layout)
        parseIntent()
        // parseIntent may have called finish, in which case no views are set up and nothing is
        // loaded.
        if (!isFinishing) {
            initView()
            loadData()
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    // Pages come straight from the list built in initTabLayout, so page i is the fragment added
    // with tab i.
    class TabLayoutApdater(fm: FragmentManager, var fragmentList: ArrayList<Fragment>?) : FragmentPagerAdapter(fm) {


        override fun getItem(pos: Int): Fragment {
            // A null list yields a new empty Fragment, though getCount then reports 0 pages.
            return fragmentList?.get(pos) ?: Fragment()
        }

        override fun getCount(): Int {
            return fragmentList?.size ?: 0
        }

    }
}

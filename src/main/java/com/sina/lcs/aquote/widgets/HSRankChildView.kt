/*
 * A FrameLayout that shows one ranked stock section: a title, a strip of tabs with optional
 * sub-tabs, a description line, column headers, the list itself, a "more" button and an update
 * time. initView inflates the layout, looks up the child views, attaches the list adapter and
 * wires the listeners. setData then binds the tab titles through a ViewPager of blank pages, and
 * setViewData switches between the list and an empty view that is inflated the first time it is
 * needed. Tab, sub-tab and "more" taps are forwarded to selectedListener, while a tap on the
 * description opens HsRankDescDialog with the title and item of the last model passed in. The
 * context must be a FragmentActivity, or initView fails when it casts it.
 */
package com.sina.lcs.aquote.widgets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.aquote.quote.enums.HSRankType
import com.sina.lcs.aquote.utils.DimensionUtil
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.adapter.HSRankItemAdapter
import com.sina.lcs.quotation.model.NPageStockModel

class HSRankChildView : FrameLayout {
    private var holdertTitle: TextView? = null
    private var tvTypeName: TextView? = null
    private var tvDescription: TextView? = null
    private var llDesc: RelativeLayout? = null
    private var rankRecyclerView: RecyclerView? = null
    private var stockModel: NPageStockModel? = null
    private var emptyView: View? = null
    private var clRowLayout: View? = null
    /**
     * Inflated by setEmpty on its first call to produce emptyView.
     */
    private var viewStub: ViewStub? = null
    private var btnMore: Button? = null
    private var divider: View? = null
    private var tv_update_time: TextView? = null
    /**
     * Assigned in initView, which every constructor reaches, so it is set once construction
     * finishes.
     */
    lateinit var rankAdapter: HSRankItemAdapter
    private lateinit var tabTitles: SlidingTabLayout
    /**
     * Its pages are blank Views from mViews; it is only here so tabTitles has a ViewPager to bind
     * titles to.
     */
    private var fakeVp: ViewPager? = null
    private lateinit var tabSubTitles: RecyclerRadioGroup
    private lateinit var fakeAdp: PagerAdapter
    /**
     * One blank page for each tab title, added by setData and served by VpAdapter.
     */
    private val mViews: MutableList<View> = ArrayList()
    private var titleList = arrayOf<String>()

    var selectedListener: OnSelectedListener ?= null

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The other two constructors delegate here, so initView runs exactly once for every instance.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }
    private fun addListener() {
        btnMore?.setOnClickListener { v: View? ->
            if (selectedListener != null) {
                selectedListener!!.onShowMore()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        tabSubTitles.setOnSelectedItemChangedListener {
            selectedListener?.onSubChecked(it)
        }
        // The description becomes clickable only through this listener; the dialog needs
        // stockModel.item, so a null model or item only records the click, and a missing title
        // falls back to an empty string.
        tvDescription?.setOnClickListener { v: View ->
            val title = stockModel?.title ?: ""
            val content = stockModel?.item
            if (content == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return@setOnClickListener
            }
            val dialog = HsRankDescDialog.newInstance(title, content)
            (context as? AppCompatActivity)?.let {
                dialog.show(it.supportFragmentManager, "HsRankDescDialog")
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }


    /**
     * The measured text width is compared with two line widths minus a 30dp margin, and the string
     * is cut in proportion. Example: a 1080px screen at density 3 gives 1080 - 150 = 930, and then
     * 930*2 - 90 = 1770. A 100-character text measuring 3540px is cut to 1770/3540*100 = 50
     * characters plus "...". If tvDescription is null or the width is not positive, desc is
     * returned unchanged.
     */
    private fun getConstraintDesc(desc: String): String {
        // Truncates the description so that it fits within two lines
        return tvDescription?.paint?.measureText(desc)?.run {
            val screenWidthMax =
                DimensionUtil.getScreenWidth(context) - DimensionUtil.dp2px(context, 50f)
            if (screenWidthMax > 0) {
                val maxMeasuredWidth = (screenWidthMax * 2 - DimensionUtil.dp2px(context, 30f))
                if (this < maxMeasuredWidth) return@run desc
                else {
                    // This assumes characters have roughly even widths, so the cut length is only
                    // an estimate.
                    val contentMaxSize = (maxMeasuredWidth * 1f / this * desc.length).toInt()
                    desc.substring(0, contentMaxSize) + "..."
                }
            } else return@run desc
        } ?: desc
    }

    /**
     * A ViewStub can inflate only once, so its result is kept in emptyView and reused. If viewStub
     * is null, emptyView stays null and only the other views are toggled.
     */
    private fun setEmpty(
            isEmpty: Boolean
    ) {
        if (emptyView == null) {
            emptyView = viewStub?.inflate()
        }
        if (isEmpty) {
            emptyView?.visibility = VISIBLE
            rankRecyclerView?.visibility = GONE
            btnMore?.visibility = GONE
            clRowLayout?.visibility = GONE
            divider?.visibility = GONE
        } else {
            emptyView?.visibility = GONE
            divider?.visibility = VISIBLE
            rankRecyclerView?.visibility = VISIBLE
            btnMore?.visibility = VISIBLE
            clRowLayout?.visibility = VISIBLE
        }
    }
    /**
     * A null or empty array hides the sub-tab group instead of setting it up with nothing.
     */
    private fun setSubTitles(array: Array<String>?) {
        if (array.isNullOrEmpty()) tabSubTitles.visibility = View.GONE
        else {
            tabSubTitles.visibility = View.VISIBLE
            tabSubTitles.setup(array)
        }
    }
    /**
     * instantiateItem returns the page View itself, so isViewFromObject can compare by equality.
     */
    private inner class VpAdapter: PagerAdapter() {
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getCount(): Int {
            return mViews!!.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(mViews!![position])
            return mViews!![position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(mViews!![position])
        }

    }
    fun initView() {
        LayoutInflater.from(context)
            .inflate(R.layout.lcs_quotation_layout_hs_stock, this)
        holdertTitle = findViewById(R.id.tv_title)
        tvTypeName = findViewById(R.id.tv_type_name)
        tvDescription = findViewById(R.id.tv_description)
        llDesc = findViewById(R.id.ll_description)
        rankRecyclerView = findViewById(R.id.rv_stock_rank)
        clRowLayout = findViewById(R.id.cl_row_layout)
        viewStub = findViewById(R.id.view_stub)
        btnMore = findViewById(R.id.btn_more)
        divider = findViewById(R.id.divider)
        tv_update_time = findViewById(R.id.tv_update_time)
        tabTitles = findViewById(R.id.tab_titles)
        fakeVp = findViewById(R.id.vp_tabs)
        tabSubTitles = findViewById(R.id.rg_subtitles)

        // Throws ClassCastException when the view is created with a context that is not a
        // FragmentActivity.
        val activity = context as FragmentActivity
        rankAdapter = HSRankItemAdapter(activity)
        rankRecyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rankRecyclerView?.adapter = rankAdapter

        addListener()
    }

    /**
     * subTitles is indexed by tab position. When it has fewer entries than titleList, getOrNull
     * returns null and the sub-tab row is hidden for those tabs. The sub-titles of tab 0 are shown
     * at once, but onChecked is only called once the user selects a tab.
     */
    fun setData(title: String, titleList: Array<String>, subTitles: Array<Array<String>>) {
        this.titleList = titleList
        this.holdertTitle?.text = title
        titleList.forEach { mViews.add(View(context)) }
        fakeVp?.adapter = VpAdapter()
        tabTitles.setViewPager(fakeVp, titleList)

        tabTitles.setOnTabSelectListener(object: OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                selectedListener?.onChecked(position)
                this@HSRankChildView.setSubTitles(subTitles.getOrNull(position))
            }

            override fun onTabReselect(position: Int) {}

        })
        setSubTitles(subTitles.getOrNull(0))
    }

    /**
     * Newlines are removed first, so the whole text is measured as one run for the two-line cut.
     */
    fun setDesc(desc: String) {
        tvDescription?.text = getConstraintDesc(desc.replace("\n", ""))
    }

    fun setOnSelectedListener(listener: OnSelectedListener?) {
        this.selectedListener = listener
    }

    fun setRateVisible(isRateVisible: Boolean) {
        tvTypeName?.visibility = if (isRateVisible) VISIBLE else GONE
    }
    /**
     * Resets the selection to the first tab and notifies the listener just as if tab 0 had been
     * chosen.
     */
    fun setTabTitles(titleList: Array<String>) {
        tabTitles.setViewPager(fakeVp, titleList)
        tabTitles.currentTab = 0
        selectedListener?.onChecked(0)
    }

    fun setTypeName(typeName: String) {
        tvTypeName?.text = typeName
    }

    /**
     * Arguments 0, 1 and 2 go to the latest price, change and type-name headers in that order. A
     * missing or empty argument hides its header, and tv_type_name is the same view that
     * tvTypeName refers to.
     */
    fun setTypeNames(vararg params: String) {
        setTypeName(findViewById(R.id.tv_latest_price), params.getOrNull(0))
        setTypeName(findViewById(R.id.tv_department_move), params.getOrNull(1))
        setTypeName(findViewById(R.id.tv_type_name), params.getOrNull(2))
    }
    private fun setTypeName(tv: TextView, name: String?) {
        if (TextUtils.isEmpty(name)) {
            tv.visibility = GONE
        } else {
            tv.visibility = VISIBLE
            tv.text = name
        }
    }
    /**
     * The model is stored for the description dialog. A null model, or a model with null or empty
     * data, shows the empty view instead of the list, and a blank update_time clears the label
     * rather than leaving the label prefix on its own.
     */
    fun setViewData(model: NPageStockModel?, mRankType: HSRankType, tradeDay: Boolean) {
        this.stockModel = model
        val list = model?.data
        if (list == null || list.size == 0) {
            setEmpty(true)
        } else {
            setEmpty(false)
            rankAdapter.setDataList(list, mRankType)
        }
        tv_update_time?.text = if (model?.update_time.isNullOrEmpty()) "" else "更新于" + model?.update_time
    }

    fun showDesc(visible: Boolean) {
        if (visible) llDesc?.visibility = VISIBLE
        else llDesc?.visibility = GONE
    }

    /**
     * onSubChecked has a default empty body, so listeners that have no sub-tabs need to implement
     * only onChecked and onShowMore.
     */
    interface OnSelectedListener {
        fun onChecked(position: Int)
        fun onSubChecked(pos: Int) {}
        fun onShowMore()
    }
}

/*
 * Runs the screen where the user chooses the three index quotes that fill the top slots of a
 * watch-list group tab, with every choice held in memory until the screen closes. onCreate reads
 * the group id from the intent, loads the saved slot choice and the group list, and fills a
 * 12-column grid: three live-priced slots, a hint row, then draggable index cells. A touch
 * listener on the container drags a floating copy of a cell; dropping it on a slot rewrites the
 * adapter data, defaultNoMoveStock and DEFAULT_MAIN_NAMES in place. Back or the page-back button
 * writes the first three data items to storage for every selected group id, drops their quote
 * subscriptions and finishes.
 */
package com.sina.lcs.quotation

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.reporter.ClickEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.QuotationApi
import com.sina.lcs.aquote.event.RefreshTabEvent
import com.sina.lcs.aquote.home.model.MCommonStockInfo
import com.sina.lcs.getMyStockTabIndexJson
import com.sina.lcs.getMyStockTabTitleJson
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.dialog.MyStockTabIndexSettingDialog
import com.sina.lcs.quotation.model.MGroupModel
import com.sina.lcs.quotation.view.NumberTextView
import com.sina.lcs.setMyStockTabIndexJson
import com.sina.lcs.stock_chart.db.ConvertDataHelper
import com.sina.lcs.stock_chart.model.CategoryInfo
import com.sina.lcs.stock_chart.util.DataHelper
import com.sina.lcs.view.InterceptTouchFrameLayout
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.pelrezo.framework.util.ScreenUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@NBSInstrumented
class IndexStockSettingActivity : AppCompatActivity() {

    /**
     * Group whose tab is being edited; taken from the intent in onCreate, "" when the extra is
     * absent, and used as the storage key when loading the saved slots.
     */
    private var myStockTabGroupId: String? = null
    /**
     * The one floating view reused for every drag; its tag holds the dragged MyNormalViewHolder
     * between ACTION_DOWN and the end of the gesture.
     */
    private var moveTargetView: TextView? = null//移动的view对象
    /**
     * Group-apply dialog; a new one replaces the old on each categorySetting click, and onDestroy
     * dismisses it.
     */
    internal var groupApplyDialog: MyStockTabIndexSettingDialog? = null
    /**
     * Saved slot choice for this group; null when nothing is stored or parsing fails, and used by
     * getCategoryInfos only when it holds exactly three entries.
     */
    private var myStockTabIndexInfo: ArrayList<CategoryInfo>? = null
    /**
     * Every watch-list group as parsed from stored JSON; null on a parse failure, which leaves the
     * group label unset and hands null to the dialog.
     */
    private var myStockGroupInfo: ArrayList<MGroupModel>? = null

    /**
     * Its size, 3, is read throughout as the number of selectable slots; a drop overwrites its
     * elements with the new names, but the size never changes.
     */
    val DEFAULT_MAIN_NAMES = arrayOf("上证指数", "深证指数", "创业板指")
    /**
     * Paired by index with DEFAULT_MAIN_NAMES and with the first three entries of
     * MAIN_PLATES_CODES.
     */
    val DEFAULT_MAIN_PLATES_SYMBOLS = arrayOf("sh000001", "sz399001", "sz399006")

    /**
     * Read by index together with MAIN_PLATES_SYMBOLS and MAIN_PLATES_CODES, so all three arrays
     * must stay the same length (10) and order.
     */
    val MAIN_NAMES = arrayOf("上证指数", "深证指数", "创业板指", "沪深300", "上证50", "科创50", "中证500", "中小100", "上证180", "上证380")
    /**
     * Paired by index with HK_PLATES_SYMBOLS and HK_PLATES_CODES, three entries each.
     */
    val HK_NAMES = arrayOf("恒生指数", "国企指数", "红筹指数")
    /**
     * Paired by index with US_PLATES_SYMBOLS and US_PLATES_CODES, three entries each.
     */
    val US_NAMES = arrayOf("道琼斯ETF", "纳斯达克100ETF", "标普500ETF")
    private val MAIN_PLATES_CODES = arrayOf("000001", "399001", "399006", "000300", "000016", "000688", "000905", "399005", "000010", "000009")
    private val HK_PLATES_CODES = arrayOf(".HSI", ".HSCE", ".HSCC")
    private val US_PLATES_CODES = arrayOf("DIA", "QQQ", "SPY")

    /**
     * Exchange-prefixed symbols; for mainland entries getCategoryInfo derives the market and
     * instrument from these by stripping digits or letters.
     */
    val MAIN_PLATES_SYMBOLS = arrayOf("sh000001", "sz399001", "sz399006", "sh000300", "sh000016", "sh000688", "sh000905", "sz399005", "sh000010", "sh000009")
    private val HK_PLATES_SYMBOLS = arrayOf("hkHSI", "hkHSCEI", "hkHSCCI")
    private val US_PLATES_SYMBOLS = arrayOf("dji", "ixic", "inx")

    /**
     * Groups that receive the slot choice on save; onCreate seeds it with the current group, and
     * the same list is handed to the group-apply dialog.
     */
    private var mySelectedGroupIds: ArrayList<String> = ArrayList()
    /**
     * Display names for the selected groups, joined into the label whenever a RefreshTabEvent of
     * type 1 arrives.
     */
    private var mySelectedGroupNames: ArrayList<String> = ArrayList()

    /**
     * Persists and tears down the slots: serializes the first three adapter items and stores that
     * JSON under each selected group id. With fewer than three items the stored value is an empty
     * string.
     */
    private fun dealFinalSubscribleStock() {
        var adapter = (findViewById<View>(R.id.rcList) as RecyclerView).adapter as MyAdapter?
        val mDatas = adapter?.myDatas
        val dataJson = if (DEFAULT_MAIN_NAMES.size <= (mDatas?.size ?: 0)) JSON.toJSONString(mDatas?.subList(0, DEFAULT_MAIN_NAMES.size)) else ""
        for (groupId in mySelectedGroupIds) {
            setMyStockTabIndexJson(this, groupId, dataJson)
        }
        // Only visible children are reached here, so unsubscribing only works when more than three
        // rows are laid out.
        var childCount = (findViewById<View>(R.id.rcList) as RecyclerView).childCount
        if (DEFAULT_MAIN_NAMES.size < childCount) {
            for (i in 0 until childCount) {
                ((findViewById<View>(R.id.rcList) as RecyclerView).getChildViewHolder((findViewById<View>(R.id.rcList) as RecyclerView).getChildAt(i)) as? MySelectedViewHolder)?.unSubscribeStock()
                // Stops after the child at index 2, so only the three slot holders are
                // unsubscribed and the cells below are left as they are.
                if (i + 1 >= DEFAULT_MAIN_NAMES.size) {
                    break
                }
            }
        }
    }

    /**
     * Codes or symbols that may not be dragged, one per slot and indexed by slot position; the
     * adapter reads them through OnInfoCallBack, and a drop overwrites the entry for its slot.
     */
    private val defaultNoMoveStock = arrayOf("", "", "")

    /**
     * Turns a name and symbol into a CategoryInfo carrying the market and instrument keys that
     * quote subscriptions use. For HK and US the exchange-specific helpers derive them; for
     * mainland symbols the keys are split from the symbol.
     */
    private fun getCategoryInfo(name: String, symbol: String, code: String): CategoryInfo {
        var instrument = code
        var marketOfInstrument = ""
        val stock = Stock.buildStock(symbol.toLowerCase(), name)

        when {
            stock.isHkExchange -> {
                val ins = ConvertDataHelper.getHKIndexMarketInstrument(symbol)
                marketOfInstrument = ins[0]
                instrument = ins[1]
            }
            stock.isUsExchange -> {
                // For US entries the stock's symbol is replaced with the code (e.g. "dji" becomes
                // "DIA"), and the market is looked up from that code.
                stock.symbol = code
                marketOfInstrument = ConvertDataHelper.getUSIndexMarket(code)
            }
            else -> {
                // Mainland split, e.g. "sh000001" gives instrument "000001" and market "sh".
                instrument = stock.symbol.replace(("[a-zA-Z]").toRegex(), "")
                marketOfInstrument = stock.symbol.replace(("[0-9]").toRegex(), "")
            }
        }
        val categoryInfo = CategoryInfo.buildCategoryByStock(stock)
        categoryInfo.setInstrument(instrument)
        categoryInfo.setMarketOfInstrument(marketOfInstrument)
        return categoryInfo
    }

    /**
     * Builds the whole adapter list in fixed order: 3 slot items, 1 hint item, then 10 mainland, 3
     * HK and 3 US items, 20 in all. MyAdapter and the span lookup rely on the first four positions
     * being exactly the slots and the hint.
     */
    private fun getCategoryInfos(): ArrayList<CategoryInfo> {
        val list = ArrayList<CategoryInfo>()
        // Any saved list that is not exactly three long, including null, falls back to the three
        // defaults.
        if (myStockTabIndexInfo?.size != 3) {
            // 大盘
            DEFAULT_MAIN_NAMES.indices.forEach { b ->
                list.add(getCategoryInfo(DEFAULT_MAIN_NAMES[b], DEFAULT_MAIN_PLATES_SYMBOLS[b], MAIN_PLATES_CODES[b]))
                // 初始化的头 3 个设置为默认，不可移动
                defaultNoMoveStock[b] = DEFAULT_MAIN_PLATES_SYMBOLS[b]
            }
        } else {
            // 这儿使用本地的
            myStockTabIndexInfo?.indices?.forEach { a ->
                list.add(myStockTabIndexInfo!![a])
                // A saved item with no stock stores "", which matches no code.
                defaultNoMoveStock[a] = myStockTabIndexInfo!![a].stock?.symbol ?: ""
            }
        }
        // 提示
        list.add(CategoryInfo.buildCategoryByStock(Stock.buildStock("", "拖动下方指数至上方对应位置即可更换")))
        // 沪深的固定的
        MAIN_NAMES.indices.forEach { a ->
            list.add(getCategoryInfo(MAIN_NAMES[a], MAIN_PLATES_SYMBOLS[a], MAIN_PLATES_CODES[a]))
        }
        //HK
        HK_NAMES.indices.forEach { a ->
            list.add(getCategoryInfo(HK_NAMES[a], HK_PLATES_SYMBOLS[a], HK_PLATES_CODES[a]))
        }
        // US
        US_NAMES.indices.forEach { a ->
            list.add(getCategoryInfo(US_NAMES[a], US_PLATES_SYMBOLS[a], US_PLATES_CODES[a]))
        }
        // The selectable cells below are always the full fixed catalogue, so an index already
        // shown in a slot also appears here and is greyed out through defaultNoMoveStock.
        return list
    }

    /**
     * Loads the group list from stored JSON; any parse exception is swallowed and leaves the field
     * unchanged.
     */
    private fun parseCurGroupInfo() {
        val myStockTabInfo = getMyStockTabTitleJson(this, null)
        try {
            myStockGroupInfo = JSON.parseArray(myStockTabInfo, MGroupModel::class.java) as ArrayList<MGroupModel>?
        } catch (e: Exception) {
        }
    }

    /**
     * Loads the saved slot choice for myStockTabGroupId; on failure the field stays null and
     * getCategoryInfos uses the defaults.
     */
    private fun parseCurTabIndexInfo() {
        val myStockTabSettingIndexInfo = getMyStockTabIndexJson(this, myStockTabGroupId)
        try {
            myStockTabIndexInfo = JSON.parseArray(myStockTabSettingIndexInfo, CategoryInfo::class.java) as ArrayList<CategoryInfo>?
        } catch (e: Exception) {
        }
    }

    /**
     * Holds the list built by getCategoryInfos and picks the holder type by position alone; the
     * touch handler edits myDatas directly and rebinds holders itself rather than through notify
     * calls.
     */
    class MyAdapter(var myDatas: ArrayList<CategoryInfo>, var infoCallback: OnInfoCallBack) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        companion object {
            const val TYPE_SELECTED = 0
            const val TYPE_NOTICE = 1
            const val TYPE_NORMAL = 2
        }

        override fun getItemCount(): Int {
            return myDatas.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is MySelectedViewHolder -> holder.onBindData(myDatas[position])
                is MyNoticeViewHolder -> holder.onBindData(myDatas[position])
                is MyNormalViewHolder -> holder.onBindData(myDatas[position])
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            when (viewType) {
                TYPE_SELECTED -> return MySelectedViewHolder((LayoutInflater.from(parent.context).inflate(R.layout.lcs_quotation_index_selected_stock, parent, false)))
                TYPE_NOTICE -> return MyNoticeViewHolder(TextView(parent.context))
            }
            // Every view type other than the two above, i.e. TYPE_NORMAL, gets a plain TextView
            // cell that can read the no-move list through the callback.
            return MyNormalViewHolder(TextView(parent.context), infoCallback)
        }

        /**
         * Positions 0–2 are slots and 3 is the hint; this matches both the list order from
         * getCategoryInfos and the span sizes set in onCreate.
         */
        override fun getItemViewType(position: Int): Int {
            return when {
                position < 3 -> TYPE_SELECTED
                position == 3 -> TYPE_NOTICE
                else -> TYPE_NORMAL
            }
        }
    }

    /**
     * Slot cell that keeps one live quote subscription, keyed by market and instrument, and shows
     * price and change for it.
     */
    class MySelectedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * 当前订阅的动态
         */
        var instrument: String? = null
        var marketOfInstrument: String? = null
        /**
         * Kept so the same observer can be removed from GlobalCommonStockCache before the holder
         * subscribes to a different quote.
         */
        var observer: GlobalCommonStockCache.CommonStockInfoObserver? = null

        /**
         * Binding also moves the subscription, so rebinding a slot after a drop switches its live
         * quote.
         */
        fun onBindData(categoryInfo: CategoryInfo) {
            itemView.tag = categoryInfo
            // 默认不能拖动的 3 个是上证，深圳，创业板
            (itemView.findViewById(R.id.stockName) as TextView).text = "${categoryInfo.name}"
            subscribeStock(categoryInfo)
        }

        /**
         * Null info shows "--" in all three fields. Otherwise change = last price minus the cached
         * previous price, and percent = change / previous; e.g. last 3030 and previous 3000 give
         * change 30 and a ratio of 0.01 passed to formatPercent.
         */
        fun setCurrentPrice(stockInfo: MCommonStockInfo?) {
            if (stockInfo == null) {
                DataHelper.setText(itemView.findViewById(R.id.stockPrice), "--")
                DataHelper.setText(itemView.findViewById(R.id.stockUpDown), "--")
                DataHelper.setText(itemView.findViewById(R.id.stockUpDownPre), "--")
            } else {
                val currentValue = stockInfo.lastPrice
                val pre = GlobalCommonStockCache.getInstance().getPrePrice(stockInfo.reqParamMarket, stockInfo.reqParamInstrument)
                DataHelper.setNum(itemView.findViewById(R.id.stockPrice), currentValue, pre.toDouble(), true)
                val price = currentValue.minus(pre.toDouble())
                // A previous price of 0 would make the ratio a division by zero, so that case
                // shows "--" for change and percent.
                if (!TextUtils.isEmpty(DataHelper.calculatePercent(price, pre.toDouble())) && pre != 0.0) {
                    DataHelper.setNum(itemView.findViewById(R.id.stockUpDown), price, pre.toDouble(), true)
                    (itemView.findViewById(R.id.stockUpDown) as NumberTextView).setTextColor(DataHelper.getTextColor(price));
                    (itemView.findViewById(R.id.stockUpDownPre) as NumberTextView).text = DataHelper.formatPercent(price / pre.toDouble())
                    (itemView.findViewById(R.id.stockUpDownPre) as NumberTextView).setTextColor(DataHelper.getTextColor(price));
                } else {
                    DataHelper.setText(itemView.findViewById(R.id.stockUpDown), "--")
                    DataHelper.setText(itemView.findViewById(R.id.stockUpDownPre), "--")
                }
            }
        }

        init {
            // Fixed 76dp row height for slot cells.
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(itemView.context, 76f).toInt())
        }

        /**
         * Only releases a subscription if one was made; the fields keep their values afterwards.
         */
        fun unSubscribeStock() {
            // 存在则先取消订阅
            if (!TextUtils.isEmpty(instrument) && !TextUtils.isEmpty(marketOfInstrument)) {
                GlobalCommonStockCache.getInstance().removeObservable(observer)
                QuotationApi.getInstance().unsubscribeDyna(marketOfInstrument, instrument)
            }
        }

        /**
         * Does nothing when the new item lacks either key or when its market+instrument string
         * equals the current one, so rebinding the same quote does not subscribe again.
         */
        private fun subscribeStock(info: CategoryInfo) {
            if (TextUtils.isEmpty(info.instrument) || TextUtils.isEmpty(info.marketOfInstrument)
                    || TextUtils.equals(marketOfInstrument + instrument, info.marketOfInstrument + info.instrument)) {
                return
            }
            // 存在则先取消订阅
            if (!TextUtils.isEmpty(instrument) && !TextUtils.isEmpty(marketOfInstrument)) {
                GlobalCommonStockCache.getInstance().removeObservable(observer)
                QuotationApi.getInstance().unsubscribeDyna(marketOfInstrument, instrument)
            }
            // 重新订阅
            marketOfInstrument = info.marketOfInstrument
            instrument = info.instrument
            // 注册新的
            observer = object : GlobalCommonStockCache.CommonStockInfoObserver(marketOfInstrument, instrument) {
                // Filters on the holder's current keys, since updates can arrive for other quotes;
                // it returns true whether or not the update matched.
                override fun update(market: String?, instrument: String?, info: MCommonStockInfo?): Boolean {
                    if (TextUtils.equals(market, this@MySelectedViewHolder.marketOfInstrument) && TextUtils.equals(instrument, this@MySelectedViewHolder.instrument)) {
                        setCurrentPrice(info)
                    }
                    return true
                }
            }
            GlobalCommonStockCache.getInstance().addObservable(observer)
            // 订阅
            val mCommonStockInfo = QuotationApi.getInstance().subscribeDyna(marketOfInstrument, instrument)
            // subscribeDyna's return value is shown at once, so the cell is filled before the
            // first push; a null result shows "--".
            setCurrentPrice(mCommonStockInfo)
        }
    }

    /**
     * Full-width hint row; it has no touch handling and shows only the item's name.
     */
    class MyNoticeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun onBindData(categoryInfo: CategoryInfo) {
            itemView.tag = categoryInfo
            if (itemView is TextView) {
                (itemView as TextView).text = "${categoryInfo.name}"
            }
        }

        init {
            if (itemView is TextView) {
                itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(itemView.getContext(), 56f).toInt())
                itemView.textSize = 14f
                itemView.gravity = Gravity.CENTER
                itemView.setTextColor(Color.parseColor("#8B8E9C"))
            }
        }
    }

    /**
     * Selectable index cell; canMove is recomputed on every bind by comparing the item's code with
     * each entry of the callback's no-move array.
     */
    class MyNormalViewHolder(itemView: View, var infoCallback: OnInfoCallBack) : RecyclerView.ViewHolder(itemView) {
        var canMove = true
        fun onBindData(categoryInfo: CategoryInfo) {
            itemView.tag = categoryInfo
            if (itemView is TextView) {
                canMove = true
                val defaultCodes = infoCallback.getDefaultStock()
                for (a in defaultCodes) {
                    if (TextUtils.equals(categoryInfo.code, a)) {
                        canMove = false
                        break
                    }
                }
                // Cells that cannot move use the same grey as the hint row, which shows the user
                // that they are locked.
                if (canMove) {
                    (itemView as TextView).setTextColor(Color.parseColor("#0E1B34"))
                } else {
                    (itemView as TextView).setTextColor(Color.parseColor("#8B8E9C"))
                }
                (itemView as TextView).text = "${categoryInfo.name}"
            }
        }

        /**
         * Fixed 36dp height and rounded cell background for selectable cells.
         */
        init {
            if (itemView is TextView) {
                itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(itemView.getContext(), 36f).toInt())
                itemView.textSize = 14f
                itemView.gravity = Gravity.CENTER
                itemView.setBackgroundResource(R.drawable.lcs_quotation_index_setting_normal_stock_bg)
                canMove = true
            }
        }
    }

    override fun finish() {
        super.finish()
    }

    /**
     * Back saves and closes through uploadStockTabIndex in place of the default handling.
     */
    override fun onBackPressed() {
        uploadStockTabIndex()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The NBS and Sensors calls in this class are tracing hooks around the framework callbacks
        // and do not affect screen behaviour.
        NBSTraceEngine.startTracing(IndexStockSettingActivity::class.java.name)
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentStatus(this)
        StatusBarUtil.setStatusBarDarkTheme(this, true)
        setContentView(R.layout.lcs_quotation_index_stock_setting_layout)
        // Registered so onMessageEvent receives RefreshTabEvent; onDestroy unregisters.
        EventBus.getDefault().register(this)

        (findViewById<View>(R.id.topContainer) as RelativeLayout).setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0)
        myStockTabGroupId = if (intent != null && intent.getStringExtra("my_stock_group_id") != null) intent.getStringExtra("my_stock_group_id") else ""
        // The "!!" cannot fail because the line above always assigns a non-null value.
        mySelectedGroupIds.add(myStockTabGroupId!!)
        // Both loads must run before getCategoryInfos builds the adapter, since the slot items
        // come from myStockTabIndexInfo.
        parseCurGroupInfo()
        parseCurTabIndexInfo()

        // Built once here and added to or removed from the container on each drag.
        moveTargetView = TextView(this)
        moveTargetView?.textSize = 14f
        moveTargetView?.gravity = Gravity.CENTER
        moveTargetView?.maxLines = 1
        moveTargetView?.ellipsize = TextUtils.TruncateAt.END
        moveTargetView?.setTextColor(Color.parseColor("#77808F"))
        moveTargetView?.setBackgroundResource(R.drawable.lcs_quotation_index_setting_normal_stock_bg)
        // 设置当前分组
        for (a in myStockGroupInfo.orEmpty().indices) {
            // Sets the label and the first selected name from the group whose id matches; with no
            // match the label is left as laid out and the names list stays empty.
            if (TextUtils.equals(myStockTabGroupId, myStockGroupInfo!![a].group_id)) {
                (findViewById<View>(R.id.tv_select_group) as TextView).text = myStockGroupInfo!![a].group_name
                mySelectedGroupNames.add(myStockGroupInfo!![a].group_name)
            }
        }
        var recyclerView = (findViewById<View>(R.id.rcList) as RecyclerView)
        // 12 columns: span 4 gives three slots per row, span 12 gives the full-width hint, span 3
        // gives four cells per row.
        val gridLayoutManager = GridLayoutManager(this, 12)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            //在该方法中实现根据position返回的int值，来确定，每个Item的宽度的占比
            override fun getSpanSize(position: Int): Int {
                return when (position) {
                    0 -> 4
                    1 -> 4
                    2 -> 4
                    3 -> 12
                    else -> 3
                }
            }
        }
        recyclerView.layoutManager = gridLayoutManager
        // The callback hands the holders the activity's live array, so edits made on drop are seen
        // by the next bind.
        recyclerView.adapter = MyAdapter(getCategoryInfos(), object : OnInfoCallBack {
            override fun getDefaultStock(): Array<String> {
                return defaultNoMoveStock
            }
        })
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // 6dp on every side of every cell.
                val dp6 = ScreenUtil.dp2px(this@IndexStockSettingActivity, 6f).toInt()
                outRect.left = dp6
                outRect.top = dp6
                outRect.right = dp6
                outRect.bottom = dp6
            }
        })
        // Drag handling: DOWN picks a movable cell and shows the floating copy, MOVE keeps it
        // centred under the finger, UP swaps the cell into a slot when released over one, and any
        // other action only removes the copy.
        findViewById<View>(R.id.stockContainer).setOnTouchListener { _, ev ->
            if (ev != null) {
                val xx = ev.x
                val yy = ev.y
                if (ev.action == MotionEvent.ACTION_DOWN) {
                    // 找到被按下的 view
                    var touchOnview: View? = null
                    for (b in 0 until recyclerView.childCount) {
                        val childView = recyclerView.getChildAt(b)
                        // Hit test compares the touch point, given in container coordinates, with
                        // each child's bounds, which are in RecyclerView coordinates.
                        if (childView.left <= xx && xx <= childView.right && childView.top <= yy && yy <= childView.bottom) {
                            // Child indices 0..3 are the three slots and the hint row; touching
                            // them starts no drag.
                            if (b <= DEFAULT_MAIN_NAMES.size) {
                                return@setOnTouchListener false
                            }
                            val viewHolder = recyclerView.getChildViewHolder(childView) as? MyNormalViewHolder
                            // Locked cells (already in a slot) start no drag either.
                            if (viewHolder?.canMove == false) {
                                return@setOnTouchListener false
                            }
                            touchOnview = childView
                            break
                        }
                    }
                    if (touchOnview != null) {
                        val any = touchOnview.tag
                        if (any != null) {
                            if (any is CategoryInfo) {
                                moveTargetView?.text = any.name
                                moveTargetView?.tag = recyclerView.getChildViewHolder(touchOnview)
                            }
                            (moveTargetView?.parent as? ViewGroup)?.removeView(moveTargetView)
                            // The floating copy gets the touched cell's size and is centred on the
                            // finger; e.g. a 200×90 cell touched at (300,400) is placed with
                            // margins (200,355).
                            var flp = FrameLayout.LayoutParams(touchOnview.width, touchOnview.height)
                            val left = xx - touchOnview.width / 2
                            val top = yy - touchOnview.height / 2
                            flp.leftMargin = left.toInt()
                            flp.topMargin = top.toInt()
                            (findViewById<View>(R.id.stockContainer) as InterceptTouchFrameLayout).addView(moveTargetView, flp)
                        }
                    }
                } else {
                    if (ev.action == MotionEvent.ACTION_MOVE) {
                        // Only the floating view's margins change, with the same centring as on
                        // DOWN; requestLayout applies them.
                        var flp = moveTargetView?.layoutParams as? ViewGroup.MarginLayoutParams
                        if (flp != null) {
                            val left = xx - (moveTargetView?.width ?: 0) / 2
                            val top = yy - (moveTargetView?.height ?: 0) / 2
                            flp.leftMargin = left.toInt()
                            flp.topMargin = top.toInt()
                        }
                        moveTargetView?.requestLayout()
                    } else {
                        if (ev.action == MotionEvent.ACTION_UP) {
                            // 放手，找到当前所在的位置，放手有 2 种情况
                            // 1、在推荐 3 个区位，交换相关的数据
                            // 2、非法位置，移除拖动的 view 即可
                            if (DEFAULT_MAIN_NAMES.size < recyclerView.childCount) {
                                // Only the first three children, the slots, can be a drop target;
                                // a drop elsewhere changes no data.
                                var here: View? = null
                                for (a in 0 until DEFAULT_MAIN_NAMES.size) {
                                    var child = recyclerView.getChildAt(a)
                                    if (child.left <= xx && xx <= child.right && child.top <= yy && yy <= child.bottom) {
                                        here = child
                                        break
                                    }
                                }
                                // The dragged item comes from the holder stored on ACTION_DOWN; if
                                // no drag started, this is null and nothing changes.
                                var fromHolderData = (moveTargetView?.tag as? MyNormalViewHolder)?.itemView?.tag as? CategoryInfo
                                var toHolder = here?.run { recyclerView.getChildViewHolder(this) }
                                var toData = here?.tag as? CategoryInfo
                                if (fromHolderData != null && toData != null) {
                                    var fromPosition = (moveTargetView?.tag as? MyNormalViewHolder)?.itemView?.let {
                                        recyclerView.getChildAdapterPosition(
                                                it)
                                    } ?: RecyclerView.NO_POSITION
                                    // A swap happens only when both positions are known and
                                    // differ; the slot's data is replaced by the dragged item and
                                    // the slot holder is rebound, which moves its quote
                                    // subscription.
                                    var toPosition = toHolder?.itemView?.let { recyclerView.getChildAdapterPosition(it) }
                                            ?: RecyclerView.NO_POSITION
                                    // 交换位置
                                    if (fromPosition != RecyclerView.NO_POSITION && toPosition != RecyclerView.NO_POSITION && fromPosition != toPosition) {

                                        (recyclerView.adapter as? MyAdapter)?.myDatas?.set(toPosition, fromHolderData)
                                        (toHolder as? MySelectedViewHolder)?.onBindData(fromHolderData)
                                        // The slot's name and its no-move entry now describe the
                                        // dropped item, so rebinding the dragged cell turns it
                                        // grey and locked.
                                        DEFAULT_MAIN_NAMES[toPosition] = fromHolderData.name
                                        defaultNoMoveStock[toPosition] = fromHolderData.code
                                        (moveTargetView?.tag as? MyNormalViewHolder)?.onBindData(fromHolderData);

                                        // 后面的 类表数据也要修改一下
                                        val childCount = recyclerView.childCount
                                        // Rebinds any visible selectable cell whose code equals
                                        // the item that was removed from the slot, so that cell is
                                        // shown as movable again.
                                        for (b in 0 until childCount) {
                                            var viewHolder = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(b))
                                            if (viewHolder >= DEFAULT_MAIN_NAMES.size + 1) {
                                                var tempAdapter = (recyclerView.adapter as? MyAdapter)?.myDatas?.get(viewHolder)
                                                var isSame = TextUtils.equals(tempAdapter?.code, toData.code)
                                                if (isSame) {
                                                    var tempHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(viewHolder))
                                                    if (tempHolder is MyNormalViewHolder) {
                                                        if (tempAdapter != null && tempHolder != null) {
                                                            tempHolder.onBindData(tempAdapter)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Drop or not, the drag state is cleared and the floating copy
                            // removed.
                            moveTargetView?.tag = null
                            (moveTargetView?.parent as? ViewGroup)?.removeView(moveTargetView)
                        } else {
                            // Reached for any action other than DOWN, MOVE or UP, such as a
                            // cancel.
                            moveTargetView?.tag = null
                            (moveTargetView?.parent as? ViewGroup)?.removeView(moveTargetView)
                        }
                    }
                }
            }
            // Every event that gets this far is consumed, so the container keeps receiving MOVE
            // and UP for a drag that has started.
            true
        }
        findViewById<View>(R.id.pageBack).setOnClickListener { v ->
            uploadStockTabIndex()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // Opens the group-apply dialog over the current selection lists; any previous dialog is
        // dismissed first, and nothing is shown once the activity is finishing or destroyed.
        findViewById<View>(R.id.categorySetting).setOnClickListener { v ->

            if (groupApplyDialog != null) {
                groupApplyDialog!!.dismissAllowingStateLoss()
            }
            if (!isFinishing && !isDestroyed) {
                // The dialog receives the activity's own selection lists, which onMessageEvent
                // later reads to rebuild the label.
                groupApplyDialog = MyStockTabIndexSettingDialog(mySelectedGroupIds, mySelectedGroupNames, myStockGroupInfo)
                groupApplyDialog?.setCallBack(object : MyStockTabIndexSettingDialog.CallBack {
                    override fun btnCancelOnClick() {
                        val viewingClose = ClickEvent()
                        viewingClose.setEventName("自选-指数管理-应用分组弹窗-取消点击")
                        viewingClose.report()
                    }

                    // Confirm only reports the click and dismisses; the selection is written
                    // later, when the screen closes.
                    override fun btnSureOnClick() {
                        val viewingClose = ClickEvent()
                        viewingClose.setEventName("自选-指数管理-应用分组弹窗-确定点击")
                        viewingClose.report()
                        if (groupApplyDialog != null) {
                            groupApplyDialog!!.dismissAllowingStateLoss()
                        }
                    }

                })
                groupApplyDialog?.show(supportFragmentManager, "MyStockTabIndexSettingDialog")
                val viewingClose = ClickEvent()
                viewingClose.setEventName("自选-指数管理-应用分组点击")
                viewingClose.report()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Dismissal uses the state-loss-tolerant call because the activity is already being destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (groupApplyDialog != null) {
            groupApplyDialog!!.dismissAllowingStateLoss()
        }
        EventBus.getDefault().unregister(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, IndexStockSettingActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Rebuilds the group label on the main thread for type-1 events by joining the selected names
     * with "、" and cutting the trailing separator, e.g. ["A","B"] gives "A、B、" and then "A、B". An
     * empty list clears the label, which also avoids a negative substring end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshTabEvent) {

        if (event.type == 1) {
            var sb = StringBuffer()
            if (mySelectedGroupNames.size > 0) {
                for (a in 0..mySelectedGroupNames.size - 1) {
                    sb.append(mySelectedGroupNames[a])
                    sb.append("、")
                }
                (findViewById<View>(R.id.tv_select_group) as TextView).text = sb.toString().substring(0, sb.length - 1)
            } else {
                (findViewById<View>(R.id.tv_select_group) as TextView).text = ""
            }
        }
    }

    /**
     * The single close path for back and the page-back button: slots are saved and unsubscribed
     * before finish.
     */
    public fun uploadStockTabIndex() {
        dealFinalSubscribleStock()
        finish()
    }

    /**
     * Lets the nested holder class read the activity's no-move array without holding the activity.
     */
    interface OnInfoCallBack {
        fun getDefaultStock(): Array<String>
    }

    /**
     * Lifecycle overrides below only wrap the super call with tracing hooks.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(com.sina.lcs.quotation.IndexStockSettingActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(com.sina.lcs.quotation.IndexStockSettingActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(com.sina.lcs.quotation.IndexStockSettingActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(com.sina.lcs.quotation.IndexStockSettingActivity::class.java.name)
        super.onStop()
    }
}

/*
 * Shows a vertical list of strategy cards, each with an image, title, description, up to two
 * stocks with price and change, an add/remove toggle per stock and colored tags. Data enters
 * through the fragment's updateData, which passes the list to LcsChanceStrategyAdapter;
 * onCreateViewHolder stores each LcsChanceStrategyViewHolder as its item view's tag, and
 * onBindData fills the card and records the model in strategyModel. An attach-state listener on
 * the RecyclerView reads that tag to call subscribeStockInfo when a card is attached and
 * unSubscribeStockInfo when it is detached. While a card is subscribed, the holder's listener on
 * GlobalCommonStockCache writes incoming prices into the card's first or second stock row.
 */
package com.sina.licaishi_discover.sections.ui.home

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.reporter.ReportEvent
import com.sina.lcs.QuotationApi
import com.sina.lcs.aquote.quote.QuoteUtil
import com.sina.lcs.playerlibrary.window.WindowPermissionCheck
import com.sina.lcs.quotation.GlobalCommonStockCache
import com.sina.lcs.quotation.GlobalCommonStockCache.OnUpdateCommonStockInfoListener
import com.sina.lcs.quotation.util.MyStockHelper
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.ChanceStrategyModel
import com.sina.licaishi_discover.sections.view.GlideFixRoundTransform
import com.sina.licaishi_library.media.AudioFloatManager
import com.sina.licaishi_library.view.NumberTextView
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.ui.fragment.BaseFragment
import com.pelrezo.framework.util.ScreenUtil
import java.util.regex.Pattern

/**
 * 机会入口
 */
class LcsChanceStrategyFragment : BaseFragment() {


    /**
     * The layout must contain the RecyclerView with id rc_list, which initView and updateData both
     * look up.
     */
    override fun getContentViewLayoutId(): Int {
        return R.layout.lcs_chance_strategy_fragment
    }

    override fun reloadData() {

    }

    /**
     * Builds the empty list only; the items arrive later through updateData.
     */
    override fun initData() {
        initView()
    }

    /**
     * Hands the result to WindowPermissionCheck; the success and the failure callback both show
     * the AudioFloatManager instance, so the float is shown whatever the permission outcome.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activity?.let {
            WindowPermissionCheck.onActivityResult(
                it, requestCode, resultCode, data,
                object : WindowPermissionCheck.OnWindowPermissionListener {
                    override fun onSuccess() {
                        AudioFloatManager.getInstance().show()
                    }

                    override fun onFailure() {
                        AudioFloatManager.getInstance().show()
                    }
                }
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Sets up rc_list once: a vertical layout manager, a 12dp colored gap between items, an empty
     * adapter, and the attach-state listener that drives quote subscriptions. It dereferences view
     * with !!, so it must only run once the fragment's view exists.
     */
    private fun initView() {
        val mLayoutMgr: RecyclerView.LayoutManager
        val mDividerItemDecoration: RecyclerView.ItemDecoration

        val rvView: RecyclerView = view!!.findViewById(R.id.rc_list)
        mLayoutMgr = LinearLayoutManager(rvView.context, RecyclerView.VERTICAL, false)
        rvView.layoutManager = mLayoutMgr

        val mDividerItemDecoration0 =
            DividerItemDecoration(rvView.context, DividerItemDecoration.VERTICAL)
        // ColorDrawable reports no intrinsic height of its own, and DividerItemDecoration sizes
        // each gap from getIntrinsicHeight, so this override is what gives the divider its 12dp
        // height.
        val drawable = object : ColorDrawable() {
            override fun getIntrinsicHeight(): Int {
                // 分割线高度
                return ScreenUtil.dip2px(activity, 12F).toInt()
            }
        }
        drawable.color = Color.parseColor("#F8F9FC")
        mDividerItemDecoration0.setDrawable(drawable)
        mDividerItemDecoration = mDividerItemDecoration0
        rvView.addItemDecoration(mDividerItemDecoration)

        // The adapter starts with no list, so getItemCount returns 0 until updateData is called.
        rvView.adapter = LcsChanceStrategyAdapter()

        // Subscribe quotes while an item is attached, unsubscribe when it is detached
        view?.findViewById<RecyclerView>(R.id.rc_list)?.addOnChildAttachStateChangeListener(object: RecyclerView.OnChildAttachStateChangeListener{
            // The tag is the holder set in onCreateViewHolder; RecyclerView binds a holder before
            // attaching its view, so strategyModel already holds this item when subscribing. A
            // view without a tag is skipped through the safe call.
            override fun onChildViewAttachedToWindow(view: View) {
                val tag = view.tag as LcsChanceStrategyViewHolder?
                tag?.subscribeStockInfo()
            }

            // Mirrors the attach callback, so a card that leaves the window stops its quote
            // subscriptions and drops its cache listener.
            override fun onChildViewDetachedFromWindow(view: View) {
                val tag = view.tag as LcsChanceStrategyViewHolder?
                tag?.unSubscribeStockInfo()
            }

        })
    }

    /**
     * A null or empty list is ignored and the adapter keeps what it showed before; otherwise the
     * adapter's list is replaced, since refresh defaults to true. Like initView it needs the
     * fragment's view to exist.
     */
    fun updateData(chanceStrategyList: List<ChanceStrategyModel>?) {
        if (chanceStrategyList != null && chanceStrategyList.size > 0) {
            val rvView: RecyclerView = view!!.findViewById(R.id.rc_list)
            val adapter = rvView.adapter as LcsChanceStrategyAdapter
            adapter.updateData(chanceStrategyList)
        }
    }

    /**
     * Holds the strategy models and turns each into a LcsChanceStrategyViewHolder; all per-item
     * work happens in the holder.
     */
    class LcsChanceStrategyAdapter : RecyclerView.Adapter<LcsChanceStrategyViewHolder>() {
        /**
         * Created by the first non-empty updateData; while null the list has no items.
         */
        private var mDataList: ArrayList<ChanceStrategyModel>? = null

        override fun getItemCount(): Int {
            return if (mDataList == null) 0 else mDataList!!.size
        }

        /**
         * With refresh true (the default) the list is cleared before the new items are added, so
         * it replaces them; with refresh false the items are appended, e.g. 3 existing plus 2 new
         * gives 5. A null or empty list changes nothing, so this cannot empty the list.
         * notifyDataSetChanged rebinds every visible item.
         */
        fun updateData(list: List<ChanceStrategyModel>?, refresh: Boolean = true) {
            if (list != null && list.isNotEmpty()) {
                if (mDataList == null) {
                    mDataList = ArrayList()
                }
                if (refresh) {
                    mDataList?.clear()
                }
                mDataList?.addAll(list)
                notifyDataSetChanged()
            }
        }

        /**
         * Inflating with a null parent drops the layout params of the XML root, which is why the
         * holder's init sets MATCH_PARENT by WRAP_CONTENT params itself. Storing the holder as the
         * view's tag is what lets the fragment's attach listener and the holder's own methods find
         * it from the view.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LcsChanceStrategyViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_chance_strategy, null, false) as View
            var lcsChanceStrategyViewHolder = LcsChanceStrategyViewHolder(view)
            view.tag = lcsChanceStrategyViewHolder
            return lcsChanceStrategyViewHolder
        }

        override fun onBindViewHolder(holder: LcsChanceStrategyViewHolder, position: Int) {
            // position is always below getItemCount, so the list is non-null here; onBindData
            // still returns early on a null model.
            val chanceStrategyModel = mDataList?.get(position)
            holder.onBindData(chanceStrategyModel)
        }
    }

    /**
     * Binds one strategy card and owns its quote subscription: onBindData sets strategyModel,
     * subscribeStockInfo and unSubscribeStockInfo run as the view attaches and detaches, and the
     * cache listener updates the price rows in between.
     */
    class LcsChanceStrategyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            // One click listener serves the card for the holder's lifetime; it reads strategyModel
            // at click time, so it acts on the item currently bound. Before any bind the model is
            // null and a click does nothing.
            itemView.setOnClickListener {

                if (strategyModel != null) {
                    // Opens the model's url in the link detail screen under the "精选策略" title, then
                    // reports a click event carrying the strategy title.
                    ModuleProtocolUtils.getCommonModuleProtocol(itemView.context)
                        .turn2LinkDetailActivity(
                            itemView.context,
                            strategyModel?.url,
                            "精选策略",
                            "",
                            false
                        )
                    ReportEvent().apply {
                        setEventName("机会_策略决策点击")
                        setTitle(strategyModel?.title)
                    }?.report()
                }
            }
        }

        /*
         *  订阅股票信息
         */
        open fun subscribeStockInfo() {
            //订阅股票
            var holder = itemView?.tag
            // itemView's tag is this same holder, so these checks require a bound model with a
            // non-empty symbols list; without one nothing is subscribed, but the listener below is
            // still registered.
            if (holder is LcsChanceStrategyViewHolder && holder.strategyModel != null && holder.strategyModel?.symbols != null && holder.strategyModel?.symbols!!.isNotEmpty()) {
                var holderData = holder.strategyModel

                var index = 0

                // index is checked before it is raised, so symbols 0, 1 and 2 are subscribed and a
                // fourth one ends the loop; the card itself only shows the first two.
                for (stock in holderData?.symbols!!) {
                    //最多3个
                    if (index > 2) {
                        break
                    }

                    index++

                    val marketAndCode = arrayOfNulls<String>(2)
                    if (itemView.getTag() != null) {
                        // 给股票订阅物理种类
                        if (stock != null && stock.symbol != null) {
                            // Splits a symbol such as "sh600000" into market "sh" and code
                            // "600000" before subscribing.
                            getStockMarketAndCode(marketAndCode, stock.symbol)
                            QuotationApi.getInstance()
                                .subscribeDyna(marketAndCode[0], marketAndCode[1])
                        }
                    }
                }
            }

            // A listener is built only when none exists; unSubscribeStockInfo sets the field back
            // to null, so the next attach builds a new one.
            if (stockInfoListener == null) {
                //获取实时数据
                stockInfoListener =
                    OnUpdateCommonStockInfoListener { market, code, commstock ->
                        if (commstock == null) {
                            return@OnUpdateCommonStockInfoListener
                        }
                        //过滤数据，只为需要刷新的数据--滑动或切换股票时
                        //此时holder包含item的数据
                        if (itemView != null && itemView?.tag is LcsChanceStrategyViewHolder && itemView?.tag != null && (itemView?.tag as LcsChanceStrategyViewHolder).strategyModel != null) {
                            // The cache calls this for updates of any stock, so the bound model is
                            // read from the tag on each call and a row is written only when one of
                            // its symbols matches.
                            var holderData = (itemView?.tag as LcsChanceStrategyViewHolder).strategyModel

                            // A model without symbols makes the listener ignore every update until
                            // it is removed.
                            if (holderData?.symbols == null || holderData?.symbols!!.isEmpty()) {
                                return@OnUpdateCommonStockInfoListener
                            }

                            var index = 0

                            // A symbol matches when it equals market + code, e.g. market "sh" and
                            // code "600000" match "sh600000"; index, raised for every symbol,
                            // picks the row: 0 writes the first row, 1 the second, and later
                            // positions are ignored.
                            for (stock in holderData?.symbols!!) {
                                if (TextUtils.equals(stock.symbol, market + code)) {
                                    //个股信息更新回调
                                    if (index == 0) {
                                        // The price is the cache's getLastPrice turned into a
                                        // string and the change is getUDR, which also sets the
                                        // text color in setPriceChange.
                                        setPriceChange(
                                            itemView.findViewById<NumberTextView>(R.id.tv_stock_incr_num),
                                            itemView.findViewById<NumberTextView>(R.id.tv_stock_incr_per),
                                            GlobalCommonStockCache.getInstance()
                                                .getLastPrice(commstock).toString(),
                                            GlobalCommonStockCache.getInstance()
                                                .getUDR(commstock)
                                        )
                                    } else if (index == 1) {
                                        setPriceChange(
                                            itemView.findViewById<NumberTextView>(R.id.tv_stock_incr_num_two),
                                            itemView.findViewById<NumberTextView>(R.id.tv_stock_incr_per_two),
                                            GlobalCommonStockCache.getInstance()
                                                .getLastPrice(commstock).toString(),
                                            GlobalCommonStockCache.getInstance()
                                                .getUDR(commstock)
                                        )
                                    }
                                }

                                index++
                            }

                        }

                    }
            }

            //添加更新监听
            GlobalCommonStockCache.getInstance()
                .addOnUpdateCommonStockInfoListener(stockInfoListener)
        }

        //行情数据监听
        private var stockInfoListener: OnUpdateCommonStockInfoListener? = null

        /***
         * 取消订阅自身
         */
        fun unSubscribeStockInfo() {
            // Unsubscribes the model's symbols when it has any, and always removes the listener.
            var holder = itemView?.tag

            // There is no three-symbol limit here: every non-null symbol of the bound model is
            // unsubscribed, whereas subscribeStockInfo stops after the third.
            if (holder is LcsChanceStrategyViewHolder && holder.strategyModel != null && holder.strategyModel?.symbols != null && holder.strategyModel?.symbols!!.isNotEmpty()) {

                var holderData = holder.strategyModel

                for (stock in holderData?.symbols!!) {
                    val marketAndCode = arrayOfNulls<String>(2)
                    // A null symbol was never subscribed, so it is skipped here.
                    if (stock == null || stock.symbol == null) continue
                    getStockMarketAndCode(marketAndCode, stock.symbol)
                    QuotationApi.getInstance()
                        .unsubscribeDyna(marketAndCode[0], marketAndCode[1])
                }
            }

            // Removing the listener even when the model has no symbols matches subscribeStockInfo,
            // which registers it in that case too; nulling the field afterwards makes the next
            // subscribeStockInfo create a fresh one.
            GlobalCommonStockCache.getInstance()
                .removeOnUpdateCommonStockInfoListener(stockInfoListener)
            stockInfoListener = null
        }

        /**
         * Fills the card from the model and stores it in strategyModel, which the click handler,
         * the subscription methods and the cache listener all read. A null model returns before
         * anything changes, leaving the card as it was.
         */
        fun onBindData(chanceStrategyModel: ChanceStrategyModel?) {
            chanceStrategyModel ?: return
            strategyModel = chanceStrategyModel

            // When header_image is null no load is started and the ImageView is left as it was.
            if (chanceStrategyModel.header_image != null) {
                Glide.with(itemView.context)
                    .load(chanceStrategyModel.header_image)
                    .transform(
                        GlideFixRoundTransform(
                            itemView.context,
                            4,
                            false,
                            false,
                            false,
                            false
                        )
                    )
                    .into(itemView.findViewById<ImageView>(R.id.iv_icon))
            }


            itemView.findViewById<TextView>(R.id.tv_title).text = chanceStrategyModel?.title
            itemView.findViewById<TextView>(R.id.tv_desc).text = chanceStrategyModel?.content

            // With no symbols both stock rows are hidden; the first row is shown whenever at least
            // one symbol exists.
            if (chanceStrategyModel.symbols == null || chanceStrategyModel.symbols!!.isEmpty()) {
                itemView.findViewById<RelativeLayout>(R.id.ll_symbol_block).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.ll_symbol_block_two).visibility = View.GONE
            } else {
                itemView.findViewById<RelativeLayout>(R.id.ll_symbol_block).visibility = View.VISIBLE
                var size = chanceStrategyModel.symbols?.size
                //策略下股票数
                if (size == 1) {
                    // Exactly one symbol: the second row is hidden and only symbols[0] is bound.
                    itemView.findViewById<RelativeLayout>(R.id.ll_symbol_block_two).visibility = View.GONE
                    val tv_stock_name = itemView.findViewById<TextView>(R.id.tv_stock_name)
                    tv_stock_name.text = chanceStrategyModel.symbols?.get(0)?.name

                    //+1 +  -1-
                    if (
                        chanceStrategyModel.symbols?.get(0)?.is_optional == 0
                    ) {
                        // is_optional 0 shows icon_strategy_add and any other value
                        // icon_strategy_del; the click handler below keeps the flag and the icon
                        // in step.
                        itemView.findViewById<ImageView>(R.id.iv_choose1).setBackgroundResource(R.drawable.icon_strategy_add)
                    } else {
                        itemView.findViewById<ImageView>(R.id.iv_choose1).setBackgroundResource(R.drawable.icon_strategy_del)
                    }

                    val tv_stock_incr_num =
                        itemView.findViewById<NumberTextView>(R.id.tv_stock_incr_num)
                    val tv_stock_incr_per =
                        itemView.findViewById<NumberTextView>(R.id.tv_stock_incr_per)

                    val currentPrice = chanceStrategyModel.symbols?.get(0)?.trade
                    val udr = chanceStrategyModel.symbols?.get(0)?.chg

                    // Shows the trade and chg values sent with the model until the cache listener
                    // overwrites them with values from the cache.
                    setPriceChange(tv_stock_incr_num, tv_stock_incr_per, currentPrice, udr)


                    //动态设置视图
                    itemView.findViewById<ImageView>(R.id.iv_choose1).setOnClickListener {
                        // The toggle reads is_optional at click time: a non-zero flag calls
                        // turntoAddCustomChooseActivity with false and on success sets the flag to
                        // 0 and the add icon; a zero flag calls it with true and on success sets 1
                        // and the delete icon. The flag is written into the model itself, so a
                        // later rebind shows the new state; a failed call changes neither.
                        val symbol = chanceStrategyModel.symbols?.get(0)?.symbol
                        if (chanceStrategyModel.symbols?.get(0)?.is_optional != 0) {
                            MyStockHelper.turntoAddCustomChooseActivity(
                                itemView.context,
                                symbol.toString(),
                                false,
                                object : MyStockHelper.CallBack {
                                    override fun onCallback(isSuccess: Boolean, symbol: String) {
                                        if (isSuccess) {
                                            chanceStrategyModel.symbols?.get(0)?.is_optional = 0
                                            //自选股数据更改
                                            //+1 +  -1-
                                            itemView.findViewById<ImageView>(R.id.iv_choose1)
                                                .setBackgroundResource(R.drawable.icon_strategy_add)
                                        }
                                    }
                                })
                        } else {
                            MyStockHelper.turntoAddCustomChooseActivity(
                                itemView.context,
                                symbol.toString(),
                                true,
                                object : MyStockHelper.CallBack {
                                    override fun onCallback(isSuccess: Boolean, symbol: String) {
                                        if (isSuccess) {
                                            chanceStrategyModel.symbols?.get(0)?.is_optional = 1
                                            //自选股数据更改
                                            //+1 +  -1-
                                            itemView.findViewById<ImageView>(R.id.iv_choose1)
                                                .setBackgroundResource(R.drawable.icon_strategy_del)
                                        }
                                    }
                                })
                        }
                    }

                    // Tapping the first row opens the stock detail screen for symbols[0]; the
                    // item's context is cast to Activity, so the list must be inflated from an
                    // Activity context.
                    itemView.findViewById<RelativeLayout>(R.id.ll_symbol_block).setOnClickListener {
                        ModuleProtocolUtils.getCommonModuleProtocol(itemView.context)
                            .turnToStockDetailActivity(
                                itemView.context as Activity,
                                chanceStrategyModel.symbols?.get(0)?.symbol,
                                chanceStrategyModel.symbols?.get(0)?.name
                            )
                    }
                } else {
                    // Two or more symbols: both rows are shown and bound from symbols[0] and
                    // symbols[1], and any further symbols are not displayed. The first-row code
                    // below repeats the single-symbol branch.
                    itemView.findViewById<RelativeLayout>(R.id.ll_symbol_block_two).visibility = View.VISIBLE
                    val tv_stock_name = itemView.findViewById<TextView>(R.id.tv_stock_name)
                    tv_stock_name.text = chanceStrategyModel.symbols?.get(0)?.name

                    //+1 +  -1-
                    if (
                        chanceStrategyModel.symbols?.get(0)?.is_optional == 0
                    ) {
                        itemView.findViewById<ImageView>(R.id.iv_choose1).setBackgroundResource(R.drawable.icon_strategy_add)
                    } else {
                        itemView.findViewById<ImageView>(R.id.iv_choose1).setBackgroundResource(R.drawable.icon_strategy_del)
                    }

                    val tv_stock_incr_num =
                        itemView.findViewById<NumberTextView>(R.id.tv_stock_incr_num)
                    val tv_stock_incr_per =
                        itemView.findViewById<NumberTextView>(R.id.tv_stock_incr_per)

                    val currentPrice = chanceStrategyModel.symbols?.get(0)?.trade
                    val udr = chanceStrategyModel.symbols?.get(0)?.chg

                    setPriceChange(tv_stock_incr_num, tv_stock_incr_per, currentPrice, udr)

                    //动态设置视图
                    itemView.findViewById<ImageView>(R.id.iv_choose1).setOnClickListener {
                        val symbol = chanceStrategyModel.symbols?.get(0)?.symbol
                        if (chanceStrategyModel.symbols?.get(0)?.is_optional != 0) {
                            MyStockHelper.turntoAddCustomChooseActivity(
                                itemView.context,
                                symbol.toString(),
                                false,
                                object : MyStockHelper.CallBack {
                                    override fun onCallback(isSuccess: Boolean, symbol: String) {
                                        if (isSuccess) {
                                            chanceStrategyModel.symbols?.get(0)?.is_optional = 0
                                            //自选股数据更改
                                            //+1 +  -1-
                                            itemView.findViewById<ImageView>(R.id.iv_choose1)
                                                .setBackgroundResource(R.drawable.icon_strategy_add)
                                        }
                                    }
                                })
                        } else {
                            MyStockHelper.turntoAddCustomChooseActivity(
                                itemView.context,
                                symbol.toString(),
                                true,
                                object : MyStockHelper.CallBack {
                                    override fun onCallback(isSuccess: Boolean, symbol: String) {
                                        if (isSuccess) {
                                            chanceStrategyModel.symbols?.get(0)?.is_optional = 1
                                            //自选股数据更改
                                            //+1 +  -1-
                                            itemView.findViewById<ImageView>(R.id.iv_choose1)
                                                .setBackgroundResource(R.drawable.icon_strategy_del)
                                        }
                                    }
                                })
                        }
                    }

                    itemView.findViewById<RelativeLayout>(R.id.ll_symbol_block).setOnClickListener {
                        ModuleProtocolUtils.getCommonModuleProtocol(itemView.context)
                            .turnToStockDetailActivity(
                                itemView.context as Activity,
                                chanceStrategyModel.symbols?.get(0)?.symbol,
                                chanceStrategyModel.symbols?.get(0)?.name
                            )
                    }


                    // The second row uses the _two views and iv_choose2, with the same
                    // flag-and-icon rule applied to symbols[1].
                    val tv_stock_name_two = itemView.findViewById<TextView>(R.id.tv_stock_name_two)
                    tv_stock_name_two.text = chanceStrategyModel.symbols?.get(1)?.name

                    //+1 +  -1-
                    if (
                        chanceStrategyModel.symbols?.get(1)?.is_optional == 0
                    ) {
                        itemView.findViewById<ImageView>(R.id.iv_choose2).setBackgroundResource(R.drawable.icon_strategy_add)
                    } else {
                        itemView.findViewById<ImageView>(R.id.iv_choose2).setBackgroundResource(R.drawable.icon_strategy_del)
                    }

                    val tv_stock_incr_num_two =
                        itemView.findViewById<NumberTextView>(R.id.tv_stock_incr_num_two)
                    val tv_stock_incr_per_two =
                        itemView.findViewById<NumberTextView>(R.id.tv_stock_incr_per_two)

                    val currentPrice2 = chanceStrategyModel.symbols?.get(1)?.trade
                    val udr2 = chanceStrategyModel.symbols?.get(1)?.chg

                    setPriceChange(tv_stock_incr_num_two, tv_stock_incr_per_two, currentPrice2, udr2)


                    //动态设置视图
                    itemView.findViewById<ImageView>(R.id.iv_choose2).setOnClickListener {
                        // Same toggle rule as the first row, writing symbols[1].is_optional and
                        // the iv_choose2 icon on success.
                        if (chanceStrategyModel.symbols?.get(1)?.is_optional != 0) {
                            MyStockHelper.turntoAddCustomChooseActivity(
                                itemView.context,
                                chanceStrategyModel.symbols?.get(1)?.symbol.toString(),
                                false,
                                object : MyStockHelper.CallBack {
                                    override fun onCallback(isSuccess: Boolean, symbol: String) {
                                        if (isSuccess) {
                                            chanceStrategyModel.symbols?.get(1)?.is_optional = 0
                                            //自选股数据更改
                                            //+1 +  -1-
                                            itemView.findViewById<ImageView>(R.id.iv_choose2)
                                                .setBackgroundResource(R.drawable.icon_strategy_add)
                                        }
                                    }
                                })
                        } else {
                            MyStockHelper.turntoAddCustomChooseActivity(
                                itemView.context,
                                chanceStrategyModel.symbols?.get(1)?.symbol.toString(),
                                true,
                                object : MyStockHelper.CallBack {
                                    override fun onCallback(isSuccess: Boolean, symbol: String) {
                                        if (isSuccess) {
                                            chanceStrategyModel.symbols?.get(1)?.is_optional = 1
                                            //自选股数据更改
                                            //+1 +  -1-
                                            itemView.findViewById<ImageView>(R.id.iv_choose2)
                                                .setBackgroundResource(R.drawable.icon_strategy_del)
                                        }
                                    }
                                })
                        }
                    }

                    // Opens the stock detail screen for symbols[1], with the same Activity cast as
                    // the first row.
                    itemView.findViewById<RelativeLayout>(R.id.ll_symbol_block_two).setOnClickListener {
                        ModuleProtocolUtils.getCommonModuleProtocol(itemView.context)
                            .turnToStockDetailActivity(
                                itemView.context as Activity,
                                chanceStrategyModel.symbols?.get(1)?.symbol,
                                chanceStrategyModel.symbols?.get(1)?.name
                            )
                    }
                }


            }


            //标签
            val ll_tags = itemView.findViewById<LinearLayout>(R.id.ll_tags)
            // Hiding and emptying the tag row first keeps a recycled holder from showing the
            // previous item's tags when this item has none.
            ll_tags.visibility = View.GONE
            ll_tags.removeAllViews();
            //标签
            if (chanceStrategyModel.tags == null || chanceStrategyModel.tags!!.isEmpty()) {
                return
            }

            ll_tags.visibility = View.VISIBLE

            val tags = chanceStrategyModel.tags

            // One params object is shared by every tag view; each pass sets the same 8dp right
            // margin, so all tags get identical spacing.
            var params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            // Each tag becomes a new 12sp TextView with 4dp by 2.5dp padding, added in list order.
            for (i in 0..tags!!.size - 1) {
                val childView = TextView(itemView.context)
                params.setMargins(0, 0, ScreenUtil.dip2px(itemView.context, 8F).toInt(), 0)
                childView.textSize = 12f
                childView.text = tags[i].txt
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so font_color and bg_color must be valid color strings such as "#F8F9FC".
                childView.setTextColor(Color.parseColor(tags[i].font_color))
                childView.setBackgroundColor(Color.parseColor(tags[i].bg_color))
                childView.setPadding(
                    ScreenUtil.dip2px(itemView.context, 4F).toInt(),
                    ScreenUtil.dip2px(itemView.context, 2.5F).toInt(),
                    ScreenUtil.dip2px(itemView.context, 4F).toInt(),
                    ScreenUtil.dip2px(itemView.context, 2.5F).toInt()
                )
                childView.layoutParams = params
                ll_tags.addView(childView)
            }

        }

        /**
         * Writes price and change as given and colors both views by
         * QuoteUtil.getStockColor(change), so the change value alone decides the color. Null views
         * are skipped, and a null text leaves the view empty.
         */
        fun setPriceChange(
            priceTv: TextView?,
            changeTv: TextView?,
            price: String?,
            change: String?
        ) {
            priceTv?.let { it.text = price }
            changeTv?.let { it.text = change }

            // 设置颜色
            priceTv?.setTextColor(QuoteUtil.getStockColor(change))
            changeTv?.setTextColor(QuoteUtil.getStockColor(change))
        }

        /**
         * Set only by onBindData; read by the click handlers and, through itemView's tag, by the
         * subscription code and the cache listener.
         */
        var strategyModel: ChanceStrategyModel? = null

        /**
         * Fills temp[0] with every letter of ts_code and temp[1] with every digit, each kept in
         * order; e.g. "sz000001" gives "sz" and "000001". A null or empty ts_code gives "" for
         * both.
         */
        private fun getStockMarketAndCode(
            temp: Array<String?>,
            ts_code: String?
        ) {
            temp[0] = keepDigitalOrChar("[a-zA-Z]", ts_code)
            temp[1] = keepDigitalOrChar("[0-9]", ts_code)
        }

        /**
         * Concatenates every match of regex in oldString; with a one-character class such as
         * "[0-9]" this keeps just those characters, e.g. "ab12c3" gives "123". Null or empty input
         * returns "".
         */
        private fun keepDigitalOrChar(regex: String, oldString: String?): String? {
            if (TextUtils.isEmpty(oldString)) {
                return ""
            }
            val sb = StringBuffer()
            val pattern = Pattern.compile(regex)

            val matcher = pattern.matcher(oldString)
            while (matcher.find()) {
                sb.append(matcher.group())
            }
            return sb.toString()
        }

    }
}

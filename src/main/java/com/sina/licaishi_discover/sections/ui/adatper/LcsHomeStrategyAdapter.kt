/*
 * Shows strategy models in a RecyclerView, each item with a title, up to three stock symbol rows
 * and an optional planner block. Data comes in through updateDatas, and getItemCount then exposes
 * every model in list mode or only the first otherwise. Each bind passes a model to the view
 * holder, which fills the symbol rows through dealStockInfo and wires taps to the fragment's
 * listener, link routing and click reporting. When the listener confirms a symbol was added, the
 * matching entry in the shared mDatas is marked and, in list mode, the whole list is posted on
 * EventBus.
 */
package com.sina.licaishi_discover.sections.ui.adatper

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.reporter.ClickEvent
import com.sina.lcs.protocol.service.ServiceManager
import com.sina.lcs.utils.FontUtils
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.event.StrategyEvent
import com.sina.licaishi_discover.model.LcsHomeIndexStrategyModel
import com.sina.licaishi_discover.model.SymbolsInfo
import com.sina.licaishi_discover.sections.ui.home.LcsHomeStrategyFragment
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import kotlinx.android.synthetic.main.lcs_home_item_strategy.view.*
import org.greenrobot.eventbus.EventBus

class LcsHomeStrategyAdapter(isList: Boolean = false, listener: LcsHomeStrategyFragment.OnSymbolClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: LcsHomeStrategyFragment.OnSymbolClickListener? = listener

    /**
     * Selects both the item count rule and which click event name is reported.
     */
    var isList = isList

    /**
     * Stays null until the first non-empty updateDatas call, so every read of it is null-guarded.
     */
    var mDatas: ArrayList<LcsHomeIndexStrategyModel>? = null

    /**
     * Each holder keeps the listener it was created with, so assigning a new adapter listener
     * later only reaches holders created afterwards.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = LcsHomeStrategyViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.lcs_home_item_strategy, parent, false),listener)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LcsHomeStrategyViewHolder) {
            // Outside list mode the count is at most 1, so only position 0 is bound here.
            holder.bindData(isList, mDatas?.get(position))
        }
    }

    override fun getItemCount(): Int {
        // Example: with three models, list mode reports 3 and home mode reports 1, showing only
        // the first model.
        return if (isList) {
            if (mDatas == null || mDatas!!.size == 0) 0 else mDatas!!.size
        } else {
            if (mDatas == null || mDatas!!.size == 0) 0 else 1
        }
    }

    fun updateDatas(datas: ArrayList<LcsHomeIndexStrategyModel>?) {
        // A null or empty list returns before anything changes, so the items already shown stay on
        // screen.
        if (datas == null || datas.isEmpty()) {
            return
        }
        if (mDatas == null) {
            mDatas = ArrayList()
        }
        // Copies into the adapter's own list, so later changes to the caller's list do not alter
        // what is bound.
        mDatas?.clear()
        datas?.let { mDatas?.addAll(it) }
        notifyDataSetChanged()
    }

    inner class LcsHomeStrategyViewHolder(itemView: View,var listener: LcsHomeStrategyFragment.OnSymbolClickListener?) : RecyclerView.ViewHolder(itemView) {

        fun bindData(isList:Boolean,strategyModel: LcsHomeIndexStrategyModel?) {
            if (strategyModel == null) {
                return
            }
            itemView.tv_strategy_title.text = strategyModel.title
            // Opens the stock list page for this strategy's type, then reports a click event whose
            // name depends on list mode.
            itemView.tv_today_update.setOnClickListener {
                if (itemView.context != null) {
                    val url = "http://strategy.example/FE_vue_wap/strategicStock.html#/stockList?type=${strategyModel.type}"
                    (ModuleProtocolUtils.getCommonModuleProtocol(itemView.context)).turnToLinkDetailActivity(itemView.context, url)
                    if(isList){
                        ClickEvent().apply { setEventName("精选策略列表页_查看今日更新") }.report()
                    } else {
                        ClickEvent().apply { setEventName("首页_精选策略_查看今日更新") }.report()
                    }
                }
            }
            // Only an empty non-null list hides the block; a null symbols list leaves it visible.
            if (strategyModel.symbols?.size == 0) {
                itemView.ll_symbol_block.visibility = View.GONE
            } else {
                itemView.ll_symbol_block.visibility = View.VISIBLE
            }
            // The three checks run in order, and each higher count overrides visibility set by the
            // lower ones. Example: with two symbols, the first check hides rows two and three and
            // both dividers, and the second check shows divider one and row two, leaving row three
            // hidden.
            if (1 <= (strategyModel.symbols?.size ?: 0)) {
                strategyModel.symbols?.get(0)?.let {
                    // The holder's position and the index of the symbol are passed so that the add
                    // callback can find this symbol in mDatas later.
                    dealStockInfo(isList,position,0,it,itemView.ll_symbol_one,itemView.tv_symbol_name_one,itemView.tv_symbol_incre_one,itemView.tv_symbol_desc_one,itemView.tv_symbol_subscribe_one)
                    itemView.ll_symbol_one.visibility = View.VISIBLE
                    itemView.tv_divide_one.visibility = View.GONE
                    itemView.ll_symbol_two.visibility = View.GONE
                    itemView.tv_divide_two.visibility = View.GONE
                    itemView.ll_symbol_three.visibility = View.GONE
                }
            }
            if (2 <= (strategyModel.symbols?.size ?: 0)) {
                strategyModel.symbols?.get(1)?.let {
                    dealStockInfo(isList,position,1,it,itemView.ll_symbol_two,itemView.tv_symbol_name_two,itemView.tv_symbol_incre_two,itemView.tv_symbol_desc_two,itemView.tv_symbol_subscribe_two)
                    itemView.tv_divide_one.visibility = View.VISIBLE
                    itemView.ll_symbol_two.visibility = View.VISIBLE
                    itemView.tv_divide_two.visibility = View.GONE
                    itemView.ll_symbol_three.visibility = View.GONE
                }
            }
            if (3 <= (strategyModel.symbols?.size ?: 0)) {
                strategyModel.symbols?.get(2)?.let {
                    dealStockInfo(isList,position,2,it,itemView.ll_symbol_three,itemView.tv_symbol_name_three,itemView.tv_symbol_incre_three,itemView.tv_symbol_desc_three,itemView.tv_symbol_subscribe_three)
                    itemView.tv_divide_two.visibility = View.VISIBLE
                    itemView.ll_symbol_three.visibility = View.VISIBLE
                }
            }

            // The planner block, with avatar, live text and request button, is shown only when the
            // planner has a non-empty id.
            if (strategyModel.planner_info != null && !strategyModel.planner_info?.id.isNullOrEmpty()) {
                itemView.tv_divide.visibility = View.VISIBLE
                itemView.rl_planner_block.visibility = View.VISIBLE
                Glide.with(itemView.context)
                        .load(strategyModel.planner_info?.image)
                        .placeholder(sina.com.cn.courseplugin.R.drawable.avatar_default)
                        .into(itemView.iv_avator)
                itemView.tv_desc.text = "${strategyModel.planner_info?.name} 老师正在直播中"
                itemView.tv_request_stock.setOnClickListener {
                    try {
                        // The route is converted to a fastjson JSONObject; any exception here,
                        // including a failed cast, is swallowed, so the tap then does nothing.
                        ServiceManager.getBannerService()?.invokeRouter(itemView.context, JSON.toJSON(strategyModel.route) as JSONObject)
                    }catch (e:Exception){}
                }
            } else {
                itemView.tv_divide.visibility = View.GONE
                itemView.rl_planner_block.visibility = View.GONE
            }
        }

        /**
         * Fills one symbol row: name, change text coloured by sign, description, and an add button
         * whose state follows is_optional.
         */
        private fun dealStockInfo(isList:Boolean,position:Int,subPosition:Int,symbolInfo: SymbolsInfo?, symbolBlockView: View, nameView:TextView, increView: TextView, descView: TextView, optionView: TextView) {
            if (symbolInfo != null){
                nameView.text = symbolInfo.name
                FontUtils.getInstance(itemView.context).on(increView)
                // Example: "+1.2%" is drawn red, while "-0.5%" or a null chg is drawn green.
                try{ if (symbolInfo.chg?.startsWith("+") == true) {
                    increView.setTextColor(Color.parseColor("#FF2319"))
                } else {
                    increView.setTextColor(Color.parseColor("#19BD7A"))
                }
                }catch (e:Exception){}

                increView.text = symbolInfo.chg
                descView.text = symbolInfo.desc
                // A value of 1 marks the symbol as already added: grey text, grey background and
                // not clickable.
                if (symbolInfo.is_optional == 1) {
                    optionView.text = "已添加"
                    optionView.setTextColor(Color.parseColor("#A5A5A5"))
                    optionView.setBackgroundResource(R.drawable.shape_bg_home_optional_grey)
                    optionView.isClickable = false
                } else {
                    optionView.isClickable = true
                    optionView.text = "自选"
                    optionView.setTextColor(Color.parseColor("#FF2319"))
                    optionView.setBackgroundResource(R.drawable.shape_bg_home_optional)
                    optionView.setOnClickListener{
                        // The trailing lambda is the callback the listener runs after the add; it
                        // updates the data but does not rebind this view.
                        listener?.onSymbolAdd(symbolInfo?.symbol,symbolInfo?.name,optionView){
                            try{
                                //回调更新
                                val model = mDatas?.get(position)
                                // Marks the stored symbol at this position and index as added, so
                                // the next bind shows the added state.
                                model?.let { model?.symbols?.get(subPosition) }?.is_optional = 1
                                if(isList){
                                    // In list mode the whole updated list is posted as a
                                    // StrategyEvent for subscribers.
                                    EventBus.getDefault().post(StrategyEvent(mDatas))
                                }
                            }catch (e:Exception){}
                        }
                    }
                }
                // A tap anywhere on the row passes the symbol code to the listener's detail
                // handler.
                symbolBlockView.setOnClickListener{
                    listener?.onSymbolDeatail(symbolInfo?.symbol)
                }
            }
        }
    }
}

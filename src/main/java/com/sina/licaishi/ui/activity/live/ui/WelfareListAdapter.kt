/*
 * Renders a live room's welfare feed as a RecyclerView list of three row kinds, chosen from each
 * model's type string: a stock card, a courseware card and a replay card. The owner fills the list
 * through updateList or addItem. getItemViewType maps each row's type to a constant, and
 * onCreateViewHolder turns that constant into a holder that looks up its views once.
 * onBindViewHolder then writes text, colors and visibility for the row and wires its clicks to the
 * WelfareClickListener set through setListener, handing back the bound model. The list in mData is
 * the only shared state, and each row hides its divider when it is last in that list.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.sina.lcs.quotation.view.NumberTextView
import com.sina.licaishi.R
import com.sina.licaishi.commonuilib.view.RoundImageView
import com.sina.licaishicircle.AlivcLiveRoom.AlivcLiveUserInfo
import com.sina.licaishicircle.model.AlivcWelfarmDataInfoSymbolModel
import com.sina.licaishicircle.model.AlivcWelfarmDataModel

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * RecyclerView creates and recycles the holders, so each bind must set every visibility both ways
 * to undo what a recycled holder showed for an earlier row.
 */
class WelfareListAdapter(val mUserInfo: AlivcLiveUserInfo?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every position; only updateList and addItem change it.
     */
    private var mData: MutableList<AlivcWelfarmDataModel> = ArrayList<AlivcWelfarmDataModel>()
    /**
     * Null until setListener is called; every click handler calls it with a safe call, so clicks
     * before then do nothing.
     */
    private var mListener : WelfareClickListener ?= null


    /**
     * Values returned by getItemViewType; RecyclerView uses them to keep holders of one kind apart
     * when recycling.
     */
    companion object{
        //空项
        private const val WELFARM_EMPTY = -1
        //福利：查看大盘类型
        private const val WELFARM_STOCK = 1
        //福利：挂课件
        private const val WELFARM_COURSE = 2
        //福利：看回放
        private const val WELFARM_PLAYBACK = 3
    }

    /**
     * Inserts one model and animates just that row. index may equal the current size to append,
     * and anything outside 0..size is ignored without throwing: with 3 rows, index 3 appends and
     * index 4 does nothing.
     */
    fun addItem(index:Int,item:AlivcWelfarmDataModel){
        if(index in 0..mData.size) {
            mData.add(index, item)
            this.notifyItemInserted(index)
        }
    }

    override fun getItemCount(): Int = mData.size

    /**
     * Matches the model's type string case-insensitively, so SYMBOL and symbol both give
     * WELFARM_STOCK; a null or unknown type falls to WELFARM_EMPTY.
     */
    override fun getItemViewType(position: Int): Int {
        return if ("symbol".equals(mData[position].type,ignoreCase = true)){
            WELFARM_STOCK
        } else if("courseware".equals(mData[position].type,ignoreCase = true)){
            WELFARM_COURSE
        }else if ("backvideo".equals(mData[position].type,ignoreCase = true)){
            WELFARM_PLAYBACK
        } else{
            WELFARM_EMPTY
        }
    }

    /**
     * Binds by holder class rather than by view type, so an EmptyViewHolder matches no branch and
     * gets no data. Click lambdas capture item for this bind, and rebinding installs new ones, so
     * a recycled holder reports the model it now shows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        val item = mData[position]
        when(holder){
            is StockViewHolder -> {
                // Time and title use safe calls with an empty fallback, so a model without info or
                // symbol data still fills these two views.
                holder.mStockTimeTv.text = item?.info?.send_time?:""
                holder.mStockTitleTv.text = item?.info?.symbol_info?.name?:""
                // info.type picks which of the two badges is shown: 1 shows the focus badge, 2 the
                // other one, and any other value hides both. Each branch sets both views because
                // the holder may be recycled.
                if (item.info.type == 1){
                    holder.mStockFocusTv.visibility = View.VISIBLE
                    holder.mStockPationTv.visibility = View.GONE
                }else if(item.info.type == 2){
                    holder.mStockFocusTv.visibility = View.GONE
                    holder.mStockPationTv.visibility = View.VISIBLE
                }else{
                    holder.mStockFocusTv.visibility = View.GONE
                    holder.mStockPationTv.visibility = View.GONE
                }
                // Shows the previous trade value, a space, then the change with exactly one
                // trailing percent sign: both "1.5%" and "1.5" become "1.5%", because the suffix
                // is removed before one is added back.
                holder.mStockPercentTv.text = item.info.symbol_info?.prevtrade+" "+(item.info.symbol_info?.changepercent?.let { "${it.removeSuffix("%")}%" } ?: "")
                // Colors the change by its sign after stripping every percent sign: "2.3%" gives
                // 2.3 and the first color, "-0.8%" the second, "0" the third. Text that is not a
                // number, such as "--", throws in toFloat and takes the third color in the catch.
                if (!TextUtils.isEmpty(item.info.symbol_info?.changepercent)) {
                    try {
                        if ((item.info.symbol_info.changepercent.replace("%".toRegex(), "").toFloat()) > 0) {
                            (holder as StockViewHolder).mStockPercentTv.setTextColor(Color.parseColor("#F74143"))
                        } else if ((item.info.symbol_info.changepercent.replace("%".toRegex(), "").toFloat()) < 0) {
                            (holder as StockViewHolder).mStockPercentTv.setTextColor(Color.parseColor("#19BD7A"))
                        } else {
                            (holder as StockViewHolder).mStockPercentTv.setTextColor(Color.parseColor("#A5A5A5"))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        holder.mStockPercentTv.setTextColor(Color.parseColor("#A5A5A5"))
                    }

                }

                // is_option_stock "0" means the stock is not yet added, so the add button shows.
                // Any other value, null included, hides the button with INVISIBLE so it keeps its
                // space while the already-added text shows.
                if ("0".equals(item.info.is_option_stock,ignoreCase = true)){
                    holder.mStockAddStockTv.visibility = View.VISIBLE
                    holder.mStockAlreadyAddStockTv.visibility = View.GONE
                }else{
                    holder.mStockAddStockTv.visibility = View.INVISIBLE
                    holder.mStockAlreadyAddStockTv.visibility = View.VISIBLE
                }
                // Each of the three stock clicks returns before calling the listener when the
                // model has no symbol data, so these callbacks always receive a model with
                // symbol_info present.
                holder.mStockAddStockTv.setOnClickListener {
                    if (item?.info?.symbol_info == null){
                        return@setOnClickListener
                    }
                    mListener?.onStockAddClick(item)
                }
                holder.mCoverRela.setOnClickListener {
                    if (item?.info?.symbol_info == null){
                        return@setOnClickListener
                    }
                    mListener?.onClickStock(item)
                }
                holder.mStockAmongTv.setOnClickListener {
                    if (item?.info?.symbol_info == null){
                        return@setOnClickListener
                    }
                    mListener?.onStockAmong(item)
                }
                // Only the final row hides its divider, decided at bind time from the list's
                // current size.
                if (position == mData.size - 1){
                    holder.mStockDivide.visibility = View.GONE
                }else{
                    holder.mStockDivide.visibility = View.VISIBLE
                }
            }

            is CourseViewHolder -> {
                holder.mCourseTimeTv.text = item.info.send_time?:""
                // The cover loads only when an image URL is set; Glide rounds its corners by 2
                // pixels and center-crops it into the holder's image view.
                if (!TextUtils.isEmpty(item.info.image)){
                    Glide.with(context)
                            .load(item.info.image)
                            .apply(RequestOptions.bitmapTransform(RoundedCorners(2)))
                            .centerCrop()
                            .into(holder.mCourseHeadRiv)
                }
                // Once info.isClick is true the button reads the fixed share text. Otherwise
                // button_title is used when present, and an empty title leaves the view's current
                // text.
                if (item.info.isClick){
                    holder.mCourseGetTv.text = "分享给好友"
                }else if(!TextUtils.isEmpty(item.info.button_title)){
                    holder.mCourseGetTv.text = item.info.button_title
                }
                holder.mCourseContentTv.text = item.info.title?:""
                // The button and the whole card take the same action: the label switches to the
                // share text at once as feedback, then the listener opens the welfare. isClick is
                // only read here, so the label after a later rebind follows whatever the model's
                // isClick holds then.
                holder.mCourseGetTv.setOnClickListener {
                    if (!item.info.isClick) {
                        holder.mCourseGetTv.text = "分享给好友"
                    }
                    mListener?.onEnterWelfare(item)
                }
                holder.mCover.setOnClickListener {
                    if (!item.info.isClick) {
                        holder.mCourseGetTv.text = "分享给好友"
                    }
                    mListener?.onEnterWelfare(item)
                }
                if (position == mData.size-1){
                    holder.mCourseDivide.visibility = View.GONE
                }else{
                    holder.mCourseDivide.visibility = View.VISIBLE
                }
            }

            is PlayBackViewHolder -> {
                holder.mPlayBackTimeTv.text = item.info.send_time?:""
                // Title is the replay window's start and end plus a fixed suffix. parseDate keeps
                // only hours and minutes, so times whose clock parts are 09:30:00 and 10:15:00
                // give "09:30-10:15" before the suffix. An unparsable time leaves that side empty.
                holder.mPlayBackTitle.text = parseDate(item.info.start_time)+"-"+ parseDate(item.info.end_time)+"精彩集锦"
                // Plain label text later handed to onPlayBackClick; both stay empty when no label
                // is shown.
                var firstLabel = ""
                var secondLabel = ""
                // Stock symbols take priority over shape tags. Only when symbol is null or empty
                // does the row fall back to shape: no tags shows the empty text, one tag fills the
                // first label, and two or more fill both labels with the first two tags.
                if (item.info.symbol == null || item.info.symbol.isEmpty()){
                    if (item.info.shape == null ||item.info.shape.isEmpty()) {
                        holder.mPlayBackLabelLinear.visibility = View.GONE
                        holder.mPlayBackEmptyTv.visibility = View.VISIBLE
                    }else if (item.info.shape.isNotEmpty() && item.info.shape.size == 1){
                        holder.mPlayBackLabelLinear.visibility = View.VISIBLE
                        holder.mPlayBackEmptyTv.visibility = View.GONE
                        holder.mPlayBackFirstLabel.visibility = View.VISIBLE
                        firstLabel = item.info.shape[0]
                        holder.mPlayBackFirstLabel.text=  firstLabel
                        holder.mPlayBackSecondLabel.visibility = View.GONE
                    }else{
                        holder.mPlayBackLabelLinear.visibility = View.VISIBLE
                        holder.mPlayBackEmptyTv.visibility = View.GONE
                        holder.mPlayBackFirstLabel.visibility = View.VISIBLE
                        holder.mPlayBackSecondLabel.visibility = View.VISIBLE
                        firstLabel = item.info.shape[0]
                        secondLabel = item.info.shape[1]
                        holder.mPlayBackFirstLabel.text=  firstLabel
                        holder.mPlayBackSecondLabel.text=  secondLabel
                    }
                }else if (item.info.symbol.isNotEmpty()){
                    when(item.info.symbol.size){
                        0-> {
                            holder.mPlayBackLabelLinear.visibility = View.GONE
                            holder.mPlayBackEmptyTv.visibility = View.VISIBLE
                        }
                        // One symbol: the label reads name, a space and the change, and only the
                        // change part is colored, with the same sign rule as the stock row.
                        1-> {
                            holder.mPlayBackLabelLinear.visibility = View.VISIBLE
                            holder.mPlayBackEmptyTv.visibility = View.GONE
                            holder.mPlayBackFirstLabel.visibility = View.VISIBLE
                            var firstColorSpan:ForegroundColorSpan?=null
                            if (!TextUtils.isEmpty(item.info.symbol[0].changepercent)){
                                firstColorSpan = try{
                                    val persents = item.info.symbol[0].changepercent.replace("%".toRegex(), "").toFloat()
                                    if (persents > 0){
                                        ForegroundColorSpan(Color.parseColor("#F74143"))
                                    }else if (persents< 0){
                                        ForegroundColorSpan(Color.parseColor("#19BD7A"))
                                    }else{
                                        ForegroundColorSpan(Color.parseColor("#A5A5A5"))
                                    }
                                }catch (e:Exception){
                                    e.printStackTrace()
                                    ForegroundColorSpan(Color.parseColor("#A5A5A5"))
                                }
                            }else{
                                // A null or empty change is written back to the model as "", so
                                // the string building and span lengths below treat it as empty.
                                // This changes the model object held in mData.
                                item.info.symbol[0].changepercent=""
                            }
                            firstLabel = item.info.symbol[0].name
                            val firstStr = SpannableStringBuilder(item.info.symbol[0].name+" "+item.info.symbol[0].changepercent)
                            // The span starts at the space after the name and ends at the end of
                            // the text: name "AB" with change "1.2%" gives "AB 1.2%", length 7, so
                            // the span covers indexes 2 to 7.
                            firstStr.setSpan(firstColorSpan,item.info.symbol[0].name.length,item.info.symbol[0].name.length+item.info.symbol[0].changepercent.length+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            holder.mPlayBackFirstLabel.text = firstStr
                            holder.mPlayBackSecondLabel.visibility = View.GONE
                        }
                        else-> {
                            // Two or more symbols: the first two are shown the same way as the
                            // single case, each colored on its own sign. Symbols past the second
                            // are not shown.
                            holder.mPlayBackLabelLinear.visibility = View.VISIBLE
                            holder.mPlayBackEmptyTv.visibility = View.GONE
                            holder.mPlayBackFirstLabel.visibility = View.VISIBLE
                            var firstColorSpan:ForegroundColorSpan?=null
                            if (!TextUtils.isEmpty(item.info.symbol[0].changepercent)){
                                firstColorSpan = try{
                                    val persents = item.info.symbol[0].changepercent.replace("%".toRegex(), "").toFloat()
                                    if (persents > 0){
                                        ForegroundColorSpan(Color.parseColor("#F74143"))
                                    }else if (persents< 0){
                                        ForegroundColorSpan(Color.parseColor("#19BD7A"))
                                    }else{
                                        ForegroundColorSpan(Color.parseColor("#A5A5A5"))
                                    }
                                }catch (e:Exception){
                                    e.printStackTrace()
                                    ForegroundColorSpan(Color.parseColor("#A5A5A5"))
                                }
                            }else{
                                item.info.symbol[0].changepercent=""
                            }
                            firstLabel = item.info.symbol[0].name
                            val firstStr = SpannableStringBuilder(item.info.symbol[0].name+" "+item.info.symbol[0].changepercent)
                            firstStr.setSpan(firstColorSpan,item.info.symbol[0].name.length,item.info.symbol[0].name.length+item.info.symbol[0].changepercent.length+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            holder.mPlayBackFirstLabel.text = firstStr
                            holder.mPlayBackSecondLabel.visibility = View.VISIBLE
                            // Computed separately from the first span, so one label can be colored
                            // while the other is not.
                            var secondColorSpan:ForegroundColorSpan?=null
                            if (!TextUtils.isEmpty(item.info.symbol[1].changepercent)){
                                secondColorSpan = try{
                                    val persents = item.info.symbol[1].changepercent.replace("%".toRegex(), "").toFloat()
                                    if (persents > 0){
                                        ForegroundColorSpan(Color.parseColor("#F74143"))
                                    }else if (persents< 0){
                                        ForegroundColorSpan(Color.parseColor("#19BD7A"))
                                    }else{
                                        ForegroundColorSpan(Color.parseColor("#A5A5A5"))
                                    }
                                }catch (e:Exception){
                                    e.printStackTrace()
                                    ForegroundColorSpan(Color.parseColor("#A5A5A5"))
                                }
                            }else{
                                item.info.symbol[1].changepercent=""
                            }
                            secondLabel = item.info.symbol[1].name
                            val secondStr = SpannableStringBuilder(item.info.symbol[1].name+" "+item.info.symbol[1].changepercent)
                            secondStr.setSpan(secondColorSpan,item.info.symbol[1].name.length,item.info.symbol[1].name.length+item.info.symbol[1].changepercent.length+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            holder.mPlayBackSecondLabel.text = secondStr
                        }
                    }
                }
                // The card click reports the model with the plain labels worked out above. Those
                // labels carry names or tags only, never the change text.
                holder.mCoverRela.setOnClickListener {
                    mListener?.onPlayBackClick(item, firstLabel, secondLabel)
                }
                // Each label click hands back the matching symbol, or null when that label came
                // from shape tags or the symbol list is too short. onPlaybackStock must therefore
                // accept null.
                holder.mPlayBackFirstLabel.setOnClickListener {
                    var data: AlivcWelfarmDataInfoSymbolModel?= null
                    if ((item.info.symbol?.size?:0) >0){
                        data = item.info.symbol[0]
                    }
                    mListener?.onPlaybackStock(data)
                }
                holder.mPlayBackSecondLabel.setOnClickListener {
                    var data: AlivcWelfarmDataInfoSymbolModel?= null
                    if ((item.info.symbol?.size?:0) >1){
                        data = item.info.symbol[1]
                    }
                    mListener?.onPlaybackStock(data)
                }
                // Same last-row divider rule as the other two row kinds.
                if (position == mData.size-1){
                    holder.mPlayBackDivide.visibility = View.GONE
                }else{
                    holder.mPlayBackDivide.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Inflates the layout for the view type. Types other than the three known ones reuse the
     * playback layout under an EmptyViewHolder, which onBindViewHolder never fills, so such rows
     * show that layout exactly as inflated.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            WELFARM_STOCK -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.alivc_welfarm_item_stock_layout,null)
                StockViewHolder(view)
            }
            WELFARM_COURSE ->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.alivc_welfarm_item_course_layout,null)
                CourseViewHolder(view)
            }
            WELFARM_PLAYBACK ->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.alivc_welfarm_item_playback_layout,null)
                PlayBackViewHolder(view)
            }
            else ->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.alivc_welfarm_item_playback_layout,null)
                EmptyViewHolder(view)
            }
        }
    }

    /**
     * Holder for rows whose type is not recognised; it keeps no view references, so binding has
     * nothing to set.
     */
    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

    }

    /**
     * Looks up the stock row's views once per inflated view, so each bind writes to them without
     * searching the view tree again.
     */
    inner class StockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val mStockTimeTv = itemView.findViewById<TextView>(R.id.alivc_welfarm_item_stock_time)
        val mStockTitleTv = itemView.findViewById<TextView>(R.id.alivc_welfarm_item_stock_title)
        val mStockFocusTv = itemView.findViewById<TextView>(R.id.alivc_welfarm_item_stock_focus)
        val mStockPationTv = itemView.findViewById<TextView>(R.id.alivc_welfarm_item_pation_focus)
        val mStockPercentTv:NumberTextView = itemView.findViewById(R.id.alivc_welfarm_item_percent)
        val mStockAddStockTv = itemView.findViewById<TextView>(R.id.alivc_welfarm_item_stock_add_stock)
        val mStockAlreadyAddStockTv = itemView.findViewById<TextView>(R.id.alivc_welfarm_item_stock_add_stock_already)
        val mStockDivide = itemView.findViewById<ImageView>(R.id.stock_divide)
        val mCoverRela = itemView.findViewById<RelativeLayout>(R.id.alivc_welfarm_stock_cover)
        val mStockAmongTv = itemView.findViewById<TextView>(R.id.alivc_live_among)
    }

    /**
     * Same one-time lookup for the courseware row; mCover is the card area that shares the
     * button's click action.
     */
    inner class CourseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val mCourseTimeTv = itemView.findViewById<TextView>(R.id.alivc_welfarm_item_course_time)
        val mCourseHeadRiv = itemView.findViewById<RoundImageView>(R.id.alivc_live_welfare_riv)
        val mCourseContentTv = itemView.findViewById<TextView>(R.id.alivc_live_welfare_content)
        val mCourseGetTv = itemView.findViewById<TextView>(R.id.alivc_live_get_course)
        val mCourseDivide = itemView.findViewById<ImageView>(R.id.divide)
        val mCover = itemView.findViewById<RelativeLayout>(R.id.alivc_welfarm_item_course_cover)
    }

    /**
     * Same one-time lookup for the replay row. The label container and the empty text are toggled
     * against each other during binding.
     */
    inner class PlayBackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val mPlayBackTimeTv = itemView.findViewById<TextView>(R.id.alivc_welfarm_item_playback_time)
        val mPlayBackDivide = itemView.findViewById<ImageView>(R.id.playback_divide)
        val mPlayBackBtn = itemView.findViewById<TextView>(R.id.play_back_btn)
        val mPlayBackTitle = itemView.findViewById<TextView>(R.id.play_back_title)
        val mPlayBackLabelLinear = itemView.findViewById<LinearLayout>(R.id.playback_label_linear)
        val mPlayBackFirstLabel = itemView.findViewById<TextView>(R.id.playback_first_label)
        val mPlayBackSecondLabel = itemView.findViewById<TextView>(R.id.playback_second_label)
        val mPlayBackEmptyTv = itemView.findViewById<TextView>(R.id.playback_empty_text)
        val mCoverRela = itemView.findViewById<RelativeLayout>(R.id.playback_cover)
    }

    /**
     * Replaces the callback target; passing null turns every row click into a no-op.
     */
    fun setListener(mListener: WelfareClickListener?){
        this.mListener = mListener
    }

    /**
     * Swaps in a new list and redraws every row. A null or empty argument returns early, so the
     * rows already shown stay and the list is not cleared. mData receives the caller's model
     * objects themselves, so changes made during binding, such as blanked change values, also
     * appear on the caller's objects.
     */
    fun updateList(data: List<AlivcWelfarmDataModel>?) {
        if (data == null || data.isEmpty()) return
        mData.clear()
        mData.addAll(data!!)
        this.notifyDataSetChanged()
    }

    /**
     * Callbacks for row actions; each receives the bound model, and onPlaybackStock may receive
     * null.
     */
    interface WelfareClickListener{
        fun onEnterWelfare(model: AlivcWelfarmDataModel)
        fun onShareClick()
        fun onLinkClick()
        fun onStockAddClick(model: AlivcWelfarmDataModel)
        fun onStockAmong(model: AlivcWelfarmDataModel)
        fun onClickStock(model: AlivcWelfarmDataModel)
        fun onPlayBackClick(model: AlivcWelfarmDataModel, firstLabel:String, secondLabel:String)
        fun onPlaybackStock(symbol: AlivcWelfarmDataInfoSymbolModel?)
        fun onBackPress()
    }

    /**
     * Reformats a full date-time string to hours and minutes. A new formatter is built on each
     * call, and parsing and formatting both use the default time zone, so the hour and minute pass
     * through unchanged.
     */
    private fun parseDate(dateString:String):String {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val d:Date?
        try {
            d = format.parse(dateString)
        }catch (e: Exception){
            e.printStackTrace()
            // an unparsable time yields an empty label instead of a crash
            return ""
        }
        // d is set here, because parse either returns a Date or throws into the catch above.
        return SimpleDateFormat("HH:mm").format(d).toString()
    }
}

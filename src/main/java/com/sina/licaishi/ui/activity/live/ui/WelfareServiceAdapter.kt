/*
 * Shows a list of paid items as RecyclerView rows. setData replaces the backing list and refreshes
 * the rows, onCreateViewHolder inflates a row whose holder looks up its child views once, and
 * onBindViewHolder fills those views for each position. Each row shows either a renewal state with
 * an expiry date or a purchase state with a price and an optional struck-through second price,
 * plus two optional labels and a subtitle with a shortened learner count. A tap on a row's cover
 * passes that item's id to the listener registered through setListener.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.licaishi.R
import com.sina.licaishicircle.AlivcLiveRoom.AlivcLiveUserInfo
import com.sina.licaishicircle.model.AlivcWelfarmFortuneInfoModel
import com.sina.licaishilibrary.ui.view.RoundedImageView

import sina.com.cn.courseplugin.ui.view.NumberTextView

class WelfareServiceAdapter(val mUserInfo: AlivcLiveUserInfo?) : androidx.recyclerview.widget.RecyclerView.Adapter<WelfareServiceAdapter.WelfareServiceViewHolder>() {
    /**
     * Callback for taps on a row's cover; it receives the id of the item bound to that row.
     */
    interface ServiceClickListener {
        fun mServiceCoverClick(id: String)
    }

    /**
     * Backing list; only setData changes its contents, and getItemCount reports its size.
     */
    private var mData :MutableList<AlivcWelfarmFortuneInfoModel> = mutableListOf()
    private var mListener :ServiceClickListener? = null

    /**
     * Shortens a count to one truncated decimal: below 1000 it is printed as is, below 10000 in
     * "k", otherwise in "w". Example: 1250 gives num 1 and (1250 - 1000) / 100 = 2, so "1.2k";
     * 25999 gives num 2 and (25999 - 20000) / 1000 = 5, so "2.5w". Integer division never rounds
     * up, so 9999 becomes "9.9k". Negative counts take the first branch unchanged.
     */
    private fun mergePeopleNum(peopleNum : Int) : String{
        return if (peopleNum < 1000){
            peopleNum.toString()
        } else if (peopleNum >= 1000 && peopleNum < 10000){
            val num = peopleNum / 1000
            num.toString() + "." + ((peopleNum - num * 1000) / 100).toString() + "k"
        } else {
            val num = peopleNum / 10000
            num.toString() + "." + ((peopleNum - num * 10000) / 1000).toString() + "w"
        }
    }

    override fun getItemCount() = mData.size

    fun setData(data : List<AlivcWelfarmFortuneInfoModel>?){
        // Null or empty input is ignored and the previous rows stay, so this method cannot clear
        // the list.
        if (data == null || data.isEmpty()) return
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
        notifyItemRangeChanged(0, mData.size)
    }

    fun setListener(listener : ServiceClickListener){
        mListener = listener
    }

    override fun onBindViewHolder(holder: WelfareServiceViewHolder, position: Int) {
        val context = holder.itemView.context
        val welfarmFortuneInfoModel = mData[position]
        // Glide's RoundedCorners takes its radius in pixels, so the corner size does not scale
        // with screen density.
        val options = RequestOptions.bitmapTransform(RoundedCorners(6))
        Glide.with(context).load(welfarmFortuneInfoModel.surface_image).apply(options).centerCrop().into(holder.mServiceHeadRiv)
        holder.mTitleTv.text = welfarmFortuneInfoModel.surface_summary
        // An is_renew of exactly "1" selects the renewal state. Any other value, including null,
        // selects the purchase state.
        if ("1".equals(welfarmFortuneInfoModel.is_renew)){
            holder.mEndTimeTv.visibility = View.VISIBLE
            holder.mDontHaveLl.visibility = View.GONE
            holder.mEndTimeTv.text = welfarmFortuneInfoModel.end_time + "到期"
            holder.mBuyTv.text = "立即续费"
        } else{
            holder.mEndTimeTv.visibility = View.GONE
            holder.mDontHaveLl.visibility = View.VISIBLE
            // A null, empty or "0" fake_price means there is only one price. Otherwise fake_price
            // becomes the main price and price is shown struck through. Example: price "99" and
            // fake_price "69" show 69 as the main price and a struck-through 99.
            if (TextUtils.isEmpty(welfarmFortuneInfoModel.fake_price) || "0".equals(welfarmFortuneInfoModel.fake_price)){
                holder.mBuyPrice.text = welfarmFortuneInfoModel.price
                holder.mFakePrice.visibility = View.GONE
                holder.mPriceType.text = "盈元宝" + welfarmFortuneInfoModel.month_string
            } else {
                holder.mBuyPrice.text = welfarmFortuneInfoModel.fake_price
                holder.mFakePrice.text = welfarmFortuneInfoModel.price
                holder.mFakePrice.visibility = View.VISIBLE
                //删除线
                holder.mFakePrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                //抗锯齿
                holder.mFakePrice.paint.isAntiAlias = true
                holder.mPriceType.text = "盈元宝" + welfarmFortuneInfoModel.month_string
            }
            holder.mBuyTv.text = "立即购买"
        }
        // Both labels are set on every bind, because recycled holders would otherwise keep the
        // visibility left by an earlier item.
        if (welfarmFortuneInfoModel.isIs_relation_cource){
            holder.mCourseLabelTv.visibility = View.VISIBLE
        } else {
            holder.mCourseLabelTv.visibility = View.GONE
        }
        if (welfarmFortuneInfoModel.isIs_relation_dynamic){
            holder.mDynamicLabelTv.visibility = View.VISIBLE
        }else{
            holder.mDynamicLabelTv.visibility = View.GONE
        }
        // Example: name "A" and show_sale_num 12345 give "A | 1.2w人正在学习".
        holder.mSubTitleTv.text = welfarmFortuneInfoModel.name + " | " +  mergePeopleNum(welfarmFortuneInfoModel.show_sale_num) + "人正在学习"

        // The click handler is set again on each bind so that it captures the item now in this
        // row. mListener is read when the tap happens, so a listener registered after binding
        // still receives the click.
        holder.mCover.setOnClickListener {
            mListener?.mServiceCoverClick(welfarmFortuneInfoModel.id)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WelfareServiceViewHolder {
        // The row is inflated without a parent, so the root layout params from the XML are not
        // resolved against the RecyclerView.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.welfare_service_item_layout, null)
        return WelfareServiceViewHolder(view)
    }

    /**
     * Looks up each child view once per holder. The casts throw if the row layout lacks an id or
     * uses a different view type.
     */
    inner class WelfareServiceViewHolder (itemView : View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val mCover = itemView.findViewById(R.id.service_cover_layout) as ConstraintLayout
        val mServiceHeadRiv = itemView.findViewById(R.id.service_header_riv) as RoundedImageView
        val mTitleTv = itemView.findViewById(R.id.welfare_title_tv) as TextView
        val mEndTimeTv = itemView.findViewById(R.id.end_time_tv) as TextView
        val mDontHaveLl = itemView.findViewById(R.id.service_dont_have_ll) as LinearLayout
        val mBuyPrice = itemView.findViewById(R.id.buy_price_ntv) as NumberTextView
        val mFakePrice = itemView.findViewById(R.id.fake_price_ntv) as NumberTextView
        val mPriceType = itemView.findViewById(R.id.service_price_type) as NumberTextView
        val mBuyTv = itemView.findViewById(R.id.welfare_service_buy_tv) as TextView
        val mLabelLl = itemView.findViewById(R.id.welfare_service_label_ll) as LinearLayout
        val mCourseLabelTv = itemView.findViewById(R.id.welfare_service_label_course_tv) as TextView
        val mDynamicLabelTv = itemView.findViewById(R.id.welfare_service_label_dynamic_tv) as TextView
        val mSubTitleTv = itemView.findViewById(R.id.welfare_service_sub_content_tv) as NumberTextView
    }
}

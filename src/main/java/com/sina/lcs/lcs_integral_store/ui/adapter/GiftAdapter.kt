/*
 * Shows gifts in a grid under a single title row, with an empty-state row when there is no data.
 * Adapter position 0 is always the title, so gift i is bound at position i + 1. With no data the
 * count is 2, and position 1 shows the empty layout. Both data setters pad the list to an even
 * length with a blank GiftModel() so the last grid row is filled. Tapping a gift passes its model
 * to itemClick, and the title's link may open IntegralListActivity.
 */
package com.sina.lcs.lcs_integral_store.ui.adapter

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.reporter.ReportEvent
import com.reporter.ReportSender
import com.sina.lcs.lcs_integral_store.LcsIntegralStoreInitHelper
import com.sina.lcs.lcs_integral_store.R
import com.sina.lcs.lcs_integral_store.model.GiftModel
import com.sina.lcs.lcs_integral_store.tools.LcsIntegralSPUtil
import com.sina.lcs.lcs_integral_store.ui.activity.IntegralListActivity
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi.commonuilib.view.RoundImageView

class GiftAdapter : BaseAdapter<GiftModel, GiftAdapter.ViewHolder<*>>() {

    override fun addMoreDataList(datas: List<GiftModel>) {
        val pos = mDataList.size
        mDataList.addAll(datas)
        // 为了适应GridLayoutManager的布局，要让全部Item为双数，最后一个数据为空的type
        if (mDataList.size % 2 != 0) {
            mDataList.add(GiftModel())
        }
        // Entry i shows at position i + 1, under the title. Into an empty list the new entries
        // take the place of the placeholder, so the whole list is redrawn.
        if (pos == 0) {
            notifyDataSetChanged()
        } else {
            // For example, 4 gifts plus 3 new ones make 7, padded to 8, so 4 rows are inserted
            // starting at adapter position 5.
            notifyItemRangeInserted(pos + 1, mDataList.size - pos)
        }
    }

    override fun getItemCount(): Int {
        return when {
            // With no data the title and the empty-state row are still shown, one row each.
            mDataList.size == 0 -> 2
            else -> mDataList.size + 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> TYPE_INTEGRAL_TITLE
            // Reached only at position 1 of an empty list, because the count is then 2.
            mDataList.size == 0 -> TYPE_INTEGRAL_EMPTY
            else -> TYPE_INTEGRAL_LIST
        }
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val manager = recyclerView.layoutManager
        if (manager is GridLayoutManager) {
            // Installed only if the manager is already a GridLayoutManager when the adapter is
            // attached. Other managers keep their own sizing.
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (getItemViewType(position)) {
                        // 标题和空的holder占两个位置
                        TYPE_INTEGRAL_TITLE, TYPE_INTEGRAL_EMPTY -> 2
                        else -> 1
                    }
                }
            }
        }
    }

    override fun setDataList(dataList: List<GiftModel>) {
        mDataList.clear()
        mDataList.addAll(dataList)
        // 为了适应GridLayoutManager的布局，要让全部Item为双数，最后一个数据为空的type
        if (mDataList.size % 2 != 0) {
            mDataList.add(GiftModel())
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder<*>, position: Int) {
        when (getItemViewType(position)) {
            TYPE_INTEGRAL_LIST -> {
                val mallHolder: GiftViewHolder = holder as GiftViewHolder
                // Subtracts one to skip the title row, so position 1 binds entry 0.
                mallHolder.bindData(mDataList[position - 1])
                // The listener is replaced on every bind, so a recycled holder drops its old
                // target. It looks up the entry by the position captured at bind time.
                holder.itemView.setOnClickListener {
                    itemClick?.invoke(mDataList[position - 1])
                }
            }
            TYPE_INTEGRAL_TITLE -> {
                val titleHolder: IntegralTitleViewHolder = holder as IntegralTitleViewHolder
                titleHolder.bindData("")
            }
        }
    }

    /**
     * Any type other than list or empty inflates the title layout. In practice that is the title
     * type 0.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<*> {
        return when (viewType) {
            TYPE_INTEGRAL_LIST -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.lcs_integral_exchange_holder, parent, false)
                GiftViewHolder(view)
            }
            TYPE_INTEGRAL_EMPTY -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.lcs_integral_empty, parent, false)
                GiftEmptyViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.lcs_integral_list_title_holder, parent, false)
                IntegralTitleViewHolder(view)
            }
        }
    }

    companion object {
        val TYPE_INTEGRAL_TITLE = 0
        val TYPE_INTEGRAL_LIST = 1
        val TYPE_INTEGRAL_EMPTY = 2
    }


    /**
     * Base holder for all three rows, whose bindData does nothing unless overridden. The star
     * projection ViewHolder<*> lets the adapter keep all three kinds under one holder type.
     */
    open class ViewHolder<in T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun bindData(data: T) {
        }
    }

    class GiftViewHolder(itemView: View) : ViewHolder<GiftModel>(itemView) {
        val iv_richlist_img_left: RoundImageView = itemView.findViewById(R.id.iv_richlist_img_left)
        val lcs_rich_vip_img_left: ImageView = itemView.findViewById(R.id.lcs_rich_vip_img_left)
        val tv_richlist_name_left: TextView = itemView.findViewById(R.id.tv_richlist_name_left)
        val tv_richlist_price_left: TextView = itemView.findViewById(R.id.tv_richlist_price_left)
        val left_layout: LinearLayout = itemView.findViewById(R.id.ll_layout)

        override fun bindData(model: GiftModel) {
            model.apply {
                // A gift with no image URL gets the bundled placeholder drawable. Setting it here
                // stops a recycled cell from keeping the previous gift's picture.
                if (!TextUtils.isEmpty(gift_img)) {
                    //load image
                    if (itemView.context != null) {
                        LcsImageLoader.loadImage(iv_richlist_img_left, gift_img)
                    }
                } else {
                    iv_richlist_img_left.setImageResource(R.drawable.lcs_integral_listimg_bg)
                }

                //Vip
                if (!TextUtils.isEmpty(is_plus) && is_plus == "1") {
                    lcs_rich_vip_img_left.setVisibility(View.VISIBLE)
                } else {
                    lcs_rich_vip_img_left.setVisibility(View.GONE)
                }
                //title
                tv_richlist_name_left.text = gift_title

                //price
                tv_richlist_price_left.text = "$fortune" + "积分"
                val id = model.id
                // A gift without an id is hidden with INVISIBLE rather than GONE. This keeps its
                // grid slot occupied, so the row keeps its shape.
                if (TextUtils.isEmpty(id)) {
                    left_layout.setVisibility(View.INVISIBLE)
                } else {
                    left_layout.setVisibility(View.VISIBLE)
                }
            }
        }
    }


    //积分列表title
    class IntegralTitleViewHolder(itemView: View) : ViewHolder<Any>(itemView) {
        val tvLookAll: TextView = itemView.findViewById(R.id.tv_look_all)

        override fun bindData(data: Any) {
            tvLookAll.setOnClickListener {
                // The screen opens only when isToLogin returns false. A report event is sent
                // before the activity starts.
                if (!LcsIntegralStoreInitHelper.getInstance().getLcsIntegralStoreService().isToLogin(itemView.context)) {
                    val reportEvent = ReportEvent()
                    reportEvent.title = "积分商城_兑换记录"
                    ReportSender.send(reportEvent)
                    itemView.context.startActivity(Intent(itemView.context, IntegralListActivity::class.java).apply {
                        // Passes the stored uf_id and an index of "1" to IntegralListActivity as
                        // extras.
                        putExtra("uf_id", LcsIntegralSPUtil.getUFId(this@IntegralTitleViewHolder.itemView.context))
                        putExtra("index", "1")
                    })
                }
            }
        }
    }


    /**
     * 没有积分的空holder
     */
    class GiftEmptyViewHolder(itemView: View) : ViewHolder<Any>(itemView) {
    }

}

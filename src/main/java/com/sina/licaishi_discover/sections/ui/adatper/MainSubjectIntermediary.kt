/*
 * Shows subjects as grid cards with an image, a title and a participant count. More pages can be
 * appended to the list later. Binding stores each row's position in its itemView tag. The card's
 * top margin and the click handler both read that tag to find their item. A click reports a
 * tracking event and then opens the subject detail screen, passing a SpecialListBean that holds
 * only the subject id.
 */
package com.sina.licaishi_discover.sections.ui.adatper

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.android.uilib.adapter.BaseIntermediary
import com.bumptech.glide.request.RequestOptions
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.sina.lcs.aquote.utils.DimensionUtil
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.MainSubjectsModel
import com.sina.licaishi_discover.sections.view.GlideRoundTransform
import com.sina.licaishi_library.model.ReCommendModel

@NBSInstrumented
class MainSubjectIntermediary(context: Context?) : BaseIntermediary<MainSubjectsModel.ListBean>(context), View.OnClickListener {

    /**
     * The count comes straight from mDatas, so loadmore has to grow the list before it notifies.
     */
    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun getViewHolder(viewGroup: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_home_subject, viewGroup, false)
        return Holder(inflate)
    }

    /**
     * Appends after the current last item and notifies only the new range. For example, with 10
     * items, adding 5 calls notifyItemRangeInserted(10, 5). An empty list notifies a range of 0.
     */
    fun loadmore(list: List<MainSubjectsModel.ListBean>) {
        val positionStart = mDatas.size
        mDatas.addAll(list)
        val itemCount = list.size
        mAdapter.notifyItemRangeInserted(positionStart, itemCount)
    }

    /**
     * The tag must be set before bind, because bind reads it to choose the margin and onClick
     * reads it to find the item. Holders of any other type are left untouched.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is Holder) {
            viewHolder.itemView?.let {
                it.tag = position
            }
            viewHolder.bind(mDatas[position])
        }
    }


    /**
     * The tag is the row's position from its last bind. It selects the item in mDatas and is also
     * reported as the event position.
     */
    override fun onClick(view: View) {
        val tag = view.tag as Int
        val bean = mDatas[tag]
        val specialListBean = ReCommendModel.SpecialListBean()
        specialListBean.id = bean.id
        val reportEvent = ReportEvent()
        reportEvent.setPageName("主题_主题列表_进入主题详情页")
        reportEvent.setContentId(specialListBean.id)
        reportEvent.setContentTitle(bean.title)
        reportEvent.setContentType("5")
        reportEvent.setPosition(tag.toString())
        EventReporter.report(reportEvent)
        ARouter.getInstance()
                .build("/news/subject/detail")
                .withSerializable("subject", specialListBean)
                .navigation(view.context)
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(bean: MainSubjectsModel.ListBean) {
            // The placeholder drawable is shown until the image loads.
            val requestOptions = RequestOptions.bitmapTransform(GlideRoundTransform(itemView.context, 2))
            GlideApp.with(context)
                    .load(bean.imageUrl)
                    .placeholder(R.drawable.ic_subject_default)
                    .apply(requestOptions)
                    .into(itemView.findViewById<ImageView>(R.id.iv_bg))
            itemView.findViewById<TextView>(R.id.tv_title).text = bean.title
            itemView.findViewById<TextView>(R.id.tv_desc).text = bean.personNum + "人参与"
            itemView.setOnClickListener(this@MainSubjectIntermediary)

            // Positions 0 and 1 get a 17dp top margin and every other position gets 0. The margin
            // is set on every bind because recycled views keep their old margins. The cast needs
            // the RecyclerView to use a GridLayoutManager.
            val tag = itemView.tag as Int
            if (tag != 0 && tag != 1) {
                val lp = itemView.layoutParams as GridLayoutManager.LayoutParams
                lp.topMargin = 0
                itemView.layoutParams = lp
            } else {
                val lp = itemView.layoutParams as GridLayoutManager.LayoutParams
                lp.topMargin = DimensionUtil.dp2px(itemView.context, 17f)
                itemView.layoutParams = lp
            }

        }

    }
}

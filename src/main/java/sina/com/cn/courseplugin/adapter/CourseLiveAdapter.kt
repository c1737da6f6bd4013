/*
 * Shows course live items in a RecyclerView, where position 0 may use a header holder and every
 * other row uses a normal cover-image holder. onCreateViewHolder builds the header holder only
 * when the view type is 1 and showTop is true, and registers it as an observer of the owner's
 * lifecycle. refresh replaces the list and redraws everything. Each bound row stores its position
 * in the view tag, and onClick reads that tag back to find the item and pass its router to the
 * banner service.
 */
package sina.com.cn.courseplugin.adapter

import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.lcs.protocol.service.ServiceManager

import sina.com.cn.courseplugin.model.RespCourseLiveItemModel
import sina.com.cn.courseplugin.tools.setSingleClickListener
import sina.com.cn.courseplugin.ui.viewholder.CourseLiveHeaderHolder
import sina.com.cn.courseplugin.ui.viewholder.CourseLiveNormalHolder

/**
 *
 * 顶部 图片 样式跟其他的不一样
 */
@NBSInstrumented
class CourseLiveAdapter(owner: LifecycleOwner, isShowTop: Boolean, isFromMainView: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
    private val lifecycleOwner = owner

    //是否需要顶部的悬浮视频
    private val showTop = isShowTop

    //true为首页使用
    private val fromMainView = isFromMainView
    private val items = mutableListOf<RespCourseLiveItemModel>()


    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The holder type decides the bind call. When showTop is false, position 0 gets a normal
     * holder and is bound with bindCoverImage like any other row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is CourseLiveHeaderHolder) {
            holder.bindItem(items[position])
        } else if (holder is CourseLiveNormalHolder) {
            holder.bindCoverImage(items[position])
        }
        // onClick reads this position back from the tag, and a new click listener is set on every
        // bind.
        holder.itemView.tag = position
        holder.itemView.setSingleClickListener { onClick(it) }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        val value = v?.tag
        // A null view or a non-Int tag ends the click here, so the v!! below cannot fail.
        val position = if (value is Int) {
            value
        } else {
            null
        } ?: return
        // getOrNull ignores a tag whose position no longer exists, for example after refresh has
        // shrunk the list.
        val itemData = items.getOrNull(position) ?: return
        val router = itemData.router ?: return
        val bannerService = ServiceManager.getBannerService()
        bannerService?.invokeRouter(v!!.context, router)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1 && showTop) {
            // 页面类型只被读取，未传给 holder
            if (fromMainView) CourseLiveHeaderHolder.TYPE_PAGE_FIND else CourseLiveHeaderHolder.TYPE_PAGE_DETAIL
            val holder = CourseLiveHeaderHolder(parent)
            // The header holder follows the owner's lifecycle from now on, and this adapter never
            // removes it as an observer.
            lifecycleOwner.lifecycle.addObserver(holder)
            holder
        } else {

            CourseLiveNormalHolder(
                parent
            )
        }
    }


    fun refresh(list: List<RespCourseLiveItemModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {

        // Only position 0 reports type 1. For example, a three-item list gives the types 1, 0 and
        // 0.
        return if (position == 0) {
            1
        } else {
            0
        }
    }
}

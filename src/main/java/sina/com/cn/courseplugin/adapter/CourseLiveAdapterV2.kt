/*
 * Lists course live items, choosing the layout of each row from its is_top_video flag: top videos
 * use the header holder and all other items use the normal holder. Both holders are given the same
 * image, which is live_img when it is non-empty and image otherwise. A click first reports a
 * ClickEvent, using the head or the normal event name passed to the constructor, and then opens
 * the item's router through the banner service. add appends to the list and refresh replaces it,
 * and both redraw every row.
 */
package sina.com.cn.courseplugin.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.lcs.protocol.service.ServiceManager

import sina.com.cn.courseplugin.model.RespCourseLiveItemModel
import sina.com.cn.courseplugin.tools.setSingleClickListener
import sina.com.cn.courseplugin.ui.viewholder.CourseLiveHeaderHolder
import sina.com.cn.courseplugin.ui.viewholder.CourseLiveNormalHolder

@NBSInstrumented
class CourseLiveAdapterV2(
    rv: RecyclerView,
    clickHeadRectEvtName: String,
    clickNormalEvtName: String,
    typeName: String
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
    private val items = mutableListOf<RespCourseLiveItemModel>()
    private val clickHeadRectEvtName: String
    private val clickNormalEvtName: String

    companion object {

    }


    init {
        this.clickHeadRectEvtName = clickHeadRectEvtName
        this.clickNormalEvtName = clickNormalEvtName
    }

    private fun bindItem(
        model: RespCourseLiveItemModel,
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // A null or empty live_img falls back to image. For example, live_img "" with image
        // "a.jpg" gives "a.jpg".
        val realImg =
            if (!model.live_img.isNullOrEmpty()) {
                model.live_img ?: ""
            } else {
                model.image
            }
        if (holder is CourseLiveHeaderHolder) {
            holder.bindItemWithTag(model, realImg)
        } else {
            (holder as CourseLiveNormalHolder).loadImageWithTag(model, realImg)
        }
    }

    /**
     * Unlike refresh, existing items are kept and the new ones go after them.
     */
    fun add(list: List<RespCourseLiveItemModel>) {
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    /**
     * 根据 is_top_video ,如果 是视频 , 显示 不同的在布局
     */
    override fun getItemViewType(position: Int): Int {
        // Type 0 becomes a CourseLiveHeaderHolder and type 1 a CourseLiveNormalHolder in
        // onCreateViewHolder. Because the type follows each item's flag, a top video at any
        // position gets the header layout.
        val model = this.items[position]
        return if (model.is_top_video) {
            0
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = items[position]
        if (holder is CourseLiveHeaderHolder) {
            bindItem(model, holder, position)
        } else if (holder is CourseLiveNormalHolder) {
            bindItem(model, holder, position)
        }
        holder.itemView.tag = position
        holder.itemView.setSingleClickListener {
            onClick(it)
        }
    }

    /**
     * 区分点击的item是哪个
     * 1、类型：默认 直播，如果 tag_type 含 3，则是回放
     * 2、检查是否 是 TD
     */
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        val value = v?.tag
        // As in onBindViewHolder, the row position comes back from the view tag, and a missing or
        // non-Int tag ends the click.
        val position = if (value is Int) {
            value
        } else {
            null
        } ?: return
        val itemData = items.getOrNull(position) ?: return
        val router = itemData.router ?: return

        //埋点
        val type = if (
            !TextUtils.isEmpty(itemData.tag_type)
            &&
            itemData.tag_type.orEmpty().contains("3")
        ) {
            "回放"
        } else {
            "直播"
        }
        // indexOf returns the first item equal to the clicked one. So the head event fires only
        // when that match is item 0 and item 0 is a top video, and top videos at later positions
        // report with the normal event name.
        val fIdx = items.indexOf(itemData)
        if (fIdx == 0 && getItemViewType(0) == 0) {
            //顶部视频
            val event: ReportEvent = ClickEvent()
            event.setEventName(clickHeadRectEvtName)
            event.setItemId(itemData.id)
            event.setTitle(itemData.title)
            event.setPUid(itemData.p_uid)
            event.setName(itemData.name)
            // The head event puts the TD status into the live type field. The normal event instead
            // puts 直播 or 回放 there and sends TD status through setTd.
            event.setLiveType(if (itemData.is_td == 1) "TD" else "非TD")
            event.report()
        } else {
            //视频列表
            val event: ReportEvent = ClickEvent()
            event.setEventName(clickNormalEvtName)
            event.setItemId(itemData.id)
            event.setTitle(itemData.title)
            event.setPUid(itemData.p_uid)
            event.setName(itemData.name)
            // This is the zero-based adapter position from the tag, sent as text.
            event.setPosition("$position")
            event.setLiveType(type)
            event.setTd(if (itemData.is_td == 1) "TD" else "非TD")
            event.report()
        }
        val bannerService = ServiceManager.getBannerService()
        // Routing happens only after the event has been reported, and v is non-null here because a
        // null view returned earlier.
        bannerService?.invokeRouter(v!!.context, router)
    }

    /**
     * 根据不同的视图类型,创建ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                CourseLiveHeaderHolder(parent)
            }
            else -> {
                CourseLiveNormalHolder(
                    parent
                )
            }

        }
    }

    /**
     * Replaces every item, unlike add, which appends.
     */
    fun refresh(list: List<RespCourseLiveItemModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }


}

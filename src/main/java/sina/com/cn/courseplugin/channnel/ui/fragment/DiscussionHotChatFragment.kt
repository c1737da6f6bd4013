/*
 * Shows a vertical list of hot discussion cards, each with an avatar, a name, a topic, a
 * participant count and a looping ticker of comments. refreshData passes the models to
 * ListIntermediary, which is wrapped by the header/footer adapter and always adds one empty item
 * after the data. For each card with comments, a nested Adapter reports a very large item count
 * and maps positions back by modulo. subscribeAutoScroll then starts a three-second timer that
 * scrolls that nested list on by one row. Timers are stored per nested RecyclerView in
 * autoScrollDisposables, and onDestroy disposes all of them.
 */
package sina.com.cn.courseplugin.channnel.ui.fragment

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.sina.licaishi.commonuilib.adapter.BaseIntermediary
import com.sina.licaishi.commonuilib.adapter.RecyclerViewHeaderFooterAdapter
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.pelrezo.framework.util.ScreenUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.lcs_course_fragment_hot_discussion.*

import sina.com.cn.courseplugin.LcsCourseHelper
import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.channnel.model.NDiscussionHotModel
import sina.com.cn.courseplugin.channnel.view.SmoothScrollLayoutManager
import sina.com.cn.courseplugin.tools.CountFormatter

class DiscussionHotChatFragment : BaseCourseFragment() {
    /**
     * Stays null until initData runs setupRecyclerView, so the safe call in refreshData makes any
     * earlier refresh a no-op.
     */
    private var listIntermediary: ListIntermediary? = null
    private var adapter: RecyclerViewHeaderFooterAdapter? = null

    private fun setupRecyclerView() {
        // The `!!` throws if the fragment is not attached to a context, so this must run only
        // after attachment.
        val layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
        listIntermediary = ListIntermediary(context!!)
        mRecyclerView.layoutManager = layoutManager
        // The intermediary gets a back-reference to the adapter that wraps it, so both are wired
        // before the adapter is set on the list.
        adapter = RecyclerViewHeaderFooterAdapter(layoutManager, listIntermediary).apply {
            listIntermediary?.mAdapter = this
        }
        mRecyclerView.adapter = adapter
        if (mRecyclerView?.itemDecorationCount == 0) {
        }
    }

    override fun getLayoutId(): Int = R.layout.lcs_course_fragment_hot_discussion

    /** Shows the hot live circles. */
    fun refreshData(list: List<NDiscussionHotModel>) {
        listIntermediary?.refreshData(list)
    }

    override fun initData() {
        setupRecyclerView()
    }

    /**
     * list
     */
    inner class ListIntermediary(mContext: Context) :
        BaseIntermediary<NDiscussionHotModel>(mContext) {
        /**
         * The extra slot is the trailing empty layout, so even an empty list shows one item.
         */
        override fun getItemCount(): Int {
            //无数据也返回个空页面
            return super.getItemCount() + 1
        }

        /**
         * With three models the count is 4, so position 3 gets type 1 and positions 0 to 2 keep
         * the base type.
         */
        override fun getItemViewType(position: Int): Int {
            //最后一个显示空页面
            return if (position == itemCount - 1) 1 else super.getItemViewType(position)
        }

        override fun getViewHolder(
            viewGroup: ViewGroup?,
            type: Int
        ): RecyclerView.ViewHolder {
            //0显示信息页，1显示空布局
            return if (type == 0) {
                val discussView = LayoutInflater.from(viewGroup?.context)
                    .inflate(R.layout.lcs_course_item_today_hot_topic, viewGroup, false)
                CardViewHolder(
                    discussView
                )
            } else {
                val emptyView = LayoutInflater.from(viewGroup?.context)
                    .inflate(R.layout.lcs_course_item_empty_hot_topic, viewGroup, false)
                EmptyViewHolder(
                    emptyView
                )
            }
        }

        override fun onBindViewHolder(
            viewHolder: RecyclerView.ViewHolder?,
            i: Int
        ) {
            //0显示信息页，1显示空布局
            if (getItemViewType(i) == 1) {
                val emptyHolder = viewHolder as EmptyViewHolder
            } else {
                val holder = viewHolder as CardViewHolder
                // If the base class returns no model for this position, the card is left as it was
                // last bound.
                val item = getItem(i) ?: return
                LcsImageLoader.loadCircleImage(holder.ivCover, item.image)
                holder.tvLcsName.text = item.name
                holder.tvDiscussTopic.text = item.title
                holder.tvDiscussNum.text = "${CountFormatter.format(item.people_num)}人参与"
                // The click first reports an event carrying the item's name, then opens the home
                // page for item.p_uid with the "chat" source.
                holder.itemView.setOnClickListener {
                    val report = ReportEvent()
                    report.setEventName("讨论专区_理财师卡片")
                    report.setContent(item.name)
                    EventReporter.report(report)
                    //进入理财师主页
                    LcsCourseHelper.getInstance().courseService.turnToLcsPersonalHomePageActivity(
                        (viewHolder as CardViewHolder).itemView.context,
                        item.p_uid,
                        "chat"
                    )
                }

                val listComments = item.comments
                if (listComments != null && listComments.isNotEmpty()) {
                    // Nested scrolling is turned off so the inner ticker does not pass its scrolls
                    // up to the outer card list, and the fixed size skips relayout when items
                    // change.
                    holder.rv_comments.isNestedScrollingEnabled = false
                    holder.rv_comments.setHasFixedSize(true)
                    holder.rv_comments.layoutManager = SmoothScrollLayoutManager(context)
                    holder.rv_comments.visibility = View.VISIBLE
                    // A fresh Adapter is created on every bind, so a recycled card never shows the
                    // previous item's comments.
                    holder.rv_comments.adapter = Adapter().apply {
                        this.refresh(item.comments!!)
                    }
                    // 取足够大且按列表长度对齐的position,使向上向下滚动看起来都是无限的
                    holder.rv_comments.scrollToPosition(Int.MAX_VALUE / 2 - (Int.MAX_VALUE / 2) % item.comments!!.size)
                    // Starts a timer per bound card with comments, replacing any earlier timer for
                    // the same list.
                    subscribeAutoScroll(holder.rv_comments)
                } else {
                    // INVISIBLE keeps the ticker's space in the card layout, so cards with and
                    // without comments stay the same height.
                    holder.rv_comments.visibility = View.INVISIBLE
                }
            }
        }

        inner class EmptyViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {

        }

        inner class CardViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            /**
             * Unlike the other fields, this one has no declared type, so its type is inferred from
             * the ImageView type argument.
             */
            val ivCover = itemView.findViewById<ImageView>(R.id.iv_avatar)
            val tvLcsName: TextView = itemView.findViewById(R.id.tv_name)
            val tvDiscussNum: TextView = itemView.findViewById(R.id.tv_join_num)
            val tvDiscussTopic: TextView = itemView.findViewById(R.id.tv_topic)
            val tvDiscuss: TextView = itemView.findViewById(R.id.tv_discuss)
            val tvDiscussionScroll: TextView = itemView.findViewById(R.id.tv_discussion_first) //轮播
            val rv_comments: RecyclerView = itemView.findViewById(R.id.rv_comments) //评论条数轮播
        }
    }

    /**
     * Adds 40dp below the view at the last adapter position, which in ListIntermediary is the
     * trailing empty item.
     */
    inner class HotDeco : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val pos = parent.getChildAdapterPosition(view)
            // With no adapter this becomes -1.
            val futureCount = (parent.adapter?.itemCount ?: 0) - 1
            //最后一个
            //最后一个
            if (pos == futureCount) {
                outRect.bottom = ScreenUtil.dp2px(parent.context, 40f).toInt()
            }
        }
    }

    /**
     * Keyed by the nested list itself, so when a recycled card rebinds the same RecyclerView, its
     * old timer is found and replaced.
     */
    private val autoScrollDisposables = mutableMapOf<RecyclerView, Disposable>()

    private fun endLooper() {
        // The map is cleared, so a second call does nothing.
        autoScrollDisposables.values.forEach { it.dispose() }
        autoScrollDisposables.clear()
    }

    /**
     * endLooper runs after the superclass teardown, so no timer keeps firing into the destroyed
     * views.
     */
    override fun onDestroy() {
        super.onDestroy()
        endLooper()
    }

    private fun subscribeAutoScroll(recyclerView: RecyclerView) {
        // Disposing first keeps at most one timer per nested list, even when visibility is false
        // and no new timer is started.
        autoScrollDisposables.remove(recyclerView)?.dispose()
        if (userVisibleHint) {
            // interval waits 3 seconds before its first tick and then ticks every 3 seconds. Ticks
            // are moved to the main thread because the scroll touches views.
            autoScrollDisposables[recyclerView] = Observable.interval(
                3,
                TimeUnit.SECONDS
            )
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .subscribe({ aLong: Long? ->
                    if (userVisibleHint) {
                        // 每次滚动到下一条
                        val positionCenter: Int =
                            (recyclerView.layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition()
                                ?: return@subscribe
                        // Stepping from the first visible row moves the ticker by one comment per
                        // tick. Because the count is Int.MAX_VALUE for two or more comments, the
                        // modulo in getItem turns this into an endless loop.
                        recyclerView.smoothScrollToPosition(positionCenter + 1)
                    }
                }, { e: Throwable? ->
                    e?.message
                })
        }
    }

    //  适配器
    class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Stays empty until refresh is called, and then the count is 0.
         */
        var comments: List<String> = emptyList()

        private fun getItem(position: Int): String {
            // For example, with comments a, b, c, position 7 gives 7 % 3 = 1, so b is shown. The
            // count is 0 when the list is empty, so this is not called with a zero size.
            return comments.getOrNull(position % comments.size) ?: ""
        }

        override fun getItemCount(): Int {
            // A single comment gives a count of 1, so it does not repeat. Two or more give
            // Int.MAX_VALUE, so the list seems endless.
            return if (comments.size < 2) comments.size else Int.MAX_VALUE
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = getItem(position)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.lcs_course_discussion_live_comment, parent, false)
            // onBindViewHolder casts itemView to TextView, so the inflated layout's root must be a
            // TextView or binding throws.
            return object : RecyclerView.ViewHolder(view) {}
        }

        fun refresh(comments: List<String>) {
            // The whole list is replaced and every row is rebound. There is no diffing.
            this.comments = comments
            notifyDataSetChanged()
        }
    }
}

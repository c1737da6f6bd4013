/*
 * Shows a room's live posts as a timeline in a RecyclerView inside a pull-to-refresh layout.
 * initData reads roomNo and authorid from the arguments, builds the list and the listeners, then
 * loads the first page. A refresh reloads from the start, while load-more sends the last held
 * item's sequence_no with the request. Each response or failure ends both the refresh and
 * load-more states, then shows either the content layout or the empty layout based on the
 * adapter's item count. The adapter picks one of three holders from each model's type; the shared
 * base holder fills the time and the top axis, and the subclass fills the body.
 */
package com.sina.licaishi.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.reporter.PageVisitEvent
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.licaishi.R
import com.sina.licaishi.api.CommenApi
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil
import com.sina.licaishi.commonuilib.view.ProgressLayout
import com.sina.licaishi.model.InvertConsultLiveModel
import com.sina.licaishi.model.InvertConsultLiveReply
import com.sina.licaishi_discover.sections.view.GlideFixRoundTransform
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil2
import com.pelrezo.framework.util.TimeUtils

class LcsInvertConsultLiveFragment : BaseFragment {

    private var srlView: SmartRefreshLayout? = null
    private var rcList: RecyclerView? = null
    /**
     * Filled from the arguments in initData and replaced by updateRoomNo; every load reads roomNo
     * from here.
     */
    var roomNo: String? = null
    var authorid: String? = null

    constructor() : super()

    // Kept in the arguments, which the system gives back to the fragment it recreates.
    constructor(roomNo: String?, authorid: String?) : super() {
        arguments = Bundle().apply {
            putString("roomNo", roomNo)
            putString("authorid", authorid)
        }
    }

    /**
     * With isRefresh true the adapter's list is replaced; with false the new page is appended. An
     * empty roomNo sends no request and only updates the empty or content view.
     */
    private fun loadData(roomNo: String?, isRefresh: Boolean = true) {
        if (TextUtils.isEmpty(roomNo)) {
            showContentOrEmpty()
            return
        }
        // Stays null on refresh. On load-more it is also null when the adapter holds nothing, so
        // that request matches a refresh.
        var sequenceNO: String? = null
        if (!isRefresh) {
            sequenceNO = (rcList?.adapter as? InvertConsultLiveAdapter)?.getLastSequenceNo()
        }
        ProgressDialogUtil.showLoading(activity)
        CommenApi.getInvertConsultTextImage(activity, roomNo, sequenceNO, object : ResponseCallback<List<InvertConsultLiveModel>?>() {
            override fun onSuccess(result: List<InvertConsultLiveModel>?) {
                ProgressDialogUtil.dismiss(activity)
                srlView?.finishRefresh()
                srlView?.finishLoadMore()
                // An empty or null page leaves the current items alone, so a refresh that returns
                // nothing keeps the old list on screen.
                if (!result.isNullOrEmpty()) {
                    (rcList?.adapter as? InvertConsultLiveAdapter)?.updateData(result, isRefresh)
                }
                // Load-more stays on only after a page of more than five items. For example, 6
                // items turns it on, and 5 or none turns it off.
                if ((result?.size ?: 0) > 5) {
                    srlView?.isEnableLoadMore = true
                } else {
                    srlView?.isEnableLoadMore = false
                }
                showContentOrEmpty()
            }

            // A failure keeps whatever items are already listed and shows the server's message.
            override fun onFailure(errcode: Int, errmsg: String?) {
                ProgressDialogUtil.dismiss(activity)
                srlView?.finishRefresh()
                srlView?.finishLoadMore()
                showContentOrEmpty()
                ToastUtil2.showToast(errmsg)
            }
        })
    }

    /**
     * initView must run before initListener, because initView assigns srlView. Otherwise the
     * listeners would be attached to null and the load would find no adapter.
     */
    override fun initData() {
        roomNo = arguments?.getString("roomNo")
        authorid = arguments?.getString("authorid")
        initView()
        initListener()
        loadData(roomNo)
    }

    /**
     * Reports a visit each time the fragment resumes, tagged with the stored authorid.
     */
    override fun onResume() {
        super.onResume()
        PageVisitEvent().apply {
            setEventName("图文直播页访问")
            setAuthorId(authorid)
            report()
        }
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.fragment_invert_consult_list
    }

    private fun initView() {
        rcList = findViewById(R.id.rc_list) as RecyclerView?
        srlView = findViewById(cn.com.syl.client.fast.R.id.srl_root) as SmartRefreshLayout?
        srlView?.isEnableLoadMore = false
        srlView?.setEnableRefresh(true)
        rcList?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = InvertConsultLiveAdapter()
        }
    }

    /**
     * Zero items, including a list that was never filled, shows the empty layout.
     */
    private fun showContentOrEmpty() {
        if ((rcList?.adapter?.itemCount ?: 0) > 0) {
            showContentLayout()
        } else {
            showEmptyLayout("")
        }
    }

    private fun initListener() {
        srlView?.apply {
            setOnLoadMoreListener {
                loadData(roomNo,false)
            }
            setOnRefreshListener {
                loadData(roomNo)
            }
        }
    }

    override fun reloadData() {

    }

    /**
     * The text argument is ignored. The stub is inflated only the first time, and later calls just
     * make the inflated view visible again; progress, content and reload views are hidden in both
     * cases.
     */
    override fun showEmptyLayout(text: String) {
        if (base_empty_layout != null) {
            base_empty_layout?.visibility = View.VISIBLE
        } else if (base_empty_stub != null) {
            base_empty_layout = base_empty_stub?.inflate()
        }

        base_progress_layout?.visibility = View.GONE
        base_content_layout?.visibility = View.GONE
        base_reload_layout?.visibility = View.GONE
    }

    /**
     * An empty roomNo is ignored. Otherwise the value is also written into the arguments so a
     * recreated fragment keeps the new room, and a refresh load replaces the list once a non-empty
     * page arrives.
     */
    fun updateRoomNo(roomNo: String?) {
        if (!TextUtils.isEmpty(roomNo)) {
            this.roomNo = roomNo
            arguments?.putString("roomNo", roomNo)
            loadData(roomNo)
        }
    }

    private val progressLayout: ProgressLayout? = null

    /**
     * Reads msg as JSON holding title, context and url. Any exception while parsing or binding is
     * caught, so the row is left as it was before this call.
     */
    private class LiveMixMsgViewHolder(view: View) : BaseLiveViewHolder(view) {
        override fun onBindData(liveModel: InvertConsultLiveModel) {
            try {
                val liveReply = JSON.parseObject(liveModel.msg, InvertConsultLiveReply::class.java)
                liveReply?.let {
                    itemView.findViewById<TextView>(R.id.tv_title).text = it.title
                    // The description and the image are each hidden when their field is empty. A
                    // recycled row therefore never shows the previous item's text or picture in
                    // that slot.
                    if (TextUtils.isEmpty(it.context)) {
                        itemView.findViewById<TextView>(R.id.tv_desc).visibility = View.GONE
                    } else {
                        itemView.findViewById<TextView>(R.id.tv_desc).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.tv_desc).text = it.context
                    }
                    if (TextUtils.isEmpty(it.url)) {
                        itemView.findViewById<ImageView>(R.id.iv_img).visibility = View.GONE
                    } else {
                        itemView.findViewById<ImageView>(R.id.iv_img).visibility = View.VISIBLE
                        Glide.with(itemView).load(it.url)
                                .transform(GlideFixRoundTransform(itemView.context, 4, false, false, false, false))
                                .into(itemView.findViewById<ImageView>(R.id.iv_img))
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Shows msg as plain text.
     */
    private class LiveTextViewHolder(view: View) : BaseLiveViewHolder(view) {
        override fun onBindData(liveModel: InvertConsultLiveModel) {
            itemView.findViewById<TextView>(R.id.tv_desc).text = liveModel.msg
        }
    }

    /**
     * Passes msg straight to Glide as the image source.
     */
    private class LiveImageViewHolder(view: View) : BaseLiveViewHolder(view) {
        override fun onBindData(liveModel: InvertConsultLiveModel) {
            Glide.with(itemView).load(liveModel.msg)
                    .transform(GlideFixRoundTransform(itemView.context, 4, false, false, false, false))
                    .into(itemView.findViewById<ImageView>(R.id.tv_image))
        }
    }

    /**
     * Keeps one growing list of posts and maps each post's type to a holder layout.
     */
    private class InvertConsultLiveAdapter : RecyclerView.Adapter<BaseLiveViewHolder>() {
        companion object {
            const val TYPE_IMAGE = 2
            /**
             * These values match the model's type field. Any other value, including a null type,
             * falls through to the text holder.
             */
            const val TYPE_REPLy = 3
            const val TYPE_TEXT = 1
        }

        private var mDataList: ArrayList<InvertConsultLiveModel>? = null
        override fun getItemCount(): Int {
            return mDataList?.size ?: 0
        }

        /**
         * Returns null when the list is empty.
         */
        fun getLastSequenceNo(): String? {
            if (itemCount > 0) {
                return mDataList?.get(itemCount - 1)?.sequence_no
            }
            return null
        }

        /**
         * A null type or an out-of-range position falls back to TYPE_TEXT.
         */
        override fun getItemViewType(position: Int): Int {
            if (mDataList != null && position >= 0 && position < mDataList!!.size) {
                return mDataList!![position]?.type
                        ?: TYPE_TEXT
            }
            return TYPE_TEXT
        }

        /**
         * Null or empty data is a no-op. Otherwise a refresh clears the list before adding, and a
         * load-more appends: 10 held plus a page of 6 gives 16.
         */
        fun updateData(data: List<InvertConsultLiveModel>?, isRefresh: Boolean = false) {
            if (data != null && data.isNotEmpty()) {
                if (mDataList == null) {
                    mDataList = ArrayList()
                }
                if (isRefresh) {
                    mDataList?.clear()
                }
                mDataList?.addAll(data)
                notifyDataSetChanged()
            }
        }

        override fun onBindViewHolder(holder: BaseLiveViewHolder, position: Int) {
            // Only the first row (position 0) hides the top axis line; every other row shows it.
            holder.bindData(mDataList?.get(position), position, position != 0)
        }

        /**
         * Rows are inflated without a parent, so the layout params from the item XML root are
         * dropped. BaseLiveViewHolder sets them again in its init block.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseLiveViewHolder {
            return when (viewType) {
                TYPE_IMAGE -> {
                    LiveImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_invert_consult_live_image, null, false))
                }
                TYPE_REPLy -> {
                    LiveMixMsgViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_invert_consult_live_reply, null, false))
                }
                else -> {
                    LiveTextViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_invert_consult_live_text, null, false))
                }
            }
        }
    }

    /**
     * Holds the most recently bound model and does the binding that all three row types share.
     */
    private abstract class BaseLiveViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private var mLiveModel: InvertConsultLiveModel? = null

        init {
            // Sets full width and wrap-content height, because rows are inflated without a parent
            // and have no layout params.
            itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        }

        /**
         * A null model returns before any view is touched, so the row keeps whatever it showed
         * before.
         */
        fun bindData(liveModel: InvertConsultLiveModel?, position: Int, isTopDivide: Boolean = true) {
            if (liveModel == null) {
                return
            }
            mLiveModel = liveModel
            if (isTopDivide) {
                itemView.findViewById<View>(R.id.tv_axis_top)?.visibility = View.VISIBLE
            } else {
                itemView.findViewById<View>(R.id.tv_axis_top)?.visibility = View.GONE
            }
            mLiveModel?.let {
                // If parsing with parseFormat throws, the raw c_time string is shown unchanged.
                var showTime = it.c_time
                try {
                    val toDate = TimeUtils.parseFormat.parse(it.c_time)
                    showTime = TimeUtils.displayFormat.format(toDate)
                } catch (e: Exception) {
                }
                itemView.findViewById<TextView>(R.id.tv_time).text = showTime
            }
            onBindData(mLiveModel ?: return)
        }

        /**
         * Each subclass fills only its body views; the time and the axis are already set when this
         * is called.
         */
        abstract fun onBindData(liveModel: InvertConsultLiveModel)
    }
}

/*
 * Shows a paged list of past live videos for one author, read from the "author_id" argument.
 * initData wires the refresh layout and recycler view in initView, then asks for the first page.
 * Each request sends the c_time of the adapter's last row as the paging cursor, and sends none on
 * refresh. The shared callback stops both spinners, merges the page into the adapter, and turns
 * load-more on or off by page size. Tapping a row opens the video detail screen for that row's
 * video_id.
 */
package com.sina.licaishi.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.licaishi.R
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil
import com.sina.licaishi_discover.api.DiscoverApis
import com.sina.licaishi_discover.model.InvertConsultCollectionModel
import com.sina.licaishi_discover.model.MultiMediaModel
import com.sina.licaishi_discover.sections.view.GlideFixRoundTransform
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil2
import com.pelrezo.framework.util.TimeUtils
import com.pelrezo.framework.util.ScreenUtil
import kotlin.math.roundToInt

/**
 * <p>往期回顾页面
 */
class LcsInvertConsultPreviousFragment() : BaseFragment() {
    // Kept in the arguments, which the system gives back to the fragment it recreates.
    constructor(author_id: String?) : this() {
        // initData reads this back under the same "author_id" key, so the two keys must match.
        arguments = Bundle().apply { putString("author_id", author_id) }
    }
    private var rcList: RecyclerView? = null
    private var srlView: SmartRefreshLayout? = null
    private var author_id: String? = null


    private fun loadData(refresh: Boolean) {
        // This stays null on refresh, so the request starts from the first page. On load-more it
        // becomes the c_time of the last row already shown.
        var lastMediaTime: String? = null
        if (!refresh) {
            val adapter = rcList?.adapter
            if (adapter is LcsInvertConsultPreviousFragment.PreviousLiveAdapter) {
                val previousLiveAdapter =
                    adapter as LcsInvertConsultPreviousFragment.PreviousLiveAdapter?
                lastMediaTime = previousLiveAdapter?.lastMediaTime
            }
        }
        ProgressDialogUtil.showLoading(activity)
        // Refresh and load-more share this callback, so both branches finish refresh and load-more
        // alike. The callback does not track which gesture started the request.
        DiscoverApis.getInvertConsultPageData(activity, author_id,
            "6", lastMediaTime, null,object :ResponseCallback<InvertConsultCollectionModel>(){
                override fun onFailure(code: Int, msg: String?) {
                    ProgressDialogUtil.dismiss(activity)
                    srlView?.finishRefresh()
                    srlView?.finishLoadMore()
                    // Rows already loaded are kept on failure. The empty layout appears only when
                    // the adapter holds no rows.
                    showContentOrEmpty()
                    ToastUtil2.showToast(msg)
                }

                override fun onSuccess(model: InvertConsultCollectionModel?) {
                    ProgressDialogUtil.dismiss(activity)
                    srlView?.finishRefresh()
                    srlView?.finishLoadMore()
                    var adapter = rcList?.adapter
                    if (adapter is LcsInvertConsultPreviousFragment.PreviousLiveAdapter) {
                        var previousLiveAdapter =
                            adapter as PreviousLiveAdapter
                        // A null or empty history leaves the adapter untouched, so a refresh that
                        // returns nothing still shows the previous rows.
                        if (model?.history?.isEmpty() == false) {
                            previousLiveAdapter.updateData(model?.history, refresh)
                        }
                    }
                    // Load-more is enabled only when a page holds more than 5 items. A 6-item page
                    // enables it, while a 5-item page or a null history (counted as 0) disables
                    // it.
                    if ((model?.history?.size ?: 0) <= 5) {
                        srlView?.setEnableLoadMore(false)
                    } else {
                        srlView?.setEnableLoadMore(true)
                    }
                    showContentOrEmpty()
                }

            })

    }

    private fun showContentOrEmpty() {
        // Elvis binds tighter than the comparison, so a missing adapter counts as 0 rows.
        if (rcList?.adapter?.itemCount ?: 0 > 0) {
            showContentLayout()
        } else {
            showEmptyLayout("")
        }
    }

    // Shows the empty layout only; the text is not used
    override fun showEmptyLayout(text: String) {
        // The first call inflates the stub and keeps the result. Later calls only make that layout
        // visible again.
        val emptyLayout = base_empty_layout
        if (emptyLayout != null) {
            emptyLayout.visibility = View.VISIBLE
        } else {
            val emptyStub = base_empty_stub
            if (emptyStub != null) {
                base_empty_layout = emptyStub.inflate()
            }
        }
        // The other three base layouts are hidden so that only the empty layout shows.
        base_progress_layout?.visibility = View.GONE
        base_content_layout?.visibility = View.GONE
        base_reload_layout?.visibility = View.GONE
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.fragment_invert_consult_list
    }

    override fun reloadData() {
    }

    /**
     * author_id must be set and initView must run before loadData, because loadData reads
     * author_id, rcList and srlView.
     */
    override fun initData() {
        author_id = arguments?.getString("author_id")
        initView()
        loadData(true)
    }
    fun initView() {
        this.rcList = findViewById(R.id.rc_list) as RecyclerView?
        this.srlView = findViewById(cn.com.syl.client.fast.R.id.srl_root) as SmartRefreshLayout?
        srlView?.apply {
            setEnableRefresh(true);
            // Load-more starts off. onSuccess enables it after a page with more than 5 items.
            setEnableLoadMore(false);
            setOnLoadMoreListener {
                loadData(false)
            }
            setOnRefreshListener {
                loadData(true)
            }
        }

        rcList?.apply {
            this.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            this.adapter = PreviousLiveAdapter()

        }

    }

    /**
     * Holds the rows built up across requests: refresh replaces the list, and load-more appends to
     * it.
     */
    private class PreviousLiveAdapter : RecyclerView.Adapter<PreviousLiveViewHolder>() {
        private var mDataList: ArrayList<MultiMediaModel>? = null

        /**
         * A null or empty list is ignored completely, even when refresh is true, so the old rows
         * are not cleared.
         */
        fun updateData(list: List<MultiMediaModel>?, refresh: Boolean = false) {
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
         * Returns the c_time of the last row, or null when there are no rows. loadData sends this
         * as the cursor for the next page.
         */
        val lastMediaTime: String?
            get() {
                var result: String? = null
                if (itemCount > 0) {
                    val liveModel = mDataList?.get(itemCount - 1)
                    result = liveModel?.c_time
                }
                return result
            }

        override fun getItemCount(): Int {
            return mDataList?.size ?: 0
        }

        override fun onBindViewHolder(holder: PreviousLiveViewHolder, position: Int) {
            holder.onBindData(mDataList?.get(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviousLiveViewHolder {
            // The view is inflated without a parent, so the holder's init sets its layout params
            // itself.
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_invert_consult_previous_live, null, false)
            return PreviousLiveViewHolder(itemView)
        }
    }


    private class PreviousLiveViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private var mLiveModel: MultiMediaModel? = null

        init {
            // Each row is full width and 100dp tall.
            itemView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(itemView.context, 100f.toFloat()).toInt()
            )
            itemView.setOnClickListener { view ->
                val commonModuleProtocol = ModuleProtocolUtils.getCommonModuleProtocol(itemView.context)
                // mLiveModel is set in onBindData, so a tap uses the row's current model. A row
                // without a video_id ignores the tap.
                val videoId = mLiveModel?.video_id ?: return@setOnClickListener
                commonModuleProtocol.turn2VideoDetailActivity(itemView.context, videoId)
            }
        }

        fun onBindData(liveModel: MultiMediaModel?) {
            if (liveModel == null) {
                return
            }
            mLiveModel = liveModel
            // cover_image is used first. When it is null or empty, the video_data cover_url is
            // loaded instead.
            Glide.with(itemView.context)
                .load(if (mLiveModel!!.cover_image.isNullOrEmpty()) mLiveModel?.video_data?.cover_url else mLiveModel!!.cover_image)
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
                .into(itemView.findViewById<View>(R.id.iv_cover) as ImageView)

            val tvDesc = itemView.findViewById<View>(R.id.tv_desc) as TextView
            tvDesc.text = mLiveModel!!.title

            //获取格式化时间
            var time = liveModel.c_time
            // If parsing fails, the raw c_time string is shown unchanged.
            try {
                time = TimeUtils.displayFormat.format(TimeUtils.parseFormat.parse(liveModel.c_time))
            } catch (e: Exception) {
            }

            val tvLiveTime = itemView.findViewById<View>(R.id.tv_publish_time) as TextView
            tvLiveTime.text = "往期直播 $time"

            val videoData = liveModel.video_data
            if (videoData != null) {
                val tvLiveDur = itemView.findViewById<View>(R.id.tv_media_time) as TextView
                tvLiveDur.text = formatMediaDuration(videoData.duration)
            }
        }

        /**
         * The value is parsed as a float and rounded, then split into total / 60 and total % 60
         * without zero padding. For example, "125.6" rounds to 126 and gives "2:6", and null gives
         * "0:0". A non-numeric string throws and falls through to "00:00".
         */
        private fun formatMediaDuration(duration: String?): String {
            try {
                val total = (duration?.toFloat() ?: 0f).roundToInt()
                val minus = total / 60
                val sub = total % 60
                return "$minus:$sub"
            } catch (e: Exception) {
            }
            return "00:00"
        }
    }
}

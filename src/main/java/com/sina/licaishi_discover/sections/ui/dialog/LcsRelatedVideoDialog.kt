/*
 * Shows a bottom dialog listing videos related to one channel, loaded page by page from VideoApi.
 * onViewCreated reads the channel from the arguments, resets the page counter and fetches the
 * first page, and each load-more then fetches the next page, five items at a time. Fetched items
 * go both to the intermediary, which backs the list adapter, and to videoList. Because of that, a
 * clicked position points to the same item in both. Clicking an item asks the host
 * VideoListActivity to show that video, reports a click event and closes the dialog.
 */
package com.sina.licaishi_discover.sections.ui.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.ClickEvent
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.api.VideoApi
import com.sina.licaishi_discover.model.NChannelType
import com.sina.licaishi_discover.model.NVideoPageModel
import com.sina.licaishi_discover.sections.ui.activity.VideoListActivity
import com.sina.licaishi_discover.sections.ui.adatper.RelatedVideoIntermediary
import com.sina.licaishi_discover.sections.ui.decoration.RelatedStockDeco
import com.pelrezo.framework.network.volley.ResponseCallback
import kotlinx.android.synthetic.main.lcs_dialog_video_master_stock.*

@NBSInstrumented
class LcsRelatedVideoDialog : BaseDialogFragment() {
    // Kept in the same order as the intermediary's data, because click positions from the adapter
    // are used to index it. Load-more is skipped while it is empty.
    private var videoList: MutableList<NVideoPageModel>? = ArrayList()
    private var channelType: NChannelType? = null
    private var mAdapter: RecyclerViewHeaderFooterAdapter? = null
    private var intermediary: RelatedVideoIntermediary? = null
    // Last page requested. 0 means none yet, so the first request asks for page 1.
    var page = 0


    companion object {
        const val RELATED_VIDEO_LIST = "related_video_list"
        const val RELATED_VIDEO_CHANNEL = "related_video_tag"

        /**
         * Returns the fragment already registered under the tag "LcsRelatedVideoDialog" if it is
         * this type, otherwise a new one. No arguments are attached here, so without a
         * RELATED_VIDEO_CHANNEL argument the title stays empty and load-more never fetches.
         */
        fun newInstance(fragmentManager: FragmentManager): LcsRelatedVideoDialog {
            val fragment = fragmentManager.findFragmentByTag("LcsRelatedVideoDialog")
            return fragment as? LcsRelatedVideoDialog ?: LcsRelatedVideoDialog()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.lcs_dialog_video_master_stock
    }

    override fun initView() {
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(true)
        val manager = LinearLayoutManager(context!!, RecyclerView.VERTICAL, false)
        intermediary = RelatedVideoIntermediary(context!!)
        rvMasterStock.layoutManager = manager
        mAdapter = RecyclerViewHeaderFooterAdapter(manager, intermediary)
        intermediary?.mAdapter = mAdapter
        rvMasterStock.adapter = mAdapter
        rvMasterStock.addItemDecoration(RelatedStockDeco())
        // The cast throws if the host is not a VideoListActivity. Position indexes videoList,
        // which matches the adapter's order.
        intermediary?.setOnItemClickListener { layout, view, position ->
            //相关视频点击
            (activity as VideoListActivity).initVideoListInfo(videoList!![position].unique_value)
            ClickEvent().run {
                setEventName("视频_标签列表_相关视频")
                setTitle(videoList!![position]?.video?.title)
                setContentId(videoList!![position]?.video?.video_id)
                report()
            }
            dismissAllowingStateLoss()
        }
    }

    override fun initData() {
    }

    override fun setViewListener() {
        close.setOnClickListener { dismiss() }
        // Any ACTION_DOWN on the top container while the dialog is visible closes it. The listener
        // returns false in every case.
        topContainer.interceptListener = setInterceptListener@{
            if (it?.action == MotionEvent.ACTION_DOWN && isVisible) {
                dismiss()
            }
            return@setInterceptListener false
        }
        refreshLayout.setOnLoadMoreListener {
            // Skips the request when nothing has loaded yet or the channel has no id, so an empty
            // or failed first page stops further paging.
            if (videoList == null ||
                    videoList?.size == 0 ||
                    TextUtils.isEmpty(channelType?.id)) {
                return@setOnLoadMoreListener
            } else {
                getTagVideoList(channelType?.id)
            }
        }
    }

    private fun getTagVideoList(unique_value: String?) {
        // Incremented before the request. For example, after page 1 succeeds, the next load-more
        // asks for page 2.
        ++page
        VideoApi.getTagVideoList("RecommendVideoFragment", this, activity, unique_value, page.toString(), "5", object : ResponseCallback<List<NVideoPageModel>>(){
            override fun onFailure(code: Int, reason: String?) {
                "reason=$reason"
                // Step back so the next load-more asks for the same page again.
                --page
                refreshLayout?.finishLoadMore()
            }

            override fun onSuccess(model: List<NVideoPageModel>) {
                // Appends in the same order to both lists, keeping positions aligned.
                intermediary?.addData(model)
                videoList?.addAll(model)
                refreshLayout?.finishLoadMore()
            }

        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        validateBottomAnim()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        channelType = arguments?.getSerializable(RELATED_VIDEO_CHANNEL) as? NChannelType
        tvLabelName.text = channelType?.title
        // Reset so a reused instance starts again from page 1.
        page = 0
        getTagVideoList(channelType?.id)
    }

}

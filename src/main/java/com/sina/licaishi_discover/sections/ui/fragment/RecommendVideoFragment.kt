/*
 * Shows a recommended-video screen: a horizontal strip of channel tabs sits above a two-column
 * video grid, and both are filled from VideoApi.getChannelList. Every fetch goes through
 * getChannelList, which either resets page or advances it. On a refresh, its success callback
 * replaces the tabs and the grid; on load-more, it appends. videoPageList is kept in the same
 * order as the grid, so a clicked position can be used to look up the video. The tab click,
 * load-more and scroll listeners share currentItem, tabList and page. The hosting context must
 * implement OnScrollChangeListener, which receives 0, 1 or 2 as the tab strip scrolls.
 */
package com.sina.licaishi_discover.sections.ui.fragment

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.uilib.adapter.BaseIntermediary
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter
import com.reporter.ClickEvent
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.api.VideoApi
import com.sina.licaishi_discover.model.NChannelModel
import com.sina.licaishi_discover.model.NChannelType
import com.sina.licaishi_discover.model.NVideoPageModel
import com.sina.licaishi_discover.sections.ui.activity.VideoListActivity
import com.sina.licaishi_discover.sections.ui.adatper.RecommendVideoIntermediary
import com.sina.licaishi_discover.sections.ui.adatper.RecommendVideoLabelIntermediary
import com.sina.licaishi_discover.sections.ui.decoration.RecommendVideoChannelDeco
import com.sina.licaishi_discover.sections.ui.decoration.RecommendVideoListDeco
import com.sina.licaishilibrary.ui.fragment.BaseFragment
import com.pelrezo.framework.network.volley.ResponseCallback
import kotlinx.android.synthetic.main.fragment_recommend_video.*

class RecommendVideoFragment : BaseFragment() {

    // Index of the last clicked tab, which load-more uses to choose the channel id. It starts at
    // 0, so before any tab click, load-more uses the first tab.
    private var currentItem: Int = 0
    private var TAG = "RecommendVideoLog"
    // Holds the same items as the grid, in the same order, so a clicked grid position maps
    // directly to an NVideoPageModel.
    private var videoPageList: MutableList<NVideoPageModel>? = mutableListOf()
    var labelIntermediary: RecommendVideoLabelIntermediary? = null
    var videoIntermediary: RecommendVideoIntermediary? = null
    private var labelAdapter: RecyclerViewHeaderFooterAdapter? = null
    private var videoAdapter: RecyclerViewHeaderFooterAdapter? = null
    // The 1-based page of the last request. It is set to 1 on refresh and incremented before each
    // load-more request.
    private var page = 1
    // Total page count reported by the server. It starts at Int.MAX_VALUE, so no-more-data is
    // never signalled until a response reports pages > 0.
    private var mTotalPage = Int.MAX_VALUE
    // Tabs from the last refresh response that carried a tab list. Until that arrives it is null,
    // so load-more passes a null channel id.
    private var tabList: List<NChannelType>? = null
    private var scrollChangeListener: OnScrollChangeListener? = null

    override fun getContentViewLayoutId(): Int {
        return R.layout.fragment_recommend_video
    }

    override fun reloadData() {

    }

    // initView must run before setViewListener, because the listeners are registered on
    // labelIntermediary and videoIntermediary, which stay null until initView creates them;
    // otherwise the ?. calls would skip registration.
    override fun initData() {
        tv_title.text = "推荐"
        initView()
        setViewListener()
    }

    private fun closeDrawer() {
        if (activity is VideoListActivity) {
            (activity as VideoListActivity).closeDrawer()
        }
    }

    private fun initView() {
        //  channel list
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        labelIntermediary = RecommendVideoLabelIntermediary(context!!)

        rvRecommendTitle.layoutManager = layoutManager
        // Adapter and intermediary are linked both ways, through the constructor and through
        // mAdapter, before the adapter is attached to the RecyclerView.
        labelAdapter = RecyclerViewHeaderFooterAdapter(layoutManager, labelIntermediary)
        labelIntermediary?.mAdapter = labelAdapter
        rvRecommendTitle.addItemDecoration(RecommendVideoChannelDeco())
        rvRecommendTitle.adapter = labelAdapter

        //channel video list
        val videoLayoutManager = GridLayoutManager(context, 2)
        videoIntermediary = RecommendVideoIntermediary(context!!)


        rvRecommendVideo.layoutManager = videoLayoutManager
        videoAdapter = RecyclerViewHeaderFooterAdapter(videoLayoutManager, videoIntermediary)
        videoIntermediary?.mAdapter = videoAdapter
        rvRecommendVideo.addItemDecoration(RecommendVideoListDeco())
        rvRecommendVideo.adapter = videoAdapter

        // Pull-to-refresh is off. Reloads come from onResume, refreshData and tab clicks, so
        // load-more at the bottom is the only gesture-driven fetch.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(true)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement OnScrollChangeListener, attaching throws
        // IllegalArgumentException.
        scrollChangeListener = if (context is OnScrollChangeListener) context else null
        if (scrollChangeListener == null) {
            throw IllegalArgumentException("context must implements FragmentInteraction")
        }
    }

    interface OnScrollChangeListener {
        fun onScrollPosition(position: Int)
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads page 1 with an empty channel id, which replaces both the tabs and
        // the grid.
        getChannelList("")
    }

    // Lets the host reload page 1 of a given channel.
    fun refreshData(channelId: String?) {
        getChannelList(channelId)
    }

    // When isRefresh is true, page resets to 1 and the response replaces the data. When it is
    // false, page is incremented first (for example from 2 to 3) and the response is appended. The
    // page size is fixed at "10".
    private fun getChannelList(channelId: String?, isRefresh: Boolean = true) {
        if (isRefresh) {
            page = 1
        } else {
            page++
        }
        VideoApi.getChannelList("RecommendVideoFragment", this, activity, channelId, page.toString(), "10", object : ResponseCallback<NChannelModel>() {


            override fun onFailure(code: Int, reason: String?) {
                "reason=$reason"
                if (isRefresh) {
                    refreshLayout?.finishRefresh()
                } else {
                    // Reverts the increment so the next load-more asks for the same page again,
                    // for example 3 back to 2.
                    page--
                    refreshLayout?.finishLoadMore()
                }
            }


            override fun onSuccess(model: NChannelModel) {
                val list: List<NVideoPageModel>? = model.video_list?.data?.video_list
                val tempLong = model.video_list?.pages
                // Only a positive page count replaces mTotalPage; a missing or zero value keeps
                // the previous total.
                if (tempLong != null && tempLong > 0) {
                    mTotalPage = tempLong.toInt()
                }
                if (isRefresh) {
                    //tab
                    val channelTypeTabList = model.tab
                    if (channelTypeTabList != null) {
                        tabList = channelTypeTabList
                        labelIntermediary?.refreshData(channelTypeTabList)
                    }
                    // An empty or missing first page shows the empty state and returns before the
                    // no-more-data check below.
                    if (list == null || list.size == 0) {
                        progressLayout.showEmpty()
                        return
                    } else {
                        progressLayout.showContent()
                    }

                    videoIntermediary?.refreshData(list)
                    videoPageList?.clear()
                    list.let {
                        videoPageList?.addAll(it)
                    }
                } else {
                    // On load-more, a null list appends nothing, but the load-more spinner is
                    // still finished.
                    list?.let {
                        videoIntermediary?.addData(it)
                        videoPageList?.addAll(it)
                    }
                    refreshLayout?.finishLoadMore()
                }


                // With page 3 and mTotalPage 3, the no-more-data footer is shown; with page 2 of
                // 3, load-more is enabled again.
                if (page >= mTotalPage) {
                    refreshLayout?.finishLoadMoreWithNoMoreData()
                } else {
                    refreshLayout?.resetNoMoreData()
                }

            }
        })
    }

    private fun setViewListener() {
        img_back.setOnClickListener {
            closeDrawer()
        }
        refreshLayout.setOnLoadMoreListener {
            // Loads the next page of the selected tab; while tabList is null, the id passed is
            // null.
            getChannelList(tabList?.get(currentItem)?.id, false)
        }
        labelIntermediary?.setOnItemClickListener { intermediary, itemView, position ->
            currentItem = position
            // currentItem changes even when the tab's id is null; such a tab triggers no load but
            // is still reported below.
            tabList?.get(position)?.id?.let {
                getChannelList(it)
            }
            ClickEvent().apply {
                setEventName("视频_推荐列表_栏目")
                setTitle(tabList?.get(position)?.title)
                report()
            }
        }

        videoIntermediary?.setOnItemClickListener(object : com.sina.licaishi.commonuilib.adapter.BaseIntermediary.OnItemClickListener {
            override fun onItemClick(intermediary: com.sina.licaishi.commonuilib.adapter.BaseIntermediary<*>?, itemView: View?, position: Int) {
                (activity as VideoListActivity).initVideoListInfo(videoPageList!![position].unique_value)
                ClickEvent().apply {
                    setEventName("视频_推荐列表_相关视频")
                    setTitle(videoPageList!![position]?.video?.title)
                    setContentId(videoPageList!![position]?.video?.video_id)
                    report()
                }
            }
        })

        rvRecommendTitle.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                TAG.plus("firstCompletelyVisibleItemPosition: " + firstCompletelyVisibleItemPosition)

                val lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                TAG.plus("lastCompletelyVisibleItemPosition: " + lastCompletelyVisibleItemPosition)

                // Reports 0 when the first tab is fully visible, 2 when the last tab is, and 1
                // otherwise. The first check wins when every tab fits on screen: for example,
                // three fully visible tabs report 0.
                if (firstCompletelyVisibleItemPosition == 0) {
                    scrollChangeListener?.onScrollPosition(0)
                } else if (lastCompletelyVisibleItemPosition == (layoutManager.itemCount - 1)) {
                    scrollChangeListener?.onScrollPosition(2)
                } else {
                    scrollChangeListener?.onScrollPosition(1)
                }
            }
        })
    }
}

/*
 * Shows a program schedule as an expandable list of groups inside a pull-to-refresh layout, and
 * reports page visit and leave events. initData builds the adapter and starts the first request,
 * while onViewCreated sets up the refresh layout and installs the click and refresh listeners.
 * Both initData and the refresh listener call getBigLiveAct, so one callback handles the first
 * load and every pull-to-refresh. Each successful non-empty response replaces the adapter data and
 * expands all groups.
 */
package com.sina.licaishi.ui.fragment.kotlin

import android.os.Bundle
import android.view.View
import android.widget.ExpandableListView
import com.reporter.EventReporter
import com.reporter.PageLeaveEvent
import com.reporter.PageVisitEvent
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.licaishi.R
import com.sina.licaishi.api.LiveApi
import com.sina.licaishi.model.kotlin.ProgramGroupModel
import com.sina.licaishi.ui.adapter.kotlin.ProgramExpandListAdapter
import com.sina.licaishi.ui.fragment.BaseFragment
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil
import kotlinx.android.synthetic.main.fragment_live_program.*

class ProgramFragment : BaseFragment() {
    private val TAG = "ProgramFragment"
    // Created in initData and nullable, so the listeners and the callback reach it only through ?.
    // calls.
    private var mAdapter: ProgramExpandListAdapter? = null
    override fun getContentViewLayoutId(): Int =
            R.layout.fragment_live_program

    override fun initData() {
        mAdapter = ProgramExpandListAdapter()
        // A null indicator removes the list's built-in expand arrow; the group click listener
        // passes the expansion state to the adapter instead.
        mExpandableListView.setGroupIndicator(null)
        mExpandableListView.setAdapter(mAdapter)
        getBigLiveAct()
    }

    override fun onResume() {
        super.onResume()
        val event = PageVisitEvent()
        event.setEventName("大直播_节目单tab")
        EventReporter.report(event)
    }

    override fun onStop() {
        super.onStop()
        val event = PageLeaveEvent()
        event.setEventName("大直播_节目单tab")
        event.setStayInterval(mStayInterval)
        EventReporter.report(event)
    }

    private fun initView() {
        mRefreshLayout?.setEnableRefresh(true)
        // Only pull-to-refresh is enabled, because the whole schedule arrives in one response and
        // there is no further page to load.
        mRefreshLayout?.setEnableLoadMore(false)
    }

    private fun setViewListener() {

        mExpandableListView.setOnGroupClickListener { parent: ExpandableListView, v: View, groupPosition: Int, id: Long ->
            val groupExpanded = parent.isGroupExpanded(groupPosition)
            mAdapter?.setIndicatorState(groupPosition, groupExpanded)
            SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent,v,groupPosition)
            return@setOnGroupClickListener false
        }

        mExpandableListView.setOnChildClickListener { parent, v, groupPosition, childPosition, id ->
            SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v,groupPosition,childPosition)
            // Returning true marks child clicks as handled, so the list does no default processing
            // for them.
            return@setOnChildClickListener true
        }
        mRefreshLayout.setOnRefreshListener {
            getBigLiveAct()
        }

    }

    private fun getBigLiveAct() {
        LiveApi.getBigLiveAct(ProgramFragment::class.java.simpleName, this, activity, object : ResponseCallback<MutableList<ProgramGroupModel>>() {
            override fun onFailure(errorCode: Int, msg: String?) {
                // The first load from initData does not start from the refresh header, so the
                // header is finished only when a pull is in progress.
                if (mRefreshLayout?.state == RefreshState.Refreshing) {
                    mRefreshLayout.finishRefresh()
                }
                ToastUtil.showToast(msg)
            }

            override fun onSuccess(programGroupModelList: MutableList<ProgramGroupModel>?) {
                if (mRefreshLayout?.state == RefreshState.Refreshing) {
                    mRefreshLayout.finishRefresh()
                }
                // A null response and an empty response both give 0 and fall through to the empty
                // view.
                val groupCount = programGroupModelList?.size ?: 0
                if (groupCount > 0) {
                    mProgressLayout.showContent()
                    mAdapter?.setDataList(programGroupModelList)
                    val groupNum = programGroupModelList?.size
                    if (groupNum!= null && groupNum > 0) {
                        // Every group is expanded after each load; for example, three groups
                        // expand indices 0, 1 and 2.
                        for (index in 0 until groupNum) {
                            mExpandableListView.expandGroup(index)
                        }
                    }
                } else {
                    mProgressLayout.showEmpty()
                }
            }
        })
    }

    override fun reloadData() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setViewListener()
    }

    fun refreshItem(groupPosition:Int, childPosition:Int) {
        // The third argument expands the group if needed, so the child can be selected even when
        // its group was collapsed.
        mExpandableListView.setSelectedChild(groupPosition, childPosition, true)
    }
}

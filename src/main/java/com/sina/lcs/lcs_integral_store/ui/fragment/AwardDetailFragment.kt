/*
 * Shows a paged, pull-to-refresh list of records fetched by IntegralStoreApi.getUserFortuneDetails
 * for the id handed to newInstance. newInstance stores the id in the arguments and onCreate reads
 * it back. onViewCreated then builds the list in initView and requests page 1. The smart_detail
 * refresh and load-more listeners both call getDate, so the page counter and mList are shared
 * state across requests. Each callback ends the matching refresh or load-more animation. The class
 * is also registered as a dialog dismiss listener, but its handler does nothing.
 */
package com.sina.lcs.lcs_integral_store.ui.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.lcs.lcs_integral_store.R
import com.sina.lcs.lcs_integral_store.api.IntegralStoreApi
import com.sina.lcs.lcs_integral_store.model.RichListDetailModel
import com.sina.lcs.lcs_integral_store.ui.adapter.RichAwardDetailListAdapter
import com.pelrezo.framework.network.volley.VolleyCallback
import com.pelrezo.framework.util.LogUtils
import kotlinx.android.synthetic.main.lcs_integral_fragment_awarddetail_list.*

@SuppressLint("ValidFragment")
@NBSInstrumented
class AwardDetailFragment : Fragment(), DialogInterface.OnDismissListener {
    // Holds the empty string when no id was supplied, and is sent unchanged with every request.
    private var ufId: String = ""

    // One-based page number of the latest request, changed only inside getDate and its failure
    // callback.
    private var page = 1

    companion object {
        /**
         * A null ufId is stored under "uf_id" as null, and onCreate turns that into the empty
         * string.
         */
        fun newInstance(ufId: String?): AwardDetailFragment {
            return AwardDetailFragment().apply {
                val bundle = Bundle()
                bundle.putString("uf_id", ufId)
                arguments = bundle
            }
        }
    }

    private var adapter: RichAwardDetailListAdapter? = null
    // Records loaded so far. It stays null until the first non-null response, whose list is kept
    // as the backing list and then receives later pages.
    private var mList: ArrayList<RichListDetailModel.RichData>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            ufId = it.getString("uf_id") ?: ""
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lcs_integral_fragment_awarddetail_list, container, false)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run first, because it creates the adapter and wires the listeners that
        // getDate's callbacks rely on.
        initView()
        getDate(true)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    // isRefresh resets paging to page 1; otherwise the next page is requested. Example: refresh
    // gives page 1, and two load-mores then ask for pages 2 and 3. The page moves forward before
    // the request, and a failed load-more moves it back.
    private fun getDate(isRefresh: Boolean) {
        if (!isRefresh) {
            page += 1
        } else {
            page = 1
        }
        IntegralStoreApi.getUserFortuneDetails(this, ufId, page, this.javaClass.simpleName, object : VolleyCallback<RichListDetailModel>() {
            override fun onSuccess(model: RichListDetailModel?) {
                val newData = model?.data
                if (isRefresh) {
                    // The refresh animation is stopped whether or not the response carried data.
                    smart_detail.finishRefresh()
                    if (newData != null) {
                        rich_recyclerview_list.visibility = View.VISIBLE
                        linea_empty.visibility = View.GONE
                        if (mList != null) {
                            mList?.clear()
                            mList?.addAll(newData)
                        } else {
                            // The response's own list becomes mList, so later appends go into that
                            // same list object.
                            mList = newData as java.util.ArrayList<RichListDetailModel.RichData>?
                        }
                        // The adapter is handed the new page itself rather than mList.
                        adapter?.refreshData(newData as java.util.ArrayList<RichListDetailModel.RichData>?)
                    } else {
                        // A refresh whose data field is null shows the empty view and leaves any
                        // earlier mList contents in place.
                        rich_recyclerview_list.visibility = View.GONE
                        linea_empty.visibility = View.VISIBLE
                    }
                } else {
                    if (newData != null) {
                        if (mList != null) {
                            mList?.addAll(newData)
                        } else {
                            mList = newData as java.util.ArrayList<RichListDetailModel.RichData>?
                        }
                        // The start index is the size before appending. With 20 items after adding
                        // a page of 10, positions 10 to 19 are reported as inserted.
                        adapter?.notifyItemRangeInserted(mList!!.size - newData.size, newData.size)
                    }
                    // This runs even when the page had no data, so the footer always stops. In
                    // that case the page number stays advanced.
                    smart_detail.finishLoadMore()
                }
            }

            override fun onFailure(code: Int, message: String?) {
                if (!isRefresh) {
                    // The rollback happens before the context check, so the counter is restored
                    // even when the fragment is detached.
                    page -= 1
                }
                if (context == null) {
                    return
                }
                LogUtils.log(message)
                // A failed refresh hides the list even if mList still holds records from earlier
                // pages.
                if (isRefresh) {
                    smart_detail.finishRefresh()
                    rich_recyclerview_list.visibility = View.GONE
                    linea_empty.visibility = View.VISIBLE
                } else {
                    smart_detail.finishLoadMore()
                }
            }
        })
    }

    private fun initView() {
        adapter = RichAwardDetailListAdapter(context)
        rich_recyclerview_list?.layoutManager = LinearLayoutManager(context)
        rich_recyclerview_list?.adapter = adapter

        // Pulling up asks for the next page and pulling down restarts from page 1. Both share one
        // counter, so a refresh during paging resets it.
        smart_detail.setOnLoadMoreListener {
            getDate(false)
        }

        smart_detail.setOnRefreshListener {
            getDate(true)
        }

    }

    override fun onDismiss(dialog: DialogInterface?) {
    }
}

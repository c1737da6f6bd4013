/*
 * Shows a paged, pull-to-refresh list of records fetched by
 * IntegralStoreApi.getUserFortuneExchange for the id passed to newInstance. The arguments bundle
 * carries the id to onCreate, and onViewCreated wires the list before the first load. The
 * smart_exchange listeners drive getDate, which owns the page counter and the accumulated mList.
 * Its callbacks close the matching refresh or load-more state. A failure shows the empty view only
 * when nothing has been loaded yet.
 */
package com.sina.lcs.lcs_integral_store.ui.fragment

import android.annotation.SuppressLint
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
import com.sina.lcs.lcs_integral_store.model.RichListExchangeModel
import com.sina.lcs.lcs_integral_store.ui.adapter.RichExchangeDetailListAdapter
import com.pelrezo.framework.network.volley.VolleyCallback
import com.pelrezo.framework.util.LogUtils
import kotlinx.android.synthetic.main.lcs_integral_fragment_exchange_list.*

@NBSInstrumented
@SuppressLint("ValidFragment")
class AwardExchangeFragment : Fragment() {
    // Empty when the "uf_id" argument is absent or null. It is passed to every exchange request.
    private var ufId: String = ""
    // Advanced or reset by getDate before each request, and decremented again when a load-more
    // fails.
    private var page: Int = 1

    companion object {
        /**
         * The id travels in the arguments bundle, which the fragment reads back in onCreate.
         */
        fun newInstance(ufId: String?): AwardExchangeFragment {
            return AwardExchangeFragment().apply {
                val bundle = Bundle()
                bundle.putString("uf_id", ufId)
                arguments = bundle
            }
        }
    }

    private var adapter: RichExchangeDetailListAdapter? = null
    // Accumulates every page received. It is null until the first non-null data list arrives, and
    // that list object is then reused.
    private var mList: ArrayList<RichListExchangeModel.RichData>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            // A missing key or a stored null both leave ufId as the empty string.
            ufId = it.getString("uf_id") ?: ""
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lcs_integral_fragment_exchange_list, container, false)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter and the refresh and load-more listeners must exist before getDate's callback
        // calls into them.
        initView()
        getDate(true)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    // isFirst restarts at page 1, and any other call advances one page before the request.
    // Example: first load gives page 1, then load-mores give pages 2 and 3. A failed load-more
    // rolls the page back.
    private fun getDate(isFirst: Boolean) {
        if (isFirst) {
            page = 1
        } else {
            page += 1
        }
        IntegralStoreApi.getUserFortuneExchange(this, ufId, page, this.javaClass.simpleName, object : VolleyCallback<RichListExchangeModel>() {
            override fun onSuccess(model: RichListExchangeModel?) {
                val newData = model?.data
                if (isFirst) {
                    // Refresh ends here on success, whether the data is present or null.
                    smart_exchange.finishRefresh()
                    if (newData != null) {
                        rich_recyclerview_list.visibility = View.VISIBLE
                        linea_empty.visibility = View.GONE
                        if (mList != null) {
                            mList?.clear()
                            mList?.addAll(newData)
                        } else {
                            // On the first non-null response the response's list is adopted as
                            // mList, so no copy is made.
                            mList = newData as java.util.ArrayList<RichListExchangeModel.RichData>?
                        }
                        // The adapter receives newData directly, not the accumulated mList.
                        adapter?.refreshData(newData as java.util.ArrayList<RichListExchangeModel.RichData>?)
                    } else {
                        // A null data field on the first load switches to the empty view and keeps
                        // any previous mList.
                        rich_recyclerview_list.visibility = View.GONE
                        linea_empty.visibility = View.VISIBLE
                    }
                } else {
                    if (newData != null) {
                        if (mList != null) {
                            mList?.addAll(newData)
                        } else {
                            mList = newData as java.util.ArrayList<RichListExchangeModel.RichData>?
                        }
                        // The range starts at the pre-append size. For example, 30 items after
                        // appending 10 reports 10 insertions starting at index 20.
                        adapter?.notifyItemRangeInserted(mList!!.size - newData.size, newData.size)
                    }
                    // The footer is stopped even when the page came back null, and the page
                    // counter keeps its advanced value then.
                    smart_exchange.finishLoadMore()
                }
            }
            override fun onFailure(code: Int, message: String?) {
                if (!isFirst) {
                    page -= 1
                }
                // Returning on a null context keeps a detached fragment from touching its views.
                // After that, the empty view replaces the list only when no records are loaded.
                if (context == null) {
                    return
                }
                LogUtils.log(message)
                if (isFirst) {
                    // With the ?. calls, each view step is skipped if the synthetic view lookup
                    // returns null.
                    smart_exchange?.finishRefresh()
                } else {
                    smart_exchange?.finishLoadMore()
                }
                // For example, a failed load-more after 20 loaded records keeps those rows
                // visible, while a failed first load with nothing loaded shows the empty view.
                if (mList.isNullOrEmpty()) {
                    rich_recyclerview_list?.visibility = View.GONE
                    linea_empty?.visibility = View.VISIBLE
                }
            }
        })
    }

    private fun initView() {
        adapter = RichExchangeDetailListAdapter(context)
        rich_recyclerview_list?.layoutManager = LinearLayoutManager(context)
        rich_recyclerview_list?.adapter = adapter

        // Load-more and refresh share the same page counter through getDate, so pulling down
        // always restarts paging at 1.
        smart_exchange.setOnLoadMoreListener {
            getDate(false)
        }

        smart_exchange.setOnRefreshListener {
            getDate(true)
        }
    }

}

/*
 * Handles the network result for the guess page. On success it stores the model on the activity,
 * hides the empty view and ends the loading dialog and the refresh or load-more state. It then
 * switches the header between the login prompt and the gift area, depending on visitor status.
 * After that it passes each part of the data that is present to the matching activity method. On
 * failure it shows the empty view and ends the same loading states. isShowLoading and loadMore are
 * fixed at construction. isShowLoading decides whether the progress dialog is dismissed, and
 * loadMore decides whether finishLoadMore or finishRefresh is called.
 */
package com.sina.lcs.lcs_integral_store.ui.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.lcs.lcs_integral_store.R
import com.sina.lcs.lcs_integral_store.model.MallModel
import com.sina.lcs.lcs_integral_store.model.NDataWrapper
import com.sina.lcs.lcs_integral_store.view.VerticalScrollTextView
import com.pelrezo.framework.network.volley.VolleyCallback

class IntegralGuessLoadDataCallback constructor(private val activity: IntegralGuessActivity,
                                                private val isShowLoading: Boolean,
                                                private val loadMore: Boolean): VolleyCallback<NDataWrapper<MallModel>>() {
    override fun onSuccess(mallModel: NDataWrapper<MallModel>?) {
        // Assigned even when null, so the activity's previous model is always replaced by whatever
        // arrived.
        activity.mMallModel = mallModel
        activity.findViewById<LinearLayout>(R.id.linea_empty)?.visibility = View.GONE
        if (isShowLoading) {
            activity.dismissProgressBar()
        }
        if (loadMore) {
            activity.findViewById<SmartRefreshLayout>(R.id.lcs_integral_smartrefreshlayout)?.finishLoadMore()
        } else {
            activity.findViewById<SmartRefreshLayout>(R.id.lcs_integral_smartrefreshlayout)?.finishRefresh()
        }
        // This visitor check runs before the payload is read, so the login prompt or gift header
        // is set even when the response is null.
        if (activity.isVisitor()) {
            activity.findViewById<RelativeLayout>(R.id.rl_to_login).visibility = View.VISIBLE
            activity.findViewById<ConstraintLayout>(R.id.cl_header_gift).visibility = View.GONE
            // Visitors get a login button that sends them into the activity's login flow.
            activity.findViewById<TextView>(R.id.tv_login).setOnClickListener(View.OnClickListener {
                activity.isToLogin()
            })
        } else {
            activity.findViewById<RelativeLayout>(R.id.rl_to_login).visibility = View.GONE
            activity.findViewById<ConstraintLayout>(R.id.cl_header_gift).visibility = View.VISIBLE
            // Called with no argument first. Logged-in users may then receive the fortune overload
            // below if the payload has myFortuneInfo.
            activity.setUserInfo()
        }
        mallModel?.let { mallm ->
            mallm.data?.let {
                // Fortune info and the result dialog are applied only for logged-in users.
                // Visitors skip them even when the data contains them.
                if (!activity.isVisitor()) {
                    it.myFortuneInfo?.let { fortune ->
                        activity.setUserInfo(fortune)
                    }
                    it.guess_result?.let { result ->
                        // 猜涨跌竞猜中奖结果提示
                        activity.showGuessResultDialog(result)
                    }
                }
                // The list is handed to the scrolling text view and its auto scroll is started.
                it.lunbo?.let { list ->
                    activity.findViewById<VerticalScrollTextView>(R.id.integral_scrolltextview)?.setTextList(list)
                    activity.findViewById<VerticalScrollTextView>(R.id.integral_scrolltextview)?.startAutoScroll()
                }
                it.recommend?.let {
                    activity.setSZQuoteAndStock(it)
                }
                // 设置上屏位置竞猜详情数据
                it.guess_info?.let { guessInfo ->
                        val guessNextTime = it.next_guess_info?.start_time ?: ""
                        activity.setGuessData(guessInfo, guessNextTime)
                }
                val giftList = it.giftList
                if (!loadMore) {
                    activity.findViewById<SmartRefreshLayout>(R.id.lcs_integral_smartrefreshlayout)?.finishRefresh()
                } else {
                    activity.findViewById<SmartRefreshLayout>(R.id.lcs_integral_smartrefreshlayout)?.finishLoadMore()
                }
                // 进入底部自动滚动到我的礼物界面
                activity.scrollMyGift()
            }
        }
    }
    /**
     * code and message are ignored. Only the views react to a failure.
     */
    override fun onFailure(code: Int, message: String) {
        activity.findViewById<LinearLayout>(R.id.linea_empty)?.visibility = View.VISIBLE
        if (isShowLoading) {
            activity.dismissProgressBar()
        }
        if (loadMore) {
            activity.findViewById<SmartRefreshLayout>(R.id.lcs_integral_smartrefreshlayout)?.finishLoadMore()
        } else {
            activity.findViewById<SmartRefreshLayout>(R.id.lcs_integral_smartrefreshlayout)?.finishRefresh()
        }
    }
}

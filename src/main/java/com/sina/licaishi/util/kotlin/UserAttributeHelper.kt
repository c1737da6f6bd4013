/*
 * Fetches a user's attributes for a tag through UserApi and, on success, stores the stock count,
 * planner count and hide_td flag in shared preferences. Each value is written only when it is zero
 * or more, so a negative value leaves the stored one as it was. The optional listener is told true
 * only when data arrived; a network failure, a null context or null data all report false.
 */
package com.sina.licaishi.util.kotlin

import android.content.Context
import android.util.Log

import com.sina.licaishi.api.UserApi
import com.sina.licaishi.model.kotlin.NUserAttribute
import com.sina.licaishi.util.LcsSharedPreferenceUtil
import com.pelrezo.framework.network.volley.ResponseCallback

object UserAttributeHelper {
    /** Told whether the attributes were fetched and stored. */
    fun interface OnFlowCompleted {
        fun onFlowCompleted(isSuccess: Boolean)
    }

    /**
     * Same request, with no completion callback.
     */
    fun getUserAttribute(context: Context, tag: String) {
        getUserAttribute(context, tag, null)
    }

    /**
     * @param listener 流程完成的回调，为null表示不需要流程完成的回调。
     */
    fun getUserAttribute(context: Context, tag: String, listener: OnFlowCompleted?) {
        UserApi.getUserAttribute(tag, object : ResponseCallback<NUserAttribute?>() {
            override fun onFailure(code: Int, msg: String?) {
                listener?.onFlowCompleted(false)
            }

            override fun onSuccess(data: NUserAttribute?) {
                if (context == null) {
                    listener?.onFlowCompleted(false)
                    return
                }

                Log.d("UserAttributeHelper", "tag=" + tag + "data.stockNum=" + data?.stock_num + "data.PlannerNum=" + data?.planner_num)
                if (data != null) {
                    // The listener still gets true even when all three values were negative and
                    // nothing was written.
                    if (data.stock_num >= 0) {
                        LcsSharedPreferenceUtil.setReportStockNum(context, data.stock_num)
                    }
                    if (data.planner_num >= 0) {
                        LcsSharedPreferenceUtil.setReportPlannerNum(context, data.planner_num)
                    }
                    if (data.hide_td >= 0) {
                        LcsSharedPreferenceUtil.setIsTdHide(context, data.hide_td)
                    }
                    listener?.onFlowCompleted(true)
                } else {
                    listener?.onFlowCompleted(false)
                }
            }
        })
    }
}

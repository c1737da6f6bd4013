/*
 * Response handler for a follow request that ignores both success and failure.
 */
package com.sina.licaishi.ui.activity.live.ui

import com.pelrezo.framework.network.volley.ResponseCallback

class PlannerFollowCallback : ResponseCallback<Any>() {
    override fun onSuccess(data: Any?) {
    }

    override fun onFailure(errorcode: Int, reason: String) {
    }
}

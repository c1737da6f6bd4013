package com.sina.licaishi.ui.activity.live.ui

import com.pelrezo.framework.network.volley.ResponseCallback

/**
 * Result of the follow request sent from the exit reminder: the page closes without waiting, so
 * both outcomes are dropped.
 */
class LivePlannerAddCallback : ResponseCallback<Any>() {
    override fun onSuccess(data: Any?) {
    }

    override fun onFailure(code: Int, message: String) {
    }
}

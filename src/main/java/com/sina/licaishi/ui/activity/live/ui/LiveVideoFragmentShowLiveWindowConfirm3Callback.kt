/*
 * Result callback whose success and failure handlers are both empty, so the request's outcome is
 * ignored.
 */
package com.sina.licaishi.ui.activity.live.ui

import com.pelrezo.framework.network.volley.ResultCallback

class LiveVideoFragmentShowLiveWindowConfirm3Callback : ResultCallback<Any> {
    override fun onSuccess(result: Any?) {
    }

    override fun onFailure(errorcode: Int, reason: String) {
    }

}

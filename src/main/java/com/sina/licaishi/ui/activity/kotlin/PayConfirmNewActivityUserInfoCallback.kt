/*
 * Callback for a VMLUserModel result where success receives the model and failure an error code
 * and reason; both bodies are empty.
 */
package com.sina.licaishi.ui.activity.kotlin

import com.sina.licaishilibrary.model.VMLUserModel
import com.pelrezo.framework.network.volley.ResultCallback

class PayConfirmNewActivityUserInfoCallback : ResultCallback<VMLUserModel> {
    override fun onSuccess(data: VMLUserModel) {

    }

    override fun onFailure(errorcode: Int, reason: String) {

    }
}

/*
 * Volley callback for a user-model request; its success and failure handlers both ignore the
 * result.
 */
package com.sina.licaishi.ui.activity.kotlin

import com.sina.licaishilibrary.model.VMLUserModel
import com.pelrezo.framework.network.volley.VolleyCallback

class UserInfoCallback : VolleyCallback<VMLUserModel>() {

    override fun onSuccess(data: VMLUserModel) {

    }


    override fun onFailure(errorcode: Int, reason: String) {

    }
}

/*
 * Feeds a socket message into the live view model. A datas list becomes circle messages, and a
 * data payload becomes a MessageWrapper whose node message, if present, advances the node.
 */
package com.sina.licaishi.ui.activity.live.vm

import com.google.gson.Gson
import com.sina.licaishi.ui.activity.live.beans.MessageWrapper
import com.sina.licaishicircle.model.MCircleMSGModel
import com.sina.licaishilibrary.model.WebSocketMessageBody

internal suspend fun processSocketMessage(messageBody: WebSocketMessageBody, viewModel: LiveViewModel) {
    try {
        if (messageBody.datas != null) {
            val listString = messageBody.datas.toString()
            // Gson needs the TypeToken subclass to keep the list's element type.
            val circleMessagesModel: List<MCircleMSGModel> = Gson().fromJson(listString, StockPushListType().type)
            viewModel.circleMessagesLv.value = circleMessagesModel
        }
        if (messageBody.data != null) {
            viewModel.circleSocketLiveLv.value = MessageWrapper(messageBody.route, messageBody.data.toString())
            if (viewModel.circleSocketLiveLv.value!!.nodeMsg != null) {
                viewModel.nodeNext(viewModel.circleSocketLiveLv.value!!.nodeMsg!!.node)
            }
        }
    } catch (e: Throwable) {
        // Failures are printed and dropped, and updates made before the throw stay.
        e.printStackTrace()
    }
}

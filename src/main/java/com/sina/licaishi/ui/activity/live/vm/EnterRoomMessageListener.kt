/*
 * Turns web-socket messages into LiveViewModel state on the main dispatcher. A list payload in
 * datas is parsed into circle messages. A single payload in data is wrapped with its route, and if
 * it carries a node message the view model advances to that node. Any exception is printed, not
 * thrown.
 */
package com.sina.licaishi.ui.activity.live.vm

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sina.licaishi.ui.activity.live.beans.MessageWrapper
import com.sina.licaishicircle.model.MCircleMSGModel
import com.sina.licaishilibrary.interf.SimpleWebSocketMessageListener
import com.sina.licaishilibrary.model.WebSocketMessageBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EnterRoomMessageListener(private val viewModel: LiveViewModel): SimpleWebSocketMessageListener() {
    override fun onMessageComming(messageBody: WebSocketMessageBody) {
        // LiveData.value may only be set on the main thread, and viewModelScope stops the work
        // once the view model is cleared.
        viewModel.viewModelScope.launch(Dispatchers.Main){
            try {
                messageBody.datas?.let{
                    val sData = it.toString()
                    Log.i("socket",sData)
                    viewModel.circleMessagesLv.value= Gson()
                        .fromJson(sData, object : TypeToken<List<MCircleMSGModel>>() {}.type)
                }
                // Both payloads share one try, so a datas parse error skips this block too.
                messageBody.data?.let {
                    viewModel.circleSocketLiveLv.value=MessageWrapper(messageBody.route,it.toString())
                    viewModel.circleSocketLiveLv.value?.nodeMsg?.let {
                        viewModel.nodeNext(viewModel.circleSocketLiveLv.value!!.nodeMsg!!.node)
                    }

                }
            }catch (ex:Throwable){
                ex.printStackTrace()
            }

        }

    }
}

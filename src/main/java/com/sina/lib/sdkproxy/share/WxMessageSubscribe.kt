/*
 * Sends a WeChat subscribe-message request built from the given scene, template id and reserved
 * value.
 */
package com.sina.lib.sdkproxy.share

import android.content.Context
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 类描述：微信订阅消息
 */
class WxMessageSubscribe {
    companion object{
        fun subscribeWx(context: Context, appId: String, scene: Int, templateID: String, reserved: String) {
            // Each call creates a new API object for the app id.
            val api: IWXAPI = WXAPIFactory.createWXAPI(context, appId)
            val req = SubscribeMessage.Req()
            req.scene = scene
            req.templateID = templateID
            req.reserved = reserved
            api.sendReq(req)
        }
    }
}

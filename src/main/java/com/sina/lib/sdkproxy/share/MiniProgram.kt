/*
 * Opens a WeChat mini program. A WeChat API instance is created for the given app id, and a launch
 * request is sent for the release build with the given user name and path.
 */
package com.sina.lib.sdkproxy.share

import android.content.Context

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class MiniProgram {

    companion object {
        fun AwakeMiniProgram(context: Context, appId: String, userName: String, path: String) {
            val api: IWXAPI = WXAPIFactory.createWXAPI(context, appId)

            val req = WXLaunchMiniProgram.Req().apply {
                this.userName = userName

                this.path = path

                this.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            }

            api.sendReq(req)
        }
    }
}

/*
 * Declares an ARouter-provided service that takes a context and a JSON object.
 */
package com.sina.lcs.protocol.service

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.fastjson.JSONObject

interface IBannerService : IProvider {
    fun invokeRouter(ctx: Context, obj: JSONObject)
}

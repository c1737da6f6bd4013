/*
 * Wraps two network calls as suspend functions, so callers must run inside a coroutine. Each one
 * builds request headers through UserApi, gets a service for its interface from ApiServiceProvider
 * and returns that service's nullable result unchanged.
 */
package com.sina.licaishi_discover.coroutines

import com.coroutine.ApiServiceProvider
import com.sina.licaishi_discover.api.FlutterAPI
import com.sina.licaishi_discover.api.UserApi
import com.sina.licaishi_discover.common.ComApiService
import com.sina.licaishi_discover.model.DKModel
import com.sina.licaishilibrary.model.TalkTopModel
import com.pelrezo.framework.network.DataWrapper

object CommonRepository {
    suspend fun getAdByCode(code: String): DataWrapper<MutableList<TalkTopModel>>? {
        val headers = UserApi.getHeaders()
        val api = ApiServiceProvider.create(ComApiService::class.java)
        return api.getAdByCode(headers, code)
    }

    suspend fun getDKStockList(stockCode: String): DKModel? {
        val headers = UserApi.getHeaders()
        val api = ApiServiceProvider.create(FlutterAPI::class.java)
        // The third argument is the fixed string "0" on every call.
        return api.getDKStockList(stockCode, headers, "0")
    }
}

package com.coroutine

import com.pelrezo.framework.network.httpserver.Domain
import com.pelrezo.framework.network.httpserver.RetrofitUtil

/**
 * Retrofit services on the app's main API host (Domain.SIMPLEHOST), whose relative paths such as
 * "speed/getAdByCode" are resolved against it; the host-environment switch applies as to every
 * service of RetrofitUtil.
 */
object ApiServiceProvider {

    fun <T> create(service: Class<T>): T = RetrofitUtil.getApi(service, Domain.SIMPLEHOST)
}

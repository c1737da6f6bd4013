/*
 * Builds Retrofit service proxies that share a single OkHttpClient. That client is obtained by
 * reflectively reading the framework's builder and passing it to the NBS OkHttp3 instrumentation.
 * Both create and provideLiveService build a fresh Retrofit with the APP domain base URL, a Gson
 * converter and a coroutine call adapter. The first call to either one triggers the lazy client
 * setup.
 */
package com.sina.licaishi.ui.activity.live

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.sina.licaishi.ui.activity.live.api.LiveService
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import com.pelrezo.framework.network.httpserver.Domain
import com.pelrezo.framework.network.httpserver.RetrofitUtil

import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object Injector {
    // Reuses the framework's shared OkHttpClient.Builder, read from RetrofitUtil's static field "clientBuilder"
    private val okHttpClient: OkHttpClient by lazy {
        // Reflection depends on the framework keeping a static field named "clientBuilder" that holds an
        // OkHttpClient.Builder. Otherwise the cast throws on first use.
        val declaredField = RetrofitUtil::class.java.getDeclaredField("clientBuilder")
        // Makes the field readable even if it is private. Because the field is static, the object
        // passed to get is ignored.
        declaredField.isAccessible = true
        val builder = declaredField.get(RetrofitUtil::class.java) as OkHttpClient.Builder
        if (builder !is OkHttpClient.Builder) {
            builder.build()
        } else {
            // The lazy value is whatever builderInit returns for the shared builder, and it is
            // computed once.
            NBSOkHttp3Instrumentation.builderInit(builder)
        }
    }
    fun injectApplication() {
    }
    /**
     * Each call builds a new Retrofit instance. The Gson converter parses bodies, and the
     * coroutine adapter lets service methods return Deferred results.
     */
    fun <T> create(clazz: Class<T>): T {
        return Retrofit.Builder()
            .baseUrl(Domain.APP.value)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .client(okHttpClient)
            .build()
            .create(clazz)
    }
    /**
     * Same setup as create, fixed to LiveService.
     */
    fun provideLiveService(): LiveService =
        Retrofit.Builder()
            .baseUrl(Domain.APP.value)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .client(okHttpClient)
            .build()
            .create(LiveService::class.java)
}

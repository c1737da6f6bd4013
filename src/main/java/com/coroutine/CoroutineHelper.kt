package com.coroutine

import com.pelrezo.framework.network.httpserver.BaseWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * safeLaunch and unwrap for callers that name them through an object.
 */
object CoroutineHelper {

    fun safeLaunch(scope: CoroutineScope, init: LaunchBlocks.() -> Unit): Job = scope.safeLaunch(init)

    fun <T> unwrap(wrapper: BaseWrapper<T>?): T? = wrapper.unwrap()
}

package com.coroutine

import com.pelrezo.framework.network.httpserver.BaseWrapper

/**
 * The data of a successful answer; null when there is no answer or it reports a failure.
 */
fun <T> BaseWrapper<T>?.unwrap(): T? = if (this != null && isSuccessful) data else null

fun <T> BaseWrapper<T>?.unwrapData(): T? = unwrap()

/**
 * The data of a successful answer, null when there is no answer; an answer that reports a
 * failure throws, which sends a safeLaunch to its error block.
 */
fun <T> BaseWrapper<T>?.getSucceed(): T? {
    checkSucceed()
    return this?.data
}

/**
 * Throws when the answer reports a failure, with its message (or its code when it has none).
 */
fun BaseWrapper<*>?.checkSucceed() {
    if (this != null && !isSuccessful) {
        throw IllegalStateException(errorMsg() ?: "request failed with code ${errorCode()}")
    }
}

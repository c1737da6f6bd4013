/*
 * Single-method Consumer, so Kotlin lambdas can implement it directly.
 */
package com.sina.lcs.quotation.optional.net

import io.reactivex.functions.Consumer

fun interface ConsumerResult<T> : Consumer<T> {
    @Throws(Exception::class)
    override fun accept(t:T)
}

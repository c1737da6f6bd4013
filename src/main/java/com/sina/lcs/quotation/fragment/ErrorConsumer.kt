/*
 * Receives the error code and message from ConsumerError and ignores both.
 */
package com.sina.lcs.quotation.fragment

import com.sina.lcs.quotation.optional.net.ConsumerError

class ErrorConsumer : ConsumerError<Throwable>() {
    override fun onError(errorCode: Int, message: String) {
    }
}

package com.sina.licaishi.ui.activity.live.vm

import io.reactivex.functions.Consumer

/**
 * A stateless singleton, so every subscription can share one instance.
 */
object AddLiveStockErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // Errors while adding a live stock are ignored.
    }
}

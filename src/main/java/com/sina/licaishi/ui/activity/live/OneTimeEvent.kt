/*
 * Wraps a value so that it can be consumed once. The first call or get hands it out, and later
 * ones do nothing or return null.
 */
package com.sina.licaishi.ui.activity.live

class OneTimeEvent<T>(private val event: T) {
    private var flag = true
    fun call(func: (T) -> Unit) {
        if (flag) {
            flag = false
            func(event)
        }
    }

    /**
     * call and get share one flag, so consuming through either one empties the other.
     */
    fun get(): T? {
        if (flag) {
            flag = false
            return event
        }
        return null
    }
}

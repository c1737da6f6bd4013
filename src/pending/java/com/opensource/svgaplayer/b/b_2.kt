/*
 * Stateless class; neither Int accessor ever returns a value to its caller.
 */
package com.opensource.svgaplayer.b

/**
 * 两个方法均直接抛出 NullPointerException
 */
class b_2 {
    fun a(): Int = throw NullPointerException()

    fun b(): Int = throw NullPointerException()
}

/*
 * Singleton holding a private Int that starts at 0, read through the JVM-static a().
 */
package com.opensource.svgaplayer

object q {
    private var a = 0

    @JvmStatic
    fun a(): Int {
        return a
    }
}

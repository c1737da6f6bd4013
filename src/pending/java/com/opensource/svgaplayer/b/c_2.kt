/*
 * Stores four Doubles; a() returns the fourth constructor value and b() the third.
 */
package com.opensource.svgaplayer.b

class c_2(
        private val a: Double,
        private val b: Double,
        private val c: Double,
        private val d: Double
) {
    fun a(): Double = d

    fun b(): Double = c
}

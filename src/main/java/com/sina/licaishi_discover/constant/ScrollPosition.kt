/*
 * Three ordered Int codes for scroll place: first 0, middle 1, end 2.
 */
package com.sina.licaishi_discover.constant

object ScrollPosition {
    const val FIRST_POSITION = 0
    const val MIDDLE_POSITION = 1
    const val END_POSITION = 2
}

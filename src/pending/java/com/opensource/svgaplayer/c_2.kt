/*
 * Single-method callback; implementers receive the key string passed to onClick.
 */
package com.opensource.svgaplayer

/**
 * 点击事件回调
 */
interface c_2 {
    fun onClick(key: String)
}

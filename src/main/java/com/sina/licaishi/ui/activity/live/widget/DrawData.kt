/*
 * Immutable value bundling bmpRes, startColor and endColor, with data-class equality and copy.
 */
package com.sina.licaishi.ui.activity.live.widget

data class DrawData(val bmpRes: Int, val startColor: Int, val endColor: Int)

/*
 * Declares a callback that receives the index of a strategy card when it is scrolled.
 */
package com.sina.lcs.quotation.optional.ui.strategy

interface StrategyCardScrollListener {
    fun onScroll(index : Int)
}

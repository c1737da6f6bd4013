/*
 * Shortens counts of 10000 or more to one decimal place in units of 万.
 */
package com.sina.lcs.lcs_integral_store.tools

import java.math.BigDecimal

fun Int.formatTenThousand(): String {
return if (this < 10000) {
    this.toString()
} else {
    // 12345 gives 1.2345, which is truncated rather than rounded to "1.2万".
    BigDecimal(this).divide(BigDecimal(10000)).setScale(1, BigDecimal.ROUND_DOWN).toString() + "万"
}
}

fun String.formatTenThousand(): String {
val num = Integer.parseInt(this)
return if (num < 10000) {
    this
} else {
    num.formatTenThousand()
}
}

/*
 * Shortens counts to tens of thousands with one decimal, either truncating or rounding half up.
 */
package sina.com.cn.courseplugin.tools

import java.math.BigDecimal

fun formatWanDown(num: Int): String {
    if (num < 10000) {
        return num.toString()
    }
    // For example, 15678 divides to 1.5678, which is cut down to 1.5万.
    return "${BigDecimal(num).divide(BigDecimal(10000)).setScale(1, BigDecimal.ROUND_DOWN)}万"
}

fun formatWan(num: Int): String {
    if (num.toInt() < 9999) {
        return num.toString()
    }
    return "${BigDecimal(num).divide(BigDecimal(10000)).setScale(1, BigDecimal.ROUND_HALF_UP)}w"
}

/*
 * Formats a numeric string: values under 9999 come back unchanged, and larger ones become tens of
 * thousands rounded to one decimal.
 */
package sina.com.cn.courseplugin.tools

import java.math.BigDecimal

object NumberFormatter {
    fun format(num: String): String {
        if (num.toInt() < 9999) {
            return num
        }
        val tokiloUnit = num.toDouble()
        // For example, 15650 gives 1.6w.
        return "${BigDecimal.valueOf(tokiloUnit / 10000).setScale(1, BigDecimal.ROUND_HALF_UP)}w"
    }
}

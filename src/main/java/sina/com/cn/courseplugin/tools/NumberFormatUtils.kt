package sina.com.cn.courseplugin.tools

/**
 * Counts shown beside circles and courses ("1.2w人正在学习"): up to 9999 as they are, above in
 * tens of thousands, as formatWan does; a count that is no whole number is shown as given
 * (none as "0").
 */
object NumberFormatUtils {
    @JvmStatic
    fun formatCount(num: String?): String = num?.toIntOrNull()?.let { formatWan(it) } ?: (num ?: "0")
}

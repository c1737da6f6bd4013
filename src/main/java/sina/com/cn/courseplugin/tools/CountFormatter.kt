package sina.com.cn.courseplugin.tools

/**
 * Counts of learners and participants: up to 9999 as they are, above in tens of thousands
 * ("1.2w"), as NumberFormatter and formatWan do.
 */
object CountFormatter {
    @JvmStatic
    fun format(num: Int): String = formatWan(num)

    @JvmStatic
    fun format(num: String): String = NumberFormatter.format(num)

    @JvmStatic
    fun formatCount(num: String): String = NumberFormatter.format(num)
}

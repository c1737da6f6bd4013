package kotlin.a

// Compares two nullable values; null sorts before any other value.
internal open class b_2 {
    companion object {
        @JvmStatic
        fun <T : Comparable<*>> a(a: T?, b: T?): Int {
            return when {
                // Identity check first also makes two nulls compare equal before the null tests.
                a === b -> 0
                a == null -> -1
                b == null -> 1
                else -> (a as Comparable<T>).compareTo(b)
            }
        }
    }
}

/*
 * Returns an iterator over the given array, backed by g.
 */
package kotlin.jvm.internal

object h {
    @JvmStatic
    fun <T> a(array: Array<T>): Iterator<T> = g(array)
}

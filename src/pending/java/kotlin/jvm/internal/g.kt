/*
 * Iterates an array from index 0; reading past the end restores the index and throws
 * NoSuchElementException.
 */
package kotlin.jvm.internal

internal class g<T>(array: Array<T>) : Iterator<T>, kotlin.jvm.internal.a.a_2 {
    private var a = 0
    private val b: Array<T> = array
    override fun hasNext(): Boolean = a < b.size
    override fun next(): T {
        try {
            return b[a++]
        }
        catch (e: ArrayIndexOutOfBoundsException) {
            a--
            throw NoSuchElementException(e.message)
        }
    }
}

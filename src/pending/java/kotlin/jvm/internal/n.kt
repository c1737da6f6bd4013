/*
 * Copies a collection into an array by reading it through its iterator, so a collection that grows
 * or shrinks during the read still ends with exactly the elements returned. The one-argument form
 * builds a new Object array. The two-argument form reuses the caller's array when it is large
 * enough.
 */
@file:JvmName("n")

package kotlin.jvm.internal

/**
 * Shared empty array returned for every empty input, so no new array is made.
 */
private val a = arrayOfNulls<Any?>(0)


@JvmName("toArray")
fun a(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) return a
    val iterator = collection.iterator()
    if (!iterator.hasNext()) return a

    @Suppress("UNCHECKED_CAST")
    var result = arrayOfNulls<Any>(size) as Array<Any?>

    var i = 0
    while (true) {
        result[i++] = iterator.next()

        if (i >= result.size) {
            // collection grew, need more space
            if (!iterator.hasNext()) return result
            // Grows by half: with i = 10, (10*3+1) >>> 1 = 15.
            val newSize = (i * 3 + 1).ushr(1) // grow 1.5
            // When i*3+1 overflows, newSize is not above i, so the size is capped at Int.MAX_VALUE
            // - 2.
            result =  result.copyOf(if (newSize > i) newSize else { // overflow?
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                Int.MAX_VALUE - 2
            })
        }
        else if (!iterator.hasNext()) {
            // collection shrunk
            @Suppress("UNCHECKED_CAST")
            return result.copyOf(i) as Array<Any?>
        }
    }
}

@JvmName("toArray")
fun a(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    if (array == null) throw NullPointerException()
    val size = collection.size
    if (size == 0) {
        // A null right after the last copied element marks where the content ends; with no
        // elements, that is index 0.
        if (array.size > 0) array[0] = null
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.size > 0) array[0] = null
        return array
    }

    @Suppress("UNCHECKED_CAST")
    var result: Array<Any?> = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>

    var i = 0
    while (true) {
        result[i++] = iterator.next()

        if (i >= result.size) {
            // collection grew, need more space
            if (!iterator.hasNext()) return result
            val newSize = (i * 3 + 1).ushr(1) // grow 1.5
            result = result.copyOf(if (newSize > i) newSize else { // overflow?
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                Int.MAX_VALUE - 2
            })
        }
        else if (!iterator.hasNext()) {
            // collection shrunk
            if (result === array) {
                array[i] = null
                return array
            }
            return result.copyOf(i)
        }
    }
}

package kotlin.c

import kotlin.collections.G

// Iterates the ints from first to last, moving by d on each step.
class c_2(first: Int, last: Int, private val d: Int) : G() {
    private val a = last
    /**
     * Empty when first lies beyond last in the stepping direction, e.g. 5 to 1 with d=1.
     */
    private var b = if (d > 0) first <= a else first >= a
    private var c = if (b) first else a

    override fun hasNext(): Boolean = b

    override fun nextInt(): Int {
        val value = c
        if (value == a) {
            if (!b) throw NoSuchElementException()
            b = false
        }
        else {
            c += d
        }
        return value
    }
}

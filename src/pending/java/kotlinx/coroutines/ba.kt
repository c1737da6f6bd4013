/*
 * Handle with one operation, dispose, that takes and returns nothing.
 */
package kotlinx.coroutines

interface ba {
    public fun dispose()
}

/*
 * Attaches the second throwable to the first as a suppressed exception.
 */
package kotlin.internal.a

open class a_2: kotlin.internal.a_2() {
    override fun a(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}

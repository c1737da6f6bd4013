/*
 * Abstract callback taking a nullable Throwable; subclasses implement invoke.
 */
package kotlinx.coroutines

abstract class i : (Throwable?) -> Unit {
    abstract override fun invoke(cause: Throwable?)
}

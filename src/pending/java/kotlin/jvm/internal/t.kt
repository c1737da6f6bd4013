/*
 * Class reference that compares and hashes only by the wrapped Java class, ignores the module
 * name, and states in toString that Kotlin reflection is not available.
 */
package kotlin.jvm.internal

import kotlin.SinceKotlin

@SinceKotlin("1.1")
class t(jClass: Class<*>, moduleName: String) : kotlin.jvm.internal.l {
    private val a: Class<*> = jClass
    private val b: String = moduleName

    override fun a(): Class<*> =
            a

    override fun equals(other: Any?): Boolean =
            other is t &&
                a() == other.a()

    override fun hashCode(): Int =
            a().hashCode()

    override fun toString(): String =
            "${a()} (Kotlin reflection is not available)"
}

/*
 * Appends an element to an Appendable. It uses transform when one is given, appends null,
 * CharSequence or Char values directly, and uses toString for anything else.
 */
package kotlin.text

internal open class p {
    companion object {
        @JvmStatic
        fun <T> Appendable.a(element: T, transform: ((T) -> CharSequence)?) {
            when {
                transform != null -> append(transform(element))
                element == null || element is CharSequence -> append(element as CharSequence?)
                element is Char -> append(element)
                else -> append(element.toString())
            }
        }
    }
}

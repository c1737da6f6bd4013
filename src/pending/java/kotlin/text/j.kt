/*
 * Marker interface in kotlin.text that adds no members to i.
 */
package kotlin.text

@kotlin.SinceKotlin("1.1")
public interface j : i

/*
 * Marker interface that adds no members to a_2.
 */
package kotlin.jvm.internal.a

interface b_2 : a_2

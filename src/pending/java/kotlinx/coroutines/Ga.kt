/*
 * Empty marker interface in kotlinx.coroutines with no members.
 */
package kotlinx.coroutines

interface Ga

/*
 * Abstract handler that extends i and also carries the Ga marker.
 */
package kotlinx.coroutines

abstract class h: i(), Ga

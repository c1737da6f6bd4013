/*
 * Holds a single immutable integral count that is 0 when not given.
 */
package com.sina.licaishi.model.kotlin

data class LiveShareModel (val integral: Int = 0)

/*
 * Immutable record of four required strings; generated equality and hashing compare all four.
 */
package com.sina.licaishi.model.kotlin

data class XctTradeQuoteModel(val id : String, val name : String, val market : String, val marketName : String)

/*
 * Placeholder text shown in quote views when a value is unavailable.
 */
package com.sina.lcs.quotation.optional.strategy

const val DEFAULT_STOCK_TEXT = "--"

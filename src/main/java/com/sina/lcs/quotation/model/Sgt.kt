/*
 * Holds a total and a balance as strings, Java-serializable.
 */
package com.sina.lcs.quotation.model

import java.io.Serializable

data class Sgt(val total: String, val balance: String) : Serializable

/*
 * Declares a public class with no fields or methods.
 */
package com.sina.lcs.lcs_quote_service.socket.packet;

public class QuoSocketUtils {
}

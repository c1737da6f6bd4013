/*
 * Sendable item: serializable, with an expiry check and a byte form.
 */
package com.sina.lcs.lcs_quote_service.inter;

import java.io.Serializable;

public interface ISendable extends Serializable{

     boolean isExpired();

     byte[] parse();
}

/*
 * Holder for one public int authorization flag, defaulting to 0.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public class BSAuth implements Serializable {

    public int is_auth;

}

/*
 * Serializable in and out amounts for one market code.
 */
package com.sina.lcs.lcs_quote_service.model;

import java.io.Serializable;

public class NWPResult implements Serializable {

    public double in; // 昨日同期流入

    public double out; // 昨日同期流出

    public String marketCode;
}

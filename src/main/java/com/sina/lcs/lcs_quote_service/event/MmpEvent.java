/*
 * Immutable event pairing a market code with an Mmp snapshot; the constructor's stockCode argument
 * fills marketCode.
 */
package com.sina.lcs.lcs_quote_service.event;

import com.sina.lcs.lcs_quote_service.fd.Mmp;

public class MmpEvent {

    /**
     * Code of stock
     */
    public final String marketCode;

    public final Mmp mmp;

    public MmpEvent(String stockCode, Mmp mmp) {
        this.marketCode = stockCode;
        this.mmp = mmp;
    }
}

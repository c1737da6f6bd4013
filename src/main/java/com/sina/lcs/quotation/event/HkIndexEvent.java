/*
 * Wraps a single HKIndex so it can be passed as an event object.
 */
package com.sina.lcs.quotation.event;

import com.sina.lcs.lcs_quote_service.model.HKIndex;

/**
 * 港股指数事件
 */
public class HkIndexEvent {
    public HKIndex hkIndex;

    public HkIndexEvent(HKIndex hkIndex) {
        this.hkIndex = hkIndex;
    }
}

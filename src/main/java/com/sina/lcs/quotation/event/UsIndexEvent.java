/*
 * Wraps a single USIndex so it can be passed as an event object.
 */
package com.sina.lcs.quotation.event;

import com.sina.lcs.lcs_quote_service.model.USIndex;

/**
 * 美股指数事件
 */
public class UsIndexEvent {
    public USIndex usIndex;

    public UsIndexEvent(USIndex usIndex) {
        this.usIndex = usIndex;
    }
}

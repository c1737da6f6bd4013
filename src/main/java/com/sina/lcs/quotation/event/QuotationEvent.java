/*
 * Wraps a single Quotation in a public field for passing as an event object.
 */
package com.sina.lcs.quotation.event;

import com.sina.lcs.lcs_quote_service.model.Quotation;

/**
 * 行情
 */
public class QuotationEvent {
    public Quotation quotation;

    public QuotationEvent(Quotation quotation) {
        this.quotation = quotation;
    }
}

/*
 * Receives quotes pushed by AQuoteManager; onProcess gets each parsed quote with its command id.
 */
package com.sina.lcs.asocket;

import com.sina.lcs.lcs_quote_service.astock.model.AQuote;

public interface MessageListener {
    void onProcess(int cmd, AQuote aQuote);

    void onFailure(Throwable throwable);
}

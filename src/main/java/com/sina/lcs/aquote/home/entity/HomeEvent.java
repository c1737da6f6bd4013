/*
 * Three small event holders: one carries a selected quote tab index, one a tag id, and one an
 * AQuote payload, each set from its constructor.
 */
package com.sina.lcs.aquote.home.entity;

import com.sina.lcs.lcs_quote_service.astock.model.AQuote;

public class HomeEvent {
    public static class QuoteTabSelectedEvent{
        public int quoteTab;

        public QuoteTabSelectedEvent(int quoteTab) {
            this.quoteTab = quoteTab;
        }
    }

    public static class QuoteTagEvent{
        public int tagId;

        public QuoteTagEvent(int tagId) {
            this.tagId = tagId;
        }
    }

    public static class NewQuoteEvent{
        /**
         * Private with no setter, so the quote can only be read back after construction.
         */
        private AQuote quote;

        public NewQuoteEvent(AQuote quote) {
            this.quote = quote;
        }

        public AQuote getQuote() {
            return quote;
        }
    }
}

/*
 * Three event holders, each carrying what its constructor was given: a quote tab index, a tag id,
 * or a new quote named by market and instrument strings with its MCommonStockInfo payload.
 */
package com.sina.lcs.aquote.home.entity;

import com.sina.lcs.aquote.home.model.MCommonStockInfo;

public class NewHomeEvent {
    public static class NewQuoteTabSelectedEvent {
        public int quoteTab;

        public NewQuoteTabSelectedEvent(int quoteTab) {
            this.quoteTab = quoteTab;
        }
    }

    public static class NewQuoteTagEvent {
        public int tagId;

        public NewQuoteTagEvent(int tagId) {
            this.tagId = tagId;
        }
    }

    /**
     * Unlike the tab and tag events, its fields are private and have getters only, so nothing
     * outside can change them.
     */
    public static class NewQuoteEvent{
        private String market;
        private String instrument;
        private MCommonStockInfo quote;

        public NewQuoteEvent(String market,String instrument,MCommonStockInfo quote){
            this.market = market;
            this.instrument = instrument;
            this.quote = quote;
        }

        public String getInstrument() {
            return instrument;
        }

        public String getMarket() {
            return market;
        }

        public MCommonStockInfo getQuote() {
            return quote;
        }
    }
}

package com.nortevio.chart.fragment;

import com.nortevio.base.base.AbsFrag;
import com.sina.lcs.co_quote_service.service.AbstractQuoteListener;
import com.sina.lcs.co_quote_service.service.QuoteWrap;
import com.sina.lcs.lcs_quote_service.proto.quote.DynaProto;
import com.sina.lcs.lcs_quote_service.proto.quote.StaticProto;
import com.sina.lcs.lcs_quote_service.proto.quote.StatisticsProto;

/**
 * Base of the quote pages: quoteListener, which the pages subscribe to the quote service for their
 * instrument, hands the static data, the day's statistics and the live quote to updateStatic,
 * updateStatistics and updateDyna on the main thread.
 */
public abstract class AbsQuoteFrag extends AbsFrag {

    public AbstractQuoteListener quoteListener = new AbstractQuoteListener() {
        @Override
        public void onReceive(QuoteWrap wrap) {
            final StaticProto.Static staticData = wrap.staticData;
            if (staticData != null) {
                post(() -> updateStatic(staticData));
            }
            final StatisticsProto.Statistics statistics = wrap.statistics;
            if (statistics != null) {
                post(() -> updateStatistics(statistics));
            }
            final DynaProto.Dyna dyna = wrap.dyna;
            if (dyna != null) {
                post(() -> updateDyna(dyna));
            }
        }
    };

    protected void updateStatic(StaticProto.Static aStatic) {
    }

    protected void updateStatistics(StatisticsProto.Statistics statistics) {
    }

    protected void updateDyna(DynaProto.Dyna dyna) {
    }
}

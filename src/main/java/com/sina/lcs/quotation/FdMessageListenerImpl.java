/*
 * Handles quote-feed callbacks by merging each update into the one in-memory Stock that
 * QuotationHelper returns for the incoming stock, then posting an EventBus event. Dynamic, static
 * and statistics data are also written through FdzqDbHelper; pre and post data and status are kept
 * only in memory. StockEvent carries a kind code: 1 dynamic, 2 pre, 3 post, 4 static, 5
 * statistics, 7 status. Broker, level-2 and order-book updates skip the cache and post the raw
 * object keyed by market code. Each handler calls super first and drops null input.
 */
package com.sina.lcs.quotation;

import com.sina.lcs.lcs_quote_service.db.FdzqDbHelper;
import com.sina.lcs.lcs_quote_service.event.BrokerEvent;
import com.sina.lcs.lcs_quote_service.event.MmpEvent;
import com.sina.lcs.lcs_quote_service.event.StockEvent;
import com.sina.lcs.lcs_quote_service.fd.Broker;
import com.sina.lcs.lcs_quote_service.fd.DynaQuotation;
import com.sina.lcs.lcs_quote_service.fd.FdMessageListener;
import com.sina.lcs.lcs_quote_service.fd.Mmp;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.fd.Tick;
import com.sina.lcs.quotation.util.QuotationHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FdMessageListenerImpl extends FdMessageListener {

    @Override
    protected void onBrokerRow(Stock stock, Broker broker) {
        super.onBrokerRow(stock, broker);
        if (stock == null || broker == null) {
            return;
        }
        EventBus.getDefault().post(new BrokerEvent(stock.getMarketCode(), broker));
    }

    @Override
    protected void onDyna(Stock stock, DynaQuotation dynaQuotation) {
        super.onDyna(stock, dynaQuotation);
        if (stock == null || dynaQuotation == null) {
            return;
        }
        // Writes go into the cached instance, so every holder of that Stock sees the new values;
        // the part is created on first use so that copy has a target.
        Stock stockMemory = QuotationHelper.getInstance().getStock(stock);
        if (stockMemory.dynaQuotation == null) {
            stockMemory.dynaQuotation = new DynaQuotation();
        }
        stockMemory.dynaQuotation.copy(dynaQuotation);
        FdzqDbHelper.getInstance().saveOrUpdateDynaQuotation(stock);
        EventBus.getDefault().post(new StockEvent(stockMemory, 1));
    }

    @Override
    protected void onDynaPost(Stock stock, DynaQuotation.PostData postData) {
        super.onDynaPost(stock, postData);
        if (stock == null || postData == null) {
            return;
        }
        // Both nested levels are created on demand, because either can be null on the first
        // post-session update.
        Stock stockMemory = QuotationHelper.getInstance().getStock(stock);
        if (stockMemory.dynaQuotation == null) {
            stockMemory.dynaQuotation = new DynaQuotation();
        }
        if (stockMemory.dynaQuotation.postData == null) {
            stockMemory.dynaQuotation.postData = new DynaQuotation.PostData();
        }
        stockMemory.dynaQuotation.postData.copy(postData);
        EventBus.getDefault().post(new StockEvent(stockMemory, 3));
    }

    @Override
    protected void onDynaPre(Stock stock, DynaQuotation.PreData preData) {
        super.onDynaPre(stock, preData);
        if (stock == null || preData == null) {
            return;
        }
        Stock stockMemory = QuotationHelper.getInstance().getStock(stock);
        if (stockMemory.dynaQuotation == null) {
            stockMemory.dynaQuotation = new DynaQuotation();
        }
        if (stockMemory.dynaQuotation.preData == null) {
            stockMemory.dynaQuotation.preData = new DynaQuotation.PreData();
        }
        stockMemory.dynaQuotation.preData.copy(preData);
        EventBus.getDefault().post(new StockEvent(stockMemory, 2));
    }


    /**
     * Only the base class handles the instrument list; nothing is cached or posted.
     */
    @Override
    protected void onInstrumentList(Stock stockExample, List<String> list) {
        super.onInstrumentList(stockExample, list);
    }


    @Override
    protected void onInstrumentStatus(Stock stock, int status) {
        super.onInstrumentStatus(stock, status);
        // A status of 0 is treated as no update and is neither stored nor posted.
        if (stock == null || status == 0) {
            return;
        }
        Stock stockMemory = QuotationHelper.getInstance().getStock(stock);
        stockMemory.status = status;
        EventBus.getDefault().post(new StockEvent(stockMemory, 7));
    }


    @Override
    protected void onLevel2(Stock stock, Mmp mmp) {
        super.onLevel2(stock, mmp);
        if (stock == null || mmp == null) {
            return;
        }
        EventBus.getDefault().post(new MmpEvent(stock.getMarketCode(), mmp));
    }

    @Override
    protected void onMmp(Stock stock, Mmp mmp) {
        super.onMmp(stock, mmp);
        if (stock == null || mmp == null) {
            return;
        }
        EventBus.getDefault().post(new MmpEvent(stock.getMarketCode(), mmp));
    }

    @Override
    protected void onStatic(Stock stock, Stock.Static quotStatic) {
        super.onStatic(stock, quotStatic);
        if (stock == null || quotStatic == null) {
            return;
        }
        Stock stockMemory = QuotationHelper.getInstance().getStock(stock);
        if (stockMemory.astatic == null) {
            stockMemory.astatic = new Stock.Static();
        }
        stockMemory.astatic.copy(quotStatic);
        FdzqDbHelper.getInstance().saveOrUpdateStatic(stock);
        EventBus.getDefault().post(new StockEvent(stockMemory, 4));
    }

    @Override
    protected void onStatistics(Stock stock, Stock.Statistics statistics) {
        super.onStatistics(stock, statistics);
        if (stock == null || statistics == null) {
            return;
        }
        Stock stockMemory = QuotationHelper.getInstance().getStock(stock);
        if (stockMemory.statistics == null) {
            stockMemory.statistics = new Stock.Statistics();
        }
        stockMemory.statistics.copy(statistics);
        FdzqDbHelper.getInstance().saveOrUpdateStatistics(stock);
        EventBus.getDefault().post(new StockEvent(stockMemory, 5));
    }

    /**
     * Ticks are passed to the base class only; no event is posted for them.
     */
    @Override
    protected void onTick(Stock stock, List<Tick> list) {
        super.onTick(stock, list);
    }
}

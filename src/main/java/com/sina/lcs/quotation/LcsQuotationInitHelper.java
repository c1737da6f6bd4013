/*
 * Bootstraps the quotation module. The static init stores the application context and sets up the
 * quote socket endpoints, a socket message listener, the HTTP service, the database,
 * optional-stock storage and QuotationHelper with a fixed provider. It then registers a quote
 * token interceptor for three configured hosts and initializes the request helper. The singleton
 * instance is created separately, on the first getInstance call, and its constructor starts a
 * subscribe thread. The static context is shared by every instance and is only meaningful once
 * init has run.
 */
package com.sina.lcs.quotation;

import android.app.Application;
import android.net.Uri;

import com.nortevio.provider.ProviderHelper;
import com.sina.ggt.SubscribeThreadWrapper;
import com.sina.lcs.asocket.AQuoteManager;
import com.sina.lcs.co_quote_service.api.QuoteRequestHelper;
import com.sina.lcs.co_quote_service.util.QuoteTokenInterceptor;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.lcs_quote_service.astock.AQuoteProxy;
import com.sina.lcs.lcs_quote_service.db.DatabaseCreator;
import com.sina.lcs.lcs_quote_service.fd.FdSocketProxy;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.quotation.optional.net.IMOptStockImpl;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.pelrezo.framework.network.httpserver.Domain;
import com.ytx.library.provider.serverConfig.ServerDomainHelper;
import com.ytx.library.provider.serverConfig.ServerDomainType;

import io.reactivex.Observable;

import java.util.HashMap;

public class LcsQuotationInitHelper {

    /**
     * Assigned only by init, so it stays null until init runs; getContext returns it from any
     * instance.
     */
    private static Application context;

    /**
     * Created and started in the constructor, so the thread is already running as soon as an
     * instance exists.
     */
    public SubscribeThreadWrapper subscribeThreadWrapper;

    /**
     * Holder idiom: the JVM builds the instance, and starts its thread, on the first call, and
     * concurrent first calls all receive that same instance.
     */
    public static LcsQuotationInitHelper getInstance() {
        return Hold.INSTANCE;
    }

    private static class Hold {
        public static LcsQuotationInitHelper INSTANCE = new LcsQuotationInitHelper();
    }

    /**
     * The context is stored first because QuoteRequestHelper.init further down reads the static
     * field rather than the parameter.
     */
    public static void init(Application context1, boolean isOnline) {
        LcsQuotationInitHelper.context = context1;
        AQuoteProxy.init("market-feed-a.example", 9550);

        AQuoteManager.init("market-feed-b.example", 9550);

        FdSocketProxy.getInstance().addMessageListener(new FdMessageListenerImpl());
        LcsQuotationHttpServiceHelper.init(context1, isOnline);
        DatabaseCreator.init(context1);
        IMOptStockImpl.init(context1);
        QuotationHelper.getInstance().init(context1, new HashMap<>());
        // The provider returns fixed answers: storing does nothing, no stock is reported as
        // optional or removable, quote storing and Level-2 are off, isShowKp emits false once, and
        // isChina is true.
        QuotationHelper.getInstance().setProvider(new QuotationHelper.Provider() {
            @Override
            public void storeOptional(Stock stock) {
            }

            @Override
            public boolean removeOptional(Stock stock) {
                return false;
            }

            @Override
            public boolean isExistOptional(Stock stock) {
                return false;
            }

            @Override
            public boolean canStoreQuote() {
                return false;
            }

            @Override
            public Observable<Boolean> isShowKp(Stock stock) {
                return Observable.just(false);
            }

            @Override
            public boolean isLevel2() {
                return false;
            }

            @Override
            public boolean isChina() {
                return true;
            }
        });

        // Only the host part of each configured URL is passed to the interceptor; if a value has
        // no host, Uri.getHost yields null and that null goes into the array.
        String chartHost = Uri.parse(ServerDomainHelper.getUrl(ServerDomainType.CHART_VALUED_QUOTE)).getHost();
        String infoHost = Uri.parse(Domain.INFOCENTER.getValue()).getHost();
        String dataHost = Uri.parse(Domain.DATACENTER.getValue()).getHost();
        ProviderHelper.setTokenInterceptor(isOnline, new QuoteTokenInterceptor(new String[]{chartHost, infoHost, dataHost}));
        // Here context is the static field, which already holds context1.
        QuoteRequestHelper.init(context, "APP_ID_PLACEHOLDER", "V4.4.2",  isOnline);
        // Called only to create the cache singleton now, so the detail screen's later lookups find
        // it ready.
        GlobalCommonStockCache.getInstance();
    }

    /**
     * Public, so code outside the holder can create more instances, each starting its own
     * subscribe thread.
     */
    public LcsQuotationInitHelper() {
        initSubscribeThread();
    }

    private void initSubscribeThread() {
        subscribeThreadWrapper = new SubscribeThreadWrapper();
        subscribeThreadWrapper.start();
    }

    /**
     * Static pass-through; it works whether or not init has run, since it only touches
     * QuotationHelper's singleton.
     */
    public static void setLcsQuotationNavigator(QuotationHelper.Navigator navigator){
        QuotationHelper.getInstance().setNavigator(navigator);
    }

    public Application getContext() {
        return context;
    }
}

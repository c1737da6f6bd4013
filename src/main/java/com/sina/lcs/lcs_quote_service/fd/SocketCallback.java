/*
 * Turns FdMessageListener's typed per-message hooks into one generic onSuccess(T). Each data hook
 * first runs the parent's handling, then passes only its payload, cast to T, and drops the stock.
 * All overrides are final, so subclasses only choose T and implement onSuccess, plus the optional
 * no-argument onSubOff and onError. The casts are unchecked, so a T that does not match the
 * payload kind fails only as a ClassCastException once the subclass uses the value.
 */
package com.sina.lcs.lcs_quote_service.fd;

import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

import java.util.List;

public abstract class SocketCallback<T> extends FdMessageListener {
    @Override
    protected final void onBrokerRow(Stock stock, Broker broker) {
        // super runs first, so the base listener finishes its own processing before the subclass
        // sees the data.
        super.onBrokerRow(stock, broker);
        onSuccess((T) broker);
    }

    @Override
    protected final void onDyna(Stock stock, DynaQuotation dynaQuotation) {
        super.onDyna(stock, dynaQuotation);
        onSuccess((T) dynaQuotation);
    }

    @Override
    protected final void onDynaPost(Stock stock, DynaQuotation.PostData post) {
        super.onDynaPost(stock, post);
        onSuccess((T) post);
    }

    @Override
    protected final void onDynaPre(Stock stock, DynaQuotation.PreData pre) {
        super.onDynaPre(stock, pre);
        onSuccess((T) pre);
    }

    @Override
    protected final void onInstrumentList(Stock stock, List<String> data) {
        super.onInstrumentList(stock, data);
        onSuccess((T) data);
    }

    @Override
    protected final void onInstrumentStatus(Stock stock, int status) {
        super.onInstrumentStatus(stock, status);
        // The int is boxed to Integer through Object, because a primitive cannot be cast to a type
        // variable directly. T must be Integer for this hook.
        onSuccess((T) (Object) status);
    }

    @Override
    protected final void onKlineDatas(Stock stock, ServiceProto.PeriodType periodType, List<FdzqQuotation> data) {
        // periodType is not forwarded, so a subclass receiving List data cannot tell K-line data
        // from minute data by the value alone.
        super.onKlineDatas(stock, periodType, data);
        onSuccess((T) data);
    }

    @Override
    protected final void onLevel2(Stock stock, Mmp level2) {
        super.onLevel2(stock, level2);
        onSuccess((T) level2);
    }

    @Override
    protected final void onMinDatas(Stock stock, List<FdzqQuotation> data) {
        super.onMinDatas(stock, data);
        onSuccess((T) data);
    }

    @Override
    protected final void onMmp(Stock stock, Mmp mmp) {
        super.onMmp(stock, mmp);
        onSuccess((T) mmp);
    }

    @Override
    protected final void onStatic(Stock stock, Stock.Static data) {
        super.onStatic(stock, data);
        onSuccess((T) data);
    }

    @Override
    protected final void onStatistics(Stock stock, Stock.Statistics data) {
        super.onStatistics(stock, data);
        onSuccess((T) data);
    }

    @Override
    public final void onSubOff(FdzqPackage fp) {
        // The package is not passed on. Subclasses only learn that an unsubscribe happened through
        // the no-argument overload.
        super.onSubOff(fp);
        onSubOff();
    }

    @Override
    protected final void onTick(Stock stock, List<Tick> tickList) {
        super.onTick(stock, tickList);
        onSuccess((T) tickList);
    }

    @Override
    public final void onErrorMessage(FdzqPackage fp) {
        // As with onSubOff, the error package stays with the parent, and subclasses get only the
        // no-argument onError.
        super.onErrorMessage(fp);
        onError();
    }

    protected abstract void onSuccess(T data);

    protected void onSubOff(){}

    protected void onError(){}
}

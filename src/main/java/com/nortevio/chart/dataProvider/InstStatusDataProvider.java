package com.nortevio.chart.dataProvider;

import com.sina.lcs.lcs_quote_service.proto.quote.InstStatusProto;

/**
 * The latest trading state pushed for an instrument; null until one arrives.
 */
public class InstStatusDataProvider extends ExtraDataProvider<InstStatusProto.TypeInstStatus> {

    private InstStatusProto.TypeInstStatus instStatus;

    @Override
    public void clear() {
        instStatus = null;
    }

    @Override
    public InstStatusProto.TypeInstStatus getData() {
        return instStatus;
    }

    @Override
    public void setData(InstStatusProto.TypeInstStatus data) {
        this.instStatus = data;
    }
}

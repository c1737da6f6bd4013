/*
 * Groups four text fields, market, relation_id, instrument and type, with plain accessors and no
 * checks, so any combination is accepted, including all null.
 */
package com.sina.licaishicircle.model;

import java.io.Serializable;

/**
 * 福利跳转的信息
 */

public class AlivcWelfarmDataInfoSymbolRouterModel implements Serializable {

    /**
     * Each field stays null until its setter is called, and nothing here links the four values
     * together.
     */
    private String market;

    private String relation_id;
    private String instrument;
    private String type;

    public String getInstrument() {
        return instrument;
    }

    public void setInstrument(String instrument) {
        this.instrument = instrument;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }
}

/*
 * Pairs a market code with a Broker snapshot so both travel together as one mutable event object.
 */
package com.sina.lcs.lcs_quote_service.event;

import com.sina.lcs.lcs_quote_service.fd.Broker;

public class BrokerEvent {

    /**
     * Code of stock
     */
    public String marketCode;

    public Broker broker;

    public BrokerEvent(String marketCode, Broker broker) {
        this.marketCode = marketCode;
        this.broker = broker;
    }
}

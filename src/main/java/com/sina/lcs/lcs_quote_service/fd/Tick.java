/*
 * Mutable holder for one tick's property, time, id, price and volume.
 */
package com.sina.lcs.lcs_quote_service.fd;

public class Tick {
    public long property;
    public long time;
    public long id;
    public double price;
    public long volume;
}

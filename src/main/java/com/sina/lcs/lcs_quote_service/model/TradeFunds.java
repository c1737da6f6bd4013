/*
 * Holds buy and sell amounts split into four buckets, MinOrd, MaxOrd, MidOrd and BigOrd, each a
 * long read from the JSON key of the same name.
 */
package com.sina.lcs.lcs_quote_service.model;

public class TradeFunds {

    /**
     * Buy : {"MinOrd":1693577600,"MaxOrd":3296157200,"MidOrd":1031000600,"BigOrd":14131677600}
     * Sell : {"MinOrd":5538758300,"MaxOrd":14241325600,"MidOrd":4531692200,"BigOrd":11003189600}
     */

    public BuyBean Buy;
    public SellBean Sell;

    /**
     * BuyBean and SellBean have identical fields. Values such as 14131677600 exceed the int
     * maximum of 2147483647, so the fields must stay long.
     */
    public static class BuyBean {
        /**
         * MinOrd : 1693577600
         * MaxOrd : 3296157200
         * MidOrd : 1031000600
         * BigOrd : 14131677600
         */

        public long MinOrd;
        public long MaxOrd;
        public long MidOrd;
        public long BigOrd;
    }

    public static class SellBean {
        /**
         * MinOrd : 5538758300
         * MaxOrd : 14241325600
         * MidOrd : 4531692200
         * BigOrd : 11003189600
         */

        public long MinOrd;
        public long MaxOrd;
        public long MidOrd;
        public long BigOrd;
    }

}

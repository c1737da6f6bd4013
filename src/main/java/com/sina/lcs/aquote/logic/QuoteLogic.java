/*
 * Turns a quote, taken from either an AQuote or an MCommonStockInfo, into a Result row for
 * display. In both paths the sign of the price change picks the color and status, and the price
 * and change are formatted to two decimals. Result carries display strings that start as
 * placeholders. copyNewData merges a newer Result into an existing one, so a row can be refreshed
 * in place. The three state colors can be replaced through the three-argument constructor.
 */
package com.sina.lcs.aquote.logic;

import android.graphics.Color;
import android.text.TextUtils;

import com.sina.lcs.aquote.enums.QuoteStatus;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.quote.QuoteCalculator;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;

import java.io.Serializable;

public class QuoteLogic {

    /**
     * Colors for rising, falling and unchanged quotes; Result's own default color is the same gray
     * as the unchanged color here, whatever this instance is given.
     */
    private int colorRise = Color.RED;
    private int colorFall = Color.parseColor("#19BD7A");
    private int colorEqual = Color.parseColor("#A5A5A5");

    public QuoteLogic(){

    }

    public QuoteLogic(int colorRise, int colorFall, int colorEqual){
        this.colorRise = colorRise;
        this.colorFall = colorFall;
        this.colorEqual = colorEqual;
    }

    public Result handle(AQuote quote) {
        if (quote == null) {
            return null;
        }
        Result result = new Result();
        result.name = quote.quoteName;
        result.symbol = quote.quoteId;
        // The caller's quote is changed here: its decimal digits are fixed at 2 before the
        // calculator is called.
        quote.decimalDigits = 2;

        // The sign of the change picks the color and status; a change of exactly 0 counts as
        // unchanged.
        double up = QuoteCalculator.computeUpdrop(quote);
        if (up > 0) {
            result.color = colorRise;
            result.status = QuoteStatus.RISE;
        } else if (up < 0) {
            result.color = colorFall;
            result.status = QuoteStatus.FALL;
        } else {
            result.color = colorEqual;
            result.status = QuoteStatus.EQUAL;
        }
        result.price = QuoteUtil.formatWithDefault(Double.valueOf(quote.LsPri + ""), 2);
        // A last price of zero formats the change with formatWithDefault, and any other price uses
        // formatWithPre, both to two places.
        result.ud = quote.LsPri == 0 ?
                QuoteUtil.formatWithDefault(up, 2) :
                QuoteUtil.formatWithPre(up, 2);
        result.udr = QuoteCalculator.computeUpdropPercent(quote);
        return result;
    }

    public Result handle(String name, String symbol, MCommonStockInfo data, boolean isIndex) {
        if (data == null) {
            return null;
        }
        Result result = new Result();
        result.name = name;
        result.symbol = symbol;

        double preClosePrice = data.getPrePrice();
        // The change is last price minus previous close only when IsValidPrice accepts both
        // prices; otherwise it is 0 and the quote shows as unchanged. For example, a last price of
        // 10.50 and a previous close of 10.00 give up = 0.50 and RISE.
        double up = MCommonStockInfo.IsValidPrice(data.getLastPrice(), preClosePrice) ? data.getLastPrice() - preClosePrice : 0;

        if (up > 0) {
            result.color = colorRise;
            result.status = QuoteStatus.RISE;
        } else if (up < 0) {
            result.color = colorFall;
            result.status = QuoteStatus.FALL;
        } else {
            result.color = colorEqual;
            result.status = QuoteStatus.EQUAL;
        }
        result.price = QuoteUtil.formatWithDefault(Double.valueOf(data.getLastPrice() + ""), 2);
        result.ud = data.getLastPrice() == 0 ?
                QuoteUtil.formatWithDefault(up, 2) :
                QuoteUtil.formatWithPre(up, 2);
        // The percent is up divided by the previous close, times 100, so the example above gives
        // 5, formatted to two places. When IsValidPrice rejects up, the "--%" placeholder remains.
        if (MCommonStockInfo.IsValidPrice(up)) {
            result.udr = QuoteUtil.formatPercentWithSymbol(up / preClosePrice * 100, 2);
        }
        return result;
    }

    /**
     * Display row for one quote; every constructor sets the tag to the content-row type, and the
     * price, change and percent start as placeholders.
     */
    public static class Result implements Serializable {
        protected String name;
        protected String symbol;
        protected int color = Color.parseColor("#A5A5A5");
        protected QuoteStatus status = QuoteStatus.EQUAL;
        protected String price = "--";
        protected String ud = "--";
        protected String udr = "--%";
        protected String market;
        protected String instrument;
        protected String tag;

        public Result() {
            name = "";
            symbol = "";
            tag = "TYPE_ITEM_TYPE_CONTENT";
        }

        public Result(String symbol, String name) {
            this.name = name;
            this.symbol = symbol;
            tag = "TYPE_ITEM_TYPE_CONTENT";
        }

        public Result(String symbol, String market, String name) {
            this.name = name;
            this.market = market;
            this.symbol = symbol;
            tag = "TYPE_ITEM_TYPE_CONTENT";
        }

        public Result(String symbol, String market, String instrument, String name) {
            this.symbol = symbol;
            this.market = market;
            this.instrument = instrument;
            this.name = name;
            tag = "TYPE_ITEM_TYPE_CONTENT";
        }

        /**
         * Merges a newer result into this one field by field, skipping null or empty strings, a
         * null status and a color of 0; market and instrument are never copied. A new Result's
         * price, ud and udr start as "--" placeholders, so if the new result left them unset,
         * those placeholders overwrite the values already here.
         */
        public void copyNewData(Result newResult){
            if (newResult == null){
                return;
            }

            if (newResult.color != 0) {
                color = newResult.color;
            }
            if (!TextUtils.isEmpty(newResult.price)) {
                price = newResult.price;
            }
            if (!TextUtils.isEmpty(newResult.ud)) {
                ud = newResult.ud;
            }
            if (!TextUtils.isEmpty(newResult.udr)) {
                udr = newResult.udr;
            }
            if (!TextUtils.isEmpty(newResult.name)) {
                name = newResult.name;
            }
            if (!TextUtils.isEmpty(newResult.symbol)) {
                symbol = newResult.symbol;
            }
            if (null != newResult.status) {
                status = newResult.status;
            }
            if (!TextUtils.isEmpty(newResult.tag)){
                tag = newResult.tag;
            }
        }

        public int getColor() {
            return color;
        }

        public String getInstrument() {
            return instrument;
        }

        public String getMarket() {
            return market;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public QuoteStatus getStatus() {
            return status;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getTag() {
            return tag;
        }

        public String getUd() {
            return ud;
        }

        public String getUdr() {
            return udr;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setInstrument(String instrument) {
            this.instrument = instrument;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setStatus(QuoteStatus status) {
            this.status = status;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        /**
         * A null or empty tag falls back to the content-row type; returning this allows calls to
         * be chained.
         */
        public Result setTag(String tag) {
            if (TextUtils.isEmpty(tag)) {
                this.tag = "TYPE_ITEM_TYPE_CONTENT";
            } else {
                this.tag = tag;
            }
            return this;
        }

        public void setUd(String ud) {
            this.ud = ud;
        }

        public void setUdr(String udr) {
            this.udr = udr;
        }
    }
}

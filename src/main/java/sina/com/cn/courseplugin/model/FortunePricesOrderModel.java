/*
 * Serializable holder for one price option: an int buy type, a month count with its display
 * string, and two int prices, all stored and returned with no checks.
 */
package sina.com.cn.courseplugin.model;

import java.io.Serializable;

public class FortunePricesOrderModel implements Serializable {

    private int buy_type;
    private String month_string;
    private int month;
    /**
     * This class enforces no relation between price and discount_price; both are ints and read 0
     * when never set.
     */
    private int price;
    private int discount_price;

    public int getBuy_type() {
        return buy_type;
    }

    public void setBuy_type(int buy_type) {
        this.buy_type = buy_type;
    }

    public String getMonth_string() {
        return month_string;
    }

    public void setMonth_string(String month_string) {
        this.month_string = month_string;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(int discount_price) {
        this.discount_price = discount_price;
    }
}

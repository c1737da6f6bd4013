/*
 * Serializable holder that pairs a name and an integer coin count with a list of price options,
 * each one a FortunePricesOrderModel; it only stores and returns these values.
 */
package sina.com.cn.courseplugin.model;

import java.io.Serializable;
import java.util.List;

public class FortuneOrderModel implements Serializable {

    private String fortune_name;
    private int user_coin;
    /**
     * Null until setPrices is called; the getter returns the same list, not a copy.
     */
    private List<FortunePricesOrderModel> prices;

    public String getFortune_name() {
        return fortune_name;
    }

    public void setFortune_name(String fortune_name) {
        this.fortune_name = fortune_name;
    }

    public int getUser_coin() {
        return user_coin;
    }

    public void setUser_coin(int user_coin) {
        this.user_coin = user_coin;
    }

    public List<FortunePricesOrderModel> getPrices() {
        return prices;
    }

    public void setPrices(List<FortunePricesOrderModel> prices) {
        this.prices = prices;
    }
}

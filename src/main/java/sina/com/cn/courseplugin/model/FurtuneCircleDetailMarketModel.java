/*
 * Serializable holder for a single String, market_url, stored and returned as given and null until
 * set.
 */
package sina.com.cn.courseplugin.model;

import java.io.Serializable;

public class FurtuneCircleDetailMarketModel implements Serializable {

    private String market_url;

    public String getMarket_url() {
        return market_url;
    }

    public void setMarket_url(String market_url) {
        this.market_url = market_url;
    }
}

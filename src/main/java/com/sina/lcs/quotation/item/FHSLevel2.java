/*
 * List row of item type 4 that can carry an Industry, a MarketIndexItem and a flag; the
 * no-argument constructor leaves all three at null or false.
 */
package com.sina.lcs.quotation.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sina.lcs.lcs_quote_service.fd.Industry;
import com.sina.lcs.quotation.model.MarketIndexItem;

import java.io.Serializable;

public class FHSLevel2 implements MultiItemEntity, Serializable {
    public Industry industry;
    public MarketIndexItem marketIndexItem;
    public boolean isUs;

    public FHSLevel2() {
    }

    public FHSLevel2(Industry industry) {
        this.industry = industry;
    }

    @Override
    public int getItemType() {
        return 4;
    }
}

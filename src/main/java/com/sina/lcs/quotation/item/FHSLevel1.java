/*
 * Child row of item type 2 that pairs a title with one Stock, for use under an FHSLevel0 group.
 */
package com.sina.lcs.quotation.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sina.lcs.lcs_quote_service.fd.Stock;

import java.io.Serializable;

public class FHSLevel1 implements MultiItemEntity, Serializable {
    /**
     * Stays false unless whoever builds the list sets it; nothing in this class computes it.
     */
    public boolean isLastInGroup;
    public String title;
    public Stock result;

    public FHSLevel1() {
    }

    public FHSLevel1(String title, Stock result) {
        this.title = title;
        this.result = result;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}

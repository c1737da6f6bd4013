/*
 * Expandable group header row in a multi-type list: it wraps one Industry, holds its FHSLevel1
 * children through the base expandable item, and reports type 1 at level 0.
 */
package com.sina.lcs.quotation.item;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sina.lcs.lcs_quote_service.fd.Industry;

import java.io.Serializable;

public class FHSLevel0 extends AbstractExpandableItem<FHSLevel1> implements MultiItemEntity, Serializable {

    public Industry industry;


    public FHSLevel0(Industry industry) {
        this.industry = industry;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}

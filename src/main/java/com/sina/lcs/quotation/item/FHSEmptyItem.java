/*
 * Placeholder row for a multi-type list adapter; it carries no data and always reports item type
 * 5.
 */
package com.sina.lcs.quotation.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class FHSEmptyItem implements MultiItemEntity, Serializable {

    @Override
    public int getItemType() {
        return 5;
    }

}

package com.sina.lcs.quotation.item;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Group title row of the grouped quote list. Its children are Level1 rows.
 */
public class Level0 extends AbstractExpandableItem<Level1> implements MultiItemEntity, Serializable {

    public String title;

    public Level0(String title) {
        this.title = title;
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

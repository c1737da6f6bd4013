/*
 * Child row of item type 2 that pairs a title with one RankResult; it shares type 2 with
 * FHSLevel1, so a switch on the type alone cannot tell the two apart.
 */
package com.sina.lcs.quotation.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sina.lcs.lcs_quote_service.model.RankResult;

import java.io.Serializable;

public class Level1 implements MultiItemEntity, Serializable {

    /**
     * Defaults to false and is set from outside.
     */
    public boolean isLastInGroup;

    public String title;

    public RankResult result;

    public Level1(String title, RankResult result) {
        this.title = title;
        this.result = result;
    }

    @Override
    public int getItemType() {
        return 2;
    }

}

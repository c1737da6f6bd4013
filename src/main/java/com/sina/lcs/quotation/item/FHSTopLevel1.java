/*
 * Row of item type 3 holding a list of index quotes.
 */
package com.sina.lcs.quotation.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sina.lcs.quotation.model.FhsIndexData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FHSTopLevel1 implements MultiItemEntity, Serializable {
    public List<FhsIndexData> indexList;

    public FHSTopLevel1() {
        // Starting with an empty list lets callers add entries at once without a null check.
        indexList = new ArrayList<>();
    }

    @Override
    public int getItemType() {
        return 3;
    }
}

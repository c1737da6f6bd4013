/*
 * Holds one group of gifts: a tab descriptor and the gifts listed under it. The setters store
 * these as given, and the getters return them unchanged.
 */
package com.pelrezo.framework.model;

import java.io.Serializable;
import java.util.List;

public class MGiftDataGiftModel implements Serializable {

    private MGiftDataGiftTabModel tab;
    private List<MGiftModel> list;

    public List<MGiftModel> getList() {
        return list;
    }

    public MGiftDataGiftTabModel getTab() {
        return tab;
    }

    public void setList(List<MGiftModel> list) {
        this.list = list;
    }

    public void setTab(MGiftDataGiftTabModel tab) {
        this.tab = tab;
    }

}

/*
 * Top-level gift data body that pairs the backpack's gift list with a list of tab-grouped gift
 * sections. Both lists are stored and returned as given, and stay null until set.
 */
package com.pelrezo.framework.model;

import java.io.Serializable;
import java.util.List;

/**
 * data  礼物数据body
 */
public class MGiftDataModel implements Serializable {

    private List<MGiftModel> backpack;

    private List<MGiftDataGiftModel> gifts;

    public List<MGiftModel> getBackpack() {
        return backpack;
    }

    public List<MGiftDataGiftModel> getGifts() {
        return gifts;
    }

    public void setBackpack(List<MGiftModel> backpack) {
        this.backpack = backpack;
    }

    public void setGifts(List<MGiftDataGiftModel> gifts) {
        this.gifts = gifts;
    }

}

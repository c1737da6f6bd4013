package com.pelrezo.framework.model;

import java.io.Serializable;

/**
 * A gift tab; its category tells which kind of gifts it lists.
 */
public class MGiftDataGiftTabModel implements Serializable {
    private String category;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}

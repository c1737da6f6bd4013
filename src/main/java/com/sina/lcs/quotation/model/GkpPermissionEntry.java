/*
 * Holds one permission flag, set at construction and changeable later through its setter; there is
 * no no-argument constructor.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public class GkpPermissionEntry implements Serializable {
    private boolean hasPermision;

    public GkpPermissionEntry(boolean hasPermision) {
        this.hasPermision = hasPermision;
    }

    public boolean isHasPermision() {
        return hasPermision;
    }

    public void setHasPermision(boolean hasPermision) {
        this.hasPermision = hasPermision;
    }
}

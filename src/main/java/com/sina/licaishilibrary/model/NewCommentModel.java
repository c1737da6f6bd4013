/*
 * Holds two boolean flags, newCmn and newXmCmn, as public fields with plain accessors. Both are
 * false until set.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class NewCommentModel implements Serializable {
    private static final long serialVersionUID = 1L;
    public boolean newCmn;
    public boolean newXmCmn;

    public boolean isNewCmn() {
        return newCmn;
    }

    public boolean isNewXmCmn() {
        return newXmCmn;
    }

    public void setNewCmn(boolean newCmn) {
        this.newCmn = newCmn;
    }

    public void setNewXmCmn(boolean newXmCmn) {
        this.newXmCmn = newXmCmn;
    }
}

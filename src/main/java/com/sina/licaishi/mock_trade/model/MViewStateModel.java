/*
 * Serializable holder for three integer counters, package_num, sub_num and view_num, with plain
 * accessors; each reads zero until set.
 */
package com.sina.licaishi.mock_trade.model;

import java.io.Serializable;

public class MViewStateModel implements Serializable {
    /**
     * Fixed at 1, so serialized copies stay compatible while the field layout is unchanged.
     */
    private static final long serialVersionUID = 1L;
    private int package_num;
    private int sub_num;
    private int view_num;

    public int getPackage_num() {
        return package_num;
    }

    public int getSub_num() {
        return sub_num;
    }

    public int getView_num() {
        return view_num;
    }

    public void setPackage_num(int package_num) {
        this.package_num = package_num;
    }

    public void setSub_num(int sub_num) {
        this.sub_num = sub_num;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }
}

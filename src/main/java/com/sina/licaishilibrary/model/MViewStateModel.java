/*
 * Holds three integer counters for views, subscriptions and packages behind plain getters and
 * setters with no checks. An unset counter reads as 0.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MViewStateModel implements Serializable{

    private static final long serialVersionUID = 1L;

    private int view_num;
    private int sub_num;
    private int package_num;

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

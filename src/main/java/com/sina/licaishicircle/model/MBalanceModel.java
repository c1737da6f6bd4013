/*
 * Holds a user's balance as doubles, plus a separate string form of it; nothing keeps the two in
 * sync.
 */
package com.sina.licaishicircle.model;

import java.io.Serializable;

public class MBalanceModel extends MBaseModel implements Serializable {
    public double balance;

    /*iOS审核*/
    public String balance_ios;

    /**
     * 当前用户拥有的最大余额
     */
    public double balance_max;
}

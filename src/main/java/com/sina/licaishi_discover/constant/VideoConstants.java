/*
 * Stock selection flags are ints, while planner follow flags are strings, so each must be compared
 * as its own type.
 */
package com.sina.licaishi_discover.constant;

public class VideoConstants {
    public final static int STOCK_UNSELECTED = 0;   //股票未被选中
    public final static int STOCK_SELECTED = 1;     //股票已被选中
    public final static String PLANNER_IS_FOLLOWED = "1";
    public final static String PLANNER_NOT_FOLLOW = "0";

}

/*
 * Carries an int type and an ordered list of strings, with no logic.
 */
package com.sina.lcs.stock_chart.model;

import java.io.Serializable;
import java.util.ArrayList;

public class IndexSortEvent implements Serializable {
    public int type;
    public ArrayList<String> sortList;

}

/*
 * Holds one ranking entry: a type code choosing the ranking, plus rank and name as strings.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MRank implements Serializable {
    private static final long serialVersionUID = 1l;

    /**
     * 0-平台总排名，1-组合总排名，2-规模
     */
    public int type;
    public String rank;
    public String name;
}

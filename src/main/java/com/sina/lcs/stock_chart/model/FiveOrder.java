/*
 * Holds five buy levels and five sell levels as flat public fields, each a float price paired with
 * a long volume, plus a float preClose. Levels 01 to 05 are separate fields rather than arrays, so
 * code reaches each level by its field name.
 */
package com.sina.lcs.stock_chart.model;

import java.io.Serializable;

public class FiveOrder implements Serializable {

    public float buyPrice01;
    public long buyVolume01;

    public float buyPrice02;
    public long buyVolume02;

    public float buyPrice03;
    public long buyVolume03;

    public float buyPrice04;
    public long buyVolume04;

    public float buyPrice05;
    public long buyVolume05;

    public float sellPrice01;
    public long sellVolume01;

    public float sellPrice02;
    public long sellVolume02;

    public float sellPrice03;
    public long sellVolume03;

    public float sellPrice04;
    public long sellVolume04;

    public float sellPrice05;
    public long sellVolume05;

    public float preClose;
}

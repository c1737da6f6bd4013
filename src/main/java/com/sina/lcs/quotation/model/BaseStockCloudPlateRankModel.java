/*
 * Abstract contract for plate rank rows: subclasses supply a label and three doubles, proportion,
 * rate and tuov, through these getters.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

/**
 * 用来区别 StockCloudPlateRank的base
 */

public abstract class BaseStockCloudPlateRankModel implements Serializable {
    public abstract String  getLabel();
    public abstract double getProportion();
    public abstract double getRate() ;
    public abstract double getTuov() ;
}

package com.sina.lcs.quotation.model;

import java.io.Serializable;

/**
 * One company in the STAR market listing progress.
 */
public class NKCAtalasProgressDataStockStockModel implements Serializable {
}

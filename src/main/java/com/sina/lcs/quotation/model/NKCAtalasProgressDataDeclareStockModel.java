package com.sina.lcs.quotation.model;

import java.io.Serializable;

/**
 * One filing of a STAR market listing application.
 */
public class NKCAtalasProgressDataDeclareStockModel implements Serializable {
}

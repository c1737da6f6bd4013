/*
 * Serializable holder for a list of history quotation records under KlineData.
 */
package com.sina.lcs.lcs_quote_service.model;

import java.io.Serializable;
import java.util.List;

public class HistKlineResult implements Serializable {

    public List<RspHistoryQuotationData> KlineData;

}

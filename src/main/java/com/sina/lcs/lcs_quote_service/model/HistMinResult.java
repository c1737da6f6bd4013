package com.sina.lcs.lcs_quote_service.model;

import java.io.Serializable;
import java.util.List;

/**
 * The JSON answer of the history service's MIN query: the minutes of the asked days.
 */
public class HistMinResult implements Serializable {

    public List<RspHistoryQuotationData> MinData;

}

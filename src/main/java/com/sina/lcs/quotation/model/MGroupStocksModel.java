package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

/**
 * The stocks of one watchlist group: the group's id and its stocks in the server's order.
 */
public class MGroupStocksModel implements Serializable {
    public String group_id;
    public String group_name;
    public List<MStocksModel> list;
}

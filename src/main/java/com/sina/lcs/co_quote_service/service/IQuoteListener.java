package com.sina.lcs.co_quote_service.service;

import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;

import java.util.List;

/**
 * A subscriber of QuoteService: it keeps the quote keys it joined and receives the merged quote of
 * a key whenever a reply of a kind it wants arrives.
 */
public interface IQuoteListener {
    void addQuoteKey(String key);

    List<String> getQuoteKeyList();

    void removeQuoteKey(String key);

    boolean shouldProcess(MsgIDProto.EnumMsgID subResCmdCode);

    void onReceive(QuoteWrap quoteWrap);
}

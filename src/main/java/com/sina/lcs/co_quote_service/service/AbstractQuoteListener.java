/*
 * Base listener that keeps a list of quote keys without duplicates and accepts every message ID by
 * default.
 */
package com.sina.lcs.co_quote_service.service;

import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractQuoteListener implements IQuoteListener {
    private List<String> keyList = new ArrayList<>();

    @Override
    public void addQuoteKey(String key) {
        // Each key is stored at most once, so a single removeQuoteKey call removes it completely.
        if (!keyList.contains(key)) {
            keyList.add(key);
        }
    }

    @Override
    public List<String> getQuoteKeyList() {
        // Returns the live list, so changes made by callers also change this listener's keys.
        return keyList;
    }

    @Override
    public void removeQuoteKey(String key) {
        keyList.remove(key);
    }

    @Override
    public boolean shouldProcess(MsgIDProto.EnumMsgID subResCmdCode) {
        return true;
    }
}

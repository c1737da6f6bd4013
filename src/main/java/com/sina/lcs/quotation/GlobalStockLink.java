/*
 * Holds one process-wide HashMapLinked of stock ids with Void values, always null, used as an
 * ordered record of recently visited stocks.
 */
package com.sina.lcs.quotation;

import com.sina.lcs.utils.HashMapLinked;

import java.util.List;

public class GlobalStockLink {

    private static final GlobalStockLink ourInstance = new GlobalStockLink();
    //股票链表-记录上一次访问值

    private HashMapLinked<String, Void> linked = new HashMapLinked<>();

    static GlobalStockLink getInstance() {
        return ourInstance;
    }

    private GlobalStockLink() {

    }

    /**
     * Returns the shared instance, so callers' changes affect every user of this singleton.
     */
    public HashMapLinked<String, Void> getLinked() {
        return linked;
    }

    /**
     * Null or empty lists are ignored; otherwise each sid is linked one call at a time in list
     * order.
     */
    public void linkNodeHead(List<String> sidList) {
        if (sidList == null || sidList.isEmpty()) {
            return;
        }
        for (String sid : sidList) {
            linked.linkNodeHead(sid, null);
        }
    }

    public void linkNodeTail(List<String> sidList) {
        if (sidList == null || sidList.isEmpty()) {
            return;
        }
        for (String sid : sidList) {
            linked.linkNodeTail(sid, null);
        }
    }

    public void moveTheKeyToHead(String sid) {
        linked.moveTheKeyToHead(sid);
    }

    public void moveTheKeyToTail(String sid) {
        linked.moveTheKeyToTail(sid);
    }

    public void linkNodeHead(String sid) {
        linked.linkNodeHead(sid, null);
    }

    public void linkNodeTail(String sid) {
        linked.linkNodeTail(sid, null);
    }

}

/*
 * Hands out request ids from one shared atomic counter: require returns 1, 2, 3 and so on, each
 * unique even across threads.
 */
package com.sina.lcs.aquote.home;

import java.util.concurrent.atomic.AtomicInteger;

public class ReqId {
    private AtomicInteger id= new AtomicInteger(0);
    public int require(){
        return id.incrementAndGet();
    }
    private static final ReqId ourInstance = new ReqId();

    public static ReqId getInstance() {
        return ourInstance;
    }

    private ReqId() {
    }
}

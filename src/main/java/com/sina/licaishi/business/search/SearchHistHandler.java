/*
 * Keeps the three most recently added QuotationDetailActivity instances in one process-wide
 * instance. Each add wraps the activity in a WeakReference and offers it to a LimitQueue capped at
 * MAX_HIST_LEN. When a fourth page is added, the queue evicts the oldest entry and calls back
 * onPoll, which finishes that activity if it is still reachable. Opening new quote pages therefore
 * closes the oldest one still in the history.
 */
package com.sina.licaishi.business.search;

import com.sina.lcs.quotation.QuotationDetailActivity;
import com.sina.licaishi.common.LimitQueue;

import java.lang.ref.WeakReference;

/**
 * 搜索历史个股管理类，个股页面只保留最新的3个
 */
public class SearchHistHandler implements LimitQueue.OnElemUpdateListener {
    /**
     * Holds weak references, so the history never keeps a closed activity alive on its own; a
     * cleared reference is simply skipped on eviction.
     */
    private LimitQueue<WeakReference<QuotationDetailActivity>> mQuoHistList;
    private static final int MAX_HIST_LEN = 3;
    private static SearchHistHandler instance = null;

    public static SearchHistHandler getInstance() {
        if (instance == null) {
            synchronized (SearchHistHandler.class) {
                if (instance == null) {
                    instance = new SearchHistHandler();
                }
            }
        }
        return instance;
    }

    private SearchHistHandler() {
        mQuoHistList = new LimitQueue<>(MAX_HIST_LEN);
        // Registering itself as the listener is what turns each eviction into a finish() call.
        mQuoHistList.setOnElemUpdateListener(this);
    }

    public void add(QuotationDetailActivity quo) {
        mQuoHistList.offer(new WeakReference<>(quo));
    }

    public void clear() {
        mQuoHistList.clear();
    }

    @Override
    public void onPoll(Object o) {
        try {
            WeakReference<QuotationDetailActivity> ref = (WeakReference<QuotationDetailActivity>) o;
            // A null entry or an already-collected activity is ignored; only a live activity is
            // finished.
            if (ref != null && ref.get() != null)
                ref.get().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Drives a BatchRequest with fake steps that write start and cancel into a shared log and report
 * back through the callback field inherited from Request2. Each test builds a two-step batch with
 * three listeners added out of priority order and triggers the outcomes by hand. It then compares
 * the whole log with one expected sequence, so the order of every start, cancel and listener call
 * is part of what is checked.
 */
package com.pelrezo.framework.network.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.pelrezo.framework.network.listener.RequestListener;
import com.pelrezo.framework.network.net.core.Request2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A batch succeeds once every request has, fails at the first failure and cancels the rest; its
 * listeners are told in the order of their priorities, the highest first.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchRequestTest {
    /**
     * One log shared by the steps and the listeners. As an instance field it starts empty for each
     * test method.
     */
    private final List<String> log = new ArrayList<>();

    class Step extends Request2 {
        final String name;

        Step(String name) {
            this.name = name;
        }

        @Override
        public void start() {
            log.add("start " + name);
        }

        @Override
        public void cancel() {
            log.add("cancel " + name);
        }

        /**
         * Pushes a success into the batch as if the request had answered, through the callback the
         * batch gave this step.
         */
        void succeed() {
            callback.onSuccess(this);
        }

        void fail() {
            callback.onFail(this);
        }
    }

    /**
     * Logs finish, failure and response by name, and returns false from both onRequestResponse and
     * onRequestStart.
     */
    class Listener implements RequestListener<BatchRequest> {
        final String name;
        final int priority;

        Listener(String name, int priority) {
            this.name = name;
            this.priority = priority;
        }

        @Override
        public void onRequestFinish(BatchRequest request) {
            log.add(name + " finish");
        }

        @Override
        public void onRequestFailed(BatchRequest request) {
            log.add(name + " failed");
        }

        @Override
        public boolean onRequestResponse(BatchRequest request) {
            log.add(name + " response");
            return false;
        }

        @Override
        public void onRequestResponseHandledFinished(BatchRequest request) {
        }

        @Override
        public boolean onRequestStart(BatchRequest request) {
            return false;
        }

        @Override
        public void onRequestCancelled(BatchRequest request) {
        }

        @Override
        public int getPriority() {
            return priority;
        }
    }

    private BatchRequest batch(Step... steps) {
        BatchRequest batch = new BatchRequest(RuntimeEnvironment.getApplication(), steps);
        // Added in the order low, high, mid, so the expected order high, mid, low can only come
        // from sorting by priority, not from insertion.
        batch.addListener(new Listener("low", 1));
        batch.addListener(new Listener("high", 9));
        batch.addListener(new Listener("mid", 5));
        return batch;
    }

    @Test
    public void succeedsOnlyWhenEveryRequestHasAndTellsListenersInTheirOrder() {
        Step quote = new Step("quote");
        Step news = new Step("news");
        BatchRequest batch = batch(quote, news);
        batch.startWithCallback(new BatchRequest.BatchCallback() {
            @Override
            public void onSuccess(BatchRequest batchRequest) {
                log.add("callback success");
            }

            @Override
            public void onFail(BatchRequest batchRequest) {
                log.add("callback fail");
            }
        });
        quote.succeed();
        // One success out of two gives no listener or callback entries yet; both steps were
        // started when the batch started.
        assertEquals(List.of("start quote", "start news"), log);
        // With both steps done, the expected order is: listener responses by priority, then the
        // batch callback, then the finish calls by priority.
        news.succeed();
        assertEquals(List.of("start quote", "start news", "high response", "mid response", "low response",
                "callback success", "high finish", "mid finish", "low finish"), log);
    }

    @Test
    public void theFirstFailureCancelsAllAndIsKept() {
        Step quote = new Step("quote");
        Step news = new Step("news");
        BatchRequest batch = batch(quote, news);
        batch.start();
        // Drops the two start entries, so the check below sees only what the failure causes.
        log.clear();
        // Failing the second step cancels both steps, the failed one included, before the
        // listeners hear failed and then finish. No response entries appear.
        news.fail();
        assertSame(news, batch.getFailedRequest());
        assertEquals(List.of("cancel quote", "cancel news", "high failed", "mid failed", "low failed",
                "high finish", "mid finish", "low finish"), log);
    }
}

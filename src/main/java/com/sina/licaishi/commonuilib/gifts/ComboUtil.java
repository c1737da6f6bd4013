/*
 * Queues click events and releases them one at a time through Callback.onCombo at a fixed pace,
 * using a Handler message loop as both timer and state machine. onClick appends to the LinkedList
 * and nudges the handler. The handler's abstract queue methods are bound to that list, so the
 * handler reads and removes events without holding them itself. Each message's what names the next
 * step (START, WORKING, WAITING or STOP). Pacing comes from delays of takeEvtInterval between
 * takes and noRspTime while waiting for more clicks. A combo ends with onStop when the queue stays
 * empty through a wait, or when two queued events are at least noRspTime apart.
 */
package com.sina.licaishi.commonuilib.gifts;

import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;

/**
 * 采用队列模型和Handler 计时器模型来实现现取现用的连发。
 * 等待配置：  1.提交时间组成的等待未响应时间；  2.连发时间组成的等待取值时间；
 */
public class ComboUtil<T extends ComboUtil.TimeEvt> {
    private LinkedList<T> queue;
    private ComboHandler<T> mHandler;

    /**
     * 队列需要计时
     */
    public static class TimeEvt{
        private long mills;

        public TimeEvt() {
            // Stamped at construction, so the gap between two events measures how far apart they
            // were created.
            this.mills = System.currentTimeMillis();
        }

        public long getMills() {
            return mills;
        }
    }

    public ComboUtil(Callback<T> callback, long noRspTime, long takeEvtInterval) {
        this.queue = new LinkedList<>();
        this.mHandler = new ComboHandler<T>(callback, noRspTime, takeEvtInterval) {
            @Override
            public boolean isEmptyQueue() {
                return queue.isEmpty();
            }

            @Override
            public T getEvt() {
                return queue.isEmpty()? null:queue.getFirst();
            }

            @Override
            public T takeEvt() {
                return queue.isEmpty()? null:queue.removeFirst();
            }
        };
    }

    public void onClick(T evt){
        queue.add(evt);
        mHandler.onModelEnqueue();
    }

    public void onDestroy() {
        mHandler.onDestroy();
        queue.clear();
    }

    public interface Callback<T>{
        void onStart();

        void onWaiting();

        void onCombo(T t);

        void onStop();
    }

    public static abstract class ComboHandler<T> extends Handler {
        public static final int START = 0x01;
        public static final int WORKING = 0x02;
        public static final int WAITING = 0x03;
        public static final int STOP = 0x04;
        private long noRspTime, takeEvtInterval;
        private ComboUtil.Callback<T> callback;


        public ComboHandler(ComboUtil.Callback<T> callback, long noRspTime, long takeEvtInterval) {
            this.callback = callback;
            this.takeEvtInterval = takeEvtInterval;
            this.noRspTime = noRspTime;
        }

        public abstract T takeEvt();

        public abstract T getEvt();

        public abstract boolean isEmptyQueue();

        @Override
        public void handleMessage(Message msg) {
            // arg1 carries the state the incoming message was sent from
            int state = msg.arg1;
            // A fresh message for the next step; its arg1 is set to the step handled now, which
            // the next step reads as its origin.
            Message message = Message.obtain();
            if (START == msg.what) {
                // START is ignored when it comes from START, WORKING or WAITING; only the empty
                // START from onModelEnqueue (arg1 0) or a restart sent from STOP gets through.
                if (state < STOP && state >= START) {
                    return;
                }
                message.arg1 = START;
                if (callback != null) callback.onStart();
                if (isEmptyQueue()) {
                    message.what = WAITING;
                } else {
                    message.what = WORKING;
                }
                sendMessage(message);
            } else if (WORKING == msg.what) {
                if (WORKING == state || WAITING == state || START == state) {
                    message.arg1 = WORKING;
                    T timeEvt = takeEvt();
                    // The queue is drained: arriving from a wait means no click came in time, so
                    // the combo stops; otherwise it goes into a wait for more clicks.
                    if (timeEvt == null) {
                        if (WAITING == state) {
                            message.what = STOP;
                            sendMessage(message);
                        } else {
                            message.what = WAITING;
                            sendMessage(message);
                        }
                    } else {
                        if (callback != null) callback.onCombo(timeEvt);
                        if (msg.arg2 == STOP) {
                            // The STOP step below tells the callback, once.
                            message.what = STOP;
                            sendMessageDelayed(message, takeEvtInterval);
                        } else {
                            T evt = getEvt();

                            // Peeks at the next event without removing it. If that event was made
                            // noRspTime or more after this one, the next WORKING step is flagged
                            // to end the combo. Example: with noRspTime 3000, this event at 1000
                            // ms and the next at 4500 ms, the gap is 3500 ≥ 3000, so arg2 becomes
                            // STOP.
                            if (evt != null && ((TimeEvt) evt).getMills() - ((TimeEvt) timeEvt).getMills() >= noRspTime) {
                                message.arg2 = STOP;
                                message.what = WORKING;

                            }
                            message.what = WORKING;
                            sendMessageDelayed(message, takeEvtInterval);
                        }
                    }
                }
            } else if (WAITING == msg.what) {
                if (WAITING == state || WORKING == state || START == state) {
                    message.arg1 = WAITING;
                    boolean isEmptyQueue = isEmptyQueue();
                    if (callback != null) callback.onWaiting();
                    // Entering from START or WORKING schedules a recheck after noRspTime; that
                    // delayed WAITING arrives with arg1 WAITING and takes the branch below.
                    if (START == state || WORKING == state) {
                        message.what = WAITING;
                        sendMessageDelayed(message, noRspTime);
                    } else if (WAITING == state) {
                        // After the full wait, an empty queue ends the combo and a non-empty one
                        // resumes taking events.
                        if (isEmptyQueue) {
                            message.what = STOP;
                        } else {
                            message.what = WORKING;
                        }
                        sendMessage(message);
                    }

                }
            } else if (STOP == msg.what) {
                if (WAITING == state || WORKING == state) {
                    message.arg1 = STOP;
                    if (callback != null) callback.onStop();
                    // Events that arrived while stopping start a new combo straight away.
                    if (!isEmptyQueue()) {
                        message.what = START;
                        sendMessage(message);
                    }
                }
            }

        }

        /**
         * Delayed messages count too, so a pending wait or paced take keeps the handler busy.
         */
        public boolean isIDLE() {
            return !hasMessages(START) && !hasMessages(WORKING)
                    && !hasMessages(WAITING) && !hasMessages(STOP);
        }

        public void onModelEnqueue() {
            if (isIDLE()) {
                sendEmptyMessage(START);
            } else if (hasMessages(WAITING)) {
                removeMessages(WAITING);
                Message message = Message.obtain();
                message.arg1 = WAITING;
                message.what = WORKING;
                sendMessage(message);

            }
        }

        public void onDestroy() {
            // Dropping every pending message first stops the loop, so no step runs after the
            // onStop below.
            removeCallbacksAndMessages(null);
            if (callback != null) callback.onStop();
        }
    }
}

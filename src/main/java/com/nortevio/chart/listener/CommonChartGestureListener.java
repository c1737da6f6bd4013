/*
 * Forwards highlight gestures to IGestureObserver instances through an inner Observable. Unlike
 * AvgChartGestureListener it keeps no highlight state, so every hideHighlight reaches the
 * observers and then posts GUESTURE_CODE_COMMON_SINGLE_TAP if a Handler is set. Double clicks are
 * ignored.
 */
package com.nortevio.chart.listener;

import android.database.Observable;
import android.os.Handler;
import android.view.MotionEvent;

import com.nortevio.chart.interfaces.IChartGestureListener;
import com.nortevio.chart.interfaces.IGestureObserver;

public class CommonChartGestureListener implements IChartGestureListener {

    private final GestureObservable observable = new GestureObservable();
    private Handler handler;
    public static final int GUESTURE_CODE_COMMON_SINGLE_TAP = 202;
    @Override
    public void hideHighlight() {
        observable.hideHighlight();
        if (handler != null) {
            handler.sendEmptyMessage(GUESTURE_CODE_COMMON_SINGLE_TAP);
        }
    }

    /**
     * Does nothing: a double click produces neither observer calls nor Handler messages.
     */
    @Override
    public void onDoubleClick() {

    }

    public void registerObserver(IGestureObserver observer) {
        observable.registerObserver(observer);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void showHighlight(MotionEvent event) {
        observable.showHighlight(event);
    }

    public void unregisterObserver(IGestureObserver observer) {
        observable.unregisterObserver(observer);
    }

    public final class GestureObservable extends Observable<IGestureObserver> {

        public void hideHighlight() {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).hideHighlight();
            }
        }

        public void showHighlight(MotionEvent event) {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).showHighlight(event);
            }
        }

        /**
         * Returns without error for a null or unregistered observer, where the base Observable
         * would throw; the lookup and removal run under the observer list's lock.
         */
        @Override
        public void unregisterObserver(IGestureObserver observer) {
            if (observer == null) {
                return;
            }
            synchronized (mObservers) {
                int i = mObservers.indexOf(observer);
                if (i == -1) {
                    return;
                }
                mObservers.remove(i);
            }
        }
    }
}

/*
 * Forwards highlight gestures to IGestureObserver instances through an inner Observable, and posts
 * integer codes to an optional Handler. A flag set by showHighlight decides what hideHighlight
 * does. While a highlight is showing, hiding clears the flag and tells the observers. Otherwise it
 * only sends code 202. A double click sends code 201, and every send is skipped when no Handler is
 * set.
 */
package com.nortevio.chart.listener;

import android.database.Observable;
import android.os.Handler;
import android.view.MotionEvent;

import com.nortevio.chart.interfaces.IChartGestureListener;
import com.nortevio.chart.interfaces.IGestureObserver;

/**
 * 分时界面
 */
public class AvgChartGestureListener implements IChartGestureListener {

    private final GestureObservable observable = new GestureObservable();
    /**
     * Cleared by the next hideHighlight, so two hides in a row notify observers once and send code
     * 202 on the second.
     */
    private boolean isShowHighLight = false;
    private Handler handler;

    @Override
    public void hideHighlight() {
        if (isShowHighLight) {
            isShowHighLight = false;
            observable.hideHighlight();
        }else {
            if (handler != null) {
                handler.sendEmptyMessage(202);
            }
        }
    }

    @Override
    public void onDoubleClick() {
        if (handler != null) {
            handler.sendEmptyMessage(201);
        }
    }

    public void registerObserver(IGestureObserver observer) {
        observable.registerObserver(observer);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void showHighlight(MotionEvent event) {
        isShowHighLight = true;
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
         * Returns quietly for a null or unregistered observer, where the base Observable would
         * throw; the lookup and removal hold the observer list's lock.
         */
        @Override
        public void unregisterObserver(IGestureObserver observer) {
            if (observer == null) {
                return;
            }
            synchronized(mObservers) {
                int i = mObservers.indexOf(observer);
                if (i == -1) {
                    return;
                }
                mObservers.remove(i);
            }
        }
    }
}

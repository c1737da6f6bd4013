/*
 * Turns chart gestures on the intraday chart into a highlight mode and passes it on to registered
 * GestureObservers. A long press, honoured only after a gesture start that was not part of a
 * double tap, switches the mode on; while it is on, drags and new gesture starts forward their
 * MotionEvent to observers. Depending on isHideHighlightWhenTouchUp, the mode ends at gesture end
 * or on a single tap, which also notifies observers and sets the view model's showAvgHighLight to
 * false. Double taps go to the orientation listener.
 */
package com.sina.lcs.stock_chart.listener;

import android.database.Observable;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.sina.lcs.quotation.viewmodel.QuotationChartViewModel;

public class AvgChartGestureListener implements OnChartGestureListener {
    /**
     * True while highlight mode is on; performHighlight forwards events only then.
     */
    private boolean showingHighlight;
    /**
     * Set by a double tap and cleared at gesture end; while set, a gesture start does not enable
     * long press.
     */
    private boolean isDoubleClick;
    /**
     * A long press acts only after a gesture start enabled this; a double tap and gesture end
     * clear it.
     */
    private boolean isLongEnable;
    // 默认抬起手指时不隐藏
    private boolean isHideHighlightWhenTouchUp = false;
    private QuotationChartViewModel mChartViewModel;
    private IRequestedOrientationListener requestedOrientationListener;

    public final class GestureObservable extends Observable<GestureObserver> {
        /**
         * Ignores null or unregistered observers instead of throwing as the base class does;
         * removal happens under the observer-list lock.
         */
        @Override
        public void unregisterObserver(final GestureObserver observer) {
            if (observer == null) {
                return;
            }
            synchronized (mObservers) {
                int index = mObservers.indexOf(observer);
                if (index == -1) {
                    return;
                }
                mObservers.remove(index);
            }
        }

        /**
         * Notifies observers in registration order.
         */
        public void showHighlight(final MotionEvent event) {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).showHighlight(event);
            }
        }

        public void hideHighlight() {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).hideHighlight();
            }
        }
    }

    public interface GestureObserver {
        void showHighlight(MotionEvent event);

        void hideHighlight();
    }

    private final GestureObservable observable;

    public AvgChartGestureListener() {
        observable = new GestureObservable();
    }

    private void performHighlight(MotionEvent event) {
        if (!showingHighlight) {
            return;
        }
        observable.showHighlight(event);
    }

    /**
     * Clears the mode, tells every observer, then pushes false to the view model if one is set.
     */
    public void hideHighlight() {
        if (observable != null) {
            showingHighlight = false;
            observable.hideHighlight();
            if (mChartViewModel != null) mChartViewModel.showAvgHighLight.setValue(false);
        }
    }

    public boolean isHideHighlightWhenTouchUp() {
        return isHideHighlightWhenTouchUp;
    }

    @Override
    public void onChartDoubleTapped(MotionEvent motionEvent) {
        isDoubleClick = true;
        isLongEnable = false;
        if (requestedOrientationListener != null) {
            requestedOrientationListener.onRequestedOrientation(motionEvent);
        }
    }

    @Override
    public void onChartDrag(MotionEvent motionEvent, BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> barLineChartBase) {
        if (showingHighlight) {
            performHighlight(motionEvent);
        }
    }

    @Override
    public void onChartFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1, BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> barLineChartBase) {}

    @Override
    public void onChartGestureEnd(MotionEvent motionEvent, ChartTouchListener.ChartGesture chartGesture) {
        isLongEnable = false;
        isDoubleClick = false;
        // Exactly one of gesture end and single tap hides the highlight, chosen by
        // isHideHighlightWhenTouchUp.
        if (isHideHighlightWhenTouchUp) hideHighlight();
    }

    @Override
    public void onChartGestureStart(MotionEvent motionEvent, ChartTouchListener.ChartGesture chartGesture) {
        // A gesture start that follows a double tap leaves long press disabled, so a double tap
        // cannot also start the highlight.
        if (!isDoubleClick) isLongEnable = true;
        if (showingHighlight) {
            performHighlight(motionEvent);
        }
    }

    @Override
    public void onChartLongPressed(MotionEvent motionEvent) {
        // Ignored when long press is disabled or the highlight already shows, so repeated long
        // presses do not notify again.
        if (!isLongEnable || showingHighlight) return;
        showingHighlight = true;
        performHighlight(motionEvent);
        if (mChartViewModel != null) mChartViewModel.showAvgHighLight.setValue(true);
    }

    @Override
    public void onChartScale(MotionEvent motionEvent, float v, float v1, BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> barLineChartBase) {}

    @Override
    public void onChartSingleTapped(MotionEvent motionEvent, String label) {
        if (!isHideHighlightWhenTouchUp) hideHighlight();
    }

    @Override
    public void onChartTranslate(MotionEvent motionEvent, float v, float v1) {}

    public void registerObserver(final GestureObserver observer) {
        observable.registerObserver(observer);
    }

    public void setIsHideHighLightWhenTouchUp(boolean isHide) {
        this.isHideHighlightWhenTouchUp = isHide;
    }

    public void setQuotationChartViewModel(QuotationChartViewModel chartViewModel) {
        this.mChartViewModel = chartViewModel;
    }

    public void setRequestedOrientationListener(IRequestedOrientationListener requestedOrientationListener) {
        this.requestedOrientationListener = requestedOrientationListener;
    }

    /**
     * Changes the flag only; observers and the view model are not told.
     */
    public void setShowingHighlight(boolean showingHighlight) {
        this.showingHighlight = showingHighlight;
    }

    public void unregisterObserver(final GestureObserver observer) {
        observable.unregisterObserver(observer);
    }
}

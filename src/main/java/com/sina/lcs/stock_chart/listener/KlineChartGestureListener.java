/*
 * Translates chart touch gestures into two things: a sliding window of visible K-line entries,
 * from startIndex to endIndex out of dataSize items, and a press-and-hold highlight mode. Drags
 * and decelerating flings shift the window through onDrag, and pinch scaling resizes it to between
 * 20 and 120 entries. Each change is broadcast through GestureObservable to registered
 * GestureObservers, together with the current indices. The owner seeds the window with
 * initDataSize and keeps it aligned with fixDataSize or fixDataSizeForHistory as data arrives. The
 * paging listener is asked for newer data when a drag passes the end, and for older data when a
 * gesture ends near the start.
 */
package com.sina.lcs.stock_chart.listener;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.database.Observable;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.sina.lcs.quotation.viewmodel.QuotationChartViewModel;

public class KlineChartGestureListener implements OnChartGestureListener {

    /**
     * Page width restored by initDataSize; scaling later changes dataNumberOnePage within the
     * bounds below.
     */
    public static final int DEFAULT_DATA_NUMBER = 50;

    /**
     * Tags sent to observers with each window update, naming the gesture that caused it.
     */
    public static final String GESTURE_SCALE = "scale";
    public static final String GESTURE_DRAG = "drag";

    private static final int MAX_DATA_NUMBER_ONE_PAGE = 120;
    private static final int MIN_DATA_NUMBER_ONE_PAGE = 20;
    /**
     * When a gesture ends with startIndex at or below this, the paging listener is asked for older
     * data.
     */
    private static final int INDEX_TO_QUERY_HISTORY = 50;

    private static final String TAG = "KlineGestureListener";
    /**
     * Horizontal pixels of the current drag or fling already turned into index shifts; subtracting
     * it lets each event act only on movement not yet applied. Reset to 0 at gesture start and
     * end.
     */
    private float movedPx;
    /**
     * Scratch start index for onDrag, copied into startIndex once clamped.
     */
    int start;
    private int startIndex;
    private int endIndex;
    private int dataSize;
    private int dataNumberOnePage = DEFAULT_DATA_NUMBER;
    /**
     * Starts as the no-op EMPTY listener; removePagingListener sets it to null, which is why each
     * paging call checks for null.
     */
    private OnPagingListener pagingListener = OnPagingListener.EMPTY;
    private IChartGestureListener chartGesTureListener;
    /**
     * Where the current touch began; x == 0 means no drag is active, so onChartDrag ignores events
     * after a gesture end has reset it.
     */
    private PointF startPoint = new PointF();
    /**
     * A long press may open the highlight only while this is set; gesture start sets it unless a
     * double tap is in progress, and gesture or fling end clears it.
     */
    private boolean isLongEnable;
    private boolean isDoubleClick;
    private ValueAnimator valueAnimator;
    private boolean isDraging;
    private ChartDragListener chartDragListener;
    /**
     * While true, drags and presses move the highlight rather than the window, and scaling is
     * ignored.
     */
    private boolean showingHighlight;
    private final GestureObservable observable = new GestureObservable();
    private IRequestedOrientationListener requestedOrientationListener;
    private QuotationChartViewModel mChartViewModel;

    /**
     * 为true时手指抬起即隐藏高亮，为false时单击才隐藏高亮
     */
    private boolean isHideHighlightWhenTouchUp = false;

    /**
     * The clamp helpers keep endIndex at most dataSize and startIndex at least 0.
     */
    private int limitEndIndex(int endIndex) {
        return Math.min(endIndex, dataSize);
    }

    private int limitStartIndex(int startIndex) {
        return Math.max(startIndex, 0);
    }

    /**
     * Shifts the window by moved entries: positive moved shows older data, negative shows newer.
     * The visible count is the x value at the content's right edge plus one, and half of it is the
     * shortest window allowed at the data's end. Example: count 50, dataSize 100, startIndex 60,
     * moved -20 give start 80 and end 130; end passes dataSize, so newer data is requested and end
     * becomes 100; then 100 - 80 = 20 is under 25, so start becomes 75.
     */
    private void onDrag(int moved, BarLineChartBase chart) {
        float[] points = new float[]{0f, 0f};
        points[0] = chart.getViewPortHandler().contentRight();

        chart.getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(points);
        int curIndex = ((int) points[0]) + 1;

        int currentPerNumber = curIndex;
        int perNumber = currentPerNumber / 2;

        start = startIndex - moved;
        int end = start + curIndex;

        // Dragging past the oldest entry pins the window at index 0 with a full page, or fewer
        // entries if there are not enough.
        if (start < 0) {
            start = 0;
            end = limitEndIndex(start + dataNumberOnePage);
        }

        if (end > dataSize) {
            if (pagingListener != null) {
                pagingListener.onQueryFuture();
            }
            end = dataSize;
        }

        if (end == dataSize && end - start < perNumber) {
            start = limitStartIndex(end - perNumber);
        }

        startIndex = start;
        endIndex = end;

        updateChart(0, GESTURE_DRAG);
    }

    private void performHighlight(MotionEvent me) {
        if (!showingHighlight) {
            return;
        }
        observable.performHighlight(me);
    }

    private void updateChart(int dataNumberOnePage, String gesture) {
        observable.updateChart(dataNumberOnePage, gesture);
    }

    /**
     * Adjusts for entries added at the end. If the window reaches the end, it follows the new
     * data, and only a full-page window also moves its start; otherwise the indices stay put.
     * Example: start 50, end 100, dataSize 100, page 50 and new size 101 give start 51, end 101. A
     * shrink moves them back, floored at 0.
     */
    public void fixDataSize(int currentDataSize) {
        if (endIndex == dataSize) {
            int step = currentDataSize - dataSize;
            if (endIndex - startIndex == dataNumberOnePage) {
                startIndex = Math.max(0, startIndex + step);
            }
            endIndex = Math.max(0, endIndex + step);
        }
        dataSize = currentDataSize;
    }

    /**
     * Adjusts for older entries prepended: existing indices shift right by the number added, and
     * end is recomputed as one page from start. Example: dataSize 100, start 10, page 50 and new
     * size 300 give start 210, end 260.
     */
    public void fixDataSizeForHistory(int newDataSize) {
        int step = newDataSize - dataSize;
        dataSize = newDataSize;
        startIndex += step;
        endIndex = limitEndIndex(startIndex + dataNumberOnePage);
    }

    public int getDataNumberOnePage() {
        return dataNumberOnePage;
    }

    public int getDataSize() {
        return dataSize;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    /**
     * Leaves highlight mode, tells observers, and mirrors the state in the view model when one is
     * set.
     */
    public void hideHighlight() {
        if (observable != null) {
            showingHighlight = false;
            observable.hideHighlight();
            if (mChartViewModel != null) {
                mChartViewModel.showKLineHighLight.setValue(false);
            }
        }
    }

    /**
     * Shows the last full page, or everything if there is less; size 30 gives start 0, end 30.
     */
    public void initDataSize(int size) {
        dataNumberOnePage = DEFAULT_DATA_NUMBER;
        dataSize = size;
        endIndex = dataSize;
        startIndex = limitStartIndex(dataSize - dataNumberOnePage);
    }

    public boolean isHideHighlightWhenTouchUp() {
        return isHideHighlightWhenTouchUp;
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        // A double tap blocks the long press that follows it until the gesture ends, and the event
        // is forwarded to the orientation listener.
        isLongEnable = false;
        isDoubleClick = true;
        if (requestedOrientationListener != null) {
            requestedOrientationListener.onRequestedOrientation(me);
        }
    }

    @Override
    public void onChartDrag(MotionEvent me, BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart) {
        if (showingHighlight) {
            performHighlight(me);
            return;
        }

        boolean y = startPoint.x != 0;
        if (!y) {
            return;
        }

        // moved is the pixel travel since the last applied shift; once scaled by the chart's x
        // zoom, it must reach one entry spacing before the window moves. Example: spacing 10,
        // scale 1, start x 300, finger at 275 and movedPx 0 give 25 px, so movedPx becomes 25 and
        // onDrag gets -2, showing two newer entries.
        float distance = chart.getDistanceBetweenData();
        float moved = startPoint.x - me.getX() - movedPx;
        float movePx = chart.getScaleX() * moved;
        if (Math.abs(movePx) < distance) {
            return;
        }

        isDraging = true;
        movedPx += moved;
        onDrag((int) ((-movePx) / distance), chart);
        if (chartDragListener != null) {
            chartDragListener.onChartDragStart();
        }
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float vX, float vY, BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart) {
        // Restarts tracking from the fling's last touch point; movedPx equals that x, so the first
        // animation frame measures travel from zero.
        startPoint.set(me2.getX(), me2.getY());
        movedPx = startPoint.x;

        boolean isN = movedPx != 0;
        if (!isN) {
            return;
        }

        float aX = vX;

        long time;
        // Duration comes from horizontal speed: above 8000 it is capped at 2000 ms, between 500
        // and 8000 it scales linearly (4000 gives 1000 ms), and slower flings do nothing.
        if (aX > 8000.0f || aX < -8000.0f) {
            time = 1000 * 2;
        } else if (aX > 500.0f || aX < -500.0f) {
            time = (long) Math.abs(aX / (8000.0f) * 1000 * 2);
        } else {
            return;
        }

        // mVX is speed per millisecond; since mA is mVX over time, mA * time below equals mVX
        // again.
        float mVX = aX / 1000.0f;
        float mA = mVX / time;

        valueAnimator = ValueAnimator.ofInt((int) mVX, 0);
        valueAnimator.setDuration(time);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        // Each frame applies the decelerating fraction of a total travel of (mVX * time - mVX² /
        // 2) / 5 pixels, then pans as onChartDrag does, using movedPx to skip what earlier frames
        // consumed. Example: speed 4000 gives 1000 ms and 3992 / 5 ≈ 798 px. A rightward fling
        // shows older entries. Only the fraction is used, not the animated int values.
        valueAnimator.addUpdateListener(it -> {
            float value = it.getAnimatedFraction();
            float time_it = mA * time;
            float distance = chart.getDistanceBetweenData();
            float moved = startPoint.x - (mVX * time - (time_it * time_it) / 2) * value / 5.0f - movedPx;
            float movePx = chart.getScaleX() * moved;
            if (Math.abs(movePx) < distance) {
                return;
            }

            isDraging = true;
            movedPx += moved;

            onDrag((int) ((-movePx) / distance), chart);

            if (chartDragListener != null) {
                chartDragListener.onChartDragStart();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Ending or cancelling the fling resets drag state as a gesture end does, but
                // without the history check.
                dealChartDragEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                dealChartDragEnd();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        valueAnimator.start();
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        isLongEnable = false;
        isDoubleClick = false;
        // Near the oldest loaded entry, older data is requested.
        if (startIndex <= INDEX_TO_QUERY_HISTORY && pagingListener != null) {
            pagingListener.onQueryHistory();
        }
        // Clearing startPoint makes later onChartDrag calls return until a new gesture starts.
        startPoint.set(0, 0);
        movedPx = 0;
        if (isHideHighlightWhenTouchUp) {
            hideHighlight();
        }
        if (isDraging) {
            isDraging = false;
            if (chartDragListener != null) {
                chartDragListener.onChartDragEnd();
            }
        }
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        // A new touch stops any fling; cancel runs dealChartDragEnd, which clears startPoint, so
        // the press position must be stored after it.
        if (valueAnimator != null) {
            if (valueAnimator.isRunning()) {
                valueAnimator.cancel();
            }
            valueAnimator = null;
        }
        if (!isDoubleClick) {
            isLongEnable = true;
        }
        isDraging = false;
        startPoint.set(me.getX(), me.getY());
        movedPx = 0;
        if (showingHighlight) { // 正在展示高亮，处于按下点变化状态
            performHighlight(me);
        }
    }

    @Override
    public void onChartLongPressed(MotionEvent me) { // 如果在没有展示高亮的时候判定为长按，则可直接跳转到高亮的展示界面
        // Only a long press with no double tap earlier in the same gesture enters highlight mode,
        // and the view model flag is set to true.
        if (isLongEnable && !showingHighlight) {
            showingHighlight = true;
            performHighlight(me);
            if (mChartViewModel != null) {
                mChartViewModel.showKLineHighLight.setValue(true);
            }
        }
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {

    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY, BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart) {
        // Damps the chart's zoom factor by five and turns it into a page width between 20 and 120
        // entries. Example: 50 entries on screen and scaleX 1.5 give 50 / 1.1 ≈ 45.5, which rounds
        // up to 46. A window at index 0 keeps its start and changes at the end; any other window
        // keeps its end.
        if (showingHighlight) {
            return;
        }
        int size = chart.getRendererXAxis().getTransformer().getPerScreenNumber();

        float counts = size / (1 + (scaleX - 1) / 5.0f);
        dataNumberOnePage = (int) Math.ceil(Math.min(Math.max(counts, MIN_DATA_NUMBER_ONE_PAGE), MAX_DATA_NUMBER_ONE_PAGE));

        // No update when the width is unchanged.
        if (dataNumberOnePage == size) {
            return;
        }

        if (startIndex == 0) {
            endIndex = limitEndIndex(startIndex + dataNumberOnePage);
        } else {
            startIndex = limitStartIndex(endIndex - dataNumberOnePage);
        }
        updateChart(dataNumberOnePage, GESTURE_SCALE);
    }

    @Override
    public void onChartSingleTapped(MotionEvent me, String id) {
        // Unless highlights hide on touch-up, a single tap clears the highlight; the tap is then
        // forwarded.
        if (!isHideHighlightWhenTouchUp) {
            hideHighlight();
        }
        if (chartGesTureListener != null) {
            chartGesTureListener.onSingleTap(me, id);
        }
    }

    public void registerObserver(GestureObserver observer) {
        observable.registerObserver(observer);
    }

    /**
     * Sets the listener to null rather than EMPTY; later paging calls are skipped by the null
     * checks.
     */
    public void removePagingListener() {
        this.pagingListener = null;
    }

    public void setChartDragListener(ChartDragListener chartDragListener) {
        this.chartDragListener = chartDragListener;
    }

    public void setChartGesTureListener(IChartGestureListener chartGesTureListener) {
        this.chartGesTureListener = chartGesTureListener;
    }

    public void setIsHideHighLightWhenTouchUp(boolean enable) {
        isHideHighlightWhenTouchUp = enable;
    }

    public void setPagingListener(OnPagingListener pagingListener) {
        this.pagingListener = pagingListener;
    }

    public void setQuotationChartViewModel(QuotationChartViewModel chartViewModel) {
        this.mChartViewModel = chartViewModel;
    }

    public void setRequestedOrientationListener(IRequestedOrientationListener requestedOrientationListener) {
        this.requestedOrientationListener = requestedOrientationListener;
    }

    public void unregisterObserver(GestureObserver observer) {
        observable.unregisterObserver(observer);
    }

    /**
     * Performs the same reset as onChartGestureEnd, without the history request.
     */
    private void dealChartDragEnd() {
        isLongEnable = false;
        isDoubleClick = false;
        startPoint.set(0, 0);
        movedPx = 0;
        if (isHideHighlightWhenTouchUp) {
            hideHighlight();
        }
        if (isDraging) {
            isDraging = false;
            if (chartDragListener != null) {
                chartDragListener.onChartDragEnd();
            }
        }
    }

    public interface GestureObserver {
        /**
         * 隐藏高亮
         */
        void hideHighlight();

        /**
         * 展示高亮
         *
         * @param me
         */
        void showHighlight(MotionEvent me);

        /**
         * 图表更新
         *
         * @param dataNumberOnePage
         * @param startIndex
         * @param endIndex
         * @param gesture
         */
        void updateChartOfGesture(int dataNumberOnePage, int startIndex, int endIndex, String gesture);
    }

    public interface OnPagingListener {

        /**
         * No-op default, so the listener starts out non-null.
         */
        OnPagingListener EMPTY = new OnPagingListener() {
            @Override
            public void onQueryFuture() {
            }

            @Override
            public void onQueryHistory() {
            }
        };

        void onQueryFuture();

        void onQueryHistory();

    }

    /**
     * Passes each event to observers in list order, reading the window indices from the enclosing
     * listener at dispatch time.
     */
    public final class GestureObservable extends Observable<KlineChartGestureListener.GestureObserver> {

        public void hideHighlight() {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).hideHighlight();
            }
        }

        public void performHighlight(MotionEvent me) {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).showHighlight(me);
            }
        }

        public void updateChart(int dataNumberOnePage, String gesture) {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).updateChartOfGesture(dataNumberOnePage, KlineChartGestureListener.this.startIndex, KlineChartGestureListener.this.endIndex, gesture);
            }
        }

        /**
         * Unlike the base Observable, which throws for null or unregistered observers, this
         * ignores them.
         */
        @Override
        public void unregisterObserver(GestureObserver observer) {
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
    }

}

/*
 * Maps touch gestures on a K-line chart to a visible window from startIndex to endIndex over
 * dataSize loaded entries, and pushes each new window to GestureObserver instances. Drags and
 * scales move or resize the window, clamped to the data. Near the head a drag asks the
 * IPagingListener for history, and past dataSize it asks for future data. A long press enters a
 * highlight mode in which drags move the highlight instead; a single tap leaves it. After loading
 * data the owner calls initDataSize or a fixDataSize method so the indices match.
 */
package com.nortevio.chart.listener;

import android.database.Observable;
import android.graphics.PointF;
import android.os.Handler;
import android.view.MotionEvent;

import com.nortevio.chart.base.charts.BarLineChartBase;
import com.nortevio.chart.base.components.YAxis;
import com.nortevio.chart.base.listener.OnChartGestureListener;
import com.nortevio.chart.interfaces.IPagingListener;
import com.nortevio.chart.view.MainKlineChartView;

import java.util.Locale;

import org.joda.time.DateTime;

/**
 * k线手势监听器
 */
public class KlineChartGestureListener implements OnChartGestureListener {

    /**
     * Bounds applied by computeDataNumberOnePage, so a page holds 20 to 160 entries whatever the
     * zoom.
     */
    private static final int MAX_DATA_NUMBER_ONE_PAGE = 160;
    private static final int MIN_DATA_NUMBER_ONE_PAGE = 20;

    /**
     * When a drag would bring startIndex to this index or lower, onDrag asks for older data.
     */
    private static final int INDEX_TO_QUERY_HISTORY = 50;

    private static final String TAG = "KlineGestureListener";
    public static final String GESTURE_SCALE = "scale";
    public static final String GESTURE_DRAG = "drag";

    private final GestureObservable observable = new GestureObservable();
    private MainKlineBottomClickListener mainKlineBottomClickListener;
    private Handler handler;

    /***
     * K线默认显示的数据个数
     */
    public int DEFAULT_DATA_NUMBER = 66;
    /**
     * 缩放后可视范围的数据条数
     */
    private int dataNumberOnePage = DEFAULT_DATA_NUMBER;
    /**
     * True from a long press until the next single tap; while set, drags move the highlight and
     * zoom is ignored.
     */
    private boolean showingHighlight;
    /**
     * onUp resets this to (0, 0), and onChartDragging treats an x of 0 as no touch in progress.
     */
    private PointF startPoint = new PointF();
    /**
     * Unscaled pixels of the current drag already turned into window moves, so each event acts
     * only on the distance added since.
     */
    private float movedPx = 0;

    /**
     * removePagingListener sets this to null, which is why onDrag checks for null before each
     * call.
     */
    private IPagingListener pagingListener = IPagingListener.EMPTY;
    /**
     * 数据开始索引
     */
    private int startIndex;
    /**
     * 数据结束索引
     */
    private int endIndex;
    /****
     * 数据量
     */
    private int dataSize;

    /**
     * End indices never exceed dataSize, and start indices never go below 0.
     */
    private int limitEndIndex(int maybeEndIndex) {
        return Math.min(maybeEndIndex, dataSize);
    }

    private int limitStartIndex(int maybeStartIndex) {
        return Math.max(maybeStartIndex, 0);
    }

    /**
     * K线图表滑动拦截器
     */
    private void onChartDragingIntercept() {
        observable.onChartDragingIntercept();
    }

    private void onLongClickIntercept() {
        observable.onLongClickIntercept();
    }

    public KlineChartGestureListener() {

    }

    /**
     * The given count becomes both the current page size and the one initDataSize restores.
     */
    public KlineChartGestureListener(int dataNumberOnePage) {
        this.DEFAULT_DATA_NUMBER = dataNumberOnePage;
        this.dataNumberOnePage = dataNumberOnePage;
    }

    public void computeDataNumberOnePage(BarLineChartBase chart) {
        computeDataNumberOnePage(1, chart);
    }

    /**
     * 根据缩放值计算一页显示的数据条数
     */
    public void computeDataNumberOnePage(float scaleX, BarLineChartBase chart) {
        float xDistanceBetweenData = chart.getRenderer().xDistanceBetweenData() * scaleX;
        // The clamp runs before the ceiling. Example: content width 1000 px, spacing 10 px and
        // scaleX 2 give 50 entries; a ratio of 33.3 gives 34; anything above 160 becomes 160.
        int drawableNumber = (int) Math.ceil(Math.min(Math.max(chart.getViewPortHandler().contentWidth() / xDistanceBetweenData, MIN_DATA_NUMBER_ONE_PAGE), MAX_DATA_NUMBER_ONE_PAGE));
        dataNumberOnePage = drawableNumber;
    }

    public void fixDataSizeForFuture(int totalCount) {
        // Only a window that shows the newest entry follows appended data. Example: dataSize 100,
        // window 34..100 and totalCount 105 give 39..105.
        if (endIndex == dataSize) {
            int delta = totalCount - dataSize;
            startIndex = startIndex + delta;
            endIndex = endIndex + delta;
        }
        dataSize = totalCount;
        String message = "fixDataSizeForFuture, startIndex: " + startIndex + ", endIndex: " + endIndex;
    }

    public void fixDataSizeForHistory(int totalCount) {
        // History goes in front, so startIndex moves up by delta and the end is rebuilt from the
        // page size. Example: dataSize 100, startIndex 10 and totalCount 150 give 60..126.
        int delta = totalCount - dataSize;
        dataSize = totalCount;
        startIndex += delta;
        endIndex = limitEndIndex(startIndex + dataNumberOnePage);
        String message = "fixDataSizeForHistory, startIndex: " + startIndex + ", endIndex: " + endIndex;
    }

    /**
     * 判断历史数据（放在头部）应该有多少条新增
     *
     * @param isOverMaxZoomMultiple 是否超过缩放倍数
     * @param delta                 历史数据增量
     */
    public void fixExpandDataSize(boolean isOverMaxZoomMultiple, int delta) {
        // Over the zoom limit, startIndex moves forward by the amount the grown window exceeds a
        // page, and endIndex stays. Example: window 10..76, page 66 and delta 20 give startIndex
        // 30.
        if (isOverMaxZoomMultiple) {
            int newEndIndex = endIndex + delta;
            int deltaHistory = Math.max(0, newEndIndex - startIndex - dataNumberOnePage);
            startIndex = Math.min(startIndex + deltaHistory, dataSize);
        } else {
            startIndex = limitStartIndex(startIndex - delta);
        }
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

    public void hideHighlight() {
        observable.hideHighlight();
    }

    /**
     * Dataset of 200 gives window 134..200 with the default 66; a dataset of 30 gives 0..30.
     */
    public void initDataSize(int dataSize) {
        dataNumberOnePage = DEFAULT_DATA_NUMBER;
        this.dataSize = dataSize;
        this.endIndex = this.dataSize;
        this.startIndex = limitStartIndex(this.dataSize - DEFAULT_DATA_NUMBER);
        String message = "initDataSize, startIndex: " + startIndex + ", endIndex: " + endIndex;
    }

    public boolean isShowingHighlight() {
        return showingHighlight;
    }

    /**
     * 双击暂停/开始
     */
    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        if (handler != null) {
            handler.sendEmptyMessage(101);
        }
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    @Override
    public void onChartDragging(MotionEvent me, BarLineChartBase chart) {
        // In highlight mode only the highlighted entry moves; the window and movedPx stay as they
        // are.
        if (showingHighlight) {
            //左右移动查看具体数据
            showHighlight(me);
            return;
        }

        if (startPoint.x == 0) {
            //未记录按下位置
            return;
        }

        int movedIndex;

        //X轴两点间的距离
        float xDistanceBetweenData = chart.getRenderer().xDistanceBetweenData();
        String distanceMessage = "===onChartDragging, xDistanceBetweenData:" + xDistanceBetweenData;
        float movedDistance = (startPoint.x - me.getX() - movedPx) * chart.getScaleX();
        // Under one entry spacing, movedPx is left unchanged, so small moves add up until they
        // cover a whole entry.
        if (Math.abs(movedDistance) < xDistanceBetweenData) {
            return;
        }
        // Any part of an entry left over after the step is dropped. Example: start x 500, now 465,
        // scaleX 1 and spacing 10 give movedDistance 35, movedIndex -3 and movedPx 35.
        movedPx += (startPoint.x - me.getX() - movedPx);
        // A leftward finger move gives a negative count, which onDrag subtracts from startIndex to
        // move the window toward later entries.
        movedIndex = (int) (-movedDistance / xDistanceBetweenData);
        String movedMessage = "===onChartDragging, movedIndex:" + movedIndex;
        onDrag(movedIndex, chart);
        onChartDragingIntercept();
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
        // A repeated long press does not resend the highlight, but observers hear of every long
        // press.
        if (!showingHighlight) {
            showingHighlight = true;
            this.showHighlight(me);
        }
        onLongClickIntercept();
    }

    @Override
    public void onChartScale(float scaleX, float scaleY, BarLineChartBase chart) {
        if (showingHighlight) {
            return;
        }
        computeDataNumberOnePage(scaleX, chart);
        // A window at the head keeps its start, and any other window keeps its end. Example: end
        // 200 and a new page of 50 give startIndex 150.
        if (startIndex == 0) {
            endIndex = limitEndIndex(startIndex + dataNumberOnePage);
        } else {
            startIndex = limitStartIndex(endIndex - dataNumberOnePage);
        }
        updateChart(GESTURE_SCALE);
        String message = "onChartScale, startIndex: " + startIndex + ", endIndex: " + endIndex;
    }

    @Override
    public void onChartSingleTapped(MotionEvent me, int tapCount) {
        // While highlighting, a tap only leaves that mode. Otherwise the bottom listener runs even
        // without a Handler, and tap counts 1 to 3 send codes 103 to 105.
        if (showingHighlight) {
            setShowingHighlight();
        } else {
            if (mainKlineBottomClickListener != null) {
                mainKlineBottomClickListener.onSignalClick(me);
            }
            if (handler == null) {
                return;
            }
            switch (tapCount) {
                case 1:
                    handler.sendEmptyMessage(103);
                    break;
                case 2:
                    handler.sendEmptyMessage(104);
                    break;
                case 3:
                    handler.sendEmptyMessage(105);
                    break;
                default:
            }
        }
    }

    public void onChartWidthChanged(BarLineChartBase chart) {
        computeDataNumberOnePage(chart);
        // Keeps startIndex and resizes the end to a page at zoom 1; observers are not notified.
        endIndex = limitEndIndex(startIndex + dataNumberOnePage);
        String message = "onChartWidthChanged, startIndex: " + startIndex + ", endIndex: " + endIndex;
    }

    @Override
    public void onDown(MotionEvent e) {
        startPoint.set(e.getX(), e.getY());
        movedPx = 0;
    }

    /**
     * 实现左右滑动，横向加载更多
     *
     * @param movedIndex 滑动跨越的蜡烛个数
     */
    public void onDrag(int movedIndex, BarLineChartBase chart) {
        float[] highPt = {0, 0};
        // The chart's full pixel width goes through the left-axis transformer to an x value;
        // truncated plus one, it is the window length max.
        highPt[0] = chart.getViewPortHandler().getChartWidth();
        chart.getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(highPt);
        int max = (int) highPt[0] + 1;

        int startIndexMoved = startIndex - movedIndex;
        // The end is the moved start plus that width; it is capped to the items loaded below.
        int endIndexMoved = startIndexMoved + max;

        String dragMessage = String.format(Locale.getDefault(), "===onDrag, startIndex:%d, endIndex:%d, moved:%d, start:%d, end:%d, time:%s",
                startIndex, endIndex, movedIndex, startIndexMoved, endIndexMoved, DateTime.now().toString());

        // Checked before clamping, so a drag past the head also asks for history.
        if (startIndexMoved <= INDEX_TO_QUERY_HISTORY && pagingListener != null) {
            pagingListener.onQueryHistory();
        }
        if (startIndexMoved < 0) {
            startIndexMoved = 0;
            endIndexMoved = limitEndIndex(dataNumberOnePage);
        }
        // Past the newest entry, asks for future data and pins the end to dataSize.
        if (endIndexMoved > dataSize) {
            if (pagingListener != null) {
                pagingListener.onQueryFuture();
            }
            endIndexMoved = dataSize;
        }

        // A window pinned at the end is widened back to max entries. Example: dataSize 200,
        // startIndex 180, movedIndex -10 and max 60 give 190..250, then the end is pinned to 200
        // and the start becomes 140.
        if (endIndexMoved == dataSize && endIndexMoved - startIndexMoved < max) {
            startIndexMoved = limitStartIndex(endIndexMoved - max);
        }

        startIndex = startIndexMoved;
        endIndex = endIndexMoved;
        String completeMessage = "===onDrag complete, startIndex: " + startIndex + ", endIndex: " + endIndex;
        updateChart(GESTURE_DRAG);
    }

    @Override
    public void onUp(MotionEvent e) {
        // Drags are ignored until the next onDown records a new start point.
        startPoint.set(0, 0);
        movedPx = 0;
    }

    public void registerObserver(GestureObserver observer) {
        observable.registerObserver(observer);
    }

    public void removePagingListener() {
        pagingListener = null;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setMainKlineBottomListener(MainKlineBottomClickListener mainKlineBottomListener) {
        this.mainKlineBottomClickListener = mainKlineBottomListener;
    }

    public void setPagingListener(IPagingListener pagingListener) {
        this.pagingListener = pagingListener;
    }

    /**
     * Leaves highlight mode: clears the flag, tells observers to hide, then sends code 102 if a
     * Handler is set.
     */
    public void setShowingHighlight() {
        showingHighlight = false;
        hideHighlight();
        if (handler != null) {
            handler.sendEmptyMessage(102);
        }
    }

    protected void showHighlight(MotionEvent motionEvent) {
        if (!showingHighlight) {
            return;
        }
        observable.showHighlight(motionEvent);
    }

    public void unregisterObserver(GestureObserver observer) {
        observable.unregisterObserver(observer);
    }

    private void updateChart(String gestureType) {
        observable.updateChart(gestureType);
    }

    public final class GestureObservable extends Observable<GestureObserver> {

        public void hideHighlight() {
            for (GestureObserver observer : mObservers) {
                observer.hideHighlight();
            }
        }

        public void onChartDragingIntercept() {
            for (GestureObserver observer : mObservers) {
                observer.onChartDraging();
            }
        }

        public void onLongClickIntercept() {
            for (GestureObserver observer : mObservers) {
                observer.onChartLongClick();
            }
        }

        public void showHighlight(MotionEvent motionEvent) {
            // Observers before the first MainKlineChartView get a null chart; each later one gets
            // the most recent such view.
            BarLineChartBase chart = null;
            for (GestureObserver observer : mObservers) {
                if (observer instanceof MainKlineChartView) {
                    chart = (BarLineChartBase) observer;
                }
                observer.showHighlight(motionEvent, chart);
            }
        }

        /**
         * Reads the outer startIndex and endIndex, so callers set both before calling.
         */
        public void updateChart(String gestureType) {
            for (GestureObserver observer : mObservers) {
                observer.updateChart(startIndex, endIndex, gestureType);
            }
        }

        /**
         * Returns quietly for a null or unregistered observer instead of throwing as the base
         * Observable does.
         */
        @Override
        public void unregisterObserver(GestureObserver observer) {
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

    public interface GestureObserver {

        /**
         * 影藏高光显示，顶部数据区显示最新数据
         */
        void hideHighlight();

        /**
         * Called after each drag event that moved the window.
         */
        void onChartDraging();

        void onChartLongClick();

        /**
         * 显示高光数据，比如触摸K线显示高光线与Markerview
         *
         * @param motionEvent The motion event.
         */
        void showHighlight(MotionEvent motionEvent, BarLineChartBase chart);

        /**
         * 通过{@code startIndex}和{@code endIndex}重绘图表
         */
        void updateChart(int startIndex, int endIndex, String gestureType);

    }
}

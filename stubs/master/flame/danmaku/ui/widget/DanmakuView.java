// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: a small working danmaku view. It
// keeps its own clock; each danmaku waits for its time and for a free line (one whose last danmaku has fully come in,
// within the context's line and on-screen limits), then crosses the view from right to left in 3.8 s times the
// scroll-speed factor, drawn by the context's cache stuffer. There is no drawing cache and no FPS counter.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * All timing, layout and drawing happens in onDraw on the main thread, and measure and drawDanmaku
 * always get fromWorkerThread false, unlike the library, which does this work on a draw thread of
 * its own.
 */
public class DanmakuView extends View implements IDanmakuView {
    private static final long CROSSING_MILLIS = 3800;

    /** A danmaku on screen: its line, the time it came in, and where it was last drawn. */
    private static final class Flight {
        final int line;
        final long since;
        final RectF bounds = new RectF();

        Flight(int line, long since) {
            this.line = line;
            this.since = since;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BaseDanmaku> waiting = new ArrayList<>();
    private final Map<BaseDanmaku, Flight> flying = new IdentityHashMap<>();
    private final Map<BaseDanmaku, Boolean> measured = new IdentityHashMap<>();
    private final DanmakuTimer timer = new DanmakuTimer();
    private final AndroidDisplayer.DisplayerConfig displayer = new AndroidDisplayer.DisplayerConfig();
    private DanmakuContext danmakuContext;
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean shown = true;
    private boolean finishedReported;
    private long playedMillis;
    private long resumedAt;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        this.clickListener = listener;
    }

    /** Takes the parser's danmakus and the settings; the callback hears prepared() next on the main thread. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        danmakuContext = context;
        // The parser runs at once on the calling thread, and only a Danmakus result is taken, so
        // any other IDanmakus adds nothing; the library instead loads the parser's danmakus on its
        // draw thread.
        IDanmakus parsed = parser.getDanmakus();
        if (parsed instanceof Danmakus) {
            for (BaseDanmaku danmaku : ((Danmakus) parsed).getCollection()) {
                addDanmaku(danmaku);
            }
        }
        mainHandler.post(() -> {
            prepared = true;
            if (callback != null) {
                callback.prepared();
            }
        });
    }

    public void showFPS(boolean show) {
    }

    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void start() {
        started = true;
        paused = false;
        playedMillis = 0;
        resumedAt = SystemClock.uptimeMillis();
        postInvalidateOnAnimation();
    }

    public synchronized void pause() {
        if (started && !paused) {
            playedMillis = getCurrentTime();
            paused = true;
        }
    }

    public synchronized void resume() {
        if (started && paused) {
            resumedAt = SystemClock.uptimeMillis();
            paused = false;
            postInvalidateOnAnimation();
        }
    }

    public void show() {
        shown = true;
        postInvalidateOnAnimation();
    }

    public void hide() {
        shown = false;
        postInvalidate();
    }

    /** Drops every danmaku and stops; prepare() is needed again. */
    public void release() {
        List<BaseDanmaku> dropped;
        synchronized (this) {
            dropped = new ArrayList<>(waiting);
            dropped.addAll(flying.keySet());
            waiting.clear();
            flying.clear();
            measured.clear();
            prepared = false;
            started = false;
        }
        BaseCacheStuffer.Proxy proxy = danmakuContext == null ? null : danmakuContext.getCacheStufferProxy();
        for (BaseDanmaku danmaku : dropped) {
            if (proxy != null) {
                proxy.releaseResource(danmaku);
            }
        }
        if (danmakuContext != null) {
            danmakuContext.getCacheStuffer().clearCaches();
        }
        postInvalidate();
    }

    @Override
    public synchronized boolean isPrepared() {
        return prepared;
    }

    @Override
    public synchronized boolean isPaused() {
        return paused;
    }

    /** The view's clock, in ms since start(); it stands still while paused. */
    @Override
    public synchronized long getCurrentTime() {
        if (!started) {
            return 0;
        }
        return paused ? playedMillis : playedMillis + SystemClock.uptimeMillis() - resumedAt;
    }

    /** Safe from any thread. */
    public void addDanmaku(BaseDanmaku danmaku) {
        if (danmaku == null) {
            return;
        }
        synchronized (this) {
            waiting.add(danmaku);
            finishedReported = false;
        }
        postInvalidateOnAnimation();
    }

    /** The danmaku changed; with remeasure it is measured again before its next frame. Safe from any thread. */
    public void invalidateDanmaku(BaseDanmaku danmaku, boolean remeasure) {
        if (remeasure) {
            synchronized (this) {
                measured.remove(danmaku);
            }
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DanmakuContext context = danmakuContext;
        if (context == null || !prepared || !started || !shown) {
            return;
        }
        long now = getCurrentTime();
        long crossing = (long) (CROSSING_MILLIS * context.getScrollSpeedFactor());
        List<BaseDanmaku> done = new ArrayList<>();
        List<BaseDanmaku> drawNow = new ArrayList<>();
        List<BaseDanmaku> cameIn = new ArrayList<>();
        synchronized (this) {
            for (BaseDanmaku danmaku : new ArrayList<>(waiting)) {
                if (danmaku.getTime() > now) {
                    continue;
                }
                measure(context, danmaku);
                int line = freeLine(context, danmaku, now, crossing);
                if (line < 0) {
                    continue;
                }
                waiting.remove(danmaku);
                flying.put(danmaku, new Flight(line, now));
                cameIn.add(danmaku);
            }
            for (Map.Entry<BaseDanmaku, Flight> entry : flying.entrySet()) {
                BaseDanmaku danmaku = entry.getKey();
                Flight flight = entry.getValue();
                float progress = (now - flight.since) / (float) crossing;
                if (progress > 1f) {
                    done.add(danmaku);
                    continue;
                }
                measure(context, danmaku);
                float left = getWidth() - progress * (getWidth() + danmaku.paintWidth);
                float top = flight.line * lineHeight(context);
                flight.bounds.set(left, top, left + danmaku.paintWidth, top + danmaku.paintHeight);
                drawNow.add(danmaku);
            }
            for (BaseDanmaku danmaku : done) {
                flying.remove(danmaku);
                measured.remove(danmaku);
            }
        }
        BaseCacheStuffer.Proxy proxy = context.getCacheStufferProxy();
        for (BaseDanmaku danmaku : cameIn) {
            if (proxy != null) {
                proxy.prepareDrawing(danmaku, false);
            }
            if (callback != null) {
                callback.danmakuShown(danmaku);
            }
        }
        displayer.style = context.getDanmakuStyle();
        displayer.styleValues = context.getDanmakuStyleValues();
        for (BaseDanmaku danmaku : drawNow) {
            RectF bounds;
            synchronized (this) {
                Flight flight = flying.get(danmaku);
                bounds = flight == null ? null : new RectF(flight.bounds);
            }
            if (bounds != null) {
                paintFor(context, danmaku);
                context.getCacheStuffer().drawDanmaku(danmaku, canvas, bounds.left, bounds.top, false, displayer);
            }
        }
        for (BaseDanmaku danmaku : done) {
            if (proxy != null) {
                proxy.releaseResource(danmaku);
            }
        }
        timer.currMillisecond = now;
        boolean finished;
        synchronized (this) {
            finished = waiting.isEmpty() && flying.isEmpty() && !finishedReported;
            finishedReported |= finished;
        }
        if (callback != null) {
            callback.updateTimer(timer);
            if (finished) {
                callback.drawingFinished();
            }
        }
        if (!paused && !finished) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickListener == null) {
            return super.onTouchEvent(event);
        }
        // Any ACTION_UP counts as a tap here, even after a drag, and onDanmakuLongClick is never
        // called, unlike the library, which tells single taps apart and reports long presses to
        // that method.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Danmakus hits = new Danmakus();
            synchronized (this) {
                for (Map.Entry<BaseDanmaku, Flight> entry : flying.entrySet()) {
                    if (entry.getValue().bounds.contains(event.getX(), event.getY())) {
                        hits.add(entry.getKey());
                    }
                }
            }
            if (hits.size() == 0 || !clickListener.onDanmakuClick(hits)) {
                clickListener.onViewClick(this);
            }
        }
        return true;
    }

    /** The first line whose last danmaku has fully come in, or -1 when none is free or the screen is full. */
    private int freeLine(DanmakuContext context, BaseDanmaku danmaku, long now, long crossing) {
        int maxVisible = context.getMaximumVisibleSize();
        if (maxVisible > 0 && flying.size() >= maxVisible) {
            return -1;
        }
        int lines = Math.max(1, (int) (getHeight() / lineHeight(context)));
        int limit = context.getMaximumLines(danmaku.getType());
        if (limit > 0) {
            lines = Math.min(lines, limit);
        }
        for (int line = 0; line < lines; line++) {
            boolean free = true;
            for (Map.Entry<BaseDanmaku, Flight> entry : flying.entrySet()) {
                Flight flight = entry.getValue();
                if (flight.line != line) {
                    continue;
                }
                float progress = (now - flight.since) / (float) crossing;
                float width = entry.getKey().paintWidth;
                float tail = getWidth() - progress * (getWidth() + width) + width;
                if (tail >= getWidth()) {
                    free = false;
                    break;
                }
            }
            if (free) {
                return line;
            }
        }
        return -1;
    }

    private float lineHeight(DanmakuContext context) {
        float tallest = 0;
        for (BaseDanmaku danmaku : flying.keySet()) {
            tallest = Math.max(tallest, danmaku.paintHeight);
        }
        for (BaseDanmaku danmaku : waiting) {
            if (measured.containsKey(danmaku)) {
                tallest = Math.max(tallest, danmaku.paintHeight);
            }
        }
        return Math.max(tallest, 1f);
    }

    private void measure(DanmakuContext context, BaseDanmaku danmaku) {
        if (!measured.containsKey(danmaku)) {
            context.getCacheStuffer().measure(danmaku, paintFor(context, danmaku), false);
            measured.put(danmaku, Boolean.TRUE);
        }
    }

    private TextPaint paintFor(DanmakuContext context, BaseDanmaku danmaku) {
        TextPaint paint = displayer.paint;
        paint.setTextSize(danmaku.textSize * context.getScaleTextSize());
        paint.setColor(danmaku.textColor);
        return paint;
    }
}

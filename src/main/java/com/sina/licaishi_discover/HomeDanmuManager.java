/*
 * Runs a scrolling strip of avatar chips on a DanmakuView inflated from a ViewStub. The
 * constructor prepares the view with an empty parser and a custom stuffer. setDanmuData copies the
 * models into a locked list and starts a Timer; each 300 ms tick takes the next model, starts a
 * Glide avatar load into bitmapCache and adds a live danmaku whose tag map carries the text,
 * colour index and image URL. MyCacheStuffer measures and paints every chip from that tag and
 * cache. pause and resume gate the ticks through isShow, and hide and release stop the timer and
 * empty the cache.
 */
package com.sina.licaishi_discover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi_discover.model.HomeDanmuModel;
import com.pelrezo.framework.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.ui.widget.DanmakuView;

@NBSInstrumented
public class HomeDanmuManager {

    private DanmakuView mDanmakuView;
    private DanmakuContext mDanmakuContext;
    //    没加载下来显示默认图片
    private Bitmap defaultBitmap;
    private Context mContext;
    /**
     * Keyed by image URL. Until Glide delivers, the value is defaultBitmap. The timer thread and
     * the Glide callback write to it while drawing reads it, which is why a concurrent map is
     * used.
     */
    private ConcurrentHashMap<String, Bitmap> bitmapCache = new ConcurrentHashMap<>();
    /**
     * prepareDrawing does nothing, since MyCacheStuffer draws straight from the tag.
     * releaseResource drops the tag map once the library releases a danmaku.
     */
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(@NonNull BaseDanmaku danmaku, boolean fromWorkerThread) {
        }

        @Override
        public void releaseResource(@NonNull BaseDanmaku danmaku) {
            if (danmaku.tag != null) {
                danmaku.tag = null;
            }
        }
    };

    /**
     * Running counter, written only by the timer task. It picks the next model and, modulo 4, is
     * copied into each danmaku's map as "position".
     */
    private volatile int position = 0;
    /**
     * Goes false in pause and true in resume. The timer task returns early while it is false, but
     * the timer keeps firing. hide does not touch it.
     */
    private volatile boolean isShow = true;
    /**
     * Null until the first non-empty setDanmuData, and null again after hide. release cancels it
     * but leaves the reference set.
     */
    private Timer timer;

    /**
     * Caller data is copied into this list. It is read and shuffled only under the instance lock,
     * which it shares with setDanmuData.
     */
    private volatile List<HomeDanmuModel> danmuModelList;

    /**
     * With a null stub nothing is initialised, and every public method except setDanmuData checks
     * mDanmakuView before using it.
     */
    public HomeDanmuManager(ViewStub vsDanmu) {
        if (vsDanmu != null) {
            mContext = vsDanmu.getContext();
            DanmakuView danmuView = vsDanmu.inflate().findViewById(R.id.sv_danmaku);
            mDanmakuView = danmuView;
            initDanmu();
        }
    }

    /*初始化弹幕样式*/
    private void initDanmu() {
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        // Key 1 is the same type code that realAddDanmu passes to createDanmaku, so all chips
        // share one line.
        maxLinesPair.put(1, 1);
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);

        // The custom stuffer supplies each chip's size and drawing, and the proxy clears tags on
        // release.
        mDanmakuContext = DanmakuContext.create();
        mDanmakuContext
                .setDanmakuStyle(0)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(2.4f)
                .setScaleTextSize(1.2f)
                .setMaximumVisibleSizeInScreen(25)
                .setCacheStuffer(new MyCacheStuffer(mContext), mCacheStufferAdapter)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);
        if (mDanmakuView != null) {
            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {
                }

                @Override
                public void drawingFinished() {
                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {
                }

                // Playback starts only here, after preparation finishes. resume only continues a
                // view that has already been prepared.
                @Override
                public void prepared() {
                    mDanmakuView.start();
                }
            });
        }
        // The parser yields an empty collection, so the view starts blank and all content arrives
        // through addDanmaku.
        mDanmakuView.prepare(new master.flame.danmaku.danmaku.parser.BaseDanmakuParser() {
            @Override
            protected Danmakus parse() {
                return new Danmakus();
            }
        }, mDanmakuContext);

        mDanmakuView.showFPS(false);
        mDanmakuView.enableDanmakuDrawingCache(true);

        // Decoded once and shared as the placeholder for every URL whose avatar has not loaded
        // yet.
        defaultBitmap = NBSBitmapFactoryInstrumentation.decodeResource(mDanmakuView.getResources(), R.drawable.avatar_default);
    }


    /*弹幕渲染*/
    private void realAddDanmu(HomeDanmuModel model, int index) {
        // A model with no image is dropped here. Its tick still advances position, so it still
        // uses up one colour index.
        if (model != null && !TextUtils.isEmpty(model.getImage())) {
            // Type 1 matches the line-limit and overlap maps set in initDanmu. A null result just
            // skips this model.
            BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(1);
            if (danmaku == null) {
                return;
            }
            // 设置用户自定义数据
            Map<String, Object> map = new HashMap<>();
            // measure sums the widths of this name and the content below to size the chip.
            map.put("name", model.getName() + " 正在诊断");//诊断
            map.put("content", model.getSymbol_name());//个股名称
            // The index is the running counter modulo 4. drawDanmaku colours the chip by whether
            // this equals 0 or 3.
            map.put("position", index);//位置序号
            // Holds the URL, not a bitmap. drawDanmaku uses it as the bitmapCache key.
            map.put("bitmap", model.getImage());//头像
            danmaku.tag = map;
            // Empty text, zero text size and no shadow leave the library nothing of its own to
            // render, so the chip's look comes entirely from MyCacheStuffer.
            danmaku.text = "";
            danmaku.padding = 0;
            danmaku.priority = 0;
            danmaku.isLive = true;
            // Scheduled one second past the view's current time.
            danmaku.setTime(mDanmakuView.getCurrentTime() + 1000);
            danmaku.textSize = 0;
            danmaku.textShadowColor = 0;
            mDanmakuView.addDanmaku(danmaku);
        }
    }

    /**
     * Only restores visibility. A timer cancelled by hide returns only through a later non-empty
     * setDanmuData.
     */
    public void show() {
        if (mDanmakuView != null) {
            mDanmakuView.show();
            mDanmakuView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nulling the timer lets the next setDanmuData create a fresh one. Clearing the cache makes
     * each avatar load again on its next appearance.
     */
    public void hide() {
        if (mDanmakuView != null) {
            mDanmakuView.pause();
            mDanmakuView.hide();
            mDanmakuView.setVisibility(View.GONE);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (bitmapCache != null) {
            bitmapCache.clear();
        }

    }

    /*添加新数据*/
    public void addDanmu(HomeDanmuModel danmuModel, int index) {
        // Called from the timer thread.
        if (mDanmakuView != null) {
            if (danmuModel == null) {
                return;
            }
            // 16 dp in pixels, used as the Glide target size. It matches the 16 dp avatar square
            // in drawDanmaku.
            int padding = (int) ScreenUtil.dp2px(mContext, 16);
            // The placeholder is stored before the load starts, so later ticks for the same URL
            // find the key and do not start a second request. Meanwhile the chip draws the default
            // avatar.
            if (!TextUtils.isEmpty(danmuModel.getImage()) && !bitmapCache.containsKey(danmuModel.getImage())) {
                bitmapCache.put(danmuModel.getImage(), defaultBitmap);
//                加载头像图片
                Glide.with(mContext)
                        .asBitmap()
                        .load(danmuModel.getImage())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(new SimpleTarget<Bitmap>(padding, padding) {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // Replaces the placeholder, so chips drawn from now on use the
                                // circle-cropped image.
                                bitmapCache.put(danmuModel.getImage(), resource);
                            }
                        });
            }
            // The chip is added at once, without waiting for the avatar load.
            realAddDanmu(danmuModel, index);
        }
    }

    /*恢复继续*/
    public void resume() {
        // Acts only once the view is prepared. Before that, isShow and playback stay as they are.
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            isShow = true;
            mDanmakuView.resume();
        }
    }

    /*暂停*/
    public void pause() {
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            // Clearing isShow stops new chips from being queued while the view is paused.
            isShow = false;
            mDanmakuView.pause();
        }
    }

    public void release() {
        if (mDanmakuView != null) {
            mDanmakuView.release();
        }
        // Cancelled but kept, so a later setDanmuData does not start a timer for the released view.
        if (timer != null) {
            timer.cancel();
        }
        if (bitmapCache != null) {
            bitmapCache.clear();
        }

    }

    /*设置数据*/
    public void setDanmuData(List<HomeDanmuModel> dateList) {
        // Shares the instance lock with the timer task, so a tick never reads the list while it is
        // being replaced.
        synchronized (this) {
            // A null or empty list is ignored, and the previous list keeps playing.
            if (dateList == null || dateList.size() == 0) {
                return;
            }
            if (danmuModelList == null) {
                danmuModelList = new ArrayList<>();
            }
            // The contents are copied, so later changes to the caller's list do not reach the
            // timer.
            danmuModelList.clear();
            danmuModelList.addAll(dateList);
        }
        // A non-empty call creates the timer when there is none (first call or after hide); later
        // calls just swap the list contents.
        if (timer == null) {
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Checked outside the lock. A paused tick neither adds a chip nor advances
                    // position.
                    if (!isShow) {
                        return;
                    }
                    synchronized (HomeDanmuManager.this) {
                        if (danmuModelList != null && danmuModelList.size() > 0) {
                            // For example, with 5 models and position 7, this shows model 2 with
                            // colour index 3. position is never reset, even when a new list of
                            // another size arrives.
                            addDanmu(danmuModelList.get(position % danmuModelList.size()), position % 4);
                            position++;
//                    到末尾则随机排序
                            if (position % danmuModelList.size() == 0) {
                                Collections.shuffle(danmuModelList);
                            }
                        }
                    }

                }
            };
            // The first tick runs immediately, then one runs every 300 ms on the Timer's single
            // background thread.
            timer.schedule(task, 0, 300);
        }

    }

    /*弹幕样式*/
    private class MyCacheStuffer extends BaseCacheStuffer {
        /**
         * Text size is 11 dp and corner radius is 35/2 dp, both converted to pixels and truncated
         * to int.
         */
        private int TEXT_SIZE;
        private int TEXT_BG_RADIUS;

        public MyCacheStuffer(Context context) {
            TEXT_SIZE = (int) ScreenUtil.dp2px(context, 11);
            TEXT_BG_RADIUS = (int) ScreenUtil.dp2px(context, 35.f / 2.0f);
        }

        /**
         * measure's own parameter is also named paint and hides this field, so measuring uses the
         * library's TextPaint while drawDanmaku uses this Paint.
         */
        private Paint paint = new Paint();
        /**
         * Filled by getTextBounds for the name. Its width sets where the content text starts.
         */
        private Rect nameRect = new Rect();

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            if (danmaku == null) {
                return;
            }
            Map<String, Object> text = (Map<String, Object>) danmaku.tag;
            if (text == null) {
                return;
            }
            String name = (String) text.get("name");
            String content = (String) text.get("content");
            paint.setTextSize(TEXT_SIZE);
            {
                float nameWidth = paint.measureText(name);
                float contentWidth = paint.measureText(content);
                // Reserves 52 dp around the two texts. For example, text widths of 80 and 40 px at
                // density 2 give 120 + 104 = 224 px.
                danmaku.paintWidth = nameWidth + contentWidth + ScreenUtil.dp2px(mContext, 31f + 15f + 6f);
                danmaku.paintHeight = ScreenUtil.dp2px(mContext, 22);
            }
        }

        @Override
        public void clearCaches() {
        }

        @Override
        public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread, master.flame.danmaku.danmaku.model.android.AndroidDisplayer.DisplayerConfig displayer) {
            if (danmaku == null) {
                return;
            }
            Map<String, Object> text = (Map<String, Object>) danmaku.tag;
            if (text == null) {
                return;
            }
            String name = (String) text.get("name");
            String content = (String) text.get("content");
            String bitmapKey = (String) text.get("bitmap");
            int position = (int) text.get("position");
            // With the modulo-4 index, the indices go 0 warm, 1 blue, 2 blue, 3 warm, so indices 3
            // and 0 put two warm chips in a row.
            if (position == 0 || position == 3) {
                paint.setColor(Color.parseColor("#FFF5EE"));
            } else {
                paint.setColor(Color.parseColor("#EBF2FF"));
            }
            paint.setAntiAlias(true);

            // The background covers exactly the size that measure computed.
            RectF oval = new RectF(left, top, left + danmaku.paintWidth, top + danmaku.paintHeight);
            canvas.drawRoundRect(oval, TEXT_BG_RADIUS, TEXT_BG_RADIUS, paint);
            // Null after hide or release has cleared the cache, in which case the chip is drawn
            // without an avatar.
            Bitmap bitmap = bitmapCache.get(bitmapKey);
            float textLeft;
            if (bitmap != null) {
                float drawLeft = left + ScreenUtil.dp2px(mContext, 4);
                float drawTop = top + ScreenUtil.dp2px(mContext, 3);
                float wh = ScreenUtil.dp2px(mContext, 16);
                // The avatar sits 4 dp in and 3 dp down, scaled into a 16 dp square.
                canvas.drawBitmap(bitmap, null, new RectF(drawLeft, drawTop, drawLeft + wh, drawTop + wh), paint);
            }
            float BOTTOM = 0;
            paint.setTextSize(TEXT_SIZE);
            if (position == 0 || position == 3) {
                paint.setColor(Color.parseColor("#FE6400"));
            } else {
                paint.setColor(Color.parseColor("#3076FF"));
            }
            if (!TextUtils.isEmpty(name)) {
                paint.getTextBounds(name, 0, name.length(), nameRect);
                // Name text starts at 27 dp, which leaves 7 dp after the avatar's right edge at 20
                // dp.
                textLeft = left + ScreenUtil.dp2px(mContext, 27);
                // This centres the text box vertically. For example, with a height of 44 px,
                // descent minus ascent of 30 and ascent of −24, the baseline is top + 7 + 24 = top
                // + 31.
                BOTTOM = top + (danmaku.paintHeight - (paint.descent() - paint.ascent())) / 2 - paint.ascent();
                canvas.drawText(name, textLeft, BOTTOM, paint);
            }
            if (!TextUtils.isEmpty(content)) {
                // Content starts 5 dp after the name's measured bounds, on the same baseline.
                textLeft = left + ScreenUtil.dp2px(mContext, 32) + nameRect.width();
                canvas.drawText(content, textLeft, BOTTOM, paint);
            }
        }


    }

}

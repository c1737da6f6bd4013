// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: the settings a danmaku view draws
// by.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {
    public static final int DANMAKU_STYLE_NONE = 0;
    public static final int DANMAKU_STYLE_SHADOW = 1;
    public static final int DANMAKU_STYLE_STROKEN = 2;

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    int danmakuStyle = DANMAKU_STYLE_SHADOW;
    float[] danmakuStyleValues = {3f};
    boolean duplicateMergingEnabled;
    float scrollSpeedFactor = 1f;
    float scaleTextSize = 1f;
    int maximumVisibleSize = -1;
    BaseCacheStuffer cacheStuffer = new SpannedCacheStuffer();
    BaseCacheStuffer.Proxy cacheStufferProxy;
    final Map<Integer, Integer> maximumLines = new HashMap<>();
    final Map<Integer, Boolean> preventOverlapping = new HashMap<>();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /** DANMAKU_STYLE_SHADOW with the shadow radius, or DANMAKU_STYLE_STROKEN with the outline width. */
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        danmakuStyle = style;
        danmakuStyleValues = values;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        duplicateMergingEnabled = enabled;
        return this;
    }

    /** Multiplies the time a danmaku takes to cross the view: larger is slower. */
    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    /** At most this many danmakus on screen at once; later ones wait. -1 for no limit. */
    public DanmakuContext setMaximumVisibleSizeInScreen(int size) {
        maximumVisibleSize = size;
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        cacheStuffer = stuffer;
        cacheStufferProxy = proxy;
        return this;
    }

    /** Lines per danmaku type; a type not named may use every line that fits. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> lines) {
        maximumLines.clear();
        if (lines != null) {
            maximumLines.putAll(lines);
        }
        return this;
    }

    /** Types whose danmakus must not overlap. Danmakus of one line never overlap here anyway. */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> types) {
        preventOverlapping.clear();
        if (types != null) {
            preventOverlapping.putAll(types);
        }
        return this;
    }

    public int getDanmakuStyle() {
        return danmakuStyle;
    }

    public float[] getDanmakuStyleValues() {
        return danmakuStyleValues;
    }

    public float getScrollSpeedFactor() {
        return scrollSpeedFactor;
    }

    public float getScaleTextSize() {
        return scaleTextSize;
    }

    public int getMaximumVisibleSize() {
        return maximumVisibleSize;
    }

    public BaseCacheStuffer getCacheStuffer() {
        return cacheStuffer;
    }

    public BaseCacheStuffer.Proxy getCacheStufferProxy() {
        return cacheStufferProxy;
    }

    /** Lines danmakus of this type may use, or -1 for no limit. */
    public int getMaximumLines(int type) {
        Integer lines = maximumLines.get(type);
        return lines == null ? -1 : lines;
    }
}

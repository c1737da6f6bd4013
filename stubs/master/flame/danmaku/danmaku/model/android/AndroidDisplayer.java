// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: what a cache stuffer draws with.
package master.flame.danmaku.danmaku.model.android;

import android.text.TextPaint;

public final class AndroidDisplayer {
    private AndroidDisplayer() {
    }

    public static class DisplayerConfig {
        /** The text paint, at the danmaku's scaled size. */
        public final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        /** The context's style and its values (see DanmakuContext.setDanmakuStyle). */
        public int style;
        public float[] styleValues;
    }
}

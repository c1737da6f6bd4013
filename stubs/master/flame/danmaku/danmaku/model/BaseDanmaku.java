// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: one danmaku (a comment that flies
// across a video), with its text, look and start time on the view's clock.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    /** Flies from right to left. */
    public static final int TYPE_SCROLL_RL = 1;

    private final int type;
    private long time;

    public CharSequence text;
    public float textSize;
    public int textColor;
    /** Colour of the text's outline or shadow; 0 for none. */
    public int textShadowColor;
    /** Colour of a frame round the danmaku; 0 for none. */
    public int borderColor;
    public int padding;
    public byte priority;
    public boolean isLive;
    /** Size the cache stuffer measured, in pixels. */
    public float paintWidth;
    public float paintHeight;
    /** Any data of the app's. */
    public Object tag;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

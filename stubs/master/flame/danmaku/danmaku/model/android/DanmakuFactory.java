// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: makes danmakus.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
    /** A danmaku of the type (BaseDanmaku.TYPE_SCROLL_RL flies right to left), or null for a type not drawn here. */
    public BaseDanmaku createDanmaku(int type) {
        return type == BaseDanmaku.TYPE_SCROLL_RL ? new BaseDanmaku(type) : null;
    }
}

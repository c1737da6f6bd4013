// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: a view that shows danmakus.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.IDanmakus;

public interface IDanmakuView {
    interface OnDanmakuClickListener {
        /** The danmakus under a tap; true if the tap was used. */
        boolean onDanmakuClick(IDanmakus danmakus);

        boolean onDanmakuLongClick(IDanmakus danmakus);

        /** A tap on no danmaku. */
        boolean onViewClick(IDanmakuView view);
    }

    boolean isPrepared();

    boolean isPaused();

    long getCurrentTime();
}

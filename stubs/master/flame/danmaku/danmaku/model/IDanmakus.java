// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: a set of danmakus, in order.
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {
    int size();

    /** The last danmaku, or null when there is none. */
    BaseDanmaku last();
}

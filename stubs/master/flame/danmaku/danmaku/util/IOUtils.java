// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: stream helpers.
package master.flame.danmaku.danmaku.util;

import java.io.IOException;
import java.io.InputStream;

public final class IOUtils {
    private IOUtils() {
    }

    public static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}

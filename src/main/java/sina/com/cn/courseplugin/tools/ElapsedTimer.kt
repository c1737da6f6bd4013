package sina.com.cn.courseplugin.tools

import android.os.SystemClock

/**
 * Time spent on a page since it last came to the foreground, for the page-leave report.
 */
class ElapsedTimer {
    private var start = SystemClock.elapsedRealtime()

    fun markStart() {
        start = SystemClock.elapsedRealtime()
    }

    /** Whole seconds since the last markStart, as the report's duration text. */
    fun elapsedSeconds(): String = ((SystemClock.elapsedRealtime() - start) / 1000).toString()
}

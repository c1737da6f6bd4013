/*
 * Runs the activity's runDeferred, reached through the posting callback's activity.
 */
package sina.com.cn.courseplugin.ui.activity

internal class CourseLiveDeferredRunnable(private val callback: CourseLiveDataCallback) : Runnable {
    override fun run() {
        callback.activity.runDeferred()
    }
}

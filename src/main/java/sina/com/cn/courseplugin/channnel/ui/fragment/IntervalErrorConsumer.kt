/*
 * Handles interval stream errors by logging the throwable's message at info level under the tag
 * "interval".
 */
package sina.com.cn.courseplugin.channnel.ui.fragment

import android.util.Log
import io.reactivex.functions.Consumer

internal object IntervalErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Log.i("interval", t.message.toString())
    }
}

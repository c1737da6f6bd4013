/*
 * RxJava consumer that reloads the channel page on each timer tick, ignoring the tick value.
 */
package sina.com.cn.courseplugin.channnel

import io.reactivex.functions.Consumer

/**
 * 轮询是否当前是否是可见状态
 */
internal class PollingTimerConsumer<T>(private val fragment: CourseChannelFragment) : Consumer<Long> {
    override fun accept(timer: Long?) {
        // Skips the tick when the fragment is detached or hidden.
        if (fragment.context == null || !fragment.isVisible) {
            return
        }
        /**
         * 轮询频道页面
         */
        fragment.loadChannelPage()
    }
}

package sina.com.cn.courseplugin.channnel

import com.sina.licaishi.commonuilib.view.ProgressLayout

internal class ProgressLayoutRefreshListener(private val courseFragment: CourseChannelFragment):ProgressLayout.OnRefreshListener{
    /**
     * Unlike SmartRefreshListener, posts no EventBus event after reloading.
     */
    override fun onRefresh() {
        // reloads with the method's default argument
        courseFragment.loadChannelPage()
    }
}

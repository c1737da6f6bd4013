/*
 * Retry hook for the progress layout's error screen; it reloads the live detail data.
 */
package sina.com.cn.courseplugin.ui.activity

import com.sina.licaishi.commonuilib.view.ProgressLayout

//错误重试
internal class CourseLiveProgressListener(private val activity: CourseLiveDetailActivity) : ProgressLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.loadData()
    }
}

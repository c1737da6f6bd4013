/*
 * Does the same empty-or-content update as ShowListTask. When initPreId is given, it also finds
 * the entry whose circle_id matches it and schedules a scroll to that entry.
 */
package sina.com.cn.courseplugin.ui.fragment

import android.os.Handler
import com.sina.licaishi.commonuilib.view.ProgressLayout
import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.model.RespCourseLiveItemModel

internal class ShowListWithPreIdTask(
    private val fragment: CourseVideoListFragment,
    private val list: List<RespCourseLiveItemModel>?,
    private val originList: List<RespCourseLiveItemModel>?,
    private val initPreId: String?
) : Runnable {
    override fun run() {
        if (list.isNullOrEmpty() || originList.isNullOrEmpty()) {
            fragment.requireView().findViewById<ProgressLayout>(R.id.progress_layout).showEmpty()
            if (fragment.pageType == 1) {
                fragment.requireView().findViewById<ProgressLayout>(R.id.progress_layout)
                    .setEmptyText("暂无预告")
            } else {
                fragment.requireView().findViewById<ProgressLayout>(R.id.progress_layout)
                    .setEmptyText("暂无回放")
            }
        } else {
            fragment.requireView().findViewById<ProgressLayout>(R.id.progress_layout).showContent()
            fragment.adapter.refresh(originList, list)
            if (initPreId != null) {
                // The loop keeps the last matching index, and position stays 0 when nothing
                // matches. For example, matches at 2 and 5 give 5.
                var position = 0
                list.indices.forEach {
                    if (list.getOrNull(it)?.circle_id == initPreId) {
                        position = it
                    }
                }
                // Index 0 is skipped because the list already starts there. Posting to a Handler
                // on the current thread runs the scroll on a later looper pass, after this refresh
                // call has returned.
                if (position > 0) {
                    Handler().post(ScrollToPositionTask(fragment, position))
                }
            }
        }
    }

}

/*
 * Applies one data result to the fragment's list. It shows an empty state when either list is null
 * or empty, and otherwise shows the content and refreshes the adapter with both lists.
 */
package sina.com.cn.courseplugin.ui.fragment

import com.sina.licaishi.commonuilib.view.ProgressLayout
import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.model.RespCourseLiveItemModel

internal class ShowListTask(
    private val fragment: CourseVideoListFragment,
    private val list: List<RespCourseLiveItemModel>?,
    private val originList: List<RespCourseLiveItemModel>?
) : Runnable {
    override fun run() {
        // Both lists must be non-empty. For example, an empty list with a full originList still
        // shows the empty state.
        if (list.isNullOrEmpty() || originList.isNullOrEmpty()) {
            fragment.requireView().findViewById<ProgressLayout>(R.id.progress_layout).showEmpty()
            // Page type 1 gets preview wording, and 0 or any other value gets replay wording.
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
        }
    }

}

/*
 * Shows one page of course videos, either replays or previews, in a RecyclerView inside a progress
 * layout, and defers list updates until its view exists. Callers build it with Factory.get, which
 * stores the page type in the arguments. onViewCreated reads the page type back, builds the
 * adapter and runs whatever task showList or showListWithPreId left in pendingAction. Those tasks
 * read the fragment's view, pageType and adapter, so they run right away only while isViewReady is
 * true.
 */
package sina.com.cn.courseplugin.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.adapter.CourseVideoListAdapter
import sina.com.cn.courseplugin.model.RespCourseLiveItemModel

class CourseVideoListFragment : Fragment() {

    /**
     * Read from the arguments in onViewCreated. A value of 1 selects preview wording for the empty
     * state, and any other value selects replay wording.
     */
    internal var pageType = 0

    internal lateinit var adapter: CourseVideoListAdapter
    private var isViewReady = false
    /**
     * Holds at most one deferred task. A later show call replaces an earlier task that has not run
     * yet.
     */
    private var pendingAction: Runnable? = null

    companion object Factory {
        /**
         * pageType 0 回放   1 预告
         */
        fun get(pageType: Int): CourseVideoListFragment {
            return CourseVideoListFragment().apply {
                val bundle = Bundle().also {
                    it.putInt("page_type", pageType)
                }
                arguments = bundle
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.lcs_course_fragment_video_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewReady = true
        pageType = arguments?.getInt("page_type") ?: 0
        adapter = CourseVideoListAdapter(pageType, childFragmentManager)
        requireView().findViewById<RecyclerView>(R.id.recycle_view).adapter = adapter
        // Runs the task that was deferred while there was no view, then clears it so it runs only
        // once.
        pendingAction?.run {
            run()
            pendingAction = null
        }
    }

    /**
     * 请求回来的数据非空，则显示数据
     */
    fun showList(originList: List<RespCourseLiveItemModel>?, list: List<RespCourseLiveItemModel>?) {
        pendingAction = ShowListTask(this, list, originList)
        if (isViewReady) {
            pendingAction!!.run()
            pendingAction = null
        }
    }

    /**
     * 显示数据，并滚动到 circle_id 与 initPreId 相同的条目
     */
    fun showListWithPreId(
        originList: List<RespCourseLiveItemModel>?,
        list: List<RespCourseLiveItemModel>?, initPreId: String?
    ) {
        pendingAction = ShowListWithPreIdTask(this, list, originList, initPreId)
        if (isViewReady) {
            pendingAction!!.run()
            pendingAction = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Later show calls are deferred again until the next onViewCreated, because the tasks need
        // requireView.
        isViewReady = false
    }

}

/*
 * Handles the result of one course-list request for MyCourseActivityNew, where refresh tells
 * whether the request was a first-page reload or a load-more. Each outcome first closes the
 * matching SmartRefreshLayout indicator. On success the callback also advances the activity's page
 * counter through the companion accessors, then replaces the adapter data or appends to it.
 */
package sina.com.cn.courseplugin.ui.activity

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.licaishi.commonuilib.view.ProgressLayout
import com.pelrezo.framework.network.volley.ResultCallback
import com.pelrezo.framework.util.ToastUtil2

import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.model.CourseBean
import sina.com.cn.courseplugin.model.CourseDetailModel

/**
 * 加载数据回调
 */
class CourseListCallback(private val activity: MyCourseActivityNew, private val refresh: Boolean) : ResultCallback<CourseBean> {
    override fun onFailure(code: Int, reason: String) {
        // Returns quietly when the activity's context is gone, so no views are touched.
        if (activity.context == null) return
        when (refresh) {
            true -> {
                activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                activity.findViewById<ProgressLayout>(R.id.progress_layout).showError()
            }
            else -> activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        }
        if (activity.context != null) {
            ToastUtil2.show(reason)
        }
    }

    override fun onSuccess(bean: CourseBean?) {
        if (activity.context == null) return
        when (refresh) {
            true -> activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
            else -> activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        }

        val page = MyCourseActivityNew.getPage(activity)
        // When the page just loaded equals the server's page count, load-more is switched off; for
        // example, page 3 of 3.
        if (bean != null && page == bean.my_course?.pages) {
            activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
        }
        // The counter is bumped even when the bean is null, so the next load-more asks for the
        // following page.
        MyCourseActivityNew.setPage(activity, MyCourseActivityNew.getPage(activity) + 1)
        val datas: List<CourseDetailModel>? = bean?.my_course?.data
        if (refresh) {
            when (datas == null || datas.isEmpty()) {
                false -> {
                    MyCourseActivityNew.getAdapter(activity).setData(datas)
                }
                // An empty or null first page shows the empty state and leaves the adapter as it
                // was.
                true -> activity.findViewById<ProgressLayout>(R.id.progress_layout).showEmpty()
            }
        } else {
            MyCourseActivityNew.getAdapter(activity).loadMore(datas)
        }
    }
}

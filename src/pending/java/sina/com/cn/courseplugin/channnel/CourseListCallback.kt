/*
 * Receives the channel course response and applies it to the fragment: failure shows the empty
 * view, while success stores userState and channelCourse, renders them and posts
 * AppBarDragSetupTask. isRefresh only decides the refresh toasts and, on success, whether the
 * refresh layout is finished.
 */
package sina.com.cn.courseplugin.channnel

import android.view.View

import com.google.android.material.appbar.AppBarLayout
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout
import com.sina.licaishi.commonuilib.view.ProgressLayout
import com.pelrezo.framework.network.volley.ResultCallback
import com.pelrezo.framework.util.ToastUtil2

import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.channnel.model.NChannelCourse
import sina.com.cn.courseplugin.channnel.model.NDataWrapper

/**
 * 课程请求回调方法
 */
class CourseListCallback internal constructor(
    internal val fragment: CourseChannelFragment,
    private val isRefresh: Boolean
) : ResultCallback<NDataWrapper<NChannelCourse>> {

    override fun onFailure(code: Int, message: String?) {
        fragment.mEmptyView?.visibility = View.VISIBLE
        fragment.view?.findViewById<ProgressLayout>(R.id.mProgressLayout)?.showContent()
        fragment.view?.findViewById<LcsRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
        if (isRefresh) ToastUtil2.showRefreshFailed(fragment.context)
    }

    override fun onSuccess(nDataWrapper: NDataWrapper<NChannelCourse>?) {
        fragment.mEmptyView?.visibility = View.GONE
        // As in onFailure, this is skipped when the fragment view is already gone.
        fragment.view?.findViewById<ProgressLayout>(R.id.mProgressLayout)?.showContent()
        /*
        * 保存用户状态
        * */
        fragment.userState = nDataWrapper?.is_login ?: 0
        fragment.channelCourse = nDataWrapper?.data
        // Unlike onFailure, finishRefresh runs here only for a refresh request.
        if (isRefresh) {
            fragment.view?.findViewById<LcsRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
            ToastUtil2.showRefreshSucceeded(fragment.context)
        }
        fragment.setupTodayProfitOf()
        // Renders from fragment.channelCourse just stored, which is null when the wrapper is null.
        renderChannelCourseOf(fragment, fragment.channelCourse)
        // Posting runs the drag setup later on the main message queue; with no app bar view
        // nothing is posted.
        fragment.view?.findViewById<AppBarLayout>(R.id.mAppBarLayout)?.post(AppBarDragSetupTask(this))
    }
}

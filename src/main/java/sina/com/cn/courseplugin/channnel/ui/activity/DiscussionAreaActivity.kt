/*
 * Shows a discussion area with a recent section and a hot section, both filled from one
 * DiscussionApi.getDiscussionData response. onCreate inflates the layout, wires the listeners,
 * then calls loadData(true). Pull-to-refresh reloads quietly, while the progress layout's empty
 * and retry actions reload behind the full-screen progress view. On success each list is handed to
 * a fragment already placed in the layout, and a section is hidden when its list is null or empty.
 * The other overrides only wrap lifecycle and key callbacks with NBS tracing calls around the
 * super calls.
 */
package sina.com.cn.courseplugin.channnel.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.sina.licaishi.commonuilib.utils.StatusBarUtil

import kotlinx.android.synthetic.main.lcs_course_activity_discussion_area.*

import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.api.ApiException
import sina.com.cn.courseplugin.api.DataCallback
import sina.com.cn.courseplugin.api.DiscussionApi
import sina.com.cn.courseplugin.channnel.model.CourseDiscussionModel
import sina.com.cn.courseplugin.channnel.model.NDiscussionHotModel
import sina.com.cn.courseplugin.channnel.model.NDiscussionRecentModel
import sina.com.cn.courseplugin.channnel.ui.fragment.DiscussionHotChatFragment
import sina.com.cn.courseplugin.channnel.ui.fragment.DiscussionRecentFragment

@NBSInstrumented
class DiscussionAreaActivity : AppCompatActivity() {

    /**
     * These cache the fragments found in the layout; each non-empty load looks them up again and
     * reassigns them.
     */
    private var recentFragment: DiscussionRecentFragment? = null
    private var hotFragment: DiscussionHotChatFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(DiscussionAreaActivity::class.java.name)
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarColor(this, Color.WHITE)
        StatusBarUtil.setCommonUI(this, true)
        // setContentView must run before setViewListener, because the synthetic view references
        // resolve against this inflated layout.
        setContentView(R.layout.lcs_course_activity_discussion_area)
        setViewListener()
        loadData(true)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun setViewListener() {
        mIvBack.setOnClickListener {
            finish()
        }
        // The whole response arrives in one request with no paging, so only pull-down refresh is
        // enabled.
        mRefreshLayout.setEnableLoadMore(false)
        mRefreshLayout.setOnRefreshListener {
            loadData()
        }
        // Both progress-layout actions reload with the full-screen progress view, just like the
        // first load.
        mProgressLayout.setOnEmptyViewClickListener {
            loadData(true)
        }
        mProgressLayout.setOnRefreshListener {
            loadData(true)
        }

    }

    /**
     * showProgress picks the feedback mode: true for the first load and retries, false for
     * pull-to-refresh. The callback captures the flag, so onError knows which mode started the
     * request.
     */
    private fun loadData(showProgress: Boolean = false) {
        if (showProgress) {
            mProgressLayout?.showProgress()
        }
        DiscussionApi.getDiscussionData(this@DiscussionAreaActivity, object : DataCallback<CourseDiscussionModel> {
            override fun doWork(rootBean: CourseDiscussionModel) {
                // Both calls run whatever the mode was; finishRefresh stops the pull-to-refresh
                // spinner if one is showing.
                mProgressLayout?.showContent()
                mRefreshLayout.finishRefresh()
                val recent = rootBean.recent
                updateRecentList(recent)
                val hot = rootBean.hot
                updateHotList(hot)
            }

            override fun onError(error: ApiException?) {
                // Example: a pull-to-refresh that fails with no network only stops the spinner and
                // keeps the old lists on screen. A first load that fails with no network shows the
                // no-net view, and any other failure shows the empty view with the load-fail text
                // and image.
                if (showProgress) {
                    if (error?.isNoNet == true) {
                        mProgressLayout?.showNoNet()
                    } else {
                        mProgressLayout?.showEmpty(getString(R.string.load_fail_empty_txt), R.drawable.ic_no_data_bg, false)
                    }
                } else {
                    mRefreshLayout.finishRefresh()
                }
            }
        })
    }

    private fun updateRecentList(list: List<NDiscussionRecentModel>?) {
        // A null list and an empty list are treated the same; the divider is tied only to the
        // recent section.
        if (list.isNullOrEmpty()) {
            mRecentLayout.visibility = View.GONE
            mDivider.visibility = View.GONE
        } else {
            mRecentLayout.visibility = View.VISIBLE
            mDivider.visibility = View.VISIBLE

            // The fragment is found by id in the activity layout and is not created here, so every
            // refresh reuses the same instance.
            recentFragment = supportFragmentManager.findFragmentById(R.id.fragment_recent) as DiscussionRecentFragment
            recentFragment?.refreshData(list)
        }
    }

    private fun updateHotList(list: List<NDiscussionHotModel>?) {
        if (list.isNullOrEmpty()) {
            mHotLayout.visibility = View.GONE
        } else {
            mHotLayout.visibility = View.VISIBLE

            hotFragment = supportFragmentManager.findFragmentById(R.id.fragment_hot) as DiscussionHotChatFragment
            hotFragment?.refreshData(list)
        }
    }

    /**
     * This override and the lifecycle overrides below report each event to NBS before or after
     * calling super, and return or do the same as the default.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, DiscussionAreaActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(DiscussionAreaActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(DiscussionAreaActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(DiscussionAreaActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(DiscussionAreaActivity::class.java.name)
        super.onStop()
    }

}

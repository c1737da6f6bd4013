/*
 * Fills the points-mall task center screen from a MallModel. The sections are the activity center
 * cards, six fixed daily-task rows with progress and action buttons, an award tip icon, a new-user
 * shade and a child banner fragment. The host calls loadData after the view exists, because every
 * section is found through requireView(), which throws when there is no view. Task buttons pick
 * their action from their own label. A claim goes through IntegralStoreApi and then asks the host
 * IntegralStoreActivity to reload, which calls back into loadData with fresh data. Other actions
 * go to LcsIntegralStoreService, with a login redirect for visitors.
 */
package com.sina.lcs.lcs_integral_store.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.reporter.ReportEvent
import com.reporter.ReportSender
import com.sina.lcs.lcs_integral_store.LcsIntegralStoreInitHelper
import com.sina.lcs.lcs_integral_store.R
import com.sina.lcs.lcs_integral_store.api.IntegralStoreApi
import com.sina.lcs.lcs_integral_store.model.MallModel
import com.sina.lcs.lcs_integral_store.ui.activity.IntegralStoreActivity
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.pelrezo.framework.network.volley.VolleyCallback
import com.pelrezo.framework.util.LogUtils

class TaskCenterFragment : Fragment() {

    /**
     * Found in childFragmentManager by R.id.fragment_banner on each non-empty banner load; it
     * stays null if no fragment with that id exists or it has another type.
     */
    private var mBannerFragment: LcsIntegralBannerFragment? = null
    /**
     * Replaced on every loadData call and read inside task click listeners only when a click
     * happens, so a click always uses the value from the latest loadData.
     */
    private var isVisitor = false

    /**
     * Fills rows by position: item 0 goes to row 1 and so on through item 5. A list with fewer
     * than six items changes nothing, so earlier content stays on screen, and items past the sixth
     * are ignored.
     */
    private fun setUpTask(taskList: List<MallModel.NTaskModel>) {
        if (taskList.size >= 6){
            requireView().findViewById<TextView>(R.id.mTaskTitle1).text = taskList.get(0).name
            requireView().findViewById<TextView>(R.id.mTaskTitle2).text = taskList.get(1).name
            requireView().findViewById<TextView>(R.id.mTaskTitle3).text = taskList.get(2).name
            requireView().findViewById<TextView>(R.id.mTaskTitle4).text = taskList.get(3).name
            requireView().findViewById<TextView>(R.id.mTaskTitle5).text = taskList.get(4).name
            requireView().findViewById<TextView>(R.id.mTaskTitle6).text = taskList.get(5).name

            LcsImageLoader.loadCircleImage(requireView().findViewById(R.id.mTaskIcon1), taskList.get(0).image)
            LcsImageLoader.loadCircleImage(requireView().findViewById(R.id.mTaskIcon2), taskList.get(1).image)
            LcsImageLoader.loadCircleImage(requireView().findViewById(R.id.mTaskIcon3), taskList.get(2).image)
            LcsImageLoader.loadCircleImage(requireView().findViewById(R.id.mTaskIcon4), taskList.get(3).image)
            LcsImageLoader.loadCircleImage(requireView().findViewById(R.id.mTaskIcon5), taskList.get(4).image)
            LcsImageLoader.loadCircleImage(requireView().findViewById(R.id.mTaskIcon6), taskList.get(5).image)

            requireView().findViewById<TextView>(R.id.mTaskDesc1).text = taskList.get(0).desc
            requireView().findViewById<TextView>(R.id.mTaskDesc2).text = taskList.get(1).desc
            requireView().findViewById<TextView>(R.id.mTaskDesc3).text = taskList.get(2).desc
            requireView().findViewById<TextView>(R.id.mTaskDesc4).text = taskList.get(3).desc
            requireView().findViewById<TextView>(R.id.mTaskDesc5).text = taskList.get(4).desc
            requireView().findViewById<TextView>(R.id.mTaskDesc6).text = taskList.get(5).desc

            // Full-width brackets wrap the counts, so complete_num 1 and num 3 show as "（1/3）".
            requireView().findViewById<TextView>(R.id.mTaskProgress1).text = "（" + taskList.get(0).complete_num + "/" + taskList.get(0).num + "）"
            requireView().findViewById<TextView>(R.id.mTaskProgress2).text = "（" + taskList.get(1).complete_num + "/" + taskList.get(1).num + "）"
            requireView().findViewById<TextView>(R.id.mTaskProgress3).text = "（" + taskList.get(2).complete_num + "/" + taskList.get(2).num + "）"
            requireView().findViewById<TextView>(R.id.mTaskProgress4).text = "（" + taskList.get(3).complete_num + "/" + taskList.get(3).num + "）"
            requireView().findViewById<TextView>(R.id.mTaskProgress5).text = "（" + taskList.get(4).complete_num + "/" + taskList.get(4).num + "）"
            requireView().findViewById<TextView>(R.id.mTaskProgress6).text = "（" + taskList.get(5).complete_num + "/" + taskList.get(5).num + "）"

            setActionText(requireView().findViewById<TextView>(R.id.mTaskAction1), taskList.get(0))
            setActionText(requireView().findViewById<TextView>(R.id.mTaskAction2), taskList.get(1))
            setActionText(requireView().findViewById<TextView>(R.id.mTaskAction3), taskList.get(2))
            setActionText(requireView().findViewById<TextView>(R.id.mTaskAction4), taskList.get(3))
            setActionText(requireView().findViewById<TextView>(R.id.mTaskAction5), taskList.get(4))
            // The sixth row passes isTomorrow = true, so its button reads 去完成 whatever its counts
            // or grant_prize say.
            setActionText(requireView().findViewById<TextView>(R.id.mTaskAction6), taskList.get(5), true)
        }
    }

    /**
     * 没有可领取的奖励时隐藏领取奖励图标
     */
    private fun showAwardTip(taskList: List<MallModel.NTaskModel>?) {
        taskList?.let {
            for (item in it) {
                // The tip shows as soon as one task is complete with its reward unclaimed.
                // A null or empty list hides it.
                if (item.complete_num == item.num && item.grant_prize == "0") {
                    requireView().findViewById<ImageView>(R.id.mIvAwardTip).visibility = View.VISIBLE
                    return
                }
            }
        }
        requireView().findViewById<ImageView>(R.id.mIvAwardTip).visibility = View.INVISIBLE
    }

    /**
     * Picks the label from progress. When done is below total, the label is 去完成, so 2 of 3 gives
     * 去完成. When done is not below total and grant_prize is "0", the label is 领取, so 3 of 3 with
     * "0" gives 领取. Any other grant_prize gives 已领取 in grey on the acquired background.
     */
    private fun setActionText(textView: TextView, taskModel: MallModel.NTaskModel, isTomorrow: Boolean = false) {
        if (isTomorrow) {
            textView.text = "去完成"
        } else {
            val completeTime = taskModel.complete_num.toInt()
            val totalTime = taskModel.num.toInt()
            if (completeTime < totalTime) {
                textView.text = "去完成"
            } else if (taskModel.grant_prize == "0") {
                textView.text = "领取"
            } else {
                textView.text = "已领取"
                textView.setTextColor(Color.parseColor("#A5A5A5"))
                textView.background = ContextCompat.getDrawable(context!!, R.drawable.lcs_integral_daily_task_acquired_bg)
            }
        }

        // The listener reads the label at click time instead of capturing it, and dispatches on
        // it; 已领取 only sends the report.
        textView.setOnClickListener {
            val text = textView.text.toString()
            // Every click is reported with the task name as label and the button text as action,
            // before any navigation or claim.
            val report = ReportEvent()
            report.category = "积分商城_日常任务"
            report.label = taskModel.name
            report.action = text
            ReportSender.report(report)
            if (text == "领取") {
                // Claims with the task's prize_type and id; the reload that follows is what turns
                // this button into 已领取.
                getTaskAward(taskModel.prize_type, taskModel.id)
            } else if (text == "去完成") {
                // Visitors go to login instead of the task's destination; others are routed with
                // the task's router serialized to JSON by Gson.
                if (isVisitor) {
                    LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.turnToLoginActivity(activity, 0)
                } else {
                    LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.setBannerClickListener(context!!, textView, Gson().toJson(taskModel.router))
                }
            }
        }
    }

    /**
     * 领取任务奖励
     */
    private fun getTaskAward(type: String, taskId: String) {
        // Both callbacks stop early when context is null, meaning the fragment is no longer
        // attached. Otherwise a failure shows the server message as a toast and a success logs the
        // awarded points. Either way, the host is asked to reload only if it is an
        // IntegralStoreActivity.
        IntegralStoreApi.getTaskAward(this, type, taskId, object : VolleyCallback<MallModel.NTaskAward>() {
            override fun onFailure(errorNo: Int, mes: String) {
                if (context == null) {
                    return
                }
                // Reloading on failure too lets the buttons show the server's current task state.
                LogUtils.showToast(mes)
                (activity as? IntegralStoreActivity)?.loadData(false)
            }

            override fun onSuccess(awardModel: MallModel.NTaskAward) {
                if (context == null) {
                    return
                }
                LogUtils.log("恭喜领取" + awardModel.point + "积分")
                (activity as? IntegralStoreActivity)?.loadData(false)
            }
        })
    }

    /**
     * A null or empty list hides the whole section. One entry shows the first card and blanks the
     * second. Two or more fill both cards from items 0 and 1, and any further entries are ignored.
     */
    private fun setUpActivityCenter(activityEnter: List<MallModel.NActivityModel>?){
        if (activityEnter == null || activityEnter.isEmpty()){
            requireView().findViewById<ConstraintLayout>(R.id.mActivityCenter).visibility = View.GONE
            return
        }

        if (activityEnter.size == 1){
            requireView().findViewById<ConstraintLayout>(R.id.mActivityCenter).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.mCenterEntry1).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.mCenterTitle1).text = activityEnter[0]?.title ?: ""
            requireView().findViewById<TextView>(R.id.mCenterDesc1).text = activityEnter[0]?.desc ?: ""
            LcsImageLoader.loadImage(requireView().findViewById(R.id.mCenterIcon1), activityEnter[0].image)
            // INVISIBLE keeps the second card's space in the layout, unlike GONE.
            requireView().findViewById<FrameLayout>(R.id.mCenterEntry2).visibility = View.INVISIBLE
            // The click reports the entry title, then routes only when the entry has a router;
            // without one the click is just reported.
            requireView().findViewById<FrameLayout>(R.id.mCenterEntry1).setOnClickListener {
                val report = ReportEvent()
                report.category = "积分商城_活动中心"
                report.label = activityEnter[0].title
                ReportSender.report(report)
                activityEnter[0].router?.let {
                    LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.setBannerClickListener(context, requireView().findViewById<FrameLayout>(R.id.mCenterEntry1), Gson().toJson(it))
                }
            }
        }

        // This branch sets its own listeners and text for both cards, so it does not depend on the
        // one-entry branch.
        if (activityEnter.size >= 2) {
            requireView().findViewById<ConstraintLayout>(R.id.mActivityCenter).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.mCenterEntry1).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.mCenterEntry2).visibility = View.VISIBLE

            requireView().findViewById<TextView>(R.id.mCenterTitle1).text = activityEnter[0].title ?: ""
            requireView().findViewById<TextView>(R.id.mCenterDesc1).text = activityEnter[0].desc ?: ""
            LcsImageLoader.loadImage(requireView().findViewById(R.id.mCenterIcon1), activityEnter[0].image)
            requireView().findViewById<FrameLayout>(R.id.mCenterEntry1).setOnClickListener {
                val report = ReportEvent()
                report.category = "积分商城_活动中心"
                report.label = activityEnter[0].title
                ReportSender.report(report)
                activityEnter[0].router?.let {
                    LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.setBannerClickListener(context, requireView().findViewById<FrameLayout>(R.id.mCenterEntry1), Gson().toJson(it))
                }
            }

            requireView().findViewById<TextView>(R.id.mCenterTitle2).text = activityEnter[1].title ?: ""
            requireView().findViewById<TextView>(R.id.mCenterDesc2).text = activityEnter[1].desc ?: ""
            LcsImageLoader.loadImage(requireView().findViewById(R.id.mCenterIcon2), activityEnter[1].image)
            requireView().findViewById<FrameLayout>(R.id.mCenterEntry2).setOnClickListener {
                val report = ReportEvent()
                report.category = "积分商城_活动中心"
                report.label = activityEnter[1].title
                ReportSender.report(report)
                activityEnter[1].router?.let {
                    LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.setBannerClickListener(context, requireView().findViewById<FrameLayout>(R.id.mCenterEntry2), Gson().toJson(it))
                }
            }
        }

    }

    /**
     * Hides the container for a null or empty list. Otherwise it shows the container and hands the
     * list to the banner fragment already placed in the layout. If that fragment is missing,
     * nothing is loaded but the container stays visible.
     */
    private fun setBannerFragment(banner: List<NCourseBanner>?) {
        if (banner == null || banner.isEmpty()) {
            requireView().findViewById<FrameLayout>(R.id.mFragmentContainer)?.visibility = View.GONE
            return
        }
        requireView().findViewById<FrameLayout>(R.id.mFragmentContainer)?.visibility = View.VISIBLE
        mBannerFragment = childFragmentManager.findFragmentById(R.id.fragment_banner) as? LcsIntegralBannerFragment
        mBannerFragment?.loadBanner(banner)
    }

    /**
     * Called once per view creation, so the listeners attach to the current view.
     */
    private fun setViewListener(){
        requireView().findViewById<LinearLayout>(R.id.mTaskBottomAction).setOnClickListener {
            // The expanded state is read from row 4's visibility, and rows 5 and 6 plus divider
            // v_line3 follow it. When collapsed, the label reads 展开 with the expand icon; when
            // expanded, it reads 收起 with the collapse icon.
            if (requireView().findViewById<RelativeLayout>(R.id.mTaskItem4)?.visibility == View.VISIBLE) {
                requireView().findViewById<RelativeLayout>(R.id.mTaskItem4)?.visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.mTaskItem5)?.visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.mTaskItem6)?.visibility = View.GONE
                requireView().findViewById<View>(R.id.v_line3)?.visibility = View.GONE
                requireView().findViewById<TextView>(R.id.mTaskBottomText).text = "展开"
                requireView().findViewById<ImageView>(R.id.mTaskIndicator).background = ContextCompat.getDrawable(context!!, R.drawable.lcs_integral_icon_task_expand)
            } else {
                requireView().findViewById<RelativeLayout>(R.id.mTaskItem4)?.visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.mTaskItem5)?.visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.mTaskItem6)?.visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.v_line3)?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.mTaskBottomText).text = "收起"
                requireView().findViewById<ImageView>(R.id.mTaskIndicator).background = ContextCompat.getDrawable(context!!, R.drawable.lcs_integral_icon_task_collapse)
            }
        }

        // A shade click reports an event and opens a fixed page through the service; both flags
        // passed are false.
        requireView().findViewById<LinearLayout>(R.id.mShadeLayout).setOnClickListener {
            val report = ReportEvent()
            report.category = "积分商城遮罩"
            ReportSender.report(report)
            LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.turnToLinkDetailActivity(context, "http://activity.example/fe_activity/index.html#/newbieAct", false, false)
        }
    }

    /**
     * GONE removes the shade from the layout entirely while it is hidden.
     */
    private fun toggleNewUserLayout(show: Boolean) {
        requireView().findViewById<LinearLayout>(R.id.mShadeLayout).visibility = if (show) View.VISIBLE else View.GONE
    }

    //==========================================公开方法================================================

    fun loadData(mallModel: MallModel?, idLoadMore: Boolean, isVisitor: Boolean) {
        // Stored before any section is built, so listeners set up below and earlier ones see this
        // visitor state.
        this.isVisitor = isVisitor
        // The activity center is refreshed even when the model is null; it is then hidden.
        setUpActivityCenter(mallModel?.activity_enter)
        // The task rows, award tip, shade and banner update only when task_list is non-null. A
        // model without a task list leaves those sections as they were, banner included.
        mallModel?.task_list?.let {
            setUpTask(it)
            showAwardTip(it)
            // The shade shows only when task_unlock is exactly 0; any other value hides it.
            toggleNewUserLayout(mallModel?.task_unlock == 0)
            setBannerFragment(mallModel?.banner)
        }
    }

    //==========================================生命周期================================================
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is not attached here because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.lcs_integral_fragment_task_center, container, false)
    }

    /**
     * Listeners are set here and not in onCreateView because setViewListener uses requireView(),
     * which only works after onCreateView has returned the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setViewListener()
    }

    private fun initView(){

    }


}

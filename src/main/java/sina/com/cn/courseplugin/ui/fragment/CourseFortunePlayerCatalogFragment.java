/*
 * Shows a course's groups and their lessons in an expandable list inside
 * CourseFortunePlayerActivity, and turns lesson taps into playback requests sent back to that
 * activity. All data (detail, id, list, banner, current group and child) comes from the host
 * activity through accessors that return null, an empty string or 0 when the fragment is detached
 * or hosted by another activity. initData finds the views, wires the listeners, starts the banner
 * auto-fold timer and then builds the adapter. A side banner image slides off-screen when folded
 * and back when unfolded, either by button or five seconds after setup.
 */
package sina.com.cn.courseplugin.ui.fragment;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.imageloader.GlideRoundCenterCropTransform;
import com.sina.licaishi.commonuilib.indicator.IndicatorUtils;
import com.sina.licaishi.lcs_share.utils.BaseShareUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.adapter.CourseFortuneCatalogAdapter;
import sina.com.cn.courseplugin.model.CourseDetailModel;
import sina.com.cn.courseplugin.ui.activity.CourseFortunePlayerActivity;
import sina.com.cn.courseplugin.ui.baseCommon.CourseBaseFragment;
import sina.com.cn.courseplugin.ui.view.SlideExpandableListView;

/**
 * 课程目录
 *
 */
public class CourseFortunePlayerCatalogFragment extends CourseBaseFragment {
    /**
     * Its groups come from the course list and its children are ClassBean lessons; it also offers
     * scroll(group, child), used on resume and on reset.
     */
    private SlideExpandableListView catalogList;
    /**
     * Created only in bindData, and only after a non-empty course list passes the checks, so it
     * stays null until then.
     */
    private CourseFortuneCatalogAdapter adapter;
    private ImageView unfoldButton;
    private ImageView foldButton;
    private ImageView groupButton;
    /**
     * Handle of the pending five-second auto-fold; disposeTimer cancels it and clears it.
     */
    private Disposable timerDisposable;
    /**
     * Leftward slide, in pixels, applied to the banner when folded: screen width minus 15dp, e.g.
     * 1080 - 45 = 1035 on a screen where dp2px(15) is 45.
     */
    private int translationDistance;
    /**
     * Row holding the banner controls; visible only when the activity has a group banner.
     */
    private RelativeLayout foldLayout;

    /**
     * Shows the empty placeholder and stops when the detail or its list is null or empty. The
     * adapter reads its data through getCourseList, and the argument is used only for that
     * emptiness check. Expansion depends on the current group: 0 expands every group, and any
     * other value expands only that group, so with current group 2 only group 2 opens.
     */
    private void bindData(CourseDetailModel courseDetail) {
        if (courseDetail == null || courseDetail.getCourse_list() == null || courseDetail.getCourse_list().isEmpty()) {
            findViewById(R.id.lin_no_list).setVisibility(View.VISIBLE);
            catalogList.setVisibility(View.GONE);
            return;
        }
        // The adapter constructor needs this activity type, so under any other host the list keeps
        // no adapter.
        if (!(getActivity() instanceof CourseFortunePlayerActivity)) {
            return;
        }
        adapter = new CourseFortuneCatalogAdapter((CourseFortunePlayerActivity) getActivity(), getCourseId(), isCourseFortuneVisible(), getCourseList());
        catalogList.setAdapter(adapter);
        if (getSelectedGroupIndex() == 0) {
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                catalogList.expandGroup(i);
            }
        } else{
            catalogList.expandGroup(getSelectedGroupIndex());
        }
        // The banner image is loaded with corners rounded by the pixel value of 2dp.
        if (getGroupBanner() != null) {
            foldLayout.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new GlideRoundCenterCropTransform(IndicatorUtils.dp2px(getContext(), 2)));
            Glide.with(groupButton).load(getGroupBanner().getUrl()).apply(requestOptions).into(groupButton);
        } else {
            foldLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The three banner buttons share clickListener, which tells them apart by view id.
     */
    private void initListener() {
        unfoldButton.setOnClickListener(clickListener);
        foldButton.setOnClickListener(clickListener);
        groupButton.setOnClickListener(clickListener);
        catalogList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            @SensorsDataInstrumented
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Title and planner fields fall back to empty strings when the detail or its
                // nested info is missing, so the report is still sent. Only ClassBean children are
                // reported, start playback and consume the tap by returning true; other children
                // return false so the list handles the tap itself.
                CourseDetailModel courseDetail = getCourseDetail();
                Object child = adapter.getChild(groupPosition, childPosition);
                if (child != null && child instanceof CourseDetailModel.CourseListBean.ClassBean) {
                    CourseDetailModel.CourseListBean.ClassBean bean = (CourseDetailModel.CourseListBean.ClassBean) child;
                    ReportEvent clickEvent = new ClickEvent();
                    clickEvent.setEventName("\u4ed8\u8d39\u8bfe\u7a0b_\u5df2\u5f00\u901a_\u8bfe\u7a0b\u64ad\u653e");
                    clickEvent.setTitle(courseDetail != null && courseDetail.getCourse_info() != null ? courseDetail.getCourse_info().getTitle() : "");
                    clickEvent.setPlannerUid(courseDetail != null && courseDetail.getFortune_circle_info() != null ? courseDetail.getFortune_circle_info().getP_uid() : "");
                    clickEvent.setPlannerName(courseDetail != null && courseDetail.getFortune_circle_info() != null ? courseDetail.getFortune_circle_info().getPlanner_name() : "");
                    clickEvent.setClassTitle(bean.getClass_title());
                    EventReporter.report(clickEvent);
                    // The activity receives the tapped lesson's group and child positions.
                    playCourse(getCourseId(), groupPosition, childPosition);
                    SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                    return true;
                }else{
                    SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                    return false;
                }
            }
        });
    }

    /**
     * Must run before initListener, scheduleAutoFold and bindData, which all use the views found
     * here.
     */
    private void initView() {
        catalogList = (SlideExpandableListView) findViewById(R.id.list_catalog);
        // Removes the default expand arrow. Nested scrolling is disabled only on Lollipop and
        // later, where setNestedScrollingEnabled exists on views.
        catalogList.setGroupIndicator(null);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            catalogList.setNestedScrollingEnabled(false);
        }
        unfoldButton = (ImageView) findViewById(R.id.iv_unfold_group);
        foldButton = (ImageView) findViewById(R.id.iv_fold_group);
        groupButton = (ImageView) findViewById(R.id.iv_group);
        // Computed once, from the screen width at the time the view is set up.
        translationDistance = IndicatorUtils.getScreenWidth(getContext()) - IndicatorUtils.dp2px(getContext(), 15);
        foldLayout = (RelativeLayout) findViewById(R.id.rl_fold);

    }

    /**
     * Routes by view id: the unfold and fold buttons slide the banner, and the banner image calls
     * AwakeMiniProgram with a contact path that ends in the banner's reply value. The
     * instrumentation enter and exit calls bracket the handling.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (v.getId() == R.id.iv_unfold_group) {
                unfold();
            } else if (v.getId() == R.id.iv_fold_group) {
                fold();
            } else if (v.getId() == R.id.iv_group) {
                if (getGroupBanner() != null) {
                    BaseShareUtil.AwakeMiniProgram(v.getContext(), "YOUR_WECHAT_APP_ID", "YOUR_MINI_PROGRAM_ID",
                            "pages/goContact/main?ContactNumber=" + getCourseDetail().getGroup_banner().getReply());
                }
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Cancels any pending auto-fold first, so the timer cannot fold a second time after a manual
     * fold. The fold button becomes INVISIBLE rather than GONE, so it keeps its space. The banner
     * then animates left by translationDistance over 300 ms.
     */
    private void fold() {
        disposeTimer();

        unfoldButton.setVisibility(View.VISIBLE);
        foldButton.setVisibility(View.INVISIBLE);
        groupButton.animate().translationX(-translationDistance).setDuration(300).start();
    }

    /**
     * Runs only when the detail has a banner with a non-empty URL; a banner with an empty URL
     * leaves the fold button and the timer untouched. The timer fires once after five seconds. Its
     * result is delivered on the main thread because fold changes views, and the fold happens in
     * onComplete, not in onNext.
     */
    private void scheduleAutoFold() {
        CourseDetailModel courseDetail = getCourseDetail();
        if (courseDetail != null && courseDetail.getGroup_banner() != null && !TextUtils.isEmpty(courseDetail.getGroup_banner().getUrl())) {
            foldButton.setVisibility(View.VISIBLE);
            Observable.timer(5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Kept so that disposeTimer can cancel the five-second wait.
                            timerDisposable = d;
                        }

                        @Override
                        public void onNext(Long aLong) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            fold();
                        }
                    });
        }
    }

    /**
     * Does nothing when no timer is pending or it is already disposed. Otherwise it cancels the
     * timer and drops the reference.
     */
    private void disposeTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    /**
     * Reverses fold: the banner returns to translation 0 over 300 ms and the fold button shows
     * again. The auto-fold timer is not restarted.
     */
    private void unfold() {

        unfoldButton.setVisibility(View.GONE);
        foldButton.setVisibility(View.VISIBLE);
        groupButton.setVisibility(View.VISIBLE);
        groupButton.animate().translationX(0).setDuration(300).start();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_course_fortune_catalog_layout;
    }
    
    /**
     * Passed to the adapter. Reports the activity's isContinuedUpdate flag, or false when detached
     * or under another host.
     */
    public boolean isCourseFortuneVisible(){
        if (getActivity() == null || !(getActivity() instanceof CourseFortunePlayerActivity)) {
            return false;
        }
        CourseFortunePlayerActivity activity = (CourseFortunePlayerActivity) getActivity();
        if (activity == null) {
            return false;
        }
        return activity.isContinuedUpdate();
    }

    /**
     * Views must exist before listeners and the timer use them. bindData runs last so it can set
     * the adapter and the banner row's visibility.
     */
    @Override
    public void initData() {
        initView();
        initListener();
        scheduleAutoFold();
        bindData(getCourseDetail());
    }

    /**
     * This and the accessors below share one pattern: a fallback of null, an empty string or 0
     * when not attached to CourseFortunePlayerActivity, and otherwise the activity's own value.
     */
    public CourseDetailModel getCourseDetail() {
        if (getActivity() == null || !(getActivity() instanceof CourseFortunePlayerActivity)) {
            return null;
        }
        CourseFortunePlayerActivity activity = (CourseFortunePlayerActivity) getActivity();
        if (activity == null) {
            return null;
        }
        return activity.getCourseDetail();
    }

    public String getCourseId() {
        if (getActivity() == null || !(getActivity() instanceof CourseFortunePlayerActivity)) {
            return "";
        }
        CourseFortunePlayerActivity activity = (CourseFortunePlayerActivity) getActivity();
        if (activity == null) {
            return "";
        }
        return activity.getCourseId();
    }

    public CourseDetailModel.GroupBannerBean getGroupBanner() {
        if (getActivity() == null || !(getActivity() instanceof CourseFortunePlayerActivity)) {
            return null;
        }
        CourseFortunePlayerActivity activity = (CourseFortunePlayerActivity) getActivity();
        if (activity == null) {
            return null;
        }
        return activity.getGroupBanner();
    }

    public int getSelectedChildIndex() {
        if (getActivity() == null || !(getActivity() instanceof CourseFortunePlayerActivity)) {
            return 0;
        }
        CourseFortunePlayerActivity activity = (CourseFortunePlayerActivity) getActivity();
        if (activity == null) {
            return 0;
        }
        return activity.getCurChild();
    }

    /**
     * The fallback 0 makes bindData expand every group when no activity is attached.
     */
    public int getSelectedGroupIndex() {
        if (getActivity() == null || !(getActivity() instanceof CourseFortunePlayerActivity)) {
            return 0;
        }
        CourseFortunePlayerActivity activity = (CourseFortunePlayerActivity) getActivity();
        if (activity == null) {
            return 0;
        }
        return activity.getCurGroup();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the auto-fold timer so that fold cannot run against views that have been torn
        // down.
        disposeTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings the activity's current group and child into view on every resume; catalogList
        // must already be set by this point.
        catalogList.scroll(getSelectedGroupIndex(), getSelectedChildIndex());
    }

    public List<CourseDetailModel.CourseListBean> getCourseList() {
        if (getActivity() == null || !(getActivity() instanceof CourseFortunePlayerActivity)) {
            return null;
        }
        CourseFortunePlayerActivity activity = (CourseFortunePlayerActivity) getActivity();
        if (activity == null) {
            return null;
        }
        return activity.getCourseList();
    }

    /**
     * Marks the playing lesson in the adapter; the adapter must already exist, which needs
     * bindData to have run with a non-empty list.
     */
    public void updateSelection(int groupPosition, int selectedChildIndex) {
        adapter.setPlaying(groupPosition, selectedChildIndex);
    }
    /**
     * Forwards to playVideo with true as the second argument, and does nothing when detached or
     * under another host.
     */
    public void playCourse(String courseId, int selectedGroupIndex, int selectedChildIndex){
        if (getActivity() == null || !(getActivity() instanceof CourseFortunePlayerActivity)) {
            return;
        }
        CourseFortunePlayerActivity activity = (CourseFortunePlayerActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.playVideo(courseId, true, selectedGroupIndex, selectedChildIndex);

    }

    /**
     * Clears the playing mark with -1, -1 and collapses every group. It then scrolls to group 0,
     * child 0 while collapsed and expands all groups again, leaving a fully expanded list scrolled
     * to the top.
     */
    public void resetExpansion() {
        adapter.setPlaying(-1, -1);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            catalogList.collapseGroup(i);
        }
        catalogList.scroll(0, 0);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            catalogList.expandGroup(i);
        }
    }
}

/*
 * Shows a course's groups and lessons in an ExpandableListView inside CoursePlayerActivity and
 * forwards lesson taps to that activity for playback. Data comes from the host activity through
 * accessors that return null, an empty string or 0 under any other host. initData finds the views,
 * wires the listeners, starts a five-second auto-fold of the side banner and then binds the
 * adapter. After binding, every group is expanded and the current lesson is selected. The banner
 * slides left off-screen when folded and back when unfolded.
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
import sina.com.cn.courseplugin.adapter.CourseCatalogAdapter;
import sina.com.cn.courseplugin.model.CourseDetailModel;
import sina.com.cn.courseplugin.ui.activity.CoursePlayerActivity;
import sina.com.cn.courseplugin.ui.baseCommon.CourseBaseFragment;

/**
 * 课程目录
 *
 */
public class CoursePlayerCatalogFragment extends CourseBaseFragment {
    private ExpandableListView catalogList;
    /**
     * Set only in bindData after a non-empty list passes the checks, so updateSelection needs
     * bindData to have run first.
     */
    private CourseCatalogAdapter adapter;
    private ImageView unfoldButton;
    private ImageView foldButton;
    private ImageView groupButton;
    /**
     * Pending auto-fold timer; disposeTimer cancels it and nulls it.
     */
    Disposable timerDisposable;
    /**
     * Screen width minus 15dp in pixels, e.g. 1080 - 45 = 1035 when dp2px(15) gives 45.
     */
    private int translationDistance;
    private RelativeLayout foldLayout;

    /**
     * Shows the empty placeholder and stops when the detail or its list is null or empty.
     * Otherwise it builds the adapter from the activity's list, expands every group and sets up
     * the banner row. Last, it selects the activity's current group and child.
     */
    private void bindData(CourseDetailModel courseDetail) {
        if (courseDetail == null || courseDetail.getCourse_list() == null || courseDetail.getCourse_list().isEmpty()) {
            findViewById(R.id.lin_no_list).setVisibility(View.VISIBLE);
            catalogList.setVisibility(View.GONE);
            return;
        }
        // The adapter constructor needs CoursePlayerActivity, so under any other host no adapter
        // is set.
        if (!(getActivity() instanceof CoursePlayerActivity)) {
            return;
        }
        adapter = new CourseCatalogAdapter((CoursePlayerActivity) getActivity(), getCourseId(), isCoursePlayerVisible(), getCourseList());
        catalogList.setAdapter(adapter);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            catalogList.expandGroup(i);
        }
        // The banner row shows only when the activity has a banner, and its image gets corners
        // rounded by 2dp.
        if (getGroupBanner() != null) {
            foldLayout.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new GlideRoundCenterCropTransform(IndicatorUtils.dp2px(getContext(), 2)));
            Glide.with(groupButton).load(getGroupBanner().getUrl()).apply(requestOptions).into(groupButton);
        } else {
            foldLayout.setVisibility(View.GONE);
        }
        // The true flag lets ExpandableListView expand the target group. When the accessors fall
        // back to 0, the first child of the first group is selected.
        catalogList.setSelectedChild(getSelectedGroupIndex(), getSelectedChildIndex(), true);
    }

    private void initListener() {
        unfoldButton.setOnClickListener(clickListener);
        foldButton.setOnClickListener(clickListener);
        groupButton.setOnClickListener(clickListener);
        catalogList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            @SensorsDataInstrumented
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The report is sent on every child tap, before the child's type is checked.
                ReportEvent clickEvent = new ClickEvent();
                clickEvent.setEventName("\u5df2\u5f00\u901a\u8bfe\u7a0b\u8be6\u60c5\u9875_\u76ee\u5f55_\u8bfe\u7a0b\u64ad\u653e");
                EventReporter.report(clickEvent);
                Object child = adapter.getChild(groupPosition, childPosition);
                // Only ClassBean children start playback and return true; any other child returns
                // false so the list handles the tap.
                if (child != null && child instanceof CourseDetailModel.CourseListBean.ClassBean) {
                    CourseDetailModel.CourseListBean.ClassBean bean = (CourseDetailModel.CourseListBean.ClassBean) child;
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
     * Must run before initListener, scheduleAutoFold and bindData, which use these views.
     */
    private void initView() {
        catalogList = (ExpandableListView) findViewById(R.id.list_catalog);
        catalogList.setGroupIndicator(null);
        // setNestedScrollingEnabled exists on views only from Lollipop on, hence the version
        // check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            catalogList.setNestedScrollingEnabled(false);
        }
        unfoldButton = (ImageView) findViewById(R.id.iv_unfold_group);
        foldButton = (ImageView) findViewById(R.id.iv_fold_group);
        groupButton = (ImageView) findViewById(R.id.iv_group);
        translationDistance = IndicatorUtils.getScreenWidth(getContext()) - IndicatorUtils.dp2px(getContext(), 15);
        foldLayout = (RelativeLayout) findViewById(R.id.rl_fold);

    }

    /**
     * Routes by view id. A banner image tap is reported first; then, if a banner exists,
     * AwakeMiniProgram is called with a contact path ending in the banner's reply value.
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
                ReportEvent clickEvent = new ClickEvent();
                clickEvent.setEventName("\u5df2\u5f00\u901a\u8bfe\u7a0b\u8be6\u60c5\u9875_\u76ee\u5f55_\u793e\u7fa4\u6309\u94ae");
                EventReporter.report(clickEvent);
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
     * Cancels the pending auto-fold so the timer cannot fold again after a manual fold. The fold
     * button turns INVISIBLE and keeps its space, and the banner slides left by
     * translationDistance over 300 ms.
     */
    private void fold() {
        disposeTimer();
        unfoldButton.setVisibility(View.VISIBLE);
        foldButton.setVisibility(View.INVISIBLE);
        groupButton.animate().translationX(-translationDistance).setDuration(300).start();
    }

    /**
     * Needs a banner with a non-empty URL; otherwise nothing is scheduled. The single timer tick
     * is observed on the main thread because fold changes views, and the fold runs in onComplete.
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
                            // Kept so disposeTimer can cancel the wait.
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
     * No-op when nothing is pending or already disposed.
     */
    private void disposeTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    /**
     * Moves the banner back to translation 0 over 300 ms without restarting the timer.
     */
    private void unfold() {
        unfoldButton.setVisibility(View.GONE);
        foldButton.setVisibility(View.VISIBLE);
        groupButton.setVisibility(View.VISIBLE);
        groupButton.animate().translationX(0).setDuration(300).start();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_course_fragment_course_catalog;
    }
    
    /**
     * Adapter flag read from the activity's isContinuedUpdate; false when not hosted by
     * CoursePlayerActivity.
     */
    public boolean isCoursePlayerVisible(){
        if (getActivity() == null || !(getActivity() instanceof CoursePlayerActivity)) {
            return false;
        }
        CoursePlayerActivity activity = (CoursePlayerActivity) getActivity();
        if (activity == null) {
            return false;
        }
        return activity.isContinuedUpdate();
    }

    @Override
    public void initData() {
        initView();
        initListener();
        scheduleAutoFold();
        bindData(getCourseDetail());
    }

    /**
     * This and the accessors below return null, an empty string or 0 under another host, and the
     * activity's value otherwise.
     */
    public CourseDetailModel getCourseDetail() {
        if (getActivity() == null || !(getActivity() instanceof CoursePlayerActivity)) {
            return null;
        }
        CoursePlayerActivity activity = (CoursePlayerActivity) getActivity();
        if (activity == null) {
            return null;
        }
        return activity.getCourseDetail();
    }

    public String getCourseId() {
        if (getActivity() == null || !(getActivity() instanceof CoursePlayerActivity)) {
            return "";
        }
        CoursePlayerActivity activity = (CoursePlayerActivity) getActivity();
        if (activity == null) {
            return "";
        }
        return activity.getCourseId();
    }

    public CourseDetailModel.GroupBannerBean getGroupBanner() {
        if (getActivity() == null || !(getActivity() instanceof CoursePlayerActivity)) {
            return null;
        }
        CoursePlayerActivity activity = (CoursePlayerActivity) getActivity();
        if (activity == null) {
            return null;
        }
        return activity.getGroupBanner();
    }

    public int getSelectedChildIndex() {
        if (getActivity() == null || !(getActivity() instanceof CoursePlayerActivity)) {
            return 0;
        }
        CoursePlayerActivity activity = (CoursePlayerActivity) getActivity();
        if (activity == null) {
            return 0;
        }
        return activity.getCurChild();
    }

    public int getSelectedGroupIndex() {
        if (getActivity() == null || !(getActivity() instanceof CoursePlayerActivity)) {
            return 0;
        }
        CoursePlayerActivity activity = (CoursePlayerActivity) getActivity();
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
        // Stops the timer so fold is not called on destroyed views.
        disposeTimer();
    }


    public List<CourseDetailModel.CourseListBean> getCourseList() {
        if (getActivity() == null || !(getActivity() instanceof CoursePlayerActivity)) {
            return null;
        }
        CoursePlayerActivity activity = (CoursePlayerActivity) getActivity();
        if (activity == null) {
            return null;
        }
        return activity.getCourseList();
    }

    public void updateSelection(int groupPosition, int selectedChildIndex) {
        adapter.setPlaying(groupPosition, selectedChildIndex);
    }
    /**
     * Calls the activity's playVideo with true as the second argument; it is skipped when detached
     * or hosted elsewhere.
     */
    public void playCourse(String courseId, int selectedGroupIndex, int selectedChildIndex){
        if (getActivity() == null || !(getActivity() instanceof CoursePlayerActivity)) {
            return;
        }
        CoursePlayerActivity activity = (CoursePlayerActivity) getActivity();
        if (activity == null) {
            return;
        }
       activity.playVideo(courseId, true, selectedGroupIndex, selectedChildIndex);
    }
}

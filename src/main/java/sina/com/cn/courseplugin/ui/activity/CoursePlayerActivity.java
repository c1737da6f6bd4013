/*
 * Plays the videos of one course, with an intro tab and a catalog tab under the player. onCreate
 * reads a CourseDetailModel from the launch intent, finds the class flagged as last read, then
 * builds the tabs and shows a cover image with a play button. A tap on play, a finished video or
 * any other caller of playVideo saves or clears the resume point of the class being left, moves
 * the current and last-read indices, and asks CourseApi for the new video's address. The nested
 * ControllerCover is attached to the video view on each resume; it draws the seek bar and times,
 * and calls back into the activity to save the position on pause and to play the next class on
 * completion. The curGroup/curChild and lastReadGroup/lastReadChild index pairs, plus the
 * lastStudy flag, are the state these parts share.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.reporter.CourseVisitReport;
import com.reporter.LeavePageReport;
import com.reporter.ReportEvent;
import com.reporter.ReportManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.ScreenUtils;
import com.sina.lcs.playerlibrary.assist.OnVideoViewEventHandler;
import com.sina.lcs.playerlibrary.assist.ReceiverGroupManager;
import com.sina.lcs.playerlibrary.entity.DataSource;
import com.sina.lcs.playerlibrary.event.OnPlayerEventListener;
import com.sina.lcs.playerlibrary.log.PLog;
import com.sina.lcs.playerlibrary.player.OnTimerUpdateListener;
import com.sina.lcs.playerlibrary.player.VideoPlayer;
import com.sina.lcs.playerlibrary.receiver.BaseCover;
import com.sina.lcs.playerlibrary.receiver.GroupValue;
import com.sina.lcs.playerlibrary.receiver.IReceiverGroup;
import com.sina.lcs.playerlibrary.receiver.ReceiverGroup;
import com.sina.lcs.playerlibrary.touch.OnTouchGestureListener;
import com.sina.lcs.playerlibrary.utils.NetworkUtils;
import com.sina.lcs.playerlibrary.utils.TimeUtil;
import com.sina.lcs.playerlibrary.widget.BaseVideoView;
import com.sina.licaishi.commonuilib.adapter.CommonPagerAdapter;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.commonuilib.indicator.TabIndicator;
import com.pelrezo.framework.network.volley.ResponseEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import sina.com.cn.courseplugin.CourseInitHelper;
import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.api.CourseApi;
import sina.com.cn.courseplugin.model.CourseDetailModel;
import sina.com.cn.courseplugin.tools.AppUtils;
import sina.com.cn.courseplugin.tools.FileUtils;
import sina.com.cn.courseplugin.ui.baseCommon.CourseBaseActivity;
import sina.com.cn.courseplugin.ui.fragment.CoursePlayerCatalogFragment;
import sina.com.cn.courseplugin.ui.fragment.CoursePlayerSummaryFragment;

@Route(path = "/course/player/page")
@NBSInstrumented
public class CoursePlayerActivity extends CourseBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    BaseVideoView videoView;
    private TabIndicator tabIndicator;
    private ViewPager viewPager;
    private CommonPagerAdapter pagerAdapter;
    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private ImageView backButton;
    private View coverView;
    private ImageView coverImage;
    private ImageView playButton;
    private TextView titleText;
    private CourseDetailModel courseDetail;//课程详情
    private TextView lastTitleText;
    /**
     * Indices of the last-read class: the chapter's position in course_list and the class's
     * position in that chapter's chapter_content. locateLastRead sets them from the data, and each
     * switch sets them to the class being left.
     */
    private int lastReadGroup = 0;
    private int lastReadChild = 0;
    /**
     * Indices of the class now selected for playback. Both start at 0, so before any play the
     * first class of the first chapter counts as current.
     */
    private int curGroup = 0;
    private int curChild = 0;
    /**
     * Wall-clock millis taken in onResume; onStop subtracts it to report how long the page was
     * visible.
     */
    private long startTime = 0;
    ReceiverGroup receiverGroup;
    ControllerCover controllerCover;
    OnVideoViewEventHandler videoEventHandler = new CoursePlayerEventHandler(this);
    /**
     * landscape mirrors the last orientation seen in onConfigurationChanged and makes back return
     * to portrait. resumePending, when true, keeps onResume from calling resume; the cover clears
     * it on the player's resume event.
     */
    boolean landscape;
    boolean resumePending;
    /**
     * True when the cover and play button stand for the last-read class rather than the current
     * one. locateLastRead sets it from the data, and switchCourse sets it once a video is
     * requested.
     */
    private boolean lastStudy;

    /**
     * 初始化Fragment使用的数据
     */
    private void initData() {
        // Without an intent nothing is built, so the pager stays empty.
        if (getIntent() == null) return;
        tabTitles.clear();
        tabTitles.add("简介");
        tabTitles.add("目录");
        // Adapter order matches the titles: index 0 is the summary and index 1 the catalog, which
        // is why the pager opens on 1 and refreshCatalogSelection looks up position 1.
        fragments.add(new CoursePlayerSummaryFragment());
        fragments.add(new CoursePlayerCatalogFragment());
        pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(1);
        // Shows the cover with the title and image of the class that play would start.
        updateTitleViews();
    }

    /**
     * 初始化事件监听
     */
    private void initListener() {
        backButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
    }

    /**
     * 视图布局
     */
    private void initView() {
        getSupportActionBar().hide();
        tabIndicator = (TabIndicator) findViewById(R.id.vi_indic);
        viewPager = (ViewPager) findViewById(R.id.vp_pager);
        videoView = (BaseVideoView) findViewById(R.id.vv_video);
        coverView = findViewById(R.id.view_cover);
        coverImage = (ImageView) findViewById(R.id.iv_cover);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        playButton = (ImageView) findViewById(R.id.iv_play);
        lastTitleText = (TextView) findViewById(R.id.tv_last_title);
    }

    /**
     * Must run before loadData, because initData's updateTitleViews reads the course list. When
     * the extra is missing, finish() only schedules closing, so onCreate still goes on into
     * loadData; the getters used there return null, empty or false for a null courseDetail.
     */
    private void readIntentData() {
        CourseDetailModel courseDetailModel = (CourseDetailModel) getIntent().getParcelableExtra("EXTRA_COURSE_DETAIL");
        if (courseDetailModel != null) {
            this.courseDetail = courseDetailModel;
            locateLastRead();
        } else {
            courseDetail = null;
            finish();
        }
    }

    /**
     * Called at the start of each playVideo so the player shows instead of the still image and
     * play button.
     */
    private void hideCover() {
        coverView.setVisibility(View.GONE);
    }

    /**
     * Shows the cover again and picks which class it stands for: the last-read one, with a "recent
     * study" prefix, when lastStudy is set, otherwise the current one. A null class leaves the
     * text as it was.
     */
    private void updateTitleViews() {
        coverView.setVisibility(View.VISIBLE);
        if (isLastStudy()) {
            titleText.setVisibility(View.GONE);
            lastTitleText.setVisibility(View.VISIBLE);
            if (getLastReadClass() != null) {
                lastTitleText.setText("最近学习：" + getLastReadClass().getClass_title());
            }
        } else {
            titleText.setVisibility(View.VISIBLE);
            lastTitleText.setVisibility(View.GONE);
            if (getCurClassBean() != null) {
                titleText.setText(getCurClassBean().getClass_title());
            }
        }
        loadCoverImage();
    }

    /**
     * Chooses the class the same way as updateTitleViews, so image and title always match;
     * pic_video_default is passed as the loader's default drawable.
     */
    private void loadCoverImage() {
        if (isLastStudy()) {
            if (getLastReadClass() != null) {
                Log.d("lcsimg", "======last====" + lastReadGroup + ", " + lastReadChild + "===" + getLastReadClass().getImage());
                Log.d("lcsimg", "===Detail==" + JSON.toJSONString(getLastReadClass()));
                LcsImageLoader.loadImage(coverImage, getLastReadClass().getImage(), R.drawable.pic_video_default);
            }
        } else {
            if (getCurClassBean() != null) {
                Log.d("lcsimg", "======0====" + lastReadGroup + ", " + lastReadChild + "===" + getCurClassBean().getImage());
                Log.d("lcsimg", "===Detail==" + JSON.toJSONString(getCurClassBean()));
                LcsImageLoader.loadImage(coverImage, getCurClassBean().getImage(), R.drawable.pic_video_default);
            }
        }

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, CoursePlayerActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public String getCourseTitle() {
        if (courseDetail != null && courseDetail.getCourse_info() != null) {
            // Appending "" turns a null title into the text "null" rather than a null reference.
            return courseDetail.getCourse_info().getTitle() + "";
        } else {
            return "";
        }
    }

    public int getCurChild() {
        return curChild;
    }

    /**
     * Resolves curGroup/curChild through getClassBean, so it is null whenever courseDetail is
     * missing or an index is past the end of its list.
     */
    public CourseDetailModel.CourseListBean.ClassBean getCurClassBean() {
        return getClassBean(curGroup, curChild);
    }

    public String getCurClassTitle() {
        if (getCurClassBean() == null) {
            return "";
        } else {
            return getCurClassBean().getClass_title();
        }
    }

    public int getCurGroup() {
        return curGroup;
    }

    public CourseDetailModel.GroupBannerBean getGroupBanner() {
        if (courseDetail == null) {
            return null;
        } else {
            return courseDetail.getGroup_banner();
        }
    }

    public int getLastReadChild() {
        return lastReadChild;
    }

    /**
     * Views must be found before initData sets the adapter and titles on them, and before
     * initListener attaches click handlers.
     */
    public void loadData() {
        initView();
        initData();
        initListener();
    }

    public CourseDetailModel.CourseListBean.ClassBean getLastReadClass() {
        return getClassBean(lastReadGroup, lastReadChild);
    }

    public int getLastReadGroup() {
        return lastReadGroup;
    }

    public List<CourseDetailModel.CourseListBean> getCourseList() {
        if (courseDetail == null) {
            return null;
        } else {
            return courseDetail.getCourse_list();
        }
    }

    /**
     * In landscape the first back press only requests portrait and is consumed; a second press,
     * now in portrait, leaves the page.
     */
    public void onBackPressed() {
        if (landscape) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }

        super.onBackPressed();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The back icon finishes directly, without the landscape check that onBackPressed makes.
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_play) {
            // The toast only warns when a network is up but it is not Wi-Fi; playback still
            // starts. The last-read class is played if lastStudy is set, otherwise the current
            // one, both with savePosition true.
            if (NetworkUtils.isNetConnected(this) && !NetworkUtils.isWifiConnected(this)) {
                Toast.makeText(CoursePlayerActivity.this, R.string.lcs_course_netflow_4g_saved, Toast.LENGTH_SHORT).show();
            }

            if (isLastStudy()) {
                playVideo(getCourseId(), true, getLastReadGroup(), getLastReadChild());
            } else {
                playVideo(getCourseId(), true, getCurGroup(), getCurChild());
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        // Both branches resize the video view; only the flag differs. The flag is also written to
        // the receiver group's value store under "isLandscape" so covers can read it; before
        // onResume has built a group, that write is skipped.
        super.onConfigurationChanged(config);
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            adjustLayoutForOrientation(landscape);
        } else {
            landscape = false;
            adjustLayoutForOrientation(landscape);
        }
        if (receiverGroup != null && receiverGroup.getGroupValue() != null) {
            receiverGroup.getGroupValue().putBoolean("isLandscape", landscape);
        }
    }

    protected void onCreate(Bundle paramBundle) {
        NBSTraceEngine.startTracing(CoursePlayerActivity.class.getName());
        // readIntentData and then loadData run after the layout is set, since loadData needs the
        // views and the course data in that order.
        super.onCreate(paramBundle);
        setContentView(R.layout.lcs_course_activity_course_player);
        readIntentData();
        loadData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    protected void onDestroy() {
        // Stops playback first, then drops the EventBus registration before the base class tears
        // down.
        videoView.stopPlayback();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onPageScrollStateChanged(int param) {
    }

    public void onPageSelected(int param) {
        NBSActionInstrumentation.onPageSelectedEnter(param, this);
        NBSActionInstrumentation.onPageSelectedExit();
    }

    protected void onPause() {
        super.onPause();
        // A video that is in a playback state is paused so onResume can resume it; one that is not
        // is stopped instead.
        if (videoView.isInPlaybackState()) {
            videoView.pause();
        } else {
            videoView.stop();
        }
    }

    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CoursePlayerActivity.class.getName());
        super.onResume();
        {
            // The visit report carries the course id and title; startTime is reset on every resume
            // so onStop measures only the latest visible stretch.
            ReportEvent reportEvent = new CourseVisitReport();
            reportEvent.setEventName("已开通课程详情页访问");
            reportEvent.markPageView();
            reportEvent.setObjectId(getCourseId());
            reportEvent.setObjectName(getCourseTitle());
            ReportManager.report(reportEvent);
            startTime = System.currentTimeMillis();
        }
        // 6: 播放已完成
        if (videoView.getState() != 6) {
            // Unless the player is in state 6, a fresh receiver group and controller cover are
            // built on every resume, titled with the current class, with show_top_back and
            // complete_show both off. A video already in playback is resumed unless resumePending
            // is set; otherwise rePlay is called with 0.
            GroupValue groupValue = new GroupValue();
            groupValue.putBoolean("show_top_back", false);
            groupValue.putBoolean("complete_show", false);
            receiverGroup = ReceiverGroupManager.get().getLittleReceiverGroup(this, groupValue);
            controllerCover = new ControllerCover(this, getCurClassTitle());
            receiverGroup.addReceiver("controller_cover", controllerCover);
            videoView.setReceiverGroup(receiverGroup);
            if (videoView.isInPlaybackState()) {
                if (!resumePending) {
                    videoView.resume();
                }
            } else {
                videoView.rePlay(0);
            }
        }
        CourseInitHelper.getInstance().getCourseService().closeWindow();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CoursePlayerActivity.class.getName());
        super.onStop();
        // Posts a ResponseEvent with code 320000 and an empty message on the default bus.
        EventBus.getDefault().post(new ResponseEvent(320000, ""));
        {
            ReportEvent reportEvent = new LeavePageReport();
            reportEvent.setEventName("已开通课程详情页离开");
            reportEvent.setObjectId(getCourseId());
            reportEvent.setObjectName(getCourseTitle());
            // The duration is whole seconds since startTime: 65500 ms elapsed is reported as "65".
            reportEvent.setDuration(Long.toString((System.currentTimeMillis() - startTime) / 1000));
            ReportManager.report(reportEvent);
        }
    }

    /**
     * Returns "" without planner info; playVideo and the pause handler then store and delete no
     * resume point.
     */
    public String getPlannerUid() {
        if (courseDetail != null && courseDetail.getPlanner_info() != null) {
            return courseDetail.getPlanner_info().getP_uid();
        } else {
            return "";
        }
    }

    /**
     * Returns 0 with no current class. A video_length that does not parse as an int gives
     * Integer.MAX_VALUE, so the "watched to the end" test in playVideo and on pause, which
     * compares whole seconds, will not match any real position and the position is saved instead
     * if over 10 s.
     */
    public int getVideoLength() {
        if (getCurClassBean() == null) {
            return 0;
        }

        int videoLength;
        try {
            videoLength = Integer.parseInt(getCurClassBean().getVideo_length());
        } catch (Exception e) {
            e.printStackTrace();
            videoLength = Integer.MAX_VALUE;
        }
        return videoLength;
    }

    /**
     * switchCourse treats an empty result as no video and requests nothing.
     */
    public String getVideoId() {
        if (getCurClassBean() == null) {
            return "";
        } else {
            return getCurClassBean().getVideo_id() + "";
        }
    }

    /**
     * Resets lastStudy, then scans every chapter for a class with last_read == 1. break leaves
     * only the inner loop, so the scan goes on into later chapters and a later hit overwrites an
     * earlier one: with flags at (0,2) and (3,1) the result is group 3, child 1. If nothing is
     * flagged, the indices keep their old values and lastStudy stays false.
     */
    public void locateLastRead() {
        this.setLastStudy(false);
        if (courseDetail == null) {
            return;
        }
        for (int i = 0; (getCourseList() != null) && (i < getCourseList().size()); i++) {
            for (int j = 0; (getCourseList().get(i) != null) && (getCourseList().get(i).getChapter_content() != null) && (j < (courseDetail.getCourse_list().get(i)).getChapter_content().size()); j++) {
                CourseDetailModel.CourseListBean.ClassBean classBean = (courseDetail.getCourse_list().get(i)).getChapter_content().get(j);
                if ((classBean != null) && (classBean.getLast_read() == 1)) {
                    this.setLastReadGroup(i);
                    this.setLastReadChild(j);
                    this.setLastStudy(true);
                    break;
                }
            }
        }
    }

    public boolean isLastStudy() {
        return lastStudy;
    }


    /**
     * Moves to the following class with savePosition false, since the completion event that calls
     * it has already deleted the saved position. In a chapter of 3 classes, child 0 or 1 goes to
     * child + 1; child 2 goes to child 0 of the next chapter, if there is one. At the last class
     * of the last chapter nothing is played.
     */
    public void playNext() {
        if (getCourseDetail().getCourse_list() != null && getCourseDetail().getCourse_list().size() != 0) {
            List<CourseDetailModel.CourseListBean> list = getCourseDetail().getCourse_list();
            if (curChild < list.get(curGroup).getChapter_content().size() && curChild != list.get(curGroup).getChapter_content().size() - 1) {//当前节没有看完
                playVideo(getCourseId(), false, curGroup, curChild + 1);
            } else if (curChild < list.get(curGroup).getChapter_content().size() && curChild == list.get(curGroup).getChapter_content().size() - 1) {//当前节是最后一节
                if (curGroup < list.size() && curGroup != list.size() - 1) {//有下一章节
                    playVideo(getCourseId(), false, curGroup + 1, 0);
                }
            }
        }
    }


    /**
     * 是否连载课程
     */
    public boolean isContinuedUpdate() {
        // True only when continued_update is exactly "1"; a missing courseDetail gives false.
        if (courseDetail == null) return false;
        return courseDetail.getCourse_info().getContinued_update().equals("1");
    }

    public void setLastReadChild(int child) {
        this.lastReadChild = child;
    }

    public CourseDetailModel getCourseDetail() {
        return courseDetail;
    }

    public String getCourseId() {
        if (courseDetail != null && courseDetail.getCourse_info() != null) {
            return courseDetail.getCourse_info().getId() + "";
        } else {
            return "";
        }
    }

    /**
     * An empty id makes playVideo and the pause handler skip saving the resume point.
     */
    public String getCurClassId() {
        if (getCurClassBean() == null) {
            return "";
        } else {
            return getCurClassBean().getClass_id() + "";
        }
    }

    public void setLastReadGroup(int group) {
        this.lastReadGroup = group;
    }

    public void setCurGroup(int group) {
        this.curGroup = group;
    }

    /**
     * The old current indices become the last-read ones before the new ones are stored, so after a
     * switch lastRead names the class just left. The catalog tab is then told about the new
     * selection.
     */
    private void updateSelection(int group, int child) {
        setLastReadGroup(getCurGroup());
        setLastReadChild(getCurChild());
        setCurGroup(group);
        setCurChild(child);
        refreshCatalogSelection(group, child);
    }

    public void refreshCatalogSelection(int group, int child) {
        // Looks up the page at position 1 by a tag built from the pager id; if that fragment is
        // absent or not visible, the call does nothing and the catalog keeps its old highlight.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":1");
        if (fragment != null && fragment.isVisible()) {
            ((CoursePlayerCatalogFragment) fragment).updateSelection(group, child);
        }
    }

    public void setLastStudy(boolean lastStudy) {
        this.lastStudy = lastStudy;
    }

    /**
     * Returns null instead of throwing when courseDetail, the list or the chapter is null, or when
     * group or child is at or past the end of its list.
     */
    public CourseDetailModel.CourseListBean.ClassBean getClassBean(int group, int child) {
        if ((courseDetail != null) && (courseDetail.getCourse_list() != null) && (group < courseDetail.getCourse_list().size()) && (courseDetail.getCourse_list().get(group) != null) && (courseDetail.getCourse_list().get(group).getChapter_content() != null) && (child < courseDetail.getCourse_list().get(group).getChapter_content().size())) {
            return courseDetail.getCourse_list().get(group).getChapter_content().get(child);
        }
        return null;
    }

    /**
     * Portrait gives a 16:9 box as wide as the screen: a width of 1080 gives a height of 1080 * 9
     * / 16 = 607 after integer division. Landscape fills the parent with no margins and asks for a
     * fullscreen system UI.
     */
    private void adjustLayoutForOrientation(boolean isLandscape) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) videoView.getLayoutParams();
        if (!isLandscape) {
            videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            params.width = ScreenUtils.getWidth(CoursePlayerActivity.this);
            params.height = (params.width * 9) / 16;
        } else {
            videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.setMargins(0, 0, 0, 0);
        }
        videoView.setLayoutParams(params);
    }

    public void setCurChild(int child) {
        this.curChild = child;
    }

    /**
     * Saves or clears the resume point of the class being left before switching. This must happen
     * before updateSelection, because getCurClassId and getVideoLength still read the old current
     * indices at this point. If group and child do not address an existing class, nothing is
     * played.
     */
    public void playVideo(final String courseId, boolean savePosition, int group, int child) {

        if (savePosition && !TextUtils.isEmpty(getCurClassId()) && !TextUtils.isEmpty(getPlannerUid())) {
            // The resume point is only touched when both a class id and a planner uid exist.
            // Position and length are compared in whole seconds: 125400 ms against 125999 both
            // give 125, so the saved file is deleted as finished; otherwise a position over 10000
            // ms is saved, and anything shorter is left alone.
            if (videoView.getCurrentPosition() > 0 && (videoView.getCurrentPosition() / 1000) == (getVideoLength() / 1000)) {
                FileUtils.deleteFile(getContext(), getCurClassId(), getPlannerUid());
            } else if (videoView.getCurrentPosition() > 10 * 1000) {
                FileUtils.saveInt(getContext(), getCurClassId(), getPlannerUid(), videoView.getCurrentPosition());
            }
        }

        hideCover();
        // After updateSelection, getVideoId reads the new current class, so switchCourse gets the
        // new class's video id together with its class id from getClassBean.
        updateSelection(group, child);
        Log.d("player", "playVideo===========curGroup:" + curGroup + ", curChild:" + curChild);
        CourseDetailModel.CourseListBean.ClassBean classBean = getClassBean(group, child);
        switchCourse(getVideoId(), courseId, classBean == null ? "" : classBean.getClass_id());
    }

    private void requestVideoAuth(String courseId, String classId) {
        // Sends the course and class ids with an empty third argument; called from switchCourse
        // after the play URL and statistics requests.
        CourseApi.startCourseRecord2(CoursePlayerActivity.this, courseId, classId, "", new CoursePlayerNoopCallback(this));
    }

    /**
     * Wraps the given video id as the data of a new DataSource, with nothing else set.
     */
    DataSource createDataSource(String videoId) {
        DataSource dataSource = new DataSource();
        dataSource.setData(videoId);
        return dataSource;
    }

    private void switchCourse(String videoId, String courseId, final String classId) {

        // An empty videoId skips everything below, though playVideo has already hidden the cover
        // and moved the indices. Otherwise the view is reset to the portrait size, the play URL is
        // requested with a PlayerStartCallback bound to classId, statistics are updated, lastStudy
        // is set, and the record and play-info calls follow in that order.
        if (!TextUtils.isEmpty(videoId)) {
            AppUtils.enabled = true;
            adjustLayoutForOrientation(false);
            //获取视频播放地址
            CourseApi.loadVideoUrl(this, videoId, CoursePlayerActivity.class.getSimpleName(), new PlayerStartCallback(this, classId));

            //更新数据统计
            CourseApi.loadCourseStatistics(InfinityCourseActivity.class.getSimpleName(), this, classId, false, new FortuneCoursePlayerNoopCallback(this));

            setLastStudy(true);

            requestVideoAuth(courseId, classId);

            CourseApi.savePlayInfo(courseId, classId);
        }

    }

    /**
     * Controller overlay for the video view: a top bar with back and title, a bottom bar with
     * play/pause, seek bar, times and fullscreen button, and a restart label. It redraws progress
     * from player timer events, reports seeks after a short delay, and uses the outer activity to
     * save positions and move on to the next class.
     */
    public static class ControllerCover extends BaseCover implements OnTimerUpdateListener, OnTouchGestureListener {
        public static final String TIME_FORMAT_01 = "%02d:%02d";
        public static final String TIME_FORMAT_02 = "%02d:%02d:%02d";
        ImageView img_fullscreen;
        LinearLayout ll_bottom;
        TextView tv_restart;
        RelativeLayout rl_top;
        ImageView img_state;
        CoursePlayerActivity activity;
        private ImageView img_back;
        private TextView tv_played_time;
        private TextView tv_total_time;
        private SeekBar seek_bar;
        private TextView tv_title;
        /**
         * mSeekProgress holds the last requested seek target, -1 before any. While
         * mTimerUpdateProgressEnable is false, timer events do not redraw the bar, so a drag is
         * not overwritten until the player reports render start or seek complete.
         */
        int mSeekProgress = -1;
        boolean mTimerUpdateProgressEnable = true;
        private boolean mGestureEnable;
        private int mBufferPercentage;
        private String title;
        /**
         * Gates whether setScreenSwitchEnable may change the fullscreen button's visibility.
         */
        boolean showScreen = true;
        private String mTimeFormat = TIME_FORMAT_01;
        private ObjectAnimator mTopAnimator, mBottomAnimator;
        /**
         * Bound to the main looper, so the delayed message and runnables posted here run on the UI
         * thread.
         */
        private Handler mHandler = new ControllerHideHandler(this, Looper.getMainLooper());
        private final int MSG_CODE_DELAY_HIDDEN_CONTROLLER = 101;

        public ControllerCover(CoursePlayerActivity activity, String title) {
            super(activity);
            mGestureEnable = true;
            this.activity = activity;
            this.title = title;
        }

        /**
         * Cancelling and dropping every listener keeps an old fade's listener from acting after a
         * newer fade has started.
         */
        private void cancelBottomAnimation() {
            if (mBottomAnimator != null) {
                mBottomAnimator.cancel();
                mBottomAnimator.removeAllListeners();
                mBottomAnimator.removeAllUpdateListeners();
            }
        }

        private void cancelTopAnimation() {
            if (mTopAnimator != null) {
                mTopAnimator.cancel();
                mTopAnimator.removeAllListeners();
                mTopAnimator.removeAllUpdateListeners();
            }
        }

        /**
         * close fullscreen
         */
        final void exitFullScreen() {
            // Undoes setFullScreen: clears FLAG_FULLSCREEN through the window attributes and
            // removes FLAG_LAYOUT_NO_LIMITS.
            WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attr);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        /**
         * 初始化瞬间，屏幕方向
         */
        private void initScreen() {
            // The exit-fullscreen icon is chosen only when the host requested exact landscape; any
            // other requested orientation shows the enter icon.
            if (((Activity) getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setSwitchScreenIcon(true);
            } else {
                setSwitchScreenIcon(false);
            }
        }

        /**
         * Determine if the controller is displayed
         *
         * @return true:on display    false:not display
         */
        final boolean isControllerShow() {
            // Only the bottom bar is read; setControllerState always fades both bars together.
            return ll_bottom.getVisibility() == View.VISIBLE;
        }

        /**
         * Control bar delay hidden
         */
        private void removeDelayHiddenMessage() {
            mHandler.removeMessages(MSG_CODE_DELAY_HIDDEN_CONTROLLER);
        }

        /**
         * Control bar delay hidden
         */
        private void sendDelayHiddenMessage() {
            // Removing first means each call restarts the 3000 ms window instead of stacking
            // messages.
            removeDelayHiddenMessage();
            mHandler.sendEmptyMessageDelayed(MSG_CODE_DELAY_HIDDEN_CONTROLLER, 3000);
        }


        final void sendSeekEvent(int progress) {
            // Each call drops the pending runnable and posts a new one 300 ms out, so during a
            // drag only the last progress within 300 ms is sent. Timer redraws stay off until the
            // player reports render start or seek complete.
            mTimerUpdateProgressEnable = false;
            mSeekProgress = progress;

            mHandler.removeCallbacks(mSeekEventRunnable);
            mHandler.postDelayed(mSeekEventRunnable, 300);
        }

        private void setBottomContainerState(boolean isShow) {
            // 显示/隐藏底部控制栏
            ll_bottom.clearAnimation();
            // Fades alpha over 300 ms, 0 to 1 when showing and 1 to 0 when hiding.
            // requestNotifyTimer is called when showing and requestStopTimer when hiding.
            cancelBottomAnimation();
            mBottomAnimator = ObjectAnimator.ofFloat(ll_bottom, "alpha", isShow ? 0.0f : 1.0f, isShow ? 1.0f : 0.0f).setDuration(300);
            mBottomAnimator.addListener(new ControllerBarAnimatorListener(this, isShow));
            mBottomAnimator.start();
            if (isShow) {
                PLog.e("Player", "---requestNotifyTimer...");
                requestNotifyTimer();
            } else {
                PLog.e("Player", "---requestStopTimer...");
                requestStopTimer();
            }
        }

        final void setControllerState(boolean isShow) {
            if (isShow) {
                // Showing restarts the delayed message 101; hiding removes it, so no message is
                // left pending for a hidden bar.
                sendDelayHiddenMessage();
            } else {
                removeDelayHiddenMessage();
            }
            setBottomContainerState(isShow);
            setTopContainerState(isShow);
        }

        private void setCurrTime(int curr) {
            String time = getTime(mTimeFormat, curr);
            tv_played_time.setText(time);
        }

        final void setFullScreen() {
            WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
            attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attr);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        final void setGestureEnable(boolean enable) {
            mGestureEnable = enable;
        }

        private void setScreenSwitchEnable(boolean enable) {
            if (showScreen) {
                img_fullscreen.setVisibility(enable ? View.VISIBLE : View.GONE);
            }
        }

        private void setSecondProgress(int progress) {
            seek_bar.setSecondaryProgress(progress);
        }

        private void setSeekProgress(int curr, int duration) {
            seek_bar.setMax(duration);
            seek_bar.setProgress(curr);
            // Secondary progress is the buffered share of the duration; 1.0f forces float math, so
            // 40 percent of 200000 gives 80000, where int math 40 / 100 would give 0.
            int progress = (int) (1.0f * mBufferPercentage / 100 * duration);
            setSecondProgress(progress);
        }

        final void setSwitchScreenIcon(boolean isFullscreen) {
            img_fullscreen.setImageResource(isFullscreen ? R.drawable.live_icon_exit_full_screen : R.drawable.live_icon_full_screen);
        }

        private void setTopContainerState(boolean isShow) {
            // 显示/隐藏顶部控制栏
            rl_top.clearAnimation();
            // Same fade as the bottom bar, without any timer calls.
            cancelTopAnimation();
            mTopAnimator = ObjectAnimator.ofFloat(rl_top, "alpha", isShow ? 0.0f : 1.0f, isShow ? 1.0f : 0.0f).setDuration(300);
            mTopAnimator.addListener(new TopBarAnimatorListener2(this, isShow));
            mTopAnimator.start();
        }

        private void setTotalTime(int duration) {
            String time = getTime(mTimeFormat, duration);
            tv_total_time.setText(time);
        }

        private void toggleController() {
            if (isControllerShow()) {
                setControllerState(false);
            } else {
                setControllerState(true);
            }
        }

        /**
         * Takes milliseconds; the seek bar's max becomes the duration, and both labels use the
         * format chosen in onTimerUpdate.
         */
        final void updateUI(int curPosition, final int duration) {
            Log.d("CoursePlayerActivity", "---------curr=" + curPosition + "--------");
            Log.d("CoursePlayerActivity", "---------duration=" + duration + "--------");
            setSeekProgress(curPosition, duration);
            setCurrTime(curPosition);
            setTotalTime(duration);
        }

        public void brieflyShowRestartIcon() {
            // Removing the pending hide first keeps the label up for 3000 ms after the latest
            // call.
            tv_restart.removeCallbacks(mDismissRestartIconRun);
            tv_restart.setVisibility(View.VISIBLE);
            tv_restart.postDelayed(mDismissRestartIconRun, 3000);
        }

        @Override
        public int getCoverLevel() {
            return levelLow(1);
        }

        /**
         * Negative times clamp to 0, then milliseconds become whole seconds: 3725000 gives 3725 s,
         * that is 1 h, 2 min, 5 s, shown as "01:02:05" in the long format and "02:05" in the short
         * one, where hours are dropped. Any other format gets hours, minutes and seconds; an empty
         * or null one falls back to the short format, which then uses the first two, hours and
         * minutes.
         */
        public String getTime(String format, long time) {
            Log.d("CoursePlayerActivity", "---------format=" + format + "--------");
            if (time <= 0) {
                time = 0;
            }

            int mss = (int) (time / 1000);
            int seconds = mss % 60;
            int minutes = (mss / 60) % 60;
            int hours = (mss / 3600);

            if (TIME_FORMAT_01.equals(format)) {
                return String.format(format, minutes, seconds);
            } else if (TIME_FORMAT_02.equals(format)) {
                return String.format(format, hours, minutes, seconds);
            }

            if (TextUtils.isEmpty(format)) {
                format = TIME_FORMAT_01;
            }

            return String.format(format, hours, minutes, seconds);
        }

        public void hidePlayBtn() {
            img_state.setVisibility(View.GONE);
        }

        @Override
        protected void onCoverAttachedToWindow() {
            super.onCoverAttachedToWindow();
            // Shows or hides the fullscreen button from the group value "screen_switch_enable",
            // true when unset; showScreen can block this.
            setScreenSwitchEnable(getGroupValue().getBoolean("screen_switch_enable", true));
        }

        @Override
        protected void onCoverDetachedToWindow() {
            // Hides both bars and the play button and removes the pending delayed message, then
            // sends event -114 with the bottom bar state under "show_hide".
            super.onCoverDetachedToWindow();
            ll_bottom.setVisibility(View.GONE);
            img_state.setVisibility(View.GONE);
            rl_top.setVisibility(View.GONE);
            removeDelayHiddenMessage();

            Bundle bundle = new Bundle();
            bundle.putBoolean("show_hide", isControllerShow());
            notifyReceiverEvent(-114, bundle);
        }

        @Override
        public View onCreateCoverView(Context context) {
            return View.inflate(context, R.layout.lcs_course_player_controller, null);
        }

        @Override
        public void onDoubleTap(MotionEvent e) {

        }

        @Override
        public void onDown(MotionEvent e) {

        }

        @Override
        public void onEndGesture() {

        }

        @Override
        public void onErrorEvent(int eventCode, Bundle bundle) {

        }

        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            switch (eventCode) {
                case OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START:
                    // Render start and seek complete both turn timer redraws back on, ending the
                    // pause set by sendSeekEvent.
                    mTimerUpdateProgressEnable = true;
                    Log.d("CoursePlayerActivity", "---------PLAYER_EVENT_ON_VIDEO_RENDER_START--------");
                    break;
                case OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE:
                    mTimerUpdateProgressEnable = true;
                    break;
                case OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE: {
                    // 按播放器状态切换播放按钮的选中状态
                    int state = bundle.getInt("int_data");
                    // The button is selected while paused and unselected while started; other
                    // states leave it unchanged.
                    if (state == VideoPlayer.STATE_PAUSED) {
                        img_state.setSelected(true);
                    } else if (state == VideoPlayer.STATE_STARTED) {
                        img_state.setSelected(false);
                    }
                    break;
                }
                case OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE:
                    Log.d("CoursePlayerActivity", "---------PLAYER_EVENT_ON_TIMER_UPDATE--------");
                    // int_arg1 is the current position and int_arg2 the duration, passed as
                    // milliseconds into updateUI; skipped while a seek is pending.
                    if (mTimerUpdateProgressEnable) {
                        updateUI(bundle.getInt("int_arg1"), bundle.getInt("int_arg2"));
                    }
                    break;
                case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
                    Log.d("CoursePlayerActivity", "---------PLAYER_EVENT_ON_DATA_SOURCE_SET--------");
                    // A new source resets the buffer share and clears the bar and labels to 0,
                    // then the source is stored in the group value under "data_source" for other
                    // receivers.
                    mBufferPercentage = 0;
                    updateUI(0, 0);
                    DataSource dataSource = (DataSource) bundle.getSerializable("serializable_data");
                    getGroupValue().putObject("data_source", dataSource);
                    break;
                case OnPlayerEventListener.PLAYER_EVENT_ON_RESUME:
                    Log.d("CoursePlayerActivity", "---------PLAYER_EVENT_ON_RESUME--------");
                    // Clearing the flag lets the next onResume call resume again.
                    activity.resumePending = false;
                    break;
                case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                    // The finished class's saved position is deleted before playNext moves on,
                    // which is why playNext saves nothing.
                    FileUtils.deleteFile(getContext(), activity.getCurClassId(), activity.getPlannerUid());
                    activity.playNext();
                    break;
                case OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE:
                    // Same rule as playVideo, without its position > 0 check: a position equal to
                    // the length in whole seconds deletes the file, and one over 10000 ms is
                    // saved. With no class id or planner uid nothing is stored.
                    if (!TextUtils.isEmpty(activity.getCurClassId()) && !TextUtils.isEmpty(activity.getPlannerUid())) {
                        if ((activity.videoView.getCurrentPosition() / 1000) == (activity.getVideoLength() / 1000)) {
                            FileUtils.deleteFile(getContext(), activity.getCurClassId(), activity.getPlannerUid());
                        } else if (activity.videoView.getCurrentPosition() > 10 * 1000) {
                            FileUtils.saveInt(getContext(), activity.getCurClassId(), activity.getPlannerUid(), activity.videoView.getCurrentPosition());
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public Bundle onPrivateEvent(int eventCode, Bundle bundle) {
            if (eventCode == -201) {
                if (bundle != null) {
                    int currentPosition = bundle.getInt("int_arg1");
                    int duration = bundle.getInt("int_arg2");
                }
            }
            return null;
        }

        @Override
        public void onReceiverBind() {
            super.onReceiverBind();
            // Views exist only after the cover view is inflated, so lookups and listeners are set
            // here rather than in the constructor, and the stored title is applied now. The play
            // button starts selected, the paused look. The group value listener registered here is
            // removed in onReceiverUnBind.
            img_state = (ImageView) findViewById(R.id.img_state);
            tv_played_time = (TextView) findViewById(R.id.tv_played_time);
            tv_total_time = (TextView) findViewById(R.id.tv_total_time);
            img_fullscreen = (ImageView) findViewById(R.id.img_fullscreen);
            ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
            seek_bar = (SeekBar) findViewById(R.id.seek_bar);
            rl_top = (RelativeLayout) findViewById(R.id.rl_top);
            img_back = (ImageView) findViewById(R.id.img_back);
            tv_restart = (TextView) findViewById(R.id.tv_restart);

            img_back.setOnClickListener(new BackClickListener2(this));
            tv_restart.setOnClickListener(new ReplayClickListener(this));

            tv_title = (TextView) rl_top.findViewById(R.id.tv_title);
            tv_title.setText(title);

            img_state.setSelected(true);
            initScreen();
            img_fullscreen.setOnClickListener(new FullScreenClickListener2(this));
            img_state.setOnClickListener(new PlayPauseClickListener2(this));

            seek_bar.setOnSeekBarChangeListener(onSeekBarChangeListener);
            getGroupValue().registerOnGroupValueUpdateListener(mOnGroupValueUpdateListener);
        }

        @Override
        public void onReceiverEvent(int eventCode, Bundle bundle) {

        }

        @Override
        public void onReceiverUnBind() {
            super.onReceiverUnBind();
            // Stops both fades, the group value listener, the delayed message and any pending
            // seek, so none of them reach the views after unbind.
            cancelBottomAnimation();
            cancelTopAnimation();
            getGroupValue().unregisterOnGroupValueUpdateListener(mOnGroupValueUpdateListener);
            removeDelayHiddenMessage();
            mHandler.removeCallbacks(mSeekEventRunnable);
        }

        @Override
        public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        }

        @Override
        public void onSingleTapUp(MotionEvent e) {
            // With gestures enabled a tap flips both bars and sends event -115.
            if (mGestureEnable) {
                toggleController();
                notifyReceiverEvent(-115, null);
            }
        }

        /**
         * Only the buffer percentage and the time format are kept here. The bar and times are
         * redrawn from the -99019 event. While a seek is pending, nothing is updated.
         */
        @Override
        public void onTimerUpdate(int curr, int duration, int bufferPercentage) {
            Log.d("CoursePlayerActivity", "---------onTimerUpdate curr=" + curr + "--------");
            Log.d("CoursePlayerActivity", "---------onTimerUpdate duration=" + duration + "--------");
            if (mTimerUpdateProgressEnable) {
                if (duration > 0) {
                    mTimeFormat = TimeUtil.getFormat(duration);
                }
                mBufferPercentage = bufferPercentage;
            }
        }

        public void setTitle(String title) {
            // Before onReceiverBind tv_title is null, so the title is only kept and shown at bind
            // time.
            this.title = title;
            if (tv_title != null) {
                tv_title.setText(title);
            }
        }

        public void showPlayBtn() {
            img_state.setVisibility(View.VISIBLE);
        }

        /**
         * Created at field init, each holds this cover; the first two are the runnables posted by
         * brieflyShowRestartIcon and sendSeekEvent, the last two are set on the group value and
         * seek bar in onReceiverBind.
         */
        private Runnable mDismissRestartIconRun = new HideRestartRunnable2(this);

        private Runnable mSeekEventRunnable = new SeekRunnable2(this);

        private IReceiverGroup.OnGroupValueUpdateListener mOnGroupValueUpdateListener = new ReceiverGroupValueListener(this);

        private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBarChangeHandler(this);
    }
}

/*
 * Plays one class of a course in an embedded video view, with an introduction tab and a catalog
 * tab below it, and manages a share-to-gift prompt and a saved playback position. onCreate
 * inflates the layout and runs loadData, which wires the views, tabs and listeners and then asks
 * for the share status. Playback for a class is requested through handlePlayRequest, which checks
 * fee, login, phone binding and permission before playVideo fetches the stream URL. Player
 * callbacks arrive in onPlayerEvent and videoEventHandler, which switch orientation, show or hide
 * share UI, and write or delete a position file keyed by class and user. The share counters and
 * the canShare flag are shared state, refreshed from server responses and read by every share
 * path.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.ScreenUtils;
import com.sina.lcs.playerlibrary.assist.OnEventAssistHandler;
import com.sina.lcs.playerlibrary.assist.OnVideoViewEventHandler;
import com.sina.lcs.playerlibrary.assist.ReceiverGroupManager;
import com.sina.lcs.playerlibrary.entity.DataSource;
import com.sina.lcs.playerlibrary.event.OnPlayerEventListener;
import com.sina.lcs.playerlibrary.receiver.ReceiverGroup;
import com.sina.lcs.playerlibrary.utils.TimeUtil;
import com.sina.lcs.playerlibrary.widget.BaseVideoView;
import com.sina.licaishi.commonuilib.dialog.MaterialDialog;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sina.com.cn.courseplugin.LcsCourseHelper;
import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.adapter.Lcs_TabCourseAdapter;
import sina.com.cn.courseplugin.api.CourseRequests;
import sina.com.cn.courseplugin.model.InfinityModel;
import sina.com.cn.courseplugin.model.ShareModel;
import sina.com.cn.courseplugin.model.VideoModel;
import sina.com.cn.courseplugin.tools.AppUtils;
import sina.com.cn.courseplugin.tools.CenterTitleDialog;
import sina.com.cn.courseplugin.tools.DialogUtils;
import sina.com.cn.courseplugin.tools.FileStorageUtils;
import sina.com.cn.courseplugin.ui.baseCommon.CourseBaseActivity;
import sina.com.cn.courseplugin.ui.fragment.CourseCatalogPlayFragment;
import sina.com.cn.courseplugin.ui.fragment.IntroductionPlayerFragment;
import sina.com.cn.courseplugin.ui.view.ViewIndicator;

/**
 * Listens to its own ViewPager for tab changes and to the video view for player events; events
 * from the player's controls go through videoEventHandler instead.
 */
@NBSInstrumented
public class PlayerCourseActivity extends CourseBaseActivity implements ViewPager.OnPageChangeListener, OnPlayerEventListener {
    private ViewPager viewPager;
    private ViewIndicator indicator;
    private Lcs_TabCourseAdapter adapter;
    /**
     * Titles and fragments are paired by index: index 0 is the introduction tab and index 1 is the
     * catalog tab, and onPageSelected relies on that order.
     */
    private List<ViewIndicator.TitleInfo> titleInfos = new ArrayList<ViewIndicator.TitleInfo>();
    private List<Fragment> fragments = new ArrayList<Fragment>();
    public String courseId = "";
    public String classIdExtra = "";
    /**
     * Set from the jump_type extra; only the value push lets the bottom link to the full course
     * appear.
     */
    public String jumpType = "";
    public String fromUid = "";
    public String extraInfo;
    public String extraValue;
    BaseVideoView videoView;
    boolean isLandscape; //是否是横屏
    private boolean suppressResume; //是否压制videoview的resume
    private TextView lookBottomView;
    /**
     * Course details read by the share, purchase and bottom-link paths. They arrive through
     * setInfinityModel, and several of those branches read them directly, so they must be set
     * before those branches run.
     */
    InfinityModel infinityModel;
    public int tabIndex;
    public int pageIndex;
    public int orientationMode;
    public String courseName;
    public String shareNote;
    private RelativeLayout blackBackground;
    private LinearLayout indicatorLayout;
    ReceiverGroup receiverGroup;
    private boolean canShare = false;//是否可以展示分享挽留
    ImageView shareGiftView;// 分享挽留按钮
    private int courseLeft, classLeft;  //可分享次数，课程可被领取的次数
    private String shareSummary = "好友赠送了您一节价值888元的股票教学课,快来领取!";//分享摘要
    private boolean hasShared = false;  //是否分享过
    /**
     * userId and currentClassId together key the saved playback position file. handlePlayRequest
     * replaces both only after it has saved the position of the class being left.
     */
    private String userId;
    private String currentClassId;
    RelativeLayout shareTipLayout;  //分享挽留弹框
    LinearLayout shareFullLayout;  //全屏分享弹框
    TextView shareFullTitle,wechatShareView, wechatFriendsShareView; //全屏分享title，微信，朋友圈
    TextView shareFullNum; //全屏分享次数显示
    private ImageView backButton;  // 横竖屏返回图标
    /**
     * Captured when rendering starts. Until then it is 0, so end-of-video checks made earlier
     * compare against 0.
     */
    private int duration; //视频总时长
    /**
     * Reads the launch extras and builds the two tabs. It relies on initView having already found
     * viewPager, indicator and lookBottomView. The bottom link starts hidden and is shown here
     * only for push launches.
     */
    private void initData() {
        if (getIntent() != null){
            courseId = getIntent().getStringExtra("course_id");
            classIdExtra = getIntent().getStringExtra("classID");
            getIntent().getStringExtra("type");
            jumpType = getIntent().getStringExtra("jump_type");
            lookBottomView.setVisibility(View.GONE);
            titleInfos.add(new ViewIndicator.TitleInfo("介绍"));
            titleInfos.add(new ViewIndicator.TitleInfo("目录"));
            fragments.add(new IntroductionPlayerFragment());
            fragments.add(new CourseCatalogPlayFragment());
            // The adapter receives the fragments in the same order as titleInfos, so each tab
            // title matches its page.
            adapter = new Lcs_TabCourseAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(this);
            indicator.init(1, titleInfos, viewPager);
            if ("push".equals(jumpType)){
                lookBottomView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Attaches the click handlers. It runs after initView, so the listeners go onto views that
     * have already been found.
     */
    private void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lookBottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves to the full course page only when both course details and a source uid are
                // present; otherwise the tap does nothing. CLEAR_TOP together with SINGLE_TOP
                // reuses an existing course page in the task instead of stacking a new one, and
                // this player then finishes.
                if (infinityModel != null && !TextUtils.isEmpty(fromUid)) {
                    Intent intent = new Intent();
                    intent.putExtra("course_id", infinityModel.getCourse_id());
                    intent.putExtra("type", infinityModel.getType());
                    intent.putExtra("title", infinityModel.getTitle());
                    intent.putExtra("video", infinityModel.getVideo());
                    intent.setFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setClass(PlayerCourseActivity.this, InfinityCourseActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        // A tap fetches fresh share counters before deciding what to offer, and it does this only
        // inside the host app package.
        shareGiftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isHostAppPackage(PlayerCourseActivity.this)) {
                    CourseRequests.loadCourseShareLast(PlayerCourseActivity.this, PlayerCourseActivity.class.getSimpleName(),
                            courseId, currentClassId, new ResponseCallback<ShareModel>() {
                        @Override
                        public void onSuccess(ShareModel shareModel) {
                            // The counters are copied into fields first, so later paths such as
                            // shareByWeChat and the timer tip see the same values.
                            if (shareModel != null) {
                                courseLeft = shareModel.course_left;
                                classLeft = shareModel.class_left;
                                hasShared = shareModel.has_shared == 1;
                                if (shareModel.can_share == 1) {
                                    canShare = true;
                                } else {
                                    //不可分享时隐藏分享按钮
                                    canShare = false;
                                    shareGiftView.setVisibility(View.GONE);
                                }

                                // The title and content depend on the counters. With courseLeft 3
                                // and nothing shared yet, the gift title shows 3 remaining
                                // courses. With courseLeft 0, already shared and classLeft 2, it
                                // says 2 more friends can claim this class. When no gift is
                                // possible, the title switches to a plain share and the summary
                                // becomes the course summary.
                                if (canShare) {
                                    String title = "赠送当前课程给好友免费观看";
                                    String content = "";
                                    if (courseLeft == 0 ) {
                                        if (hasShared && classLeft != 0){
                                            content = "(当前课程还可被<font color=\"#FF6D6D\">" + classLeft + "</font>位好友领取)";
                                            shareSummary = "好友赠送了您一节价值888元的股票教学课,快来领取!";
                                        }else {
                                            title = "分享当前课程给好友";
                                            shareSummary = infinityModel.getSummary();
                                        }
                                    }else {
                                        if (!hasShared){
                                            content = "(剩余赠送<font color=\"#FF6D6D\">" + courseLeft + "</font>节课程)";
                                            shareSummary = "好友赠送了您一节价值888元的股票教学课,快来领取!";
                                        }else {
                                            if (classLeft != 0){
                                                content = "(当前课程还可被<font color=\"#FF6D6D\">" + classLeft + "</font>位好友领取)";
                                                shareSummary = "好友赠送了您一节价值888元的股票教学课,快来领取!";
                                            }else {
                                                title = "分享当前课程给好友";
                                                shareSummary = infinityModel.getSummary();
                                            }
                                        }

                                    }

                                    shareFullTitle.setText(title);
                                    // Html.fromHtml renders the font tag, so the number inside
                                    // content appears in colour; an empty content leaves the line
                                    // blank.
                                    shareFullNum.setText(Html.fromHtml(content));
                                    // In landscape the share choice appears as an overlay on the
                                    // full-screen video. In portrait, the separate share screen
                                    // opens with the chosen title and content.
                                    if (isLandscape){
                                        shareFullLayout.setVisibility(View.VISIBLE);
                                    }else {
                                        String userId = LcsCourseHelper.getInstance().getCourseService().getUserId(PlayerCourseActivity.this);
                                        shareCourse(PlayerCourseActivity.this, infinityModel.getCourse_id(),userId, currentClassId,
                                                infinityModel.getTitle(), shareSummary, plannerName(), true,
                                                title, content);
                                    }
                                    // The overlay buttons are bound again after every successful
                                    // tap and read shareSummary at click time, so they use the
                                    // summary from the latest response. The first button passes
                                    // false as the friend-share flag and the second passes true;
                                    // both close the overlay.
                                    wechatShareView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            String userId = LcsCourseHelper.getInstance().getCourseService().getUserId(PlayerCourseActivity.this);
                                            shareByWeChat(PlayerCourseActivity.this, false, infinityModel.getCourse_id(), userId,
                                                    currentClassId, infinityModel.getTitle(), shareSummary, plannerName());
                                            shareFullLayout.setVisibility(View.GONE);
                                        }
                                    });
                                    wechatFriendsShareView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            String userId = LcsCourseHelper.getInstance().getCourseService().getUserId(PlayerCourseActivity.this);
                                            shareByWeChat(PlayerCourseActivity.this, true, infinityModel.getCourse_id(), userId,
                                                    currentClassId, infinityModel.getTitle(), shareSummary, plannerName());
                                            shareFullLayout.setVisibility(View.GONE);
                                        }
                                    });

                                }
                            }
                        }

                        // A failed request leaves the button, the counters and canShare unchanged.
                        @Override
                        public void onFailure(int i, String s) {

                        }
                    });

                }
            }
        });
    }

    /**
     * Finds every view the other methods use. It runs first in loadData because initData and
     * initListener use these fields straight away.
     */
    private void initView() {
        getSupportActionBar().hide();
        indicator = findViewById(R.id.play_view_indicator);
        viewPager = findViewById(R.id.play_viewpager);
        videoView = findViewById(R.id.videoView);
        lookBottomView = findViewById(R.id.lookbottom);
        blackBackground = findViewById(R.id.playblackbg);
        indicatorLayout = findViewById(R.id.rela_indicator);
        shareGiftView = findViewById(R.id.iv_share_gift);
        shareTipLayout = findViewById(R.id.rr_tip_share_layout);
        shareFullLayout = findViewById(R.id.ll_share_full);
        shareFullTitle = findViewById(R.id.tv_share_full_title);
        shareFullNum = findViewById(R.id.tv_share_full_num);
        wechatShareView = findViewById(R.id.iv_wechat_full_share);
        wechatFriendsShareView = findViewById(R.id.iv_wechat_full_share_friends);
        backButton = findViewById(R.id.iv_back);
    }

    /**
     * Switches the video between full screen and an inline 16:9 box whose height comes from the
     * screen width. A width of 1080 gives 1080 * 9 / 16 = 607 after integer division. Full screen
     * also hides the tab strip and clears the margins; inline mode leaves the margins as they are.
     */
    private void setFullScreen(boolean full) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        if (full) {
            videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            indicatorLayout.setVisibility(View.GONE);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            indicatorLayout.setVisibility(View.VISIBLE);
            layoutParams.height = layoutParams.width = ScreenUtils.getWidth(this);
            layoutParams.height = layoutParams.height * 9 / 16;
        }
        // Setting the params again is what applies the new size.
        videoView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onCreate(Bundle b) {
        NBSTraceEngine.startTracing(PlayerCourseActivity.class.getName());
        super.onCreate(b);
        // The layout must be in place before loadData, which looks up views in it.
        setContentView(R.layout.lcs_course_activity_courseplayer);
        // Registering on the event bus lets onMessageEvent receive events; onDestroy removes the
        // registration.
        EventBus.getDefault().register(this);
        loadData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * This and the following lifecycle overrides only add tracing hooks around the default
     * behaviour.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PlayerCourseActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PlayerCourseActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PlayerCourseActivity.class.getName());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops playback so the video does not continue after the page is gone; the bus
        // unregistration matches the one made in onCreate.
        videoView.stopPlayback();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * This setter is the only place in this class that assigns infinityModel.
     */
    public void setInfinityModel(InfinityModel infinityModel) {
        this.infinityModel = infinityModel;
    }

    /**
     * Order matters: views first, then the tabs from the intent, then listeners, then a share
     * status request. On the first call from onCreate, currentClassId is still null.
     */
    public void loadData() {
        initView();
        initData();
        initListener();
        refreshShareStatus(courseId, currentClassId);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * The bottom link shows on the catalog tab for push launches and hides on the other tab; for
     * example, swiping to index 0 always hides it.
     */
    @Override
    public void onPageSelected(int i) {
        if (i == 1) {
            if ("push".equals(jumpType)) {
                lookBottomView.setVisibility(View.VISIBLE);
            }
        } else {
            lookBottomView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses when the player reports it is in playback state, so onResume can resume it;
        // otherwise stops it.
        if (videoView.isInPlaybackState()) videoView.pause();
        else videoView.stop();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PlayerCourseActivity.class.getName());
        super.onResume();
        // Unless the player reports state 6, a fresh receiver group with complete_show set to
        // false is attached, and then playback either resumes or restarts.
        if (videoView.getState() != 6) {
            receiverGroup = ReceiverGroupManager.get().getReceiverGroup(this,false);
            receiverGroup.getGroupValue().putBoolean("complete_show", false);
            videoView.setReceiverGroup(receiverGroup);
            if (videoView.isInPlaybackState()) {
                // suppressResume keeps a video paused through the controls' pause request from
                // starting again when the page returns.
                if (!suppressResume) videoView.resume();
            } else {
                // A player that is not in playback state restarts from position 0 instead of
                // resuming.
                videoView.rePlay(0);
            }
        }
        // Asks the course service to close its window each time this page becomes visible.
        LcsCourseHelper.getInstance().getCourseService().closeWindow();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only rotates to portrait, and onConfigurationChanged then restores
        // the inline layout; a second back press in portrait leaves the page.
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps isLandscape and the video layout matched to the actual orientation, and copies the
        // flag into the receiver group's values when a group exists.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            setFullScreen(true);
        } else {
            isLandscape = false;
            setFullScreen(false);
        }
        if (receiverGroup != null && receiverGroup.getGroupValue() != null)
            receiverGroup.getGroupValue().putBoolean("isLandscape", isLandscape);
    }

    /**
     * Handles events from the player's controls by numeric code, after the base handler has run.
     * Codes not listed fall through to default and are ignored.
     */
    private OnVideoViewEventHandler videoEventHandler = new OnVideoViewEventHandler() {
        @Override
        public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
            super.onAssistHandle(assist, eventCode, bundle);
            switch (eventCode) {
                // Turns off the ten-minute share tip until playVideo enables it again.
                case -66013:
                    AppUtils.enabled = false;
                    break;
                case OnEventAssistHandler.REQUEST_PAUSE:
                    // Marks that the pause came from the controls, so onResume will not resume;
                    // PLAYER_EVENT_ON_RESUME clears the mark.
                    suppressResume = true;
                    break;
                case -104:
                    // Flips the requested orientation; the layout change follows in
                    // onConfigurationChanged.
                    setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case -100:
                    // Acts like back: landscape drops to portrait and closes any share overlay,
                    // while portrait finishes the page.
                    if (isLandscape) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        if (shareFullLayout.getVisibility() == View.VISIBLE) {
                            shareFullLayout.setVisibility(View.GONE);
                        }
                    }
                    else finish();
                    break;
                case -115:
                    // Closes the full-screen share overlay only while in landscape.
                    if (isLandscape && shareFullLayout.getVisibility() == View.VISIBLE) {
                        shareFullLayout.setVisibility(View.GONE);
                    }
                    break;
                case -114:
                    // Shows or hides the gift button from the bundle's show_hide flag, but only
                    // when sharing is allowed and inside the host app; hiding also closes the tip.
                    if (canShare) {
                        if (AppUtils.isHostAppPackage(PlayerCourseActivity.this)) {
                            boolean show_hide = bundle.getBoolean("show_hide");
                            if (show_hide) {
                                shareGiftView.setVisibility(View.VISIBLE);
                            } else {
                                shareGiftView.setVisibility(View.GONE);
                                shareTipLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                case -113:  //视频重试
                    // The retry builds a receiver group with the same three flags that playVideo
                    // uses and replays from position 0.
                    receiverGroup = ReceiverGroupManager.get().getReceiverGroup(PlayerCourseActivity.this,false);
                    receiverGroup.getGroupValue().putBoolean("network_resource", true);
                    receiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
                    receiverGroup.getGroupValue().putBoolean("is_has_next", true);
                    videoView.setReceiverGroup(receiverGroup);
                    videoView.rePlay(0);
                    break;
                case -112: //分享
                    // Plain course share, skipped while course details are unset; the purchase
                    // flag is passed as a string.
                    if (infinityModel != null) {
                        shareCourse(infinityModel.getCourse_id(), infinityModel.getTitle(), infinityModel.getSummary(),
                                plannerName(), infinityModel.getType(),
                                "" + infinityModel.getIs_buy());
                    }
                    break;
                case -111:
                    // Stops the player without leaving the page.
                    videoView.stop();
                    break;
                default:
                    break;
            }
        }
    };

    /** The course's planner name, or "" for a course without a planner. */
    private String plannerName() {
        // Requires infinityModel to be non-null; only the planner info may be missing.
        return infinityModel.getPlanner_info() != null ? infinityModel.getPlanner_info().getName() : "";
    }

    /**
     * Opens the share screen with the sharer and class added to the course id as extra query
     * parameters; for example, id 12, uid u7 and class 3 become 12&from_uid=u7&class_id=3.
     */
    private void shareCourse(Context context, String id
            , String uid, String classId, String title, String content, String plannerName, boolean isFrendShare, String shareTitle,
                             String describe) {
        LcsCourseHelper.getInstance().getCourseService().turnToShareTransParentActivity(context,
                id + "&from_uid=" + uid + "&class_id=" + classId,
                title, content, plannerName, isFrendShare,shareTitle,describe);
    }

    /**
     * Hands the share to WeChat through the course service. If this is the host app, sharing is
     * allowed and gifts remain, it then reports the share and fetches the counters again so the
     * next prompt shows updated numbers.
     */
    private void shareByWeChat(Context context, boolean frendShare, String courseId,
                               String userId, String classId, String title, String
                                       shareSummary, String plannerName) {
        LcsCourseHelper.getInstance().getCourseService().turnToShareByWeChat(context,
                frendShare, courseId, userId, classId, title, shareSummary, plannerName);
        // 分享回显
        if (AppUtils.isHostAppPackage(PlayerCourseActivity.this) && canShare && courseLeft > 0) {
            requestShareInfo();
            refreshShareStatus(this.courseId, currentClassId);
        }
    }

    /**
     * Wraps a stream URL in the player's data source type.
     */
    private DataSource buildDataSource(String url) {
        DataSource dataSource = new DataSource();
        dataSource.setData(url);
        return dataSource;
    }

    /**
     * Shown for paid classes when no phone is bound. The positive button opens phone verification,
     * and both buttons dismiss the dialog.
     */
    private void showVerifyDialog() {
        final MaterialDialog materialDialog = new MaterialDialog(this);
        materialDialog.setPositiveButton("去认证", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LcsCourseHelper.getInstance().getCourseService().turnToVerifyPhoneNumberActivity(PlayerCourseActivity.this);
                materialDialog.dismiss();
            }
        }).setNegativeButton("任性拒绝", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
            }
        }).setMessage("抱歉！您还没有认证个人信息！认证个人信息后才可参与讨论！")
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                    }
                }).show();
    }

    /**
     * Tells the server a share succeeded for the current course and class. The response is
     * ignored; refreshShareStatus is what updates the counters.
     */
    private void requestShareInfo() {
        CourseRequests.reportCourseShareSuccess(this, courseId, currentClassId,
                new ResponseCallback<ShareModel>() {
                    @Override
                    public void onSuccess(ShareModel shareModel) {
                    }

                    @Override
                    public void onFailure(int i, String s) {
                    }
                });
    }

    /**
     * Delivered on the main thread, so it may touch views. An ApiEvent with code 66666 triggers
     * the same report-and-refresh as shareByWeChat, under the same conditions; other codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent event) {
        if (event.getCode() == 66666) {
            // 分享回显
            if (AppUtils.isHostAppPackage(PlayerCourseActivity.this) && canShare && courseLeft > 0) {
                requestShareInfo();
                refreshShareStatus(courseId, currentClassId);
            }
        }
    }

    /**
     * Fetches share counters for the given course and class, only inside the host app. A response
     * can hide the gift button but never shows it; showing is left to the timer tip and the
     * controls' show_hide event.
     */
    public void refreshShareStatus(String courseId, String classId) {
        if (AppUtils.isHostAppPackage(this)) {
            CourseRequests.loadCourseShareLast(this, PlayerCourseActivity.class.getSimpleName(),
                    courseId, classId, new ResponseCallback<ShareModel>() {
                        @Override
                        public void onSuccess(ShareModel shareModel) {
                            if (shareModel != null) {
                                courseLeft = shareModel.course_left;
                                classLeft = shareModel.class_left;
                                hasShared = shareModel.has_shared == 1;
                                if (shareModel.can_share == 1) {
                                    canShare = true;
                                } else {
                                    //不可分享时隐藏分享按钮
                                    canShare = false;
                                    shareGiftView.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onFailure(int i, String s) {

                        }
                    });
        }
    }

    /**
     * Entry point for playing a class. It first refreshes the share status for the new class, then
     * records progress for the previous class, moves the keys to the new class and applies the
     * access checks.
     */
    public void handlePlayRequest(String videoId, int permission, String classId, double fee, boolean isOld) {
        refreshShareStatus(courseId, classId);
        // When isOld is true and the previous class and user are known, the position of the class
        // being left is saved or cleared, using the same rule as the pause handler.
        if (isOld && !TextUtils.isEmpty(currentClassId) && !TextUtils.isEmpty(userId)) {
                //记录播放信息
                if (videoView.getCurrentPosition() / 1000 == duration / 1000) {
                    FileStorageUtils.deleteKeyedFile(PlayerCourseActivity.this, currentClassId, userId);
                } else if (videoView.getCurrentPosition() > 10 * 1000) {
                    FileStorageUtils.writeKeyedIntFile(PlayerCourseActivity.this, currentClassId, userId, videoView.getCurrentPosition());
                }
        }

        currentClassId = classId;
        userId = LcsCourseHelper.getInstance().getCourseService().getUserId(this);
        // Free classes, where fee is exactly 0, skip the login, phone and permission checks.
        if (fee == 0) {
            playVideo(videoId, classId);
        } else {
            // When login is needed, nothing plays here.
            if (AppUtils.needsLogin(this)) {
                // 需要登录时不处理
            } else if (!LcsCourseHelper.getInstance().getCourseService().isBoundPhone(this)) {
                showVerifyDialog();
            } else {
                // With permission 0, a dialog appears instead of playback, and the black
                // background dims the page until either button is pressed. Buying opens the full
                // course page and finishes this one.
                if (permission == 0) {
                    blackBackground.setVisibility(View.VISIBLE);
                    DialogUtils.showTitleDialog(this, "取消", R.color.B2B2B2, "购买",
                            R.color.lcs_course_bule, "暂无播放权限", "请先购买课程后再查看", new DialogUtils.ButtonClickListener() {
                                @Override
                                public void cancel(CenterTitleDialog dialog, View view) {
                                    blackBackground.setVisibility(View.GONE);
                                }

                                @Override
                                public void sure(CenterTitleDialog dialog, View view) {
                                    blackBackground.setVisibility(View.GONE);
                                    Intent intent = new Intent();
                                    intent.putExtra("course_id", infinityModel.getCourse_id());
                                    intent.putExtra("type", infinityModel.getType());
                                    intent.putExtra("title", infinityModel.getTitle());
                                    intent.putExtra("video", infinityModel.getVideo());
                                    intent.setFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    intent.setClass(PlayerCourseActivity.this, InfinityCourseActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                } else {
                    playVideo(videoId, classId);
                }
            }
        }
    }

    /**
     * Player state callbacks, registered in the success path of playVideo.
     */
    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED:
                // The standalone back icon is hidden once the video is prepared.
                backButton.setVisibility( View.GONE) ;
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE:
                // When the formatted elapsed time reads 10:00 or 00:10:00, shows the share tip and
                // gift button and hides them 3000 ms later. Setting AppUtils.enabled to false
                // stops later ticks from showing the tip again until playVideo sets it back to
                // true.
                if (canShare) {
                    if (AppUtils.isHostAppPackage(this) && AppUtils.enabled) {
                        int current = bundle.getInt("int_arg1");
                        int max = bundle.getInt("int_arg2");
                        String format = TimeUtil.getFormat(max);
                        String time = TimeUtil.getTime(format, current);
                        if ("10:00".equals(time) || "00:10:00".equals(time)) {
                            shareTipLayout.setVisibility(View.VISIBLE);
                            shareGiftView.setVisibility(View.VISIBLE);
                            shareGiftView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    shareTipLayout.setVisibility(View.GONE);
                                    shareGiftView.setVisibility(View.GONE);
                                    AppUtils.enabled = false;
                                }
                            }, 3000);
                        }

                    }
                }
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                // Finished playback clears the saved position, so the class next starts from the
                // beginning.
                FileStorageUtils.deleteKeyedFile(PlayerCourseActivity.this, currentClassId, userId);
                if (shareFullLayout.getVisibility() == View.VISIBLE){
                    shareFullLayout.setVisibility(View.GONE);
                }
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START:
                duration = videoView.getDuration();
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_RESUME:
                suppressResume = false;
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE:
                if (!TextUtils.isEmpty(currentClassId) && !TextUtils.isEmpty(userId)) {
                    // Positions are compared after integer division by 1000. Position 125400 with
                    // duration 125900 gives 125 for both, so the file is deleted as finished.
                    // Position 8000 is not above 10 * 1000, so nothing is written. Position 45000
                    // is saved.
                    if (videoView.getCurrentPosition() / 1000 == duration / 1000) {
                        FileStorageUtils.deleteKeyedFile(PlayerCourseActivity.this, currentClassId, userId);
                    } else if (videoView.getCurrentPosition() > 10 * 1000) {
                        FileStorageUtils.writeKeyedIntFile(PlayerCourseActivity.this, currentClassId, userId, videoView.getCurrentPosition());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing for an empty videoId. Otherwise it re-enables the share tip, returns to the
     * inline layout and requests the stream URL asynchronously. Playback starts in the callback,
     * so a failed request leaves the player as it was.
     */
    public void playVideo(String videoId, String classId) {
        //视频播放
        if (!TextUtils.isEmpty(videoId)) {
            AppUtils.enabled = true;
            setFullScreen(false);

            CourseRequests.loadVideoUrl(this, videoId, PlayerCourseActivity.class.getSimpleName(), new ResponseCallback<VideoModel>() {
                @Override
                public void onSuccess(VideoModel videoModel) {
                    if (videoView != null) {
                        // A saved position for this class and user selects the receiver group
                        // variant and the start point; an empty value starts from the beginning.
                        String values = FileStorageUtils.readKeyedFile(PlayerCourseActivity.this, classId, userId);
                        videoView.setOnPlayerEventListener(PlayerCourseActivity.this);
                        videoView.setEventHandler(videoEventHandler);
                        receiverGroup = ReceiverGroupManager.get().getReceiverGroup(PlayerCourseActivity.this, !TextUtils.isEmpty(values));
                        receiverGroup.getGroupValue().putBoolean("network_resource", true);
                        receiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
                        receiverGroup.getGroupValue().putBoolean("is_has_next", true);

                        videoView.setReceiverGroup(receiverGroup);
                        videoView.setDataSource(buildDataSource(videoModel.getUrl()));
                        if (!TextUtils.isEmpty(values)) {
                            videoView.start(Integer.parseInt(values));
                        } else {
                            videoView.start();
                        }
                    }
                }

                @Override
                public void onFailure(int i, String s) {

                }
            });

            // Sends a statistics request for the class; its result is not used.
            CourseRequests.loadCourseStatistics(InfinityCourseActivity.class.getSimpleName(), this, classId, false, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String s) {

                }

                @Override
                public void onFailure(int i, String s) {

                }
            });
        }

    }

    /**
     * Adds a tracing hook and keeps the default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,PlayerCourseActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Hosts a full-screen, vertically paged video feed: a RecyclerView driven by a
 * ViewPagerLayoutManager shows one NVideoPageModel per page, and the page at mCurIndex is the one
 * meant to play. readIntentData takes the entry source and starting cursor from the launching
 * intent, and loadVideos uses that source to pick which VideoApi list request runs. Each
 * successful response is appended by onVideoDatasLoaded to mDataList, which is also passed to the
 * adapter. Page events from the layout manager drive playback: onPageSelected moves mCurIndex,
 * stops other players and calls playStart, which fetches playback info and sizes the player before
 * starting it, while onPageRelease stops pages that scroll away. Lifecycle methods pause, resume
 * and destroy the current holder's player and send visit and leave events, and a gesture detector
 * plus toggleScreen switch between portrait paging and a locked landscape view.
 */
package com.sina.licaishi_discover.sections.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ReportEvent;
import com.reporter.PageLeaveEvent;
import com.reporter.SlideEvent;
import com.reporter.EventReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.playerlibrary.assist.AssistPlayer;
import com.sina.lcs.playerlibrary.entity.DataSource;
import com.sina.lcs.playerlibrary.render.AspectRatio;
import com.sina.lcs.quotation.model.StockAddModel;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.api.DiscoverApis;
import com.sina.licaishi_discover.api.VideoApi;
import com.sina.licaishi_discover.model.NVideoListModel;
import com.sina.licaishi_discover.model.NVideoPageModel;
import com.sina.licaishi_discover.sections.ui.adatper.fullvideoadapter.VideoListAdapter;
import com.sina.licaishi_discover.sections.ui.dialog.GuideVideo1stDialog;
import com.sina.licaishi_discover.sections.ui.dialog.GuideVideo2ndDialog;
import com.sina.licaishi_discover.sections.ui.dialog.LcsRelatedStockDialog;
import com.sina.licaishi_discover.sections.ui.fragment.RecommendVideoFragment;
import com.sina.licaishi_discover.sections.ui.layoutmanager.OnViewPagerListener;
import com.sina.licaishi_discover.sections.ui.layoutmanager.ViewPagerLayoutManager;
import com.sina.licaishi_discover.sections.view.VideoDrawerLayout;
import com.sina.licaishi_library.media.AudioFloatManager;
import com.sina.licaishi_library.media.MusicPlayer;
import com.sina.licaishi_library.model.VideoInfo;
import com.sina.licaishi_library.utils.VideoUtils;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.RecommendModel;
import com.sina.licaishilibrary.util.ViewUtil;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ScreenUtil;
import com.pelrezo.framework.util.ToastUtil2;
import com.pelrezo.framework.util.PrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * Receives onInitComplete, onPageSelected and onPageRelease from the layout manager as
 * OnViewPagerListener, and label positions from the recommend fragment through onScrollPosition.
 */
@NBSInstrumented
public class VideoListActivity extends BaseDisActivity  implements OnViewPagerListener, RecommendVideoFragment.OnScrollChangeListener {
    public NBSTraceUnit _nbs_trace;

    public final String TAG = VideoListActivity.class.getSimpleName();
    public final String VIDEO_GUIDE_DIALOG = "video_guide_dialog";
    /**
     * Preference key counting guide-dialog visits; showGuideAnim only ever writes 1 or 2 to it and
     * shows nothing once it holds 2.
     */
    private static final String SP_KEY_VISIT_TIMES = "video_list_visit_times";
    private VideoDrawerLayout mDrawerLayout;
    private FrameLayout mDrawerView;
    /**
     * Intent extra naming the entry source; its value is compared with the FROM_* constants in
     * readIntentData, initUI and loadVideos, and any unmatched or missing value leads loadVideos
     * to the default list request.
     */
    public static final String KEY_LIST_FROM = "KEY_LIST_FROM";
    public static final String FROM_HAVE_A_LOOK = "LIST_FROM_HAVE_A_LOOK";
    public static final String FROM_INFORMATION_RECOMMENDATION_LIST = "information_recommendation_list";
    public static final String FROM_INFORMATION_VIDEO_LIST = "information_video_list";
    /**
     * Serializable RecommendModel extra, read only when the source is home recommend, planner or
     * new look.
     */
    public static final String KEY_DATA = "data";
    public static final String FROM_HOME_PLAYBACK = "LIST_FROM_HOME_PLAYBACK";
    public static final String FROM_HOME_FPAH_ENTRANCE = "HOME_FPAH_ENTRANCE";
    public static final String PRE_VALUE = "pre_value";
    /**
     * Area code extra; only the playback request sends it.
     */
    public static final String KEY_DATA_AREA_CODE = "area_code";
    /**
     * Planner id extra, stored in mLcsId.
     */
    public static final String KEY_DATA_PUID = "p_uid";
    public static final String FROM_HOME_LIVE_SUB_TAB = "HOME_LIVE_SUB_TAB";
    public static final String FROM_HOME_RECOMMEND = "LIST_FROM_HOME_RECOMMEND";
    /**
     * Cursor extra used by sources that do not send a RecommendModel.
     */
    public static final String KEY_DATA_UNIQUE_ID = "unique_id";
    public static final String FROM_NEW_HAVE_A_LOOK = "LIST_FROM_HAVE_NEW_A_LOOK";
    public static final String FROM_PLANNER = "LIST_FROM_HOME_PLANNER";
    public static final String FROM_JUMP = "LIST_FROM_JUMP";
    public static final String FROM_DEFAULT = "LIST_FROM_DEFAULT";
    public static final String VIDEO_PLAY_POSITION = "video_play_position";
    public static final String VIDEO_PAGE_DATA = "video_page_data";
    /**
     * Tab type and group id extras, sent only with the live sub-tab request.
     */
    public static final String KEY_TAB_TYPE = "tab_type";
    public static final String KEY_TAB_GROUP_ID = "tab_group_id";

    private GestureDetector mGestureDetector;
    private VideoListAdapter mVideoAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Pages one item at a time and reports page events to this activity; toggleScreen turns its
     * scrolling off while in landscape.
     */
    public ViewPagerLayoutManager mLayoutManager;
    /**
     * Adapter position of the page that should play. playStart's callback compares against it to
     * drop results for pages the user has already left, and onInitComplete only starts page 0
     * while it is 0.
     */
    public int mCurIndex = 0;
    private int scrollTime = 0;
    /**
     * Index last stopped by onPageRelease, so repeated release callbacks for the same page do
     * nothing; starting at -1 lets a release of page 0 go through.
     */
    private int mLastReleaseIndex = -1;
    /**
     * Unique value of the video the user opened from; only the new-look source uses it, in
     * onVideoDatasLoaded, to jump to that video.
     */
    private String mNowUniqueVal = "";
    /**
     * Cursor pair sent with every list request. After the first non-empty response mPrevUniqueVal
     * becomes "" and mLastUniqueVal takes the response's last unique value, so a start value "A"
     * is sent as ("A","A") and the next page as ("", last).
     */
    private String mPrevUniqueVal = "";
    private String mLastUniqueVal = "";
    /**
     * Sent as "" when null or empty.
     */
    private String mAreaCode = "";
    /**
     * All pages loaded so far in order; cleared by initData, initVideoListInfo and onDestroy, and
     * never trimmed otherwise.
     */
    private List<NVideoPageModel> mDataList = new ArrayList<>();
    /**
     * Holds the time last reported by the adapter's setTime callback.
     */
    private long lastShowTime = 0;
    /**
     * A left fling opens the drawer only if both its start and end points lie inside this view.
     */
    private FrameLayout mActiveArea;
    /**
     * Planner id sent with the planner, look and playback requests; initVideoListInfo clears it
     * when given an empty value.
     */
    private String mLcsId = "";
    private String mJumpFrom = "";
    private String fromTabType;
    private String fromTabId;
    /**
     * Set true in onPause and onDestroy, false at the end of onResume; onResume refreshes follow
     * states only when it was true, which skips the first resume after creation.
     */
    public boolean mIsActBackground = false;
    private int mPlayVideoId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing hooks here and in the other lifecycle methods only bracket the normal lifecycle
        // work for the performance agent.
        NBSTraceEngine.startTracing(VideoListActivity.class.getName());
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        setContentView(R.layout.activity_video_list);
        // Runs before initUI because the adapter constructor and guide logic need mJumpFrom and
        // isForceHideShare already set.
        readIntentData();
        // The preference defaults to 1, so when it was never written sharing counts as hidden and
        // showGuideAnim takes its single-dialog path.
        isForceHideShare = ((Integer) PrefUtil.get(this, "is_share_hide", Integer.valueOf(1))).intValue() == 1 ? true : false;

        findView();
        initUI();
        // Needs the layout manager and adapter created by initUI, and must run before initData so
        // the first page events reach this activity.
        initListener();
        initData();
        // Registered so onMessageEvent receives ApiEvent posts on the main thread; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        // Resets the shared music player and closes the floating audio controller before any video
        // starts.
        MusicPlayer.getInstance().resetStatus();
        AudioFloatManager.getInstance().close();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * True when the share-hide preference equals 1; chooses which guide dialogs showGuideAnim may
     * show.
     */
    private boolean isForceHideShare;


    /**
     * 读取意图封装的信息
     */
    private void readIntentData() {
        // Any exception, such as a wrong type in KEY_DATA, is printed and the fields read before
        // it are kept, so the activity still opens with defaults.
        try {
            mJumpFrom = getIntent().getStringExtra(KEY_LIST_FROM);
            mLcsId = getIntent().getStringExtra(KEY_DATA_PUID);
            fromTabType = getIntent().getStringExtra(KEY_TAB_TYPE);
            fromTabId = getIntent().getStringExtra(KEY_TAB_GROUP_ID);
            // With no source, every cursor stays "" and loadVideos falls through to the default
            // request.
            if (!TextUtils.isEmpty(mJumpFrom)) {
                // These three sources pass the starting video as a RecommendModel; its unique
                // value seeds both cursors and mNowUniqueVal, and an empty value leaves all three
                // at "".
                if (mJumpFrom.equals(FROM_HOME_RECOMMEND) || mJumpFrom.equals(FROM_PLANNER) || mJumpFrom.equals
                        (FROM_NEW_HAVE_A_LOOK)) {
                    NVideoPageModel model = VideoApi.adpterFrom((RecommendModel) getIntent().getSerializableExtra
                            (KEY_DATA));
                    if (!TextUtils.isEmpty(model.getUnique_value())) {
                        mPrevUniqueVal = model.getUnique_value();
                        mLastUniqueVal = model.getUnique_value();
                        mNowUniqueVal = model.getUnique_value();
                    }
                } else {
                    // Other sources pass the cursor directly; mNowUniqueVal stays "", so
                    // onVideoDatasLoaded never jumps for them.
                    mPrevUniqueVal = getIntent().getStringExtra(KEY_DATA_UNIQUE_ID);
                    mLastUniqueVal = getIntent().getStringExtra(KEY_DATA_UNIQUE_ID);
                    mAreaCode = getIntent().getStringExtra(KEY_DATA_AREA_CODE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void findView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rc_videos);
        mActiveArea = (FrameLayout) findViewById(R.id.fl_touch_area);
    }

    public void resetJumpFrom() {
        // Home recommend matches no explicit branch in loadVideos, so later loads use the default
        // list request.
        mJumpFrom = VideoListActivity.FROM_HOME_RECOMMEND;
    }

    private void initUI() {
        mLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        // The adapter gets the same list object this activity fills, plus a flag that is true only
        // for the planner source.
        mVideoAdapter = new VideoListAdapter(this, mRecyclerView, mDataList, FROM_PLANNER.equals(mJumpFrom));
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mVideoAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        showGuideAnim();
    }

    private void initListener() {
        mLayoutManager.setOnViewPagerListener(this);
        // Reports a play for the first visible page, looking it up in mDataList by layout
        // position, so mDataList indices must match adapter positions; the planner id is sent as
        // "" when planner info is missing.
        mVideoAdapter.setmVideoPlayListner(new VideoListAdapter.onVideoPlayListner() {
            @Override
            public void onVideoStart() {
                NVideoPageModel model = mDataList.get(mLayoutManager.findFirstVisibleItemPosition());
                DiscoverApis.reportVideoPlay(VideoListActivity.class.getSimpleName(), VideoListActivity.this,
                        VideoListActivity.this, model.getVideo().getVideo_id(),
                        model.getPlanner_info() != null ? model.getPlanner_info().getP_uid() : "");
            }

            @Override
            public void setTime(long time) {
                lastShowTime = time;
            }
        });
        addGestureDetector();
    }

    private void addDrawLayoutListener() {
        // Closing the drawer puts its lock mode back to 0, the value onScrollPosition uses for
        // label position 0; opening it reports a visit event of type "2".
        mDrawerLayout.addDrawerListener(new VideoDrawerLayout.SimpleDrawerListener() {
            @Override
            @SensorsDataInstrumented
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                mDrawerLayout.setDrawerLockMode(0);
                SensorsDataAutoTrackHelper.trackDrawerClosed(drawerView);
            }

            @Override
            @SensorsDataInstrumented
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                ReportEvent reportEvent = new ReportEvent();
                reportEvent.setEventName("视频_推荐列表访问");
                reportEvent.setType("2");
                EventReporter.reportVisit(reportEvent);
                SensorsDataAutoTrackHelper.trackDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }
        });
    }

    public void initData() {
        // Screen height is handed to the adapter before any data arrives so pages can be sized on
        // first bind.
        mVideoAdapter.setScreenHeight(ScreenUtil.getScreenHeight(this));
        // Both lists are emptied before loading, but the cursors are kept, so the request
        // continues from whatever cursor is current.
        mDataList.clear();
        mVideoAdapter.clear();
        loadVideos();
    }

    /**
     * Trace: with share hidden, only the first visit shows the second dialog and stores 1.
     * Otherwise the first visit shows the first dialog and stores 1, the next visit finds 1,
     * stores 2 and shows the second dialog, and later visits show nothing.
     */
    private void showGuideAnim() {
        if (isForceHideShare) {
            if (!PrefUtil.contains(this, SP_KEY_VISIT_TIMES)) {
                PrefUtil.put(this, SP_KEY_VISIT_TIMES, 1);
                GuideVideo2ndDialog.Companion.build().show(getSupportFragmentManager(), "GuideVideo2ndDialog");
            }
        } else {
            if (!PrefUtil.contains(this, SP_KEY_VISIT_TIMES)) {
                PrefUtil.put(this, SP_KEY_VISIT_TIMES, 1);
                GuideVideo1stDialog.Companion.build().show(getSupportFragmentManager(), "GuideVideo1stDialog");
            } else {
                // The default of 0 only applies if the key vanished after the contains check; any
                // value but 1 shows nothing.
                Integer visitTimes = (Integer) PrefUtil.get(this, SP_KEY_VISIT_TIMES, 0);
                if (visitTimes == 1) {
                    PrefUtil.put(this, SP_KEY_VISIT_TIMES, 2);
                    GuideVideo2ndDialog.Companion.build().show(getSupportFragmentManager(), "GuideVideo2ndDialog");
                }
            }
        }

    }

    public VideoListAdapter.VideoViewHolder getCurHolder() {
        return getVideoHolder(mCurIndex);
    }

    /**
     * Tries adapter position, then layout position, then the older position lookup, and returns
     * null when the page has no bound holder, for example when it is off screen or not laid out
     * yet, so every caller must check for null.
     */
    public VideoListAdapter.VideoViewHolder getVideoHolder(int position) {
        VideoListAdapter.VideoViewHolder localViewHolder = null;
        if (mRecyclerView.findViewHolderForAdapterPosition(position) != null) {
            localViewHolder = (VideoListAdapter.VideoViewHolder) mRecyclerView.findViewHolderForAdapterPosition((position));
        } else if (mRecyclerView.findViewHolderForLayoutPosition(position) != null) {
            localViewHolder = (VideoListAdapter.VideoViewHolder) mRecyclerView.findViewHolderForLayoutPosition((position));
        } else if (mRecyclerView.findViewHolderForPosition(position) != null) {
            localViewHolder = (VideoListAdapter.VideoViewHolder) mRecyclerView.findViewHolderForPosition((position));
        }
        return localViewHolder;

    }

    public void showShareGuideDialog() {
        // Either argument may be null if the current page is not bound or no data exists at
        // mCurIndex.
        mVideoAdapter.showShareGuideDialog(getCurHolder(), getCurVideoModel());
    }

    public NVideoPageModel getCurVideoModel() {
        return getVideoModel(mCurIndex);
    }

    public NVideoPageModel getVideoModel(int position) {
        return mVideoAdapter.getDataByPosition(position);
    }

    public void closeDrawer() {
    }

    /**
     * Scrolls on to the video after the current one when it has played to its end; the page
     * becomes current through onPageSelected once the scroll settles.
     */
    public void smoothMoveToNext() {
        // Guards the last page so the scroll never targets a missing position; mCurIndex itself
        // changes only when the page is selected.
        if (mCurIndex + 1 < mVideoAdapter.getItemCount()) {
            mRecyclerView.smoothScrollToPosition(mCurIndex + 1);
        }
    }


    public void openDrawer() {
    }

    private void addFragment() {
        // Adds the recommend fragment under its tag and pushes it on the back stack, so a back
        // press removes it before leaving the activity.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, new RecommendVideoFragment(), "RecommendVideoFragment")
                .addToBackStack(null)
                .commit();
    }

    private void addGestureDetector() {
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            // Thresholds in pixels for distance and pixels per second for velocity. Example: a
            // fling from x=800 to x=500 at -400 px/s inside the touch area gives 300 > 250 and 400
            // > 250, so openDrawer runs and the fling is consumed.
            private int distance = 250;
            private int velocity = 250;

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                //当前点在可触摸范围之内
                if (ViewUtil.inRangeOfView(mActiveArea, e1)
                        && ViewUtil.inRangeOfView(mActiveArea, e2)
                        //说明手指是向左滑动 && 手指移动的距离大于给定值 && 手指滑动的速度大于一定值
                        && (e1.getX() - e2.getX()) > distance
                        && (Math.abs(velocityX) > velocity)) {
                    openDrawer();
                    return true;
                } else if ((e2.getX() - e1.getX()) > distance && (Math.abs(velocityX) > velocity)) {
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // In landscape the detector is skipped entirely, so no swipe can reach openDrawer.
        if (!drawerEnabled) {
            return super.dispatchTouchEvent(ev);
        }
        // The detector sees every event first; only when it consumes one, which happens for a
        // qualifying left fling, is super skipped for that event, so the RecyclerView does not
        // also handle it.
        return mGestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait through toggleScreen instead of leaving; if the
        // holder is missing the resulting exception is printed and nothing else happens.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            try {
                VideoListAdapter.VideoViewHolder holder = (VideoListAdapter.VideoViewHolder) mRecyclerView
                        .findViewHolderForAdapterPosition(mCurIndex);
                toggleScreen(holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mDataList.clear();
        mVideoAdapter.clear();
        // Marks the activity as backgrounded so later checks treat it as inactive.
        mIsActBackground = true;
        // Unregistered before super.onDestroy so no event is delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
        playDestroy();
        super.onDestroy();
    }

    /**
     * 获取视频信息（从指定地址加载视频封面和视频url）
     */
    public void playStart(final int position) {
        try {
            // Returns without effect for an out-of-range position, a missing holder, a player
            // already in state 3 or a page without video data.
            if (mVideoAdapter == null || position < 0 || position >= mVideoAdapter.getItemCount()) {
                return;
            }
            final VideoListAdapter.VideoViewHolder vh = getVideoHolder(position);
            if (vh == null || vh.videoView.getState() == 3) {
                return;
            }
            final NVideoPageModel npm = mVideoAdapter.getDataByPosition(position);
            if (npm == null || npm.getVideo() == null) {
                return;
            }
            // Stock selection on the page is cleared before the new playback info is requested.
            mVideoAdapter.clearStockSelected(vh);
            //有用到封面，这里从网路获取视频封面和视频地址
            VideoUtils.getVideoInfo(npm.getVideo().getVideo_id(), this, new VideoUtils.OnLoadListenerV2() {
                @Override
                public void onSuccess(VideoInfo data) {
                    // Drops stale results: if the user moved from page 3 to 4 before page 3's info
                    // arrived, mCurIndex is 4 and page 3 neither stores the info nor starts.
                    if (position != mCurIndex) return;
                    if (npm != null) {
                        npm.setVideoInfo(data);
                    }
                    // The response may arrive after the activity started finishing, so nothing is
                    // touched then.
                    if (vh != null && data != null && !isFinishing() && !isDestroyed()) {
                        vh.vCoverImage.setVisibility(View.VISIBLE);
                        float videoWidth = data.width;
                        float videoHeight = data.height;
                        final float screenWidth = ScreenUtil.getScreenWidth(VideoListActivity.this);
                        final float screeHeight = ScreenUtil.getScreenHeight(VideoListActivity.this);
                        // The info is kept on the view so resizeVideoLayout can resize the page
                        // later without fetching again.
                        vh.videoRl.setTag(data);
                        ViewGroup.LayoutParams lp = vh.videoRl.getLayoutParams();
                        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(lp);
                        // Landscape video spans the screen width with height scaled by its aspect
                        // and a 105dp top margin. Example: width 1080 and a 1920x1080 video give a
                        // height of 607 after truncation.
                        if (videoWidth > videoHeight) {
                            //横版视频
                            float targetHeight = screenWidth * videoHeight / videoWidth;
                            rllp.height = (int) targetHeight;
                            rllp.topMargin = ScreenUtil.dpToPx(VideoListActivity.this, 105);
                            vh.coverControlView.setFullScreenEnabled(true);
                        } else {
                            //竖版视频
                            rllp.width = (int) screenWidth;
                            // Portrait video spans the width and keeps its aspect unless it is
                            // taller than the screen. Example: on a 1080x2340 screen (ratio 2.17)
                            // a 720x1280 video (1.78) gets height 1920, while a 720x1600 video
                            // (2.22) is capped at 2340.
                            float wclRatio = videoHeight / videoWidth;
                            float sh = screeHeight / screenWidth;
                            if (wclRatio <= sh) {
                                rllp.height = (int) (screenWidth * videoHeight / videoWidth);
                            } else {
                                rllp.height = (int) screeHeight;
                            }
                            rllp.topMargin = 0;
                            vh.coverControlView.setFullScreenEnabled(false);
                        }
                        vh.videoRl.setLayoutParams(rllp);
                        vh.rlFather.requestLayout();
                        vh.coverControlView.setPauseLayoutParams(rllp);
                        vh.url = data.getUrl();
                        vh.videoView.setAspectRatio(AspectRatio.AspectRatio_FILL_PARENT);


                        // Playback starts with the loading bar shown and the speed label reset to
                        // its default text.
                        vh.videoView.setDataSource(new DataSource(data.getUrl()));
                        vh.vdLoadingPb.setVisibility(View.VISIBLE);
                        vh.tvSpeed.setText("倍速");
                        vh.videoView.start();
                        vh.coverControlView.startShareAnim();
                        // The holder is recorded under its position so onPageRelease can remove it
                        // when the page is stopped.
                        mVideoAdapter.mMap.put(position, vh);
                        mVideoAdapter.setIsPlaying(true);
                    }
                }

                @Override
                public void onFail(String msg) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 释放资源
     */
    public boolean playStop(int position) {
        try {
            final VideoListAdapter.VideoViewHolder vh = getVideoHolder(position);
            if (vh == null) {
                return false;
            }
            vh.videoView.stop();
            vh.coverControlView.releaseShareAnim();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Acts only while the current player is playing, then updates the adapter's playing flag and
     * pause button to match.
     */
    public void pausePlayer() {
        try {
            VideoListAdapter.VideoViewHolder vh = getCurHolder();
            if ((vh != null) && vh.videoView.isPlaying()) {
                vh.videoView.pause();
                vh.coverControlView.releaseShareAnim();
                mVideoAdapter.setIsPlaying(false);
                mVideoAdapter.updatePauseButton(vh, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the current holder's player without checking its state, then registers it in mMap
     * under its adapter position and shows the playing button.
     */
    public void resumePlayer() {
        try {
            final VideoListAdapter.VideoViewHolder vh = getCurHolder();
            if (vh == null) {
                return;
            }
            vh.videoView.start();
            vh.coverControlView.startShareAnim();
            int position = vh.getAdapterPosition();
            mVideoAdapter.mMap.put(position, vh);
            mVideoAdapter.setIsPlaying(true);
            mVideoAdapter.updatePauseButton(vh, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only from onDestroy; destroys the current page's player and stops its share
     * animation.
     */
    private void playDestroy() {
        try {
            final VideoListAdapter.VideoViewHolder vh = getCurHolder();
            if (vh == null) {
                return;
            }
            vh.videoView.destroy();
            vh.coverControlView.releaseShareAnim();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops the current page's player like playStop(int) but reports no result.
     */
    private void playStop() {
        try {
            final VideoListAdapter.VideoViewHolder vh = getCurHolder();
            if (vh == null) {
                return;
            }
            vh.videoView.stop();
            vh.coverControlView.releaseShareAnim();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onInitComplete() {
        // Once the user has moved past page 0 the first layout must not restart page 0.
        if (mCurIndex > 0) {
            return;
        }
        VideoListAdapter.VideoViewHolder vh = getVideoHolder(0);
        if (vh == null || vh.videoView.getState() != 3) {
            // The holder and state are checked again inside the class lock that guards the other
            // page callbacks, so page 0 starts once unless its player already reports state 3.
            synchronized (VideoListActivity.class) {
                vh = getVideoHolder(0);
                if (vh == null || vh.videoView.getState() != 3) {
                    mCurIndex = 0;
                    playStart(0);
                }
            }
        }
    }

    @Override
    public void onPageRelease(boolean isBottom, int index) {
        // Negative indices are ignored, and the current page is never stopped here even if a
        // release arrives for it.
        if (index < 0) {
            return;
        }
        if (index != mLastReleaseIndex) {
            synchronized (VideoListActivity.class) {
                if (index != mLastReleaseIndex) {
                    if (index == mCurIndex) {
                        return;
                    }
                    // Example: moving from page 2 to 3, once mCurIndex is 3 the release for 2
                    // cancels the adapter's hide timer, stops page 2, records 2 and drops it from
                    // mMap.
                    mVideoAdapter.cancelHideTimer();
                    if (playStop(index)) {
                        mLastReleaseIndex = index;
                        mVideoAdapter.mMap.remove(index);
                    }
                }
            }
        }
    }

    @Override
    public void onPageSelected(int index, boolean isBottom) {
        // Only a real page change acts; stopAll runs before playStart so just the new page can
        // play.
        if (index != mCurIndex) {
            synchronized (VideoListActivity.class) {
                if (index != mCurIndex) {
                    mCurIndex = index;
                    mVideoAdapter.stopAll();
                    mVideoAdapter.updatePlannerFollowed(index, getVideoHolder(index));
                    playStart(index);
                    // Reaching the bottom page requests the next batch with the current
                    // mLastUniqueVal cursor.
                    if (isBottom) {
                        loadVideos();
                    }
                }
            }
            // One scroll event is reported per page change.
            ReportEvent reportEvent = new SlideEvent();
            reportEvent.setEventName("视频播放页滚动");
            EventReporter.report(reportEvent);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        mIsActBackground = true;
        // Stops any scroll still running so no page gets selected, and started, while the activity
        // is in the background.
        mRecyclerView.stopScroll();
        pausePlayer();
        // The current page was only paused, so onResume can continue it from the same point.
        mVideoAdapter.stopExcept(mCurIndex);//当前的不停止
    }

    private void updateFollowInfos() {
        // Fetches followed planners, hands them to the adapter and refreshes the current page's
        // follow state; a failure leaves the old state.
        VideoApi.getFollowedPlanners(TAG, this, this, new ResponseCallback<List<MUserModel>>() {
            @Override
            public void onSuccess(List<MUserModel> plannerInfoModels) {
                mVideoAdapter.setPlannerFollowed(plannerInfoModels);
                mVideoAdapter.updateCurPlannerFollowed();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
            }
        });
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(VideoListActivity.class.getName());
        super.onResume();
        if (mIsActBackground) {
            updateFollowInfos();
        }
        mIsActBackground = false;
        // Stops the shared assist player before the current page resumes.
        AssistPlayer.get().stop();
        resumePlayer();
        // The visit event carries title, video id and planner name and id when the current page
        // has video data; otherwise a bare event is sent, as on a first resume before the list
        // loads.
        if (getCurVideoModel() != null && getCurVideoModel().getVideo() != null) {
            ReportEvent reportEvent = new ReportEvent();
            reportEvent.setEventName("视频_播放页面访问");
            reportEvent.setTitle(getCurVideoModel().getVideo().getTitle());
            reportEvent.setVideoId(getCurVideoModel().getVideo().getVideo_id());
            reportEvent.setType("2");
            String plannerName = getCurVideoModel().getPlanner_info() != null ? getCurVideoModel().getPlanner_info()
                    .getName() : "";
            reportEvent.setPlannerName(plannerName);
            String plannerId = getCurVideoModel().getPlanner_info() != null ? getCurVideoModel().getPlanner_info()
                    .getP_uid() : "";
            reportEvent.setPlannerId(plannerId);
            EventReporter.reportVisit(reportEvent);
        } else {
            ReportEvent reportEvent = new ReportEvent();
            reportEvent.setEventName("视频_播放页面访问");
            EventReporter.reportVisit(reportEvent);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(VideoListActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(VideoListActivity.class.getName());
        super.onStop();
        // A leave event with mStayInterval is reported on every stop, not only when the activity
        // finishes.
        ReportEvent reportEvent = new PageLeaveEvent();
        reportEvent.setEventName("视频页面离开_播放时长");
        reportEvent.setStayInterval(mStayInterval);
        EventReporter.report(reportEvent);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(VideoListActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    private void resizeVideoLayout() {

        int position = mCurIndex;
        VideoListAdapter.VideoViewHolder vh = getVideoHolder(position);

        if (vh == null) return;
        // Uses the info playStart tagged on the view; a page that never received info is left
        // unchanged.
        VideoInfo data = (VideoInfo) vh.videoRl.getTag();
        if (data == null) return;
        float videoWidth = data.width;
        float videoHeight = data.height;
        // Both lines below use the value returned by getScreenHeight as the base width.
        final float screenWidth = ScreenUtil.getScreenHeight(VideoListActivity.this);
        ViewGroup.LayoutParams lp = vh.videoRl.getLayoutParams();
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(lp);

        // getRequestedOrientation already returns the value toggleScreen just requested, so
        // portrait gets a scaled height and a 105dp top margin, and landscape gets MATCH_PARENT
        // (-1) for both width and height with no margin.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            float targetHeight = screenWidth * videoHeight / videoWidth;
            rllp.topMargin = ScreenUtil.dpToPx(VideoListActivity.this, 105);
            rllp.height = (int) targetHeight;
        } else {
            rllp.topMargin = 0;
            rllp.height = -1;
            rllp.width = -1;
        }
        vh.videoRl.setLayoutParams(rllp);
        vh.coverControlView.setPauseLayoutParams(rllp);
    }

    /**
     * Label position last reported by the recommend fragment.
     */
    private int curLabelPosition = 0;//当前推荐视频列表处于第几个位置

    @Override
    public void onScrollPosition(int labelPosition) {
        curLabelPosition = labelPosition;
        String shareName = "curLabelPosition=" + curLabelPosition;
        // Positions 1 and 2 set lock mode 2 and position 0 sets 0; any other value leaves the lock
        // mode unchanged.
        switch (curLabelPosition) {
            case 1:
                mDrawerLayout.setDrawerLockMode(2);
                break;
            case 2:
                mDrawerLayout.setDrawerLockMode(2);
                break;
            case 0:
                mDrawerLayout.setDrawerLockMode(0);
                break;
        }
    }

    /**
     * vh must not be null. Going to landscape turns off paging and drawer gestures so swipes reach
     * the player; going back turns them on, and the layout is resized for the new orientation
     * either way.
     */
    public void toggleScreen(VideoListAdapter.VideoViewHolder vh) {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            vh.coverControlView.setHorizontal(false);
            mLayoutManager.setCanScroll(true);
            drawerEnabled = true;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            vh.coverControlView.setHorizontal(true);
            mLayoutManager.setCanScroll(false);
            drawerEnabled = false;
        }
        resizeVideoLayout();
    }

    /**
     * Read by dispatchTouchEvent; false only while toggleScreen has the screen in landscape.
     */
    private boolean drawerEnabled = true;

    /**
     * Fills the visible progress bar to its maximum, primary and secondary; the thin bar is
     * checked before the seek layout, and if neither is visible nothing changes.
     */
    public void setProgressMax() {
        final VideoListAdapter.VideoViewHolder vh = getCurHolder();
        if (vh == null) {
            return;
        }
        if (vh.prgsPb.getVisibility() == View.VISIBLE) {
            vh.prgsPb.setProgress(vh.prgsPb.getMax());
            vh.prgsPb.setSecondaryProgress(vh.prgsPb.getMax());
        } else if (vh.skPrgsLayout.getVisibility() == View.VISIBLE) {
            vh.skPrgsPb.setProgress(vh.skPrgsPb.getMax());
            vh.skPrgsPb.setSecondaryProgress(vh.skPrgsPb.getMax());
        }
    }

    /**
     * Restarts the feed from a new video under the default source. An empty value clears both
     * cursors and the planner id, giving an uncursored request; mNowUniqueVal is kept as it was.
     */
    public void initVideoListInfo(String uniqueValue) {
        this.resetJumpFrom();
        if (TextUtils.isEmpty(uniqueValue)) {
            mPrevUniqueVal = "";
            mLastUniqueVal = "";
            mLcsId = "";
        } else {
            mPrevUniqueVal = uniqueValue;
            mLastUniqueVal = uniqueValue;
        }
        mVideoAdapter.stopAll();
        // mCurIndex goes back to 0 so onInitComplete can start the first page of the new list;
        // stopAll runs before the lists are cleared.
        mCurIndex = 0;
        mDataList.clear();
        mVideoAdapter.clear();
        loadVideos();
        this.closeDrawer();
    }

    private void loadVideos() {
        // Picks the request by source; every branch sends the cursor pair, and only the default
        // branch tells the user on failure, the others fail silently.
        if (FROM_NEW_HAVE_A_LOOK.equals(mJumpFrom)) {
            VideoApi.getLcsLookVideoList(TAG, mLcsId, mPrevUniqueVal, mLastUniqueVal, this, new
                    ResponseCallback<NVideoListModel>() {
                        @Override
                        public void onSuccess(NVideoListModel videoListModel) {
                            onVideoDatasLoaded(videoListModel);
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {

                        }
                    });
        } else if (FROM_HAVE_A_LOOK.equals(mJumpFrom) || FROM_PLANNER.equals(mJumpFrom) || FROM_JUMP.equals
                (mJumpFrom)) {
            VideoApi.getLcsVideoList(TAG, mLcsId, mPrevUniqueVal, mLastUniqueVal, this, new ResponseCallback<NVideoListModel>() {
                @Override
                public void onSuccess(NVideoListModel videoListModel) {
                    onVideoDatasLoaded(videoListModel);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {

                }
            });
        } else if (FROM_HOME_PLAYBACK.equals(mJumpFrom)) {
            // TextUtils.isEmpty covers null, so a missing area code is sent as "".
            VideoApi.getPlayBackVideoList(TAG, this, this, mLcsId, mPrevUniqueVal, mLastUniqueVal, TextUtils.isEmpty(mAreaCode) ? "" : mAreaCode, new ResponseCallback<NVideoListModel>() {
                @Override
                public void onSuccess(NVideoListModel videoListModel) {
                    onVideoDatasLoaded(videoListModel);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {

                }
            });
        } else if (FROM_HOME_LIVE_SUB_TAB.equals(mJumpFrom)) {
            VideoApi.getLivePlayBackVideoTab(TAG, this, this, 5, fromTabType, fromTabId, mPrevUniqueVal,
                    mLastUniqueVal, new ResponseCallback<NVideoListModel>() {
                        @Override
                        public void onSuccess(NVideoListModel videoListModel) {
                            onVideoDatasLoaded(videoListModel);
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {

                        }
                    });
        } else if (FROM_INFORMATION_RECOMMENDATION_LIST.equals(mJumpFrom)
                || FROM_INFORMATION_VIDEO_LIST.equals(mJumpFrom)) {
            VideoApi.getLcsVideoList(TAG, mLcsId, mPrevUniqueVal, mLastUniqueVal, this, new
                    ResponseCallback<NVideoListModel>() {
                        @Override
                        public void onSuccess(NVideoListModel videoListModel) {
                            onVideoDatasLoaded(videoListModel);
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {

                        }
                    });


        } else {
            VideoApi.getVideoList(TAG, mPrevUniqueVal, mLastUniqueVal, this, new ResponseCallback<NVideoListModel>() {
                @Override
                public void onSuccess(NVideoListModel videoListModel) {
                    onVideoDatasLoaded(videoListModel);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    ToastUtil2.showToast("没有更多视频");
                }
            });
        }
    }

    private int mNeedPosition = 0;

    /**
     * A null or empty response shows a toast and keeps the cursors, so reaching the bottom again
     * repeats the same request.
     */
    private void onVideoDatasLoaded(final NVideoListModel nVideoListModel) {
        if (nVideoListModel == null || nVideoListModel.getVideo_list() == null || nVideoListModel.getVideo_list()
                .size() <= 0) {
            ToastUtil2.showToast("没有更多视频");
            return;
        }
        // After the first successful page only the last cursor is sent, so following pages
        // continue after the last received item.
        mPrevUniqueVal = "";
        mDataList.addAll(nVideoListModel.getVideo_list());
        mLastUniqueVal = nVideoListModel.getLast_unique_value();
        mVideoAdapter.setDataList(mDataList);

        // The jump runs only for the new-look source, and i counts within the batch just received.
        if (!TextUtils.isEmpty(mNowUniqueVal)) {
            if (FROM_NEW_HAVE_A_LOOK.equals(mJumpFrom)) {
                for (int i = 0; i < nVideoListModel.getVideo_list().size(); i++) {
                    if (this.mNowUniqueVal.equalsIgnoreCase(nVideoListModel.getVideo_list().get(i).getUnique_value())) {
                        mRecyclerView.scrollToPosition(i);
                        mNeedPosition = i;
                        synchronized (VideoListActivity.class) {
                            // If the target is already current nothing is restarted; otherwise
                            // setting mCurIndex first keeps onInitComplete from starting page 0.
                            if (i == mCurIndex) {
                                return;
                            }
                            mCurIndex = i;
                            mVideoAdapter.stopAll();
                            final int finalI = i;
                            // Posted so the holder for the scrolled-to position exists before
                            // playback starts. Example: in a batch of 10 with the target at index
                            // 9, page 9 plays and the next batch is requested at once.
                            mRecyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mVideoAdapter.updatePlannerFollowed(finalI, getVideoHolder(finalI));
                                    playStart(finalI);
                                    if (finalI == nVideoListModel.getVideo_list().size() - 1){
                                        loadVideos();
                                    }
                                }
                            });
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Delivered on the main thread. Code 10086 carries a StockAddModel that is passed to the
     * related-stock dialog only while it is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent event) {
        if (event == null) {
            return;
        }
        if (event.getCode() == 10086) {
            StockAddModel model = (StockAddModel) event.getData();
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("LcsRelatedStockDialog");
            if (fragment != null && fragment.isVisible()) {
                ((LcsRelatedStockDialog) fragment).updateMyStock(model);
            }
        } else {
            event.getCode();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key action is recorded for the tracing agent and then handled as usual.
        NBSActionInstrumentation.onKeyDownAction(keyCode, VideoListActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Shows a paid course's sales page to a user who has not bought it. The page has a collapsing
 * header with the cover, course info and host intro, a tab strip kept in step with a RecyclerView
 * of summary, catalog and recommendation rows, and a bottom bar with the price, a buy action and
 * an optional trial play. onCreate reads a CourseDetailModel from the intent and finishes at once
 * without one; otherwise it builds only the tabs whose sections have data, binds the header and
 * bottom bar, and registers on EventBus. An ApiEvent with code 9001 and no data reloads the detail
 * through loadCourseDetail. When the current or reloaded detail is no longer marketing type, the
 * page hands off to another activity and finishes. The inner adapter owns the row layout, and the
 * tab click and touch handlers use its summaryOffset and classCopyList to turn a section into a
 * row and back.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.PageVisitEvent;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.dialog.MonicaDialog;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sina.com.cn.courseplugin.LcsCourseHelper;
import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.api.CourseRequests;
import sina.com.cn.courseplugin.channnel.adapter.CourseFortuneIntermediary;
import sina.com.cn.courseplugin.channnel.model.NCourseModel;
import sina.com.cn.courseplugin.model.CourseDetailModel;
import sina.com.cn.courseplugin.model.VideoModel;
import sina.com.cn.courseplugin.tools.AppUtils;
import sina.com.cn.courseplugin.tools.CenterTitleDialog;
import sina.com.cn.courseplugin.tools.DialogUtils;
import sina.com.cn.courseplugin.tools.FortuneOrderHelper;
import sina.com.cn.courseplugin.ui.view.CustomTabLayout;
import sina.com.cn.courseplugin.ui.view.NumberTextView;
import sina.com.cn.courseplugin.ui.viewholder.VHCourseDetailCatalog;
import sina.com.cn.courseplugin.ui.viewholder.VHCourseDetailIntroduction;
import sina.com.cn.courseplugin.ui.viewholder.VHFortuneCourseDetailInfo;
import sina.com.cn.courseplugin.ui.viewholder.VHForturePersonIntroductionInfo;

/**
 * The class annotation and the paired onClickEventEnter/onClickEventExit and trackViewOnClick
 * calls are instrumentation hooks. Every click path, including early returns, calls the exit and
 * track pair so that each enter is closed.
 */
@NBSInstrumented
public class CourseFortuneMarketingActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = CourseFortuneMarketingActivity.class.getSimpleName();

    private ImageView coverImage;

    ImageView backButton;

    private VHFortuneCourseDetailInfo courseInfoHolder;

    private VHForturePersonIntroductionInfo personIntroHolder;

    CustomTabLayout tabLayout;

    /**
     * Cached once in onCreate and read by the app bar offset listener on every scroll step, where
     * it shifts the scrolled distance before it is compared with the tab strip's top.
     */
    int statusBarHeight;

    RecyclerView recyclerView;

    CourseDetailAdapter adapter;

    private View privilegeView;

    private RelativeLayout bottomLayout;

    /**
     * Set by bindPrivilegePrice to the first class in the catalog whose forFree() is true. Null
     * means the trial row is hidden and a tap on rl_play does nothing.
     */
    private CourseDetailModel.CourseListBean.ClassBean firstFreeClass;

    /**
     * Comes from the intent and is needed later: loadCourseDetail reloads with it and onResume
     * passes it to CourseDetailLoadingActivity.
     */
    private String courseId;

    String courseTitle = "";
    String fortuneCircleId = "";
    /**
     * Replaced by loadCourseDetail on success. The tab handlers, click reports and onResume all
     * read this field, so after a reload they see the new data.
     */
    CourseDetailModel courseDetail;

    /**
     * Always white, with an alpha that tracks how far the app bar has collapsed. It is recomputed
     * on each offset change and painted onto the status-bar-sized v_frame.
     */
    private int titleBarColor;

    private AppBarLayout appBarLayout;

    /**
     * Built in onCreate with both button listeners. The right button needs courseDetail's course
     * info and planner info to be non-null when it is tapped, because it reads their ids for the
     * page it opens.
     */
    private MonicaDialog realNameDialog;

    /**
     * Keeps the RGB bits of baseColor and replaces only the alpha byte, clamping it to 0..255 so
     * ratios above 1 (an offset past maxDistance) cannot overflow into the colour. Example: alpha
     * 0.5 gives (int)127.5 = 127, so white becomes 0x7FFFFFFF.
     */
    private int alphaColor(float alpha, int baseColor) {
        int mAlpha = (int) (255 * alpha);
        mAlpha = Math.min(mAlpha, 255);
        mAlpha = Math.max(mAlpha, 0);
        return (mAlpha << 24) + (baseColor & 0x00FFFFFF);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and every exit path from this method, including
        // the early finish, ends with activityCreateEndIns.
        NBSTraceEngine.startTracing(CourseFortuneMarketingActivity.class.getName());
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setCommonUI(this, true);
        setContentView(R.layout.activity_course_fortune_marketing);
        // Without a course detail nothing can be bound, and the lines after this one would fail on
        // null, so the activity finishes and returns before touching any view.
        courseDetail = getIntent().getParcelableExtra("EXTRA_COURSE_DETAIL");
        if (courseDetail == null) {
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        courseId = getIntent().getStringExtra("EXTRA_COURSE_ID");
        // Assumes the fortune circle info and the course info are present. A detail missing either
        // fails here rather than in a later guarded check.
        fortuneCircleId = courseDetail.getFortune_circle_info().getFortune_circle_id();
        courseTitle = courseDetail.getCourse_info().getTitle();
        coverImage = findViewById(R.id.img_cover);
        backButton = findViewById(R.id.iv_back);
        ViewStub vsCourseInfo = findViewById(R.id.vs_course_info);
        ViewStub vsPersonIntroduce = findViewById(R.id.vs_person_introduce);
        tabLayout = findViewById(R.id.tab_layout);
        recyclerView = findViewById(R.id.recycle_view);
        bottomLayout = findViewById(R.id.rl_bottom);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        RelativeLayout.LayoutParams backLayoutParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        // The status bar is translucent, so the back button is pushed down by 8dp plus the status
        // bar height to sit below it instead of under it.
        backLayoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()) + StatusBarUtil.getStatusBarHeight(this);
        backButton.setLayoutParams(backLayoutParams);
        // The adapter is created before the tabs, because the tab click handler reads
        // adapter.summaryOffset() and adapter.classCopyList to work out scroll targets.
        adapter = new CourseDetailAdapter(this, courseDetail);
        recyclerView.setAdapter(adapter);
        // Each ViewStub is inflated exactly once here. The holders keep the inflated views, and
        // bindCourseInfo and bindPrivilegePrice write into them, so these holders must exist
        // before those calls.
        courseInfoHolder = new VHFortuneCourseDetailInfo(vsCourseInfo.inflate());
        personIntroHolder = new VHForturePersonIntroductionInfo(vsPersonIntroduce.inflate());
        // Tab indexes follow the order the tabs are added; position counts the tabs added so far.
        final Map<Integer, Integer> mapTypeTab = new HashMap<>();
        int position = 0;
        // mapTypeTab maps an adapter view type to its tab index and is used by the touch listener.
        // Example: with no summary but a catalog and recommendations, TYPE_CATALOG maps to 0 and
        // TYPE_RECOMMEND to 1.
        if (courseDetail.getCourse_summary() != null) {
            tabLayout.addCommonTab("\u7b80\u4ecb", 25, 15, 8);
            mapTypeTab.put(CourseDetailAdapter.TYPE_BRIEF_INTRO, position);
            position++;
        }
        if (courseDetail.getCourse_list() != null && !courseDetail.getCourse_list().isEmpty()) {
            tabLayout.addCommonTab("\u76ee\u5f55", 25, 15, 8);
            mapTypeTab.put(CourseDetailAdapter.TYPE_CATALOG, position);
            position++;
        }
        if (courseDetail.getCourse_recommend() != null && !courseDetail.getCourse_recommend().isEmpty()) {
            tabLayout.addCommonTab("\u63a8\u8350", 25, 15, 8);
            // position is the number of tabs added before this one, which is the recommend tab
            // index.
            mapTypeTab.put(CourseDetailAdapter.TYPE_RECOMMEND, position);
        }
        // Tabs are matched by their label text, not by position, because the index of a section
        // shifts when earlier sections are missing. Each case reports a click event and then
        // scrolls so the section's first row sits at the top.
        tabLayout.setOnClickTabCallback(new CustomTabLayout.OnClickTabCallback() {
            @Override
            public void onClickTab(int position, View v) {
                // Stops any fling first, so the scroll that follows is not overridden by momentum
                // that is still running.
                recyclerView.stopScroll();
                if (v instanceof TextView) {
                    String key = ((TextView) v).getText().toString();
                    switch (key) {
                        case "\u7b80\u4ecb":
                            ReportEvent introEvent =  new ClickEvent();
                            introEvent.setEventName("\u4ed8\u8d39\u8bfe\u7a0b_\u672a\u5f00\u901a_tab\u70b9\u51fb");
                            introEvent.setTitle(courseDetail != null  && courseDetail.getCourse_info() != null ? courseDetail.getCourse_info().getTitle():"");
                            introEvent.setPlannerId(courseDetail !=null && courseDetail.getFortune_circle_info() != null ? courseDetail.getFortune_circle_info().getP_uid():"");
                            introEvent.setExtra("\u7b80\u4ecb");
                            introEvent.setPlannerName(courseDetail !=null  && courseDetail.getFortune_circle_info() != null ? courseDetail.getFortune_circle_info().getPlanner_name():"");
                            EventReporter.report(introEvent);
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                            break;
                        case "\u76ee\u5f55":
                            ReportEvent catalogEvent =  new ClickEvent();
                            catalogEvent.setEventName("\u4ed8\u8d39\u8bfe\u7a0b_\u672a\u5f00\u901a_tab\u70b9\u51fb");
                            catalogEvent.setTitle(courseDetail != null  && courseDetail.getCourse_info() != null ? courseDetail.getCourse_info().getTitle():"");
                            catalogEvent.setPlannerId(courseDetail !=null && courseDetail.getFortune_circle_info() != null ? courseDetail.getFortune_circle_info().getP_uid():"");
                            catalogEvent.setExtra("\u76ee\u5f55");
                            catalogEvent.setPlannerName(courseDetail !=null  && courseDetail.getFortune_circle_info() != null ? courseDetail.getFortune_circle_info().getPlanner_name():"");
                            EventReporter.report(catalogEvent);
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(adapter.summaryOffset(), 0);
                            break;
                        case "\u63a8\u8350":
                            ReportEvent recommendEvent =  new ClickEvent();
                            recommendEvent.setEventName("\u4ed8\u8d39\u8bfe\u7a0b_\u672a\u5f00\u901a_tab\u70b9\u51fb");
                            recommendEvent.setTitle(courseDetail != null  && courseDetail.getCourse_info() != null ? courseDetail.getCourse_info().getTitle():"");
                            recommendEvent.setPlannerId(courseDetail !=null && courseDetail.getFortune_circle_info() != null ? courseDetail.getFortune_circle_info().getP_uid():"");
                            recommendEvent.setExtra("\u63a8\u8350");
                            recommendEvent.setPlannerName(courseDetail !=null  && courseDetail.getFortune_circle_info() != null ? courseDetail.getFortune_circle_info().getPlanner_name():"");
                            EventReporter.report(recommendEvent);
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(adapter.classCopyList.size() + adapter.summaryOffset(), 0);
                            break;
                    }
                }
            }
        });
        // bindPrivilegePrice also pushes the displayed price into courseInfoHolder, so it runs
        // after bindCourseInfo has bound that holder.
        bindCourseInfo(courseDetail);
        bindPrivilegePrice(courseDetail);
        // Paired with the unregister in onDestroy. It is reached only when courseDetail was
        // present.
        EventBus.getDefault().register(this);
        realNameDialog = new MonicaDialog(this,
                "\u5b8c\u6210\u5b9e\u540d\u8bc4\u6d4b\uff0c\u5373\u53ef1\u5143\u83b7\u5f97\u8bfe\u7a0b", null, null, "\u53d6\u6d88", "\u53bb\u8bc4\u6d4b");
        realNameDialog.setOnClickLeftBtnListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                realNameDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        realNameDialog.setOnClickRightBtnListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                realNameDialog.dismiss();
                // Dismisses first, then opens a risk evaluation page whose query carries the
                // course id and the planner uid from getPlanner_info, not from the fortune circle
                // info used elsewhere.
                LcsCourseHelper.getInstance().getCourseService().turnToLinkDetailActivity(CourseFortuneMarketingActivity.this,
                        "http://web.example/wap/riskEvaluation.html#/riskIndex?buy_type=course&buy_id=" + courseDetail.getCourse_info().getId() + "&planner_id=" + courseDetail.getPlanner_info().getP_uid() + "", false,
                        false);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The negative top margin pulls the header up by the status bar height, so the cover image
        // is drawn behind the translucent status bar.
        CollapsingToolbarLayout.LayoutParams linearLayoutParams = new CollapsingToolbarLayout.LayoutParams(
                CollapsingToolbarLayout.LayoutParams.MATCH_PARENT,
                CollapsingToolbarLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.topMargin = -StatusBarUtil.getStatusBarHeight(this);
        ((FrameLayout) findViewById(R.id.fl_header)).setLayoutParams(linearLayoutParams);
        // v_frame is exactly one status bar tall. Its background fades from transparent to white
        // as the header collapses, so the status icons stay readable over content that scrolls
        // under them.
        final View v_frame = findViewById(R.id.v_frame);
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(this));
        v_frame.setLayoutParams(layoutParams);
        // The title bar starts fully transparent, matching an expanded app bar (offset 0).
        titleBarColor = alphaColor((float) 0, Color.WHITE);
        // 头部满足该值需要滚动的距离
        final int maxDistance = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 190, getResources().getDisplayMetrics());
        appBarLayout = findViewById(R.id.app_bar_layout);
        // Runs on every change of app bar offset. verticalOffset is 0 when fully expanded and
        // grows more negative as it collapses.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 0.0 -> 0 1.0 -> 190dp offset in [0, maxDistance]
                float alpha = Math.abs(verticalOffset) * 1.0f / maxDistance;
                // Feeding titleBarColor back in as the base is harmless, because alphaColor keeps
                // only the RGB bits. Example: an offset of -95dp against 190dp gives alpha 0.5,
                // which paints 0x7FFFFFFF.
                titleBarColor = alphaColor(alpha, titleBarColor);
                v_frame.setBackgroundColor(titleBarColor);
                // The scrolled distance plus the status bar height, in the same coordinates as
                // tabLayout.getTop(). Once it reaches the tab strip, the header has collapsed
                // under the now white bar, so the back icon turns black and drops its round
                // background.
                int realOffset =  -verticalOffset + statusBarHeight + 0;
                if (realOffset < tabLayout.getTop()) {
                    backButton.setColorFilter(Color.WHITE);
                    backButton.setBackgroundResource(R.drawable.back_icon_bg);
                } else {
                    backButton.setColorFilter(Color.BLACK);
                    backButton.setBackground(null);
                }
            }
        });
        // The listener hands each event to the RecyclerView itself and then returns true, so
        // scrolling still works while the tab selection follows the rows. If the last row is fully
        // visible, the last tab is chosen, because a short final section may never reach the top.
        // Otherwise the type of the first visible row is looked up in mapTypeTab.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                recyclerView.onTouchEvent(event);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                    tabLayout.performSelectTab(tabLayout.getTabSize() - 1);
                    return true;
                }
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                int type = adapter.getItemViewType(firstPosition);
                tabLayout.performSelectTab(mapTypeTab.get(type));
                return true;
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy, so no ApiEvent reaches this activity once it is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so it can touch views and start activities. Code 9001 with
     * null data triggers a reload of the detail. Code 9015 opens MyFortuneCircleActivity and
     * closes this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ApiEvent apiEvent) {
        if (apiEvent.getData() == null && apiEvent.getCode() == 9001) {
            loadCourseDetail();
        } else if (apiEvent.getCode() == 9015) {
            startActivity(new Intent(this, MyFortuneCircleActivity.class));
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CourseFortuneMarketingActivity.class.getName());
        super.onResume();

        //应用返回运行
        if (courseDetail != null  && courseDetail.getCourse_info() != null) {
            // A page visit is reported on every resume, not only the first one. The fortune circle
            // info is read without a null check here.
            ReportEvent pageVisitEvent =  new PageVisitEvent();
            pageVisitEvent.setEventName("\u4ed8\u8d39\u8bfe\u7a0b\u8bbf\u95ee");
            pageVisitEvent.setTitle(courseDetail.getCourse_info().getTitle());
            pageVisitEvent.setPlannerId(courseDetail.getFortune_circle_info().getP_uid());
            pageVisitEvent.setPlannerName(courseDetail.getFortune_circle_info().getPlanner_name());
            pageVisitEvent.setExtra("\u672a\u5f00\u901a");
            EventReporter.report(pageVisitEvent);
            System.currentTimeMillis();
        }
        // Checked on every resume, not only at creation. A detail that is not marketing type makes
        // this page hand off to CourseDetailLoadingActivity with courseId and finish.
        if (courseDetail != null && !courseDetail.isMarketingType()) {
            CourseDetailLoadingActivity.launch(this, courseId);
            finish();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Does nothing for null data. The cover loads only when course info is present, but both
     * holders are bound even when their part of the model is null.
     */
    private void bindCourseInfo(CourseDetailModel data) {

        if (data == null) {
            return;
        }

        if (data.getCourse_info() != null) {
            LcsImageLoader.loadImage(coverImage, data.getCourse_info().getImage(), true);
        }
        courseInfoHolder.bind(data.getCourse_info());
        personIntroHolder.bind(data.getFortune_circle_info());
    }

    /**
     * Shared by the buy area in the bottom bar. The purchase report and
     * FortuneOrderHelper.startOrder run only when AppUtils.needsLogin returns false. The order is
     * keyed by fortuneCircleId, not by courseId.
     */
    private View.OnClickListener buyClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (!AppUtils.needsLogin(v.getContext())) {
                ReportEvent trackEvent =  new ClickEvent();
                trackEvent.setEventName("\u4ed8\u8d39\u8bfe\u7a0b_\u672a\u5f00\u901a_\u5f00\u901a\u670d\u52a1");
                trackEvent.setTitle(courseDetail != null  && courseDetail.getCourse_info() != null ? courseDetail.getCourse_info().getTitle():"");
                trackEvent.setPlannerId(courseDetail !=null && courseDetail.getFortune_circle_info() != null ? courseDetail.getFortune_circle_info().getP_uid():"");
                trackEvent.setPlannerName(courseDetail != null && courseDetail.getFortune_circle_info() != null ? courseDetail.getFortune_circle_info().getPlanner_name():"");
                EventReporter.report(trackEvent);
                FortuneOrderHelper.startOrder(CourseFortuneMarketingActivity.this, CourseFortuneMarketingActivity.this, fortuneCircleId, false, getSupportFragmentManager());
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Rebuilds the bottom bar from scratch: any earlier privilegeView is removed, a fresh one is
     * inflated, and it is added back to bottomLayout exactly once on either exit path below.
     */
    private void bindPrivilegePrice(CourseDetailModel data) {
        if (privilegeView != null) {
            bottomLayout.removeView(this.privilegeView);
        }

        // Fills bottomLayout, pinned to its bottom.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // Inflated with no parent, so layoutParams must be set on it before each addView call
        // below.
        privilegeView = LayoutInflater.from(this).inflate(R.layout.lcs_course_privilege_buy_course, null);
        LinearLayout linearOnLine = privilegeView.findViewById(R.id.online_ll);
        LinearLayout linearOffLine = privilegeView.findViewById(R.id.offline_ll);
        TextView textViewPrice = (NumberTextView) privilegeView.findViewById(R.id.tv_text_privilege_price);
        TextView textViewPricePre = (NumberTextView) privilegeView.findViewById(R.id.tv_privilege_price);
        TextView originalPrice = (NumberTextView) privilegeView.findViewById(R.id.tv_gone_privilege_price);
        // A fortune_status of 1 shows the online block, whose price area starts the purchase. Any
        // other status, or missing circle info, shows the offline block, whose listener only runs
        // the instrumentation hooks.
        if (data.getFortune_circle_info() != null && data.getFortune_circle_info().getFortune_status() == 1) {
            linearOnLine.setVisibility(View.VISIBLE);
            linearOffLine.setVisibility(View.GONE);
            if (data.getFortune_circle_info() != null) {
                LinearLayout layout = privilegeView.findViewById(R.id.rl_privilege_price);
                layout.setOnClickListener(buyClickListener);
                // Adds the strike-through flag to the flags already on the paint, without clearing
                // them. It matters only in the branch where originalPrice is shown.
                originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // A fake_price of 0 or less means there is no discount, so only price is shown.
                // Otherwise fake_price is the main figure and price is struck through. Example:
                // fake 99 and price 199 show "99", a struck "199", and 99 in the header.
                if (data.getFortune_circle_info().getFake_price()<=0){
                    originalPrice.setVisibility(View.GONE);
                    textViewPrice.setText(""+data.getFortune_circle_info().getPrice());
                    if(!TextUtils.isEmpty(data.getFortune_circle_info().getMonth_string())){
                        // The month string is shown after a fixed prefix, and only when it is
                        // non-empty. Otherwise the layout's own text is left as it is.
                        textViewPricePre.setText("\u76c8\u5143\u5b9d"+  data.getFortune_circle_info().getMonth_string());
                    }
                    if (courseInfoHolder != null) {
                        courseInfoHolder.setPrice(data.getFortune_circle_info().getPrice());
                    }
                }else {
                    originalPrice.setVisibility(View.VISIBLE);
                    textViewPrice.setText(""+data.getFortune_circle_info().getFake_price());
                    originalPrice.setText(""+data.getFortune_circle_info().getPrice());
                    if(!TextUtils.isEmpty(data.getFortune_circle_info().getMonth_string())){
                        textViewPricePre.setText("\u76c8\u5143\u5b9d"+  data.getFortune_circle_info().getMonth_string());
                    }
                    if (courseInfoHolder != null) {
                        courseInfoHolder.setPrice(data.getFortune_circle_info().getFake_price());
                    }
                }
            }
        }else {
            linearOnLine.setVisibility(View.GONE);
            linearOffLine.setVisibility(View.VISIBLE);
            linearOffLine.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Same price rules as the online branch. This branch reads the fortune circle info
            // without a null check.
            if (data.getFortune_circle_info().getFake_price()<=0){
                originalPrice.setVisibility(View.GONE);
                textViewPrice.setText(""+data.getFortune_circle_info().getPrice());
                if(!TextUtils.isEmpty(data.getFortune_circle_info().getMonth_string())){
                    textViewPricePre.setText("\u76c8\u5143\u5b9d"+  data.getFortune_circle_info().getMonth_string());
                }
                if (courseInfoHolder != null) {
                    courseInfoHolder.setPrice(data.getFortune_circle_info().getPrice());
                }
            }else {
                originalPrice.setVisibility(View.VISIBLE);
                textViewPrice.setText(""+data.getFortune_circle_info().getFake_price());
                originalPrice.setText(""+data.getFortune_circle_info().getPrice());
                if(!TextUtils.isEmpty(data.getFortune_circle_info().getMonth_string())){
                    textViewPricePre.setText("\u76c8\u5143\u5b9d"+  data.getFortune_circle_info().getMonth_string());
                }
                if (courseInfoHolder != null) {
                    courseInfoHolder.setPrice(data.getFortune_circle_info().getFake_price());
                }
            }
        }

        // The trial row is handled by the activity's onClick, which plays firstFreeClass.
        RelativeLayout playRl = privilegeView.findViewById(R.id.rl_play);
        playRl.setOnClickListener(this);

        // Scans chapters in order for the first free class. On the first match it shows the trial
        // row, adds the bar and returns early, which skips the add at the end. Chapters without
        // content are skipped.
        if (data.getCourse_list() != null && !data.getCourse_list().isEmpty()) {
            firstFreeClass = null;
            for (CourseDetailModel.CourseListBean course : data.getCourse_list()) {
                if (course.getChapter_content() == null) continue;
                for (CourseDetailModel.CourseListBean.ClassBean clazz : course.getChapter_content()) {
                    if (clazz.forFree()) {
                        playRl.setVisibility(View.VISIBLE);
                        privilegeView.setLayoutParams(layoutParams);
                        bottomLayout.addView(privilegeView);
                        if (firstFreeClass == null) {
                            firstFreeClass = clazz;
                        }
                        return;
                    }
                }
            }
            // No chapter held a free class, so the trial row is hidden and the shared addView at
            // the end runs.
            playRl.setVisibility(View.GONE);

        } else {
            playRl.setVisibility(View.GONE);
        }
        privilegeView.setLayoutParams(layoutParams);
        bottomLayout.addView(privilegeView);
    }

    /**
     * Refreshes only the adapter and the cached title. The header and bottom bar keep their
     * earlier binding. If the new detail is no longer marketing type, it opens
     * CourseFortunePlayerActivity with the new detail and finishes with no transition animation.
     * Failures are ignored, so the old data stays on screen.
     */
    private void loadCourseDetail() {
        CourseRequests.loadFortuneCourseDetail(this, courseId,
                new ResponseCallback<CourseDetailModel>() {
                    @Override
                    public void onSuccess(final CourseDetailModel responseData) {
                        courseDetail = responseData;
                        adapter.setup(responseData);
                        courseTitle = responseData.getCourse_info().getTitle();
                        if (!responseData.isMarketingType()) {
                            Intent intent = new Intent(CourseFortuneMarketingActivity.this, CourseFortunePlayerActivity.class);
                            intent.putExtra("EXTRA_COURSE_DETAIL", responseData);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(0, 0);
                        }
                    }

                    @Override
                    public void onFailure(final int errorNo, final String strMsg) {
                        // do nothing
                    }
                });
    }

    /**
     * Fetches the video URL and, on success, opens FramePlayerActivity with the title and URL. A
     * statistics request for the class goes out at the same time, not after playback starts. It is
     * skipped when classId is empty or null, as with the intro video.
     */
    private void playVideo(String videoId, String classId, final String title) {
        CourseRequests.loadVideoUrl(this, videoId, CourseFortuneMarketingActivity.class.getSimpleName(),
                new ResponseCallback<VideoModel>() {
                    @Override
                    public void onSuccess(VideoModel data) {
                        Intent intent = new Intent(CourseFortuneMarketingActivity.this, FramePlayerActivity.class);
                        intent.putExtra("videoTitle", title);
                        intent.putExtra("videoUrl", data.getUrl());
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // do nothing
                    }
                });
        if (!TextUtils.isEmpty(classId)) {
            CourseRequests.loadCourseStatistics(InfinityCourseActivity.class.getSimpleName(), this, classId, false,
                    new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            // do nothing
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // do nothing
                        }
                    });
        }
    }

    public void onBack(View view) {
        finish();
    }

    /**
     * Only rl_play is handled. Nothing happens when no free class was found. Otherwise a trial
     * click is reported and the first free class is played.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.rl_play) {
            if (firstFreeClass == null) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            ReportEvent trackEvent =  new ClickEvent();
            trackEvent.setEventName("\u4ed8\u8d39\u8bfe\u7a0b_\u672a\u5f00\u901a_\u8bd5\u770b");
            trackEvent.setTitle(courseDetail != null  && courseDetail.getCourse_info() != null ? courseDetail.getCourse_info().getTitle():"");
            trackEvent.setPlannerId(courseDetail !=null && courseDetail.getFortune_circle_info() != null ? courseDetail.getFortune_circle_info().getP_uid():"");
            trackEvent.setPlannerName(courseDetail != null  && courseDetail.getFortune_circle_info() != null ? courseDetail.getFortune_circle_info().getPlanner_name():"");
            EventReporter.report(trackEvent);
            playVideo(firstFreeClass.getVideo_id(), firstFreeClass.getClass_id(), firstFreeClass.getClass_title());
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * These lifecycle overrides only wrap the superclass calls with instrumentation calls and
     * change no behaviour.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, CourseFortuneMarketingActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CourseFortuneMarketingActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CourseFortuneMarketingActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CourseFortuneMarketingActivity.class.getName());
        super.onStop();
    }

    /**
     * Rows are: one summary row if a summary exists, then the visible catalog classes (at most 4
     * until expanded), then the recommended courses. getItemViewType and onBindViewHolder must
     * agree on this layout.
     */
    class CourseDetailAdapter extends RecyclerView.Adapter {

        /**
         * These view type values are also the keys of mapTypeTab in onCreate, and
         * onCreateViewHolder uses them to choose the holder.
         */
        public static final int TYPE_BRIEF_INTRO = 100;

        public static final int TYPE_CATALOG = 101;

        public static final int TYPE_RECOMMEND = 102;

        /**
         * All classes of all chapters, flattened in order. classCopyList is the shown subset: the
         * first 4 until the user expands the catalog.
         */
        List<CourseDetailModel.CourseListBean.ClassBean> classOriginalList;

        List<CourseDetailModel.CourseListBean.ClassBean> classCopyList = new ArrayList<>();

        CourseDetailModel.CourseSummaryBean courseSummary;

        private CourseDetailModel.GroupBannerBean groupBanner;

        /**
         * True only when the course's continued_update field is "1". It is passed to each catalog
         * row's bind.
         */
        private boolean continueUpdate = true;

        boolean displayedAllCourses = false;

        /**
         * Expands the catalog to every class. Because displayedAllCourses is now true, the last
         * catalog row stops showing the display-all button on rebind.
         */
        private View.OnClickListener onClickDisplayAllListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                displayedAllCourses = true;
                classCopyList.clear();
                classCopyList.addAll(classOriginalList);
                notifyDataSetChanged();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };

        /**
         * Plays the summary's video under the course title. A null classId means no statistics
         * request is sent.
         */
        private View.OnClickListener onClickIntroVideoListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (courseSummary == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                playVideo(courseSummary.getVideo_id(), null, courseTitle);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };

        /**
         * The tapped row's ClassBean is read from the view's tag. Free classes play at once. Paid
         * ones show a one-button dialog whose callbacks do nothing, so the dialog only informs the
         * user.
         */
        private View.OnClickListener onClickClassListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(final View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (classCopyList == null || classCopyList.isEmpty()) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                CourseDetailModel.CourseListBean.ClassBean clazz = (CourseDetailModel.CourseListBean.ClassBean) v.getTag();
                if (clazz == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (clazz.forFree()) {
                    playVideo(clazz.getVideo_id(), clazz.getClass_id(), clazz.getClass_title());
                } else {
                    DialogUtils.showTitleDialog(CourseFortuneMarketingActivity.this, "\u597d\u7684", R.color.color_lcs_red, "", 0,
                            "\u8bf7\u70b9\u51fb\u5c4f\u5e55\u4e0b\u65b9\u6309\u94ae\u8fdb\u884c\u8ba2\u9605", "", new DialogUtils.ButtonClickListener() {
                                @Override
                                public void cancel(CenterTitleDialog dialog, View view) {
                                    // do nothing
                                }

                                @Override
                                public void sure(CenterTitleDialog dialog, View view) {
                                    // do nothing
                                }
                            });
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        private List<NCourseModel> courseRecommendList = new ArrayList<>();

        private CourseFortuneIntermediary recommendIntermediary;

        /**
         * A tap on a recommended course opens CourseDetailLoadingActivity for that course's id.
         * The Kotlin callback returns null in place of Unit. setup fills the lists before the
         * adapter is attached.
         */
        public CourseDetailAdapter(Context context, CourseDetailModel data) {
            recommendIntermediary = new CourseFortuneIntermediary(context);
            recommendIntermediary.setItemClick(new Function1<NCourseModel, Unit>() {
                @Override
                public Unit invoke(NCourseModel nCourseModel) {
                    CourseDetailLoadingActivity.launch(context, nCourseModel.getId());
                    return null;
                }
            });
            setup(data);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {
                case TYPE_BRIEF_INTRO:
                    viewHolder = new VHCourseDetailIntroduction(parent);
                    break;
                case TYPE_CATALOG:
                    viewHolder = new VHCourseDetailCatalog(parent);
                    break;
                default:
                    // Any type other than the first two, which here means TYPE_RECOMMEND, gets a
                    // recommendation holder.
                    viewHolder = recommendIntermediary.createDefaultViewHolder(parent);
                    break;

            }
            return viewHolder;
        }

        /**
         * Summary row, visible classes and recommendations are added up. Example: a summary, 4
         * visible classes and 2 recommendations give 7 rows.
         */
        @Override
        public int getItemCount() {
            int number = 0;
            number += courseSummary != null
                    ? 1 : 0;
            number += classCopyList != null
                    ? classCopyList.size() : 0;
            number += courseRecommendList != null
                    ? courseRecommendList.size() :0;
            return number;
        }

        /**
         * The number of rows before the catalog starts. The tab click handler uses it to find
         * scroll targets.
         */
        private int summaryOffset() {
            return courseSummary != null ? 1 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Row layout: row 0 is the summary, rows 1..classCopyList.size() are catalog rows, and
            // the rest are recommendations. Example: 3 classes and 2 recommendations give rows 0,
            // 1-3 and 4-5. Without a summary, rows are shifted by one so row 0 is the next row.
            if (courseSummary == null) {
                position++;
            }
            if (position == 0) {
                return TYPE_BRIEF_INTRO;
            }
            if (position <= classCopyList.size()) {
                return TYPE_CATALOG;
            }
            return TYPE_RECOMMEND;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The type is taken from the unshifted adapter position, because getItemViewType does
            // its own shift. Shifting first would shift twice.
            int viewType = getItemViewType(position);
            // Shifted the same way as in getItemViewType when there is no summary.
            if (courseSummary == null) {
                position++;
            }
            switch (viewType) {
                case TYPE_BRIEF_INTRO:
                    VHCourseDetailIntroduction vhCourseIntroduction = (VHCourseDetailIntroduction) holder;
                    vhCourseIntroduction.bind(courseDetail, onClickIntroVideoListener);
                    if (classCopyList.isEmpty()) {
                        vhCourseIntroduction.hideDivider();
                    } else {
                        vhCourseIntroduction.showDivider();
                    }
                    break;
                case TYPE_CATALOG :
                    // Catalog rows use the shifted position minus one as the list index. Example:
                    // with no summary, adapter row 0 becomes position 1 and binds classCopyList[0]
                    // as the first row.
                    if (position > 0 && position <= classCopyList.size()) {
                        VHCourseDetailCatalog vhCatalog = (VHCourseDetailCatalog) holder;
                        boolean first = position == 1;
                        CourseDetailModel.CourseListBean.ClassBean classBean = classCopyList.get(position - 1);
                        vhCatalog.bind(classBean, continueUpdate, first, onClickClassListener);
                        // The last visible class shows a bottom divider only when recommendations
                        // follow. It shows the display-all button while the catalog is still
                        // collapsed.
                        if (position == classCopyList.size()) {
                            if (courseRecommendList != null &&!courseRecommendList.isEmpty()) {
                                vhCatalog.showBottomDivider();
                            } else {
                                vhCatalog.hideBottomDivider();
                            }
                            vhCatalog.setDisplayAllButton(!displayedAllCourses, onClickDisplayAllListener);
                        } else {
                            vhCatalog.hideBottomDivider();
                            vhCatalog.setDisplayAllButton(false, onClickDisplayAllListener);
                        }
                    }
                    break;
                case TYPE_RECOMMEND:
                    if (position > classCopyList.size()) {
                        // The index into recommendations. Example: a summary plus 4 classes puts
                        // adapter row 5 at 5 - 4 - 1 = 0, the row that carries the group title.
                        int index = position - classCopyList.size() - 1;
                        recommendIntermediary.bindCourseItem(holder, courseRecommendList.get(index));
                        if (index == 0) {
                            recommendIntermediary.bindGroupTitle(holder, "\u63a8\u8350");
                        } else{
                            recommendIntermediary.hideGroupTitle(holder);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Resets the expansion state and rebuilds every list from the model, then redraws. Course
         * info and its continued_update value must be non-null, because equals is called on that
         * value directly.
         */
        public void setup(CourseDetailModel courseDetail) {
            displayedAllCourses = false;
            continueUpdate = courseDetail.getCourse_info().getContinued_update().equals("1");
            groupBanner = courseDetail.getGroup_banner();
            courseSummary = courseDetail.getCourse_summary();
            classOriginalList = new ArrayList<>();
            courseRecommendList.clear();
            List<CourseDetailModel.CourseRecommendBean> courseRecommend = courseDetail.getCourse_recommend();
            if (courseRecommend != null && courseRecommend.size() > 0) {
                 for (CourseDetailModel.CourseRecommendBean courseRecommendBean : courseRecommend) {
                     NCourseModel courseModel = new NCourseModel();
                     courseModel.setTitle(courseRecommendBean.getTitle());
                     courseModel.setDesc(courseRecommendBean.getSummary());
                     courseModel.setClass_number(courseRecommendBean.getClass_number());
                     courseModel.setImage(courseRecommendBean.getImage());
                     courseModel.setId(courseRecommendBean.getId());
                     courseModel.setPrice(courseRecommendBean.getPrice());
                     courseModel.setTag(courseRecommendBean.getTag());
                     // Any free_show value other than "1", including null, becomes 0.
                     courseModel.setFree_show("1".equals(courseRecommendBean.getFree_show()) ? 1 : 0);
                     courseRecommendList.add(courseModel);
                 }
            }
            classCopyList.clear();
            classOriginalList.clear();
            if (courseDetail.getCourse_list() != null && courseDetail.getCourse_list().size() > 0) {
                int count = 0;
                for (CourseDetailModel.CourseListBean courseListBean : courseDetail.getCourse_list()) {
                    if (courseListBean == null) {
                        continue;
                    }
                    List<CourseDetailModel.CourseListBean.ClassBean> classListBean = courseListBean.getChapter_content();
                    if (classListBean == null || classListBean.isEmpty()) {
                        continue;
                    }
                    // Only the first class of each chapter carries the chapter title, so the
                    // catalog can show a heading above it.
                    boolean first  = true;
                    for (CourseDetailModel.CourseListBean.ClassBean clazz : classListBean) {
                        if (first) {
                            clazz.setChapter(courseListBean.getChapter_title());
                            first = false;
                        }
                        classOriginalList.add(clazz);
                        // The 4-class limit counts classes across all chapters, not per chapter.
                        // Example: chapters of 3 and 2 classes show all 3 from the first and 1
                        // from the second.
                        if (count < 4) {
                            classCopyList.add(clazz);
                            count++;
                        }
                    }
                }
            }
            // With 4 classes or fewer, everything is already shown, so the catalog counts as
            // expanded and no display-all button appears.
            if (classOriginalList.size() == classCopyList.size()) {
                displayedAllCourses = true;
            }
            notifyDataSetChanged();
        }
    }
}

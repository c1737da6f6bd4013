/*
 * Shows the detail and sales page for a course the user has not yet opened. The page has a
 * collapsing header with the cover, course and teacher info, a tab bar, and a RecyclerView with a
 * summary row, catalog rows and recommended courses. A bottom bar offers purchase, a free start,
 * or a trial play. A CourseDetailModel passed in the Intent drives every part. The model is
 * reloaded when a started activity returns RESULT_CANCELED or when an ApiEvent with code 9001
 * arrives, and onResume sends non-marketing courses to the loading screen instead. Buy clicks pass
 * a login check and a one-time disclaimer dialog before opening payment or the risk-evaluation
 * dialog.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.reporter.PageLeaveEvent;
import com.reporter.PageVisitEvent;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.dialog.AmandaDialog;
import com.sina.licaishi.commonuilib.dialog.MonicaDialog;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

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
import sina.com.cn.courseplugin.channnel.adapter.CourseIntermediary;
import sina.com.cn.courseplugin.channnel.model.NCourseModel;
import sina.com.cn.courseplugin.model.CourseDetailModel;
import sina.com.cn.courseplugin.model.FreeCourseModel;
import sina.com.cn.courseplugin.model.VideoModel;
import sina.com.cn.courseplugin.tools.AppUtils;
import sina.com.cn.courseplugin.ui.view.CustomTabLayout;
import sina.com.cn.courseplugin.ui.viewholder.VHCourseDetailCatalog;
import sina.com.cn.courseplugin.ui.viewholder.VHCourseDetailInfo;
import sina.com.cn.courseplugin.ui.viewholder.VHCourseDetailIntroduction;
import sina.com.cn.courseplugin.ui.viewholder.VHCoursePersonIntroduction;

/**
 *
 * @desc 未开通的课程详情
 */

@NBSInstrumented
public class CourseMarketingActivity extends AppCompatActivity implements View.OnClickListener {

    private String logTag = CourseMarketingActivity.class.getSimpleName();

    // 顶部相关
    private ImageView coverImage;
    private AppBarLayout appBarLayout;
    /**
     * Current ARGB color of the status-bar strip over the header. It starts fully transparent
     * white, and the app bar offset listener recomputes its alpha as the header collapses.
     */
    private int titleColor;
    CustomTabLayout tabLayout;
    ImageView backButton;
    private View bottomView;
    /**
     * Status bar height in pixels, read once in onCreate. The offset listener adds it to the
     * scroll distance when it decides which back-button style to use.
     */
    int statusBarHeight;

    private VHCourseDetailInfo courseInfoHolder;
    private VHCoursePersonIntroduction personIntroHolder;
    RecyclerView recyclerView;

    /**
     * List adapter for the summary, catalog and recommendation rows. The tab click and touch
     * callbacks read its classCopyList and summaryOffset to map tabs to rows.
     */
    MarketingAdapter adapter;

    private RelativeLayout bottomLayout;
    CourseDetailModel courseDetail;
    /**
     * First class marked free in the catalog, in chapter order, found by setupBottomBar. The
     * bottom play button plays it, and a null value makes that button do nothing.
     */
    private CourseDetailModel.CourseListBean.ClassBean firstFreeClass;
    /**
     * Created lazily by whichever buy button is pressed first and then shared by all three buy
     * listeners. Only that first press shows the disclaimer; later presses of any buy button skip
     * it and act directly.
     */
    private AmandaDialog disclaimerDialog;
    /**
     * Course id from the Intent extra. It is used for payment, free enrollment, reloads and
     * redirects, separately from the id inside courseDetail.
     */
    String courseId;
    /**
     * Created in onCreate after the bottom bar is bound. The first-price flow shows it when the
     * user has not finished the risk appraisal.
     */
    private MonicaDialog riskDialog;

    /**
     * Wall-clock time in milliseconds when the visit event was reported in onResume. onPause
     * subtracts it to get the stay duration.
     */
    private long pageStartTime = 0L;
    /**
     * Handles the original-price button. Each exit path calls onClickEventExit and
     * trackViewOnClick so every enter call stays paired with an exit. It reports the click, stops
     * if login is needed, then either shows the disclaimer (first buy press only) or opens payment
     * with type "0".
     */
    private View.OnClickListener payClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // 原价
            if (courseDetail == null) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            ReportEvent event = new ClickEvent();
            event.setEventName("未开通课程详情页_底部_原价购买");
            event.setContentTitle(courseDetail.getCourse_info() != null ? courseDetail.getCourse_info().getTitle() : "");
            event.setContentId(courseDetail.getCourse_info() != null ? courseDetail.getCourse_info().getId() : "");
            event.setPlannerUid(courseDetail != null && courseDetail.getPlanner_info() != null ? courseDetail.getPlanner_info().getP_uid() : "");
            event.setPlannerName(courseDetail != null && courseDetail.getPlanner_info() != null ? courseDetail.getPlanner_info().getName() : "");
            EventReporter.report(event);

            // needsLogin returns true when the user must sign in first. The purchase is abandoned
            // here, but the click event above has already been reported.
            if (AppUtils.needsLogin(view.getContext())) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            if (courseDetail == null) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            // The disclaimer cannot be cancelled. Its button is the only way forward, and it opens
            // the pay screen with type "0" for the original price.
            if (disclaimerDialog == null) {
                disclaimerDialog = new AmandaDialog.Builder()
                        .setTitle("免责声明")
                        .setSecondContent(courseDetail.getDisclaimer())
                        .setTitleBackgroundColor(Color.WHITE)
                        .setBtnText("我知道了")
                        .setCanCancel(false)
                        .show(view.getContext(), new AmandaDialog.OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                ReportEvent event = new ClickEvent();
                                event.setEventName("课程详情页免责声明弹窗_下一步");
                                event.setType("0");
                                EventReporter.report(event);
                                LcsCourseHelper.getInstance().getCourseService()
                                        .turnToCoursePayActivity(CourseMarketingActivity.this, courseId, "0", 0);
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
            } else {
                // The disclaimer was already shown by an earlier buy press, so this one goes
                // straight to payment.
                LcsCourseHelper.getInstance().getCourseService()
                        .turnToCoursePayActivity(CourseMarketingActivity.this, courseId, "0", 0);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };
    /**
     * Handles the first-order (preferential) price button. The flow matches the original-price
     * button, but it pays with type "1" and first requires a finished risk appraisal. Without one
     * it opens riskDialog instead of payment.
     */
    private View.OnClickListener firstPriceClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // 首单价
            ReportEvent event = new ClickEvent();
            event.setEventName("未开通课程详情页_底部_首单价购买");
            event.setContentId(courseDetail != null && courseDetail.getCourse_info() != null ? courseDetail.getCourse_info().getId() : "");
            event.setContentTitle(courseDetail != null && courseDetail.getCourse_info() != null ? courseDetail.getCourse_info().getTitle() : "");
            event.setPlannerUid(courseDetail != null && courseDetail.getPlanner_info() != null ? courseDetail.getPlanner_info().getP_uid() : "");
            event.setPlannerName(courseDetail != null && courseDetail.getPlanner_info() != null ? courseDetail.getPlanner_info().getName() : "");
            EventReporter.report(event);

            if (AppUtils.needsLogin(view.getContext())) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            if (courseDetail == null) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            if (disclaimerDialog == null) {
                disclaimerDialog = new AmandaDialog.Builder()
                        .setTitle("免责声明")
                        .setSecondContent(courseDetail.getDisclaimer())
                        .setTitleBackgroundColor(Color.WHITE)
                        .setBtnText("我知道了")
                        .setCanCancel(false)
                        .show(view.getContext(), new AmandaDialog.OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                // Both branches report the same "next step" event with type "1".
                                // Only a course whose risk appraisal is done goes on to payment;
                                // otherwise the risk-evaluation dialog is shown.
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                // 首单课程
                                if (courseDetail.doneRiskAppraisal()) {
                                    ReportEvent event = new ClickEvent();
                                    event.setEventName("课程详情页免责声明弹窗_下一步");
                                    event.setType("1");
                                    EventReporter.report(event);
                                    LcsCourseHelper.getInstance().getCourseService()
                                            .turnToCoursePayActivity(CourseMarketingActivity.this, courseId, "1", 0);
                                } else {
                                    ReportEvent event = new ClickEvent();
                                    event.setEventName("课程详情页免责声明弹窗_下一步");
                                    event.setType("1");
                                    EventReporter.report(event);
                                    riskDialog.show();
                                }
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
            } else {
                // Skips the disclaimer because it was shown before, but still applies the
                // risk-appraisal check before the first-order payment.
                if (courseDetail.doneRiskAppraisal()) {
                    LcsCourseHelper.getInstance().getCourseService()
                            .turnToCoursePayActivity(CourseMarketingActivity.this, courseId, "1", 0);
                } else {
                    riskDialog.show();
                }
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };
    /**
     * Handles the single "start learning" button used when there is no first-order price. A course
     * price of 0 enrolls the user through a free-course request. Any other price follows the same
     * disclaimer-then-pay path as the original-price button, with type "0".
     */
    private View.OnClickListener freeStartListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // Unlike the two price buttons, the login check runs before the click is reported. A
            // logged-out tap therefore sends no click event.
            if (AppUtils.needsLogin(view.getContext())) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            ReportEvent event = new ClickEvent();
            event.setEventName("未开通课程详情页_底部_立即学习");
            event.setContentTitle(courseDetail != null && courseDetail.getCourse_info() != null ? courseDetail.getCourse_info().getTitle() : "");
            event.setContentId(courseDetail.getCourse_info() != null ? courseDetail.getCourse_info().getId() : "");
            event.setPlannerUid(courseDetail != null && courseDetail.getPlanner_info() != null ? courseDetail.getPlanner_info().getP_uid() : "");
            event.setPlannerName(courseDetail != null && courseDetail.getPlanner_info() != null ? courseDetail.getPlanner_info().getName() : "");
            EventReporter.report(event);
            // 免费课程
            if (courseDetail.getCoursePrice() == 0) {
                // Free enrollment. On failure the server message is shown as a toast. On success
                // the user is moved to the subscribed-course screen and this page finishes, so
                // Back does not return to the sales view.
                CourseRequests.loadFreeCourse(CourseMarketingActivity.this, courseId, new ResponseCallback<FreeCourseModel>() {
                    @Override
                    public void onFailure(int code, String error) {
                        ToastUtil2.showToast(error);
                    }

                    @Override
                    public void onSuccess(FreeCourseModel model) {
                        // courseDetail is read again when the asynchronous response arrives. A
                        // null model at that point means there is nothing to build the Intent
                        // from.
                        if (courseDetail == null) {
                            return;
                        }
                        Intent intent = new Intent(CourseMarketingActivity.this, SubscribedCourseActivity.class);
                        // The group banner extras are optional. SubscribedCourseActivity gets them
                        // only when the model has a group banner.
                        intent.putExtra("EXTRA_COURSE_ID", courseDetail.getCourse_info().getId());
                        if (courseDetail.getGroup_banner() != null) {
                            intent.putExtra("groupUrl", courseDetail.getGroup_banner().getUrl());
                            intent.putExtra("miniProgramParam", courseDetail.getGroup_banner().getReply());
                        }
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                // Paid course without a first-order price. This mirrors payClickListener: the
                // disclaimer appears once, then payment opens with type "0".
                if (disclaimerDialog == null) {
                    disclaimerDialog = new AmandaDialog.Builder()
                            .setTitle("免责声明")
                            .setSecondContent(courseDetail.getDisclaimer())
                            .setTitleBackgroundColor(Color.WHITE)
                            .setBtnText("我知道了")
                            .setCanCancel(false)
                            .show(view.getContext(), new AmandaDialog.OnCancelListener() {
                                @Override
                                public void onCancel() {

                                }
                            }, new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View view) {
                                    NBSActionInstrumentation.onClickEventEnter(view, this);
                                    ReportEvent event = new ClickEvent();
                                    event.setEventName("课程详情页免责声明弹窗_下一步");
                                    event.setType("0");
                                    EventReporter.report(event);
                                    LcsCourseHelper.getInstance().getCourseService()
                                            .turnToCoursePayActivity(CourseMarketingActivity.this, courseId, "0", 0);
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            });
                } else {
                    LcsCourseHelper.getInstance().getCourseService()
                            .turnToCoursePayActivity(CourseMarketingActivity.this, courseId, "0", 0);
                }
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    /**
     * 百分比透明度转换16进制透明度
     */
    private int alphaColor(float alphaPercent, int color) {
        // Converts a 0–1 fraction to a 0–255 alpha and clamps it. For example, 0.5 gives
        // (int)127.5 = 127, and a fraction above 1 (scrolled past the fade distance) clamps to
        // 255.
        int alpha = Math.min(255, Math.max(0, (int) (alphaPercent * 255)));
        // Keeps only the RGB bits of the color and puts alpha in the top byte. With alpha 127 and
        // white, the result is 0x7FFFFFFF, and alpha 255 yields opaque white. Addition works like
        // OR because the shifted and masked parts never overlap.
        return (alpha << 24) + (color & 0xFFFFFF);
    }

    /**
     * Fills the header only: the cover image (when course info exists), the course info card and
     * the teacher card. A null model leaves everything untouched. onCreate calls it once, so a
     * later reload does not rebind it.
     */
    private void bindCourseInfo(CourseDetailModel courseDetail) {
        if (courseDetail == null) {
            return;
        }
        if (courseDetail.getCourse_info() != null) {
            LcsImageLoader.loadImage(coverImage, courseDetail.getCourse_info().getImage(), true);
        }
        // 课程信息
        courseInfoHolder.bind(courseDetail.getCourse_info());
        // 老师信息
        personIntroHolder.bind(courseDetail.getPlanner_info());
    }

    /**
     * Builds the bottom bar for the current model and adds it to bottomLayout. Any earlier bar is
     * removed first, so calling it again replaces the bar instead of stacking a second one.
     */
    private void setupBottomBar(CourseDetailModel courseDetail) {
        if (bottomView != null) {
            bottomLayout.removeView(bottomView);
        }
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Both layouts below are attached with these params, filling the bottom container and
        // pinned to its bottom edge.
        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Two-button layout only when the course costs something and the first-order price
        // applies. Every other case, free courses included, gets the single "start learning"
        // button wired to freeStartListener.
        if (courseDetail.getCoursePrice() > 0 && courseDetail.canUsePreferentialPrice()) {
            // 有首单价和原价
            bottomView = LayoutInflater.from(this).inflate(R.layout.privilege_buy_course, null);
            RelativeLayout rlOriginalPrice = bottomView.findViewById(R.id.rl_original_price);
            RelativeLayout rlPrivilegePrice = bottomView.findViewById(R.id.rl_privilege_price);
            // 原价
            rlOriginalPrice.setOnClickListener(payClickListener);
            // 首单价
            rlPrivilegePrice.setOnClickListener(firstPriceClickListener);

            TextView tvOriginalPrice = bottomView.findViewById(R.id.tv_original_price);
            TextView tvFirstPrice = bottomView.findViewById(R.id.tv_privilege_price);
            // The original price shows "¥--" when course info is missing. The first-order price is
            // shown as given by the model.
            tvOriginalPrice.setText(courseDetail.getCourse_info() == null ? "¥--" : "¥" + courseDetail.getCourse_info().getPrice());
            tvFirstPrice.setText("¥" + courseDetail.getFirst_preferential_price());
        } else {
            // 只有原价
            bottomView = LayoutInflater.from(this).inflate(R.layout.start_learning, null);
            RelativeLayout rlStartLearning = bottomView.findViewById(R.id.rl_start_learning);
            rlStartLearning.setOnClickListener(freeStartListener);

            TextView tvPrice = bottomView.findViewById(R.id.tv_price);
            if (courseDetail.getCourse_info() == null) {
                tvPrice.setVisibility(View.GONE);
            } else {
                // Parses the price only to decide whether to show it; the label later shows the
                // raw price string, not the parsed number. A label hidden inside the inner catch
                // stays hidden because price is then 0 as well.
                double price = 0;
                try {
                    price = Double.parseDouble(courseDetail.getCourse_info().getPrice());
                } catch (NumberFormatException e) {
                    // Fallback for prices with extra text: every character other than digits and
                    // dots is removed. For example, "12.5" followed by a unit suffix becomes
                    // "12.5". A price with no digits becomes an empty string, which fails to parse
                    // again.
                    String priceStr = courseDetail.getCourse_info().getPrice().replaceAll("[^0-9.]", "");
                    try {
                        price = Double.parseDouble(priceStr);
                    } catch (NumberFormatException exception) {
                        price = 0;
                        tvPrice.setVisibility(View.GONE);
                    }
                }

                // A zero or unparseable price hides the label, so a free course shows only the
                // button.
                if (price == 0) {
                    tvPrice.setVisibility(View.GONE);
                } else {
                    tvPrice.setText("¥" + courseDetail.getCourse_info().getPrice());
                }
            }
        }

        // Both bottom layouts must contain R.id.rl_play, because its lookup is used without a null
        // check.
        RelativeLayout playLayout = bottomView.findViewById(R.id.rl_play);
        playLayout.setOnClickListener(this);

        // With no chapters there is nothing to preview, so the play button is hidden and the bar
        // is added at the end of the method.
        if (courseDetail.getCourse_list() == null || courseDetail.getCourse_list().isEmpty()) {
            playLayout.setVisibility(View.GONE);
        } else {
            // Walks chapters in order and stops at the first class marked free. Chapters with no
            // class list are skipped.
            firstFreeClass = null;
            for (CourseDetailModel.CourseListBean courseListBean : courseDetail.getCourse_list()) {
                if (courseListBean.getChapter_content() == null) continue;
                for (CourseDetailModel.CourseListBean.ClassBean chapterBean : courseListBean.getChapter_content()) {
                    if (chapterBean.forFree()) {
                        playLayout.setVisibility(View.VISIBLE);
                        bottomView.setLayoutParams(rl);
                        bottomLayout.addView(bottomView);
                        if (firstFreeClass == null) {
                            firstFreeClass = chapterBean;
                        }
                        // Early return after adding the bar with the play button visible, so the
                        // add at the end of the method never runs for this case. Each path adds
                        // bottomView exactly once.
                        return;
                    }
                }
            }

            playLayout.setVisibility(View.GONE);
        }

        // Reached when the course list is empty or no class is free. The play button is already
        // hidden in both cases.
        bottomView.setLayoutParams(rl);
        bottomLayout.addView(bottomView);
    }

    /**
     * Fetches the course detail again and pushes it into the adapter. Failures are ignored, so the
     * old model stays on screen. The header and bottom bar are not rebuilt here.
     */
    private void loadCourseDetail() {
        CourseRequests.loadCourseDetail(this, courseId, new ResponseCallback<CourseDetailModel>() {
            @Override
            public void onSuccess(CourseDetailModel courseDetailModel) {
                courseDetail = courseDetailModel;
                // Replacing courseDetail also changes what every buy listener and analytics call
                // reads from then on.
                adapter.setup(courseDetailModel);
            }

            @Override
            public void onFailure(int code, String error) {

            }
        });
    }

    /**
     * Starts two independent requests. The first resolves the video URL and opens the player with
     * the title. The second, only when classId is non-empty, reports a play statistic using the
     * simple name of InfinityCourseActivity as its tag. Failures in either request are ignored.
     */
    private void playVideo(String videoId, String classId, String videoTitle) {
        CourseRequests.loadVideoUrl(this, videoId, CourseMarketingActivity.class.getSimpleName(), new ResponseCallback<VideoModel>() {
            @Override
            public void onSuccess(VideoModel videoModel) {
                Intent intent = new Intent(CourseMarketingActivity.this, FramePlayerActivity.class);
                intent.putExtra("videoTitle", videoTitle);
                intent.putExtra("videoUrl", videoModel.getUrl());
                startActivity(intent);
            }

            @Override
            public void onFailure(int code, String error) {
            }
        });

        // The intro video passes a null classId, so playing it sends no statistic.
        if (!TextUtils.isEmpty(classId)) {
            CourseRequests.loadCourseStatistics(InfinityCourseActivity.class.getSimpleName(),
                    this, classId, false, new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String s) {

                        }

                        @Override
                        public void onFailure(int code, String error) {

                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code counts. A screen started from here that returns RESULT_CANCELED, such
        // as payment backed out of, triggers a reload of the course detail.
        if (resultCode == RESULT_CANCELED) {
            loadCourseDetail();
        }
    }

    /**
     * Its public (View) signature fits an XML onClick binding; it only finishes the activity.
     */
    public void onBack(View view) {
        finish();
    }

    /**
     * Activity-level click handler, set only on the bottom play button, which plays the first free
     * class.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // 底部播放按钮，播放当前用户可以看的第一个视频
        if (v.getId() == R.id.rl_play) {
            // No free class was found, so the tap does nothing apart from pairing the enter and
            // exit calls.
            if (firstFreeClass == null) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            ReportEvent event = new ClickEvent();
            event.setEventName("未开通课程详情页_底部_试看按钮");
            event.setContentId(courseDetail != null && courseDetail.getCourse_info() != null ? courseDetail.getCourse_info().getId() : "");
            event.setContentTitle(courseDetail != null && courseDetail.getCourse_info() != null ? courseDetail.getCourse_info().getTitle() : "");
            event.setPlannerUid(courseDetail != null && courseDetail.getPlanner_info() != null ? courseDetail.getPlanner_info().getP_uid() : "");
            event.setPlannerName(courseDetail != null && courseDetail.getPlanner_info() != null ? courseDetail.getPlanner_info().getName() : "");
            EventReporter.report(event);
            // The class id is passed, so this trial play also sends a statistics request.
            playVideo(firstFreeClass.getVideo_id(), firstFreeClass.getClass_id(), firstFreeClass.getClass_title());
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Setup order matters. The model is read first and the activity finishes if it is absent.
     * Views, the adapter and the tab map are built before the callbacks that read them. Header and
     * bottom bar are bound next, then EventBus registration and the risk dialog, and the
     * scroll-driven styling listeners last.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(CourseMarketingActivity.class.getName());
        super.onCreate(savedInstanceState);

        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setCommonUI(this, true);
        setContentView(R.layout.activity_course_marketing);

        // The full model comes in the Intent as a Parcelable. Without it the page cannot render,
        // so it finishes right away and still closes the create trace.
        courseDetail = getIntent().getParcelableExtra("EXTRA_COURSE_DETAIL");
        if (courseDetail == null) {
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // The id comes from its own extra, separate from the parcelled model.
        courseId = getIntent().getStringExtra("EXTRA_COURSE_ID");

        coverImage = findViewById(R.id.img_cover);
        backButton = findViewById(R.id.iv_back);
        ViewStub vsCourseInfo = findViewById(R.id.vs_course_info);
        ViewStub vsPersonIntroduce = findViewById(R.id.vs_person_introduce);
        tabLayout = findViewById(R.id.tab_layout);
        recyclerView = findViewById(R.id.recycle_view);
        bottomLayout = findViewById(R.id.rl_bottom);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        float backMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        // Pushes the back button below the translucent status bar: status bar height plus 8dp
        // converted to pixels.
        rl.topMargin = (int) (StatusBarUtil.getStatusBarHeight(this) + backMargin);
        backButton.setLayoutParams(rl);

        // 适配器
        adapter = new MarketingAdapter(this, courseDetail);
        // Built from the Intent model before the tab callbacks, which use adapter.summaryOffset()
        // and adapter.classCopyList to compute scroll targets.
        recyclerView.setAdapter(adapter);

        // 课程信息
        View courseInfoStub = vsCourseInfo.inflate();
        // Both ViewStubs are inflated on every create, so the header holders are never null when
        // bindCourseInfo runs.
        courseInfoHolder = new VHCourseDetailInfo(courseInfoStub);

        // 老师信息
        View introStub = vsPersonIntroduce.inflate();
        personIntroHolder = new VHCoursePersonIntroduction(introStub);

        // Maps an adapter view type to its tab index. Tabs exist only for sections that have
        // content, so indexes shift. For example, with no summary but a catalog and
        // recommendations, TYPE_CATALOG maps to 0 and TYPE_RECOMMEND to 1.
        final Map<Integer, Integer> mapTypeTab = new HashMap<>();
        int count = 0;
        if (courseDetail.getCourse_summary() != null) {
            tabLayout.addCommonTab("简介", 25, 15, 8);
            mapTypeTab.put(MarketingAdapter.TYPE_BRIEF_INTRO, count++);
        }
        if (courseDetail.getCourse_list() != null && !courseDetail.getCourse_list().isEmpty()) {
            tabLayout.addCommonTab("目录", 25, 15, 8);
            mapTypeTab.put(MarketingAdapter.TYPE_CATALOG, count);
            count++;
        }
        if (courseDetail.getCourse_recommend() != null && !courseDetail.getCourse_recommend().isEmpty()) {
            tabLayout.addCommonTab("推荐", 25, 15, 8);
            // Each tab's index is the number of tabs added before it.
            mapTypeTab.put(MarketingAdapter.TYPE_RECOMMEND, count);
        }

        // Tab clicks stop any fling first so the jump is not overridden. The tab is then
        // identified by its label text, so these cases must match the labels passed to
        // addCommonTab.
        tabLayout.setOnClickTabCallback(new CustomTabLayout.OnClickTabCallback() {
            @Override
            public void onClickTab(int position, View view) {
                recyclerView.stopScroll();
                if (view instanceof TextView) {
                    switch (((TextView) view).getText().toString()) {
                        case "简介": {
                            ReportEvent event = new ClickEvent();
                            event.setEventName("未开通课程详情页_简介tab");
                            event.setPlannerUid(courseDetail != null && courseDetail.getPlanner_info() != null ? courseDetail.getPlanner_info().getP_uid() : "");
                            event.setPlannerName(courseDetail != null && courseDetail.getPlanner_info() != null ? courseDetail.getPlanner_info().getName() : "");
                            EventReporter.report(event);
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                            break;
                        }
                        // Jumps to the first catalog row, which is position 1 when a summary row
                        // exists and 0 otherwise.
                        case "目录": {
                            ReportEvent event = new ClickEvent();
                            event.setEventName("未开通课程详情页_目录tab");
                            event.setPlannerUid(courseDetail != null && courseDetail.getPlanner_info() != null ? courseDetail.getPlanner_info().getP_uid() : "");
                            event.setPlannerName(courseDetail != null && courseDetail.getPlanner_info() != null ? courseDetail.getPlanner_info().getName() : "");
                            EventReporter.report(event);
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(adapter.summaryOffset(), 0);
                            break;
                        }
                        // Jumps to the first recommendation. With a summary and 4 visible classes
                        // that is 4 + 1 = 5. After "show all" the target moves past every class.
                        case "推荐": {
                            ReportEvent event = new ClickEvent();
                            event.setEventName("未开通课程详情页_推荐tab");
                            event.setPlannerUid(courseDetail != null && courseDetail.getPlanner_info() != null ? courseDetail.getPlanner_info().getP_uid() : "");
                            event.setPlannerName(courseDetail != null && courseDetail.getPlanner_info() != null ? courseDetail.getPlanner_info().getName() : "");
                            EventReporter.report(event);
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(adapter.classCopyList.size() + adapter.summaryOffset(), 0);
                            break;
                        }
                    }
                }
            }
        });

        // Binding runs after the null check above, so setupBottomBar can use courseDetail without
        // guarding it.
        bindCourseInfo(courseDetail);
        setupBottomBar(courseDetail);
        // Paired with the unregister in onDestroy. The subscriber must be registered for
        // onMessageEvent to receive reload events.
        EventBus.getDefault().register(this);

        // 风险测评弹框
        riskDialog = new MonicaDialog(CourseMarketingActivity.this, "完成实名评测，即可1元获得课程", null, null, "取消", "去评测");
        // The left button reports the cancel and closes the dialog without any other action.
        riskDialog.setOnClickLeftBtnListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ReportEvent event = new ClickEvent();
                event.setEventName("实名评测确认_取消");
                EventReporter.report(event);
                riskDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The right button closes the dialog and opens the risk-evaluation web page in the link
        // detail screen.
        riskDialog.setOnClickRightBtnListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // 该跳转至风险测评页面进行风险测评！
                ReportEvent event = new ClickEvent();
                event.setEventName("实名评测确认_去评测");
                EventReporter.report(event);
                riskDialog.dismiss();
                // The course id and the planner uid go into the query string. Both getCourse_info
                // and getPlanner_info are used without null checks here.
                final String url = "http://h5.course.example/wap/riskEvaluation.html#/riskIndex?buy_type=course&buy_id="
                        + courseDetail.getCourse_info().getId() + "&planner_id=" + courseDetail.getPlanner_info().getP_uid();
                LcsCourseHelper.getInstance().getCourseService().turnToLinkDetailActivity(CourseMarketingActivity.this, url, false, false);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A negative top margin equal to the status bar height pulls the header up under the
        // translucent status bar.
        CollapsingToolbarLayout.LayoutParams clp = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        clp.topMargin = -StatusBarUtil.getStatusBarHeight(this);
        FrameLayout fl = findViewById(R.id.fl_header);
        fl.setLayoutParams(clp);

        // A strip exactly as tall as the status bar. Its background alpha follows the app bar
        // scroll so the status area fades in as the header collapses.
        final View v_frame = findViewById(R.id.v_frame);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(this));
        v_frame.setLayoutParams(lp);

        // Starts fully transparent, so the header image shows through the status bar until the
        // user scrolls.
        titleColor = alphaColor(0f, Color.WHITE);
        // Distance over which the strip fades from transparent to opaque: 190dp in pixels.
        int colorDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 190, getResources().getDisplayMetrics());
        appBarLayout = findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when expanded and negative when collapsing. For example, an
                // offset of half of colorDistance gives alpha 0.5, and a larger scroll exceeds 1,
                // which alphaColor clamps.
                float alpha = Math.abs(verticalOffset) * 1.0f / colorDistance;
                titleColor = alphaColor(alpha, titleColor);
                v_frame.setBackgroundColor(titleColor);
                // While the tab bar's top is still below the status bar, the back icon is white on
                // its round background over the image. Once the tab bar reaches the status bar,
                // the icon turns black with no background.
                if (-verticalOffset + statusBarHeight < tabLayout.getTop()) {
                    backButton.setColorFilter(Color.WHITE);
                    backButton.setBackgroundResource(R.drawable.back_icon_bg);
                } else {
                    backButton.setColorFilter(Color.BLACK);
                    backButton.setBackground(null);
                }
            }
        });

        // Keeps the selected tab in step with scrolling. The listener feeds the touch into the
        // RecyclerView itself and then consumes it by returning true.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This forwarding is what makes the list scroll, because the listener returns true
                // and the normal dispatch does not run.
                recyclerView.onTouchEvent(event);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // When the final row is fully visible the last tab is selected, even if the first
                // visible row belongs to an earlier section. This lets a short recommendation
                // section still get its tab.
                if (manager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                    tabLayout.performSelectTab(tabLayout.getTabSize() - 1);
                    return true;
                }
                // Maps the first visible row to its row type, then to its tab index. A summary row
                // selects the first tab and a catalog row selects the catalog tab.
                int position = manager.findFirstVisibleItemPosition();
                position = adapter.getItemViewType(position);
                // 没有对应tab的条目类型不切换
                Integer tab = mapTypeTab.get(position);
                if (tab != null) {
                    tabLayout.performSelectTab(tab);
                }
                return true;
            }
        });

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber that onCreate registered, so events stop reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only an event that carries no data and has code 9001 triggers a reload. Other codes, and
     * events with data, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent event) {
        if (event.getData() == null) {
            switch (event.getCode()) {
                case 9001:
                    loadCourseDetail();
                    break;
            }
        }
    }

    /**
     * Reports a page-leave event with the course and the time since onResume. It is skipped under
     * the same condition that skips the visit event, so pageStartTime has been set whenever this
     * report runs.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (courseDetail == null || courseDetail.getCourse_info() == null) {
            return;
        }
        ReportEvent event = new PageLeaveEvent();
        event.setEventName("未开通课程详情页离开");
        event.setContentTitle(courseDetail.getCourse_info().getTitle());
        event.setContentId(courseDetail.getCourse_info().getId());
        // Duration in whole seconds, truncated. For example, 125,900 ms gives "125".
        event.setDuration(Long.toString((System.currentTimeMillis() - pageStartTime) / 1000));
        EventReporter.report(event);
    }

    /**
     * On each resume, reports a visit and restarts the stay timer. If the model is not a
     * marketing-type course, it opens the loading screen for courseId and finishes, sending the
     * user to the subscribed view.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CourseMarketingActivity.class.getName());
        super.onResume();
        if (courseDetail != null && courseDetail.getCourse_info() != null) {
            ReportEvent event = new PageVisitEvent();
            event.setEventName("未开通课程详情页访问");
            event.markVisit();
            event.setContentTitle(courseDetail.getCourse_info().getTitle());
            event.setContentId(courseDetail.getCourse_info().getId());
            event.markVisit();
            // Type "1" marks a free course (price 0) and "0" a paid one, the same encoding the
            // free-start flow relies on.
            event.setType(courseDetail.getCoursePrice() == 0 ? "1" : "0");
            EventReporter.report(event);
            // Reset on every resume, so each pause reports only the latest stretch of visible
            // time.
            pageStartTime = System.currentTimeMillis();
        }
        if (courseDetail != null) {
            if (!courseDetail.isMarketingType()) {
                CourseDetailLoadingActivity.launch(this, courseId);
                finish();
            }
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, CourseMarketingActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CourseMarketingActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CourseMarketingActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CourseMarketingActivity.class.getName());
        super.onStop();
    }

    /**
     * Flattens the model into one row list: an optional summary row, the visible catalog classes,
     * then the recommended courses. The catalog starts capped at 4 classes and a "show all" button
     * expands it. setup() rebuilds every list from a new model.
     */
    class MarketingAdapter extends RecyclerView.Adapter {
        /**
         * Read from the course info's continued-update flag and passed to every catalog row when
         * it binds.
         */
        private boolean continueUpdate = true;
        /**
         * True once every class is in classCopyList, either after "show all" or because the course
         * has 4 or fewer classes. While false, the last catalog row shows the expand button.
         */
        private boolean displayedAllCourses = false;
        /**
         * Every class from every chapter, in order. classCopyList holds the displayed subset.
         */
        private List<CourseDetailModel.CourseListBean.ClassBean> classOriginalList;

        private CourseDetailModel.GroupBannerBean groupBanner;
        private CourseDetailModel.CourseSummaryBean courseSummary;
        /**
         * View type ids. The activity's tab map uses them as keys, so they link each row to its
         * tab.
         */
        public static final int TYPE_BRIEF_INTRO = 100;
        public static final int TYPE_CATALOG = 101;
        public static final int TYPE_RECOMMEND = 102;
        /**
         * Expands the catalog: copies the full class list into the displayed list, marks it
         * complete so the expand button disappears, and rebinds everything. Row positions of the
         * recommendations shift down as a result.
         */
        private View.OnClickListener onClickDisplayAllListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ReportEvent event = new ClickEvent();
                event.setEventName("未开通课程详情页_目录_展开全部");
                event.setPlannerUid(courseDetail != null && courseDetail.getPlanner_info() != null ? courseDetail.getPlanner_info().getP_uid() : "");
                event.setPlannerName(courseDetail != null && courseDetail.getPlanner_info() != null ? courseDetail.getPlanner_info().getName() : "");
                EventReporter.report(event);
                displayedAllCourses = true;
                classCopyList.clear();
                classCopyList.addAll(classOriginalList);
                notifyDataSetChanged();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        /**
         * Plays the summary's intro video. A missing summary makes the tap a no-op.
         */
        private View.OnClickListener onClickIntroVideoListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (courseSummary == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ReportEvent event = new ClickEvent();
                event.setEventName("未开通课程详情页_简介视频点击");
                event.setPlannerUid(courseDetail != null && courseDetail.getPlanner_info() != null ? courseDetail.getPlanner_info().getP_uid() : "");
                event.setPlannerName(courseDetail != null && courseDetail.getPlanner_info() != null ? courseDetail.getPlanner_info().getName() : "");
                EventReporter.report(event);

                // Passes null for the class id and title, so no statistics request is sent and the
                // player gets a null title.
                playVideo(courseSummary.getVideo_id(), null, null);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        /**
         * Catalog row click. The class comes from the clicked view's tag, and a missing tag or an
         * empty list does nothing. Free classes play, and locked ones show a toast pointing to the
         * bottom purchase bar.
         */
        private View.OnClickListener onClickClassListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (classCopyList == null || classCopyList.isEmpty()) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                CourseDetailModel.CourseListBean.ClassBean classBean = (CourseDetailModel.CourseListBean.ClassBean) v.getTag();
                if (classBean == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Each branch reports its own event with the class id, so trial plays and locked
                // taps are counted separately.
                if (classBean.forFree()) {
                    ReportEvent event = new ClickEvent();
                    event.setEventName("未开通课程详情页_目录_试看视频点击");
                    event.setContentId(classBean.getClass_id());
                    event.setPlannerUid(courseDetail != null && courseDetail.getPlanner_info() != null ? courseDetail.getPlanner_info().getP_uid() : "");
                    event.setPlannerName(courseDetail != null && courseDetail.getPlanner_info() != null ? courseDetail.getPlanner_info().getName() : "");
                    EventReporter.report(event);
                    playVideo(classBean.getVideo_id(), classBean.getClass_id(), classBean.getClass_title());
                } else {
                    ReportEvent event = new ClickEvent();
                    event.setEventName("未开通课程详情页_目录_视频解锁点击");
                    event.setContentId(classBean.getClass_id());
                    event.setPlannerUid(courseDetail != null && courseDetail.getPlanner_info() != null ? courseDetail.getPlanner_info().getP_uid() : "");
                    event.setPlannerName(courseDetail != null && courseDetail.getPlanner_info() != null ? courseDetail.getPlanner_info().getName() : "");
                    EventReporter.report(event);
                    ToastUtil2.showToast("请点击屏幕下方按钮进行订阅");
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        /**
         * Classes currently shown as catalog rows: the first 4 after setup, or all of them after
         * "show all". Package-visible because the activity's recommend tab uses its size as a
         * scroll offset.
         */
        List<CourseDetailModel.CourseListBean.ClassBean> classCopyList = new ArrayList<>();
        /**
         * Recommendations converted to NCourseModel so CourseIntermediary can inflate and bind
         * them.
         */
        private List<NCourseModel> courseRecommendList = new ArrayList<>();
        private CourseIntermediary recommendIntermediary;

        /**
         * Wires recommendation clicks to report an event and open the loading screen for that
         * course, then loads the initial model through setup().
         */
        public MarketingAdapter(Context context, CourseDetailModel courseDetailModel) {
            recommendIntermediary = new CourseIntermediary(context);
            recommendIntermediary.setItemClickListener(new Function1<NCourseModel, Unit>() {
                @Override
                public Unit invoke(NCourseModel nCourseModel) {
                    ReportEvent event = new ClickEvent();
                    event.setEventName("未开通课程详情页_推荐_课程点击");
                    event.setContentId(nCourseModel.getId());
                    event.setPlannerUid(courseDetail != null && courseDetail.getPlanner_info() != null ? courseDetail.getPlanner_info().getP_uid() : "");
                    event.setPlannerName(courseDetail != null && courseDetail.getPlanner_info() != null ? courseDetail.getPlanner_info().getName() : "");
                    EventReporter.report(event);
                    CourseDetailLoadingActivity.launch(context, nCourseModel.getId());
                    // The Kotlin Function1 callback requires a Unit return; null is returned from
                    // Java.
                    return null;
                }
            });

            // The constructor runs setup, so the requirements of setup() also apply to the model
            // passed here.
            setup(courseDetailModel);
        }

        @Override
        public int getItemCount() {
            int count = 0;
            if (courseSummary != null) {
                // 简介
                count = 1;
            }
            if (classCopyList != null) {
                // 目录数量
                count += classCopyList.size();
            }
            if (courseRecommendList != null) {
                // 推荐数量
                count += courseRecommendList.size();
            }
            return count;
        }

        /**
         * 1 when a summary row occupies position 0, otherwise 0. Every catalog and recommendation
         * index is shifted by this.
         */
        private int summaryOffset() {
            return courseSummary != null ? 1 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Row layout: the summary row comes first when present, then the catalog rows, and
            // every later position is a recommendation. With a summary, 4 visible classes
            // and 3 recommendations, positions 1–4 are catalog and 5–7 are recommendations. The
            // boundary moves when "show all" fills classCopyList.
            if (position < summaryOffset()) return TYPE_BRIEF_INTRO;
            else if (position < summaryOffset() + classCopyList.size()) return TYPE_CATALOG;
            else return TYPE_RECOMMEND;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Unknown types fall back to a recommendation holder, the same as TYPE_RECOMMEND.
            switch (viewType) {
                case TYPE_BRIEF_INTRO:
                    return new VHCourseDetailIntroduction(parent);
                case TYPE_CATALOG:
                    return new VHCourseDetailCatalog(parent);
                case TYPE_RECOMMEND:
                    return recommendIntermediary.inflateViewHolder(parent);
                default:
                    return recommendIntermediary.inflateViewHolder(parent);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The type is recomputed from the position rather than read from the holder, so the
            // binding matches the current list sizes.
            int viewType = getItemViewType(position);
            switch (viewType) {
                case TYPE_BRIEF_INTRO:
                    VHCourseDetailIntroduction intro = (VHCourseDetailIntroduction) holder;
                    intro.bind(courseDetail, onClickIntroVideoListener);
                    // The summary's divider is shown only when catalog rows follow it.
                    if (classCopyList.isEmpty()) {
                        intro.hideDivider();
                    } else {
                        intro.showDivider();
                    }
                    break;
                case TYPE_CATALOG:
                    // Skips binding if the position is outside the catalog range.
                    if (position < summaryOffset() || position >= summaryOffset() + classCopyList.size()) return;
                    VHCourseDetailCatalog catalogHolder = (VHCourseDetailCatalog) holder;
                    // Catalog rows start after the summary row, if any, so index 0 is the first
                    // class and is flagged as such for the row.
                    int index = position - summaryOffset();
                    catalogHolder.bind(classCopyList.get(index), continueUpdate,
                            index == 0, onClickClassListener);

                    // Rows other than the last have no bottom divider and no expand button.
                    if (index != classCopyList.size() - 1) {
                        catalogHolder.hideBottomDivider();
                        catalogHolder.setDisplayAllButton(false, onClickDisplayAllListener);
                    } else {
                        // 目录最后一项
                        if (courseRecommendList != null && !courseRecommendList.isEmpty()) {
                            catalogHolder.showBottomDivider();
                        } else {
                            catalogHolder.hideBottomDivider();
                        }

                        // The last visible class carries the expand button until all classes are
                        // shown. Its divider appears only when recommendations follow.
                        catalogHolder.setDisplayAllButton(!displayedAllCourses, onClickDisplayAllListener);
                    }
                    break;
                case TYPE_RECOMMEND:
                    // Skips binding if the position is not past the catalog range.
                    if (position < summaryOffset() + classCopyList.size()) return;
                    // Converts a list position to a recommendation index. With a summary and 4
                    // classes, position 5 becomes 5 - 4 - 1 = 0, the first recommendation, which
                    // gets the section title.
                    int recommendIndex = position - classCopyList.size() - summaryOffset();
                    recommendIntermediary.bindCourseModel(holder, courseRecommendList.get(recommendIndex));
                    if (recommendIndex == 0) {
                        // 第一个加title
                        recommendIntermediary.showGroupTitle(holder, "推荐");
                    } else {
                        recommendIntermediary.hideGroupTitle(holder);
                    }
                    break;
            }
        }

        /**
         * Payloads are ignored, so a partial update performs a full rebind.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
            onBindViewHolder(holder, position);
        }

        /**
         * Rebuilds all adapter state from a model and refreshes the whole list. It is used by the
         * constructor and by each reload, and it resets the expanded state so the catalog
         * collapses back to 4 classes.
         */
        public void setup(CourseDetailModel courseDetailModel) {
            displayedAllCourses = false;
            // Requires non-null course info and a non-null continued-update flag. Only the exact
            // string "1" counts as continuing.
            continueUpdate = courseDetailModel.getCourse_info().getContinued_update().equals("1");

            groupBanner = courseDetailModel.getGroup_banner();
            courseSummary = courseDetailModel.getCourse_summary();

            classOriginalList = new ArrayList<>();
            courseRecommendList.clear();
            if (courseDetailModel.getCourse_recommend() != null)
            for (CourseDetailModel.CourseRecommendBean recommendBean : courseDetailModel.getCourse_recommend()) {
                NCourseModel model = new NCourseModel();
                model.setTitle(recommendBean.getTitle());
                model.setDesc(recommendBean.getSummary());
                model.setClass_number(recommendBean.getClass_number());
                model.setImage(recommendBean.getImage());
                model.setId(recommendBean.getId());
                model.setPrice(recommendBean.getPrice());
                model.setTag(recommendBean.getTag());
                // Only the exact string "1" counts as free_show; any other value, null included,
                // becomes 0.
                model.setFree_show("1".equals(recommendBean.getFree_show()) ? 1 : 0);
                courseRecommendList.add(model);
            }

            // Both class lists are rebuilt from scratch, so the rows from a previous model do not
            // remain.
            classCopyList.clear();
            classOriginalList.clear();
            int count = 0;
            if (courseDetailModel.getCourse_list() != null)
            for (CourseDetailModel.CourseListBean bean : courseDetailModel.getCourse_list()) {
                // 每章第一节带上章节标题
                boolean addTitle = true;
                List<CourseDetailModel.CourseListBean.ClassBean> chapterList = bean.getChapter_content();
                if (chapterList == null || chapterList.isEmpty()) {
                    continue;
                }
                for (CourseDetailModel.CourseListBean.ClassBean classBean : chapterList) {
                    // The chapter title is written onto the first class of each chapter so that
                    // row can show the heading. This changes the model's own class objects.
                    if (addTitle) {
                        classBean.setChapter(bean.getChapter_title());
                        addTitle = false;
                    }
                    classOriginalList.add(classBean);
                    // Only the first 4 classes across all chapters are shown at first. For
                    // example, chapters of 3 and 2 classes give 5 in the full list and 4 shown.
                    if (count < 4) {
                        classCopyList.add(classBean);
                        ++count;
                    }
                }
            }
            // When the course has 4 or fewer classes, all of them are already shown, so no expand
            // button appears.
            if (classOriginalList.size() == count) {
                displayedAllCourses = true;
            }

            // A full refresh is needed because the summary, class and recommendation counts may
            // all have changed.
            notifyDataSetChanged();
        }
    }
}

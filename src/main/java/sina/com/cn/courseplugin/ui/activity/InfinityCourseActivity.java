/*
 * Shows the detail page for an "infinity" course: a header with either a playing video or a cover
 * image, tabbed content pages, a bottom price bar and the purchase, renewal and free-enrolment
 * flows. initView and initListener wire the views from the intent extras in onCreate, then
 * bindModel receives an InfinityModel and drives the video, the price bar and a countdown to
 * subscription expiry. A pay click goes through checkAndPurchase, which may open the duration
 * popup (showPayPopup, setupDiscounts, selectLimitOption, updatePriceDisplay) and ends in
 * openPayConfirm. The payment result comes back in onActivityResult under request code 1001.
 * Enrolment, payment results and expiry each post the same refresh event on EventBus so that other
 * listeners can reload the course.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sina.lcs.playerlibrary.assist.OnEventAssistHandler;
import com.sina.lcs.playerlibrary.assist.OnVideoViewEventHandler;
import com.sina.lcs.playerlibrary.assist.ReceiverGroupManager;
import com.sina.lcs.playerlibrary.entity.DataSource;
import com.sina.lcs.playerlibrary.event.OnPlayerEventListener;
import com.sina.lcs.playerlibrary.receiver.ReceiverGroup;
import com.sina.lcs.playerlibrary.widget.BaseVideoView;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.ToastUtil2;
import com.pelrezo.framework.util.TimeUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.adapter.Lcs_TabCourseAdapter;
import sina.com.cn.courseplugin.api.CourseRequests;
import sina.com.cn.courseplugin.LcsCourseHelper;
import sina.com.cn.courseplugin.model.InfinityModel;
import sina.com.cn.courseplugin.model.VideoModel;
import sina.com.cn.courseplugin.tools.AppUtils;
import sina.com.cn.courseplugin.tools.SharedPrefsHelper;
import sina.com.cn.courseplugin.ui.baseCommon.CourseBaseActivity;
import sina.com.cn.courseplugin.ui.fragment.CommentFragment;
import sina.com.cn.courseplugin.ui.fragment.CourseCatalogFragment;
import sina.com.cn.courseplugin.ui.fragment.IntroductionHaveTimeFragment;
import sina.com.cn.courseplugin.ui.fragment.IntroductionNoTimeFragment;
import sina.com.cn.courseplugin.ui.view.BuyNoTimeDialog;
import sina.com.cn.courseplugin.ui.view.CoursePopupDialog;
import sina.com.cn.courseplugin.ui.view.ViewIndicator;

/**
 * 无限卡课程页面
 */
@Route(path = "/course/infinity/page")
@NBSInstrumented
public class InfinityCourseActivity extends CourseBaseActivity implements AppBarLayout.OnOffsetChangedListener, OnPlayerEventListener {
    private AppBarLayout appBarLayout;
    public ViewIndicator indicator;
    private List<ViewIndicator.TitleInfo> titleInfos;
    private Toolbar toolbar2;
    /**
     * Tab pages in the same order as titleInfos; initView fills both lists together, so index i of
     * one matches index i of the other.
     */
    private List<Fragment> fragments = new ArrayList<>();
    public ViewPager courseViewPager;
    private Lcs_TabCourseAdapter tabAdapter;
    /**
     * Model from the most recent bindModel call; the pay popup, pricing, sharing and purchase
     * routing all read it, and before the first bind it is null.
     */
    private InfinityModel courseModel;
    public String courseId = "";
    String courseType;
    Button payButton;
    /**
     * Encodes the pay button's action: "-1" marks a free course that is enrolled directly, and any
     * other value is passed on as the price to checkAndPurchase. It stays "-2" until bindModel
     * sets a price for types "5" and "3".
     */
    private String priceValue = "-2";
    /**
     * When bindModel leaves this non-empty, the pay button opens it as a link instead of starting
     * a purchase.
     */
    private String tjPlannerFlag;
    public TextView titleView3;
    public TextView priceView;
    public TextView monthPriceView;
    public TextView limitEndView;
    public TextView priceHintView;
    public LinearLayout bottomLayout;

    public LinearLayout priceLayout;
    String courseTitle = "";
    String plannerName = "";
    /**
     * Empty means no video: bindModel shows the cover image instead, and onOffsetChanged, onPause
     * and onResume use this value to decide whether video handling applies.
     */
    private String aliVideoUrl = "";
    private ImageView screenshotView;
    BaseVideoView videoView;
    public RelativeLayout dimBackground;

    ReceiverGroup receiverGroup;
    /**
     * Purchase state copied from the model; 0 means not bought, and both successful enrolment and
     * a payment result of 1 set it to 1 locally.
     */
    public int isBuy = 0;
    public int isComment = 0;
    /**
     * At most one expiry countdown runs at a time: bindModel cancels the previous timer before it
     * may create a new one, and onDestroy cancels it.
     */
    CountDownTimer countDownTimer;

    public CoursePopupDialog popupDialog;

    /**
     * Dismisses popupDialog and saves the "dismiss" marker under the key "dismiss" in shared
     * preferences.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            popupDialog.dismiss();
            SharedPrefsHelper.putString2(getContext(), "dismiss", "dismiss");
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    TextView chooseLimitHintView;
    TextView limitOneView;
    TextView limitTwoView;
    TextView limitThreeView;
    TextView limitFourView;
    TextView saleOneView;
    TextView saleTwoView;
    TextView saleThreeView;
    TextView saleFourView;
    TextView limitSalePriceView;
    TextView limitPriceView;
    TextView validityView;
    TextView payNowButton;
    /**
     * Months picked in the duration popup (1, 3, 6 or 12); updatePriceDisplay sets it and
     * openPayConfirm forwards it with the payment.
     */
    private int selectedMonths = 1;

    /**
     * The three lists are indexed by duration option 0 to 3. showPayPopup adds the labels and
     * buttons in that order, and setupDiscounts fills discountRates with a rate per 10, so 0.85
     * means 15% off.
     */
    List<TextView> saleLabels = new ArrayList<>(4);
    List<TextView> limitButtons = new ArrayList<>(4);
    List<Double> discountRates = new ArrayList<>(4);

    /**
     * Maps the tags "one" to "four" that showPayPopup sets on the duration buttons to option
     * indexes 0 to 3. setupDiscounts attaches this listener only to enabled options.
     */
    private View.OnClickListener limitClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            String tag = (String) v.getTag();
            switch (tag) {
                case "one":
                    selectLimitOption(0);
                    break;
                case "two":
                    selectLimitOption(1);
                    break;
                case "three":
                    selectLimitOption(2);
                    break;
                case "four":
                    selectLimitOption(3);
                    break;
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Reads the model's bz list, where each entry is "rate,flag", and configures one duration
     * option per entry. For example, "8.5,1" gives discountRates entry 0.85, a label of "85折" and
     * an enabled button, while "10,1" adds 1.0 and hides the label.
     */
    private void setupDiscounts() {
        if (courseModel == null) return;
        List<String> discounts = courseModel.getBz();
        if (discounts == null || discounts.isEmpty()) return;

        for (int i = 0; i < discounts.size(); i++) {
            String bz = discounts.get(i);
            // An entry that does not split into exactly two parts disables its button, hides its
            // label and adds no rate.
            String[] parts = bz.split(",");
            if (parts.length != 2) {
                limitButtons.get(i).setEnabled(false);
                saleLabels.get(i).setVisibility(View.INVISIBLE);
                continue;
            }
            double rate;
            try {
                rate = Double.parseDouble(parts[0]);
                // A rate that does not parse, or falls outside 1 to 10, is treated as 10, which is
                // no discount; "0.5,1" therefore shows no discount label.
                if (rate < 1 || rate > 10) {
                    rate = 10 * 1d;
                }
            } catch (Exception e) {
                rate = 10 * 1d;
            }
            discountRates.add(rate / 10);
            if (rate == 10 * 1d && saleLabels.size() >= i) {
                saleLabels.get(i).setVisibility(View.INVISIBLE);
            } else {
                // Builds the label from the rate times ten and drops a trailing zero: 8 gives 80
                // and then "8折", while 8.5 gives 85 and stays "85折".
                int str = (int) (rate * 10);
                if (str % 10 == 0) {
                    str = str / 10;
                }
                saleLabels.get(i).setText(str + "折");
                saleLabels.get(i).setVisibility(View.VISIBLE);
            }
            // Only flag "1" makes an option selectable; any other flag disables the button and
            // hides its discount label, even when the rate is discounted.
            if ("1".equals(parts[1])) {
                limitButtons.get(i).setEnabled(true);
                limitButtons.get(i).setOnClickListener(limitClickListener);
            } else {
                limitButtons.get(i).setEnabled(false);
                saleLabels.get(i).setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Asks the server for the playable URL of the given id and starts playback in videoView once
     * the URL arrives. An empty id returns without a request, and a failed request leaves the
     * player untouched.
     */
    private void playVideo(String id) {
        if (StringUtils.isEmpty(id)) {
            return;
        }

        CourseRequests.loadVideoUrl(this, id, InfinityCourseActivity.class.getSimpleName(), new ResponseCallback<VideoModel>() {
            @Override
            public void onSuccess(VideoModel videoModel) {
                if (videoView != null) {
                    videoView.setOnPlayerEventListener(InfinityCourseActivity.this);
                    videoView.setEventHandler(videoEventHandler);
                    // Each successful load builds a receiver group in its non-fullscreen form,
                    // sets its network, top-controller and has-next flags, and then attaches it
                    // before the data source is set and start is called.
                    receiverGroup = ReceiverGroupManager.get().getReceiverGroupNoFullScreen(InfinityCourseActivity.this);
                    receiverGroup.getGroupValue().putBoolean("network_resource", true);
                    receiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
                    receiverGroup.getGroupValue().putBoolean("is_has_next", true);
                    videoView.setReceiverGroup(receiverGroup);
                    DataSource dataSource = new DataSource();
                    dataSource.setData(videoModel.getUrl());
                    videoView.setDataSource(dataSource);
                    videoView.start();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {

            }
        });
    }

    PopupWindow payPopupWindow;
    private View payPopView;

    /**
     * Opens the bottom sheet for choosing a subscription duration. Its views, lists and discounts
     * are built only on the first call, and every call sets the button and hint texts for a new
     * purchase or a renewal and preselects the first enabled option.
     */
    private void showPayPopup() {
        // Lazy inflation keeps limitButtons and saleLabels at four entries each; building them
        // again would append duplicates and shift setupDiscounts' indexes.
        if (payPopView == null) {
            payPopView = LayoutInflater.from(this).inflate(R.layout.lcs_course_pop_pay_course, null);
            if (payPopupWindow == null) {
                payPopupWindow = new PopupWindow(payPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                payPopupWindow.setTouchable(true);
                payPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                // Returning false lets every touch reach the popup's own views unchanged.
                payPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
            }

            chooseLimitHintView = payPopView.findViewById(R.id.tv_choose_limit_hint);

            limitOneView = payPopView.findViewById(R.id.tv_limit_one);
            limitTwoView = payPopView.findViewById(R.id.tv_limit_two);
            limitThreeView = payPopView.findViewById(R.id.tv_limit_three);
            limitFourView = payPopView.findViewById(R.id.tv_limit_four);
            // The order of insertion here fixes option indexes 0 to 3 for setupDiscounts,
            // selectLimitOption and updatePriceDisplay.
            limitButtons.add(limitOneView);
            limitButtons.add(limitTwoView);
            limitButtons.add(limitThreeView);
            limitButtons.add(limitFourView);
            limitOneView.setTag("one");
            limitTwoView.setTag("two");
            limitThreeView.setTag("three");
            limitFourView.setTag("four");

            saleOneView = payPopView.findViewById(R.id.tv_sale_one);
            saleTwoView = payPopView.findViewById(R.id.tv_sale_two);
            saleThreeView = payPopView.findViewById(R.id.tv_sale_three);
            saleFourView = payPopView.findViewById(R.id.tv_sale_four);
            saleLabels.add(saleOneView);
            saleLabels.add(saleTwoView);
            saleLabels.add(saleThreeView);
            saleLabels.add(saleFourView);

            limitSalePriceView = payPopView.findViewById(R.id.tv_limit_sale_price);
            limitPriceView = payPopView.findViewById(R.id.tv_limit_price);
            // The original price is drawn struck through so that it reads as the pre-discount
            // amount beside the sale price.
            limitPriceView.getPaint().setFlags(limitPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            validityView = payPopView.findViewById(R.id.tv_sale_limit);
            payNowButton = payPopView.findViewById(R.id.btn_pay_now);
            payNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Pays the sale price currently shown as payType 2, which startPayment sends
                    // as a whole-course payment using the activity's courseId and courseTitle
                    // together with selectedMonths.
                    startPayment(limitSalePriceView.getText().toString(), courseModel.getCourse_id(), courseModel.getTitle(), 2);
                    payPopupWindow.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Runs once with the model bound at the first opening; later opens reuse those
            // discount settings.
            setupDiscounts();
            payPopView.findViewById(R.id.icon_limit_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    payPopupWindow.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            payPopView.findViewById(R.id.view_top).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    payPopupWindow.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // An is_buy of 0 labels the popup "立即学习" and "选择学习时间"; any other value labels it for
        // renewal.
        if (courseModel != null) {
            // 新购状态
            payNowButton.setText(courseModel.getIs_buy() == 0 ? "立即学习" : "立即续费");
            chooseLimitHintView.setText(courseModel.getIs_buy() == 0 ? "选择学习时间" : "选择续费时间");
        }
        // With -1, selectLimitOption chooses the first enabled option, which also refreshes the
        // prices and the validity range.
        selectLimitOption(-1);
        payPopupWindow.showAtLocation(payButton, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Posts an ApiEvent carrying code 4353 and "refresh" on the default EventBus. Enrolment, a
     * payment result and countdown expiry all call it so that subscribers reload the course.
     */
    public void postRefreshEvent() {
        EventBus.getDefault().post(new ApiEvent(4353, "refresh"));
    }

    /**
     * 课程关闭提示弹框
     */
    @NBSInstrumented
    public static class MyDialogFragment extends DialogFragment {
        public NBSTraceUnit _nbs_trace;

        /**
         * Shows the "course closed" layout in a dialog with no title bar that does not close on an
         * outside tap; its confirm button dismisses it. checkAndPurchase opens it for a type "6"
         * course whose is_sub is 0.
         */
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            NBSFragmentSession.fragmentOnCreateViewBegin(MyDialogFragment.class.getName(),
                    "sina.com.cn.courseplugin.ui.activity.InfinityCourseActivity$MyDialogFragment", container);
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            View rootView = inflater.inflate(R.layout.lcs_course_course_closed_hint, null);
            getDialog().setCanceledOnTouchOutside(false);
            rootView.findViewById(R.id.btn_course_closed_determine).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            NBSFragmentSession.fragmentOnCreateViewEnd(MyDialogFragment.class.getName(),
                    "sina.com.cn.courseplugin.ui.activity.InfinityCourseActivity$MyDialogFragment");
            return rootView;
        }

        /**
         * Tracing starts before super.onCreate and the create phase is closed after it, so the
         * timing covers the framework call.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            NBSTraceEngine.startTracingInFragment(MyDialogFragment.class.getName());
            super.onCreate(savedInstanceState);
            NBSFragmentSession.fragmentOnCreateEnd(MyDialogFragment.class.getName());
        }

        @Override
        @SensorsDataInstrumented
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
        }

        /**
         * The session pause is recorded before super.onPause and the pause tracking after it, in
         * the same pattern as the other lifecycle overrides.
         */
        @Override
        @SensorsDataInstrumented
        public void onPause() {
            NBSFragmentSession.getInstance().fragmentSessionPause(MyDialogFragment.class.getName(), isVisible());
            super.onPause();
            FragmentTrackHelper.trackFragmentPause(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onResume() {
            NBSFragmentSession.fragmentSessionResumeBegin(MyDialogFragment.class.getName(),
                    "sina.com.cn.courseplugin.ui.activity.InfinityCourseActivity$MyDialogFragment");
            super.onResume();
            NBSFragmentSession.fragmentSessionResumeEnd(MyDialogFragment.class.getName(),
                    "sina.com.cn.courseplugin.ui.activity.InfinityCourseActivity$MyDialogFragment");
            FragmentTrackHelper.trackFragmentResume(this);
        }

        @Override
        public void onStart() {
            NBSFragmentSession.getInstance()
                    .fragmentSessionStarted(MyDialogFragment.class.getName(),
                    "sina.com.cn.courseplugin.ui.activity.InfinityCourseActivity$MyDialogFragment");
            super.onStart();
            NBSFragmentSession.fragmentStartEnd(MyDialogFragment.class.getName(),
                    "sina.com.cn.courseplugin.ui.activity.InfinityCourseActivity$MyDialogFragment");
        }

        @Override
        @SensorsDataInstrumented
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        }

        @Override
        @SensorsDataInstrumented
        public void setUserVisibleHint(boolean isVisibleToUser) {
            NBSFragmentSession.setUserVisibleHint(isVisibleToUser, MyDialogFragment.class.getName());
            super.setUserVisibleHint(isVisibleToUser);
            FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        }
    }

    /**
     * Copies the server model into the page. It chooses video or cover image, fills the title and
     * purchase fields, and sets up the bottom price bar from is_buy and type. For a purchased type
     * "6" course it may also start an expiry countdown.
     */
    public void bindModel(InfinityModel infinityModel) {
        courseModel = infinityModel;
        aliVideoUrl = infinityModel.getAli_video();
        tjPlannerFlag = infinityModel.getIs_tj_planner();

        // Without a video URL the cover image replaces the player; otherwise the ali_video value
        // is passed to playVideo as the id to resolve.
        if (StringUtils.isEmpty(aliVideoUrl)) {
            videoView.setVisibility(View.GONE);
            screenshotView.setVisibility(View.VISIBLE);
            String imageUrl = infinityModel.getImage();
            LcsImageLoader.loadImage(screenshotView, imageUrl, 4);
        } else {
            playVideo(aliVideoUrl);
        }

        titleView3.setText(infinityModel.getTitle());
        courseTitle = infinityModel.getTitle();
        isBuy = infinityModel.getIs_buy();
        courseType = infinityModel.getType();
        isComment = infinityModel.getIs_comment();
        // A null getPlanner_info() leaves the planner name empty.
        plannerName = infinityModel.getPlanner_info() != null ? infinityModel.getPlanner_info().getName() : "";
        String name = infinityModel.getSubscription_price();
        // Cancels a countdown left from an earlier bind so two timers never write into
        // monthPriceView at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Unbought: "0.00" or "0" hides the price and sets priceValue to "-1", so the pay button
        // enrolls directly. Types "5" and "3" show the rounded price and store it as priceValue.
        // Type "6" shows it as a monthly price and leaves priceValue unchanged.
        if (isBuy == 0) {//未购买
            bottomLayout.setVisibility(View.VISIBLE);
            if ("0.00".equals(name) || "0".equals(name)) {
                priceLayout.setVisibility(View.GONE);
                priceValue = "-1";
            } else {
                if ("5".equals(courseType)) {
                    monthPriceView.setVisibility(View.GONE);
                    limitEndView.setVisibility(View.GONE);
                    priceHintView.setVisibility(View.GONE);
                    priceView.setVisibility(View.VISIBLE);
                    // Prices are shown rounded to whole units: "19.90" is parsed and rounded to
                    // 20, which shows as "¥20".
                    priceView.setText("¥" + Math.round(Double.parseDouble(name)));
                    priceValue = name;
                } else if ("6".equals(courseType)) {
                    priceView.setVisibility(View.GONE);
                    priceHintView.setVisibility(View.GONE);
                    limitEndView.setVisibility(View.GONE);
                    monthPriceView.setVisibility(View.VISIBLE);
                    monthPriceView.setText("¥" + Math.round(Double.parseDouble(name)));
                    payButton.setText("立即学习");
                } else if ("3".equals(courseType)) {
                    priceView.setVisibility(View.VISIBLE);
                    priceView.setText("¥" + Math.round(Double.parseDouble(name)));
                    priceValue = name;
                }
            }
        } else {
            // Bought: only type "6" keeps the bottom bar, where it shows the subscription state;
            // every other type hides the bar.
            if ("6".equals(courseType)) {
                bottomLayout.setVisibility(View.VISIBLE);
                priceView.setVisibility(View.GONE);
                priceHintView.setVisibility(View.GONE);
                monthPriceView.setVisibility(View.VISIBLE);
                // An is_buy of 1 compares sub_end_date with the server's sys_time rather than the
                // device clock to choose between an end date, a countdown or the price.
                if (isBuy == 1) {
                    String text;
                    String buttonText = "续费";
                    if (courseModel != null) {
                        long expireMillis = TimeUtils.toMillis(courseModel.getSub_end_date());
                        long nowMillis = TimeUtils.toMillis(courseModel.getSys_time());
                        long leftMillis = expireMillis - nowMillis;
                        // One day or more left (86400000 ms) shows the first ten characters of
                        // sub_end_date, for example "2030-01-31 12:00:00" becomes "2030-01-31"; a
                        // date of ten characters or fewer shows empty text.
                        if (leftMillis >= 86400000L) {
                            text = courseModel.getSub_end_date();
                            if (!TextUtils.isEmpty(text) && text.length() > 10) {
                                text = text.substring(0, 10);
                            } else {
                                text = "";
                            }
                            limitEndView.setVisibility(View.VISIBLE);
                        } else if (leftMillis <= 0) {
                            // Already expired: shows the rounded monthly price again and switches
                            // the button back to "立即学习".
                            text = "¥" + Math.round(Double.parseDouble(name));
                            limitEndView.setVisibility(View.GONE);
                            buttonText = "立即学习";
                        } else {
                            limitEndView.setVisibility(View.VISIBLE);
                            // Less than a day left: shows a live countdown. Both the first text
                            // and the timer start one second above leftMillis, so 3600000 ms left
                            // counts down from 3601000 in 1000 ms ticks.
                            text = TimeUtils.formatCountdown(leftMillis + 1000);
                            countDownTimer = new CountDownTimer(leftMillis + 1000, 1000) {
                                @Override
                                public void onTick(long leftMillis) {
                                    monthPriceView.setText(TimeUtils.formatCountdown(leftMillis));
                                }

                                @Override
                                public void onFinish() {
                                    monthPriceView.setText("¥" + Math.round(Double.parseDouble(name)));
                                    payButton.setText("立即学习");
                                    limitEndView.setVisibility(View.GONE);
                                    // 到期以后 重新刷新课程数据
                                    postRefreshEvent();
                                    // Clears the field once the timer has finished, so that a
                                    // later bindModel or onDestroy finds no timer to cancel.
                                    countDownTimer = null;
                                }
                            };
                            countDownTimer.start();
                        }
                    } else {
                        text = "--";
                    }
                    monthPriceView.setText(text);
                    payButton.setText(buttonText);
                } else {
                    // An is_buy other than 0 or 1 on a type "6" course shows the rounded monthly
                    // price and hides the end-date label.
                    monthPriceView.setText("¥" + Math.round(Double.parseDouble(name)));
                    limitEndView.setVisibility(View.GONE);
                }
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 购买弹框
     */
    public void showBuyDialog(final String className, final String classId, String title, String subTitle) {
        // Dims the page while the single-lesson purchase dialog is open; the dismiss listener
        // removes the dim. A commit passes the chosen amount and pay type to checkAndPurchase with
        // the class id and name.
        final BuyNoTimeDialog buyNoTimeDialog = new BuyNoTimeDialog(this, title, subTitle);
        dimBackground.setVisibility(View.VISIBLE);
        buyNoTimeDialog.setCommitListener(new BuyNoTimeDialog.CommitListener() {
            @Override
            public void commit(BuyNoTimeDialog dialog, String money, int type) {
                checkAndPurchase(money, classId, className, type);
            }
        });
        buyNoTimeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dimBackground.setVisibility(View.GONE);
            }
        });
        buyNoTimeDialog.show();
    }

    /**
     * Gatekeeper for every purchase. It does nothing when AppUtils.needLogin is true, sends a user
     * without a bound phone to verification, and then routes by course type.
     */
    public void checkAndPurchase(String money, String classId, String className, int payType) {

        if (!AppUtils.needLogin(getContext())) {
            if (!LcsCourseHelper.getInstance().getCourseService().isBoundPhone(getContext())) {  //判断是否绑定手机号
                LcsCourseHelper.getInstance().getCourseService().turnToVerifyPhoneNumberActivity(getContext());
            } else {
                // Type "6" courses are subscriptions: is_sub 0 opens the course-closed dialog and
                // any other value opens the duration popup. All other types go straight to payment
                // with the given amount.
                if (courseModel != null && "6".equals(courseModel.getType())) {
                    if (courseModel.getIs_sub() == 0) {
                        DialogFragment fragment = new MyDialogFragment();
                        fragment.show(getSupportFragmentManager(), "course");
                    } else {
                        showPayPopup();
                    }
                } else {
                    startPayment(money, classId, className, payType);
                }
            }
        }
    }

    /**
     * Maps the pay type onto the confirm screen. payType 2 pays for the whole course with the
     * activity's courseId and courseTitle and ignores classId and className; any other value pays
     * for the single class with code 9 and the label "课时".
     */
    private void startPayment(String money, String classId, String className, int payType) {
        if (payType == 2) {
            openPayConfirm(money, 8, "课程", courseId, courseTitle, "", "", "原价");
        } else {
            openPayConfirm(money, 9, "课时", classId, className, "", "", "原价");
        }

    }

    /**
     * Opens the pay-confirm screen for result with request code 1001, which onActivityResult
     * matches. The current selectedMonths is sent along, so a popup selection carries into the
     * payment.
     */
    private void openPayConfirm(String money, int type, String typeName, String id, String title,
                                String extraParam, String extraValue, String priceLabel) {
        LcsCourseHelper.getInstance().getCourseService().turnToPayConfirmActivity(this, money, type, typeName, id,
                title, extraParam, extraValue, priceLabel, selectedMonths, 1001);
    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * The share button shares the course with the buy state as text. The pay button routes to a
     * link, to enrolment or to purchase, or asks a visitor to log in.
     */
    private void initListener() {
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Reads the summary from courseModel, so this click depends on bindModel having
                // run.
                shareCourse(courseId, courseTitle, courseModel.getSummary(), plannerName, courseType, isBuy + "");
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // AppUtils.isVisitorErrorCode is checked with -1001; when it returns true, the
                // user is sent to log in instead of paying.
                if (!AppUtils.isVisitorErrorCode(-1001)) {
                    // The link flag takes precedence over the price: a non-empty tjPlannerFlag
                    // opens a link even for a free or priced course.
                    if (!TextUtils.isEmpty(tjPlannerFlag)) {
                        openLinkDetail(tjPlannerFlag);
                    } else if ("-1".equals(priceValue)) {
                        enrollCourse();
                    } else {
                        checkAndPurchase(priceValue, null, null, 2);
                    }
                } else {
                    LcsCourseHelper.getInstance().getCourseService().isToLogin(InfinityCourseActivity.this);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Enrolls in a free course. On success it hides the bottom bar, marks the course as bought,
     * posts a refresh and shows a toast pointing to "我的课程"; on failure it shows the server
     * message.
     */
    private void enrollCourse() {
        CourseRequests.joinStudyCourse(InfinityCourseActivity.class.getSimpleName(),this, courseId, null, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String string) {
                bottomLayout.setVisibility(View.GONE);
                isBuy = 1;
                postRefreshEvent();
                ToastUtil2.show("可在【我的课程】 中继续学习");
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ToastUtil2.show(errMsg);
            }

        });

    }

    /**
     * Binds views and builds the tabs from the intent's "type". It must run after the content view
     * is set in onCreate, and it also sends a statistics request for the course id whose result is
     * not used.
     */
    private void initView() {
        priceView = findViewById(R.id.text_price);
        monthPriceView = findViewById(R.id.text_price_month);
        limitEndView = findViewById(R.id.text_limit_end);
        priceHintView = findViewById(R.id.tv_course_price_hint);
        payButton = findViewById(R.id.btn_pay);
        bottomLayout = findViewById(R.id.lin_buttom);
        priceLayout = findViewById(R.id.lin_price);
        videoView = findViewById(R.id.videoView);
        shareButton = findViewById(R.id.course_toolbar_share1);
        dimBackground = findViewById(R.id.commdialog_balck_bg);
        findViewById(R.id.commdialog_balckk_bg);
        titleView3 = findViewById(R.id.tv_title);
        toolbar2 = findViewById(R.id.lcs_infinty_toolbar);
        screenshotView = findViewById(R.id.iv_screenshot);

        // The page's own toolbar becomes the action bar, with no up arrow and no title, so the
        // layout supplies its own back and title views.
        setSupportActionBar(toolbar2);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        indicator = findViewById(R.id.infinity_view_indicator);
        courseViewPager = findViewById(R.id.infinity_course_viewpager);
        appBarLayout = findViewById(R.id.infinity_view_appbarlayout);
        titleInfos = new ArrayList<>();
        if (getIntent() != null) {
            courseType = getIntent().getStringExtra("type");
            courseId = getIntent().getStringExtra("course_id");
            getIntent().getStringExtra("jump_type");
            getIntent().getStringExtra("classID");
            getIntent().getStringExtra("tag");
            // Type "3" gets three tabs (介绍, 目录, 评价) with a no-time introduction. Every other type
            // gets two (介绍, 评价) with a timed introduction. onActivityResult relies on this layout
            // to choose which tab to open after payment.
            if ("3".equals(courseType)) {
                titleInfos.add(new ViewIndicator.TitleInfo("介绍"));
                titleInfos.add(new ViewIndicator.TitleInfo("目录"));
                titleInfos.add(new ViewIndicator.TitleInfo("评价"));

                fragments.add(new IntroductionNoTimeFragment());
                fragments.add(new CourseCatalogFragment());
                fragments.add(new CommentFragment());
            } else {
                titleInfos.add(new ViewIndicator.TitleInfo("介绍"));
                titleInfos.add(new ViewIndicator.TitleInfo("评价"));

                fragments.add(new IntroductionHaveTimeFragment());
                fragments.add(new CommentFragment());
            }
            // Adapter, indicator and app-bar listener are set up in one block, so an exception
            // here is printed and leaves the pager without a working setup rather than ending the
            // activity.
            try {
                tabAdapter = new Lcs_TabCourseAdapter(getSupportFragmentManager(), fragments);
                courseViewPager.setAdapter(tabAdapter);
                indicator.init(0, titleInfos, courseViewPager);

                appBarLayout.addOnOffsetChangedListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        CourseRequests.loadCourseStatistics(InfinityCourseActivity.class.getSimpleName(),this, courseId, true, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFailure(int errCode, String errMsg) {

            }
        });
    }

    private void openLinkDetail(String url) {
        LcsCourseHelper.getInstance().getCourseService().turnToLinkDetailActivity(InfinityCourseActivity.this, url, false, false);
    }

    /**
     * Highlights one duration option and reprices the popup. An id of -1 means the first enabled
     * button; if none is enabled the id stays -1 and every button is drawn unselected.
     */
    void selectLimitOption(int id) {
        int checkedId = id;
        if (checkedId == -1) {
            for (int i = 0; i < limitButtons.size(); i++) {
                if (limitButtons.get(i).isEnabled()) {
                    checkedId = i;
                    break;
                }
            }
        }
        // The chosen button gets the checked background and red text; other buttons get the
        // unchecked background, with dark text when enabled and grey text when disabled.
        for (int i = 0; i < limitButtons.size(); i++) {
            if (i == checkedId) {
                limitButtons.get(i).setBackground(getResources().getDrawable(R.drawable.lcs_course_bg_choose_limit_checked));
                limitButtons.get(i).setTextColor(getResources().getColor(R.color.lcs_course_color_ff484a));
            } else {
                limitButtons.get(i).setBackground(getResources().getDrawable(R.drawable.lcs_course_bg_choose_limit_unchecked));
                if (limitButtons.get(i).isEnabled()) {
                    limitButtons.get(i).setTextColor(getResources().getColor(R.color.lcs_course_color_333333));
                } else {
                    limitButtons.get(i).setTextColor(getResources().getColor(R.color.color_d9d9d9));
                }
            }
        }

        updatePriceDisplay(checkedId);
    }

    /**
     * Computes the original and discounted prices and the validity range for the chosen option,
     * and stores its month count in selectedMonths.
     */
    private void updatePriceDisplay(int checkedId) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String today = sdf.format(new Date());
        double monthPrice = 0, originPrice = 0, salePrice = 0;
        String start = today;
        if (courseModel != null) {
            try {
                monthPrice = Double.parseDouble(courseModel.getSubscription_price());
            } catch (Exception e) {
            }
            // Validity starts at the first ten characters of sub_end_date when that date is longer
            // than ten characters, so a renewal continues from the current expiry; otherwise it
            // starts today.
            if (!TextUtils.isEmpty(courseModel.getSub_end_date()) && courseModel.getSub_end_date().length() > 10) {
                start = courseModel.getSub_end_date().substring(0, 10);
            }
        }
        Calendar now = Calendar.getInstance();
        // If the start text does not parse, the calendar falls back to the current time, while the
        // shown start text keeps the unparsed value.
        try {
            now.setTime(sdf.parse(start));
        } catch (ParseException e) {
            now.setTime(new Date());
        }
        // Option 0 to 3 means 1, 3, 6 or 12 months: the sale price is the monthly price times the
        // option's rate times the months, and the calendar moves forward by the same number of
        // months.
        switch (checkedId) {
            case 0:
                salePrice = monthPrice * discountRates.get(checkedId);
                originPrice = monthPrice;
                now.add(Calendar.MONTH, 1);
                selectedMonths = 1;
                break;
            case 1:
                // Example: a monthly price of 30 and rate 0.85 give a sale price of 76.5 and an
                // original price of 90, and the end date moves three months past the start.
                salePrice = monthPrice * discountRates.get(checkedId) * 3;
                originPrice = monthPrice * 3;
                now.add(Calendar.MONTH, 3);
                selectedMonths = 3;
                break;
            case 2:
                salePrice = monthPrice * discountRates.get(checkedId) * 6;
                originPrice = monthPrice * 6;
                now.add(Calendar.MONTH, 6);
                selectedMonths = 6;
                break;
            case 3:
                salePrice = monthPrice * discountRates.get(checkedId) * 12;
                originPrice = monthPrice * 12;
                now.add(Calendar.MONTH, 12);
                selectedMonths = 12;
                break;
        }
        // Rounds to two decimals and then up to a whole number: 76.5 becomes "76.50" and is shown
        // as 77, so a fractional sale price is always shown rounded up.
        DecimalFormat df = new DecimalFormat("0.00");
        limitPriceView.setText(String.valueOf((int) Math.ceil(Double.parseDouble(df.format(originPrice)))));
        limitSalePriceView.setText(String.valueOf((int) Math.ceil(Double.parseDouble(df.format(salePrice)))));
        // A rate of exactly 1 means no discount, so the struck-through original price is hidden.
        if (discountRates.get(checkedId) == 1) {
            limitPriceView.setVisibility(View.GONE);
        } else {
            limitPriceView.setVisibility(View.VISIBLE);
        }
        validityView.setText("有效期" + start + "~" + sdf.format(new Date(now.getTimeInMillis())));
    }

    /**
     * Handles only the pay-confirm result with request code 1001. Result 1 treats the course as
     * bought and moves to a tab; RESULT_OK only posts a refresh.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001) {
            // After a purchase, type "3" opens tab 1 (目录), while other types open tab 0 (介绍),
            // following the tab layout built in initView.
            if (resultCode == 1) {
                bottomLayout.setVisibility(View.GONE);
                isBuy = 1;
                postRefreshEvent();
                if (!"3".equals(courseType)) {
                    courseViewPager.setCurrentItem(0);
                } else {
                    courseViewPager.setCurrentItem(1);
                }
            } else if (resultCode == RESULT_OK) {
                // Other pages are told to reload, while the bottom bar and isBuy stay as they are.
                postRefreshEvent();

            }
        }
    }

    /**
     * Sets the layout and status bar first, because initView looks views up in that layout;
     * initListener then needs payButton and shareButton from initView, and the inherited toolbar
     * is hidden.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(InfinityCourseActivity.class.getName());
        super.onCreate(savedInstanceState);
        StatusBarUtil.setContentAndStatusBar(this, R.layout.lcs_course_activity_infiniti_course);

        LcsCourseHelper.getInstance().getCourseService().isTjapp();
        initView();
        initListener();
        toolbar.setVisibility(View.GONE);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Stops the player and cancels the countdown so the timer no longer updates the destroyed
     * views or posts refresh events. A NullPointerException raised during this cleanup is printed
     * and not rethrown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            if (videoView != null) {
                videoView.stopPlayback();
            }

            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks whether the app bar was fully expanded at the last offset change.
     */
    boolean appBarExpanded =false;
    /**
     * Only applies when a video exists: an offset of 0 (fully expanded) hides the cover image over
     * the player, and any collapse shows the cover image again.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        //判断标题是否出现， 好做一定的动画效果
        if (!StringUtils.isEmpty(aliVideoUrl)){
            if (verticalOffset == 0) { //展开的状态
                if (!appBarExpanded) {
                    appBarExpanded = true;
                }
                screenshotView.setVisibility(View.GONE);
            } else {//折叠的状态
                appBarExpanded = false;
                screenshotView.setVisibility(View.VISIBLE);
                StringUtils.isEmpty(aliVideoUrl);
            }
        }

    }

    /**
     * True while the player's assist handler has asked for a pause; onResume skips resume while it
     * is set, and the player's resume event clears it.
     */
    private  boolean suspendedByAssist;
    /**
     * With a video, pauses when the player is in a playback state so it can be resumed later, and
     * stops it otherwise; without a video the player is always stopped.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!StringUtils.isEmpty(aliVideoUrl)){
            if (videoView.isInPlaybackState()) {
                videoView.pause();
            } else {
                videoView.stop();
            }
        }else {
            videoView.stop();
        }
    }

    /**
     * REQUEST_PAUSE from the assist layer sets suspendedByAssist so onResume will not override
     * that pause. Event code -111 stops the player.
     */
    OnVideoViewEventHandler videoEventHandler = new OnVideoViewEventHandler() {
        @Override
        public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
            super.onAssistHandle(assist, eventCode, bundle);
            switch (eventCode) {
                case OnEventAssistHandler.REQUEST_PAUSE:
                    suspendedByAssist = true;
                    break;
                case -111:
                    videoView.stop();
                    break;
            }
        }
    };
    /**
     * A resume event from the player means playback is no longer held by the assist pause.
     */
    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_RESUME:
                suspendedByAssist = false;
                break;
        }
    }
    /**
     * With a video, playback resumes only if it was not paused at the player's own request; a
     * player not in a playback state is restarted from position 0.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(InfinityCourseActivity.class.getName());
        super.onResume();
        if (!StringUtils.isEmpty(aliVideoUrl)){
            if (videoView.isInPlaybackState()) {
                if (!suspendedByAssist) {
                    videoView.resume();
                }
            } else {
                videoView.rePlay(0);
            }
        }
        // Every resume asks the course service to close its window once the video handling is
        // done.
        LcsCourseHelper.getInstance().getCourseService().closeWindow();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Records the key press for tracing and keeps the default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, InfinityCourseActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(InfinityCourseActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Reports the start to the state monitor before super.onStart and closes the start phase after
     * it.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(InfinityCourseActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(InfinityCourseActivity.class.getName());
        super.onStop();
    }
}

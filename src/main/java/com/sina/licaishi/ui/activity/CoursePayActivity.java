/*
 * Drives the checkout screen for one course. It reads the course id, the first-purchase flag and
 * the allowed channels from the intent, and shows the matching channel rows. Choosing a channel
 * asks PayApi for a server order, which is kept in mCourseOrderModel. The pay button works only
 * while the agreement is checked and a phone number is bound. payOrder marks the order being paid
 * and hands it to the Alipay SDK or the WeChat SDK. A success signal starts a Timer that polls the
 * order status on the UI thread until the server reports it paid, or gives up after a fixed number
 * of polls and shows an error.
 */
package com.sina.licaishi.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alipay.sdk.app.PayTask;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.api.PayApi;
import com.sina.licaishi.common.login.BindHandler;
import com.sina.licaishi.common.login.LoginHandler;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.model.CourseOrderModel;
import com.sina.licaishi.model.CourseOrderStatus;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishi.util.PayResult;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.constants.Constants;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.util.DialogUtil;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.VolleyCallback;
import com.pelrezo.framework.util.LogUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sina.com.cn.courseplugin.ui.activity.SubscribedCourseActivity;

/**
 * desc:支付中心页
 */
@NBSInstrumented
public class CoursePayActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = "CoursePayActivity";
    public static final int ACTIVITY_RESULT = 1;
    private static final int SDK_PAY_FLAG = 1; // 支付宝SDK_PAY_FLAG
    /**
     * Initial delay in ms before the first status poll. With the 5000 ms interval and a limit of
     * 10, polls run at 2000, 7000, … ms, and the 11th poll at 2000 + 10 × 5000 = 52000 ms is the
     * one that pushes the counter past the limit and ends polling with an error.
     */
    private static final int QUERY_TIME_DELAY = 2000;
    //轮询查询订单状态的时间间隔，单位：ms
    private static final int QUERY_TIME_INTERVAL = 5000;
    //轮询请求的最大次数
    private static final int MAX_QUERY_TIMES = 10;
    public NBSTraceUnit _nbs_trace;
    //轮询向服务端查询订单接口的定时器
    public Timer mQueryTimer = null;
    //轮询向服务端查询订单接口的任务
    public QueryOrderTask mQueryTask = null;

    private ImageView mCloseIv;

    private View mHwPayView;
    private ImageView mHwSelectIv;

    private View mWxPayView;
    private ImageView mWxSelectIv;

    private View mAliPayView;
    private ImageView mAliSelectIv;

    private View mProtocolView;
    private ImageView mProtocolIv;
    private TextView mProtocol0Tv;
    private TextView mProtocol1Tv;

    private View mBindPhoneView;
    private TextView mPhoneTv;

    private View mPayView;
    private TextView mPriceTv;
    private Button mPayBtn;

    /**
     * Shown while a polling timer is active, and hidden whenever polling stops or the screen
     * initializes.
     */
    private TextView mQueryingTv;

    /**
     * Set only by the check*Type methods. payOrder uses it to pick an SDK, and it is also sent to
     * the server when creating an order.
     */
    private String mPayType; // 1支付宝 2微信 4华为
    private String mCourseId;
    /**
     * Falls back to "0" when the intent has no is_first_buy extra.
     */
    private String mIsFirstBuy; //是否是首购

    /**
     * Null means the intent gave no list and only the Alipay row is shown. Otherwise the tokens
     * "ali", "wx" and "hw" decide which rows are visible.
     */
    private List<String> pay_way; //支付方式
    /**
     * Latest order returned by createOrder, replaced on every successful create. It is cleared on
     * payment error or success, so the next pay tap creates a new one.
     */
    private CourseOrderModel mCourseOrderModel;
    private CourseOrderModel mPayingOrder; // 正在支付的订单，用于检查支付状态

    /**
     * Together with mIsProtocolChecked, this decides whether updatePayBtn enables the pay button.
     */
    private boolean mIsPhoneBinded; // 是否绑定手机
    private boolean mIsProtocolChecked; // 是否勾选协议
    //轮询查询支付状态的次数，超过最大次数后停止轮询
    private int mReqCnt;

    /**
     * Built on the main thread during activity construction, so messages from the Alipay worker
     * thread run here on the UI thread, where the timer and dialogs can be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功，启动向服务端查询支付状态的定时器
                        startQueryOrderTimer();
                    } else {
                        // 该笔订单支付失败，停止向服务器查询该笔订单支付情况
                        stopQueryOrderTimer();
                        // Clears both the created and the paying order, so the next pay tap starts
                        // from a fresh order.
                        handlePayError();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void gotoHwPay(CourseOrderModel model) {
    }

    /**
     * Does anything only when the current type is WeChat and the order carries WeChat data. The
     * request is filled field by field from model.getWx() and sent to the WeChat app. The outcome
     * does not come back through this method.
     */
    private void gotoWechat(CourseOrderModel model) {
        if (model != null && model.getWx() != null && "2".equals(mPayType)) {
            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, model.getWx().getAppId());

            PayReq request = new PayReq();
            request.appId = model.getWx().getAppId();
            request.partnerId = model.getWx().getPartnerId();
            request.prepayId = model.getWx().getPrepayId();
            request.packageValue = model.getWx().getPackage_value();
            request.nonceStr = model.getWx().getNonceStr();
            request.timeStamp = model.getWx().getTimeStamp();
            request.sign = model.getWx().getSign();

            msgApi.sendReq(request);
        }
    }

    private void gotoAlipay(final CourseOrderModel model) {
        if (model != null && model.getAli() != null && "1".equals(mPayType)) {
            // payV2 blocks until the user leaves the Alipay flow, so it runs on a new thread. The
            // result map is then passed to mHandler under SDK_PAY_FLAG.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(CoursePayActivity.this);
                    Map<String, String> result = alipay.payV2(model.getAli().getParam(), true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * Posts a bare Integer on the default EventBus, so only subscribers that take Integer events
     * receive it.
     */
    private void onOrderPaySuccess() {
        EventBus.getDefault().post(180000);
    }

    /**
     * Works when nothing was started: each reference is null-checked, and the timer and task
     * objects are kept but not reused, because startQueryOrderTimer always makes new ones. Any
     * exception is only printed.
     */
    public void stopQueryOrderTimer() {
        try {
            if (mQueryTimer != null) {
                mQueryTimer.cancel();
            }

            if (mQueryTask != null) {
                mQueryTask.cancel();
            }
            hideOrderQueryTips();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when order creation fails with a visitor error code: the local session is cleared
     * before the login screen opens.
     */
    public void turn2LoginActivity(){
        UserUtil.logout(this);
        LoginHandler.startLoginActivity(this);
    }

    /**
     * Polls the server for the order in mPayingOrder. With no paying order or no order number it
     * returns without a request, and QueryOrderTask still counts that tick. A failed request is
     * ignored, so polling simply continues until the limit.
     */
    private void queryOrderPayResult() {
        if (getPayingOrder() == null || getPayingOrder().getOrder_info() == null || TextUtils.isEmpty(getPayingOrder().getOrder_info().getOrder_no())) {
            return;
        }
       PayApi.queryOrderStatus(CoursePayActivity.class.getSimpleName(), this, this, getPayingOrder().getOrder_info().getOrder_no(), new VolleyCallback<CourseOrderStatus>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess(CourseOrderStatus responseBean) {
                // Only status "2" ends polling with success. Any other status leaves the timer
                // running for the next tick.
                if (responseBean != null && !TextUtils.isEmpty(responseBean.getStatus())
                        && "2".equals(responseBean.getStatus())) {
                    // The subscribed-course page opens before polling stops and state is cleared.
                    // finish() then closes this screen, so no later tick can run against it.
                    startPaySucActivity(mCourseId);
                    stopQueryOrderTimer();
                    clearOrder();
                    clearPayingOrder();

                    onOrderPaySuccess();
                    finish();
                }
            }

        });

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case com.android.uilib.R.id.iv_close:
                finish();
                break;

            case R.id.ll_hw_pay:
                checkHwType();
            case R.id.ll_wx_pay:
                checkWxType();
                break;

            case R.id.ll_ali_pay:
                checkAliType();
                break;

            case R.id.rl_phone:
                // 启动手机绑定页
                BindHandler.startBindActivity(this);
                break;

            case R.id.tv_protocol0:
                startProtocol0Activity();
                break;

            case R.id.tv_protocol1:
                startProtocol1Activity();
                break;

            // The checkbox icon, its leading text and the whole row all toggle the same agreement
            // flag.
            case R.id.iv_protocol:
            case R.id.tv_protocol_pre:
            case R.id.ll_protocol:
                toggleProtocolBox();
                break;

            case R.id.btn_pay:
                // May pass null; payOrder then creates an order first and pays once it arrives.
                payOrder(mCourseOrderModel);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void startPaySucActivity(String course_id) {
        Intent intent = new Intent(this, SubscribedCourseActivity.class);
        // The receiving screen reads the course id under the key EXTRA_COURSE_ID.
        intent.putExtra("EXTRA_COURSE_ID", course_id);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(CoursePayActivity.class.getName());
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setCommonUI(this, true);
        setContentView(R.layout.activity_course_pay);

        // Order matters: intent data must be present before initData, because initPayType creates
        // the first order with mCourseId and mIsFirstBuy. initView must run before initData,
        // because initData writes to the views.
        getIntentData();
        initView();
        initData();
        setViewListener();
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed activity stops receiving
        // ApiEvent posts.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. It is the path by which ApiEvent success or failure signals
     * reach this screen. A success here restarts polling just as the Alipay handler does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent event) {
        // 8947848：支付成功，8947847：支付失败
        if (event.getType() == 8947848) {
            //开启向服务器轮询的定时器
            startQueryOrderTimer();
        } else if (event.getType() == 8947847) {
            stopQueryOrderTimer();
            handlePayError();
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CoursePayActivity.class.getName());

        // On the first resume after onCreate, initPhoneBind has already set the flag when a phone
        // exists, so no duplicate order is created. After returning from the bind page with a new
        // phone, the number is shown and a fresh order is requested. setPhoneNum sets the flag, so
        // this runs once per binding.
        if (!mIsPhoneBinded && !TextUtils.isEmpty(UserUtil.getUserPhone(this))) {
            setPhoneNum(UserUtil.getUserPhone(this));
            createOrder(mCourseId, mPayType, mIsFirstBuy);
        }

        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * An empty number is ignored. Otherwise the bind row is disabled, the flag is set, and the pay
     * button is re-evaluated.
     */
    public void setPhoneNum(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }
        mPhoneTv.setText(phoneNum);
        mBindPhoneView.setEnabled(false);
        mIsPhoneBinded = true;
        updatePayBtn();
    }

    /**
     * Resets the counter and replaces any running timer, so only one polling loop exists even when
     * success is signalled twice. A cancelled Timer cannot be scheduled again, which is why new
     * Timer and task objects are built each time.
     */
    public void startQueryOrderTimer() {
        mReqCnt = 0;
        showOrderQueryTips();
        try {
            if (mQueryTimer != null) {
                mQueryTimer.cancel();
            }
            if (mQueryTask != null) {
                mQueryTask.cancel();
            }
            mQueryTimer = new Timer();
            mQueryTask = new QueryOrderTask();
            // Timer.schedule with a period gives fixed-delay runs: the first after
            // QUERY_TIME_DELAY, then every QUERY_TIME_INTERVAL ms, each timed from when the
            // previous run actually started.
            mQueryTimer.schedule(mQueryTask, QUERY_TIME_DELAY, QUERY_TIME_INTERVAL);
        } catch (Exception e) {
            e.printStackTrace();
            hideOrderQueryTips();
        }
    }

    /**
     * run() is called on the Timer's own thread. The body is posted to the UI thread because it
     * reads and writes activity fields and views, and may show a dialog.
     */
    public class QueryOrderTask extends TimerTask {
        @Override
        public void run() {
            try {
                runOnUiThread(() -> {
                    queryOrderPayResult();
                    // The counter goes up after each query is issued. When it exceeds
                    // MAX_QUERY_TIMES, polling stops and the error dialog is shown, even though
                    // replies to the last queries may still be in flight.
                    mReqCnt++;
                    if (mReqCnt > MAX_QUERY_TIMES) {
                        stopQueryOrderTimer();
                        handlePayError();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Routes clicks on these views to onClick, which switches on the view id.
     */
    private void setViewListener() {
        mCloseIv.setOnClickListener(this);

        mWxPayView.setOnClickListener(this);
        mAliPayView.setOnClickListener(this);

        mBindPhoneView.setOnClickListener(this);

        mProtocolView.setOnClickListener(this);
        mProtocolIv.setOnClickListener(this);
        mProtocol0Tv.setOnClickListener(this);
        mProtocol1Tv.setOnClickListener(this);

        mPayView.setOnClickListener(this);
        mPayBtn.setOnClickListener(this);
    }

    /**
     * Hides the polling tip, then selects the default channel, which also creates the first order.
     * It then sets the phone and agreement flags, and finally computes the button state from those
     * two flags.
     */
    private void initData() {
        hideOrderQueryTips();
        initPayType();
        initPhoneBind();
        initProtocolBox();
        updatePayBtn();
    }

    private void initProtocolBox() {
        mIsProtocolChecked = true;
    }

    private void initView() {
        mCloseIv = (ImageView) findViewById(com.android.uilib.R.id.iv_close);

        mHwPayView = findViewById(R.id.ll_hw_pay);
        mHwSelectIv = (ImageView) findViewById(R.id.iv_hw);

        mWxPayView = findViewById(R.id.ll_wx_pay);
        mWxSelectIv = (ImageView) findViewById(R.id.iv_wechat);

        mAliPayView = findViewById(R.id.ll_ali_pay);
        mAliSelectIv = (ImageView) findViewById(R.id.iv_zfb);

        mBindPhoneView = findViewById(R.id.rl_phone);
        mPhoneTv = (TextView) findViewById(R.id.tv_phone);

        mProtocolView = findViewById(R.id.ll_protocol);
        mProtocolIv = (ImageView) findViewById(R.id.iv_protocol);
        mProtocol0Tv = (TextView) findViewById(R.id.tv_protocol0);
        mProtocol1Tv = (TextView) findViewById(R.id.tv_protocol1);

        mPayView = findViewById(R.id.ll_open_pay);
        mPriceTv = (TextView) findViewById(com.android.uilib.R.id.tv_price);
        mPayBtn = (Button) findViewById(R.id.btn_pay);

        mQueryingTv = (TextView) findViewById(R.id.tv_querying);
    }

    /**
     * A missing or empty course_id calls finish(). is_first_buy defaults to "0". pay_way is read
     * as a string ArrayList extra and stays null when absent.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (null == intent) {
            finish();
        }
        if (TextUtils.isEmpty(intent.getStringExtra("course_id"))) {
            finish();
        }
        mCourseId = intent.getStringExtra("course_id");
        if (intent.hasExtra("is_first_buy")) {
            mIsFirstBuy = intent.getStringExtra("is_first_buy");
        } else {
            mIsFirstBuy = "0";
        }
        if (intent.hasExtra("pay_way")) {
            pay_way = intent.getStringArrayListExtra("pay_way");
        } else {
            pay_way = null;
        }
    }

    /**
     * Each channel row is shown only when its token appears in pay_way, or only Alipay when the
     * list is null. The method ends by selecting Alipay, which sets mPayType to "1" and requests
     * the first order.
     */
    private void initPayType() {
        if (pay_way == null) { //只支持支付宝
            mHwPayView.setVisibility(View.GONE);
            mWxPayView.setVisibility(View.GONE);
            mAliPayView.setVisibility(View.VISIBLE);
        } else { //根据下发走 动态更新支付方式
            if (pay_way.contains("ali")) {
                mAliPayView.setVisibility(View.VISIBLE);
            } else {
                mAliPayView.setVisibility(View.GONE);
            }
            if (pay_way.contains("wx")) {
                mWxPayView.setVisibility(View.VISIBLE);
            } else {
                mWxPayView.setVisibility(View.GONE);
            }
            if (pay_way.contains("hw")) {
                mHwPayView.setVisibility(View.VISIBLE);
            } else {
                mHwPayView.setVisibility(View.GONE);
            }
        }
        LcsSharedPreferenceUtil.getCourseLastPayChannel(this);
        checkAliType();
    }

    private void checkHwType() {
        mPayType = "4";
        mHwSelectIv.setImageResource(R.drawable.lcs_course_ic_pay_selected);
        createOrder(mCourseId, mPayType, mIsFirstBuy);
        LcsSharedPreferenceUtil.setCourseLastPayChannel(this, "4");
    }

    private void checkWxType() {
        mPayType = "2";
        mAliSelectIv.setImageResource(R.drawable.lcs_course_ic_pay_normal);
        createOrder(mCourseId, mPayType, mIsFirstBuy);
        LcsSharedPreferenceUtil.setCourseLastPayChannel(this, "2");
    }

    /**
     * Like the other channel selectors: it sets the pay type code, updates the selection icon,
     * requests a new server order for that channel, and stores the channel as the last one used.
     */
    private void checkAliType() {
        mPayType = "1";
        mAliSelectIv.setImageResource(R.drawable.lcs_course_ic_pay_selected);
        createOrder(mCourseId, mPayType, mIsFirstBuy);
        LcsSharedPreferenceUtil.setCourseLastPayChannel(this, "1");

    }

    /**
     * INVISIBLE rather than GONE keeps the bind row's layout space when a phone number is already
     * known.
     */
    private void initPhoneBind() {
        if (!TextUtils.isEmpty(UserUtil.getUserPhone(this))) {
            mIsPhoneBinded = true;
            mBindPhoneView.setVisibility(View.INVISIBLE);
        } else {
            mIsPhoneBinded = false;
            mBindPhoneView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flips the flag and the checkbox icon, then re-evaluates the pay button, which also needs a
     * bound phone.
     */
    private void toggleProtocolBox() {
        if (mIsProtocolChecked) {
            mProtocolIv.setImageResource(R.drawable.lcs_course_ic_checkbox_normal);
            mIsProtocolChecked = false;
            updatePayBtn();
        } else {
            mProtocolIv.setImageResource(R.drawable.lcs_course_ic_checkbox_checked);
            mIsProtocolChecked = true;
            updatePayBtn();
        }
    }

    private void startProtocol0Activity() {
        // Opens the purchase agreement PDF through the common module's H5 page. The URL is the
        // configured PDF base followed by the document address and title.
        ModuleProtocolUtils.getCommonModuleProtocol(this).jumpToH5(this, Constants.getBasePdfUrl() + "http://files.example/js/agreement.pdf&title=服务购买协议", false, false, "服务购买协议", true);
    }

    private void startProtocol1Activity() {
        ModuleProtocolUtils.getCommonModuleProtocol(this).jumpToH5(this, Constants.getBasePdfUrl() + "https://files.example/js/statement0519.pdf", false, false, "免责声明", true);
    }

    /**
     * The price text changes only when the order has a non-empty price. Otherwise the previous
     * text stays.
     */
    private void setOrderPrice() {
        if (mCourseOrderModel != null && mCourseOrderModel.getOrder_info() != null && !TextUtils.isEmpty(mCourseOrderModel.getOrder_info().getPrice())) {
            mPriceTv.setText("￥" + mCourseOrderModel.getOrder_info().getPrice());
        }
    }

    private void updatePayBtn() {
        if (mIsProtocolChecked && mIsPhoneBinded) {
            enablePay();
        } else {
            disablePay();
        }
    }

    private void disablePay() {
        mPayBtn.setClickable(false);
        mPayBtn.setEnabled(false);
    }

    private void enablePay() {
        mPayBtn.setClickable(true);
        mPayBtn.setEnabled(true);
    }

    /**
     * Overload without a listener, used when the channel changes: it only refreshes
     * mCourseOrderModel and the price label.
     */
    private void createOrder(String course_id, String pay_way, String isFirstBuy) {
        createOrder(course_id, pay_way, isFirstBuy, null);
    }

    /**
     * 创建订单
     */
    private void createOrder(String course_id, String pay_way, String isFirstBuy, final OnOrderCreatedListener listener) {
        // On failure, a visitor error code sends the user to log in. On success, the reply is
        // stored even when null, and setOrderPrice then leaves the label alone. The listener, when
        // given, gets exactly one callback: onNewOrderCreated for a non-null order, onFailed
        // otherwise.
        PayApi.createOrder(CoursePayActivity.class.getSimpleName(), this, this, course_id,
                pay_way, isFirstBuy, new VolleyCallback<CourseOrderModel>() {
                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if(UserUtil.isVisitor(errorCode)){
                            turn2LoginActivity();
                        }
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }

                    @Override
                    public void onSuccess(CourseOrderModel responseBean) {
                        mCourseOrderModel = responseBean;
                        setOrderPrice();
                        if (listener != null) {
                            if (responseBean != null) {
                                listener.onNewOrderCreated(responseBean);
                            } else {
                                listener.onFailed();
                            }
                        }
                    }

                });
    }

    /**
     * For a null order, it creates one and calls itself with the non-null result, so it recurses
     * at most one level. A failed create does nothing further.
     */
    private void payOrder(CourseOrderModel order) {
        if (order == null) {
            createOrder(mCourseId, mPayType, mIsFirstBuy, new OnOrderCreatedListener() {
                @Override
                public void onNewOrderCreated(CourseOrderModel order) {
                    payOrder(order);
                }

                @Override
                public void onFailed() {
                }
            });
            return;
        }

        //标记正在支付中的订单
        setPayingOrder(order);
        if ("1".equals(mPayType)) {
            gotoAlipay(order);
        } else if ("2".equals(mPayType)) {
            //检测微信是否已安装
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse("weixin://");
            intent.setData(content_url);
            List<ResolveInfo> activities = getPackageManager().queryIntentActivities(intent
                    , PackageManager.MATCH_DEFAULT_ONLY);
            boolean isWeixinAvilible = activities.size() > 0;
            if (isWeixinAvilible) {
                gotoWechat(order);
            } else {
                LogUtils.show("您未安装微信,无法使用微信支付");
            }
        } else if ("4".equals(mPayType)) {
            gotoHwPay(order);
        }
    }

    private CourseOrderModel getPayingOrder() {
        return mPayingOrder;
    }

    private void clearPayingOrder() {
        mPayingOrder = null;
    }

    private void setPayingOrder(CourseOrderModel order) {
        mPayingOrder = order;
    }

    /**
     * Clearing this forces the next pay tap to create a new server order.
     */
    private void clearOrder() {
        mCourseOrderModel = null;
    }

    /**
     * Used for every failure path: an Alipay non-9000 status, an ApiEvent failure, and running out
     * of polls.
     */
    private void handlePayError() {
        clearOrder();
        clearPayingOrder();
        showPayErrorDialog();
    }

    /**
     * Callback for the four-argument createOrder. Each call gets exactly one of the two methods.
     */
    public interface OnOrderCreatedListener {
        void onNewOrderCreated(CourseOrderModel order);

        void onFailed();
    }

    private void showOrderQueryTips() {
        mQueryingTv.setVisibility(View.VISIBLE);
    }

    private void hideOrderQueryTips() {
        mQueryingTv.setVisibility(View.GONE);
    }

    private void showPayErrorDialog() {
        // Skips the dialog once the activity is finishing or destroyed, since its window can no
        // longer show one. This can happen when a late poll or SDK result arrives after closing.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        DialogUtil.showTipDialog(this, R.string.pay_dlg_error_msg, R.string.pay_dlg_confirm);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, CoursePayActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This and the neighbouring lifecycle overrides only wrap the super call with tracing hooks
     * and add no payment logic.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CoursePayActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CoursePayActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CoursePayActivity.class.getName());
        super.onStop();
    }
}

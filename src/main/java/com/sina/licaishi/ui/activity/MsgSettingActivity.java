/*
 * Shows and edits the notification settings of one message category, chosen by a position in a
 * list of message entries stored as JSON in shared preferences. onCreate reads that position and
 * optional plan and package models from the intent, binds the views, and then calls initData.
 * initData loads the list, fills the header according to the entry's type and presets the two
 * switches. The sticky switch changes the entry's priority and saves the whole list at once. The
 * notification switch sends the type codes for the entry's type through MsgApi, saves the list
 * only on success and puts the switch back on failure.
 */
package com.sina.licaishi.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.uilib.widget.switchbutton.SwitchButton;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.api.MsgApi;
import com.sina.licaishi.commonuilib.permission.RxPermissions;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.model.VMMsgModel;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.lcs_share.utils.DimensionUtils;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishilibrary.model.MPkgModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.util.ImageUrlUtil;
import com.pelrezo.framework.json.JsonUtils2;
import com.pelrezo.framework.AppConstants;
import com.pelrezo.framework.network.volley.VolleyCallback;
import com.pelrezo.framework.util.DateUtil;
import com.pelrezo.framework.util.StringUtil;

import java.util.List;

/**
 * 消息设置（通知栏消息）
 */
@NBSInstrumented
public class MsgSettingActivity extends BaseActionBarActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public NBSTraceUnit _nbs_trace;

    private View ll_setting_title;
    private ImageView iv_msg_icon;
    private TextView tv_msg_type;
    private TextView tv_msg_description;
    private ImageView iv_arrow;

    private View ll_plan_detail;
    private TextView tv_profit_situation;
    private TextView tv_operation_analysis;
    private TextView tv_history_position;

    private View ll_lcs_info;
    private ImageView iv_planner_avatar;
    private TextView tv_planner_name;
    private TextView tv_planner_company;
    private TextView tv_influence;
    private TextView tv_activation;

    private View ll_property;
    private View ll_msg_notification_accept;
    private SwitchButton switch_msg_notification;
    private View ll_msg_sticky;
    private SwitchButton switch_msg_sticky;
    private View ll_customer_service;

    /**
     * Index into msgList of the entry this screen edits, read from the "local_pos" extra. Every
     * read of the list checks that its size is greater than this index first.
     */
    private int local_position;
    /**
     * Highest priority in the list when it was loaded. Pinning pre-increments it so the pinned
     * entry outranks all the others: with priorities 0, 2 and 5 a pin sets 6, and a second pin in
     * the same session sets 7.
     */
    private int cur_max_priority;
    List<VMMsgModel> msgList;
    private String msg_type;
    /**
     * Priority of the edited entry, mirrored from the list; 0 means not pinned. onCheckedChanged
     * compares against it so a switch change that matches the current state rewrites nothing.
     */
    private int priority;
    /**
     * Notification state of the entry, where 1 is on and 0 is off. It is set before the request is
     * sent and flipped back if the request fails.
     */
    private int notify_status;
    /**
     * The plan and package models are read only by the plan_comment and package_comment headers
     * and by the planner-block click.
     */
    private MPlanerModel plan_info;
    private MPkgModel pkg_info;
    private ImageLoader mImageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Starts instrumentation tracing before super.onCreate; activityCreateEndIns at the end of
        // the method closes it.
        NBSTraceEngine.startTracing(MsgSettingActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_setting);
        // The default action bar is hidden and the layout's toolbar is installed in its place.
        // After setSupportActionBar, getSupportActionBar refers to that toolbar, so the title is
        // turned off on it.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        Toolbar toolbar = findViewById(R.id.tool_bar);
        // The toolbar's navigation icon closes the screen and reports the click to analytics.
        toolbar.setNavigationOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mImageLoader = ImageLoader.getInstance();
        // getIntentData must run before initData, which indexes the list with local_position and
        // reads plan_info and pkg_info. initView must also run before initData, which writes into
        // the views it binds.
        getIntentData();
        initView();
        // Listeners are attached after initData runs, so the setChecked(true) calls there do not
        // reach onCheckedChanged and send no request.
        initData();
        setViewListener();
        initStatusBar();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Left empty, since the screen's data comes only from the intent and shared preferences at
     * creation.
     */
    @Override
    public void reloadData() {

    }

    /**
     * This override and the lifecycle overrides below only wrap the superclass call with
     * instrumentation hooks.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MsgSettingActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MsgSettingActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MsgSettingActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MsgSettingActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MsgSettingActivity.class.getName());
        super.onStop();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // Bundle.getInt returns 0 for a missing key, so without the extra the first entry of
            // the list is edited.
            local_position = bundle.getInt("local_pos");
            // getSerializable returns null when the extra is absent, so these models are present
            // only when the caller put them in.
            plan_info = (MPlanerModel) bundle.getSerializable("plan_info");
            pkg_info = (MPkgModel) bundle.getSerializable("pkg_info");
        }
    }

    /**
     * 获取当前最大优先级
     *
     * @return int 最大优先级 如果为0 说明没有置顶
     */
    private int getMaxPriority() {
        // The search starts at 0, so a null or empty list yields 0 (nothing pinned) and negative
        // priorities never win. For priorities 0, 3 and 1 the result is 3.
        int priority = 0;
        if (msgList != null && msgList.size() > 0) {
            for (VMMsgModel model : msgList) {
                priority = Math.max(priority, model.getPriority());
            }
        }
        return priority;
    }

    private void initData() {
        String string = LcsSharedPreferenceUtil.getMsgInfo(this);

        // The Gson TypeToken keeps the element type VMMsgModel, so each JSON object becomes a
        // model rather than a map.
        msgList = (List<VMMsgModel>) JsonUtils2.fromJsonType(string, new TypeToken<List<VMMsgModel>>() {
        }.getType());


        // Computed once here, and later raised by each pin in setPriority.
        cur_max_priority = getMaxPriority();
        // If the position is past the end of the list, msg_type, priority and notify_status keep
        // their field defaults.
        if (msgList.size() > local_position) {
            msg_type = msgList.get(local_position).getType();
            priority = msgList.get(local_position).getPriority();
            notify_status = msgList.get(local_position).getSwitch_status();
        }

        // Any nonzero priority counts as pinned, but only a switch_status of exactly 1 counts as
        // notifications on.
        if (0 != priority) {
            switch_msg_sticky.setChecked(true);
        }
        if (1 == notify_status) {
            switch_msg_notification.setChecked(true);
        }

        // Picks the header icon, title and hint by type. A type with no case leaves the header as
        // the layout defines it.
        switch (msg_type) {
            case "comment"://我的评论
                iv_msg_icon.setImageResource(R.drawable.icon_msg_talk_notification);
                tv_msg_type.setText(R.string.tv_msg_talk_notification);
                tv_msg_description.setText(R.string.tv_msg_talk_hint);
                break;
            case "ask"://问题回答
                iv_msg_icon.setImageResource(R.drawable.msg_ques_answer);
                tv_msg_type.setText(R.string.msg_ques_answer);
                tv_msg_description.setText(R.string.msg_ques_answer_hint);
                break;
            case "sister"://金融女生
                // The arrow is shown because a header click for the sister type opens
                // GirlFlexibleSpaceActivity in onClick.
                iv_arrow.setVisibility(View.VISIBLE);
                iv_msg_icon.setImageResource(R.drawable.msg_finance_girl);
                tv_msg_type.setText(R.string.msg_finance_girl);
                tv_msg_description.setText(R.string.msg_sina_lcs_service);
                break;
            case "notice"://服务通知
                iv_msg_icon.setImageResource(R.drawable.msg_service_notification);
                tv_msg_type.setText(R.string.msg_service_notification);
                tv_msg_description.setText(R.string.msg_service_notification_hint);
                break;
            case "view_buy"://已购观点
                iv_msg_icon.setImageResource(R.drawable.msg_purchased_viewpoint);
                tv_msg_type.setText(R.string.msg_purchased_viewpoint);
                tv_msg_description.setText(R.string.msg_purchased_viewpoint_hint);
                break;
            case "view_attention"://关注观点
                iv_msg_icon.setImageResource(R.drawable.msg_observed_viewpoint);
                tv_msg_type.setText(R.string.msg_observed_viewpoint);
                tv_msg_description.setText(R.string.msg_observed_viewpoint_hint);
                break;
            case "plan_buy"://已购计划
                iv_msg_icon.setImageResource(R.drawable.msg_purchased_plan);
                tv_msg_type.setText(R.string.msg_purchased_plan);
                tv_msg_description.setText(R.string.msg_purchased_plan_hint);
                break;
            case "plan_attention"://关注计划
                iv_msg_icon.setImageResource(R.drawable.msg_observed_plan);
                tv_msg_type.setText(R.string.msg_observed_plan);
                tv_msg_description.setText(R.string.msg_observed_plan_hint);
                break;
            case "plan_comment"://计划评论
                // Shows the planner block and the plan detail row and hides the notification row,
                // so only the sticky switch can be used for this type.
                iv_arrow.setVisibility(View.VISIBLE);
                ll_lcs_info.setVisibility(View.VISIBLE);
                ll_msg_notification_accept.setVisibility(View.GONE);
                ll_plan_detail.setVisibility(View.VISIBLE);
                mImageLoader.displayImage(ImageUrlUtil.getImageUrl("200/", plan_info.getImage()), iv_msg_icon, AppConstants.radiu_90_options);
                // Uses the plan's title, or its name when the title is empty; the description
                // shows the plan's start and end dates joined by " ~ ".
                tv_msg_type.setText(StringUtil.isEmpty(plan_info.getTitle()) ? plan_info.getName() : plan_info.getTitle());
                tv_msg_description.setText("运行时间：" + plan_info.getStart_date() + " ~ " + plan_info.getEnd_date());

                MUserModel userModel = plan_info.getPlanner_info();
                mImageLoader.displayImage(userModel.getImage(), iv_planner_avatar, AppConstants.radiu_90_options);
                tv_planner_name.setText(userModel.getName());
                tv_planner_company.setText(userModel.getCompany_name());
                //添加理财师等级
                LcsUtil.setLcsGrade(userModel.getGrade_info(), tv_planner_company, true);

                // The string resource is formatted with the planner's influence and activity
                // values, then passed through Html.fromHtml so any markup in the resource is
                // rendered.
                tv_influence.setText(Html.fromHtml(getString(R.string.buy_effect_1, userModel.getInfluence())));
                tv_activation.setText(Html.fromHtml(getString(R.string.buy_liveness_1, userModel.getActivity())));

                break;
            case "package_comment"://策略评论
                iv_arrow.setVisibility(View.VISIBLE);
                ll_lcs_info.setVisibility(View.VISIBLE);
                ll_msg_notification_accept.setVisibility(View.GONE);

                // The package image is loaded only when its URL is non-empty; otherwise the icon
                // keeps its layout default.
                if (!TextUtils.isEmpty(pkg_info.getImage())) {
                    mImageLoader.displayImage(ImageUrlUtil.getImageUrl("200/", pkg_info.getImage()), iv_msg_icon, AppConstants.radiu_90_options);
                }
                tv_msg_type.setText(StringUtil.isEmpty(pkg_info.getTitle()) ? pkg_info.getName() : pkg_info.getTitle());
                // The description shows the package's last update time as formatted by
                // DateUtil.formatTime.
                tv_msg_description.setText("最近更新时间：" + DateUtil.formatTime(this, pkg_info.getU_time()));

                MUserModel userModel1 = pkg_info.getPlanner_info();
                mImageLoader.displayImage(userModel1.getImage(), iv_planner_avatar, AppConstants.radiu_90_options);
                tv_planner_name.setText(userModel1.getName());
                tv_planner_company.setText(userModel1.getCompany_name());
                LcsUtil.setLcsGrade(userModel1.getGrade_info(), tv_planner_company, false);

                tv_influence.setText(Html.fromHtml(getString(R.string.buy_effect_1, userModel1.getInfluence())));
                tv_activation.setText(Html.fromHtml(getString(R.string.buy_liveness_1, userModel1.getActivity())));

                break;
            // The two trade types set literal text instead of string resources.
            case "trade_buy":
                iv_msg_icon.setImageResource(R.drawable.msg_buy_dynamic);
                tv_msg_type.setText("已购用户动态");
                tv_msg_description.setText("第一时间提醒您订阅的选手动态每一笔交易动态");
                break;
            case "trade_attention":
                iv_msg_icon.setImageResource(R.drawable.msg_attention_dynamic);
                tv_msg_type.setText("观察用户动态");
                tv_msg_description.setText("第一时间提醒您观察的选手动态每日操作收益情况");
                break;
            default:
                break;
        }

    }

    private void initStatusBar() {
        // Runs only on KitKat or later and when a context exists. It makes the status bar
        // translucent and sets the status_layout placeholder to the status bar's height, so the
        // content starts below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getContext() != null) {
            StatusBarUtil.setTranslucentStatus(this);
            StatusBarUtil.setCommonUI(this, true);
            int statusBarHeight = DimensionUtils.getStatusBarHeight(getContext());
            LinearLayout tvStatusBar = findViewById(R.id.status_layout);
            ViewGroup.LayoutParams layoutParams = tvStatusBar.getLayoutParams();
            layoutParams.height = statusBarHeight;
            tvStatusBar.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only looks up views and holds no data. It must run before initData and setViewListener,
     * which dereference these fields.
     */
    private void initView() {
        //header
        ll_setting_title = findViewById(R.id.ll_setting_title);
        iv_msg_icon = (ImageView) findViewById(R.id.iv_msg_icon);
        tv_msg_type = (TextView) findViewById(R.id.tv_msg_type);
        tv_msg_description = (TextView) findViewById(R.id.tv_msg_description);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        //plan
        ll_plan_detail = findViewById(R.id.ll_plan_detail);
        tv_profit_situation = (TextView) findViewById(R.id.tv_profit_situation);
        tv_operation_analysis = (TextView) findViewById(R.id.tv_operation_analysis);
        tv_history_position = (TextView) findViewById(R.id.tv_history_position);
        //lcs info
        ll_lcs_info = findViewById(R.id.ll_lcs_info);
        iv_planner_avatar = (ImageView) findViewById(R.id.iv_planner_avatar);
        tv_planner_name = (TextView) findViewById(cn.com.syl.client.fast.R.id.tv_planner_name);
        tv_planner_company = (TextView) findViewById(R.id.tv_planner_company);
        tv_influence = (TextView) findViewById(R.id.tv_influence);
        tv_activation = (TextView) findViewById(R.id.tv_activation);
        //property
        ll_property = findViewById(R.id.ll_property);
        ll_msg_notification_accept = findViewById(R.id.ll_msg_notification_accept);
        switch_msg_notification = (SwitchButton) findViewById(R.id.switch_msg_notification);

        ll_msg_sticky = findViewById(R.id.ll_msg_sticky);
        switch_msg_sticky = (SwitchButton) findViewById(R.id.switch_msg_sticky);

        //customer service
        ll_customer_service = findViewById(R.id.ll_customer_service);
    }

    /**
     * @param priority true 置顶 ；false 取消置顶
     */
    private void setPriority(boolean priority) {
        // Does nothing when no entry exists at local_position, so neither the list nor the
        // mirrored priority changes.
        if (getItem() == null) {
            return;
        }
        // Pinning pre-increments cur_max_priority, and unpinning writes 0. Repeated toggles keep
        // raising the maximum: with a maximum of 4, pin gives 5, unpin gives 0, and pin again
        // gives 6.
        if (priority) {
            //置顶
            getItem().setPriority(++cur_max_priority);
        } else {
            //取消置顶
            getItem().setPriority(0);
        }
        // The new value is mirrored for the guards in onCheckedChanged, and then the whole list is
        // serialised and written back to shared preferences.
        this.priority = getItem().getPriority();

        //在SP里面更新数据
        LcsSharedPreferenceUtil.setMsgInfo(this, JsonUtils2.toJson2(msgList));
    }


    /**
     * This activity is the single handler both for clicks and for switch changes; onClick and
     * onCheckedChanged tell the sources apart by view id.
     */
    private void setViewListener() {
        ll_setting_title.setOnClickListener(this);
        tv_profit_situation.setOnClickListener(this);
        ll_lcs_info.setOnClickListener(this);
        tv_operation_analysis.setOnClickListener(this);
        tv_history_position.setOnClickListener(this);
        ll_customer_service.setOnClickListener(this);
        switch_msg_notification.setOnCheckedChangeListener(this);
        switch_msg_sticky.setOnCheckedChangeListener(this);

    }

    /**
     * Maps msg_type to the comma-separated type codes the request sends. For example, "notice"
     * sends "3,17,19,20", and "ask" and any type not listed keep the default "1".
     */
    private void switchNotification() {
        String open;
        String types = "1";
        switch (msg_type) {
            case "trade_buy":
                types = "29";
                break;
            case "trade_attention":
                types = "28";
                break;
            case "comment"://我的评论
                types = "16";
                break;
            case "ask"://问题回答
                break;
            case "sister"://金融女生
                types = "12";
                break;
            case "notice"://服务通知
                types = "3,17,19,20";
                break;
            case "view_buy"://已购观点
                types = "2,8,11";
                break;
            case "view_attention"://关注观点
                types = "-1,9";
                break;
            case "plan_buy"://已购计划
                types = "4,5,6,7";
                break;
            case "plan_attention"://关注计划
                types = "10";
                break;
        }
        // notify_status has already been set by onCheckedChanged: 0 sends "close" and any other
        // value sends "open".
        open = (notify_status == 0) ? "close" : "open";
        MsgApi.switchMsgNotification(MsgSettingActivity.class.getSimpleName(), this, this, types, open, new VolleyCallback() {
            @Override
            public void onFailure(int errCode, String info) {
                // The request failed, so notify_status and the switch go back to the previous
                // state without sending another request.
                notify_status = (notify_status == 1) ? 0 : 1;
                // The listener is detached only while setChecked runs and is attached again
                // afterwards, so later user toggles still reach onCheckedChanged.
                switch_msg_notification.setOnCheckedChangeListener(null);
                switch_msg_notification.setChecked(notify_status == 1);
                switch_msg_notification.setOnCheckedChangeListener(MsgSettingActivity.this);
            }

            @Override
            public void onSuccess(Object response) {
                // The stored switch_status is updated only after the request succeeds, and only
                // when an entry exists at the position. The whole list is then saved again.
                if (getItem() == null) {
                    return;
                }
                getItem().setSwitch_status(notify_status);
                //在SP里面更新数据
                LcsSharedPreferenceUtil.setMsgInfo(MsgSettingActivity.this, JsonUtils2.toJson2(msgList));
            }
        });
    }

    /**
     * Asks for READ_PHONE_STATE and then opens the dialer with the number filled in. The
     * subscriber does not read granted, so the dial screen opens on either answer, and errors are
     * only printed.
     */
    private void turn2DialActivity(String phone) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(granted -> {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    // ACTION_DIAL only shows the dialer and does not place the call; the NEW_TASK
                    // flag starts it as a new task.
                    dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(dialIntent);
                }, Throwable::printStackTrace);
    }

    private void turn2FinanceGirlPageActivity() {
        Intent intent = new Intent(this, GirlFlexibleSpaceActivity.class);
        startActivity(intent);
    }

    /**
     * A null or empty uid opens nothing.
     */
    private void turn2PlannerActivity(String p_uid) {
        if (!TextUtils.isEmpty(p_uid)) {
            ActivityTurn2Control.turn2LcsPersonHomePage(this, p_uid);
        }
    }

    /**
     * Returns the entry being edited, or null when the list is missing or the position is past its
     * end. setPriority and the success callback rely on the null case to skip their writes.
     */
    public VMMsgModel getItem() {
        if (msgList != null && msgList.size() > local_position) {
            return msgList.get(local_position);
        }
        return null;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Dispatches by view id, so switches with other ids only reach the analytics call at the
        // end.
        switch (buttonView.getId()) {
            case R.id.switch_msg_notification:
                //消息通知开关
                notify_status = isChecked ? 1 : 0;
                // notify_status is set from isChecked just before this call, because
                // switchNotification reads it to choose between "open" and "close".
                switchNotification();
                break;
            // The guards against this.priority mean that checking an already pinned entry does not
            // raise its priority again, and unchecking an unpinned entry does not save the list.
            case R.id.switch_msg_sticky:
                //消息置顶开关
                if (isChecked && this.priority == 0) {
                    //需要置顶并且当前消息没有置顶
                    setPriority(true);
                } else if (!isChecked && this.priority != 0) {
                    //不需要置顶并且当前消息已经置顶
                    setPriority(false);
                }
                break;
            default:
                break;
        }
        // Every switch change is reported to analytics, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Instrumentation enter and exit calls bracket the dispatch so the click handling is timed
        // as one action.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Of the header types, only the sister type navigates, opening the finance girl page;
            // a click for any other type does nothing here.
            case R.id.ll_setting_title:
                //header
                if ("plan_comment".equals(msg_type)) {

                } else if ("package_comment".equals(msg_type)) {

                } else if ("sister".equals(msg_type)) {
                    turn2FinanceGirlPageActivity();
                }
                break;
            // Each model is checked in turn, so if both carry a planner with a non-empty uid, a
            // planner home page is opened for each.
            case R.id.ll_lcs_info:
                //lcs_info
                if (plan_info != null && plan_info.getPlanner_info() != null) {
                    turn2PlannerActivity(plan_info.getPlanner_info().getP_uid());
                }
                if (pkg_info != null && pkg_info.getPlanner_info() != null) {
                    turn2PlannerActivity(pkg_info.getPlanner_info().getP_uid());
                }
                break;
            // Opens the dialer with a fixed customer service number through turn2DialActivity.
            case R.id.ll_customer_service:
                //customer service
                turn2DialActivity("02100000000");
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        // Every click is reported to analytics after the instrumentation exit, including clicks
        // that matched no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

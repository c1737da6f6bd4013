/*
 * Confirms a completed purchase and points the user onward, branching throughout on the integer
 * read from the share_type extra into type. onCreate reads the extras and posts a payment event,
 * labels the button by type, wires the button and the base class's refresh callback, and starts a
 * type-specific load. initData must run before the label branch and loadData, and initView must
 * run before setViewListener. A click routes by type and then closes the screen. For type 1, the
 * package description is fetched and turned into the share_data Bundle, which, together with
 * share_type and the share URL, feeds the base class's share dialog.
 */
package com.sina.licaishi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishilibrary.constants.Constants;
import com.sina.licaishilibrary.model.MAskModel;
import com.sina.licaishilibrary.model.MPkgModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import sina.com.cn.courseplugin.ui.activity.MyCourseActivityNew;

/**
 * Description:购买成功页面
 */
@NBSInstrumented
public class PaySuccActivity extends BaseShareActivity implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;
    private TextView tv_share;
    private TextView tv_explore;
    /**
     * Purchase kind taken from the share_type extra; it drives labels, loading, navigation and
     * sharing. It is a different value from the share_type field below.
     */
    private int type;
    private int subType;
    /**
     * Share kind passed to the base class. It is mapped from type in turn2TalkShareActivity and
     * stays 0 until that mapping sets it.
     */
    private int share_type;
    private String share_relation_id;
    /**
     * Content for the share dialog. Each render method replaces it as a whole, and it is null
     * until one of them runs with a non-null model.
     */
    private Bundle share_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(PaySuccActivity.class.getName());
        super.onCreate(savedInstanceState);
        StatusBarUtil.setContentAndStatusBarWithSystemActionBar(this, R.layout.activity_pay_succ);
        // Requires a support action bar to exist, because this call has no null check.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initData();
        initView();
        // Type 111 also posts ApiEvent code 111 with no params. Every type other than 12, 101 and
        // 111, including the default 0, gets the generic label.
        if (type == 12) {
            tv_explore.setText("查看锦囊");
        } else if(type == 101){
            tv_explore.setText("查看选手动态");
        } else if(type == 111){
            tv_explore.setText("查看VIP服务");
            EventBus.getDefault().post(new ApiEvent(111, null));
        } else {
            tv_explore.setText("去看看购买的服务");
        }
        setViewListener();
        loadData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    //获取intent中的数据
    private void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            // Without an intent or these extras, subType is 1, type is 0 and share_relation_id is
            // null.
            subType = intent.getIntExtra("share_sub_type", 1);
            type = intent.getIntExtra("share_type", 0);
            share_relation_id = intent.getStringExtra("share_relation_id");
        }
        //eventbus操作
        notifyPaySuccessByEventBus(type);
    }

    private void initView() {
        tv_explore = (TextView) findViewById(R.id.tv_explore);
    }

    private void setViewListener() {
        tv_explore.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                turn2DetailActivity();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Refresh requests from the base class rerun the same type-based load.
        setRefreshListener(new RefreshListener() {
            @Override
            public void refreshPage() {
                loadData();
            }
        });
    }

    private void loadData() {
        // Type 2 loads viewpoint data, 3 loads ask data and then plan data, 4 loads plan data only
        // for a non-null id, and 1 loads the package. Any other type loads nothing and shows no
        // progress bar.
        switch (type) {
            case 2:
                loadViewpointData(share_relation_id);
                break;
            case 3:
                loadAskData(share_relation_id);
                // falls through to also load the plan data
            case 4:
                if (share_relation_id != null) {
                    loadPlanData(share_relation_id);
                }
                break;
            case 1:
                loadPkgData(share_relation_id);
                break;
        }
    }

    private void turn2DetailActivity() {
        // Types 1 and 2 open the user view with swapped argument pairs. Type 6 opens the live list
        // and posts event 8. Types 8, 9, 13 and 66 open the course list. Any other type, such as
        // 12 or 101, goes straight to finish.
        switch (type) {
            case 1:
                ActivityUtils.turn2UserViewActivity(PaySuccActivity.this, 2, 1);
                break;
            case 2:
                ActivityUtils.turn2UserViewActivity(PaySuccActivity.this, 1, 2);
                break;
            case 6:
                turn2UserLiveListPage();
                clickNotifyPaySuccessByEventBus(6);
                break;
            case 8:
            case 9:
            case 13:
            case 66:
                turn2myCourseActivity();
                break;
        }
        // Runs for every type, so any click on the button closes the success screen.
        finish();
    }

    //跳转至课程
    private void turn2myCourseActivity() {
        Intent intent = new Intent(getContext(), MyCourseActivityNew.class);
        startActivity(intent);
    }

    private void turn2UserViewActivity(int selection) {
        // Opens the viewpoint screen on the page given by cur_selection, which MyViewPointActivity
        // reads as its starting page. sub_selection is not set, so that screen's child index stays
        // 0.
        Intent intent = new Intent(this, MyViewPointActivity.class);
        intent.putExtra("cur_selection", selection);
        startActivity(intent);
    }

    @Override
    public void reloadData() {
    }

    private void loadAskData(String relation_id) {
        showProgressBar();
    }


    private void loadPlanData(String relation_id) {
        showProgressBar();
    }


    private void loadViewpointData(String relation_id) {
        showProgressBar();
    }

    private void loadPkgData(String relation_id) {
        showProgressBar();
        // The progress bar shown above is dismissed in both callbacks, so it does not stay up once
        // the request completes.
        CommenApi.getPointDesc(PaySuccActivity.class.getSimpleName(), relation_id, "0", "0", "0", new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressBar();
                // Expects the success payload to be a Map holding an MPkgModel under pkg_desc. Any
                // other shape throws ClassCastException, while a missing key gives null and leaves
                // share_data unchanged.
                Map map = (Map) response;
                MPkgModel mPkgModel = (MPkgModel) map.get("pkg_desc");
                renderPkgShareData(mPkgModel);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // On failure, share_data keeps its previous value, which is null if nothing was
                // rendered.
                dismissProgressBar();
            }
        });
    }


    //-------------------------数据渲染------------------------------------------------
    //构造观点包的数据
    private void renderPkgShareData(MPkgModel mPkgModel) {
        if (mPkgModel != null) {
            share_data = new Bundle();
            share_data.putString("pkg_title", mPkgModel.getTitle());
            share_data.putString("pkg_image", mPkgModel.getImage());
            // Collect and subscribe counts are summed before formatting. For example, collect_num
            // "120" and sub_num "30" give 150.
            share_data.putString("view_num", SinaLcsUtil.NumberFormat(format_number(mPkgModel.getCollect_num()) + format_number(mPkgModel.getSub_num())));
            share_data.putString("viewpoint_num", SinaLcsUtil.NumberFormat(format_number(mPkgModel.getView_num())));
            share_data.putString("p_image", mPkgModel.getP_img());
            share_data.putString("p_name", mPkgModel.getP_name());
            share_data.putString("p_company", mPkgModel.getCompany());
        }
    }

    /**
     * Null or empty text counts as 0. Any other text must be a decimal integer, or Integer.valueOf
     * throws NumberFormatException, for example on "1.5".
     */
    private int format_number(String s) {
        if (s == null || s.equals(""))
            return 0;
        else
            return Integer.valueOf(s);
    }

    //构造计划的数据
    private void renderPlanShareData(MPlanerModel planData) {
        // Numeric plan fields are stored as strings by concatenation. The planner keys are written
        // only when planner_info is present, so a plan without it yields a Bundle lacking p_image,
        // p_name and p_company.
        if (planData != null) {
            MUserModel user = planData.getPlanner_info();
            share_data = new Bundle();
            share_data.putString("name", planData.getName());
            share_data.putString("status", planData.getStatus() + "");
            share_data.putString("target_ror", planData.getTarget_ror() + "");
            share_data.putString("curr_ror", planData.getCurr_ror() + "");
            share_data.putString("history_year_ror", planData.getHistory_year_ror() + "");
            share_data.putString("hs300", planData.getHs300() + "");
            share_data.putString("run_days", planData.getRun_days() + "");
            share_data.putString("avg_weight", planData.getAvg_weight() + "");
            if (user != null) {
                share_data.putString("p_image", user.getImage());
                share_data.putString("p_name", user.getName());
                share_data.putString("p_company", user.getCompany());
            }
        }
    }

    //构造问答的数据
    private void renderAskShareData(MAskModel askData) {
        // Like the other render methods, a null model leaves the previous share_data in place. The
        // author keys p_image, p_name and p_company match those used for every other share kind.
        if (askData != null) {
            share_data = new Bundle();
            share_data.putString("content", askData.getContent());
            share_data.putString("p_image", askData.getP_image());
            share_data.putString("p_name", askData.getP_name());
            share_data.putString("p_company", askData.getP_company_name());
        }
    }

    //构造观点的数据
    private void renderViewpointShareData(MViewModel viewData) {
        if (viewData != null) {
            share_data = new Bundle();
            share_data.putString("viewpoint_title", viewData.getTitle());
            share_data.putString("viewpoint_click", viewData.getClick());
            share_data.putString("viewpoint_time", viewData.getP_time());
            share_data.putString("p_image", viewData.getP_image());
            share_data.putString("p_name", viewData.getP_name());
            share_data.putString("p_company", viewData.getP_company_name());
        }
    }

    //构造分享页面
    private void turn2TalkShareActivity() {
        // Without a relation id no sharing happens at all, including for type 6, whose URL does
        // not use the id.
        if (TextUtils.isEmpty(share_relation_id)) {
            return;
        }
        // Maps purchase type to share kind: 1 to 3, 2 to 2, 3 to 4, and 4 and 5 to 1. Type 6 sets
        // the title, summary and URL but leaves share_type at its previous value, which is 0
        // unless it was set earlier.
        switch (type) {
            case 1:
                share_type = 3;
                // SHARE_URL and the other Constants fields written here are static, so the last
                // value written is what any later reader of them sees.
                Constants.SHARE_URL = "http://share.example/wap/packageInfo?pkg_id=" + share_relation_id + "&t=1442817859040";
                break;
            case 2:
                share_type = 2;
                Constants.SHARE_URL = "http://share.example/wap/viewInfo?v_id=" + share_relation_id;
                break;
            case 3:
                share_type = 4;
                Constants.SHARE_URL = "http://share.example/wap/askInfo?q_id=" + share_relation_id;
                break;
            case 4:
            case 5:
                share_type = 1;
                Constants.SHARE_URL = "http://share.example/wap/planInfo?pln_id=" + share_relation_id;
                break;
            case 6:
                Constants.SHART_TITLE = "示例直播-在线直播平台";
                Constants.SHARE_SUMMARY = "知名投顾、炒股高手、财经网红在线直播，分享股票入门基础知识，解读股市大盘行情";
                Constants.SHARE_URL = "http://share.example/wap/liveRecommendPage ";
                break;
        }
        setShare_data(share_data);
        setShare_relation_id(share_relation_id);
        setShare_type(share_type);
        setShare_status(2);
        // Types 5 and 6 open the dialog through the overload that takes false; all other types use
        // the no-argument form.
        if (type == 5 || type == 6) {
            createShareDialog(false);
        } else {
            createShareDialog();
        }
    }

    /**
     * Always posts event code 8. Only type 6 fills the params with result true and type live; any
     * other type sends an empty map.
     */
    private void clickNotifyPaySuccessByEventBus(int type) {
        Map<String, Object> params = new HashMap<>();
        if(type == 6){
            params.put("result", true);
            params.put("type", "live");
        }
        EventBus.getDefault().post(new ApiEvent(8, params));


    }

    /**
     * Always posts event code 2001. Only type 5 adds result true and type tradeDynamic, so any
     * other purchase sends an empty map.
     */
    private void notifyPaySuccessByEventBus(int type) {
        Map<String, Object> params = new HashMap<>();
        if(type == 5){
            params.put("result", true);
            params.put("type", "tradeDynamic");
        }
        EventBus.getDefault().post(new ApiEvent(2001, params));
    }
    /**
     * 跳转到用户直播列表页面
     */
    private void turn2UserLiveListPage(){
        ActivityUtils.turn2LinkDetailActivity(this, "http://share.example/wap/userLiveList", true);
    }

    /**
     * These overrides report to the tracing agent around the framework call. onStart and onStop
     * notify the app-state monitor before calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, PaySuccActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PaySuccActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PaySuccActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PaySuccActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PaySuccActivity.class.getName());
        super.onStop();
    }
}

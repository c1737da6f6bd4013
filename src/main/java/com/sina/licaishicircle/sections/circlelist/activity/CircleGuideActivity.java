/*
 * Onboarding screen that lists recommended circles and lets the user pick several to join in one
 * request. onCreate builds the RecyclerView with a header/footer adapter driven by
 * CircleGuideIntermediary, adds one top entry and then fetches the recommendations. The
 * intermediary reports check changes, which are kept in circleIDS and also enable or disable the
 * confirm text. Tapping that text sends all ids in a batch join and closes the screen on success.
 * The skip image, a failed fetch or an empty result also close it.
 */
package com.sina.licaishicircle.sections.circlelist.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.model.MCircleListModel;
import com.sina.licaishicircle.sections.circlelist.fragment.CircleFragment;
import com.sina.licaishicircle.sections.circlelist.intermediary.CircleGuideIntermediary;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.volley.VolleyCallback;
import com.pelrezo.framework.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CircleGuideActivity extends BaseActionBarActivity {
    public NBSTraceUnit _nbs_trace;

    private List<MBaseCircleListModel> mDatas;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private CircleGuideIntermediary circleGuideIntermediary;
    /**
     * Ids of the checked circles, in check order. This list is the payload of the batch join, and
     * its size decides whether the confirm text is active.
     */
    private List<String> circleIDS = new ArrayList<>();
    private ImageView guide_jump_iv;
    private TextView chose_tv;
    /**
     * Empty override of the base hook; data is loaded once from onCreate.
     */
    @Override
    public void reloadData() { }
    private RecyclerView mRecyclerview;

    private void initView() {
        guide_jump_iv = findViewById(R.id.guide_jump_iv);
        chose_tv = findViewById(R.id.chose_tv);
        mRecyclerview = findViewById(R.id.rv_circle);
        mLayoutManager = new LinearLayoutManager(this);
        circleGuideIntermediary = new CircleGuideIntermediary(this);
        mRecyclerview.setLayoutManager(mLayoutManager);
        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, circleGuideIntermediary);
        mRecyclerview.setAdapter(mAdapter);
        // Both directions are wired: the adapter renders the intermediary's rows, and the
        // intermediary keeps a reference to the adapter.
        circleGuideIntermediary.setAdapter(mAdapter);
    }

    public static Intent newIntentInstance(Context context) {
        Intent intent = new Intent(context, CircleGuideActivity.class);
        return intent;
    }

    private void setListenser() {
        guide_jump_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        circleGuideIntermediary.setCircleChangeListener(new CircleGuideIntermediary.CircleChangeListener() {
            @Override
            public void checkChange(String circleId,boolean isCheck) {
                if(isCheck){
                    circleIDS.add(circleId);
                }else{
                    circleIDS.remove(circleId);
                }
                if(circleIDS.size()>0){
                    chose_tv.setClickable(true);
                    chose_tv.setTextColor(getResources().getColor(R.color.lcs_red));
                }else{
                    chose_tv.setClickable(false);
                    chose_tv.setTextColor(getResources().getColor(R.color.grey));
                }
            }
        });

        chose_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (CircleUtils.isLogin(CircleGuideActivity.this)){
                    addCircleList();
                }else {
                    // When not logged in, this tap only opens the login flow through the common
                    // module protocol; nothing is sent.
                    ModuleProtocolUtils.getCommonModuleProtocol(getContext()).login(CircleGuideActivity.this);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // This must follow setOnClickListener, because registering a click listener makes a view
        // clickable again. It starts the confirm text disabled until a circle is checked.
        chose_tv.setClickable(false);

    }

    /**
     * Adds one entry carrying only its type code to mDatas and hands the list to the intermediary
     * before the recommendation request starts; mDatas must already exist, which onCreate ensures.
     */
    private void setTopLayout(){
        //圈子推荐
        MBaseCircleListModel   circleModel = new MBaseCircleListModel();
        circleModel.type = 153;
        mDatas.add(circleModel);
        circleGuideIntermediary.addData(mDatas);

    }

    public void addCircleList() {
        // Sends every id in circleIDS in one request. On failure the screen stays open with the
        // selection intact so the user can tap again; on success it closes.
        CircleApis.batchJoinCircle(CircleGuideActivity.class.getSimpleName(), this, this,circleIDS, new VolleyCallback<Boolean>() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                LogUtils.showToast(CircleGuideActivity.this,"您选择的圈子加入失败，请重试！");

            }

            @Override
            public void onSuccess(Boolean responseObject) {
                LogUtils.showToast(CircleGuideActivity.this,"您选择的圈子加入成功！");
                finish();
            }
        });
    }


    /**
     * 获取推荐圈子列表
     */
    public void getRecommendCircle() {
        showProgressBar();
        // Errors close the screen instead of showing an empty list.
        CircleApis.getRecommendCircleList(CircleFragment.class.getSimpleName(), this, this, 1, 15, new VolleyCallback<MCircleListModel>() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissProgressBar();
                finish();
            }

            @Override
            public void onSuccess(MCircleListModel responseObject) {
                dismissProgressBar();
                List<MBaseCircleListModel> baseCircles = responseObject.data;
                // finish() only schedules the close, so the method goes on and addData still
                // receives the null or empty list.
                if (null == baseCircles || baseCircles.size() <= 0) {
                    finish();
                }

                circleGuideIntermediary.addData(responseObject.data);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(CircleGuideActivity.class.getName());super.onCreate(savedInstanceState);

        setContentView(R.layout.lcs_circle_activity_guide);
        toolbar.setVisibility(View.GONE);
        Toolbar app_toolbar = (Toolbar) findViewById(R.id.collapse_toolbar);
        setSupportActionBar(app_toolbar);
        app_toolbar.bringToFront();

        // The order matters: mDatas must exist before setTopLayout, and the views and intermediary
        // must exist before the listeners are set. The top entry is added before the request
        // starts.
        mDatas = new ArrayList<>();
        initView();
        setListenser();
        setTopLayout();
        getRecommendCircle();
    NBSAppInstrumentation.activityCreateEndIns();}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, CircleGuideActivity.class.getName());return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CircleGuideActivity.class.getName());super.onRestart();NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CircleGuideActivity.class.getName());super.onResume();NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * The lifecycle and key overrides only wrap the super calls with the NBS monitoring hooks and
     * change no behavior.
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CircleGuideActivity.class.getName());super.onStart();NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CircleGuideActivity.class.getName());super.onStop();
    }
}

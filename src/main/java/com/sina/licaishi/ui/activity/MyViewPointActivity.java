/*
 * Shows the user's viewpoint list as a single tab: a ViewPager holding one UserViewFragment
 * configured with UIType 3, plus a tab indicator bound to the pager. onCreate reads the starting
 * page from the intent, looks up the views, wires the back button and the page listener, builds
 * the adapter and selects the page, then sizes a status bar spacer. The views must be found before
 * the listener and adapter steps use them. The other lifecycle and key overrides wrap the
 * framework call in tracing hooks.
 */
package com.sina.licaishi.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.commonuilib.adapter.CommonPagerAdapter;
import com.sina.licaishi.commonuilib.indicator.TabIndicator;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.ui.fragment.UserViewFragment;
import com.sina.licaishi.lcs_share.utils.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 我的观点页面
 */
@NBSInstrumented
public class MyViewPointActivity extends AppCompatActivity {
    public NBSTraceUnit _nbs_trace;
    private List<Fragment> listFragment;
    private List<String> listIndicator;
    private CommonPagerAdapter adapter;

    private UserViewFragment userViewFragment;

    /**
     * Index of the page to show. It is seeded from the intent and updated whenever the user
     * selects a page.
     */
    private int parent_tab;
    private int child_tab;

    private LinearLayout status_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after the status bar setup, so the traced
        // span covers the whole screen setup.
        NBSTraceEngine.startTracing(MyViewPointActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_view_point);
        hideActionBar();
        getIntentData();
        initView();
        setListener();
        doLogic();
        initStatusBar();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void getIntentData(){
        Intent intent = getIntent();
        if(intent != null){
            // Both extras default to 0 when absent, so a plain launch opens the first page.
            // Without an intent, both fields keep their default of 0.
            parent_tab = intent.getIntExtra("cur_selection", 0);
            child_tab = intent.getIntExtra("sub_selection", 0);
        }
    }

    ImageView mainBack;
    TabIndicator indicator;
    Toolbar viewpointToolbar;
    ViewPager viewPager;

    /**
     * Must run before setListener and doLogic, because both of them dereference these views.
     */
    private void initView() {
        mainBack = findViewById(R.id.main_back);
        indicator = findViewById(com.android.uilib.R.id.tabIndicator);
        viewpointToolbar = findViewById(R.id.viewpoint_toolbar);
        viewPager = findViewById(R.id.viewPager);
        status_layout = (LinearLayout) findViewById(R.id.status_layout);
    }


    private void setListener() {
        mainBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Records the selected page so that parent_tab follows the page the user is on.
                parent_tab = position;
                viewPager.setCurrentItem(parent_tab);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void doLogic() {
        userViewFragment = new UserViewFragment();
        Bundle bundle = new Bundle();
        // Arguments are attached before the fragment is handed to the adapter, because a
        // fragment's arguments cannot be replaced once its state has been saved.
        bundle.putInt("UIType", 3);
        userViewFragment.setArguments(bundle);
        listFragment = new ArrayList<>();
        listFragment.add(userViewFragment);

        listIndicator = new ArrayList<>();
        listIndicator.add("观点");

        adapter = new CommonPagerAdapter(getSupportFragmentManager(),listFragment,listIndicator);
        viewPager.setAdapter(adapter);

        // Called after setAdapter, so the indicator is linked to a pager that already has its
        // page.
        indicator.setupWithViewPager(viewPager);
        // ViewPager clamps the index to the adapter's range. With this single page, any
        // cur_selection, for example 2, ends on page 0.
        viewPager.setCurrentItem(parent_tab);
    }

    private void hideActionBar(){
        // getSupportActionBar returns null when the theme supplies no action bar, and in that case
        // there is nothing to hide.
        if(getSupportActionBar()!=null){
            getSupportActionBar().hide();
        }
    }


    /**
     * 初始化状态栏
     */
    private void initStatusBar() {
        // Translucent status bars need API 19 or later. Below that, the spacer keeps its layout
        // height.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarUtil.setTranslucentStatus(this);
            StatusBarUtil.setCommonUI(this,true);
            int height = DimensionUtils.getStatusBarHeight(this);
            // The cast requires status_layout to sit inside a LinearLayout. The spacer is set to
            // the status bar height so that content starts below the translucent bar.
            LinearLayout.LayoutParams status_layoutParam = (LinearLayout.LayoutParams) status_layout.getLayoutParams();
            status_layoutParam.height = height;
            status_layout.setLayoutParams(status_layoutParam);
        }
    }

    /**
     * This override and the lifecycle overrides below report to the tracing agent around the
     * framework call. onStart and onStop notify the app-state monitor before calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyViewPointActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyViewPointActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyViewPointActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyViewPointActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyViewPointActivity.class.getName());
        super.onStop();
    }
}

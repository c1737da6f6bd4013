/*
 * Screen with a tab strip and a ViewPager of ranking lists, where the intent decides which of four
 * tabs exist and which one opens first. getIntentData builds tabList and fragmentList in step,
 * giving each fragment an int "type" argument. initView hands both lists to a CommonPagerAdapter
 * and links the indicator. setTab then maps the intent's type string to a page index over the tabs
 * actually present. The order in onCreate is required, since the adapter reads the lists and
 * setTab reads the adapter.
 */
package com.sina.licaishicircle.sections.circlelist.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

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
import com.sina.licaishi.commonuilib.adapter.CommonPagerAdapter;
import com.sina.licaishi.commonuilib.indicator.TabIndicator;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.sections.circlelist.fragment.HotLiveRankingFragment;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class HotLiveRankingActivity extends AppCompatActivity {
    public NBSTraceUnit _nbs_trace;
    private ImageView imgBack;
    private TabIndicator tabIndicator;
    private ViewPager viewPager;
    /**
     * fragmentList and tabList are parallel: index i of one is the page and title of index i of
     * the other.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    public List<String> tabList = new ArrayList<>();
    private CommonPagerAdapter adapter;
    /**
     * Index of the page opened first; stays 0 unless setTab finds a match.
     */
    private int currentPosition;
    /**
     * Raw "type" extra naming which ranking was asked for; null skips tab selection.
     */
    private String type;
    private Toolbar toolbar;

    private void getIntentData(){
        Intent intent = getIntent();
        // Without an intent both lists stay empty and the pager has no pages.
        if(intent != null){
            boolean isDayList = intent.getBooleanExtra("day", false);
            boolean isWeekList = intent.getBooleanExtra("week", false);
            boolean isMonthList = intent.getBooleanExtra("month", false);
            boolean isAllList = intent.getBooleanExtra("all", false);
            type = intent.getStringExtra("type");
            // Tabs are added in the fixed order all, day, week, month, each only if its boolean
            // extra is true (default false), and setTab's indices depend on this order. For
            // example, the day and month flags alone give two tabs, day at 0 and month at 1.
            if(isAllList){
                tabList.add("总榜");
                HotLiveRankingFragment fragment = new HotLiveRankingFragment();
                Bundle bundle = new Bundle();
                // Each fragment learns its ranking from this int argument: the all tab gets 4,
                // while the day, week and month tabs get 1, 2 and 3.
                bundle.putInt("type", 4);
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            }
            if(isDayList){
                tabList.add("日榜");
                HotLiveRankingFragment fragment = new HotLiveRankingFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            }
            if(isWeekList){
                tabList.add("周榜");
                HotLiveRankingFragment fragment = new HotLiveRankingFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            }
            if(isMonthList){
                tabList.add("月榜");
                HotLiveRankingFragment fragment = new HotLiveRankingFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            }
        }
    }

    private void initView(){
        setToolBar();
        imgBack = findViewById(R.id.img_back_hot_live);
        tabIndicator = findViewById(R.id.tabIndicator);
        viewPager = findViewById(R.id.vp_hot_live_ranking);
        // The adapter takes the lists as they are after getIntentData; nothing adds to them later.
        adapter = new CommonPagerAdapter(getSupportFragmentManager(),fragmentList,tabList);
        viewPager.setAdapter(adapter);
        tabIndicator.setupWithViewPager(viewPager);
    }

    private void setListenter(){
        // The back image only closes the screen; the click is reported to the NBS and Sensors Data
        // trackers around it.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * A ranking's index is its position in the all, day, week, month order, minus the absent tabs
     * before it. Each of the four blocks handles one combination of at least two of day, week and
     * month, and the blocks exclude each other. An all tab shifts every index by one, so with all
     * four tabs and "week_more" the first block sets 2.
     */
    private void setTab(){
        if(type != null){
         if(tabList.contains("日榜") && tabList.contains("周榜") && tabList.contains("月榜")){
             if(tabList.contains("总榜")){
                 if(type.equals("day_more")){
                     currentPosition = 1;
                 }else if(type.equals("week_more")){
                     currentPosition = 2;
                 }else if(type.equals("month_more")){
                     currentPosition = 3;
                 }
             }else{
                 if(type.equals("day_more")){
                     currentPosition = 0;
                 }else if(type.equals("week_more")){
                     currentPosition = 1;
                 }else if(type.equals("month_more")){
                     currentPosition = 2;
                 }
             }
         }
         if(tabList.contains("日榜") && tabList.contains("周榜") && !tabList.contains("月榜")){
                 if(tabList.contains("总榜")){
                     if(type.equals("day_more")){
                         currentPosition = 1;
                     }else if(type.equals("week_more")){
                         currentPosition = 2;
                     }
                 }else{
                     if(type.equals("day_more")){
                         currentPosition = 0;
                     }else if(type.equals("week_more")){
                         currentPosition = 1;
                     }
                 }
          }
         if(tabList.contains("日榜") && tabList.contains("月榜") && !tabList.contains("周榜")){
                 if(tabList.contains("总榜")){
                     if(type.equals("day_more")){
                         currentPosition = 1;
                     }else if(type.equals("month_more")){
                         currentPosition = 2;
                     }
                 }else{
                    if(type.equals("day_more")){
                         currentPosition = 0;
                     }else if(type.equals("month_more")){
                         currentPosition = 1;
                     }
                 }

         }
         if(tabList.contains("周榜") && tabList.contains("月榜") && !tabList.contains("日榜")){
                 if(tabList.contains("总榜")){
                     if(type.equals("week_more")){
                         currentPosition = 1;
                     }else if(type.equals("month_more")){
                         currentPosition = 2;
                     }
                 }else{
                   if(type.equals("week_more")){
                         currentPosition = 0;
                     }else if(type.equals("month_more")){
                         currentPosition = 1;
                     }
                 }
         }
         // Covers cases no block matched, such as all plus only day. If the index is still 0 while
         // an all tab and some other tab exist, and the request was not "all_more", it moves to 1,
         // the first tab after all. An unknown type string also ends up here.
         if(currentPosition == 0 && (tabList.contains("日榜")||tabList.contains("周榜")||tabList.contains("月榜")) && tabList.contains("总榜") && !type.equals("all_more")){
          currentPosition = 1;
         }
        }
        // The pager is notified before moving, so the new index falls inside the adapter's page
        // count; with a null type it opens page 0.
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentPosition);
    }

    private void setToolBar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar_tab_hot_live);
        // The layout's own Toolbar is installed as the support action bar.
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(HotLiveRankingActivity.class.getName());super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_hot_live_ranking);
        getIntentData();
        initView();
        setTab();
        setListenter();
    NBSAppInstrumentation.activityCreateEndIns();}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, HotLiveRankingActivity.class.getName());return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HotLiveRankingActivity.class.getName());super.onRestart();NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HotLiveRankingActivity.class.getName());super.onResume();NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Lifecycle and key overrides only add NBS monitoring calls around the super calls.
        NBSApplicationStateMonitor.getInstance().activityStarted(HotLiveRankingActivity.class.getName());super.onStart();NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HotLiveRankingActivity.class.getName());super.onStop();
    }
}

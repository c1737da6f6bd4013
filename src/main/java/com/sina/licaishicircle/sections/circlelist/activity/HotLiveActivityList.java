/*
 * Shows a list of popular live broadcasts that arrives in the launching Intent. onCreate reuses
 * the same layout as the upcoming-broadcast list, disables its refresh container and hides its
 * inner toolbar. It then links a HotLivesIntermediary and a header/footer adapter in both
 * directions and finally calls reloadData. The other overrides add instrumentation reporting
 * around the base lifecycle and key handling.
 */
package com.sina.licaishicircle.sections.circlelist.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.sections.circlelist.intermediary.HotLivesIntermediary;

import java.util.List;

@NBSInstrumented
public class HotLiveActivityList extends BaseActionBarActivity {

    /**
     * Public trace-unit field for the tracing instrumentation; this class never assigns it.
     */
    public NBSTraceUnit _nbs_trace;
    private RecyclerView mRecyclerview;
    private LinearLayoutManager mLayoutManager;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    /**
     * Row source for mAdapter; it is also handed the adapter, so each holds the other.
     */
    private HotLivesIntermediary managerListIntermediary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(HotLiveActivityList.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_fragment_manager_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("热门直播");
        mRecyclerview = (RecyclerView) findViewById(R.id.rv_circle);
        // Pull-to-refresh stays off because the only data source is the Intent; the toolbar inside
        // the shared layout is hidden since the action bar already shows the title.
        findViewById(R.id.swipe_container).setEnabled(false);
        findViewById(R.id.toolbar_circle).setVisibility(View.GONE);
        mLayoutManager = new LinearLayoutManager(this);

        // Built before the adapter because the adapter constructor takes it as its row source.
        managerListIntermediary = new HotLivesIntermediary(HotLiveActivityList.this);
        mRecyclerview.setLayoutManager(mLayoutManager);
        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, managerListIntermediary);
        mRecyclerview.setAdapter(mAdapter);
        managerListIntermediary.setAdapter(mAdapter);
        // Runs last, after the adapter is attached to both the RecyclerView and the intermediary.
        reloadData();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void reloadData() {
        Bundle bundle = getIntent().getBundleExtra("hot");
        List hot = (List) bundle.getSerializable("hot_list");
        managerListIntermediary.addData(hot);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, "com.sina.licaishicircle.sections.circlelist.activity.HotLiveActivityList");
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns("com.sina.licaishicircle.sections.circlelist.activity.HotLiveActivityList");
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns("com.sina.licaishicircle.sections.circlelist.activity.HotLiveActivityList");
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The state monitor is told of the start before super.onStart runs, and the end marker
        // follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted("com.sina.licaishicircle.sections.circlelist.activity.HotLiveActivityList");
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped("com.sina.licaishicircle.sections.circlelist.activity.HotLiveActivityList");
        super.onStop();
    }
}

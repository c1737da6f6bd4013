/*
 * Shows a list of upcoming live broadcasts. The items come from the launching Intent rather than
 * from a fetch. onCreate connects a RecyclerView to a header/footer adapter backed by an
 * AdvanceIntermediary and gives that adapter back to the intermediary. It then calls reloadData to
 * pass the serialized list in. The other lifecycle and key overrides only report to the tracing
 * instrumentation around the base-class behaviour.
 */
package com.sina.licaishicircle.sections.circlelist.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.sections.circlelist.intermediary.AdvanceIntermediary;

import java.util.List;

@NBSInstrumented
public class AdvanceActivityList extends BaseActionBarActivity {
    /**
     * Public trace-unit field for the tracing instrumentation; nothing in this class assigns or
     * reads it.
     */
    public NBSTraceUnit _nbs_trace;
    private RecyclerView mRecyclerview;
    private LinearLayoutManager mLayoutManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    /**
     * Supplies rows to mAdapter and receives the list; after onCreate the adapter and this object
     * each hold a reference to the other.
     */
    private AdvanceIntermediary managerListIntermediary;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so layout inflation and the first data load fall
        // inside the span that activityCreateEndIns closes.
        NBSTraceEngine.startTracing(AdvanceActivityList.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_fragment_manager_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("直播预告");
        mRecyclerview = (RecyclerView) findViewById(R.id.rv_circle);
        // The shared layout wraps the list in a swipe container; disabling it removes
        // pull-to-refresh, since the Intent data cannot be re-fetched.
        findViewById(R.id.swipe_container).setEnabled(false);
        findViewById(R.id.toolbar_circle).setVisibility(View.GONE);
        mLayoutManager = new LinearLayoutManager(this);

        managerListIntermediary = new AdvanceIntermediary(AdvanceActivityList.this);
        mRecyclerview.setLayoutManager(mLayoutManager);
        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, managerListIntermediary);
        mRecyclerview.setAdapter(mAdapter);
        // The intermediary receives the adapter before reloadData hands it any items.
        managerListIntermediary.setAdapter(mAdapter);
        reloadData();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void reloadData() {
        Bundle bundle = getIntent().getBundleExtra("advance");
        List advance = (List) bundle.getSerializable("advance_list");
        managerListIntermediary.addData(advance);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, "com.sina.licaishicircle.sections.circlelist.activity.AdvanceActivityList");
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Begin and end markers bracket super.onRestart so the instrumentation times only the base
        // restart work.
        NBSAppInstrumentation.activityRestartBeginIns("com.sina.licaishicircle.sections.circlelist.activity.AdvanceActivityList");
        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns("com.sina.licaishicircle.sections.circlelist.activity.AdvanceActivityList");
        super.onResume();

        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted("com.sina.licaishicircle.sections.circlelist.activity.AdvanceActivityList");
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped("com.sina.licaishicircle.sections.circlelist.activity.AdvanceActivityList");
        super.onStop();
    }
}

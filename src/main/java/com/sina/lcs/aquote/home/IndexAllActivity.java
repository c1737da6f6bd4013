/*
 * Hosts an IndexFragment inside the layout's fragment_container, under a toolbar whose title is
 * set to "全部指数". The remaining overrides call the base class, wrapped with NBS tracing hooks.
 */
package com.sina.lcs.aquote.home;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.lcs.aquote.home.fragment.IndexFragment;
import com.sina.lcs.quotation.R;

/**
 *
 * 大盘指数 之 全部指数
 *
 */
@NBSInstrumented
public class IndexAllActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * Adds the fragment under the tag "IndexFragment" and commits the transaction.
     */
    private void initView(){
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, new IndexFragment(), "IndexFragment").commit();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(IndexAllActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_all);
        // The fragment is added only on a fresh start. After recreation the FragmentManager
        // restores the fragment it added before, and adding again would stack a second copy.
        if (savedInstanceState == null) initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The title is set after the base toolbar setup, so it replaces whatever title the base set.
     */
    @Override
    protected void onInitToolBar(Toolbar toolbar) {
        super.onInitToolBar(toolbar);
        setTitle("全部指数");
    }
    /**
     * Forwards to the base class after reporting the key code to the tracing agent.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,IndexAllActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(IndexAllActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(IndexAllActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(IndexAllActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(IndexAllActivity.class.getName());
        super.onStop();
    }

}

/*
 * Shows an index list screen: the title reads 国内指数 when the launching intent's "type" extra is 0
 * or absent and 其他指数 otherwise, and the body is an index fragment handed that type in its
 * arguments. The toolbar's right action area is hidden in favour of a search icon that opens the
 * search home screen. The lifecycle overrides only wrap the base calls with tracing hooks.
 */
package com.sina.lcs.aquote.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.lcs.aquote.home.fragment.DomesticIndexFragment;
import com.sina.lcs.aquote.utils.AppUtil;
import com.sina.lcs.quotation.R;

@NBSInstrumented
public class DomesticIndexActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * Index kind from the intent, 0 when the extra is missing; assigned only in onInitToolBar.
     */
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(DomesticIndexActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quote_activity_domestic_index);

        findViewById(R.id.common_toolbar_right_action_container).setVisibility(View.GONE);
        ImageView ivCircleToolbarSearch = findViewById(R.id.iv_circle_toolbar_search);
        ivCircleToolbarSearch.setVisibility(View.VISIBLE);
        ivCircleToolbarSearch.setOnClickListener(v -> {
            AppUtil.turnToSearchHomeActivity(DomesticIndexActivity.this);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The type field is written only in onInitToolBar, so the fragment gets the intent's value
        // only if the toolbar was initialised before this point; otherwise it receives 0.
        DomesticIndexFragment mDomesticIndexFragment=new DomesticIndexFragment();
        Bundle args=new Bundle();
        args.putInt("type",type);
        mDomesticIndexFragment.setArguments(args);

        // replace removes any fragment already in the container, so a recreated activity ends up
        // with one index fragment rather than two stacked.
        FragmentTransaction mFragmentTransaction=getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.replace(R.id.rl_fragment_content,mDomesticIndexFragment);
        mFragmentTransaction.show(mDomesticIndexFragment);
        mFragmentTransaction.commit();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onInitToolBar(Toolbar commonToolbar) {
        super.onInitToolBar(commonToolbar);
        Intent intent = getIntent();
        if (intent!=null){
            type=intent.getIntExtra("type",0);
        }

        // Any non-zero type, e.g. 1, selects the second title.
        if (type==0){
            setTitle("国内指数");
        }else {
            setTitle("其他指数");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, DomesticIndexActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Begin and end hooks bracket the super call so the traced span covers the base class's
        // work.
        NBSAppInstrumentation.activityRestartBeginIns(DomesticIndexActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(DomesticIndexActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(DomesticIndexActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop is recorded before the base class runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(DomesticIndexActivity.class.getName());
        super.onStop();
    }
}

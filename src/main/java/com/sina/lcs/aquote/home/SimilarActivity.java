/*
 * Hosts a SimilarFragment for one symbol passed in the symbol extra. onCreate adds the fragment
 * only on a fresh start with a symbol present; otherwise it shows just the layout. Lifecycle and
 * key callbacks wrap the superclass call with NBS instrumentation marks.
 */
package com.sina.lcs.aquote.home;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.lcs.aquote.home.fragment.SimilarFragment;
import com.sina.lcs.quotation.R;

@NBSInstrumented
public class SimilarActivity extends BaseActivity {
    /**
     * The same key names both the intent extra and the fragment's argument.
     */
    public static String SYMBOL_EXTRA = "symbol";
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(SimilarActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quote_activity_similar);
        // Skips adding the fragment on recreation, where the restored one already exists, and when
        // there is no symbol, which leaves the container empty; the create-end mark is recorded
        // either way.
        if(savedInstanceState != null || getIntent() == null || null == getIntent().getStringExtra(SYMBOL_EXTRA)) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        SimilarFragment fragment = new SimilarFragment();
        // Copies only the symbol into a fresh bundle, so no other intent extras reach the
        // fragment.
        Bundle bundle = new Bundle();
        bundle.putString(SYMBOL_EXTRA, getIntent().getStringExtra(SYMBOL_EXTRA));
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.similar_content, fragment);
        fragmentTransaction.commit();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs the key event under this class name before normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, SimilarActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Here and below, NBS marks surround each superclass lifecycle call; onStop only reports
        // the stop before calling super.
        NBSAppInstrumentation.activityRestartBeginIns(SimilarActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SimilarActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SimilarActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SimilarActivity.class.getName());
        super.onStop();
    }
}

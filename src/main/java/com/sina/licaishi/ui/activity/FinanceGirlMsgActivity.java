/*
 * Message-notification screen: it sets its layout and title, and on a fresh start adds a
 * GirlMsgFragment into fragment_container under the tag "GirlMsgFragment". Each lifecycle override
 * wraps its super call in NBS instrumentation begin and end calls so that timing and state are
 * reported for this class.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.GirlMsgFragment;

@NBSInstrumented
public class FinanceGirlMsgActivity extends BaseActionBarActivity2 {
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the parent's setup is included in the
        // measured create time.
        NBSTraceEngine.startTracing(FinanceGirlMsgActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_girl_msg);
        setTitle("消息通知");

        // On recreation, the fragment manager restores the fragment from saved state. Adding it
        // again here would put a second copy in the container.
        if (savedInstanceState == null) {
            addFragment();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void addFragment() {
        GirlMsgFragment femaleCustomerMsgFragment = new GirlMsgFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The add is placed on the back stack, so a back press first pops this transaction.
        FragmentTransaction transaction = supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, femaleCustomerMsgFragment,"GirlMsgFragment")
                .addToBackStack(null);
        transaction.commit();
    }

    /**
     * Empty implementation: this activity does nothing extra when asked to reload.
     */
    @Override
    public void reloadData() {

    }

    @Override
    public void onBackPressed() {
        // super pops the fragment transaction from the back stack, and finish then closes the
        // activity in the same press, so the empty container is never left on screen.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, FinanceGirlMsgActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(FinanceGirlMsgActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(FinanceGirlMsgActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(FinanceGirlMsgActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(FinanceGirlMsgActivity.class.getName());
        super.onStop();
    }

}

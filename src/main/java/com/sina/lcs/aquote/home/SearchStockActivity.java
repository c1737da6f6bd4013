/*
 * Hosts a SearchStockFragment in an otherwise empty layout and passes along the group id and name
 * the activity was started with. startAction builds the launching intent, and onCreate adds the
 * fragment only on a fresh start. Lifecycle and key callbacks wrap the superclass call with NBS
 * instrumentation marks.
 */
package com.sina.lcs.aquote.home;

import android.content.Context;
import android.content.Intent;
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
import com.sina.lcs.aquote.home.fragment.SearchStockFragment;
import com.sina.lcs.quotation.R;

@NBSInstrumented
public class SearchStockActivity extends BaseActivity {
    /**
     * Extra keys set by startAction and forwarded unchanged to the fragment's arguments.
     */
    public static String GROUP_ID = "group_id";
    public static String GROUP_NAME = "group_name";
    public NBSTraceUnit _nbs_trace;

    public static void startAction(Context context, String groupId, String groupName) {
        Intent intent = new Intent();
        intent.setClass(context, SearchStockActivity.class);
        intent.putExtra(GROUP_ID, groupId);
        intent.putExtra(GROUP_NAME, groupName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(SearchStockActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_quotation_activity_empty_fragment);
        // On recreation the fragment manager restores the fragment it already holds, so adding
        // another would stack a duplicate; the create-end mark is still recorded before returning.
        if (savedInstanceState != null) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        SearchStockFragment fragment = new SearchStockFragment();
        // Every intent extra, including both group values, becomes one of the fragment's
        // arguments.
        fragment.setArguments(getIntent().getExtras());
        // Places the fragment into the container of the inflated layout; commit applies the
        // transaction asynchronously.
        fragmentTransaction.add(R.id.add_myatock_root, fragment);
        fragmentTransaction.commit();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs the key event under this class name before normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, SearchStockActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Here and below, NBS marks surround each superclass lifecycle call; onStop only reports
        // the stop before calling super.
        NBSAppInstrumentation.activityRestartBeginIns(SearchStockActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SearchStockActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SearchStockActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SearchStockActivity.class.getName());
        super.onStop();
    }
}

/*
 * Hosts MyAccountBrokerLoginFragment for a broker login. On first creation only, onCreate copies a
 * fixed set of intent extras into the fragment's arguments, stores the fragment in the static
 * field and commits it to the login root. The name extra is kept in a field and shown in a new
 * LcsTipsDialog on every onResume, so the dialog appears again each time the screen returns to the
 * foreground. Menu selections are only reported to tracing and are never consumed.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.dialog.LcsTipsDialog;
import com.sina.licaishi.ui.fragment.MyAccountBrokerLoginFragment;

@NBSInstrumented
public class MyAccountBrokerLoginActivity extends BaseActionBarActivity2 {

    public NBSTraceUnit _nbs_trace;

    /**
     * Read from the "name" extra in every onCreate, including after recreation, and used as the
     * dialog text in onResume. It is null if the extra is absent.
     */
    private String name;

    /**
     * Static, so it keeps the fragment from the most recent launch after this activity is gone.
     * Each new launch overwrites it; a recreated activity leaves it as it was.
     */
    public static Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MyAccountBrokerLoginActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaccount_login);

        setTitle("我的股票账户");

        name = getIntent().getStringExtra("name");

        // A restored fragment keeps its saved arguments, so the extras are copied only here.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            Bundle bundle = new Bundle();
            fragment = new MyAccountBrokerLoginFragment();
            // Each string extra is copied as is and is null when missing. The two booleans get
            // defaults when the intent lacks them: isfrom_tiger false and islogin true.
            bundle.putString("broker_login_url", getIntent().getStringExtra("broker_login_url"));
            bundle.putString("broker_uid", getIntent().getStringExtra("broker_uid"));
            bundle.putString("ios_open_type", getIntent().getStringExtra("ios_open_type"));
            bundle.putString("operation", getIntent().getStringExtra("operation"));
            bundle.putString("market", getIntent().getStringExtra("market"));
            bundle.putString("symbol", getIntent().getStringExtra("symbol"));
            bundle.putString("trade_url", getIntent().getStringExtra("trade_url"));
            bundle.putString("code", getIntent().getStringExtra("code"));
            bundle.putBoolean("isfrom_tiger", getIntent().getBooleanExtra("isfrom_tiger",false));
            bundle.putBoolean("islogin", getIntent().getBooleanExtra("islogin",true));

            fragment.setArguments(bundle);

            fragmentTransaction.add(R.id.login_myaccount_root, fragment);

            fragmentTransaction.commit();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        item.getItemId();
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return false;
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyAccountBrokerLoginActivity.class.getName());
        super.onResume();

        // A new dialog is built on each resume, so returning from another screen shows the tip
        // again.
        LcsTipsDialog dialog = new LcsTipsDialog(this);
        dialog.setContent(name);
        dialog.show();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs the key code for tracing, then leaves all key handling to the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyAccountBrokerLoginActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyAccountBrokerLoginActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyAccountBrokerLoginActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyAccountBrokerLoginActivity.class.getName());
        super.onStop();
    }

    @Override
    public void reloadData() {

    }
}

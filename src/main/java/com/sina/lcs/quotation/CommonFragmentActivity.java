/*
 * Hosts one of two F10 fragments chosen by the "flag" Intent extra: STOCKER_FLAG selects
 * ProductF10StockerStockFragment and DIVIDEND_FLAG selects ProductF10DividendDistributionFragment.
 * All Intent extras become the fragment's arguments, and the fragment is added only on a fresh
 * start. The lifecycle overrides wrap their super calls in NBS instrumentation calls.
 */
package com.sina.lcs.quotation;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.quotation.fragment.ProductF10DividendDistributionFragment;
import com.sina.lcs.quotation.fragment.ProductF10StockerStockFragment;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.pelrezo.framework.util.ToastUtil2;

@NBSInstrumented
public class CommonFragmentActivity extends AppCompatActivity {
    /**
     * Accepted values of the "flag" extra read in onCreate.
     */
    public static final String STOCKER_FLAG = "stocker_flag";
    public static final String DIVIDEND_FLAG = "dividend_flag";
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the whole creation, layout inflation included,
        // falls inside it.
        NBSTraceEngine.startTracing(CommonFragmentActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_quotation_list_detail_activity);
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        StatusBarUtil.setCommonUI(this, true);
        String flag = getIntent().getStringExtra("flag");
        Fragment fragment = null;
        // Switching on a String throws NullPointerException when the extra is missing; any other
        // unknown value leaves fragment null.
        switch (flag) {
            case STOCKER_FLAG:
                fragment = new ProductF10StockerStockFragment();
                break;
            case DIVIDEND_FLAG:
                fragment = new ProductF10DividendDistributionFragment();
                break;
        }

        // An unmatched flag shows a toast and finishes; activityCreateEndIns is called here too,
        // so both exit paths of onCreate end the trace started above.
        if (fragment == null) {
            ToastUtil2.show("目标页面不能为空");
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // Passes every extra, "flag" itself included, as the fragment's arguments.
        fragment.setArguments(getIntent().getExtras());
        // After recreation the FragmentManager restores the earlier fragment, so adding the new
        // one would stack a duplicate; the new instance is simply dropped.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, CommonFragmentActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CommonFragmentActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CommonFragmentActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CommonFragmentActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CommonFragmentActivity.class.getName());
        super.onStop();
    }
}

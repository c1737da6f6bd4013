/*
 * Hosts the group-move dialog as a thin activity. startAction packs the symbols and the source
 * group id into the intent, and onCreate reads them back and shows OptionGroupMoveFragment. The
 * activity stays registered with EventBus until it is destroyed, so an API event of type 9004 can
 * close it. The other lifecycle overrides only report timings to the tracing instrumentation
 * around the superclass calls.
 */
package com.sina.lcs.quotation.optional.ui.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.quotation.R;
import com.pelrezo.framework.network.volley.ApiEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class OptionGroupMoveActivity extends AppCompatActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * Reads the extras that startAction writes, under the same keys; a key spelled differently
     * here or there leaves the fragment with null values. The fragment is shown as a dialog,
     * tagged with the activity name.
     */
    private void initView() {
        String symbols = getIntent().getExtras().getString("symbols");
        String formGroupId = getIntent().getExtras().getString("from_group_id");
        OptionGroupMoveFragment optionGroupMoveFragment = new OptionGroupMoveFragment(formGroupId,symbols);
        optionGroupMoveFragment.show(getSupportFragmentManager(),"OptionGroupMoveActivity");
    }

    /**
     * Entry point for callers; the two extras set here are the only inputs that initView reads.
     */
    public static void startAction(Context context,String symbols,String from_group_id){

        Intent in = new Intent(context, OptionGroupMoveActivity.class);
        in.putExtra("symbols",symbols);
        in.putExtra("from_group_id",from_group_id);
        context.startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the whole creation falls inside the traced
        // span, including layout inflation and showing the dialog.
        NBSTraceEngine.startTracing(OptionGroupMoveActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_quotation_gen_fragment_activity);
        initView();
        // Registration comes after the dialog is shown and is undone in onDestroy; without the
        // unregister, the bus would keep a reference to the destroyed activity.
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so finish can be called directly; only type 9004 closes the
     * activity and every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent event) {
        switch (event.getType()) {
            case 9004:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, OptionGroupMoveActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(OptionGroupMoveActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(OptionGroupMoveActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(OptionGroupMoveActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(OptionGroupMoveActivity.class.getName());
        super.onStop();
    }
}

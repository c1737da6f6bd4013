/*
 * Acts as a routing screen. It reads extras from the launching intent. When the type extra is 1 or
 * absent, it copies the v_id, title, summary, tag, c_id and is_anchor extras into a new intent,
 * starts ViewDetailNewActivity and finishes itself. Otherwise it can host baseFragment inside
 * lay_root. Each lifecycle callback wraps its super call with calls into the NBS instrumentation
 * agent, and the inherited toolbar starts hidden and can be toggled with showToolbar and
 * hideToolbar.
 */
package com.sina.licaishi.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.BaseFragment;

@NBSInstrumented
public class DetailActivity extends BaseShareActivity implements View.OnClickListener {

    /**
     * Public trace unit declared for the NBS instrumentation agent; no code in this class reads or
     * writes it.
     */
    public NBSTraceUnit _nbs_trace;
    BaseFragment baseFragment = null;
    private int type;
    private String c_id;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initView() {
        Intent intent = getIntent();
        c_id = intent.getStringExtra("c_id");
        toolbar.setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The default of 1 means a launch without a type extra takes the forwarding branch, so
        // only an explicit other value keeps this screen open.
        type = intent.getIntExtra("type", 1);
        if (type == 1) {
            Intent intent1 = new Intent();
            intent1.putExtra("v_id", intent.getStringExtra("v_id"));
            intent1.putExtra("title", intent.getStringExtra("title"));
            intent1.putExtra("summary", intent.getStringExtra("summary"));
            intent1.putExtra("tag", intent.getStringExtra("tag"));
            intent1.putExtra("c_id", c_id);
            intent1.putExtra("is_anchor", intent.getStringExtra("is_anchor"));
            intent1.setClass(DetailActivity.this, ViewDetailNewActivity.class);
            DetailActivity.this.startActivity(intent1);
            // finish() only schedules the close and there is no return, so execution still reaches
            // the fragment step below.
            this.finish();
        }
        // Runs only when baseFragment is set. The fragment gets the empty bundle built above as
        // its arguments, and replace() drops any fragment already in lay_root.
        if (baseFragment != null) {
            baseFragment.setArguments(bundle);
            transaction.replace(R.id.lay_root, baseFragment).commit();
        }
    }

    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 创建Activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns after
        // initView, so layout inflation and any forwarding fall inside the traced span.
        NBSTraceEngine.startTracing(DetailActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_detail);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is reported to the agent first; both paths below then delegate to the
        // superclass, so key handling is the inherited one.
        NBSActionInstrumentation.onKeyDownAction(keyCode,DetailActivity.class.getName());
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
      NBSAppInstrumentation.activityResumeBeginIns(DetailActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(DetailActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(DetailActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(DetailActivity.class.getName());
        super.onStop();
    }

}

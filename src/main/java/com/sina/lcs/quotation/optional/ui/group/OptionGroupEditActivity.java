/*
 * Hosts the group screens in one container. It reads the boolean extra "isSelect" and attaches
 * OptionGroupModifyFragment when it is true, or OptionGroupEditFragment when it is false, handing
 * on all intent extras as the fragment's arguments. The three startAction helpers build those
 * intents. The two that set isSelect false also play a drop-in animation, and onBackPressed plays
 * the matching exit animation only in that case. The remaining overrides wrap the lifecycle super
 * calls with NBS instrumentation calls.
 */
package com.sina.lcs.quotation.optional.ui.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;

@NBSInstrumented
public class OptionGroupEditActivity extends AppCompatActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * False unless the extras say true, including when the intent has no extras at all.
     */
    private boolean isSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(OptionGroupEditActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_quotation_gen_fragment_activity);
        StatusBarUtil.setCommonUI(this,true);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        // getExtras returns null when the intent carries none. The null bundle is still passed on
        // as the fragment's arguments.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            isSelect = mBundle.getBoolean("isSelect");
        }
        Fragment fragment = null;
        String tag = "";
        if (isSelect) {
            fragment = new OptionGroupModifyFragment();
            tag = "OptionGroupModifyFragment";
        } else {
            fragment = new OptionGroupEditFragment();
            tag = "OptionGroupEditFragment";
        }
        fragment.setArguments(mBundle);
        // Uses replace, not add, so one fragment sits in fragment_container; the tag names the
        // chosen class.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, tag).commit();
    }

    /**
     * Opens the edit screen with a current group, stored under "groupModel", where
     * OptionGroupEditFragment reads it. The context must be an Activity, or the cast for
     * overridePendingTransition throws ClassCastException.
     */
    public static void startAction(Context context, MGroupModel mGroupModel) {
        Intent intent = new Intent(context, OptionGroupEditActivity.class);
        intent.putExtra("isSelect", false);
        intent.putExtra("groupModel", mGroupModel);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.lcs_quotation_popup_top_in, R.anim.lcs_quotation_activity_none_anim);
    }

    /**
     * Same as above but with no group, so the fragment's group model stays null and no row is
     * highlighted.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, OptionGroupEditActivity.class);
        intent.putExtra("isSelect", false);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.lcs_quotation_popup_top_in, R.anim.lcs_quotation_activity_none_anim);
    }

    /**
     * Opens the select flow with the symbols string under the key "symbls". No custom animation is
     * set, so this variant makes no Activity cast.
     */
    public static void startAction(Context context, String symbles) {
        Intent intent = new Intent(context, OptionGroupEditActivity.class);
        intent.putExtra("symbls", symbles);
        intent.putExtra("isSelect", true);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The exit animation is set after super, so it applies to the finish that the back press
        // starts.
        super.onBackPressed();
        if (!isSelect) {
            overridePendingTransition(0, R.anim.lcs_quotation_popup_top_out);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, OptionGroupEditActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override brackets its super call with NBS instrumentation calls and
        // changes no screen state.
        NBSAppInstrumentation.activityRestartBeginIns(OptionGroupEditActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(OptionGroupEditActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(OptionGroupEditActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(OptionGroupEditActivity.class.getName());
        super.onStop();
    }

}

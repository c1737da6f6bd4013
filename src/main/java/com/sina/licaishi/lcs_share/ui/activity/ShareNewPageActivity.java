/*
 * Hosts a new-page share. startNewPageShareActivity puts a ShareTurnNewPageModel in the intent,
 * and onCreate reads it back, sets a base layout and passes the activity and model to
 * ImplShareNewPage.turnNewPageShare. If the model is missing, the activity finishes without
 * setting content. onDismiss finishes the activity for any dialog that uses it as a listener. The
 * remaining lifecycle overrides only report to the NBS agent.
 */
package com.sina.licaishi.lcs_share.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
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
import com.sina.licaishi.lcs_share.R;
import com.sina.licaishi.lcs_share.model.ShareTurnNewPageModel;
import com.sina.licaishi.lcs_share.ui.impl.ImplShareNewPage;
import com.sina.licaishi.lcs_share.utils.BaseShareUtil;

@NBSInstrumented
public class ShareNewPageActivity extends AppCompatActivity implements DialogInterface.OnDismissListener {
    public NBSTraceUnit _nbs_trace;

    /**
     * Unlike ShareActivity, no FLAG_ACTIVITY_NEW_TASK and no enter animation are added. The
     * context must therefore be able to start an activity on its own, which in practice means an
     * Activity.
     */
    public static void startNewPageShareActivity(Context context, final ShareTurnNewPageModel shareModel) {
        Intent it = new Intent(context, ShareNewPageActivity.class);
        // The key "shareBaseModel" must match the one read back in onCreate.
        it.putExtra("shareBaseModel", shareModel);
        context.startActivity(it);
    }


    // closing transition animations
    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish() so the out animation plays as this activity closes.
        overridePendingTransition(R.anim.lcs_share_anim_silent, R.anim.lcs_share_anim_out);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(ShareNewPageActivity.class.getName());
        super.onCreate(savedInstanceState);
        // Initialised before the intent is read, so it also runs when no model arrives.
        BaseShareUtil.init(this);

        Intent intent = getIntent();
        ShareTurnNewPageModel shareModel = (ShareTurnNewPageModel) intent.getSerializableExtra("shareBaseModel");
        // finish() does not return from onCreate, so the branch below repeats the null check.
        if (shareModel == null) {
            finish();
        }
        if (shareModel != null) {
            // The layout is set only when a model exists, so ImplShareNewPage gets this activity
            // with its content view already in place.
            setContentView(R.layout.lcs_share_base_share_activity);
            new ImplShareNewPage().turnNewPageShare(this, shareModel);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closes the host whenever a dialog that registered this listener is dismissed.
        finish();
    }

    /**
     * This and the lifecycle overrides below only add NBS agent reports around the super calls.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ShareNewPageActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ShareNewPageActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ShareNewPageActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ShareNewPageActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ShareNewPageActivity.class.getName());
        super.onStop();
    }
}

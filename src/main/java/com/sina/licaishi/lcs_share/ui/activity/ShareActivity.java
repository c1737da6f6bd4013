/*
 * Hosts the share sheet for a ShareModel. startShareActivity moves the model's bitmap and refresh
 * listener into static fields, puts the rest of the model in the intent, and starts this activity
 * in a new task. onCreate reads the model back and joins it with those static values. When
 * hasHideViewAboveDialog is false it shows BaseShareFragment and finishes once that dialog is
 * dismissed; otherwise it hands the model straight to ImplShareDialog. The remaining lifecycle
 * overrides only report to the NBS agent.
 */
package com.sina.licaishi.lcs_share.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.sina.licaishi.lcs_share.listener.RefreshListener;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.licaishi.lcs_share.ui.fragment.BaseShareFragment;
import com.sina.licaishi.lcs_share.ui.impl.ImplShareDialog;
import com.sina.licaishi.lcs_share.utils.BaseShareUtil;

@NBSInstrumented
public class ShareActivity extends AppCompatActivity implements DialogInterface.OnDismissListener {
    public NBSTraceUnit _nbs_trace;

    // The bitmap and listener are not serializable, so they are held statically instead of in the intent
    public static void startShareActivity(Context context, final ShareModel shareModel) {
        Intent it = new Intent(context, ShareActivity.class);
        // Each launch overwrites both statics, and onCreate reads whatever the most recent launch
        // stored.
        mRefreshListener = shareModel.mRefreshListener;
        mShareBitmap = shareModel.mShareBitmap;
        // The caller's model is changed here: after this call it no longer holds the bitmap or the
        // listener.
        shareModel.mShareBitmap = null;
        shareModel.mRefreshListener = null;
        it.putExtra("shareModel", shareModel);
        // NEW_TASK lets this be called from a non-Activity context, such as an application
        // context.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
        // The enter animation can only be applied when the caller is an Activity.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.lcs_share_anim_in, R.anim.lcs_share_anim_out);
        }
    }

    /**
     * Attaches the listener to the model, and the main overload then moves it into the static
     * field.
     */
    public static void startShareActivity(Context context, final ShareModel shareModel, final RefreshListener refreshListener) {
        shareModel.mRefreshListener = refreshListener;
        startShareActivity(context, shareModel);
    }

    // closing transition animations
    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the out animation applies to this closing activity.
        overridePendingTransition(R.anim.lcs_share_anim_silent, R.anim.lcs_share_anim_out);
    }

    /**
     * Written by startShareActivity and read in onCreate. This class never resets them, so they
     * keep the last launch's values until the next launch.
     */
    private static Bitmap mShareBitmap;
    private static RefreshListener mRefreshListener;
    /**
     * Set only on the dialog path; it stays null when hasHideViewAboveDialog is true.
     */
    private BaseShareFragment mBaseShareFragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(ShareActivity.class.getName());
        super.onCreate(savedInstanceState);


        Intent intent = getIntent();
        ShareModel shareModel = (ShareModel) intent.getSerializableExtra("shareModel");
        // Runs before the null check, so it also runs for a launch that carries no model.
        BaseShareUtil.init(this);
        // finish() does not leave onCreate, which is why every branch below also checks for null.
        if (shareModel == null) {
            finish();
        }
        // The fragment gets the static bitmap and listener. Registering this activity as the
        // dismiss listener makes closing the sheet finish the host.
        if (shareModel != null && !shareModel.hasHideViewAboveDialog) {
            mBaseShareFragment = BaseShareFragment.newInstance(shareModel, mShareBitmap, mRefreshListener);
            mBaseShareFragment.setDismissListener(this);
            mBaseShareFragment.show(this);
        }

        if (shareModel != null && shareModel.hasHideViewAboveDialog) {
            // A shareType of -1 selects the overload that takes no share type.
            if (shareModel.shareType != -1) {
                new ImplShareDialog().share(this, shareModel,shareModel.pageName, shareModel.shareType);
            } else {
                new ImplShareDialog().share(this, shareModel,shareModel.pageName);
            }
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Called from BaseShareFragment.onDismiss, so dismissing the sheet also closes this host
        // activity.
        finish();
    }

    /**
     * This and the lifecycle overrides below only wrap the super calls with NBS agent reports;
     * they do not change behaviour.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ShareActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ShareActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ShareActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ShareActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ShareActivity.class.getName());
        super.onStop();
    }
}

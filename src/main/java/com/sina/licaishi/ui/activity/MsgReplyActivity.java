/*
 * Hosts the message-reply list. onCreate sets the layout with a white status bar background, hides
 * the action bar, and adds MsgReplyFragment to fl_container only on first creation. onResume and
 * onPause bracket each visit for analytics: onResume reports a visit event and starts the timer in
 * timeUtils, and onPause reports a leave event carrying the elapsed time, so the two must stay
 * paired. The remaining overrides notify the performance agent around the super calls.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.PageLeaveEvent;
import com.reporter.PageVisitEvent;
import com.reporter.ReportEvent;
import com.sina.lcs.utils.LcsTimeUtils;
import com.sina.licaishi.R;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.ui.fragment.kotlin.MsgReplyFragment;

@NBSInstrumented
public class MsgReplyActivity extends BaseActionBarActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Shared by onResume and onPause. startVisiting must run before getVisitStringTime is read,
     * and the lifecycle order of resume before pause ensures this.
     */
    private LcsTimeUtils timeUtils = new LcsTimeUtils();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MsgReplyActivity.class.getName());
        super.onCreate(savedInstanceState);
        StatusBarUtil.setContentAndStatusBarWithSystemActionBar(this, R.layout.activity_msg_reply, R.drawable.bg_white, true);
        hideActionBar();
        // After recreation the fragment manager restores the existing fragment, so adding one only
        // when there is no saved state avoids a second copy. commitAllowingStateLoss lets the
        // commit go through even if state was already saved.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, MsgReplyFragment.Companion.build()).commitAllowingStateLoss();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ReportEvent leave = new PageLeaveEvent();
        leave.setEventName("消息回复列表离开");
        // The duration is measured from the startVisiting call in the most recent onResume.
        leave.setDuration(timeUtils.getVisitStringTime());
        leave.report();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MsgReplyActivity.class.getName());
        super.onResume();
        ReportEvent visit = new PageVisitEvent();
        visit.setEventName("消息回复列表访问");
        visit.markPageStart();
        visit.report();
        timeUtils.startVisiting();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MsgReplyActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MsgReplyActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MsgReplyActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MsgReplyActivity.class.getName());
        super.onStop();
    }
}

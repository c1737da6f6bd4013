/*
 * Hosts HomeLiveTabFragment in the container view of its layout. Its only other work is wrapping
 * each lifecycle callback in performance-agent hooks that record start, resume, restart and stop
 * by class name.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.channnel.livetab.HomeLiveTabFragment;

@NBSInstrumented
public class HomeLiveActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This trace begins before super.onCreate and ends with activityCreateEndIns, after the
        // fragment transaction has been committed.
        NBSTraceEngine.startTracing(HomeLiveActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_course_activity_home_live);

        // savedInstanceState is null only on a fresh start; on recreation the fragment manager
        // restores the earlier fragment itself.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // add, not replace, so anything already in the container stays. A recreated activity
            // keeps the restored fragment and adds none.
            transaction.add(R.id.container, new HomeLiveTabFragment());
            // commitAllowingStateLoss does not throw if the activity's state has already been
            // saved, but in that case the addition can be lost when the activity is restored.
            transaction.commitAllowingStateLoss();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key press is reported to the agent under this class's name before the default
        // handling runs.
        NBSActionInstrumentation.onKeyDownAction(keyCode, HomeLiveActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HomeLiveActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HomeLiveActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The started and stopped notices let the application state monitor track this activity.
        NBSApplicationStateMonitor.getInstance().activityStarted(HomeLiveActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HomeLiveActivity.class.getName());
        super.onStop();
    }
}

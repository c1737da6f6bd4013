/*
 * Shows, in the fl_camera container, the fragment described by the data passed under the "data"
 * extra. onCreate sets the layout, reads the KhDataBean, takes its FragmentConfig and hands it to
 * the inherited showFragment. showFragment creates the view and presenter classes named in the
 * config by reflection, binds them, and replaces the contents of fl_camera with the view's
 * fragment. The lifecycle overrides only add the monitoring agent's hooks around the super calls.
 */
package cn.com.solrinix.kaihu.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import cn.com.solrinix.kaihu.BaseFragmentActivity;
import cn.com.solrinix.kaihu.fragment.fragmentmvp.FragmentConfig;
import cn.com.solrinix.kaihu.h5request.KhDataBean;
import cn.com.solrinix.sdk.kaihu.R;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 录视频
 **/
@NBSInstrumented
public class RecordVideoActivity extends BaseFragmentActivity{
    //界面上的数据
    private KhDataBean khData;
    private FragmentConfig fragmentConfig;

    private FragmentConfig fetchFragmentConfig() {
        return khData.getFragmentIntent();
    }

    private void loadFragmentConfig() {
        fragmentConfig= fetchFragmentConfig();
    }
    private void initFlow() {
        //从intent中传递过来的参数中，获取Fragment的配置信息
        loadFragmentConfig();
        // If the view class cannot be instantiated, no fragment is added. If only the presenter
        // fails, the fragment still shows without a bound presenter.
        showFragment(R.id.fl_camera,fragmentConfig);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(RecordVideoActivity.class.getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before showFragment, so that the fl_camera container exists for
        // the fragment transaction.
        setContentView(R.layout.activity_essence_kh);
       Bundle bundle = getIntent().getExtras();
        // The intent must carry extras holding "data", because both the bundle and khData are
        // dereferenced without a check.
        khData= bundle.getParcelable("data");
        initFlow();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, RecordVideoActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(RecordVideoActivity.class.getName());
        super.onRestart();
// 测速闪退埋点代码
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(RecordVideoActivity.class.getName());
        super.onResume();
// 测试闪退埋点代码
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(RecordVideoActivity.class.getName());
        super.onStart();
// 测是闪退埋点代码
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(RecordVideoActivity.class.getName());
        super.onStop();
    }
}

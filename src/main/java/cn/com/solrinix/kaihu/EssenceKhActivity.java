/*
 * Reads the data passed in the intent and runs a permission check for it. onCreate sets the
 * layout, reads the KhDataBean stored under the "data" extra, takes the fragment config from it
 * and asks for the bean's permissions through the inherited checkPermissions. The listener built
 * here gets the outcome. If every permission is already held, it is called at once. Otherwise the
 * request runs under code 137, and a denial reaches its onNoPermission. Each lifecycle override
 * wraps its super call with the monitoring agent's begin and end hooks.
 */
package cn.com.solrinix.kaihu;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.com.solrinix.kaihu.fragment.fragmentmvp.FragmentConfig;
import cn.com.solrinix.kaihu.h5request.KhDataBean;
import cn.com.solrinix.sdk.kaihu.R;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class EssenceKhActivity extends BaseFragmentActivity {
    private String tag = EssenceKhActivity.class.getSimpleName();

    private KhDataBean khData;
    //fragement流程的配置信息
    FragmentConfig fragmentConfig;

    private void startPermissionFlow() {
        EssenceKhPermissionListener permissionListener = new EssenceKhPermissionListener(this);
        //危险的动态权限检查
        checkPermissions(khData.getPerms(),khData.getPermissionTips(),permissionListener);
    }
    private FragmentConfig fetchFragmentConfig() {
        return khData.getFragmentIntent();
    }

    private void loadFragmentConfig() {
        fragmentConfig= fetchFragmentConfig();
    }
    /**
     * Loads the config first, so fragmentConfig is set before checkPermissions runs.
     * checkPermissions may call the listener before it returns when every permission is already
     * held.
     */
    private void initFlow() {
        //从intent中传递过来的参数中，获取Fragment的配置信息
        loadFragmentConfig();
        //检查动态权限，设置回调接口
        startPermissionFlow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after the whole setup, so the measured
        // span covers layout inflation, argument parsing and the permission check.
        NBSTraceEngine.startTracing(EssenceKhActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_essence_kh);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The extras must carry a non-null "data" parcelable. Otherwise readArguments leaves
        // khData null, and initFlow dereferences it.
        readArguments(bundle);
        setupViews();
        initFlow();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void readArguments(Bundle arguments) {
        if(arguments!=null){
            khData = arguments.getParcelable("data");
        }
    }

    private void setupViews() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, EssenceKhActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(EssenceKhActivity.class.getName());
        super.onRestart();
// 测速闪退埋点代码
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(EssenceKhActivity.class.getName());
        super.onResume();
// 测试闪退埋点代码
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(EssenceKhActivity.class.getName());
        super.onStart();
// 测是闪退埋点代码
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(EssenceKhActivity.class.getName());
        super.onStop();
    }




}

/*
 * Hosts any fragment named by class in the launching intent. handleLaunch packs the class name,
 * title and title mode into the intent, merges caller arguments, and starts the activity,
 * optionally for a result. onCreate reads those extras, builds the fragment with the whole extras
 * bundle as its arguments, and adds it once; onInitToolBar then either shows the title or hides
 * the toolbar. The remaining lifecycle overrides only add tracing hooks around the base calls.
 */
package com.sina.lcs.aquote.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.lcs.quotation.R;

/**
 * 通过参数启动, 显示对应的Fragment
 */

@NBSInstrumented
public class EmptyActivity extends BaseActivity {
    /**
     * Intent extra keys; they share the extras bundle with caller arguments, so argument keys with
     * these names replace them.
     */
    public static final String FRAG_NAME = "frag_name";
    public static final String FRAG_TITLE = "frag_title";
    public static final String CUSTOM_TITLE = "custom_title";
    public NBSTraceUnit _nbs_trace;

    /**
     * Both are set in onCreate before setContentView and are read in onInitToolBar.
     */
    private String fragmentTitle;
    private boolean customTitle;

    /**
     * @param activity 宿主Activity
     * @param fragName 要启动的Fragment名称
     * @param fragTitle 自定义 Fragment title
     * @param customTitle true 使用自定义 title，隐藏 Toolbar
     * @param args 提供传入的参数
     */
    public static void handleLaunch(Activity activity, String fragName, String fragTitle, boolean customTitle, Bundle args) {
        // Delegates with forResult false, so the request code -1 is never used.
        handleLaunch(activity, fragName, fragTitle, customTitle, args, false, -1);
    }
    /**
     * @param activity 宿主Activity
     * @param fragName 要启动的Fragment名称
     * @param fragTitle 自定义 Fragment title
     * @param customTitle true 使用自定义 title，隐藏 Toolbar
     * @param args 提供传入的参数
     * @param forResult boolean true 使用startActivityForResult 启动
     * @param requestCode 请求code
     */
    public static void handleLaunch(Activity activity, String fragName, String fragTitle, boolean customTitle, Bundle args, boolean forResult, int requestCode) {
        // A null host does nothing and starts no screen.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, EmptyActivity.class);
        intent.putExtra(FRAG_TITLE, fragTitle);
        intent.putExtra(FRAG_NAME, fragName);
        intent.putExtra(CUSTOM_TITLE, customTitle);
        // putExtras runs after the three puts, so a key in args such as "frag_title" overrides the
        // value passed as fragTitle.
        if (args != null) {
            intent.putExtras(args);
        }
        if (forResult) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(EmptyActivity.class.getName());
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        // finish() alone does not stop onCreate, so the return is needed; the end hook is still
        // called so the trace closes.
        if (intent == null) {
            // 这种情况是异常启动, 需要关闭退出
            this.finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        fragmentTitle = intent.getStringExtra(FRAG_TITLE);
        // A null or empty title falls back to a fixed default title.
        fragmentTitle = TextUtils.isEmpty(fragmentTitle) ? "爱选股" : fragmentTitle;
        customTitle = intent.getBooleanExtra(CUSTOM_TITLE, false);

        setContentView(R.layout.quote_activity_empty);

        String fragClsName = intent.getStringExtra(FRAG_NAME);
        // Without a class name no fragment can be instantiated, so the screen closes.
        if (TextUtils.isEmpty(fragClsName)) {
            this.finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // On recreation the fragment manager restores the fragment added earlier, so adding
        // another would stack a second copy in the container.
        if (savedInstanceState != null) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // The fragment receives every extra, including the three keys above, as its arguments.
        Fragment fragment = Fragment.instantiate(this, fragClsName, intent.getExtras());

        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction fmTrans = fm.beginTransaction();
        fmTrans.add(R.id.fragment_content, fragment);
        fmTrans.commit();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 替换Toolbar中的内容
     *
     * @param commonToolbar
     */
    @Override
    protected void onInitToolBar(Toolbar commonToolbar) {

        super.onInitToolBar(commonToolbar);

        // With customTitle true the common toolbar view is hidden entirely, leaving the fragment
        // to show its own title.
        if (!customTitle) {
            // 动态设置Toolbar中的title
            setTitle(fragmentTitle);
        } else {
            this.findViewById(R.id.common_toolbar).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, EmptyActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Begin and end hooks bracket super so the traced span covers the base class's restart
        // work.
        NBSAppInstrumentation.activityRestartBeginIns(EmptyActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(EmptyActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(EmptyActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(EmptyActivity.class.getName());
        super.onStop();
    }
}

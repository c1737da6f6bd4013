/*
 * Shows one web page inside a fragment, under a title bar with back and close buttons. build()
 * puts the url and title into an Intent, and onCreate reads them back. If the url is missing,
 * onCreate shows a toast and finishes. Otherwise it wires the title bar and attaches the web
 * fragment, or reuses one the fragment manager restored. The back button and key presses go to the
 * fragment first, so it can step back through its page history, and the activity handles them only
 * when the fragment does not. The lifecycle overrides wrap each super call in tracing begin/end
 * calls.
 */
package com.sina.lcs.quotation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.quotation.fragment.NewsWebViewFragment;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.pelrezo.framework.util.ToastUtil2;

@NBSInstrumented
public class WebViewActivity extends AppCompatActivity {
    /**
     * Extra keys used by build() and read in onCreate; WEB_URL is also the argument key handed to
     * the fragment.
     */
    private static final String WEB_URL = "web_url";
    private static final String WEB_TITLE = "web_title";
    public NBSTraceUnit _nbs_trace;
    private String url;

    private ImageView image_cancel;
    private String title;
    public TextView titleBar;
    private NewsWebViewFragment fragment;
    /**
     * Nothing is checked here; a null url gets through and makes onCreate finish at once.
     */
    public static Intent build(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WEB_URL, url);
        intent.putExtra(WEB_TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Each tracing start must be matched by activityCreateEndIns, so it is also called on the
        // early-return path below.
        NBSTraceEngine.startTracing(WebViewActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_quotation_web_activity);
        StatusBarUtil.setCommonUI(this, true);
        StatusBarUtil.setStatusBarColor(this,Color.WHITE);
        url = getIntent().getStringExtra(WEB_URL);
        title = getIntent().getStringExtra(WEB_TITLE);
        // Only null is rejected; an empty string still loads the fragment.
        if (url == null) {
            ToastUtil2.showToast("无效的url");
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // initView can run before fragment is assigned because its back listener reads fragment
        // only when clicked.
        initView();

        initWebViewFragment();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        titleBar =  findViewById(R.id.lcs_link_title);
        image_cancel = findViewById(R.id.image_cancel);
        titleBar.setText(title);
        findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // goBack() is expected to return false once the page has no history left, and then
                // the whole screen closes.
                if (!fragment.goBack()) finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        image_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Closes the screen right away, skipping any page history in the fragment.
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initWebViewFragment() {
        // After recreation the fragment manager has already put the old fragment back in the
        // container; reusing it avoids stacking a second copy on top.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (restored instanceof NewsWebViewFragment) {
            fragment = (NewsWebViewFragment) restored;
            return;
        }
        fragment = new NewsWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(WEB_URL, url);
        fragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,WebViewActivity.class.getName());//监控代码，勿删
        // The fragment gets the key first; only if it does not consume it does the default
        // handling run, which for back finishes the activity.
        return fragment.onKeyDown(keyCode,event) || super.onKeyDown(keyCode, event);
    }

    /**
     * The null check covers calls made before initView, or after onCreate finished early for a
     * missing url.
     */
    public void setShowCancelImg(boolean isShow) {
        if (image_cancel != null) {
            image_cancel.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }
    /**
     * This and the next lifecycle overrides add only tracing calls around the super call.
     */
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(WebViewActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(WebViewActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(WebViewActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(WebViewActivity.class.getName());
        super.onStop();
    }
}

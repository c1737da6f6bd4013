/*
 * Routes the opening of a circle: it reads the circle id from the Intent, asks the server for a
 * market URL, then replaces itself with either a link page for that URL or the circle detail
 * screen. An empty id or a failed request simply closes it. Each successful path finishes this
 * activity with no transition animation, so only the destination screen remains on the back stack.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.pelrezo.framework.network.volley.ResponseCallback;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.LcsCourseHelper;
import sina.com.cn.courseplugin.api.CourseRequests;
import sina.com.cn.courseplugin.model.FurtuneCircleDetailMarketModel;

@NBSInstrumented
public class LcsFortuneCircleMiddleActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(LcsFortuneCircleMiddleActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lcs_fortune_circle_middle);
        String circleId = getIntent().getStringExtra("furtune_circle_id");
        // Defaults to false when the extra is absent; it is only forwarded to the detail screen.
        boolean isRequestDialog = getIntent().getBooleanExtra("furtune_circle_request_dialog", false);
        // A null or empty id closes the screen at once. activityCreateEndIns is still called on
        // this path, so the trace started above is closed.
        if (TextUtils.isEmpty(circleId)) {
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // The request is asynchronous, so onCreate returns right away and this screen stays up,
        // showing its layout, until one of the callbacks runs.
        CourseRequests.loadCircleMarketUrl(this, circleId, new ResponseCallback<FurtuneCircleDetailMarketModel>() {
            @Override
            public void onFailure(int code, String errMsg) {
                //如果失败直接弹出当前页面
                finish();
            }

            @Override
            public void onSuccess(FurtuneCircleDetailMarketModel model) {
                // A non-empty market URL takes priority and is opened through the course service
                // with both flags false. Otherwise the detail screen is opened with the same id
                // and dialog flag.
                if (!TextUtils.isEmpty(model.getMarket_url())) {
                    LcsCourseHelper.getInstance().getCourseService().turnToLinkDetailActivity(LcsFortuneCircleMiddleActivity.this, model.getMarket_url(), false, false);
                    finish();
                    // The zero transition follows finish so the hand-off to the next screen shows
                    // no closing animation.
                    overridePendingTransition(0,0);
                } else {
                    Intent intent = new Intent(LcsFortuneCircleMiddleActivity.this, LcsFortuneCircleDetailActivity.class);
                    intent.putExtra("furtune_circle_id", circleId);
                    intent.putExtra("furtune_circle_request_dialog", isRequestDialog);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(0,0);
                }
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, LcsFortuneCircleMiddleActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(LcsFortuneCircleMiddleActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(LcsFortuneCircleMiddleActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(LcsFortuneCircleMiddleActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(LcsFortuneCircleMiddleActivity.class.getName());
        super.onStop();
    }
}

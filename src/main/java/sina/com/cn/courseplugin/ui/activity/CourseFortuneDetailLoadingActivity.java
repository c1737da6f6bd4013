/*
 * Mirrors CourseDetailLoadingActivity for fortune courses. It fetches detail through
 * loadFortuneCourseDetail and routes to CourseFortuneMarketingActivity or
 * CourseFortunePlayerActivity, and it has no route annotation, so launch or an explicit Intent is
 * the way in. The flow is otherwise the same: an empty id finishes at once, a failure shows a
 * toast and finishes, and a success forwards the model and finishes with no animation.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.pelrezo.framework.network.volley.ResponseCallback;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.api.CourseRequests;
import sina.com.cn.courseplugin.model.CourseDetailModel;

@NBSInstrumented
public class CourseFortuneDetailLoadingActivity extends AppCompatActivity {

    /**
     * Stores the id under EXTRA_COURSE_ID, the key onCreate reads.
     */
    public static void launch(Context context, String courseId) {
        Intent intent = new Intent(context, CourseFortuneDetailLoadingActivity.class);
        intent.putExtra("EXTRA_COURSE_ID", courseId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace opened here is ended by activityCreateEndIns at the bottom of onCreate.
        NBSTraceEngine.startTracing(CourseFortuneDetailLoadingActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_fortune_detail_loading);

        final String courseId = getIntent().getStringExtra("EXTRA_COURSE_ID");
        // Both null and "" count as empty and close the screen before any request is sent.
        if (TextUtils.isEmpty(courseId)) {
            finish();
        } else {
            // The callback runs later, after onCreate returns, and refers back to this activity.
            CourseRequests.loadFortuneCourseDetail(this, courseId, new ResponseCallback<CourseDetailModel>() {

                @Override
                public void onFailure(int code, String msg) {
                    // For example, code 404 and msg "gone" become "404：gone".
                    final String error = String.valueOf(code) + "：" + msg;
                    Toast.makeText(CourseFortuneDetailLoadingActivity.this, error, Toast.LENGTH_SHORT).show();
                    finish();
                }

                @Override
                public void onSuccess(CourseDetailModel model) {
                    final Intent intent;
                    // The id travels on only to the marketing target; the player target relies on
                    // the model alone.
                    if (model.isMarketingType()) {
                        intent = new Intent(CourseFortuneDetailLoadingActivity.this, CourseFortuneMarketingActivity.class);
                        intent.putExtra("EXTRA_COURSE_ID", courseId);
                    } else {
                        intent = new Intent(CourseFortuneDetailLoadingActivity.this, CourseFortunePlayerActivity.class);
                    }
                    // Both targets read the fetched detail from EXTRA_COURSE_DETAIL.
                    intent.putExtra("EXTRA_COURSE_DETAIL", model);
                    startActivity(intent);
                    finish();
                    // Zero animation ids suppress the enter and exit transitions, so the loading
                    // screen vanishes without a visible slide.
                    overridePendingTransition(0, 0);
                }
            });
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, CourseFortuneDetailLoadingActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CourseFortuneDetailLoadingActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CourseFortuneDetailLoadingActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CourseFortuneDetailLoadingActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CourseFortuneDetailLoadingActivity.class.getName());
        super.onStop();
    }
}

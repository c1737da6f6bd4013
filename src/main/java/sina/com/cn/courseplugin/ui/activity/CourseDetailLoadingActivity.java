/*
 * A blank hand-off screen, reachable by its route path or by launch, that reads a course id from
 * the intent, fetches that course's detail, then opens either a marketing screen or a player
 * screen depending on the detail's type, and closes itself. An empty id closes the screen without
 * any request. A failed request shows the code and message in a toast and closes the screen. The
 * fetched model goes to the next screen under EXTRA_COURSE_DETAIL. The lifecycle overrides only
 * wrap the superclass calls in performance-agent hooks.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.pelrezo.framework.network.volley.ResponseCallback;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.api.CourseRequests;
import sina.com.cn.courseplugin.model.CourseDetailModel;

@Route(path = "/course/detail/loading")
@NBSInstrumented
public class CourseDetailLoadingActivity extends AppCompatActivity {

    /**
     * Writes the id under the same EXTRA_COURSE_ID key that onCreate reads back.
     */
    public static void launch(Context context, String courseId) {
        Intent intent = new Intent(context, CourseDetailLoadingActivity.class);
        intent.putExtra("EXTRA_COURSE_ID", courseId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns at the end of
        // the method, so the measured span includes sending the request.
        NBSTraceEngine.startTracing(CourseDetailLoadingActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail_loading);

        final String courseId = getIntent().getStringExtra("EXTRA_COURSE_ID");
        // isEmpty is true for both a missing extra (null) and "", so either one closes the screen
        // with no request.
        if (TextUtils.isEmpty(courseId)) {
            finish();
        } else {
            // The anonymous callback holds this activity, and its methods run after onCreate has
            // returned.
            CourseRequests.loadCourseDetail(this, courseId, new ResponseCallback<CourseDetailModel>() {

                @Override
                public void onFailure(int code, String msg) {
                    // For example, code 500 and msg "busy" give the text "500：busy", joined by a
                    // full-width colon.
                    final String error = String.valueOf(code) + "：" + msg;
                    Toast.makeText(CourseDetailLoadingActivity.this, error, Toast.LENGTH_SHORT).show();
                    finish();
                }

                @Override
                public void onSuccess(CourseDetailModel model) {
                    final Intent intent;
                    // Only the marketing target also receives the raw id; the player target gets
                    // only the model.
                    if (model.isMarketingType()) {
                        intent = new Intent(CourseDetailLoadingActivity.this, CourseMarketingActivity.class);
                        intent.putExtra("EXTRA_COURSE_ID", courseId);
                    } else {
                        intent = new Intent(CourseDetailLoadingActivity.this, CoursePlayerActivity.class);
                    }
                    // Putting the model object into an Intent requires it to be Parcelable or
                    // Serializable.
                    intent.putExtra("EXTRA_COURSE_DETAIL", model);
                    startActivity(intent);
                    // Calling overridePendingTransition(0, 0) right after startActivity and finish
                    // turns off both transition animations, so the switch shows no loading screen
                    // sliding out.
                    finish();
                    overridePendingTransition(0, 0);
                }
            });
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, CourseDetailLoadingActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CourseDetailLoadingActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CourseDetailLoadingActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CourseDetailLoadingActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CourseDetailLoadingActivity.class.getName());
        super.onStop();
    }
}

/*
 * Opens a course detail with a loading screen while its data is fetched. The course id is read
 * from the EXTRA_COURSE_ID intent extra, and a null or empty id closes the screen at once.
 * Otherwise loadCourseDetail receives the activity, as a ViewModelStoreOwner, together with a
 * callback that holds both the activity and the id. The other lifecycle methods only wrap their
 * super calls in NBS instrumentation.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.pelrezo.framework.network.volley.VolleyCallback;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.api.CourseApi;

/**
 * @Description 课程资源LoadingLayout
 */
@Route(path = "/course/detail/loading")
@NBSInstrumented
public class CourseDetailLoadingActivityTest extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(CourseDetailLoadingActivityTest.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail_loading);
        String courseId=getIntent().getStringExtra("EXTRA_COURSE_ID");
        // TextUtils.isEmpty is true for both null and "", so a missing extra also finishes the
        // activity.
        if (TextUtils.isEmpty(courseId)) {
            finish();
            // The end-of-create call is repeated before the early return, so the create trace is
            // closed on both paths.
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // The activity is cast to ViewModelStoreOwner, which AppCompatActivity implements, and the
        // callback is cast to VolleyCallback. The callback keeps the activity and the id so it can
        // act on the screen when the response arrives.
        CourseApi.loadCourseDetail((ViewModelStoreOwner) this,courseId,(VolleyCallback) new CourseDetailLoadingCallback(this,courseId));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, CourseDetailLoadingActivityTest.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CourseDetailLoadingActivityTest.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CourseDetailLoadingActivityTest.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CourseDetailLoadingActivityTest.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CourseDetailLoadingActivityTest.class.getName());
        super.onStop();
    }
}

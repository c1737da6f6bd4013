/*
 * Shows the signed-in user's course list in a vertical RecyclerView inside a pull-to-refresh
 * layout, with load-more turned off. onCreate inflates the layout, then initView binds the views
 * and loadData attaches a fresh adapter and fires the first request through loadCourses, in that
 * order. The pull-to-refresh listener, the click listener and a return from the screen with
 * request code 10011 each hand the activity to code that reloads. Each lifecycle override is
 * wrapped in NBS instrumentation calls placed before and after its super call.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.adapter.Lcs_CourseAdapter;
import sina.com.cn.courseplugin.api.CourseApi;
import sina.com.cn.courseplugin.ui.baseCommon.CourseBaseActivity;

@Route(path = "/course/main/page")
@NBSInstrumented
public class CourseMainActivityNew extends CourseBaseActivity {
    private TextView finishTextView;
    private TextView gotoFinishView;
    private RelativeLayout warningLayout;

    Lcs_CourseAdapter courseAdapter;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LinearLayout emptyLayout;

    /**
     * Must run after setContentView, since every lookup reads the inflated layout. Load-more is
     * disabled, so the only gesture left to the refresh layout is pull-to-refresh.
     */
    private void initView(){
        recyclerView = findViewById(R.id.recycle_view);
        refreshLayout = findViewById(R.id.swipe_refresh);
        warningLayout = findViewById(R.id.waring_layout);
        finishTextView = findViewById(R.id.tv_finsh_txt);
        gotoFinishView = findViewById(R.id.tv_goto_finsh);
        emptyLayout = findViewById(R.id.empty_layout);
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Both listeners get the activity itself, so they can reach its views and loadCourses. This
     * needs the views bound first, so initView must already have run.
     */
    private void setListener(){
        refreshLayout.setOnRefreshListener(new CourseMainRefreshListener(this));
        gotoFinishView.setOnClickListener(new GotoFinishListener(this));
    }

    /**
     * Each call builds a new adapter and layout manager and replaces the ones on the list. It
     * starts the first request with the progress bar shown, and only then registers the listeners.
     */
    public void loadData(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        courseAdapter = new Lcs_CourseAdapter(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(courseAdapter);
        loadCourses(true);

        setListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10011 causes a reload, whatever the result code or data. The reload
        // shows the progress bar, just like the first load.
        if (requestCode == 10011){
            loadCourses(true);
        }
    }

    /**
     * The order is required: views exist only after setContentView, and loadData needs the views
     * that initView binds. The title is set after loading starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(CourseMainActivityNew.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_course_activity_course_mian_new);
        initView();
        loadData();
        setTitle("我的课程");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CourseMainActivityNew.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * animSwitch chooses whether the progress bar is shown now. It is also passed to the callback,
     * which receives the same flag when the response arrives.
     */
    final void loadCourses(boolean animSwitch) {
        if(animSwitch){
            showProgressBar();
        }
        // The first argument is the simple name of MyCourseActivityNew, not of this class. The
        // literal "1" goes to the API as it stands.
        CourseApi.loadMyCoursePkg(MyCourseActivityNew.class.getSimpleName(),
                this,
                "1",
                new CourseListCallback2(this,animSwitch)
        );
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, CourseMainActivityNew.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CourseMainActivityNew.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CourseMainActivityNew.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CourseMainActivityNew.class.getName());
        super.onStop();
    }
}

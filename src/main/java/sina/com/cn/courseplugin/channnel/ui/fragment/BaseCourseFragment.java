/*
 * Base class for course screens. It inflates the subclass's layout and can keep that view when the
 * view is created again. It runs subclass data loading either once or on every view creation,
 * passes EventBus responses to subclasses while a view exists, and measures how long the fragment
 * stays started. Performance-tracing and analytics hooks wrap each lifecycle callback. In the
 * default mode, onViewCreated clears needInit after the first initData, so later onCreateView
 * calls reuse rootView instead of inflating again.
 */
package sina.com.cn.courseplugin.channnel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.volley.ResponseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public abstract class BaseCourseFragment extends Fragment {

    /**
     * True until initData first runs in the default mode; while it is true, onCreateView inflates
     * a new layout every time.
     */
    protected boolean needInit = true;
    protected View rootView;
    protected FrameworkApp frameworkApp;
    protected int screenWidth;
    protected int screenHeight;

    protected long startTime = 0;
    /**
     * Whole seconds between the latest onStart and onStop, stored as text; empty until the first
     * onStop.
     */
    protected String stayDuration = "";

    /**
     * Needs an attached activity, since getActivity() is used for the display size. attachToRoot
     * is false because the fragment manager adds the returned view to the container itself.
     */
    private void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        frameworkApp = FrameworkApp.getInstance();
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        rootView = inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        // Registration succeeds because onMessageEvent carries @Subscribe; EventBus rejects a
        // subscriber class with no such method.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "sina.com.cn.courseplugin.channnel.ui.fragment.BaseCourseFragment",container);
        // Reuse path: when needInit is false and a view already exists, the cached rootView is
        // returned after being detached from its old parent, because a view can have only one
        // parent.
        if (needInit) {
            createView(inflater, container, savedInstanceState);
        } else {
            if (rootView == null) {
                createView(inflater, container, savedInstanceState);
            } else {
                if ((rootView.getParent()) != null) ((ViewGroup) (rootView.getParent())).removeView(rootView);
            }
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "sina.com.cn.courseplugin.channnel.ui.fragment.BaseCourseFragment");
        return rootView;
    }
    /**
     * Layout resource that createView inflates as rootView.
     */
    public abstract int getLayoutId();
    /**
     * Called from onViewCreated, either once or on every view creation, depending on
     * isUserDefault.
     */
    public abstract void initData();
    /**
     * Returning false makes initData run on every onViewCreated and keeps needInit true, so the
     * layout is also inflated again each time.
     */
    public boolean isUserDefault() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate, so the bus stops holding this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResponseEvent event) {
        // Responses are passed on only while the fragment has a view; events that arrive at other
        // times are dropped.
        if (getView() != null && rootView != null) {onReceiverMessageEvent(event);}
    }
    /**
     * Subclasses override this to handle responses; it runs on the main thread.
     */
    public void onReceiverMessageEvent(ResponseEvent event) {}

    /**
     * True from onPause until the next onResume.
     */
    private boolean paused;
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
        paused = true;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "sina.com.cn.courseplugin.channnel.ui.fragment.BaseCourseFragment");
        super.onResume();
        paused = false;
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "sina.com.cn.courseplugin.channnel.ui.fragment.BaseCourseFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "sina.com.cn.courseplugin.channnel.ui.fragment.BaseCourseFragment");
        super.onStart();
        // Start of the stay interval that onStop turns into stayDuration.
        startTime = System.currentTimeMillis();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "sina.com.cn.courseplugin.channnel.ui.fragment.BaseCourseFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Integer division truncates: a start at 10000 ms and a stop at 73500 ms give 63500 /
            // 1000 = 63, stored as "63".
            stayDuration = String.valueOf((System.currentTimeMillis() - startTime)/1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isUserDefault()){
            initData();
        } else {
            // Default mode: initData runs only once, and only with an attached activity. Clearing
            // needInit also switches onCreateView over to reusing rootView.
            if (needInit && null != getActivity()) {
                needInit = false;
                initData();
            }
        }
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}

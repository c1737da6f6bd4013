/*
 * Base fragment that builds its view from a shared frame, inflates the subclass layout into the
 * frame's content container, and keeps that view across view recreations. isFirstLoad ties the
 * steps together: while it is true, onCreateView always builds a new view, and the first onStart
 * with an attached activity clears it and calls initData once. Later onCreateView calls reuse
 * rootView after detaching it from any old parent, so the subclass's view state stays and initData
 * is not repeated. It also forwards lifecycle events to performance-tracing and analytics hooks
 * and offers a loading dialog and a jump to a personal home page.
 */
package sina.com.cn.courseplugin.ui.baseCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;

import sina.com.cn.courseplugin.LcsCourseHelper;
import sina.com.cn.courseplugin.R;

/**
 * Description: 基类fragment
 */
@NBSInstrumented
public abstract class CourseBaseFragment extends Fragment {
    /**
     * Built by createView, returned from every onCreateView and searched by findViewById.
     */
    protected View rootView;

    /**
     * Cleared only in onStart, so initData runs at most once per fragment instance.
     */
    protected boolean isFirstLoad = true;

    public void openPersonalHomePage(String userId) {
        LcsCourseHelper.getInstance().getCourseService().turnToLcsPersonalHomePageActivity(getActivity(), userId);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "sina.com.cn.courseplugin.ui.baseCommon.CourseBaseFragment");
        // onCreateView has already run by the time of onStart, so initData can find the subclass
        // views.
        if (isFirstLoad && getActivity() != null) {
            isFirstLoad = false;
            initData();
        }
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "sina.com.cn.courseplugin.ui.baseCommon.CourseBaseFragment");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to Activity, so the fragment must be attached to an Activity.
        Activity activity = (Activity) context;
    }

    /**
     * Inflates the base frame without attaching it to container, then inflates
     * getContentViewLayoutId() directly into the frame's content container; it needs an attached
     * activity.
     */
    private void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        rootView = getActivity().getLayoutInflater().inflate(R.layout.lcs_course_fragment_course_base, container, false);
        View contentLayout = rootView.findViewById(R.id.base_content_layout);
        ViewStub vs = (ViewStub) rootView.findViewById(R.id.base_course_empty_layout);
        ViewGroup parentView = (ViewGroup) rootView.findViewById(R.id.base_content_layout);
        inflater.inflate(getContentViewLayoutId(), parentView);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "sina.com.cn.courseplugin.ui.baseCommon.CourseBaseFragment", container);
        // A new view is built in two cases: the first creation, and a later call when no rootView
        // is cached.
        if (isFirstLoad) {
            createView(inflater, container, savedInstanceState);
        } else if (null == rootView) {
            createView(inflater, container, savedInstanceState);
        } else {
            // 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // A view can have only one parent, so the cached view is removed from its old
            // container before it is returned again.
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        View returnView = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "sina.com.cn.courseplugin.ui.baseCommon.CourseBaseFragment");
        return returnView;
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "sina.com.cn.courseplugin.ui.baseCommon.CourseBaseFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "sina.com.cn.courseplugin.ui.baseCommon.CourseBaseFragment");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }


    public void dismissProgressBar() {
        ProgressDialogUtil.dismiss(getActivity());
    }

    /**
     * Valid only once onCreateView has set rootView; the cast is unchecked, so a wrong type fails
     * at the caller.
     */
    protected <T extends View> T findViewById(int pId) {
        return (T) rootView.findViewById(pId);
    }

    /**
     * Called once from onStart, after the view exists.
     */
    public abstract void initData();

    /**
     * Layout placed into the base frame's content container.
     */
    public abstract int getContentViewLayoutId();

    public void showProgressBar() {
        ProgressDialogUtil.showLoading(getActivity());
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}

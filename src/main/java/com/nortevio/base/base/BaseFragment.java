/*
 * Base fragment that keeps one flag, isFragVisible, saying whether the page is really on screen.
 * The flag combines being added, not being hidden, the user-visible hint and the parent
 * BaseFragment's own flag. onResume, onPause, onHiddenChanged and setUserVisibleHint each feed
 * fragVisibleMayChange, which calls changeCurrentVisible only when the flag really flips.
 * changeCurrentVisible runs the onFragmentVisible or onFragmentInvisible hook and pushes the new
 * state down to child BaseFragments. Views come from getFragLayoutId in onCreateView, then
 * onActivityCreated calls stepAllViews and after it parseArgument, while lifecycle steps are also
 * reported to the NBS and Sensors Analytics tracking helpers.
 */
package com.nortevio.base.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.nortevio.chart.R;
import com.nortevio.tools.DebugConfig;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import java.util.List;

@NBSInstrumented
public class BaseFragment extends Fragment {

    /**
     * Bundle key read in onCreate; when it is true, parseArgument later gets the saved state
     * instead of getArguments().
     */
    protected static final String IS_RESTORE = "IS_RESTORE";

    public NBSTraceUnit _nbs_trace;

    protected View rootView;

    protected Context mContext;

    protected Activity activity;
    protected boolean isRestore;

    // 当前可见的Fragment
    protected boolean isFragVisible = false;

    /**
     * Depth of a fragment in the nesting tree, counting itself: a top-level fragment gives 1, its
     * child 2, a grandchild 3, with one recursive call per parent level.
     */
    private int getFragmentLevel(Fragment frag) {
        if (frag.getParentFragment() == null) {
            return 1;
        } else {
            return 1 + getFragmentLevel(frag.getParentFragment());
        }
    }

    /**
     * The field is set before the hooks run and before the children are told, because each child's
     * fragVisibleMayChange reads this fragment's isFragVisible() as its parent state.
     */
    protected void changeCurrentVisible(boolean visible) {
        if (DebugConfig.debug) {
            String str = "";
            if (visible) {
                str = str + "+++ ";
            } else {
                str = str + "--- ";
            }
            str = str + this.toString();
        }

        isFragVisible = visible;

        // 回调方法
        if (visible) {
            onFragmentVisible();
        } else {
            onFragmentInvisible();
        }

        // 同步当前页面子结点页面状态
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // Only direct children are walked here; each child recurses into its own children through
        // changeCurrentVisible, and children that are not BaseFragments are skipped.
        for (Fragment frag: fragments) {
            if (frag instanceof BaseFragment) {
                ((BaseFragment) frag).fragVisibleMayChange(isFragVisible);
            }
        }
    }

    /**
     * Subclasses return a layout resource; 0 means nothing is inflated and onCreateView returns
     * whatever rootView holds, which is null on a first creation.
     */
    protected int getFragLayoutId(){
        return 0;
    }

    /**
     * Hook run from onActivityCreated before parseArgument, receiving the view from onCreateView,
     * which may be null when getFragLayoutId returns 0.
     */
    protected void stepAllViews(View rootView,Bundle savedInstanceState){

    }


    public void finishActivity() {
        if (getActivity() == null)
            return;
        getActivity().finish();
    }

    /**
     * When the event says invisible, the fragment goes invisible at once without further checks;
     * when it says visible, all four conditions must hold. Example: the parent is visible but this
     * fragment is hidden, so currentVisible is false and nothing fires if it was already
     * invisible.
     */
    protected void fragVisibleMayChange(boolean parentVisible) {
        if (parentVisible) {
            boolean parentFragVisible = true;
            // 判断父Fragment是否可见
            Fragment parentFrag = null;
            parentFrag = getParentFragment();
            // No parent, or a parent that is not a BaseFragment, counts as visible.
            if (parentFrag instanceof BaseFragment) {
                parentFragVisible = ((BaseFragment) parentFrag).isFragVisible();
            }

            boolean currentVisible = isAdded() && !isHidden() && getUserVisibleHint() && parentFragVisible;
            // The comparison stops the hooks from firing twice for the same state, for example
            // onResume arriving after setUserVisibleHint(true) already made it visible.
            if (isFragVisible != currentVisible)
                changeCurrentVisible(currentVisible);
        } else {
            if (isFragVisible)
                changeCurrentVisible(false);
        }
    }

    /**
     * Simple class name with hashCode appended, so the name also depends on the instance;
     * pushFragment uses it as the back stack entry name.
     */
    public String getName() {
        return getClass().getSimpleName() + hashCode();
    }

    /**
     * Lets a visible page consume a back press by delegating to the first BaseFragment among its
     * children; the answer comes from that child alone, and this level returns false when it is
     * not visible or has no such child.
     */
    public boolean handleBack() {
        if (!isFragVisible)
            return false;

        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment frag: fragments) {
            if (frag instanceof BaseFragment) {
                return ((BaseFragment) frag).handleBack();
            }
        }

        return false;
    }

    protected void hideSoftKeyboard() {
        View view = getView();
        if (view == null)
            return;
        // Uses the activity stored in onAttach, so this must run while attached; HIDE_NOT_ALWAYS
        // leaves a keyboard that was shown with SHOW_FORCED.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * A detached fragment reports true, so callers treat it like a closing page.
     */
    public boolean isFinishing() {
        if (getActivity() == null)
            return true;
        return getActivity().isFinishing();
    }

    public boolean isFragVisible() {
        return isFragVisible;
    }

    protected boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        stepAllViews(rootView,savedInstanceState);
        // Restored instances read savedInstanceState and fresh ones read the arguments given at
        // creation.
        parseArgument(isRestore ? savedInstanceState:getArguments());
    }

    /**
     * parse argument from fragment
     *
     * */
    protected void parseArgument(Bundle bundle){

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host context must be an Activity or this cast throws ClassCastException; both
        // keyboard helpers rely on this field.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());

        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A missing key defaults to false, so a saved state without it still parses from the
            // arguments.
            isRestore = savedInstanceState.getBoolean(IS_RESTORE, false);
        }

        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.nortevio.base.base.BaseFragment", container);


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        if (getFragLayoutId() != 0) {
            rootView = inflater.inflate(getFragLayoutId(), container, false);
        }

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.nortevio.base.base.BaseFragment");

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // super runs first so isHidden() already reflects the new state; showing the fragment
        // triggers a recompute, while hiding it forces it invisible.
        fragVisibleMayChange(!hidden);

        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
        // Pausing always forces the fragment invisible, and that state also reaches the child
        // BaseFragments.
        fragVisibleMayChange(false);

        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.nortevio.base.base.BaseFragment");

        super.onResume();
        // Resuming only asks for a recompute, so a fragment that is hidden, not user-visible or
        // under an invisible parent stays invisible.
        fragVisibleMayChange(true);

        if (DebugConfig.debug) {
            int frangmentLevel = getFragmentLevel(this);
            String tab = " ";
            for (int index = 0; index < frangmentLevel; ++index) {
                tab = tab + " ｜";
            }
            if (isFragVisible) {
                tab = tab + ">> ";
            } else {
                tab = tab + "-- ";
            }
            tab = tab + this.toString();
        }

        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.nortevio.base.base.BaseFragment");

        FragmentTrackHelper.trackFragmentResume(this);
    }

    protected void onFragmentInvisible() {
    }

    protected void onFragmentVisible() {
    }

    /**
     * Replaces the child container viewId with no animation and no back stack entry.
     */
    protected void pushFragment(BaseFragment frag, int viewId) {
        pushFragment(frag, viewId, false);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {

        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());


        super.setUserVisibleHint(isVisibleToUser);
        // false forces the fragment invisible; true recomputes with the hint that super has just
        // stored.
        fragVisibleMayChange(isVisibleToUser);

        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    protected void showSoftKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first because the input method attaches to the focused view; this
        // uses the activity set in onAttach.
        v.requestFocus();
        if (imm != null) {
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.nortevio.base.base.BaseFragment");

        super.onStart();
       NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.nortevio.base.base.BaseFragment");

    }

    protected void pushFragment(BaseFragment frag, int viewId, boolean anim) {
        pushFragment(frag, viewId, anim, false);
    }

    /**
     * Replaces whatever sits in child container viewId with frag, with an optional back stack
     * entry named by frag.getName(). commitAllowingStateLoss does not throw after state is saved,
     * but such a commit can be lost when the activity is restored.
     */
    protected void pushFragment(BaseFragment frag, int viewId, boolean anim, boolean addToBackStack) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (anim) {
            transaction.setCustomAnimations(R.anim.right_to_left_enter,R.anim.left_to_right_exit,R.anim.pop_left_to_right_enter, R.anim.pop_left_to_right_exit);
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(viewId, frag);
        if (addToBackStack)
            transaction.addToBackStack(frag.getName());
        transaction.commitAllowingStateLoss();
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}

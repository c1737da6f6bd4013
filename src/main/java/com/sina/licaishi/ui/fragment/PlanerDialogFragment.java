/*
 * Shows one planner's profile in a full-screen dialog and offers to follow the planner and open
 * their home page. onCreateView strips the window frame, inflates the layout and hands it to
 * initView, which fills the texts and avatar from the serialized "userInfo" argument, records the
 * screen size and prepares a rebound spring; 300 ms later the content slides in as
 * CustomSpringListener moves its translationX. The first onResume stretches the window to the
 * recorded screen size. The other lifecycle overrides wrap each superclass call with performance
 * and analytics tracking hooks.
 */
package com.sina.licaishi.ui.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.com.syl.client.fast.R;

import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.AppConstants;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

/**
 * 弹出框,用于显示规划师信息
 */
@NBSInstrumented
public class PlanerDialogFragment extends DialogFragment implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;
    /**
     * Filled from the default display metrics in initView and applied to the dialog window on the
     * first onResume.
     */
    private int screenWidth;
    private int screenHeight;
    private ImageLoader imageLoader;
    private MUserModel userModel;
    private MainTabActivity activity;
    /**
     * Lets onResume size the window only once, so later resumes keep whatever layout the window
     * has.
     */
    private boolean first = true;
    /**
     * One spring system per dialog instance; initView creates mScaleSpring from it.
     */
    private final BaseSpringSystem mSpringSystem = SpringSystem.create();
    /**
     * The panel the spring moves; initView hides it until the delayed start.
     */
    public View content;
    /**
     * Its value is used as a horizontal offset in pixels, not as a scale factor.
     */
    private Spring mScaleSpring;
    private final CustomSpringListener mSpringListener = new CustomSpringListener();



    /**
     * Sends an "add" follow request for userModel's p_uid, tagged with this class's simple name
     * and tied to the host activity, which must be a ViewModelStoreOwner; success shows a toast
     * naming the planner and failure shows nothing. Needs initView to have set userModel first.
     */
    private void attentionLcs() {
        UserApi.userPlanner(PlanerDialogFragment.class.getSimpleName(), (ViewModelStoreOwner) getActivity(), userModel.getP_uid(), "add", new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                ToastUtil2.showToast("你已成功关注" + userModel.getName());
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    /**
     * Needs a "userInfo" argument holding an MUserModel; a null name, company or summary leaves
     * that text as inflated.
     */
    private void initView(View v) {
        TextView tv_planner_name = (TextView) v.findViewById(R.id.tv_planner_name);
        TextView tv_company_name = (TextView) v.findViewById(com.sina.licaishi.R.id.tv_company_name);
        TextView tv_summary = (TextView) v.findViewById(R.id.tv_summary);
        ImageView iv_planner_img = (ImageView) v.findViewById(com.sina.licaishi.R.id.iv_planner_img);
        content = v.findViewById(com.sina.licaishi.R.id.content);
        content.setVisibility(View.GONE);
        userModel = (MUserModel) getArguments().getSerializable("userInfo");
        String strImg = userModel.getImage();
        if (strImg != null) {
            // Every "/30/" in the image URL becomes "/180/" before loading, e.g. ".../30/p.jpg"
            // turns into ".../180/p.jpg"; a null URL skips the avatar.
            strImg = strImg.replaceAll("/30/","/180/");
            imageLoader.displayImage(strImg, iv_planner_img, AppConstants.radiu_90_options);
        }
        String planner_name = userModel.getName();
        String company_name = userModel.getCompany_name();
        String summary = userModel.getSummary();
        if (planner_name != null) {
            tv_planner_name.setText(planner_name);
        }
        if (company_name != null) {
            tv_company_name.setText("机构：" + company_name);
        }
        if (summary != null) {
            tv_summary.setText("简介：" + summary);
        }

        Button next = (Button) v.findViewById(com.sina.licaishi.R.id.btn_next);
        Button to_look = (Button) v.findViewById(com.sina.licaishi.R.id.btn_to_look);

        next.setOnClickListener(this);
        to_look.setOnClickListener(this);

        // Full display size in pixels, e.g. 1080 x 1920, later given to the window in onResume.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        mScaleSpring = mSpringSystem.createSpring();
        // Tension 40 with friction 4 is lightly damped, so the panel overshoots 0 and swings back
        // before resting.
        SpringConfig config = SpringConfig.fromOrigamiTensionAndFriction(40, 4);
        mScaleSpring.setSpringConfig(config);
        mScaleSpring.addListener(mSpringListener);
        // After 300 ms the panel is shown 1000 px to the right and the spring pulls it to 0, so it
        // slides in from the right; content and the spring must both exist by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                content.setVisibility(View.VISIBLE);
                mScaleSpring.setCurrentValue(1000);
                mScaleSpring.setEndValue(0);
            }
        }, 300);
    }

    /**
     * Reads actionBarSize through the host activity's styled attributes; returns 0 without an
     * activity and -1 when the attribute does not resolve, recycling the TypedArray before
     * returning.
     */
    public int getActionBarSize() {
        Activity activity = getActivity();
        if (activity == null) {
            return 0;
        }
        final TypedValue tv = new TypedValue();
        final int[] attribute = new int[] { com.sina.licaishi.R.attr.actionBarSize };
        final TypedArray array = activity.obtainStyledAttributes(tv.data, attribute);
        int actionBarSize = array.getDimensionPixelSize(0, -1);
        array.recycle();
        return actionBarSize;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // btn_next only closes; btn_to_look starts the follow request, opens the planner's home
        // page and then closes, so the success toast can appear after the dialog is gone.
        int id = v.getId();
        if (id == com.sina.licaishi.R.id.btn_next) {
            dismiss();
        } else if (id == com.sina.licaishi.R.id.btn_to_look) {
            attentionLcs();
            ActivityTurn2Control.turn2LcsPersonHomePage(getActivity(), userModel.getP_uid());
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(PlanerDialogFragment.class.getName(),
                "com.sina.licaishi.ui.fragment.PlanerDialogFragment", container);
        // A transparent background removes the default dialog frame, and the no-title feature has
        // to be requested before setContentView below, as Android requires.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));/*去掉Dialog的默认边框*/
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(com.sina.licaishi.R.layout.fragment_planner_info_dialog,null);
        imageLoader = ImageLoader.getInstance();
        initView(v);
        // The view is placed in the dialog directly; super.onCreateView returns null for a plain
        // fragment, so DialogFragment has no view of its own to set as content again.
        getDialog().setContentView(v);
        // Assumes the host is MainTabActivity; any other host makes this cast throw
        // ClassCastException.
        activity = (MainTabActivity) getActivity();
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(PlanerDialogFragment.class.getName(),
                "com.sina.licaishi.ui.fragment.PlanerDialogFragment");
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(PlanerDialogFragment.class.getName(),
                "com.sina.licaishi.ui.fragment.PlanerDialogFragment");
        super.onResume();
        // Applies the size measured in initView once; e.g. 1080 x 1920 makes the window cover the
        // whole display.
        if(first){
            getDialog().getWindow().setLayout(screenWidth, screenHeight);
            first = false;
        }
        NBSFragmentSession.fragmentSessionResumeEnd(PlanerDialogFragment.class.getName(),
                "com.sina.licaishi.ui.fragment.PlanerDialogFragment");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(PlanerDialogFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(PlanerDialogFragment.class.getName());
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(PlanerDialogFragment.class.getName(), isVisible());
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(PlanerDialogFragment.class.getName(),
                "com.sina.licaishi.ui.fragment.PlanerDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(PlanerDialogFragment.class.getName(),
                "com.sina.licaishi.ui.fragment.PlanerDialogFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, PlanerDialogFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Each update sets content's translationX from spring.getCurrentValue(). content must already be set before
     * the spring starts, which initView does.
     */
    private class CustomSpringListener extends SimpleSpringListener {
        @Override
        public void onSpringUpdate(Spring spring) {

            float mTranslateXFactor = (float) spring.getCurrentValue();

            ViewCompat.setTranslationX(content, mTranslateXFactor);

        }
    }
}

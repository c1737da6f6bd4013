/*
 * Shows share targets as a full-width bottom-sheet dialog. newInstance stores the model, bitmap
 * and listener; show(Context) attaches the fragment through an AppCompatActivity's support
 * fragment manager; onCreateView builds the button view and installs it in the dialog window. A
 * WeChat button calls BaseShareUtil.shareByWechat and finishes the host, while cancel dismisses
 * and finishes. Every dismissal is forwarded to a listener set by the host, which ShareActivity
 * uses to finish itself. NBS and Sensors Data hooks wrap the lifecycle callbacks.
 */
package com.sina.licaishi.lcs_share.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sina.licaishi.lcs_share.R;
import com.sina.licaishi.lcs_share.libs.WeChat;
import com.sina.licaishi.lcs_share.listener.RefreshListener;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.licaishi.lcs_share.utils.BaseShareUtil;

@NBSInstrumented
public class BaseShareFragment extends DialogFragment implements View.OnClickListener {
    public static final String ADMIN_WECHAT_APP_ID = "YOUR_ADMIN_WECHAT_APP_ID";
    public static final String LCS_WECHAT_APP_ID = "YOUR_LCS_WECHAT_APP_ID";
    public NBSTraceUnit _nbs_trace;

    /**
     * These fields are set only by newInstance and show, not from fragment arguments, so a
     * fragment the system recreates on its own starts with them null.
     */
    private ShareModel mShareModel;
    /**
     * The host passed to show(); onClick finishes it after each handled button.
     */
    private Context mContext;
    private RefreshListener mRefreshListener;
    /**
     * Must be set before the dialog closes, because onDismiss calls it without a null check.
     */
    private DialogInterface.OnDismissListener mDismissListener;

    // Shows the dialog as a full-width bottom sheet
    private void configDialog(View view) {
        // DialogFragment is itself an OnDismissListener, so this routes dismissals, including taps
        // outside the dialog, to onDismiss below.
        getDialog().setOnDismissListener(this);
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        // Without a window, none of the layout below is applied and the button view is never
        // attached.
        if(window == null) return;
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.lcs_share_share_dialog_style);
        // Hides the default title view if the dialog theme created one.
        if(window.getDecorView().findViewById(android.R.id.title)!=null) {
            window.getDecorView().findViewById(android.R.id.title).setVisibility(View.GONE);
        }
        // The content goes straight into the window; onCreateView returns only the superclass
        // result.
        window.setContentView(view);


        window.setBackgroundDrawableResource(R.drawable.lcs_share_dialog_bg);
        // Zero decor padding together with MATCH_PARENT width stretches the sheet edge to edge,
        // and WRAP_CONTENT height sizes it to the buttons.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

    }

    /**
     * The bitmap is written into the model, replacing any bitmap it held. ShareActivity passes its
     * static bitmap here, restoring what startShareActivity took out before serialising.
     */
    public static BaseShareFragment newInstance(@NonNull final ShareModel shareModel, @Nullable final Bitmap shareBitmap, @Nullable final RefreshListener refreshListener) {
        BaseShareFragment baseShareFragment = new BaseShareFragment();
        baseShareFragment.mShareModel = shareModel;
        baseShareFragment.mShareModel.mShareBitmap = shareBitmap;
        baseShareFragment.mRefreshListener = refreshListener;
        return baseShareFragment;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        mDismissListener = dismissListener;
    }


    /**
     * Keeps the context for onClick. A non-AppCompatActivity context throws AssertionError, since
     * the support fragment manager is needed; the fragment is tagged with the class's simple name.
     */
    public void show(final Context context) {
        mContext = context;
        if (!(context instanceof AppCompatActivity)) {
            throw new AssertionError(" context must be instance of AppCompatActivity");
        } else {
            show(((AppCompatActivity) context).getSupportFragmentManager(), BaseShareFragment.class.getSimpleName());
        }
    }


    private View initView() {
        // Inflated with a null parent because configDialog places it directly into the window.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.lcs_share_dialog_share, null);
        ImageView ivWeibo = (ImageView) root.findViewById(R.id.iv_weibo);
        ImageView ivWechat = (ImageView) root.findViewById(R.id.iv_wechat);
        ImageView ivWechatUser = (ImageView) root.findViewById(R.id.iv_wechat_user);
        TextView tvBtnCancel = (TextView) root.findViewById(R.id.btn_cancel);
        ivWeibo.setOnClickListener(this);
        ivWechat.setOnClickListener(this);
        ivWechatUser.setOnClickListener(this);
        tvBtnCancel.setOnClickListener(this);

        return root;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(BaseShareFragment.class.getName(),
                "com.sina.licaishi.lcs_share.ui.fragment.BaseShareFragment", container);
        // getDialog() already exists here because DialogFragment builds its dialog before
        // onCreateView. The view returned by super is the Fragment default, so what the user sees
        // is the view configDialog installed.
        configDialog(initView());
        View view = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(BaseShareFragment.class.getName(),
                "com.sina.licaishi.lcs_share.ui.fragment.BaseShareFragment");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy() every time this fragment is destroyed.
        WeChat.destory();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();

        // Both WeChat branches pass null as the third argument and differ only in the boolean:
        // false for iv_wechat, true for iv_wechat_user. The host is finished right after the call,
        // without waiting for any result.
        if (id == R.id.iv_wechat) {
            BaseShareUtil.shareByWechat(getContext(), false, null, mShareModel);
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        }
        if (id == R.id.iv_wechat_user) {
            BaseShareUtil.shareByWechat(getContext(), true, null, mShareModel);
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        }
        // dismiss() triggers onDismiss, and so the host's listener, before the host is finished
        // directly here as well.
        if (id == R.id.btn_cancel) {
            dismiss();
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Forwards the dismissal to the host; for ShareActivity this finishes the activity.
        mDismissListener.onDismiss(dialog);
    }

    /**
     * This and the remaining overrides only add NBS and Sensors Data tracking around the super
     * calls.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(BaseShareFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(BaseShareFragment.class.getName());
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
        NBSFragmentSession.getInstance().fragmentSessionPause(BaseShareFragment.class.getName(), isVisible());
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(BaseShareFragment.class.getName(),
                "com.sina.licaishi.lcs_share.ui.fragment.BaseShareFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(BaseShareFragment.class.getName(),
                "com.sina.licaishi.lcs_share.ui.fragment.BaseShareFragment");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(BaseShareFragment.class.getName(),
                "com.sina.licaishi.lcs_share.ui.fragment.BaseShareFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(BaseShareFragment.class.getName(),
                "com.sina.licaishi.lcs_share.ui.fragment.BaseShareFragment");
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
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, BaseShareFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}

/*
 * Shows one of two dialog layouts, chosen by the isMatchEnd flag from the arguments. One is a
 * finished-match card with a closable image and a picture loaded from wxCodeUrl; the other is an
 * unfinished-match notice closed by tapping its text. setArguments copies both values into fields,
 * so arguments must be set before the view is created. The lifecycle overrides wrap the superclass
 * calls with the two tracking libraries' session and page hooks, in begin, super, end order.
 */
package com.sina.licaishi.mock_trade.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.mock_trade.R;

@NBSInstrumented
public class MatchUnFinishDialog extends DialogFragment {
    /**
     * Stays false unless the arguments set it, which selects the unfinished layout.
     */
    private boolean isMatchEnd;
    private String url;
    public NBSTraceUnit _nbs_trace;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(MatchUnFinishDialog.class.getName(), "com.sina.licaishi.mock_trade.fragment.MatchUnFinishDialog", container);
        // getDialog() must be non-null here, as it is when the fragment is shown as a dialog.
        Window window = getDialog().getWindow();
        // Colour 0 is fully transparent, so the window draws no background of its own behind the
        // layout.
        window.setBackgroundDrawable(new ColorDrawable(0));
        if (isMatchEnd) {
            View view = inflater.inflate(R.layout.mock_trade_fragment_match_finish, container, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (null == layoutParams){
                // Used only when the inflated root has no layout params: the width is the screen
                // width less 48 pixels, so 1080 becomes 1032, and the height wraps the content.
                layoutParams = new ViewGroup.LayoutParams(getResources().getDisplayMetrics().widthPixels-48,ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            view.setLayoutParams(layoutParams);
            // Tapping this image closes the dialog.
            view.findViewById(R.id.img_mock_trade_match_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            ImageView imgWx = (ImageView) view.findViewById(R.id.img_mock_trade_match_wx);
            // Any exception from the image load is caught, so the view is still returned, without
            // the picture.
            try {
                LcsImageLoader.loadRoundImage(imgWx, url, 4);
            }catch (Exception e){
                String message = "图片价值失败: " + url +"  "+e.getMessage();
            }
            // Each branch ends its own view-creation session just before it returns.
            NBSFragmentSession.fragmentOnCreateViewEnd(MatchUnFinishDialog.class.getName(), "com.sina.licaishi.mock_trade.fragment.MatchUnFinishDialog");
            return view;

        } else {
            View view = inflater.inflate(R.layout.mock_trade_fragment_match_un_finish, container, false);

            // In this layout the text view is the only close control.
            view.findViewById(R.id.tv_dialog_match_un_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            NBSFragmentSession.fragmentOnCreateViewEnd(MatchUnFinishDialog.class.getName(), "com.sina.licaishi.mock_trade.fragment.MatchUnFinishDialog");
            return view;
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args == null) {
            return;
        }
        // Missing keys give false and null, which selects the unfinished layout and no image url.
        isMatchEnd = args.getBoolean("isMatchEnd");
        url = args.getString("wxCodeUrl");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the whole creation falls inside the trace.
        NBSTraceEngine.startTracingInFragment(MatchUnFinishDialog.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(MatchUnFinishDialog.class.getName());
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
        // Visibility is reported to the session before the superclass pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(MatchUnFinishDialog.class.getName(), isVisible());
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(MatchUnFinishDialog.class.getName(), "com.sina.licaishi.mock_trade.fragment.MatchUnFinishDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(MatchUnFinishDialog.class.getName(), "com.sina.licaishi.mock_trade.fragment.MatchUnFinishDialog");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(MatchUnFinishDialog.class.getName(), "com.sina.licaishi.mock_trade.fragment.MatchUnFinishDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(MatchUnFinishDialog.class.getName(), "com.sina.licaishi.mock_trade.fragment.MatchUnFinishDialog");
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
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, MatchUnFinishDialog.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}

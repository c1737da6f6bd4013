package com.sina.lcs.quotation.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.HttpApiFactory;
import com.pelrezo.framework.util.LogUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;

@NBSInstrumented
public class PopSimilarOrDiagnosisWindowFragment extends DialogFragment {

    /**
     * Bundle keys that setArguments reads; callers put their values under these names.
     */
    public static String POP_TITLE1 = "title1";
    public static String POP_TITLE2 = "title2";
    public static String BID_CODE = "bid_code";
    public static String WX_CODE = "wx_code";
    public static String POP_IMG_TITLE = "img_pop_title";
    public static String JUMP_WX_ACTION = "jump_wx_action";
    /**
     * Bid code strings that can be passed under BID_CODE; onCreateView sends whichever string is
     * passed, unchanged, as the second argument of queryH5WxCode.
     */
    public static String BID_CODE_DIGANOSISI = "110676";
    public static String BID_CODE_DIGANOSISIH5 = "110676";
    public static String BID_CODE_SIMILAR = "110683";
    public static String BID_CODE_SIMILARH5 = "110683";

    public NBSTraceUnit _nbs_trace;
    private String title1;
    private String title2;
    private String wxCode;
    private String wxAction;
    private String bidCode;
    /**
     * Resource id of the header image; -1 means the layout's own image is left in place.
     */
    private int imgTitleId;
    private TextView tvTitle1;
    private TextView tvTitle2;
    private TextView tvWxCode;
    private ImageView imgTitle;
    /**
     * Called only by the complete button, after dismiss; when null, the dismiss still happens and
     * no one is told.
     */
    private AlreadyDoneListener listener;

    public interface AlreadyDoneListener{
        public void alreadyDone();
    }

    public AlreadyDoneListener getListener() {
        return listener;
    }

    /**
     * Builds the popup from the fields set in setArguments, so arguments must be set before the
     * dialog is shown.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // NBS begin and end calls bracket the whole method so the tracing library can time view
        // creation.
        NBSFragmentSession.fragmentOnCreateViewBegin(PopSimilarOrDiagnosisWindowFragment.class.getName(),
                "com.sina.lcs.quotation.fragment.PopSimilarOrDiagnosisWindowFragment", container);
        // Window features must be requested before the dialog's content is set, which happens
        // after this method returns the view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (null != getDialog().getWindow()) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Inflated without a parent, so the root's layout_ attributes are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.lcs_quotation_layout_similar_pop, null);
        // Taps outside the dialog don't close it, so only the buttons or a cancel request dismiss
        // it.
        getDialog().setCanceledOnTouchOutside(false);
        tvTitle1 = (TextView) view.findViewById(R.id.tv_similar_title1);
        tvTitle2 = (TextView) view.findViewById(R.id.tv_similar_title2);
        tvWxCode = (TextView) view.findViewById(R.id.tv_pop_wx_code);
        imgTitle = (ImageView) view.findViewById(R.id.img_pop_title);
        tvTitle1.setText(title1);
        tvTitle2.setText(title2);
        // With the key absent, getInt returns -1 and the image view keeps its layout image.
        if (imgTitleId != -1) {
            imgTitle.setImageResource(imgTitleId);
        }
        // A code passed directly is shown and copied at once, and no request is made; for example
        // WX_CODE "abc" puts "abc" both on screen and on the clipboard.
        if (!TextUtils.isEmpty(wxCode)) {
            tvWxCode.setText(wxCode);
            tvWxCode.setVisibility(View.VISIBLE);
            ClipboardManager clipboardManager = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(tvWxCode.getText().toString() + "");
        } else {
            // Without a direct code, a bid code lets the server supply one; with neither, only a
            // failure message is logged and the code view keeps its layout visibility.
            if (!TextUtils.isEmpty(bidCode)) {
                // The request runs on the io scheduler, the result is handled on the main thread,
                // and AutoDispose ties the subscription to this fragment's lifecycle so it is
                // disposed at the matching end event.
                HttpApiFactory.create(CommonApi.class, Domain.APIC1)
                        .queryH5WxCode(2, bidCode)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(module -> {
                            // A null module or null data counts as a failure and is only logged;
                            // an empty weixin value leaves the view unchanged without logging.
                            if (view != null && module != null && module.getData() != null) {
                                if (!TextUtils.isEmpty(module.getData().getWeixin())) {
                                    tvWxCode.setText(module.getData().getWeixin());
                                    tvWxCode.setVisibility(View.VISIBLE);
                                    // The response can arrive after the fragment has left its
                                    // activity; the text is already shown, but the clipboard step
                                    // is skipped because it needs the activity.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    ClipboardManager clipboardManager = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                    clipboardManager.setText(tvWxCode.getText().toString() + "");
                                }
                            } else {
                                LogUtils.b("获取微信号失败");
                            }
                        }, e ->
                                LogUtils.b(String.valueOf(e.getMessage()))
                        );
            } else {
                LogUtils.b("获取微信号失败");
            }
        }
        // Complete button: dismisses first, then notifies the listener, so the listener runs with
        // the dialog already closing.
        view.findViewById(R.id.tv_pop_wx_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                if(listener != null){
                    listener.alreadyDone();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.tv_pop_wx_jump).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://"));

                // Only open WeChat if some activity can handle its URI scheme
                if (v.getContext().getPackageManager()
                        .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                    startActivity(intent);
                } else {
                    // Only logged; the user sees no message when nothing handles the scheme.
                    LogUtils.b("没有安装微信");
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Close button: dismisses without notifying the listener, which is how it differs from the
        // complete button.
        view.findViewById(R.id.img_similar_pop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        NBSFragmentSession.fragmentOnCreateViewEnd(PopSimilarOrDiagnosisWindowFragment.class.getName(),
                "com.sina.lcs.quotation.fragment.PopSimilarOrDiagnosisWindowFragment");
        return view;
    }


    /**
     * Reads every value when the bundle is attached instead of in onCreate, so the fields are
     * already filled when onCreateView runs.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            wxCode = args.getString(WX_CODE);
            title1 = args.getString(POP_TITLE1);
            title2 = args.getString(POP_TITLE2);
            bidCode = args.getString(BID_CODE);
            // Missing string keys give null, which the TextUtils.isEmpty checks treat like empty
            // codes.
            imgTitleId = args.getInt(POP_IMG_TITLE, -1);
        } else {
            // A null bundle falls back to fixed titles, empty codes and no image, so onCreateView
            // only logs the missing code.
            title1 = "添加微信";
            title2 = "领取更多福利";
            wxCode = "";
            bidCode = "";
            imgTitleId = -1;
        }
    }

    /**
     * The listener is held only in this field, not in the arguments bundle, so a fragment instance
     * the framework re-creates starts with none.
     */
    public void setListener(AlreadyDoneListener listener){
        this.listener = listener;
    }

    /**
     * The NBS trace starts before super.onCreate and the create end is reported after it, so the
     * trace spans the framework's work.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(PopSimilarOrDiagnosisWindowFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(PopSimilarOrDiagnosisWindowFragment.class.getName());
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * Reports whether the fragment is visible at pause time to the NBS session before the
     * framework pauses it.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance()
                .fragmentSessionPause(PopSimilarOrDiagnosisWindowFragment.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(PopSimilarOrDiagnosisWindowFragment.class.getName(),
                "com.sina.lcs.quotation.fragment.PopSimilarOrDiagnosisWindowFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(PopSimilarOrDiagnosisWindowFragment.class.getName(),
                "com.sina.lcs.quotation.fragment.PopSimilarOrDiagnosisWindowFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(PopSimilarOrDiagnosisWindowFragment.class.getName(),
                        "com.sina.lcs.quotation.fragment.PopSimilarOrDiagnosisWindowFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(PopSimilarOrDiagnosisWindowFragment.class.getName(),
                "com.sina.lcs.quotation.fragment.PopSimilarOrDiagnosisWindowFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Forwards the visibility hint to both tracking libraries around the framework call.
     */
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, PopSimilarOrDiagnosisWindowFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}

/*
 * Shows a full-screen dialog that offers up to three suggested questions for a chat with the
 * person whose name and photo are passed in, and hands a tapped question to a host listener.
 * newInstance packs the id, name, photo, stock code and question list into the arguments. When
 * arguments are present, onViewCreated reads them, closes the dialog if the id or the list is
 * empty, fills the question slots and then asks the server for greeting and notice texts. A
 * successful reply fills those texts, keeps the circle notice for later sends, and swaps the
 * loading animation for a refresh control that reshuffles the questions. Each tap on a question,
 * the close icon or the backdrop is reported as a click event before the dialog acts on it.
 */
package com.sina.licaishicircle.sections.circledetail;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ReportEvent;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.model.MQuickQuestion;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Everything the dialog shows comes from its arguments, so create it through newInstance or supply
 * the same KEY_ entries.
 */
@NBSInstrumented
public class QuickQuestionDialogFragment extends DialogFragment {

    public NBSTraceUnit _nbs_trace;
    /**
     * Filled only by a successful teacherAnswers reply; until then it is null and is passed to
     * sendQuestion as null.
     */
    private String circleNotify;
    private CircleImageView civPhoto;
    private CircleImageView civBigPhoto;
    private TextView tvSystemNotify;
    private TextView tvLcsName;
    private TextView tvQ1;
    private TextView tvQ2;
    private TextView tvQ3;
    private TextView tv_lcs_welcome;
    private LottieAnimationView lav_loading;
    private View v_frame;
    /**
     * Indices of the last random pick of three, used to detect a repeat; they start at 0, and
     * since a pick always has three distinct indices, (0, 0, 0) never counts as a repeat.
     */
    private int lastI1;
    private int lastI2;
    private int lastI3;
    private RelativeLayout rlChange;
    /**
     * Optional host callback; with none set, tapping a question only reports the click and the
     * dialog stays open.
     */
    private QuickQuestionDialogFragmentListener quickQuestionDialogFragmentListener;
    public static final String KEY_LCS_NAME = "key_lcs_name";
    public static final String KEY_PHOTO = "key_photo";
    public static final String KEY_QUESTIONS = "key_questions";
    public static final String KEY_PUID = "key_puid";
    public static final String KEY_STOCK_CODE = "key_stock_code";


    /**
     * Read from the arguments and reused by every refresh, so the refresh control reshuffles this
     * same list and never fetches a new one.
     */
    private List<String> questions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing begin/end calls wrap the super call in this and the other lifecycle methods
        // so that each step is measured around the framework's own work.
        NBSTraceEngine.startTracingInFragment(QuickQuestionDialogFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(QuickQuestionDialogFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(QuickQuestionDialogFragment.class.getName(),
                "com.sina.licaishicircle.sections.circledetail.QuickQuestionDialogFragment", container);
        View view = inflater.inflate(R.layout.dialog_fragment_quick_question, container, true);
        NBSFragmentSession.fragmentOnCreateViewEnd(QuickQuestionDialogFragment.class.getName(),
                "com.sina.licaishicircle.sections.circledetail.QuickQuestionDialogFragment");
        return view;
    }


    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        // With no arguments at all, nothing is bound and no request is made, which leaves an empty
        // dialog open.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String photo = arguments.getString(KEY_PHOTO);
            String lcsName = arguments.getString(KEY_LCS_NAME);
            questions = arguments.getStringArrayList(KEY_QUESTIONS);
            String puid = arguments.getString(KEY_PUID);

            // An empty id closes the dialog before any view is filled; the tracking call is
            // repeated here because the early return skips the one at the end.
            if(TextUtils.isEmpty(puid)){
                dismissAllowingStateLoss();
                FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
                return;
            }
            if (!TextUtils.isEmpty(photo)) {
                Glide.with(civBigPhoto.getContext()).load(photo).
                        into(civBigPhoto);
                Glide.with(civPhoto.getContext()).load(photo).
                        into(civPhoto);
            }
            if (!TextUtils.isEmpty(lcsName)) {
                tvLcsName.setText(lcsName);
            }
            // Name and photo are bound first, but an empty or missing question list still closes
            // the dialog before any request is sent.
            if (questions == null || questions.isEmpty()){
                dismissAllowingStateLoss();
                FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
                return;
            }
            setQuestions();
            // Questions are shown before the request, so the user can tap one while the greeting
            // is still loading.
            loadData(puid,arguments.getString(KEY_STOCK_CODE));
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * A null stock code is sent as an empty string. On failure a toast is shown and the dialog
     * closes; on success the texts are bound and the loading frame and animation give way to the
     * refresh control.
     */
    private void loadData(String puid,String stockCode) {
        CircleApis.teacherAnswers(QuickQuestionDialogFragment.class.getSimpleName(), puid, stockCode==null? "":stockCode, getActivity(), getActivity(), new ResponseCallback<MQuickQuestion>() {
            @Override
            public void onFailure(int i, String s) {
                ToastUtil2.show("获取快捷提问失败");
                dismissAllowingStateLoss();
            }

            @Override
            public void onSuccess(MQuickQuestion mQuickQuestion) {
                bindData(mQuickQuestion);
                v_frame.setVisibility(View.GONE);
                rlChange.setVisibility(View.VISIBLE);
                lav_loading.cancelAnimation();
                lav_loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A null reply binds nothing, yet the caller still hides the loading views, so the texts keep
     * their layout values.
     */
    private void bindData(MQuickQuestion mQuickQuestion) {
        if (mQuickQuestion==null)return;
        circleNotify = mQuickQuestion.getCircle_content();
        tvSystemNotify.setText(mQuickQuestion.getSystem_content());
        tv_lcs_welcome.setText(mQuickQuestion.getTeacher_content());
    }

    /**
     * Besides looking up views, this wires every listener, so it must run before setQuestions or
     * the callbacks touch any field.
     */
    private void findViews(View me) {
        tvSystemNotify = me.findViewById(R.id.tv_system_notify);
        civPhoto = (CircleImageView) me.findViewById(R.id.civ_photo);
        tvLcsName = (TextView) me.findViewById(R.id.tv_lcs_name);
        tv_lcs_welcome = me.findViewById(R.id.tv_lcs_welcome);
        lav_loading = me.findViewById(R.id.lav_loading);
        tvQ1 = me.findViewById(R.id.tv_q1);
        tvQ2 = me.findViewById(R.id.tv_q2);
        tvQ3 = me.findViewById(R.id.tv_q3);
        v_frame = me.findViewById(R.id.v_frame);
        rlChange = me.findViewById(R.id.rl_change);
        civBigPhoto = me.findViewById(R.id.civ_big_photo);
        me.findViewById(R.id.iv_cancel).setOnClickListener( new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ReportEvent reportEvent = new ClickEvent();
                reportEvent.setPageName("理财师主页_聊天tab_快捷回复");
                reportEvent.setElementName("关闭");
                EventReporter.report(reportEvent);
                dismissAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Swallow touches on the content so they don't reach the dismissing root view
        me.findViewById(R.id.ll).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        rlChange.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ReportEvent reportEvent = new ClickEvent();
                reportEvent.setPageName("理财师主页_聊天tab_快捷回复");
                reportEvent.setElementName("换一换");
                EventReporter.report(reportEvent);
                setQuestions();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Shared by all three question views; the text that is sent is whatever the tapped view
        // currently displays, so a refresh changes what the same slot sends.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                String content = ((TextView) v).getText().toString();
                ReportEvent reportEvent = new ClickEvent();
                reportEvent.setPageName("理财师主页_聊天tab_快捷回复");
                reportEvent.setContent(content);
                reportEvent.setElementName("发送内容");
                EventReporter.report(reportEvent);
                // The dialog closes only when the host returns true; returning false keeps it open
                // so the user can pick again.
                if (quickQuestionDialogFragmentListener!=null){
                    boolean b = quickQuestionDialogFragmentListener.sendQuestion(content,circleNotify);
                    if (b){
                        dismissAllowingStateLoss();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        tvQ1.setOnClickListener(listener);
        tvQ2.setOnClickListener(listener);
        tvQ3.setOnClickListener(listener);
        // The root fills the window, so a tap outside the swallowed content area lands here and
        // closes the dialog.
        me.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ReportEvent reportEvent = new ClickEvent();
                reportEvent.setPageName("理财师主页_聊天tab_快捷回复");
                reportEvent.setElementName("关闭");
                EventReporter.report(reportEvent);
                dismissAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Every value, nulls included, goes into the arguments bundle; onViewCreated then decides
     * whether the dialog can stay open.
     */
    public static QuickQuestionDialogFragment newInstance(String mNlcsPUId, String lcsName, String photo, String stockCode, ArrayList<String> qs) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PUID, mNlcsPUId);
        bundle.putString(KEY_LCS_NAME, lcsName);
        bundle.putString(KEY_PHOTO, photo);
        bundle.putString(KEY_STOCK_CODE, stockCode);
        bundle.putStringArrayList(KEY_QUESTIONS, qs);
        QuickQuestionDialogFragment quickQuestionDialogFragment = new QuickQuestionDialogFragment();
        quickQuestionDialogFragment.setArguments(bundle);
        return quickQuestionDialogFragment;
    }

    /**
     * With three or fewer questions they fill the slots in list order and the last-pick fields are
     * left untouched; with more, three distinct indices are drawn at random.
     */
    private void setQuestions() {
        if (questions == null || questions.isEmpty()) {
            return;
        }
        int size = questions.size();
        // With one or two questions the remaining slots are not set here and keep whatever text
        // they already had.
        if (size <= 3) {
            tvQ1.setText(questions.get(0));
            if (size > 1) {
                tvQ2.setText(questions.get(1));
            }
            if (size > 2) {
                tvQ3.setText(questions.get(2));
            }
        } else {
            Random random = new Random();
            int i1 = random.nextInt(size);
            int i2;
            // Redraws until the index differs from i1; for example, with size 4 and i1 = 2, a draw
            // of 2 is rejected and a draw of 0 is kept.
            do {
                i2 = random.nextInt(size);
            } while (i2 == i1);
            int i3;
            do {
                i3 = random.nextInt(size);
            } while (i3 == i2 || i3 == i1);

            // Same pick as last time: swap the first and third question
            if (i1 == lastI1 && i2 == lastI2 && i3 == lastI3) {
                // The XOR swap is valid only because the loops make i1 and i3 differ; with i1 = 2
                // and i3 = 5, i1 becomes 7, i3 becomes 2, then i1 becomes 5. The swapped result
                // shows the same three questions with the first and third exchanged.
                i1 ^= i3;
                i3 ^= i1;
                i1 ^= i3;
            }
            tvQ1.setText(questions.get(i1));
            tvQ2.setText(questions.get(i2));
            tvQ3.setText(questions.get(i3));
            // The shown order is stored, so if the swapped order comes up again on the next
            // refresh it is swapped back.
            lastI1 = i1;
            lastI2 = i2;
            lastI3 = i3;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Without a dialog window there is nothing to style, and the super call is skipped as
        // well.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        // The feature must be requested before super.onActivityCreated, because that call sets the
        // dialog's content and Window rejects feature requests once content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        super.onActivityCreated(savedInstanceState);

        // A semi-transparent black backdrop stretched to the full screen, so the root view, and
        // its tap-to-close listener, covers everything outside the content area.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(QuickQuestionDialogFragment.class.getName(),
                "com.sina.licaishicircle.sections.circledetail.QuickQuestionDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(QuickQuestionDialogFragment.class.getName(),
                "com.sina.licaishicircle.sections.circledetail.QuickQuestionDialogFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(QuickQuestionDialogFragment.class.getName(),
                "com.sina.licaishicircle.sections.circledetail.QuickQuestionDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(QuickQuestionDialogFragment.class.getName(),
                "com.sina.licaishicircle.sections.circledetail.QuickQuestionDialogFragment");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        // The current visibility goes to the tracing session before the framework pauses the
        // fragment.
        NBSFragmentSession.getInstance().fragmentSessionPause(QuickQuestionDialogFragment.class.getName(), isVisible());
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Forwarded to both trackers around the framework call so that visibility changes under a
        // pager are recorded.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, QuickQuestionDialogFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Set this before the user can tap a question; a listener set later takes effect on the next
     * tap, because the click handler reads the field each time.
     */
    public void setQuickQuestionDialogFragmentListener(QuickQuestionDialogFragmentListener quickQuestionDialogFragmentListener) {
        this.quickQuestionDialogFragmentListener = quickQuestionDialogFragmentListener;
    }

    /**
     * sendQuestion receives the tapped text and the circle notice, which may be null, and returns
     * true to close the dialog or false to keep it open.
     */
    public interface QuickQuestionDialogFragmentListener{
        boolean sendQuestion(String content,String notify);
    }


}

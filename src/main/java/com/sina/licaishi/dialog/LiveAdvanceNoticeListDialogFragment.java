/*
 * Presents a bottom sheet that lists upcoming live-broadcast notices for one advisor and lets the
 * user book or cancel each one. The caller passes the list under "data" and the advisor id and
 * name under KEY_LCS_ID and KEY_LCS_NAME. onViewCreated reads these, closes the sheet if the list
 * is null or empty, and wires the adapter's button clicks to subscribe or unsubscribe calls.
 * onStart stretches the sheet container to full height, then after layout finds its
 * BottomSheetBehavior and sets a 450dp peek height plus a drag callback. A successful toggle
 * updates the notice bean in place and reports it through the optional DialogFragmentListener.
 */
package com.sina.licaishi.dialog;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.licaishi.R;
import com.sina.licaishi.presenter.LiveSubscribePresenter;
import com.sina.licaishi.ui.adapter.LiveAdvanceNoticeListAdapter;
import com.sina.licaishilibrary.model.LcsNewPageModel;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.List;

@NBSInstrumented
public class LiveAdvanceNoticeListDialogFragment extends BottomSheetDialogFragment {

    /**
     * Argument key for the advisor id, which is reported with each booking click.
     */
    public static final String KEY_LCS_ID = "key_lcs_id";
    public static final String KEY_LCS_NAME = "key_lcs_name";
    /**
     * Trace unit field used by the NBS instrumentation.
     */
    public NBSTraceUnit _nbs_trace;
    /**
     * Created in onStart and attached to the behavior once the behavior is found.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback;
    /**
     * Null until the post in onStart runs, which is why the drag callback checks it.
     */
    private BottomSheetBehavior mBottomSheetBehavior;
    /**
     * Notice list from the arguments, also handed to the adapter, so a bean updated on toggle is
     * the same object the list shows.
     */
    private List<LcsNewPageModel.CircleBean.NoticeInfoBean> data;
    DialogFragmentListener dialogFragmentListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(LiveAdvanceNoticeListDialogFragment.class.getName());
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it applies when the dialog is built.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.LcsShareCustomBottomSheetDialogTheme);
        NBSFragmentSession.fragmentOnCreateEnd(LiveAdvanceNoticeListDialogFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(LiveAdvanceNoticeListDialogFragment.class.getName(),"com.sina.licaishi.dialog.LiveAdvanceNoticeListDialogFragment", container);
        View view = inflater.inflate(R.layout.dialog_fragment_live_advance_notice_list, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(LiveAdvanceNoticeListDialogFragment.class.getName(),"com.sina.licaishi.dialog.LiveAdvanceNoticeListDialogFragment");
        return view;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(LiveAdvanceNoticeListDialogFragment.class.getName(),"com.sina.licaishi.dialog.LiveAdvanceNoticeListDialogFragment");
        super.onStart();
        bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // When a drag starts, the sheet is sent back to the collapsed state at the peek
                // height instead of following the drag.
                if (newState == BottomSheetBehavior.STATE_DRAGGING && mBottomSheetBehavior != null) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        };

        // With no dialog the height step is skipped, though the peek setup below still runs if
        // there is a view.
        Dialog dialog = getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            // The container now matches its parent's height; the peek height set later decides how
            // much of it shows when collapsed.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        }
        View view = getView();
        // The NBS start trace is closed on both exits from onStart, this early return included.
        if (view == null) {
            NBSFragmentSession.fragmentStartEnd(LiveAdvanceNoticeListDialogFragment.class.getName(),"com.sina.licaishi.dialog.LiveAdvanceNoticeListDialogFragment");
            return;
        }
        // The parent and its behavior are read after a post so the sheet is already placed inside
        // its CoordinatorLayout.
        view.post(() -> {
            View parent = (View) view.getParent();
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            CoordinatorLayout.Behavior behavior = params.getBehavior();
            mBottomSheetBehavior = (BottomSheetBehavior) behavior;
            if (mBottomSheetBehavior != null) {
                mBottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);
                //设置初始高度
                float density = view.getResources().getDisplayMetrics().density;
                // Converts 450dp to pixels; for example, density 3.0 gives 1350 px.
                mBottomSheetBehavior.setPeekHeight((int) (density * 450));
            }
        });
        NBSFragmentSession.fragmentStartEnd(LiveAdvanceNoticeListDialogFragment.class.getName(),"com.sina.licaishi.dialog.LiveAdvanceNoticeListDialogFragment");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        String mLcsId = null;
        String mLcsName = null;
        // The empty-list check runs only when an arguments bundle exists; otherwise data keeps its
        // current value.
        if (bundle != null) {
            data = bundle.getParcelableArrayList("data");
            mLcsId = bundle.getString(KEY_LCS_ID);
            mLcsName = bundle.getString(KEY_LCS_NAME);

            // With nothing to list the sheet closes itself; dismissAllowingStateLoss does not
            // throw if state has already been saved.
            if (data == null || data.isEmpty()) {
                dismissAllowingStateLoss();
                return;
            }
        }

        ImageView iv_cancel = view.findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        RecyclerView rv = view.findViewById(R.id.rv);
        // The list stops dispatching nested scroll events to its parent, so scrolling it does not
        // move the bottom sheet.
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // Copies into variables assigned once so the click lambda can capture them; mLcsId and
        // mLcsName are assigned twice and cannot be captured.
        String lcsId = mLcsId;
        String lcsName = mLcsName;
        // The clicked view is cast to TextView and its tag is read as the notice bean. Clicks
        // whose tag is not a notice bean are only tracked.
        LiveAdvanceNoticeListAdapter adapter = new LiveAdvanceNoticeListAdapter(v -> {
            TextView tv = (TextView) v;
            if (v.getTag() instanceof LcsNewPageModel.CircleBean.NoticeInfoBean) {
                LcsNewPageModel.CircleBean.NoticeInfoBean circleBean = (LcsNewPageModel.CircleBean.NoticeInfoBean) v.getTag();
                // buttonName is read before the toggle, so it names the action tapped: cancel when
                // already booked, book otherwise.
                EventReporter.report(new ClickEvent().eventName("理财师主页_预告列表弹窗_预约")
                        .title(circleBean.getTitle())
                        .contentId(circleBean.getNotice_id())
                        .lcsId(lcsId)
                        .lcsName(lcsName)
                        .buttonName(circleBean.isSubscribed() ? "取消预约" : "预约"));
                if (circleBean.isSubscribed()) {
                    // On success the bean's is_order becomes "0", the listener is told, and the
                    // button returns to the book label with the red tint.
                    LiveSubscribePresenter.unsubscribe(v.getContext(), circleBean.getNotice_id(), new LiveSubscribePresenter.LiveSubscribeCallback() {
                        @Override
                        public void onSuccess(int state, boolean needShowToast) {
                            circleBean.setIs_order("0");
                            if (dialogFragmentListener != null) {
                                dialogFragmentListener.onChangeStatus(circleBean);
                            }
                            ToastUtil2.show("已取消预约");
                            tv.setText("预约");
                            tv.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F74143")));
                        }

                        // A failure leaves the bean and the button unchanged.
                        @Override
                        public void onError(int state, String text) {

                        }
                    });
                } else {
                    // Booking passes the host activity and the child fragment manager to the
                    // presenter. On success is_order becomes "1" and the button turns grey with
                    // the booked label. The toast shows only when needShowToast is true.
                    LiveSubscribePresenter.subscribe(getActivity(), getChildFragmentManager(), circleBean.getNotice_id(), new LiveSubscribePresenter.LiveSubscribeCallback() {
                        @Override
                        public void onSuccess(int state, boolean needShowToast) {
                            circleBean.setIs_order("1");
                            if (dialogFragmentListener != null) {
                                dialogFragmentListener.onChangeStatus(circleBean);
                            }
                            if (needShowToast) {
                                ToastUtil2.show("预约成功,开播前会短信提醒你");
                            }
                            tv.setText("已预约");
                            tv.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#E6E6E6")));
                        }

                        @Override
                        public void onError(int state, String text) {

                        }
                    });
                }
            }
            // Tracking runs for every click, whether or not a request was made.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        adapter.setData(data);
        rv.setAdapter(adapter);
    }

    /**
     * Optional; when it is unset, toggles still update the bean and button but no one else is
     * told.
     */
    public void setDialogFragmentListener(DialogFragmentListener dialogFragmentListener) {
        this.dialogFragmentListener = dialogFragmentListener;
    }

    /**
     * Receives the notice bean after a successful book or cancel, with is_order already updated.
     */
    public interface DialogFragmentListener {
        void onChangeStatus(LcsNewPageModel.CircleBean.NoticeInfoBean infoBean);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(LiveAdvanceNoticeListDialogFragment.class.getName(),isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(LiveAdvanceNoticeListDialogFragment.class.getName(),"com.sina.licaishi.dialog.LiveAdvanceNoticeListDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(LiveAdvanceNoticeListDialogFragment.class.getName(),"com.sina.licaishi.dialog.LiveAdvanceNoticeListDialogFragment");
    }
    /**
     * Passes the visibility change to NBS before the fragment records it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            NBSFragmentSession.setUserVisibleHint(true,LiveAdvanceNoticeListDialogFragment.class.getName());
        } else {
            NBSFragmentSession.setUserVisibleHint(false,LiveAdvanceNoticeListDialogFragment.class.getName());
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}

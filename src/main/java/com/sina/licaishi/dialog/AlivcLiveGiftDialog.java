/*
 * Shows a bottom-anchored gift panel for a live video stream. A child AlivcLiveGiftListFragment
 * lists the gifts, while this dialog tracks how many of the chosen gift to send, from 1 to 99. It
 * shows points and coins or a login prompt, and hands sending, recharging and closing to a
 * sendGiftCallBack set by the caller. Views are bound and listeners attached in init, which runs
 * on each onStart, so values passed earlier through setInteger and setCoins are kept in fields and
 * applied there. A send tap disables the button and closes the isCanSendGift gate until the caller
 * calls setCanSendGift.
 */
package com.sina.licaishi.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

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
import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.AlivcLiveGiftListFragment;
import com.sina.licaishicircle.common.CircleUtils;
import com.pelrezo.framework.model.MGiftModel;

import java.util.List;

/**
 * Description：视频直播礼物弹窗
 */

@NBSInstrumented
public class AlivcLiveGiftDialog extends DialogFragment implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    private View view;
    private Context mContext;
    private FrameLayout mGiftFrame;
    private int nowSelectTab = 1;
    private List<MGiftModel> mGifts;
    private TextView mSelectNum, mGiftSendTv, mJiFenTv, mUnLoginView, mCoinsTv, mChargeTv;
    private ImageView mCloseImage, mAdd, mRemove;
    private RelativeLayout mLoginView;
    /**
     * This is the gift count shown in mSelectNum, and every path that changes it keeps it between
     * 1 and 99.
     */
    private int selectNum = 1;
    private String jifen, coins;
    private sendGiftCallBack callBack;
    /**
     * Blocks repeat sends: a send tap clears it, and only setCanSendGift sets it again.
     */
    private boolean isCanSendGift = true;

    private AlivcLiveGiftListFragment mFragment;
    public static final String ALIVC_LIVE_GIFT_ROOM = "alivc_live_room";
    public static final String ALIVC_LIVE_GIFT_CIRCLE = "alivc_live_circle";

    /**
     * This field is static, so every dialog instance shares it, and each three-argument
     * construction overwrites it for all of them.
     */
    public static String mType = ALIVC_LIVE_GIFT_ROOM;

    /**
     * The no-argument constructor lets the framework recreate the fragment. Such an instance has
     * no context or gift list, and init then falls back to getContext().
     */
    public AlivcLiveGiftDialog() {
    }

    public AlivcLiveGiftDialog(@NonNull Context context, List<MGiftModel> mGift, String type) {
        mContext = context;
        mGifts = mGift;
        mType = type;
    }

    private void init() {
        // Reads the dialog's window, so the dialog must already exist. Full width, content height
        // and bottom gravity make the panel rise from the bottom edge with the BottomToTopAnim
        // style.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomToTopAnim;
        window.setAttributes(lp);
        mGiftFrame = (FrameLayout) view.findViewById(R.id.gift_nsvp);
        mSelectNum = (TextView) view.findViewById(R.id.gift_num_tv);
        mGiftSendTv = (TextView) view.findViewById(R.id.gift_send_tv);
        mCloseImage = (ImageView) view.findViewById(com.android.uilib.R.id.close);
        mJiFenTv = (TextView) view.findViewById(R.id.lcs_alivc_live_gift_jifen_num);
        mLoginView = (RelativeLayout) view.findViewById(R.id.lcs_alivc_live_gift_login);
        mUnLoginView = (TextView) view.findViewById(R.id.lcs_alivc_live_gift_unlogin_tv);
        mAdd = (ImageView) view.findViewById(R.id.tv_addgift);
        mRemove = (ImageView) view.findViewById(R.id.tv_remove_gift);
        mCoinsTv = (TextView) view.findViewById(R.id.lcs_alivc_live_gift_ying_num);
        mChargeTv = (TextView) view.findViewById(R.id.lcs_alivc_live_charge_tv);
        // Reuses a list fragment already attached to the gift_nsvp frame, so repeated onStart
        // calls or a restored state do not stack a second list. A new fragment is made only when
        // none is found.
        if (mFragment == null) {
            mFragment = (AlivcLiveGiftListFragment) getChildFragmentManager().findFragmentById(R.id.gift_nsvp);
        }
        if (mFragment == null) {
            mFragment = new AlivcLiveGiftListFragment();
        }
        // The listener is set again on every init. It reports a click event for each selection,
        // with empty anchor fields when setLcs was not called.
        mFragment.setListListener(new AlivcLiveGiftListFragment.AlivcLivePresenterListListener() {
            @Override
            public void onItemAdd(MGiftModel content) {
                // Adding to the current gift uses the add button's cap: at 99 the count stays 99
                // and no event is reported.
                if (selectNum >= 99) return;
                selectNum++;
                mSelectNum.setText(selectNum + "");
                ReportEvent clickEvent = new ClickEvent();
                clickEvent.setCategory("视频直播_礼物_礼物选择");
                clickEvent.setTitle(content.getTitle());
                clickEvent.setAnchorName(TextUtils.isEmpty(lcsName) ? "" : lcsName);
                clickEvent.setAnchorId(TextUtils.isEmpty(lcsId) ? "" : lcsId);
                EventReporter.report(clickEvent);
            }

            @Override
            public void onItemSelect(MGiftModel content) {
                // Selecting a gift restarts the count at 1 before the event is reported.
                selectNum = 1;
                mSelectNum.setText(selectNum + "");
                ReportEvent clickEvent = new ClickEvent();
                clickEvent.setCategory("视频直播_礼物_礼物选择");
                clickEvent.setTitle(content.getTitle());
                clickEvent.setAnchorName(TextUtils.isEmpty(lcsName) ? "" : lcsName);
                clickEvent.setAnchorId(TextUtils.isEmpty(lcsId) ? "" : lcsId);
                EventReporter.report(clickEvent);
            }
        });
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The fragment is added only once, and the transaction is committed only in this branch.
        if (!mFragment.isAdded()) {
            transaction.add(R.id.gift_nsvp, mFragment).commit();
        }
        // Falls back to the host context when the no-argument constructor left mContext unset.
        if (mContext == null) {
            mContext = getContext();
        }
        // Logged-in users see the points and coins row. Others see only the login prompt, and
        // tapping it opens the login flow.
        if (CircleUtils.isLogin(mContext)) {
            mLoginView.setVisibility(View.VISIBLE);
            mUnLoginView.setVisibility(View.GONE);
        } else {
            mUnLoginView.setVisibility(View.VISIBLE);
            mLoginView.setVisibility(View.GONE);
        }
        // A null or empty value leaves the layout's own text in place.
        if (!TextUtils.isEmpty(jifen)) {
            mJiFenTv.setText(jifen);
        }
        if (!TextUtils.isEmpty(coins)) {
            mCoinsTv.setText(coins);
        }
        mGiftSendTv.setOnClickListener(this);
        mCloseImage.setOnClickListener(this);
        mUnLoginView.setOnClickListener(this);
        mAdd.setOnClickListener(this);
        mRemove.setOnClickListener(this);
        mChargeTv.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(AlivcLiveGiftDialog.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(AlivcLiveGiftDialog.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(AlivcLiveGiftDialog.class.getName(), "com.sina.licaishi.dialog.AlivcLiveGiftDialog", container);
        // The inflated root is kept in the view field, which init searches for every child view,
        // so init must run after this.
        view = inflater.inflate(R.layout.lcs_alivc_live_gift_circle_layout, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(AlivcLiveGiftDialog.class.getName(), "com.sina.licaishi.dialog.AlivcLiveGiftDialog");
        return view;
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal, including those from the close, charge and login taps. After a
        // charge tap, the callback therefore hears close after onCharge.
        if (callBack != null) callBack.close();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(AlivcLiveGiftDialog.class.getName(), "com.sina.licaishi.dialog.AlivcLiveGiftDialog");
        super.onStart();
        // init runs on every start, so returning to the dialog rebinds the views, re-reads the
        // login state and re-applies the stored points and coins.
        init();
        NBSFragmentSession.fragmentStartEnd(AlivcLiveGiftDialog.class.getName(), "com.sina.licaishi.dialog.AlivcLiveGiftDialog");
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(AlivcLiveGiftDialog.class.getName(), "com.sina.licaishi.dialog.AlivcLiveGiftDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(AlivcLiveGiftDialog.class.getName(), "com.sina.licaishi.dialog.AlivcLiveGiftDialog");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(AlivcLiveGiftDialog.class.getName(), isVisible());
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, AlivcLiveGiftDialog.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public void setCallBack(sendGiftCallBack callBack) {
        this.callBack = callBack;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.tv_remove_gift:
                // The count never goes below 1: at 1, a remove tap changes nothing.
                if (selectNum <= 1) break;
                selectNum--;
                mSelectNum.setText(selectNum + "");
                break;
            case R.id.tv_addgift:
                // At 99, an add tap leaves the count at 99.
                if (selectNum >= 99) break;
                selectNum++;
                mSelectNum.setText(selectNum + "");
                break;
            case R.id.gift_send_tv:
                if (!isCanSendGift) break;
                // The gate closes before the callback check. Even when no callback or list
                // fragment is set, sending stays blocked until setCanSendGift runs.
                isCanSendGift = false;
                if (callBack != null && mFragment != null) {
                    // The gift to send comes from the list fragment's current selection. The
                    // button shows an in-progress label and stays disabled until setCanSendGift
                    // restores it.
                    MGiftModel mGift = mFragment.getSendGiftModel();
                    mGiftSendTv.setText("送出中");
                    mGiftSendTv.setEnabled(false);
                    callBack.sendGift(mGift, selectNum);
                }
                break;
            case com.android.uilib.R.id.close:
                dismiss();
                break;
            case R.id.lcs_alivc_live_charge_tv:
                // Without a callback, the charge tap neither triggers a charge nor closes the
                // dialog.
                if (callBack != null) {
                    callBack.onCharge();
                    dismiss();
                }
                break;
            case R.id.lcs_alivc_live_gift_unlogin_tv:
                // Opens the login flow with the stored context and then closes the panel, which
                // also triggers the close callback.
                CircleUtils.isToLogin(mContext);
                dismiss();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface sendGiftCallBack {
        void sendGift(MGiftModel content, int selectNum);

        void close();

        void onCharge();
    }

    /**
     * 重置礼物选择数量
     */
    public void resetSelectNum() {
        // Only the field changes, and the shown number is refreshed on the next add, remove or
        // selection.
        selectNum = 1;
    }

    public void setCanSendGift(boolean isCanSendGift) {
        // The flag is stored first, so it holds even before the views exist. Once the views are
        // bound, the button's label and enabled state are restored whatever value is passed, and
        // the flag alone decides whether the next tap sends.
        this.isCanSendGift = isCanSendGift;
        if (mGiftSendTv==null){
            return;
        }
        mGiftSendTv.setText("送出");
        mGiftSendTv.setEnabled(true);
    }

    private String lcsId;
    private String lcsName;

    /**
     * Takes the name first and the id second, and both fill the anchor fields of reported
     * selection events.
     */
    public void setLcs(String lcsName, String id) {
        this.lcsId = id;
        this.lcsName = lcsName;
    }

    public void setGiftData(List<MGiftModel> mGifts) {
        this.mGifts = mGifts;
    }

    public void setInteger(String jifen) {
        // Stored so init can show it if the views are not bound yet. Once they are bound, the text
        // is set at once, and a null or empty value is applied here, unlike in init.
        this.jifen = jifen;
        if (mJiFenTv==null){
            return;
        }
        mJiFenTv.setText(jifen);
    }

    public void setCoins(String coins) {
        // Stored for init in the same way as the points value, and once the views are bound, any
        // value, even an empty one, replaces the shown coins at once.
        this.coins = coins;
        if (mCoinsTv==null){
            return;
        }
        mCoinsTv.setText(coins);
    }
}

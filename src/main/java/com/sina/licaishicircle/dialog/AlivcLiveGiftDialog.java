/*
 * Bottom-sheet dialog in which a user picks a gift and a count and sends it to a live room or a
 * circle. onCreateView picks the layout from the static mType, and onStart then calls init, which
 * styles the window, binds views, attaches a child AlivcLiveGiftListFragment and shows either the
 * logged-in or the login panel. The count in selectNum stays between 1 and 99 and is changed both
 * by the child list's callbacks and by the add and remove buttons. Sending locks the send button
 * until the host calls setCanSendGift. Send, close and charge actions go out through
 * sendGiftCallBack, and mCloseNotified keeps close() from being called twice.
 */
package com.sina.licaishicircle.dialog;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.CircleUtils;
import com.pelrezo.framework.model.MGiftModel;

import java.util.List;

@NBSInstrumented
public class AlivcLiveGiftDialog extends DialogFragment implements View.OnClickListener {
    public static final String ALIVC_LIVE_GIFT_ROOM = "alivc_live_room";
    public static final String ALIVC_LIVE_GIFT_CIRCLE = "alivc_live_circle";
    /**
     * Static, so the constructor's assignment changes the layout choice for every instance created
     * afterwards, not only the one being built.
     */
    public static String mType = ALIVC_LIVE_GIFT_ROOM;
    public NBSTraceUnit _nbs_trace;

    private TextView mGiftSendTv;
    private View view;
    private FrameLayout mGiftFrame;
    private sendGiftCallBack callBack;

    private int nowSelectTab = 1;
    private AlivcLiveGiftListFragment mFragment;
    private TextView mSelectNum;
    /**
     * Gift count shared by the list callbacks and the add/remove buttons, kept within 1..99.
     */
    private int selectNum = 1;
    private ImageView mCloseImage;
    private TextView mJiFenTv;
    /**
     * Kept so a value set before the views exist is shown once init binds mJiFenTv; coins below
     * works the same way.
     */
    private String jifen = "";

    private RelativeLayout mLoginView;
    private TextView mUnLoginView;
    private ImageView mAdd, mRemove;
    private TextView mCoinsTv;
    private TextView mCharge;
    private String coins = "";

    /**
     * Becomes false when send is tapped and stays false until the host calls setCanSendGift, so
     * repeat taps during a send are ignored.
     */
    private boolean isCanSendGift = true;
    private String lcsName;
    private String lcsId;
    private List<MGiftModel> mGifts;
    private Context mContext;
    /**
     * Set true when a click path has already called callBack.close() before dismissing, so that
     * onDismiss does not call it again; onDismiss resets it.
     */
    private boolean mCloseNotified;

    /**
     * No-arg constructor that the fragment framework needs to recreate the dialog; an instance
     * made this way has no context or gifts until they are set.
     */
    public AlivcLiveGiftDialog() {
    }

    /**
     * Writes the static mType through this, so the type applies class-wide.
     */
    public AlivcLiveGiftDialog(@NonNull Context context, List<MGiftModel> gifts, String type) {
        this.mContext = context;
        this.mGifts = gifts;
        this.mType = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(AlivcLiveGiftDialog.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(AlivcLiveGiftDialog.class.getName());
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Runs on every onStart and needs getDialog() to be non-null; it makes the window full width,
     * content height, pinned to the bottom with a slide-up animation.
     */
    private void init() {
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.windowAnimations = R.style.BottomToTopAnim;
        window.setAttributes(layoutParams);

        mGiftFrame = (FrameLayout) view.findViewById(R.id.gift_nsvp);
        mSelectNum = (TextView) view.findViewById(R.id.gift_num_tv);
        mGiftSendTv = (TextView) view.findViewById(R.id.gift_send_tv);
        mCloseImage = (ImageView) view.findViewById(R.id.close);
        mJiFenTv = (TextView) view.findViewById(R.id.lcs_alivc_live_gift_jifen_num);
        mLoginView = (RelativeLayout) view.findViewById(R.id.lcs_alivc_live_gift_login);
        mUnLoginView = (TextView) view.findViewById(R.id.lcs_alivc_live_gift_unlogin_tv);
        mAdd = (ImageView) view.findViewById(R.id.tv_addgift);
        mRemove = (ImageView) view.findViewById(R.id.tv_remove_gift);
        mCoinsTv = (TextView) view.findViewById(R.id.lcs_alivc_live_gift_ying_num);
        mCharge = (TextView) view.findViewById(R.id.alivc_circle_gift_charge_tv);
        // Applies points or coins values that were cached before the views were bound.
        if (!TextUtils.isEmpty(jifen)) {
            mJiFenTv.setText(jifen);
        }
        if (!TextUtils.isEmpty(coins)) {
            mCoinsTv.setText(coins);
        }
        // Reuses a child fragment the child manager already holds, for example after recreation,
        // and only builds a new one when none is found.
        if (mFragment == null) {
            mFragment = (AlivcLiveGiftListFragment) getChildFragmentManager().findFragmentById(R.id.gift_nsvp);
        }
        if (mFragment == null) {
            mFragment = new AlivcLiveGiftListFragment();
        }
        // Selecting another gift resets the count to 1; the list's add action raises it, capped at
        // 99. Both report a click event that carries the gift title and the lcs name and id, with
        // an empty string for a null name or id.
        mFragment.setListListener(new AlivcLiveGiftListFragment.AlivcLivePresenterListListener() {
            @Override
            public void onItemSelect(MGiftModel gift) {
                selectNum = 1;
                mSelectNum.setText("" + selectNum);
                ReportEvent event = new ClickEvent();
                event.setEventName("文字直播_礼物_礼物选择");
                event.setGiftName(gift.getTitle());
                event.setLcsName(lcsName == null ? "" : lcsName);
                event.setLcsId(lcsId == null ? "" : lcsId);
                EventReporter.report(event);
            }

            @Override
            public void onItemAdd(MGiftModel gift) {
                if (selectNum >= 99) {
                    return;
                }
                selectNum++;
                mSelectNum.setText("" + selectNum);
                ReportEvent event = new ClickEvent();
                event.setEventName("文字直播_礼物_礼物选择");
                event.setGiftName(gift.getTitle());
                event.setLcsName(lcsName == null ? "" : lcsName);
                event.setLcsId(lcsId == null ? "" : lcsId);
                EventReporter.report(event);
            }
        });
        FragmentManager fmanager = getChildFragmentManager();
        final FragmentTransaction mFragmentTransaction = fmanager.beginTransaction();
        // The isAdded check keeps repeated onStart calls from adding the child fragment a second
        // time.
        if (!mFragment.isAdded()) {
            mFragmentTransaction.add(R.id.gift_nsvp, mFragment).commit();
        }
        // Login state decides which of the two panels is visible; only the other panel is hidden.
        if (CircleUtils.isLogin(getContext())) {
            mLoginView.setVisibility(View.VISIBLE);
            mUnLoginView.setVisibility(View.GONE);
        } else {
            mUnLoginView.setVisibility(View.VISIBLE);
            mLoginView.setVisibility(View.GONE);
        }
        mGiftSendTv.setOnClickListener(this);
        mCloseImage.setOnClickListener(this);
        mUnLoginView.setOnClickListener(this);
        mAdd.setOnClickListener(this);
        mRemove.setOnClickListener(this);
        mCharge.setOnClickListener(this);
    }
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callBack != null && !mCloseNotified) {
            callBack.close();
        }
        mCloseNotified = false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.gift_send_tv) {
            if (!isCanSendGift) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            isCanSendGift = false;
            // The button is locked whether or not a callback and child fragment exist; only
            // setCanSendGift re-enables it.
            if (callBack != null && mFragment != null) {
                MGiftModel model = mFragment.getSendGiftModel();
                callBack.sendGift(model, selectNum);
            }
            mGiftSendTv.setText("送出中");
            mGiftSendTv.setEnabled(false);
        } else if (id == R.id.close) {
            // The flag is set before dismiss so that the later onDismiss skips its own close() and
            // the callback hears close exactly once.
            mCloseNotified = true;
            dismiss();
            if (callBack != null) {
                callBack.close();
            }
        } else if (id == R.id.lcs_alivc_live_gift_unlogin_tv) {
            // Starts the login flow, then closes the dialog the same way the close button does.
            CircleUtils.isToLogin(getContext());
            mCloseNotified = true;
            dismiss();
            if (callBack != null) {
                callBack.close();
            }
        } else if (id == R.id.alivc_circle_gift_charge_tv) {
            if (callBack != null) {
                callBack.onCharge();
            }
        } else if (id == R.id.tv_addgift) {
            // At 99 a tap does nothing; at 98 it shows 99.
            if (selectNum >= 99) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            selectNum++;
            mSelectNum.setText("" + selectNum);
        } else if (id == R.id.tv_remove_gift) {
            // The count never drops below 1: at 1 a tap does nothing, and at 2 it shows 1.
            if (selectNum <= 1) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            selectNum--;
            mSelectNum.setText("" + selectNum);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(AlivcLiveGiftDialog.class.getName(),
                "com.sina.licaishicircle.dialog.AlivcLiveGiftDialog");
        super.onStart();
        // init runs after super.onStart, because only then does the dialog window exist to be
        // styled.
        init();
        NBSFragmentSession.fragmentStartEnd(AlivcLiveGiftDialog.class.getName(),
                "com.sina.licaishicircle.dialog.AlivcLiveGiftDialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(AlivcLiveGiftDialog.class.getName(),
                "com.sina.licaishicircle.dialog.AlivcLiveGiftDialog", container);
        // Only the room type gets the room layout; any other value, including null, inflates the
        // circle layout.
        if(ALIVC_LIVE_GIFT_ROOM.equals(mType)){
            view = inflater.inflate(R.layout.lcs_alivc_circle_gift_layout, container, false);
        } else{
            view = inflater.inflate(R.layout.lcs_alivc_circle_gift_circle_layout, container, false);
        }
        View result = view;
        NBSFragmentSession.fragmentOnCreateViewEnd(AlivcLiveGiftDialog.class.getName(),
                "com.sina.licaishicircle.dialog.AlivcLiveGiftDialog");
        return result;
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
        NBSFragmentSession.getInstance().fragmentSessionPause(AlivcLiveGiftDialog.class.getName(), isVisible());
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(AlivcLiveGiftDialog.class.getName(),
                "com.sina.licaishicircle.dialog.AlivcLiveGiftDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(AlivcLiveGiftDialog.class.getName(),
                "com.sina.licaishicircle.dialog.AlivcLiveGiftDialog");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, AlivcLiveGiftDialog.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public interface sendGiftCallBack {
        void sendGift(MGiftModel gift, int num);

        void close();

        void onCharge();
    }

    public void setCallBack(sendGiftCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Does nothing until the views are bound. Otherwise it stores the flag, restores the label and
     * always enables the button, so setCanSendGift(false) leaves the button tappable while the
     * guard in onClick ignores the taps.
     */
    public void setCanSendGift(boolean can) {
        if (mGiftSendTv == null) {
            return;
        }
        isCanSendGift = can;

        mGiftSendTv.setText("送出");
        mGiftSendTv.setEnabled(true);
    }

    public void setGiftData(List<MGiftModel> gifts) {
        this.mGifts = gifts;
    }

    /**
     * Resets the count stored for the next send to 1.
     */
    public void resetSelectNum() {
        selectNum = 1;
    }

    /**
     * Caches the value and shows it right away if the view is already bound; otherwise init shows
     * it later.
     */
    public void setInteger(String s) {
        jifen = s;
        if (mJiFenTv == null) {
            return;
        }
        mJiFenTv.setText(s);
    }

    public void setCoins(String s) {
        coins = s;
        if (mCoinsTv == null) {
            return;
        }
        mCoinsTv.setText(s);
    }

    /**
     * The name and id are only attached to the reported selection events.
     */
    public void setLcs(String lcs, String lcsid) {
        this.lcsId = lcsid;
        this.lcsName = lcs;
    }
}

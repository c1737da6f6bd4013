/*
 * Runs a planner's chat circle screen: it loads circle settings and message history through
 * CircleDetailListPresenter, shows them in a RecyclerView whose rows live in
 * CircleMsgListIntermediary, and takes live pushes from a websocket listener. Socket pushes and
 * send results are posted to CircleHandler, so list changes run on the looper of the thread that
 * built the fragment; they are then filtered by screenList and showNewMsg before they reach the
 * list. Outgoing text, voice and image messages are first inserted as local models through
 * updateComment and then sent or uploaded, and upload results come back as ApiEvent 9003. When a
 * circle charges commenters (comment_pay 1) and the user has not paid (is_pay 0), most input
 * actions open the gift dialog instead, and a chosen gift is paid through rewardByFortune.
 * Arguments are read in onAttach before onViewCreated builds the views, and the intermediary and
 * presenter are created there before any presenter callback can touch the list.
 */
package com.sina.licaishicircle.sections.circledetail;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.FlowLayout.FlowLayout;
import com.android.uilib.Matisse.Youtu.ImageUtil;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.loadingdialog.LoadingDialog;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.android.uilib.view.blurview.ScrollDisableLinearLayoutManager;
import com.android.uilib.widget.DividerItemDecoration;
import com.android.uilib.widget.MyItemAnimator;
import com.android.uilib.widget.ResizeLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.PageLeaveEvent;
import com.reporter.PageVisitEvent;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.utils.ToastUtil;
import com.sina.licaishi.commonuilib.dialog.DialogUtil;
import com.sina.licaishi.commonuilib.dialog.LiveAdvanceNoticeDialogFragment;
import com.sina.licaishi.commonuilib.imageloader.GlideApp;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishi_library.stock.util.DataUtil;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.api.PayApis;
import com.sina.licaishicircle.common.CircleConfig;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.constants.Constants;
import com.sina.licaishicircle.dialog.IntegralInsufficientDialog;
import com.sina.licaishicircle.model.CircleSettingWrapperModel;
import com.sina.licaishicircle.model.CoinsModel;
import com.sina.licaishicircle.model.LiveModel;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.model.MBaseNoticeModel;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishicircle.model.MCircleSoketLive;
import com.sina.licaishicircle.model.rankModel;
import com.sina.licaishicircle.sections.circledetail.enums.LiveStatus;
import com.sina.licaishicircle.sections.circledetail.listener.OnCircleListener;
import com.sina.licaishicircle.sections.circledetail.presenter.CircleDetailListContract;
import com.sina.licaishicircle.sections.circledetail.presenter.CircleDetailListPresenter;
import com.sina.licaishicircle.sections.circledetail.utils.CircleDialogUtil;
import com.sina.licaishicircle.sections.circledetail.utils.MEIZU;
import com.sina.licaishicircle.sections.circledetail.utils.MIUI;
import com.sina.licaishicircle.sections.circledetail.utils.PermissionUtils;
import com.sina.licaishicircle.sections.circledetail.view.CirclePopupWindow;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailItemManager;
import com.sina.licaishicircle.sections.circledetail.widget.CommonInputLayout;
import com.sina.licaishicircle.sections.circledetail.widget.Lcs_gift_dialog;
import com.sina.licaishicircle.sections.circledetail.widget.MessageEnum;
import com.sina.licaishicircle.sections.circlelist.fragment.CircleFragment;
import com.sina.licaishicircle.sections.circlesetting.CircleQrActivity;
import com.sina.licaishicircle.sections.notice.activity.CircleNoticeListActivity;
import com.sina.licaishicircle.sections.notice.dialog.CircleNoticeDialog;
import com.sina.licaishicircle.util.CircleMsgHelper;
import com.sina.licaishicircle.util.LiveDateFormat;
import com.sina.licaishicircle.util.SoftKeyboardListener;
import com.sina.licaishilibrary.DisableUserEvent;
import com.sina.licaishilibrary.bootstrap.CircleSocketManagerNew;
import com.sina.licaishilibrary.bootstrap.LcsWebSocketManager;
import com.sina.licaishilibrary.interf.SimpleWebSocketMessageListener;
import com.sina.licaishilibrary.model.LcsNewPageModel;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.model.MediaModel;
import com.sina.licaishilibrary.model.OldGiftModel;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.model.WebSocketMessageBody;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.CircleProtocol;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.util.PictureCompressUtil;
import com.sina.licaishilibrary.util.ViewUtil;
import com.pelrezo.framework.AppConstants;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.finalteam.PhotoPicker;
import com.pelrezo.framework.finalteam.model.PhotoInfo;
import com.pelrezo.framework.model.MGiftModel;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.AudioUtil;
import com.pelrezo.framework.util.MultipartUploader;
import com.pelrezo.framework.util.PrefUtil;
import com.pelrezo.framework.util.ScreenUtil;
import com.pelrezo.framework.util.TimeUtils;
import com.pelrezo.framework.util.ToastUtil2;
import com.pelrezo.framework.util.FileUploadTask;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class CircleDetailFragment extends CircleBaseFragment implements View.OnClickListener, CircleDetailListContract.View, CommonInputLayout.OnSubmitListener, CommonInputLayout.OnScrollToBottom {
    /**
     * Id of the circle on screen; reloadData replaces it, and it also serves as the PrefUtil key
     * that records the last notice already shown for this circle.
     */
    private String circle_id;
    /**
     * The media fields and img_url feed initLiveWindow; vip_url and service_id are copied into
     * dynamic posts by screenList; getP_uid is the planner id taken from the "p_uid" argument.
     */
    private String media_host,video_code,media_code, img_url, vip_url ,service_id,getP_uid;
    /**
     * From the arguments; screenList marks a dynamic post's image as available to the user only
     * when this is 1.
     */
    public int has_permission;
    /**
     * Both are read in initdialog. comment_pay 1 with is_pay 0 is the gate that sends text, emoji,
     * picture, stock and gift actions to the gift dialog.
     */
    private int is_pay,comment_pay;//是否是买方付费
    /**
     * tv_add_hot shows the floating "+N" after a reward push; tv_hot_num and tv_livehot_num both
     * show the circle's heat total through showHotTopNum.
     */
    private TextView tv_add_hot,tv_load_history,tv_hot_num,tv_livehot_num;
    /**
     * Read from the "red_packet" argument; when present, initView shows fbtn_red_paper with its
     * image and onClick routes the tap through its route data.
     */
    private TalkTopModel talkTopModel;
    private ProgressBar pb_load_history;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private ScrollDisableLinearLayoutManager mLayoutManager;
    private CircleDetailListPresenter mCircleDetailListPresenter;
    private ResizeLayout mResizeLayout;
    private CommonInputLayout mInputLayout;
    /**
     * fbtn_manager carries a Boolean tag that changeManagerStatus reads and flips to track whether
     * only teacher messages are shown.
     */
    private ImageView fbtn_manager,fbtn_select_content,fred;
    private RecyclerView mRecyclerView;
    private TextView tv_live_forecast,tv_new_msg,tv_ranking;
    private CircleNoticeLiveView mCircleNoticeLiveView;
    private ImageView ivAvatar,hot_arrow,ivpop;
    private TextView noticeView;
    /**
     * Taken from the arguments in initView; when true, onResume skips the notice popup so it does
     * not compete with the quick-question dialog.
     */
    private boolean showShortcutInputView;
    /**
     * Point balance and coin balance as strings from getCoins; sendGift compares gift prices
     * against them, and an empty value skips that check.
     */
    private String mallModel;
    private String mCoinsModel;
    private QuickQuestionDialogFragment quickQuestionDialogFragment;

    /**
     * Latest displayable push messages. CircleHandler fills it from batch pushes and appends
     * single pushes, and filterComment shows it again when the teacher filter is switched off.
     */
    private List<MCircleMSGModel> stockPushList;
    /**
     * Fallback follow flag used by isAttention only when neither host planner info nor
     * mCircleModel is available.
     */
    private int is_attention;
    /**
     * Request codes handed to PhotoPicker in selectPicture; results come back through
     * mOnHandlerResultCallback, not onActivityResult.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY =1001;
    private MBaseCircleListModel mCircleModel;
    /**
     * Owns the message list (mDatas) that this class reads for dedupe, timestamps and scroll
     * targets, and that the adapter renders.
     */
    private CircleMsgListIntermediary msgListIntermediary;
    /**
     * Handler and Runnable that hide noticeView two seconds after a DisableUserEvent; both are
     * created lazily and released in onDestroy.
     */
    private Handler disableUserHandler;
    private Runnable disableuserRunnable;
    private OnCircleListener onCircleListener;
    public static final String TAG = "理财师个人主页聊天页";
    private EnterCircleView mEnterCircleView;
    private FlowLayout flow_layout;
    /**
     * Heat total parsed from hot_sum in showFirstLoadData; reward pushes add to it in showNewMsg
     * before it is shown again.
     */
    private long hot_top_num;
    private RelativeLayout bottom_jinyan;
    private Lcs_gift_dialog gift_dialog;
    private PhotoInfo mPhotoInfo;
    private CirclePopupWindow circlepopupwindow;
    /**
     * "look_look" argument. At 1 the manager and select-content buttons are hidden, the attention
     * check in selectStock is skipped, and page visit/leave events are reported.
     */
    private int isLook = 0;
    private CircleSettingWrapperModel mCircleWrapperModel;
    /**
     * Gifts waiting to play; player appends to the tail. The deque has no capacity limit, so
     * putLast does not block.
     */
    private LinkedBlockingDeque<OldGiftModel> giftLinkedBlockingDeque = new LinkedBlockingDeque<>();
    private ImageView giftView;
    /**
     * Set when the circle's authority is "1"; the input bar is then replaced by bottom_jinyan, and
     * showlayout restores that state after full screen.
     */
    private boolean isJinyan=false;
    /**
     * Tracks full-screen mode so setLiveHight and the heat-number click know which layout is
     * active.
     */
    private boolean isfull_screen = false;
    /**
     * Checked in reloadData and onDestroy to close the live view or open the floating live window.
     */
    private boolean isLiveShow = false;
    /**
     * Message codes for CircleHandler: socket pushes and send-comment results travel through the
     * same handler and are told apart by these values.
     */
    private final int WEB_SOCKET_MSG = 10000;
    private final int WEB_SOCKET_CALLBACK_MSG = 1001;
    /**
     * True until the first onResume, so the notice popup is tried only on the first visible
     * resume.
     */
    private boolean mIsFistVisible = true;
    /**
     * Upcoming video-live notices, either passed in the arguments or built from notice_live_info
     * in showNoticePopupWindow.
     */
    private List<LcsNewPageModel.CircleBean.NoticeInfoBean> videoNoticeList;
    /**
     * "1" asks autoShowGiftDialog to open the gift panel once after the first data load; it is
     * then reset to "0".
     */
    private String giftBoard;
    public static final String KEY_VIDEO_NOTICE_LIST = "key_video_notice_list";
    public static final String LCS_HOME_CHAT_SHORTCUT_INPUT = "LCS_HOME_CHAT_SHORTCUT_INPUT";
    public static final String PARAM_CIRCLE_ID = "param_circle_id";
    private CircleDetailFragmentListener circleDetailFragmentListener;
    /**
     * Set when the user leaves to recharge; onResume then refreshes balances through getCoins and
     * clears it.
     */
    private boolean isGoCharge = false;

    /**
     * Parcelable holder for launch options; it carries one flag, written as a single byte.
     */
    public static class Options implements Parcelable {
        public Options() {
        }

        public boolean showShareToast = false;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as 1 or 0; the Parcel constructor reads any non-zero byte as true, so both
            // sides must keep this single-byte layout and order.
            dest.writeByte(this.showShareToast ? (byte) 1 : (byte) 0);
        }

        protected Options(Parcel in) {
            this.showShareToast = in.readByte() != 0;
        }

        /**
         * The CREATOR that Parcelable requires; createFromParcel goes through the protected Parcel
         * constructor above.
         */
        public static final Parcelable.Creator<Options> CREATOR = new Parcelable.Creator<Options>() {
            @Override
            public Options createFromParcel(Parcel source) {
                return new Options(source);
            }

            @Override
            public Options[] newArray(int size) {
                return new Options[size];
            }
        };
    }



    /**
     * Must be set before the view is created: initView reads getPlannerInfo from it to build the
     * quick-question dialog, and without it that dialog is never shown.
     */
    public void setCircleDetailFragmentListener(CircleDetailFragmentListener listener){
        this.circleDetailFragmentListener = listener;
    }

    /**
     * Calls back to the host screen for sharing, following, attention refresh, socket address,
     * planner info and live notice actions; this fragment never holds the planner info itself.
     */
    public interface CircleDetailFragmentListener {
        void shareLcsPersonalPage();

        void followLCS(String p_uid);

        void refreshAttentionStatus(boolean isAttention);

        void reqCircleSocketAddress(CircleSocketManagerNew.ReConnectSuccess reConnectSuccess);
        LcsNewPageModel.PlannerBean.PlannerInfoBean getPlannerInfo();
        void popLiveAdvanceListDialog();
        boolean subscribeVideoLive(LcsNewPageModel.CircleBean.NoticeInfoBean noticeInfoBean);
    }

    /**
     * Reports live state per circle; initLive sends 0 when the status is "0" and 1 in every other
     * case, including a missing live model.
     */
    public interface LiveStateChangedListener {
        void onChanged(int status, String circleId);
    }

    /**
     * Copies the arguments into fields before any view exists. The red-packet parcelable is read
     * inside a try so that a bad parcel leaves talkTopModel null rather than failing the attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(getArguments()!=null){
            circle_id = getArguments().getString(PARAM_CIRCLE_ID);
            giftBoard = getArguments().getString("giftBoard");
            vip_url=getArguments().getString("vip_url");
            service_id=getArguments().getString("service_id");
            has_permission=getArguments().getInt("has_permission");
            getP_uid= getArguments().getString("p_uid");
            isLook= getArguments().getInt("look_look");
            videoNoticeList = getArguments().getParcelableArrayList(KEY_VIDEO_NOTICE_LIST);
            Options options = getArguments().getParcelable("options");
            try {
                talkTopModel = getArguments().getParcelable("red_packet");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters: initView creates mInputLayout and msgListIntermediary, which initdialog and
     * the setC_id/setP_uid calls need, and presenter.start comes last because its callbacks write
     * into the list.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setViewListener();
        initdialog();
        setLiveHight(isfull_screen);
        mCircleDetailListPresenter = new CircleDetailListPresenter(this);
        // The intermediary gets circle id, planner id and look mode before the first load so that
        // rows built from loaded data can use them.
        msgListIntermediary.setC_id(circle_id);
        msgListIntermediary.setP_uid(getP_uid);
        msgListIntermediary.setIsLook(isLook);
        if (mCircleDetailListPresenter == null) {
            mCircleDetailListPresenter = new CircleDetailListPresenter(this);
        }
        mCircleDetailListPresenter.start(circle_id, getActivity());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    public MBaseCircleListModel getmCircleModel() {
        return mCircleModel;
    }

    /**
     * Used for the delayed focus Runnable in onResume and for the gift-play message in player.
     * Posted Runnables run through Handler dispatch even though handleMessage only calls super.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Does nothing while the views are not built; otherwise sends the shortcut question through
     * the input layout and hides the shortcut row.
     */
    public void sendShortcutQuestion() {
        if (mInputLayout == null) {
            String s = "all views is null & getActivity=" + getActivity();
            return;
        }
        mInputLayout.sendShortcutQuestion();
        mInputLayout.rl_shortcut_input.setVisibility(View.GONE);
    }
    /**
     * No arguments are set here; the caller has to supply them before attach, otherwise onAttach
     * leaves circle_id and the other fields null.
     */
    public static CircleDetailFragment buildFragment(){
        CircleDetailFragment fragment = new CircleDetailFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lcs_circle_activity_circle;
    }

    /**
     * Builds every view reference, the list adapter chain, the keyboard padding and, once, the
     * quick-question dialog. It can run again from showNoticePopupWindow when tv_live_forecast is
     * still null.
     */
    private void initView(View contentView) {
        // The condition is true for every app source except 2; gift models are loaded only when
        // the app-wide list is still null.
        if(ModuleProtocolUtils.getAppSource(getActivity())==1||ModuleProtocolUtils.getAppSource(getActivity())!=2){
            if(FrameworkApp.getInstance().mGiftModels==null){
                CircleConfig.initGift(getActivity());
            }
        }
        CircleUtils.getCircleProtocol(getActivity());
        fbtn_manager = (ImageView) contentView.findViewById(R.id.fbtn_manager);
        // The tag must hold a Boolean before any click, because changeManagerStatus casts it
        // straight to boolean; false means the teacher filter is off.
        fbtn_manager.setTag(false);
        if(CircleUtils.isAdminUser(getActivity())){
            fbtn_manager.setImageResource(R.drawable.lcs_circle_look_all);
        }else{
            fbtn_manager.setImageResource(R.drawable.lcs_circle_look_manager);
        }

        mInputLayout = (CommonInputLayout) contentView.findViewById(R.id.lay_common_input);
        //设置滚动到底部的回调接口
        mInputLayout.setOnScrollToBottom(this);
        // Admins get a different input hint and, below, the add-icon; other users have the
        // add-icon hidden.
        if(CircleUtils.isAdminUser(getContext())){
            mInputLayout.setHint(R.string.lcs_circle_input_hint_admin);
        } else {
            mInputLayout.setHint(R.string.lcs_circle_input_hint);
        }
        mInputLayout.setEditTextSize(14);
        mInputLayout.setAddIcon(CircleUtils.isAdminUser(getActivity()) ? View.VISIBLE : View.GONE);
        giftView = contentView.findViewById(R.id.gif_playerview);
        mResizeLayout = (ResizeLayout) contentView.findViewById(R.id.lay_root);
        mEnterCircleView = (EnterCircleView) contentView.findViewById(R.id.view_enter_circle);
        tv_live_forecast = contentView.findViewById(R.id.tv_live_forecast);
        tv_new_msg = contentView.findViewById(R.id.tv_new_msg);
        mCircleNoticeLiveView = contentView.findViewById(R.id.view_notice_live);
        noticeView = contentView.findViewById(R.id.tv_notice);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.rv_circle);
        ivpop = (ImageView)contentView.findViewById(R.id.action_share);
        ivAvatar = (ImageView)contentView.findViewById(R.id.lcs_avatar);
        flow_layout = (FlowLayout)contentView.findViewById(R.id.flow_layout);
        tv_hot_num = (TextView)contentView.findViewById(R.id.hot_num);
        hot_arrow = (ImageView)contentView.findViewById(R.id.hot_arrow);
        tv_livehot_num = (TextView)contentView.findViewById(R.id.tv_livehot_num);
        tv_add_hot = (TextView)contentView.findViewById(R.id.tv_add_hot);
        tv_load_history = (TextView)contentView.findViewById(R.id.tv_load_history);
        pb_load_history = contentView.findViewById(R.id.pb_load_history);
        bottom_jinyan = contentView.findViewById(R.id.bottom_jinyan);
        fred = (ImageView) contentView.findViewById(R.id.fbtn_red_paper);
        fbtn_select_content = (ImageView) contentView.findViewById(R.id.fbtn_select_content);
        tv_ranking = (TextView)contentView.findViewById(R.id.tv_ranking);
        ivpop.setOnClickListener(this);
        // This manager lets the -3000 and -3001 ApiEvents lock and unlock scrolling while audio
        // plays.
        mLayoutManager = new ScrollDisableLinearLayoutManager(getActivity());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        mRecyclerView.setItemAnimator(new MyItemAnimator());
        // The intermediary and adapter reference each other: the adapter wraps the intermediary,
        // and setAdapter lets the intermediary notify the adapter after data changes.
        msgListIntermediary = new CircleMsgListIntermediary(getActivity(), this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, msgListIntermediary);
        mRecyclerView.setAdapter(mAdapter);
        msgListIntermediary.setAdapter(mAdapter);
        // Look mode hides the manager and select buttons and uses the gift hint. Otherwise a
        // keyboard listener pads the input layout by the keyboard height so the bar stays above
        // the keyboard.
        if(isLook==1){
            fbtn_manager.setVisibility(View.GONE);
            mInputLayout.setHintGift();
            fbtn_select_content.setVisibility(View.GONE);
        }else{
            SoftKeyboardListener keyboardListener = new SoftKeyboardListener(getActivity());
            //监听软键盘的变化
            keyboardListener.setOnSoftKeyBoardChangeListener(new SoftKeyboardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {
                    mInputLayout.setPadding(0, 0, 0, height);
                }

                @Override
                public void keyBoardHide() {
                    mInputLayout.setPadding(0, 0, 0, 0);
                }
            });
        }

        // Opens the in-app link page with share and close off, passing the current circle_id as
        // the id query value.
        fbtn_select_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("isShowShare", false);
                intent.putExtra("isClose", false);
                intent.setClassName("cn.com.syl.client.fast", "com.sina.licaishi.ui.activity.LinkDetailActivity");
                intent.putExtra("base_url","http://h5.example/wap/selectpush?show_seceltc_content_bottom=0&id="+circle_id);
                startActivity(intent);
            }
        });

        Bundle args = getArguments();
        // The null check keeps the dialog to one instance even when initView runs again. It opens
        // only when questions were passed, showShortcutInputView is true and the host returns
        // planner info.
        if (args != null && quickQuestionDialogFragment == null) {
            showShortcutInputView = args.getBoolean("showShortcutInputView");
            String[] questions = args.getStringArray("questions");
            if (questions != null) {
                String symbol = args.getString("stockSymbol");
                if (showShortcutInputView) {
                    if (circleDetailFragmentListener != null) {
                        LcsNewPageModel.PlannerBean.PlannerInfoBean plannerInfo = circleDetailFragmentListener.getPlannerInfo();
                        if (plannerInfo != null) {
                            ArrayList<String> questionList = new ArrayList<>(Arrays.asList(questions));
                            quickQuestionDialogFragment = QuickQuestionDialogFragment.newInstance(plannerInfo.getP_uid(),
                                    plannerInfo.getP_name(),
                                    plannerInfo.getP_image(),
                                    symbol,
                                    questionList);

                            quickQuestionDialogFragment.setQuickQuestionDialogFragmentListener(new QuickQuestionDialogFragment.QuickQuestionDialogFragmentListener() {
                                @Override
                                public boolean sendQuestion(String question, String questionAppendNotify) {
                                    // Returns false when the user must log in first, and true once
                                    // the question has been handed to submit with its appended
                                    // notice.
                                    if (CircleUtils.isToLogin(getContext())) {
                                        return false;
                                    }

                                    //发送快捷问题
                                    submit(MessageEnum.SHORTCUT_TXT, question, questionAppendNotify);
                                    return true;
                                }
                            });
                            // The dialog is shown on the child fragment manager, so it follows
                            // this fragment's lifecycle; dismissDialog closes it.
                            if (getFragmentManager() != null) {
                                quickQuestionDialogFragment.show(getChildFragmentManager(), quickQuestionDialogFragment.getClass().getSimpleName());
                            }
                        }
                    }
                }
            }

        }
        // The red-packet image is loaded into fred only when the argument was present; the view
        // otherwise keeps its layout visibility.
        if(talkTopModel!= null){
            fred.setVisibility(View.VISIBLE);
            GlideApp.with(fred.getContext()).load(talkTopModel.getImg()).into(fred);
        }
    }

    /**
     * Hands the circle and media fields to the common module's live window as a map with action
     * "add"; onDestroy calls this once overlay permission is confirmed.
     */
    private void initLiveWindow() {
        Map data = new HashMap();
        data.put("circle_id",circle_id);
        data.put("media_host",media_host);
        data.put("media_code",media_code);
        data.put("video_code",video_code);
        data.put("img_url",img_url);
        ModuleProtocolUtils.getCommonModuleProtocol(getContext()).initLiveWindowByReplugin(getActivity(), data, "add");
    }

    /**
     * Returns "" when the host or its planner info is missing, so report events never get a null
     * name.
     */
    private String getLcsName(){
        if(circleDetailFragmentListener != null && circleDetailFragmentListener.getPlannerInfo() != null){
            return circleDetailFragmentListener.getPlannerInfo().getName();
        }else{
            return "";
        }
    }

    /**
     * Reads the pay flags for the current user; reloadData calls this again so the flags follow a
     * circle switch. Tapping the edit text hides the keyboard and routes through showGiftDialog.
     */
    private void initdialog() {
        comment_pay = ModuleProtocolUtils.getCommonModuleProtocol(getContext()).IsComment_pay(getContext());//买方付费
        is_pay = ModuleProtocolUtils.getCommonModuleProtocol(getContext()).Is_pay(getContext());//是否付费
        gift_dialog =new Lcs_gift_dialog(getActivity());
        mInputLayout.getEt_content().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputLayout.hideSoftInput();
                showGiftDialog();
            }
        });
    }
    /**
     * With comment_pay 1 and is_pay 0 the gift dialog opens; in every other case the soft keyboard
     * opens. Login is checked first, and exceptions are swallowed so a dialog failure leaves the
     * screen unchanged.
     */
    private void showGiftDialog(){
        if(CircleUtils.isToLogin(getContext())){return;}
        try {
            if (comment_pay == 1) {
                if (is_pay == 0) {
                    // The dialog dims the window while shown and restores it on dismiss. The same
                    // send handler is used in clickGift, selectPicture, selectStock, clickEmotion
                    // and submit.
                    gift_dialog.show();
                    gift_dialog.setWindowAlpa(true);
                    gift_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            gift_dialog.setWindowAlpa(false);
                        }
                    });
                    gift_dialog.setOnGiftDialogClickListener(new Lcs_gift_dialog.OnGiftDialogClickListener() {
                        @Override
                        public void send(Lcs_gift_dialog lcs_gift_dialog, MGiftModel position) {
                            if(position!=null){
                                // In sources 1 and 3, sending a gift first turns the teacher
                                // filter off and scrolls down, so the user's own reward is visible
                                // among all messages.
                                boolean isNowPlan = ModuleProtocolUtils.getAppSource(getContext()) == 1;
                                boolean isNowCircle = ModuleProtocolUtils.getAppSource(getContext()) == 3;
                                if (isNowPlan || isNowCircle) {
                                    //布置了管理员过滤模式
                                    if (isManagerFilter) {
                                        changeManagerStatus();
                                        scrollToBottom();
                                    }
                                }
                                // A gift picked from this dialog is always paid with amount 1 and
                                // without the progress dialog.
                                getOrderNum(false,position,1);

                            }
                        }

                        @Override
                        public void cancel(Lcs_gift_dialog lcs_gift_dialog) {

                        }
                    });
                } else {
                    mInputLayout.showSoftInput();
                }

            } else {
                mInputLayout.showSoftInput();
            }
        } catch (Exception e) {
        }
    }
    /**
     * Reports the quick-reply event with content "2" for a dismiss; onSendShortcutQuestion reports
     * "3". Planner id and name fall back to "" when the host has no info.
     */
    @Override
    public void onDismissShortcutViews() {
        String p_uid = "";
        String p_name = "";
        LcsNewPageModel.PlannerBean.PlannerInfoBean plannerInfo;
        if (circleDetailFragmentListener != null && (plannerInfo = circleDetailFragmentListener.getPlannerInfo()) != null) {
            p_uid = plannerInfo.getP_uid();
            p_name = plannerInfo.getP_name();
        }
        ReportEvent clickEvent = new ClickEvent();
        clickEvent.setEventName("理财师主页_聊天tab_快捷回复");
        clickEvent.setLcsId(p_uid);
        clickEvent.setLcsName(p_name);
        clickEvent.setContent("2");
        EventReporter.report(clickEvent);

    }

    @Override
    public void firstLoadFailed(String desc) {

    }

    /**
     * Applies the first settings load: mute state, input hint owner, rank text, avatar, live
     * status, fan avatars and heat. It ends with the one-time gift panel check.
     */
    @Override
    public void showFirstLoadData(final CircleSettingWrapperModel data) {
        if(data != null && data.circle_info != null){
            msgListIntermediary.setP_uid(data.circle_info.p_uid);
            // Authority "1" replaces the input bar with the muted bar; isJinyan keeps that choice
            // so showlayout can restore it after full screen.
            if("1".equals(data.circle_info.authority)){
                bottom_jinyan.setVisibility(View.VISIBLE);
                mInputLayout.setVisibility(View.GONE);
                isJinyan=true;
            }else{
                bottom_jinyan.setVisibility(View.GONE);
                mInputLayout.setVisibility(View.VISIBLE);
                isJinyan=false;

            }
        }
        // The wrapper and circle model are stored even when circle_info is null; later code such
        // as clickGift and balancePay reads planner_info from the wrapper.
        this.mCircleWrapperModel = data;
        mCircleModel =data.circle_info;
        showOrHideFantasy(mCircleWrapperModel);
        if(mCircleModel != null){
            if(circleDetailFragmentListener != null && circleDetailFragmentListener.getPlannerInfo() != null){
                mInputLayout.setLcsInfo(circleDetailFragmentListener.getPlannerInfo().getP_name(), circleDetailFragmentListener.getPlannerInfo().getP_uid());
            }
            // circleTop is a numeric string; a value above 0 gives the rank text with the number
            // in red, and 0 or below gives the not-ranked text.
            if (Integer.parseInt(mCircleModel.circleTop) > 0) {
                tv_ranking.setText(Html.fromHtml("<font color=\"#333333\">第</font>" +
                        "<font color=\"#ff484a\">" + mCircleModel.circleTop + "</font>" + "<font color=\"#333333\">名</font>"));
            } else {
                tv_ranking.setText(Html.fromHtml("<font color=\"#333333\">未上榜</font>"));
            }
            LcsImageLoader.loadUserCircleImage(ivAvatar, mCircleModel.image);
        }

        // Live status is reported before the circle-model null check, so the host learns the live
        // state even when circle info is missing.
        initLive(data.video_circle);
        if (mCircleModel == null) {
            autoShowGiftDialog(mCircleWrapperModel);
            return;
        }
        // Avatars are added in reverse ranking order; ranking [A, B, C] gives urls [C, B, A] for
        // the flow layout.
        List<rankModel> ranking = mCircleModel.ranking;
        List<String> urls = new ArrayList<>();
        if (ranking != null) {
            for (int i = ranking.size() - 1; i >= 0; i--) {
                urls.add(ranking.get(i).getImage());
            }
        }
        flow_layout.setFlag(true);
        flow_layout.setSpWidth(20);
        flow_layout.setUrls(urls);
        // hot_sum arrives as a string and must parse as a long; it seeds the total that reward
        // pushes later add to.
        hot_top_num = Long.valueOf(mCircleModel.hot_sum);
        showHotTopNum();
        autoShowGiftDialog(mCircleWrapperModel);
    }

    /**
     * Shows hot_top_num in both hot views. Above 10000 the value is shown in 万. Exact multiples
     * have no decimal (30000 → "3万"); others are cut to one decimal (12345 → "1.2万"). Exactly
     * 10000 stays "10000", and 0 shows "--".
     */
    private void showHotTopNum() {
        if (hot_top_num > 10000) {
            if (hot_top_num % 10000 == 0) {
                tv_livehot_num.setText(hot_top_num / 10000 + "万");
                tv_hot_num.setText(hot_top_num / 10000 + "万");
            } else {
                // Dividing by 10000 without a scale works because any long divided by 10000 has a
                // terminating decimal; ROUND_DOWN then cuts it, so 19999 shows "1.9万", not "2.0万".
                String result = new BigDecimal(hot_top_num).divide(new BigDecimal(10000)).setScale(1, BigDecimal.ROUND_DOWN).toString();
                tv_livehot_num.setText(result+"万");
                tv_hot_num.setText(result+"万");
            }
        } else if (0 == hot_top_num) {
            tv_livehot_num.setText("--");
            tv_hot_num.setText("--");
        } else {
            tv_livehot_num.setText(hot_top_num + "");
            tv_hot_num.setText(hot_top_num + "");
        }
    }

    /**
     * Uses mCircleModel without a null check, so it relies on showFirstLoadData having run; a null
     * p_uid skips the jump.
     */
    private void turn2lcs() {
        if(mCircleModel.p_uid != null)
            ModuleProtocolUtils.getCommonModuleProtocol(getActivity()).turntoLcsDetailActivity(getActivity(), mCircleModel.p_uid);
    }
    /**
     * Starts the in-app link page by explicit class name with share and close turned off, passing
     * the url as base_url.
     */
    private void turn2LinkActivity(String url) {
        Intent intent = new Intent();
        intent.putExtra("isShowShare", false);
        intent.putExtra("isClose", false);
        intent.setClassName("cn.com.syl.client.fast", "com.sina.licaishi.ui.activity.LinkDetailActivity");
        intent.putExtra("base_url", url);
        startActivity(intent);
    }

    /**
     * Runs once per fragment: the gift panel opens only if planner_info exists and giftBoard is
     * "1", and giftBoard is then set to "0" so later loads do not reopen it.
     */
    private void autoShowGiftDialog(CircleSettingWrapperModel circleInfo) {
        if (circleInfo != null
                && circleInfo.planner_info != null
                && TextUtils.equals(giftBoard, "1")) {
            giftBoard = "0";
            this.clickGift();
        }
    }


    /**
     * True when the list cannot scroll further down; showNewestMSG uses it to choose between
     * following new messages and showing the new-message tip.
     */
    private boolean isAtBottom() {
        return !mRecyclerView.canScrollVertically(1);
    }
    /**
     * Hides the select-content button once circle info is present, in both look mode and normal
     * mode.
     */
    private void showOrHideFantasy(CircleSettingWrapperModel circleInfo) {
        if (circleInfo != null && circleInfo.circle_info != null) {
            if(isLook==1){
                fbtn_select_content.setVisibility(View.GONE);
            }else{
                int show_selected_content = circleInfo.circle_info.show_selected_content;
                fbtn_select_content.setVisibility(View.GONE);
            }

        }
    }
    /**
     * Does nothing without a listener. A null model is reported as status 1. Status "1" also
     * closes the floating live window for this circle.
     */
    public void initLive(LiveModel data) {
        if (liveStateChangedListener != null) {
            if (data != null) {
                liveStateChangedListener.onChanged("0".equals(data.getStatus()) ? 0 : 1, circle_id);
                if("1".equals(data.getStatus())){
                    ModuleProtocolUtils.getCommonModuleProtocol(getContext()).closeLcsWindowManger(circle_id);
                }
            } else {
                liveStateChangedListener.onChanged(1, circle_id);
            }
        }
    }

    /**
     * Pays a gift with the user's balance. Success re-enables the send button, closes the gift
     * dialog, reports the gift and refreshes balances; failure re-enables the button and shows the
     * server message only while attached.
     */
    private void balancePay(String c_id, String amt, String goodsid, final String name) {
        PayApis.rewardByFortune(CircleDetailFragment.class.getSimpleName(), getActivity(), c_id, amt, goodsid, "0", new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissProgressBar();
                mInputLayout.setSendGiftButnStates(true);
                mInputLayout.dissmissDialog();
                ReportEvent clickEvent = new ClickEvent();
                clickEvent.setEventName("文字直播_礼物_礼物送出");
                clickEvent.setTitle(name);
                // Reads planner_info from the stored wrapper, so this callback expects
                // showFirstLoadData to have run with planner info.
                clickEvent.setLcsId(mCircleWrapperModel.planner_info.getP_uid() != null ? mCircleWrapperModel.planner_info.getP_uid() : "");
                clickEvent.setLcsName(mCircleWrapperModel.planner_info.getName() != null ? mCircleWrapperModel.planner_info.getName() : "");
                EventReporter.report(clickEvent);
                getCoins();

            }

            @Override
            public void onFailure(int code, String msg) {
                mInputLayout.setSendGiftButnStates(true);
                if(getContext() != null) {
                    ToastUtil2.showToast(msg);
                }
                dismissProgressBar();
            }
        });
    }

    /**
     * Skips the payment when the common module reports that a phone must be bound first. The send
     * button stays disabled until balancePay's callback enables it again; isAdd only controls the
     * progress dialog.
     */
    private void getOrderNum(final boolean isAdd, final MGiftModel position,int amt){
        if (!ModuleProtocolUtils.getCommonModuleProtocol(getContext()).isToBoundPhone(getContext())) {
            if (isAdd)
                showProgressBar();
            String userGiftC_id = circle_id;
            mInputLayout.setSendGiftButnStates(false);
            // Amount and gift id are sent as strings, and the gift title is kept for the report
            // event sent on success.
            balancePay(userGiftC_id, amt + "", position.getId() + "", position.getTitle());
        }
    }

    /**
     * In the pay gate the gift dialog opens with the shared send handler; otherwise balances are
     * refreshed and the input layout's gift panel opens for the planner.
     */
    @Override
    public void clickGift(){
        if(comment_pay==1 && is_pay==0){
            gift_dialog.show();
            gift_dialog.setWindowAlpa(true);
            gift_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    gift_dialog.setWindowAlpa(false);
                }
            });
            gift_dialog.setOnGiftDialogClickListener(new Lcs_gift_dialog.OnGiftDialogClickListener() {
                @Override
                public void send(Lcs_gift_dialog lcs_gift_dialog, MGiftModel position) {
                    if(position!=null){
                        boolean isNowPlan = ModuleProtocolUtils.getAppSource(getContext()) == 1;
                        boolean isNowCircle = ModuleProtocolUtils.getAppSource(getContext()) == 3;
                        if (isNowPlan || isNowCircle) {
                            //布置了管理员过滤模式
                            if (isManagerFilter) {
                                changeManagerStatus();
                                scrollToBottom();
                            }
                        }
                        getOrderNum(false,position,1);

                    }
                }

                @Override
                public void cancel(Lcs_gift_dialog lcs_gift_dialog) {

                }
            });
        }else{
            // getCoins is asynchronous, so the panel may first open with older balances and gets
            // the new ones when the request returns.
            getCoins();
            mInputLayout.setGiftStatus(getFragmentManager(), mCircleWrapperModel.planner_info.getP_uid(), mCircleWrapperModel.planner_info.getName());}

    }
    /**
     * Shows the loading dialog, then sets or clears stickiness on the server; on success the local
     * is_top is updated so the popup menu offers the right action next time.
     */
    private void setStickyCircle(String c_id,final String type,final LoadingDialog dialog){
        dialog.show();
        CircleApis.stickyCircle(CircleFragment.class.getSimpleName(), (Activity) getContext(),
                getActivity(), c_id, type,
                new ResponseCallback<Boolean>() {

                    @Override
                    public void onSuccess(Boolean data) {
                        dialog.loadSuccess();
                        if ("set".equals(type)) {
                            mCircleWrapperModel.circle_info.is_top = 1;
                        } else {
                            mCircleWrapperModel.circle_info.is_top = 0;
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dialog.loadFailed();
                    }
                });

    }


    /**
     * Flips the teacher-only filter. With tag false the tag becomes true, the filter turns on, the
     * icon changes and a tip toast appears; the returned label is reported as the click content.
     */
    private String changeManagerStatus() {
        String status;
        boolean isManager = (boolean) fbtn_manager.getTag();
        if (!isManager) {
            fbtn_manager.setImageResource(R.drawable.lcs_circle_look_all);
            status = "看全部";
        } else {
            fbtn_manager.setImageResource(R.drawable.lcs_circle_look_manager);
            status = "看老师";
        }
        // The tag and isManagerFilter are set together; filterComment below reads isManagerFilter,
        // so this must happen before it.
        fbtn_manager.setTag(!isManager);
        isManagerFilter = !isManager;
        filterComment();
        if (isManagerFilter) {
            ToastUtil2.showToast(getString(R.string.lcs_circle_manager_filter_tip));
        }
        return status;
    }

    /**
     * The presenter filters its cached messages for the new mode and the list is replaced with the
     * result.
     */
    private void filterComment() {
        List<MCircleMSGModel> filterList = mCircleDetailListPresenter.filterCommentList(isManagerFilter,mCircleWrapperModel);
        msgListIntermediary.refreshData(filterList);

        // In filter mode, history is asked for again with a null list; otherwise cached push
        // messages, if any, replace the list so live messages show again.
        if (isManagerFilter) {
            mCircleDetailListPresenter.loadMoreHistory(null, circle_id, isManagerFilter);
            scrollToBottom();
        } else {
            //从管理员模式=》所有人模式，显示实时推送的消息
            if (null != stockPushList && stockPushList.size() > 0) {
                msgListIntermediary.refreshData(stockPushList);
                scrollToBottom();
            }
        }

    }
    /**
     * Makes the gift layout visible, queues the gift and sends GIFT_PLAYER_TYPE only when none is
     * pending, so at most one play message waits at a time.
     */
    public void player(OldGiftModel oldGiftModel) {
        if(!contentView.findViewById(R.id.gift_view_layout).isShown()){
            contentView.findViewById(R.id.gift_view_layout).setVisibility(View.VISIBLE);
        }
        try {
            giftLinkedBlockingDeque.putLast(oldGiftModel);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (!myHandler.hasMessages(GIFT_PLAYER_TYPE)) {
            myHandler.sendEmptyMessage(GIFT_PLAYER_TYPE);
        }
    }

    public void player(List<MCircleMSGModel> list) {
        if (list != null) {
            for (MCircleMSGModel model : list) {
                "LCSG:IM:REWARD".equals(model.getMsg_type());
            }
        }
    }

    private static final int GIFT_PLAYER_TYPE = 9;
    /**
     * Text notices hide the video-live forecast label before the notice dialog is tried.
     */
    private void popNormalOrTextLiveNotice(MBaseNoticeModel noticeInfoBean, boolean forceShow) {
        tv_live_forecast.setVisibility(View.GONE);
        showNoticeDialog(noticeInfoBean,forceShow);
    }

    /**
     * Shows a notice at most once per notice id unless forceShow. The last shown id is stored
     * under circle_id with "-1" as default; for example, stored "12" and notice "12" show nothing,
     * and notice "13" shows and stores "13".
     */
    private void showNoticeDialog(MBaseNoticeModel noticeModel, boolean forceShow) {
        String noticeId = (String) PrefUtil.get(getActivity(), circle_id, "-1");
        if (!noticeModel.id.equals(noticeId) || forceShow) {
            // This key is shared with popVideoLiveNotice, so whichever notice type was recorded
            // last is the one compared next time.
            PrefUtil.put(getActivity(), circle_id, noticeModel.id);
            noticeModel.p_uid = getP_uid;
            noticeModel.name = getLcsName();
            // The dialog gets the planner id, name and follow state (1 or 0) set on the model
            // above.
            AlertDialog dialog = new CircleNoticeDialog(getActivity(), noticeModel, isAttention() ? 1 : 0);
            if (getContext() != null && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Times are in seconds; start is inclusive and end exclusive. With start 100 and end 200, now
     * 150 is LIVING, now 200 is LIVE_FINISHED and now 99 is LIVE_ADVANCE_NOTICE.
     */
    private LiveStatus getLiveStatus(long start, long end) {
        long current = System.currentTimeMillis() / 1000;
        if (current >= start && current < end) {
            return LiveStatus.LIVING;
        } else if (current >= end) {
            return LiveStatus.LIVE_FINISHED;
        } else {
            return LiveStatus.LIVE_ADVANCE_NOTICE;
        }
    }

    private LiveAdvanceNoticeDialogFragment liveAdvanceNoticeDialogFragment;

    /**
     * Shows the video-live advance dialog at most once per notice id unless forceShow, and shows
     * the forecast label in any case. A visible earlier dialog is dismissed first so two never
     * stack.
     */
    private void popVideoLiveNotice(LcsNewPageModel.CircleBean.NoticeInfoBean url, boolean forceShow) {
        tv_live_forecast.setVisibility(View.VISIBLE);
        String noticeId = (String) PrefUtil.get(getActivity(), circle_id, "-1");
        if (!url.getNotice_id().equals(noticeId) || forceShow) {
            if (liveAdvanceNoticeDialogFragment != null && liveAdvanceNoticeDialogFragment.isVisible()) {
                liveAdvanceNoticeDialogFragment.dismissAllowingStateLoss();
                liveAdvanceNoticeDialogFragment = null;
            }
            liveAdvanceNoticeDialogFragment = new LiveAdvanceNoticeDialogFragment();
            Bundle bundle = new Bundle();
            // The "主题：" and "时间：" prefixes are drawn in dark grey by spans covering only the
            // prefix length; the title and formatted time follow in the default color.
            SpannableString content1 = new SpannableString("主题：" + url.getTitle());
            content1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, "主题：".length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString content2 = new SpannableString("时间：" + LiveDateFormat.getFormatTime(url.getStart_time(), url.getEnd_time()));
            content2.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, "时间：".length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            bundle.putCharSequence("key_line1", content1);
            bundle.putCharSequence("key_line2", content2);
            liveAdvanceNoticeDialogFragment.setArguments(bundle);
            liveAdvanceNoticeDialogFragment.setDialogFragmentListener(new LiveAdvanceNoticeDialogFragment.DialogFragmentListener() {
                @Override
                public void onClickCancel() {
                    // Cancel records the notice id so the dialog is not shown again for this
                    // circle.
                    if (getActivity() == null) return;
                    PrefUtil.put(getActivity(), circle_id, url.getNotice_id());
                }

                @Override
                public void onSubscribe() {
                    // The notice is recorded and the dialog closed only when the host confirms the
                    // subscription; with no host, the dialog closes without recording, so it can
                    // appear again.
                    if (circleDetailFragmentListener != null) {
                        if (circleDetailFragmentListener.subscribeVideoLive(url)) {
                            if (getActivity() == null) return;
                            PrefUtil.put(getActivity(), circle_id, url.getNotice_id());
                            liveAdvanceNoticeDialogFragment.dismissAllowingStateLoss();
                            liveAdvanceNoticeDialogFragment = null;
                        }
                    } else {
                        liveAdvanceNoticeDialogFragment.dismissAllowingStateLoss();
                        liveAdvanceNoticeDialogFragment = null;
                    }

                }
            });

            liveAdvanceNoticeDialogFragment.show(getChildFragmentManager(), null);

        }
    }

    /**
     * Closes both child dialogs without state checks and clears their fields so later show calls
     * build fresh ones.
     */
    public void dismissDialog() {
        if (liveAdvanceNoticeDialogFragment != null) {
            liveAdvanceNoticeDialogFragment.dismissAllowingStateLoss();
            liveAdvanceNoticeDialogFragment = null;
        }
        if (quickQuestionDialogFragment != null) {
            quickQuestionDialogFragment.dismissAllowingStateLoss();
            quickQuestionDialogFragment = null;
        }
    }

    /**
     * The flag is ignored; both history headers are hidden and removed from the adapter.
     */
    @Override
    public void setRefreshing(boolean refresh) {
        tv_load_history.setVisibility(View.GONE);
        pb_load_history.setVisibility(View.GONE);
        mAdapter.removeHeader(tv_load_history);
        mAdapter.removeHeader(pb_load_history);
    }

    /**
     * Removes both headers, then after 500 ms re-adds the text header only if the list has items
     * and is still at the top; the delay lets the list settle after the last history page.
     */
    @Override
    public void loadedAllHistoryData() {
        pb_load_history.setVisibility(View.GONE);
        mAdapter.removeHeader(pb_load_history);
        tv_load_history.setVisibility(View.GONE);
        mAdapter.removeHeader(tv_load_history);
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdapter.getItemCount() > 0 && isSlideToTop(mRecyclerView)) {
                    tv_load_history.setVisibility(View.VISIBLE);
                    mAdapter.addHeader(tv_load_history);
                }
            }
        }, 500);
    }

    /**
     * Empty pages are ignored. In filter mode, when the load did not come from scrolling to the
     * top (isshowloadmore false), the page replaces the list and scrolls down; otherwise it goes
     * to addNewData.
     */
    @Override
    public void showMoreHistory(List<MCircleMSGModel> list) {
        if (list == null || list.isEmpty()) return;
        List<MCircleMSGModel> data = screenList(list, false);
        if (isManagerFilter && !isshowloadmore) {
            msgListIntermediary.refreshData(data);
        } else {
            msgListIntermediary.addNewData(data);
        }
        if (isManagerFilter && !isshowloadmore) {
            scrollToBottom();
        }
    }
    /**
     * Push batches are screened with dedupe on. A user already at the bottom follows the new
     * messages; anyone scrolled up sees the new-message tip instead.
     */
    @Override
    public void showNewestMSG(List<MCircleMSGModel> list) {
        if (list == null || list.isEmpty()) return;
        msgListIntermediary.addMoreData(screenList(list, true));

        if (isAtBottom()) {
            scrollToBottom();
        } else {
            tv_new_msg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds a local message or refreshes one already listed. indexOf relies on the model's
     * equality, and the method always ends by telling the presenter and scrolling down.
     */
    public void updateComment(MCircleMSGModel commentModel) {
        int i = msgListIntermediary.mDatas.indexOf(commentModel);
        if (i == -1) {
            // A new message needs the last listed timestamp, so an empty list returns here before
            // anything is added.
            if (msgListIntermediary.mDatas.size() == 0) return;
            List<MCircleMSGModel> cmList = mCircleDetailListPresenter.addComment(commentModel,msgListIntermediary.mDatas.get(msgListIntermediary.mDatas.size() - 1).getTimeStamp());
            if (null == cmList || cmList.isEmpty()) return;
            boolean isPlan = ModuleProtocolUtils.getAppSource(getContext()) == 1;
            boolean isCircle = ModuleProtocolUtils.getAppSource(getContext()) == 3;
            // In sources 1 and 3 the teacher filter is turned off first, so the user's own message
            // is not hidden by it.
            if ((isPlan || isCircle) && isManagerFilter) {
                changeManagerStatus();
                msgListIntermediary.addMoreData(cmList);
            } else {
                msgListIntermediary.addMoreData(cmList);
            }
        } else {
            msgListIntermediary.updateData(i, commentModel);
            // Checks the last two neighbouring pairs: j 0 compares size-2 with size-1, j 1
            // compares size-3 with size-2, each only when the list has more than j+2 items.
            for (int j = 0; j < 2; j++) {
                try {
                    if (msgListIntermediary.mDatas.size() > j + 2) {
                        String lastStamp = msgListIntermediary.mDatas.get(msgListIntermediary.mDatas.size() - (j + 2)).getTimeStamp() + "";
                        String cmStamp = msgListIntermediary.mDatas.get(msgListIntermediary.mDatas.size() - (j + 1)).getTimeStamp() + "";
                        boolean valid1 = !(TextUtils.isEmpty(cmStamp) || TextUtils.isEmpty(lastStamp));
                        // A pair is used only when both stamps are non-empty, non-"0" and
                        // different; the presenter then loads the messages between them. Any
                        // exception stops the loop.
                        boolean valid2 = !"0".equals(lastStamp) && !"0".equals(cmStamp);
                        boolean valid3 = !cmStamp.equals(lastStamp);
                        if (valid1 && valid2 && valid3) {
                            mCircleDetailListPresenter.loadNewestMsg(false, null, circle_id, isManagerFilter, lastStamp, cmStamp);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
        mCircleDetailListPresenter.updateComment(commentModel);
        scrollToBottom();
    }

    /**
     * Resetting the input icons after the base class hides the keyboard keeps the emoji and add
     * buttons in their default state.
     */
    @Override
    protected void hideKeyboard(IBinder token) {
        super.hideKeyboard(token);
        mInputLayout.resetIconStatus();
    }

    //初始化聊天界面数据
    private void initCommentList(List<MCircleMSGModel> list) {
        // Screens the messages, then replaces the list only on first entry, when the adapter is
        // empty or after a circle switch; circleChanged is cleared so later batches do not replace
        // the list again.
        if (null == list || list.isEmpty())
            return;
        List<MCircleMSGModel> cmList = screenList(list, false);

        if (firstEnter || mAdapter.getItemCount() == 0 || circleChanged) {
            msgListIntermediary.refreshData(cmList);
            scrollToBottom();
            circleChanged = false;
        }
    }
    /**
     * Compares year and day of year of the given millisecond time with now, using a China-locale
     * calendar; a null time gives false.
     */
    private boolean isToday(Long timeStamp) {
        if (timeStamp == null) {
            return false;
        }
        Calendar today = Calendar.getInstance(Locale.CHINA);
        Calendar date = Calendar.getInstance(Locale.CHINA);
        date.setTimeInMillis(timeStamp);
        return today.get(Calendar.YEAR) == date.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR);
    }
    /**
     * Keeps only message types CircleMsgHelper allows. For pushes it drops messages whose cmn_id
     * is already listed, and it rewrites single-image dynamic posts as image messages. Any
     * exception ends the loop and returns what was gathered so far.
     */
    private List<MCircleMSGModel> screenList(List<MCircleMSGModel> cmList, boolean isPush) {
        List<MCircleMSGModel> screenList = new ArrayList<>();
        try {
            for (int i = 0; i < cmList.size(); i++) {
                MCircleMSGModel cm;
                cm = cmList.get(i);
                if (CircleMsgHelper.isCanShow(cm.msg_type)) {
                    boolean alreadyExists = false;
                    if (isPush) {
                        //确保推送的消息列表中没有和本地已有的相同消息
                        for (MCircleMSGModel msgModel : msgListIntermediary.mDatas) {
                            // Messages without a cmn_id on either side are never treated as
                            // duplicates, so such pushes are always kept.
                            if (!TextUtils.isEmpty(cm.getCmn_id()) && !TextUtils.isEmpty(msgModel.getCmn_id())) {
                                if (cm.getCmn_id().equals(msgModel.getCmn_id())) {
                                    alreadyExists = true;
                                }
                            }
                        }
                    }
                    if (!alreadyExists) {
                        // Each dynamic post gets the permission, VIP url and service id from the
                        // arguments, whether or not it was rewritten.
                        if (cm.getDiscussion_dynamic() != null) {
                            //动态
                            if ("LCSG:IM:DYNAMIC".equals(cm.msg_type)) {
                                if (cm.getDiscussion_dynamic().getImgurls() != null && cm.getDiscussion_dynamic().getImgurls().size() > 0) {
                                    if (!TextUtils.isEmpty(cm.getDiscussion_dynamic().getImgurls().get(0).getUrl())) {
                                        if (TextUtils.isEmpty(cm.getDiscussion_dynamic().getContent())) {
                                            // Only a dynamic post with exactly one image, a
                                            // non-empty first url and no text becomes an image
                                            // message; its media entry carries the image, VIP
                                            // flag, permission and source marker.
                                            if (cm.getDiscussion_dynamic().getImgurls().size()==1){
                                                cm.msg_type = "LCSG:IM:IMG";
                                                if(cm.getMedia_list() == null){
                                                    cm.setMedia_list(new ArrayList<>());
                                                }
                                                cm.getMedia_list().add(new MediaModel());
                                                cm.getMedia_list().get(0).dynamic_image = cm.getDiscussion_dynamic().getImgurls().get(0).getUrl();
                                                cm.getMedia_list().get(0).is_dynamic_vip = cm.getDiscussion_dynamic().getIs_vip() == 1;
                                                cm.getMedia_list().get(0).is_dynamic_has = has_permission == 1;
                                                cm.getMedia_list().get(0).from_dynamic = 1;
                                                cm.getMedia_list().get(0).vip_url = vip_url;
                                                cm.getMedia_list().get(0).service_id = service_id;
                                            }
                                        }
                                    }
                                }
                            }
                            cm.getDiscussion_dynamic().setHas_permission(has_permission);
                            cm.getDiscussion_dynamic().setVip_url(vip_url);
                            cm.getDiscussion_dynamic().setService_id(service_id);
                        }
                        screenList.add(cm);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenList;
    }

    /**
     * Runs socket pushes and send results on the handler's looper. Exceptions are caught and
     * printed so one bad message cannot break the handler.
     */
    class CircleHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == WEB_SOCKET_MSG) {
                    WebSocketMessageBody data = (WebSocketMessageBody) msg.obj;
                    if (data != null) {
                        // A batch in datas replaces stockPushList, is narrowed to displayable
                        // types, given time rows and a tips row, cached in the presenter and
                        // passed to initCommentList.
                        if (data.datas != null) {
                            String strdata = data.datas.toString();
                            stockPushList = new Gson().fromJson(strdata, new TypeToken<List<MCircleMSGModel>>() {
                            }.getType());
                            if (stockPushList != null && stockPushList.size() > 0) {
                                List<MCircleMSGModel> newList = new ArrayList<>();
                                for (int i = 0; i < stockPushList.size(); i++) {
                                    if (CircleMsgHelper.isCanShow(stockPushList.get(i).msg_type)) {
                                        newList.add(stockPushList.get(i));
                                    }
                                }

                                stockPushList.clear();
                                stockPushList.addAll(newList);

                                // A batch smaller than the list already shown is ignored; with 30
                                // rows shown, a batch of 20 displayable messages changes nothing.
                                if (newList.size() < msgListIntermediary.mDatas.size()) return;

                                stockPushList = mCircleDetailListPresenter.addTimeModel(stockPushList);

                                // A tips row is appended after the time rows so the list ends with
                                // it.
                                MCircleMSGModel tipsModel = new MCircleMSGModel();
                                tipsModel.msg_type = "LCSG:IM:TIPS";
                                stockPushList.add(tipsModel);
                                mCircleDetailListPresenter.updateAllMessage(stockPushList, false);
                                initCommentList(stockPushList);

                            }
                        }
                        // A single message in data is either a live on/off switch for the circle
                        // or one chat message shown through showNewMsg as a push.
                        if (data.data != null) {
                            //判断主播是否开启直播
                            final String strdata = data.data.toString();
                            if (TextUtils.equals("circle/liveSwitch", data.route)) {
                                MCircleSoketLive mCircleSoketLive = new Gson().fromJson(strdata, new TypeToken<MCircleSoketLive>() {
                                }.getType());
                                LiveModel lm = new LiveModel();
                                lm.setIdentify(mCircleSoketLive.identify);
                                lm.setImg_url(mCircleSoketLive.img_url);
                                lm.setMedia_code(mCircleSoketLive.media_code);
                                lm.setMedia_url(mCircleSoketLive.media_url);
                                lm.setMedia_host(mCircleSoketLive.media_host);
                                lm.setVideo_code(mCircleSoketLive.video_code);
                                lm.setStatus(mCircleSoketLive.status);
                                initLive(lm);

                            }else { //非直播推送
                                // Hidden types return before being cached, so stockPushList only
                                // holds displayable pushes.
                                MCircleMSGModel message = new Gson().fromJson(strdata, new TypeToken<MCircleMSGModel>() {}.getType());
                                if(CircleMsgHelper.isCanShow(message.msg_type)){
                                    if (stockPushList == null) {
                                        stockPushList = new ArrayList<>();
                                    }
                                    stockPushList.add(message);
                                    showNewMsg(message, true);
                                }else { //不展示的类型，直接返回
                                    return;
                                }
                            }
                        }

                    }

                } else if (msg.what == WEB_SOCKET_CALLBACK_MSG) {
                    // Result of sendCircleComment, posted by its callback; it goes through
                    // showNewMsg as a non-push.
                    MCircleMSGModel comment = (MCircleMSGModel) msg.obj;
                    showNewMsg(comment, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Routes a message by source and type: own text pushes update the send state, text send
     * results confirm or add the local row, filter mode shows only type "2" senders, and rewards
     * update heat before being listed.
     */
    private void showNewMsg(MCircleMSGModel commentDate, boolean isPush) {
        if (commentDate == null) return;
        // A text push from the current user only updates the status of the local copy, matched by
        // identify, so it is not listed twice.
        if (isPush && "LCSG:IM:TXT".equals(commentDate.msg_type) && commentDate.getUid().equals(ModuleProtocolUtils.getUID(getContext()))) {
            //自己发送的消息被推送回来，只更新发送状态
            updateOwnSendMessageStatus(commentDate.identify);
        } else if (!isPush && "LCSG:IM:TXT".equals(commentDate.msg_type)) {
            // If no local row matches the result's identifier, the message is added to the
            // presenter's cache and the intermediary syncs its loading rows.
            if (!updateOwnSendMessageStatus(commentDate)) {
                List<MCircleMSGModel> data = new ArrayList<>(1);
                data.add(commentDate);
                data = mCircleDetailListPresenter.addTimeModel(data);
                mCircleDetailListPresenter.updateAllMessage(data, false);
                msgListIntermediary.syncLoading();
            }

        } else {
            // In teacher-only mode, messages whose u_type is not "2" are dropped here.
            if (isManagerFilter) {
                if ("2".equals(commentDate.getU_type())) {
                    List<MCircleMSGModel> data = new ArrayList<>(1);
                    data.add(commentDate);
                    player(data);
                    data = mCircleDetailListPresenter.addTimeModel(data);
                    mCircleDetailListPresenter.updateAllMessage(data, false);
                    showNewestMSG(data);
                }
            } else {
                if ("LCSG:IM:REWARD".equals(commentDate.msg_type) && isPush) {
                    commentDate.setShowscaleView(true);
                    tv_add_hot.setVisibility(View.VISIBLE);
                    // Heat added = price × 8 × up_down. Price 10 with up_down 2 gives 160 and
                    // "+160"; price 1000 with up_down 2 gives 16000 and "+1.6万".
                    int i = Integer.valueOf(commentDate.getDiscussion_reward().getPrice()) * 8 * commentDate.getUp_down();
                    if (i > 10000) {
                        String result = new BigDecimal(i).divide(new BigDecimal(10000)).setScale(1, BigDecimal.ROUND_DOWN).toString();
                        tv_add_hot.setText("+" + result + "万");
                    } else {
                        tv_add_hot.setText("+" + i);

                    }
                    hot_top_num += i;
                    showHotTopNum();

                    startAnimation(tv_add_hot);
                } else if(isPush && !CircleMsgHelper.isCanShow(commentDate.msg_type)) { //不展示的类型，直接返回
                    return;
                }

                List<MCircleMSGModel> data = new ArrayList<>(1);
                data.add(commentDate);
                if(isPush){
                    player(data);
                }
                // Each message gets its time rows before it is cached in the presenter and shown.
                data = mCircleDetailListPresenter.addTimeModel(data);
                mCircleDetailListPresenter.updateAllMessage(data, false);
                showNewestMSG(data);
            }
        }
    }

    /**
     * Marks the local copy of the user's own message as sent, matched by the pushed identify
     * value.
     */
    private void updateOwnSendMessageStatus(String identify) {
        if (msgListIntermediary != null) {
            msgListIntermediary.updateOwnMsgStatus(identify);
        }
    }

    /**
     * Returns false when there is no identifier or no intermediary, so the caller adds the result
     * as a new message.
     */
    private boolean updateOwnSendMessageStatus(MCircleMSGModel model) {
        if (msgListIntermediary != null && model != null && !TextUtils.isEmpty(model.identifier)) {
            return msgListIntermediary.updateOwnMsgStatus(model);
        }
        return false;
    }

    private SimpleWebSocketMessageListener messageListener;
    /**
     * Registers this circle with the shared socket manager. If the host is not valid yet, it
     * starts the socket and runs again once the connection succeeds.
     */
    private void initSocketEnterRoom() {
        LcsWebSocketManager socketManager = LcsWebSocketManager.getInstance();
        if (!socketManager.isHostValide()) {
            LcsWebSocketManager.getInstance().initCircleSocket(getActivity(), new LcsWebSocketManager.OnReConnectSuccessCallback() {
                @Override
                public void onReConnectSuccess() {
                    initSocketEnterRoom();
                }
            });
            return;
        }

        // One listener is kept per fragment. It drops bodies with neither datas nor data and
        // passes the rest to circleSocketMsgHandler, moving work off the socket's thread.
        if (null == messageListener) {
            messageListener = new SimpleWebSocketMessageListener() {
                @Override
                public void onMessageComming(WebSocketMessageBody data) {
                    if (null == data) return;
                    if (null == data.datas && null == data.data) return;
                    circleSocketMsgHandler.obtainMessage(WEB_SOCKET_MSG, data).sendToTarget();
                }
            };
        }
        // After a circle switch the old id is unregistered before the new one is set, so pushes
        // for the previous circle stop arriving.
        if (!TextUtils.isEmpty(messageListener.circleId) && !TextUtils.equals(messageListener.circleId, circle_id)) {
            //取消注册旧id
            LcsWebSocketManager.getInstance().unRegisterCircle(messageListener);
        }
        messageListener.circleId = circle_id;
        LcsWebSocketManager.getInstance().registerCircle(messageListener);
    }

    /**
     * Teacher-only filter state; changeManagerStatus keeps it equal to fbtn_manager's tag, and
     * history loads and pushes are filtered by it.
     */
    private boolean isManagerFilter;

    /**
     * Set after a stock selection returns; the next onResume then focuses the input and shows the
     * keyboard.
     */
    private boolean mShowSoftInput;

    /**
     * firstEnter is true only during the first onResume; isOnCreate records that the first resume
     * has happened; circleChanged marks a pending list replace after reloadData.
     */
    private boolean firstEnter;
    private boolean isOnCreate;
    private boolean circleChanged;
    /**
     * Built when the fragment is constructed, so it is bound to that thread's looper.
     */
    private Handler circleSocketMsgHandler = new CircleHandler();

    private void setViewListener(){
        mInputLayout.setCommentSubmitListener(this);
        // All listed views share this fragment's onClick, which uses the view id to choose the
        // action.
        ViewUtil.setViewClickListener(this, ivAvatar, fbtn_manager, tv_live_forecast, tv_new_msg,fred,flow_layout,hot_arrow,tv_livehot_num);
        mRecyclerView.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onBottom() {
                super.onBottom();
                tv_new_msg.setVisibility(View.GONE);
            }

            @Override
            public void onScrollDown() {
                super.onScrollDown();
                // Scrolling down hides the keyboard so it does not cover the list.
                hideSoftInput();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                isAtBottom();

                // A history load starts only when neither header is visible; showing the progress
                // header blocks repeat loads until setRefreshing or loadedAllHistoryData removes
                // it.
                if(tv_load_history.getVisibility()!=View.VISIBLE&&pb_load_history.getVisibility()!=View.VISIBLE){
                    if (isSlideToTop(recyclerView)) {
                        pb_load_history.setVisibility(View.VISIBLE);
                        // Marks the load as user-driven, so showMoreHistory adds the page instead
                        // of replacing the list in filter mode.
                        isshowloadmore = true;
                        mCircleDetailListPresenter.loadMoreHistory(msgListIntermediary.mDatas,circle_id,isManagerFilter);
                    }
                }

            }
        });
        mResizeLayout.setOnResizeListener(new ResizeLayout.OnResizeListener() {
            @Override
            public void OnResize(int w, int h, int oldw, int oldh) {
                // A smaller height means the keyboard opened, so the list is scrolled down to keep
                // the newest message in view.
                if (h < oldh) {
                    scrollToBottom();
                }
            }
        });
    }
    private boolean isshowloadmore;
    /**
     * Picks at most one notice to show on first resume: an upcoming, unsubscribed video live
     * first; otherwise an upcoming text live or the board notice, whichever starts first.
     */
    private void showNoticePopupWindow() {
        if(mCircleWrapperModel == null) return;
        if(mCircleWrapperModel != null && mCircleWrapperModel.notice_live_info != null){
            // The list is built only when the arguments did not supply one; only type "4" notices
            // that have not started yet are kept.
            if(videoNoticeList == null || videoNoticeList.isEmpty()){
                videoNoticeList = new ArrayList<>();
                long start = 0;
                long end = 0;
                for (MBaseNoticeModel item : mCircleWrapperModel.notice_live_info) {
                    try {
                        // A notice without content gets start and end 0, which reads as finished,
                        // so it is not added.
                        start = item.getNoticeContent() == null ? 0 : TimeUtils.dateFormat.parse(item.getNoticeContent().start_time).getTime()/1000;
                        end = item.getNoticeContent() == null? 0 : TimeUtils.dateFormat.parse(item.getNoticeContent().end_time).getTime()/1000;
                        if(item.type.equals("4")){
                            if (getLiveStatus(start,end) == LiveStatus.LIVE_ADVANCE_NOTICE) {
                                videoNoticeList.add(convertModel(item));
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Rebuilds the view references when onResume runs before initView has set them.
        if(tv_live_forecast == null){
            initView(getView());
        }
        tv_live_forecast.setVisibility(videoNoticeList == null || videoNoticeList.isEmpty() ? View.GONE : View.VISIBLE);
        // Only the first video notice is considered; a subscribed one falls through to the text
        // and board notices.
        if (videoNoticeList != null && !videoNoticeList.isEmpty() && (!videoNoticeList.get(0).isSubscribed() || mCircleWrapperModel == null)) {
            LcsNewPageModel.CircleBean.NoticeInfoBean mBaseNoticeModel = videoNoticeList.get(0);
            handleLivePopByLiveStatus(mBaseNoticeModel.getStart_time(), mBaseNoticeModel.getEnd_time(),
                    mBaseNoticeModel.getTitle(),
                    mBaseNoticeModel.getType(),
                    mBaseNoticeModel);

        } else {
            MBaseNoticeModel mNoticeInfo = mCircleWrapperModel.notice_info;
            List<MBaseNoticeModel> mNoticeLiveInfo = mCircleWrapperModel.notice_live_info;
            MBaseNoticeModel showNotice;
            // When live notices exist, the board notice is not shown on its own and competes with
            // the first upcoming type "2" notice below.
            if (mNoticeLiveInfo != null && !mNoticeLiveInfo.isEmpty()) {
                showNotice = null;
            } else {
                //只显示公告
                showNotice = mNoticeInfo;
            }
            if (showNotice == null && mNoticeLiveInfo != null && !mNoticeLiveInfo.isEmpty()) {
                try {
                    for (MBaseNoticeModel item : mNoticeLiveInfo) {
                        // Only the first type "2" notice with content that has not started is
                        // considered; the loop breaks after it.
                        if (item == null || !item.type.equals("2") || item.getNoticeContent() == null) {
                            continue;
                        }
                        long start = TimeUtils.dateFormat.parse(item.getNoticeContent().start_time).getTime()/1000;
                        long end = TimeUtils.dateFormat.parse(item.getNoticeContent().end_time).getTime()/1000;
                        if (getLiveStatus(start,end) != LiveStatus.LIVE_ADVANCE_NOTICE) {
                            continue;
                        }
                        if (mNoticeInfo != null && mNoticeInfo.getNoticeContent() != null) {
                            // The live notice wins when it starts no later than the board notice;
                            // for starts 1000 and 2000 the live notice is shown.
                            showNotice = start <= DataUtil.sourceDataFromat.parse(mNoticeInfo.getNoticeContent().start_time).getTime()/1000 ? item : mNoticeInfo;
                        }
                        break;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Type "1" notices go straight to the notice dialog; other types are handled by live
            // status with their content times.
            if (showNotice != null) {
                if(showNotice.type.equals("1")){
                    popNormalOrTextLiveNotice(showNotice,false);
                }else {
                    MBaseNoticeModel.NoticeContentModel noticeContent = showNotice.getNoticeContent();
                    if (noticeContent != null) {
                        handleLivePopByLiveStatus(noticeContent.start_time, noticeContent.end_time, showNotice.title, showNotice.type, showNotice);
                    }
                }
            }
        }
    }

    /**
     * Parses the two times, then hides the live bar when finished, shows it while live, or shows
     * the matching advance dialog. The object must match the type: "4" needs a NoticeInfoBean,
     * others an MBaseNoticeModel.
     */
    private void handleLivePopByLiveStatus(String start_time, String end_time, String id, String type, Object object) {
        try {
            Date start = DataUtil.sourceDataFromat.parse(start_time);
            Date end = DataUtil.sourceDataFromat.parse(end_time);

            long startLong = start.getTime()/1000;
            long endLong = end.getTime()/1000;
            LiveStatus liveStatus = getLiveStatus(startLong, endLong);
            if (liveStatus == LiveStatus.LIVE_FINISHED) {//直播结束
                mCircleNoticeLiveView.setVisibility(View.GONE);
            } else {
                if (liveStatus == LiveStatus.LIVING) {//直播中
                    mCircleNoticeLiveView.show(circle_id, id);
                    // While live, the bar is hidden at the end time only when less than 24 hours
                    // remain; 3 hours left posts the hide after 10,800,000 ms.
                    long difference = (end.getTime()/1000 - System.currentTimeMillis()/1000);
                    long dayingxueshi = difference/60/60;
                    if (dayingxueshi<24) {
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mCircleNoticeLiveView != null) {
                                    mCircleNoticeLiveView.setVisibility(View.GONE);
                                }
                            }
                        }, difference * 1000);
                    }
                }else {//预告
                    // Type "4" advance notices use the video subscribe dialog; all others use the
                    // text notice dialog.
                    if (type.equals("4")) {
                        popVideoLiveNotice((LcsNewPageModel.CircleBean.NoticeInfoBean) object, false);
                    } else {
                        popNormalOrTextLiveNotice((MBaseNoticeModel) object, false);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    /**
     * Copies a notice into the video-notice bean; missing content gives empty times and text, and
     * is_order is set to "0".
     */
    private LcsNewPageModel.CircleBean.NoticeInfoBean convertModel(MBaseNoticeModel item) {
        LcsNewPageModel.CircleBean.NoticeInfoBean listBean = new LcsNewPageModel.CircleBean.NoticeInfoBean();
        listBean.setTitle(item.title);
        listBean.setC_time(item.c_time);
        listBean.setCircle_id(item.circle_id);
        listBean.setNotice_id(item.notice_id);
        MBaseNoticeModel.NoticeContentModel noticeContent = item.getNoticeContent();
        listBean.setStart_time(noticeContent == null? "": noticeContent.start_time);
        listBean.setEnd_time(noticeContent == null? "": noticeContent.end_time);
        listBean.setNotice(noticeContent != null? noticeContent.content: "");
        listBean.setId(item.id);
        listBean.setType(item.type);
        listBean.setIs_order("0");
        return listBean;
    }


    /**
     * @return true:在最底部;false:不在最底部
     */
    public boolean isSlideToBottom() {
        // Bottom means visible extent plus offset reaches the full scroll range; a missing list
        // counts as not at bottom.
        if (mRecyclerView == null) return false;
        if (mRecyclerView.computeVerticalScrollExtent() + mRecyclerView.computeVerticalScrollOffset() >= mRecyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * The list is at the top when its scroll offset is 0 or less; a null list counts as not at the
     * top.
     */
    protected boolean isSlideToTop(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if(recyclerView.computeVerticalScrollOffset() <= 0){
          return true;
        }
        return false;
    }

    //消息列表滚动到最底部
    private Runnable mCvMessageScrollToBottomTask = new Runnable() {
        // Puts the last item at the top edge of the viewport with offset 0.
        @Override
        public void run() {
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(msgListIntermediary.mDatas.size() - 1, 0);
        }
    };

    @Override
    public void scrollToBottom() {
        // The 100 ms delay lets the adapter lay out just-added rows before scrolling; pending
        // scrolls are removed in onDestroyView.
        uiHandler.postDelayed(mCvMessageScrollToBottomTask, 100);
    }

    /**
     * Also carries the live-bar hide posted in handleLivePopByLiveStatus, so onDestroyView clears
     * both.
     */
    private Handler uiHandler = new Handler();

    private Runnable weChatRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the animation when the fragment is no longer visible when the delay ends.
            if (mInputLayout != null && isVisible()) {
                mInputLayout.setWeChatAnim();
            }
        }
    };

    private void setWeChatAnim() {
        // Removing first keeps one pending Runnable, so each resume restarts the 10-second delay
        // instead of stacking another.
        mInputLayout.removeCallbacks(weChatRunnable);
        mInputLayout.postDelayed(weChatRunnable, 10000);
    }

    /**
     * Requires login and circle membership; in the pay gate it opens the gift dialog, otherwise a
     * bottom sheet for gallery or camera, whose result goes to mOnHandlerResultCallback.
     */
    @Override
    public void selectPicture() {
        try {
            if(CircleUtils.isToLogin(getContext())){return;}
            if (!isAttention()) {
                CircleDialogUtil.showEnterCircleDailog1(getActivity(), circle_id, null);
                return;
            }
            if(comment_pay==1 && is_pay==0){
                gift_dialog.show();
                gift_dialog.setWindowAlpa(true);
                gift_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        gift_dialog.setWindowAlpa(false);
                    }
                });
                gift_dialog.setOnGiftDialogClickListener(new Lcs_gift_dialog.OnGiftDialogClickListener() {
                    @Override
                    public void send(Lcs_gift_dialog lcs_gift_dialog, MGiftModel position) {
                        if(position!=null){
                            boolean isNowPlan = ModuleProtocolUtils.getAppSource(getContext()) == 1;
                            boolean isNowCircle = ModuleProtocolUtils.getAppSource(getContext()) == 3;
                            if (isNowPlan || isNowCircle) {
                                //布置了管理员过滤模式
                                if (isManagerFilter) {
                                    changeManagerStatus();
                                    scrollToBottom();
                                }
                            }
                            getOrderNum(false,position,1);

                        }
                    }

                    @Override
                    public void cancel(Lcs_gift_dialog lcs_gift_dialog) {

                    }
                });
            }else{
                DialogUtil.showPictureBottomDialog(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        if (id == R.id.tv_picture) {
                            PhotoPicker.openGallery(REQUEST_CODE_GALLERY,mOnHandlerResultCallback);
                        } else if (id == R.id.tv_take_picture) {
                            PhotoPicker.openCamera(REQUEST_CODE_CAMERA,mOnHandlerResultCallback);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void selectStock() {
        try {
            if(CircleUtils.isToLogin(getContext())){return;}
            // Look mode skips the membership check; a non-member is shown the join dialog instead.
            if (isLook==1||isAttention()) {
                if(comment_pay==1){
                    if (is_pay==0){
                        gift_dialog.show();
                        gift_dialog.setWindowAlpa(true);
                        gift_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                gift_dialog.setWindowAlpa(false);
                            }
                        });
                        gift_dialog.setOnGiftDialogClickListener(new Lcs_gift_dialog.OnGiftDialogClickListener() {
                            @Override
                            public void send(Lcs_gift_dialog lcs_gift_dialog, MGiftModel position) {
                                if(position!=null){
                                    boolean isNowPlan = ModuleProtocolUtils.getAppSource(getContext()) == 1;
                                    boolean isNowCircle = ModuleProtocolUtils.getAppSource(getContext()) == 3;
                                    if (isNowPlan || isNowCircle) {
                                        //布置了管理员过滤模式
                                        if (isManagerFilter) {
                                            changeManagerStatus();
                                            scrollToBottom();
                                        }
                                    }
                                    getOrderNum(false,position,1);

                                }
                            }

                            @Override
                            public void cancel(Lcs_gift_dialog lcs_gift_dialog) {

                            }
                        });
                    }else{
                        // Outside the pay gate the stock picker opens through the circle protocol.
                        CircleUtils.getCircleProtocol(getContext()).turn2Activity(getActivity(), CircleEnum.STOCK, null);
                    }
                }else{
                    CircleUtils.getCircleProtocol(getContext()).turn2Activity(getActivity(), CircleEnum.STOCK, null);}
            }else {
                CircleDialogUtil.showEnterCircleDailog1(getActivity(), circle_id, null);}

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a counted gift after checks: report, login, membership, then balance by category.
     * Every path that stops early enables the send button again so the user can retry.
     */
    @Override
    public void sendGift(MGiftModel position, int count) {
        if (position == null) {
            mInputLayout.setSendGiftButnStates(true);
            return;
        }
        ReportEvent clickEvent_gift = new ClickEvent();
        clickEvent_gift.setEventName("理财师主页_聊天tab_送礼物");
        clickEvent_gift.setLcsId(getP_uid);
        clickEvent_gift.setModuleId(position.getId()+"");
        clickEvent_gift.setLcsName(getLcsName());
        EventReporter.report(clickEvent_gift);
        try {
            if(CircleUtils.isToLogin(getContext())){mInputLayout.setSendGiftButnStates(true);return;}
            // The join dialog's dismiss callback enables the button again.
            if (!isAttention()) {
                CircleDialogUtil.showEnterCircleDailog1(getActivity(), circle_id, new CircleDialogUtil.OnDialogdismiss() {
                    @Override
                    public void ondismiss() {
                        mInputLayout.setSendGiftButnStates(true);
                    }
                });
                return;
            }
            try {
                // Category "2" is paid with coins and checked against mCoinsModel; other gifts use
                // points and mallModel. A price of 50 with a balance of 30 opens the recharge or
                // insufficient-points dialog.
                if ("2".equalsIgnoreCase(position.getCategory())) {
                    // 消耗盈元宝
                    if (!TextUtils.isEmpty(mCoinsModel) && !TextUtils.isEmpty(position.getPrice()) && Integer.parseInt(position.getPrice()) > Integer.parseInt(mCoinsModel)) {
                        DialogUtil.showAlertDailog(getActivity(), "", "盈元宝不足，是否前往充值", "立即充值", "取消", new DialogUtil.DialogCallBack() {
                            @Override
                            public void onConfirm(View v) {
                                if(CircleUtils.isToLogin(getContext())){mInputLayout.setSendGiftButnStates(true);return;}
                                // Set before leaving so onResume refreshes balances after
                                // recharging.
                                isGoCharge = true;
                                ModuleProtocolUtils.getCommonModuleProtocol(getActivity()).turn2ChargeActivity(getActivity());
                            }

                            @Override
                            public void onCancel(View v) {
                                mInputLayout.setSendGiftButnStates(true);
                            }
                        });
                        return;
                    }
                } else {
                    // 消耗积分
                    if (!TextUtils.isEmpty(mallModel) && !TextUtils.isEmpty(position.getPrice()) && Integer.parseInt(position.getPrice()) > Integer.parseInt(mallModel)) {
                        // Both buttons report the choice with planner info from the wrapper and
                        // enable the send button again.
                        IntegralInsufficientDialog.Companion.build(new IntegralInsufficientDialog.OnInsufficientDialogClickedListener() {
                            @Override
                            public void onCloseClicked() {
                                //关闭
                                ReportEvent clickEvent_3 = new ClickEvent();
                                clickEvent_3.setEventName("直播间_积分不足弹窗");
                                clickEvent_3.setContent("关闭");
                                clickEvent_3.setLcsId(mCircleWrapperModel.planner_info.getP_uid());
                                clickEvent_3.setLcsName(mCircleWrapperModel.planner_info.getName());
                                EventReporter.report(clickEvent_3);
                                mInputLayout.setSendGiftButnStates(true);

                            }
                            @Override
                            public void onMakeIntegralClicked() {
                                //去积分商城
                                ReportEvent clickEvent_4 = new ClickEvent();
                                clickEvent_4.setEventName("直播间_积分不足弹窗");
                                clickEvent_4.setContent("去积分商城");
                                clickEvent_4.setLcsId(mCircleWrapperModel.planner_info.getP_uid());
                                clickEvent_4.setLcsName(mCircleWrapperModel.planner_info.getName());
                                EventReporter.report(clickEvent_4);
                                mInputLayout.setSendGiftButnStates(true);

                            }
                        }).show(getFragmentManager(),"integral_insufficient");
                        return;
                    }
                }
            } catch (Exception e) {
                mInputLayout.setSendGiftButnStates(true);
                e.printStackTrace();
            }
            // In sources 1 and 3 the teacher filter is turned off so the user's own reward shows.
            boolean isNowPlan = ModuleProtocolUtils.getAppSource(getContext()) == 1;
            boolean isNowCircle = ModuleProtocolUtils.getAppSource(getContext()) == 3;
            if (isNowPlan || isNowCircle) {
                //布置了管理员过滤模式
                if (isManagerFilter) {
                    changeManagerStatus();
                    scrollToBottom();
                }
            }
            // Unlike the gift-dialog paths, this passes the chosen count as the amount.
            getOrderNum(false,position,count);

        } catch (Exception e) {
            mInputLayout.setSendGiftButnStates(true);
            e.printStackTrace();
        }
    }

    /**
     * Follow state by priority: host planner info first, then the circle's is_join, then the
     * is_attention field; each counts as followed when above 0.
     */
    private boolean isAttention() {
        if (circleDetailFragmentListener != null && circleDetailFragmentListener.getPlannerInfo() != null) {
            return circleDetailFragmentListener.getPlannerInfo().getIs_attention() > 0;
        } else if (null != mCircleModel) {
            return mCircleModel.is_join > 0;
        } else {
            return is_attention > 0;
        }
    }

    /**
     * Sets the fallback follow flag used by isAttention when no planner info or circle model
     * exists.
     */
    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    /**
     * Full screen makes the video area as tall as the screen is wide; otherwise it is 210 dp.
     * Returns quietly before the content view or root layout exists.
     */
    public void setLiveHight(boolean flg){
        if(contentView == null)return;
        RelativeLayout view = contentView.findViewById(R.id.root_layout);
        if(view == null)return;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
        if(flg){
            layoutParams.height = mInputLayout.getScreenWidth();
            view.setLayoutParams(layoutParams);
        }else {
            layoutParams.height = (int)ScreenUtil.dp2px(getContext(), 210.0F);
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The instrumentation enter call is matched by an exit call on both the fast-click return
        // and the normal end.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            // Taps that come too fast in a row are dropped here before any action.
            if (ViewUtil.isFastClick()) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            String title;
            int id = v.getId();
            if (id == R.id.tv_title || id == R.id.lcs_avatar) {
                turn2lcs();
            } else if (id == R.id.fbtn_manager) {
                title = changeManagerStatus();
                isshowloadmore = false;
                ReportEvent clickEvent = new ClickEvent();
                clickEvent.setEventName("理财师主页_聊天tab_切换内容");
                clickEvent.setContent(title);
                EventReporter.report(clickEvent);
            } else if (id == R.id.tv_live_forecast) {
                ReportEvent clickEvent_live = new ClickEvent();
                clickEvent_live.setEventName("理财师主页_聊天tab_直播预告");
                EventReporter.report(clickEvent_live);
                if (circleDetailFragmentListener != null) {
                    circleDetailFragmentListener.popLiveAdvanceListDialog();
                }
            } else if (id == R.id.tv_new_msg) {
                tv_new_msg.setVisibility(View.GONE);
                scrollToBottom();
            } else if (id == R.id.action_share) {
                if (mCircleWrapperModel != null) {
                    circlepopupwindow = new CirclePopupWindow(getActivity(), ChosecClicklistener, mCircleWrapperModel.circle_info.is_top);
                    circlepopupwindow.showAsDropDown(contentView, 0, 0);
                }
            } else if (id == R.id.fbtn_red_paper) {
                // The report's extra is the route url, or the relation id when the url is empty;
                // the entrance is then opened through the common module.
                String url = talkTopModel.getRoute().getUrl();
                String is_attention=TextUtils.isEmpty(url)?talkTopModel.getRoute().getRelation_id():url;
                ReportEvent clickEvent_redpaper = new ClickEvent();
                clickEvent_redpaper.setEventName("理财师主页_聊天tab_活动入口");
                clickEvent_redpaper.setModuleId(circle_id);
                clickEvent_redpaper.setLcsName(getLcsName());
                clickEvent_redpaper.setLcsId(getP_uid);
                clickEvent_redpaper.setContent(talkTopModel.getRoute().getType());
                clickEvent_redpaper.setExtra(is_attention);
                clickEvent_redpaper.report();
                ModuleProtocolUtils.getCommonModuleProtocol(getContext()).entranceclickInvoke(getContext(), talkTopModel,0);
            } else if (id == R.id.flow_layout || id == R.id.hot_arrow) {
                turn2LinkActivity("http://rank.example/lcs/wap/rank_fans_deal.html#/?id=" + circle_id);
            } else if (id == R.id.tv_livehot_num) {
                if(!isfull_screen){
                    turn2LinkActivity("http://rank.example/lcs/wap/rank_fans_deal.html#/?id=" + circle_id);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * 软键盘消失
     */
    private void hideSoftInput() {
        // Hides the keyboard for the input's window and resets the icons; a failure, for example
        // with no activity, is printed and ignored.
        Activity activity = getActivity();
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mInputLayout.getEt_content().getWindowToken(), 0);
            mInputLayout.resetIconStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles popup menu items after closing the popup: planner page, stick or unstick, notice
     * list and QR page.
     */
    private View.OnClickListener ChosecClicklistener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            circlepopupwindow.dismiss();
            int id = v.getId();
            if (id == R.id.lin_licashi) {
                CircleProtocol mCircleProtocol = CircleUtils.getCircleProtocol(getContext());
                if (mCircleProtocol != null) {
                    Map para = new HashMap<>();
                    para.put("p_uid", mCircleModel.p_uid);
                    mCircleProtocol.turn2Activity(getActivity(), CircleEnum.PLANNER, para);
                }
            } else if (id == R.id.lin_top) {
                // Sticking needs login and membership; the current is_top decides whether this
                // sets or clears it.
                if(!ModuleProtocolUtils.isToLogin(getActivity())) {
                    if(isAttention()){
                        if (mCircleWrapperModel.circle_info.is_top != 1) {
                            configStickAction(circle_id);
                        } else {
                            configUnStickAction(circle_id);
                        }
                    }else{
                        CircleDialogUtil.showEnterCircleDailog1(getActivity(), circle_id, null);
                    }
                }
            } else if (id == R.id.lin_notice_list) { //公告
                if (!TextUtils.isEmpty(circle_id)) {
                    getContext().startActivity(CircleNoticeListActivity.newIntentInstance(getContext(), circle_id));
                }
            } else if (id == R.id.lin_qr) {
                getContext().startActivity(CircleQrActivity.newIntentInstance(getContext(), CircleQrActivity.class, mCircleWrapperModel.circle_info));
            }
        }
    };
    /**
     * Clears the stick flag behind a loading dialog with matching success and failure texts.
     */
    private void configUnStickAction(String circle_id) {
        LoadingDialog dialog = getLoadingDialog("加载中...", "取消置顶成功", "取消置顶失败");
        setStickyCircle(circle_id, "unset", dialog);
    }

    /**
     * Sets the stick flag behind a loading dialog with matching success and failure texts.
     */
    private void configStickAction(String circle_id) {
        LoadingDialog dialog = getLoadingDialog("加载中...", "置顶成功", "置顶失败");
        setStickyCircle(circle_id, "set", dialog);
    }

    /**
     * Builds a loading dialog that does not block the back key and plays its animation without
     * repeating.
     */
    private LoadingDialog getLoadingDialog(String loadingStr, String successStr, String errorStr) {
        LoadingDialog dialog = new LoadingDialog(getContext());
        dialog.setLoadingText(loadingStr)
                .setSuccessText(successStr)//显示加载成功时的文字
                .setFailedText(errorStr)//显示加载失败时的文字
                .setInterceptBack(false)
                .setLoadSpeed(LoadingDialog.Speed.SPEED_TWO)
                .setRepeatCount(0)
                .setDrawColor(Color.argb(100, 255, 255, 255));
        return dialog;
    }


    /**
     * @param task 0文字 | 1图片 | 2语音
     */
    public void sendCircleComment(final MCircleMSGModel cmModel, final String content, final String ss_id, final String r_content, final
            int task, final String time, final String url) {
        // ss_id goes to discussion_type and r_content to discussion_id; the identifier and local
        // model let the result be matched to the row already shown.
        CircleDetailListPresenter.SendCommentModel model = new CircleDetailListPresenter.SendCommentModel();
        model.circle_id = circle_id;
        model.content = content;
        model.discussion_type = ss_id;
        model.discussion_id = r_content;
        model.media_type = task;
        model.duration = time;
        model.media = url;
        // isLook is sent as is_biglive, so look-mode chat is sent as live chat.
        model.is_biglive = isLook;
        model.identifier = cmModel.identifier;
        model.localCircleMSGModel = cmModel;

        CircleDetailListContract.OnResultCallback<MCircleMSGModel> callback = new CircleDetailListContract.OnResultCallback<MCircleMSGModel>() {
            @Override
            public void onResult(MCircleMSGModel model) {
                // The presenter may call back on another thread; posting to the handler keeps the
                // list update on its looper.
                circleSocketMsgHandler.obtainMessage(WEB_SOCKET_CALLBACK_MSG, model).sendToTarget();
            }
        };

        mCircleDetailListPresenter.sendCircleComment(getContext(), model, callback);
    }

    /**
     * Shows a shared loading dialog for the activity; dismissProgressBar closes it.
     */
    public void showProgressBar() {
        ProgressDialogUtil.showLoading(getActivity());
    }

    public void dismissProgressBar() {
        ProgressDialogUtil.dismiss(getActivity());
    }
    /**
     * 判断触摸区域是否在输入框，如果不在则隐藏键盘事情
     */
    private boolean shouldHideInputMethod(MotionEvent event, View editText) {
        int[] location = {0, 0};
        editText.getLocationInWindow(location);
        int left = location[0], top = location[1],
                bottom = top + editText.getHeight(), right = left + editText.getWidth();
        // Raw touch coordinates are compared with the view's window position; points on an edge
        // count as outside, so with left 0 and width 100, x 100 hides the keyboard.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        return x <= left || x >= right || y <= top || y >= bottom;
    }
    /**
     * 在dispatchTouchEvent中调用
     */
    public void dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so a single touch outside the input hides the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mInputLayout != null && shouldHideInputMethod(ev, mInputLayout)) {
                hideSoftInput();
            }
        }
    }
    /**
     * Switches between the full-screen layout and the normal chat layout.
     */
    public void onConfigurationChanged(boolean isFullScreen) {
        if (isFullScreen) {
            hidelayout();
        } else {
            showlayout();
        }
    }

    private void showlayout() {
        // Without the root layout nothing else is touched, so a call before views exist has no
        // effect.
        if (mResizeLayout != null){
            mResizeLayout.setSystemUiVisibility(View.VISIBLE);}else{
            return;}
        if( mInputLayout != null){
            mInputLayout.setVisibility(View.VISIBLE);}
        tv_load_history.setVisibility(View.INVISIBLE);
        pb_load_history.setVisibility(View.INVISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        fbtn_manager.setVisibility(View.VISIBLE);
        // The muted bar replaces the input again when the circle is muted.
        if(isJinyan){
            bottom_jinyan.setVisibility(View.VISIBLE);
            mInputLayout.setVisibility(View.GONE);
        }
        isfull_screen = false;
        setLiveHight(false);
    }

    /**
     * Hides the chat parts for full screen; the list and buttons are touched only while the
     * fragment has a view.
     */
    private void hidelayout() {
        if (mResizeLayout != null){
            mResizeLayout.setSystemUiVisibility(View.INVISIBLE);}
        if(mInputLayout != null){
            mInputLayout.setVisibility(View.GONE);}
        if(getView() != null) {
            tv_load_history.setVisibility(View.GONE);
            pb_load_history.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            fbtn_manager.setVisibility(View.GONE);
            fred.setVisibility(View.GONE);
            bottom_jinyan.setVisibility(View.GONE);
        }
        isfull_screen = true;
        setLiveHight(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // firstEnter is true only on the first resume; initCommentList uses it to replace the list
        // with the first batch.
        if (isOnCreate) {
            firstEnter = false;
        } else {
            firstEnter = true;
            isOnCreate = true;
        }
        if (isGoCharge) {
            getCoins();
            isGoCharge = false;
        }
        // After a stock selection, the input is focused 300 ms later so the keyboard can open once
        // the screen is back.
        if (mShowSoftInput) {
            mShowSoftInput = false;
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mInputLayout.getEdtContent().requestFocus();
                    mInputLayout.showSoftInput();
                }
            }, 300);
        } else {
            mInputLayout.hideSoftInput();
        }
        // Runs on every resume so a listener lost while away is registered again.
        initSocketEnterRoom();
        if (isLook == 1) {
            ReportEvent reportEvent = new PageVisitEvent();
            reportEvent.setEventName("大直播_聊天tab");
            EventReporter.report(reportEvent);
        }
        // The notice popup is tried only on the first resume, outside look mode and when the
        // quick-question flow is not shown.
        if (isLook != 1 && mIsFistVisible && !showShortcutInputView) {
            showNoticePopupWindow();
        }
        mIsFistVisible = false;
        setWeChatAnim();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if(isLook==1){
            ReportEvent reportEvent=new PageLeaveEvent();
            reportEvent.setEventName("大直播_聊天tab");
            // Reports the stay time kept by the base class when leaving look mode.
            reportEvent.setStayInterval(this.mStayInterval);
            EventReporter.report(reportEvent);
        }
    }

    @Override
    public void onDestroyView() {
        // Removes pending scroll and live-bar Runnables so none run against a destroyed view.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When opened from a notification, the socket registration, polling call and item manager
        // are left in place; the flag is reset afterwards in either case.
        if (!Constants.isFromNotification) {
            LcsWebSocketManager.getInstance().unRegisterCircle(messageListener);
            // Polling is sent with 0 for this circle on exit.
            CircleApis.pollingCircle("CircleDetailFragment", getActivity(), getActivity(), circle_id, 0, null);
            CircleDetailItemManager.getInstance().onDestroy();
            // The floating live window opens only with overlay permission: API 23+ sends the user
            // to settings without a package on Flyme, and on MIUI asks for the permission first.
            if (isLiveShow) {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!Settings.canDrawOverlays(getContext())) {
                        ToastUtil2.showToast("请开启悬浮窗权限");
                        if (!MEIZU.isMeizuFlymeOS()) {
                            startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                    Uri.parse("package:" + getActivity().getPackageName())));
                        } else {
                            startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION"));
                        }
                    } else {
                        initLiveWindow();
                    }
                } else if (MIUI.rom()) {
                    if (PermissionUtils.hasPermission(getContext())) {
                        initLiveWindow();
                    } else {
                        MIUI.req(getContext());
                    }
                } else {
                    initLiveWindow();
                }
            }
        }
        Constants.isFromNotification = false;
        // Clears the delayed animation and the mute-tip timer so neither runs after destruction.
        if (weChatRunnable != null) {
            if (mInputLayout != null) {
                mInputLayout.removeCallbacks(weChatRunnable);
            }
            weChatRunnable = null;
        }
        if (disableUserHandler != null && disableuserRunnable != null) {
            disableUserHandler.removeCallbacks(disableuserRunnable);
            disableUserHandler = null;
            disableuserRunnable = null;
        }
    }

    /**
     * super is not called, so nothing is written into outState for this fragment.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 reopens the gift panel for paid users; code 136 with OK adds the chosen stocks to
        // the input and asks onResume to show the keyboard.
        if (requestCode == 1) {
            if (is_pay != 0) {
                mInputLayout.setGiftStatus(getFragmentManager(), mCircleWrapperModel.planner_info.getP_uid(), mCircleWrapperModel.planner_info.getName());
            }
        } else if (requestCode == 136 && resultCode == Activity.RESULT_OK) {
            ArrayList checkouts = (ArrayList) data.getSerializableExtra("checkouts");
            if (checkouts != null && checkouts.size() > 0) {
                if (mInputLayout != null) {
                    mInputLayout.addStockData(checkouts);
                }
                mShowSoftInput = true;
            }
        }
    }

    /**
     * Shows the mute message for 2 seconds. If the bar is already visible, only the text changes
     * and the running timer is not restarted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DisableUserEvent event) {
        if (noticeView.getVisibility() == View.GONE) {
            noticeView.setText(event.msg);
            noticeView.setVisibility(View.VISIBLE);
            if (disableuserRunnable == null) {
                disableuserRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (noticeView != null) {
                            noticeView.setVisibility(View.GONE);
                        }
                    }
                };
            }
            if (disableUserHandler == null) {
                disableUserHandler = new Handler();
            }
            disableUserHandler.postDelayed(disableuserRunnable, 2000);
        } else {
            noticeView.setText(event.msg);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent apiEvent) {
        super.onMessageEvent(apiEvent);
        // 9001 reloads the circle and re-registers the socket.
        if (apiEvent.getCode() == 9001) {
            mCircleDetailListPresenter.start(circle_id, getActivity());
            initSocketEnterRoom();
        } else if ((apiEvent.getCode() != 124076833 || !mInputLayout.isfree) && apiEvent.getCode() == 111) {
            reloadSocket();
        }
    }

    @Override
    public void onReceiverMessageEvent(ApiEvent apiEvent) {
        // 9003 is the upload result posted by the MultipartUploader paths in uploadVoice and
        // uploadImage. It is a map with result, data, type, extras and, for voice, duration.
        if (apiEvent.getCode() == 9003) {
            Map data = (Map) apiEvent.getData();
            boolean isSuccess = (boolean) data.get("result");
            String respond = (String) data.get("data");
            int type = (int) data.get("type");
            final MCircleMSGModel localCircle = (MCircleMSGModel) data.get("extras");
            String ss = "上传结果 == " + isSuccess + " data=" + respond;
            if (isSuccess) {
                try {
                    // The response's data field is itself a JSON string; sources 3 and 4 read
                    // "url", others read "file" for images and "location" for voice.
                    Boolean isOrg = isOrg();
                    JSONObject object = new JSONObject(respond);
                    JSONObject jobData = new JSONObject(object.optString("data"));
                    if (type == 1) {
                        String imgUrl = jobData.optString(isOrg ? "url" : "file");
                        // Images are sent as media type 1 with the url as both content and media.
                        sendCircleComment(localCircle, imgUrl, "0", "0", 1, "", imgUrl);
                    } else if (type == 2) {
                        String audioUrl = jobData.optString(isOrg ? "url" : "location");
                        sendCircleComment(localCircle, "上传音频", "0", "0", 2, (String) data.get("duration"), audioUrl);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A failed upload marks the local row with uploadingState 3 and refreshes it
                // through updateComment before the toast.
                dismissProgressBar();
                localCircle.uploadingState = 3;
                updateComment(localCircle);
                ToastUtil2.showToast("上传失败，请重试！");
            }
        } else if (apiEvent.getCode() == 9007) {
        } else if (apiEvent.getCode() == 9014) {
            try {
                // A reply sets the target comment id and an "@name" prefix on the presenter, then
                // puts the prefix into the input.
                MTalkModel data = (MCircleMSGModel) apiEvent.getData();
                mCircleDetailListPresenter.mReply_cmn_id = data.getCmn_id();
                mCircleDetailListPresenter.mReply_cmn_tip = "@" + data.getName() + "  ";
                mInputLayout.setContent(mCircleDetailListPresenter.mReply_cmn_tip,true, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (apiEvent.getCode() == 9008) {
            // After joining, membership is stored in both the circle model and the fallback flag,
            // and the join banner is hidden.
            mCircleModel.is_join = 1;
            mEnterCircleView.setVisibility(View.GONE);
            is_attention = 1;
        } else if (apiEvent.getCode() == -3000) { //禁止滑动列表
            // Scrolling is locked while this code is active and audio stops; -3001 unlocks it.
            CircleDetailItemManager.getInstance().stopPlayAudio();
            mLayoutManager.setScrollEnabled(false);
        } else if (apiEvent.getCode() == -3001) { //启用滑动列表
            mLayoutManager.setScrollEnabled(true);
        }
    }

    /**
     * Switches to another circle only when the id is non-empty and different. It marks
     * circleChanged so the next batch replaces the list, closes the live view, re-reads pay flags
     * and starts a new presenter.
     */
    public void reloadData(String c_id) {
        Activity activity = getActivity();
        if (activity == null) return;
        if (!TextUtils.isEmpty(c_id) && !c_id.equals(this.circle_id)) {
            circleChanged = true;
            // Reporting status "1" through initLive closes the floating window of the circle being
            // left.
            if(isLiveShow){
                LiveModel model = new LiveModel();
                model.setStatus("1");
                initLive(model);
            }

            circle_id = c_id;

            if (mCircleNoticeLiveView != null) {
                mCircleNoticeLiveView.setVisibility(View.GONE);
            }
            initdialog();
            setLiveHight(isfull_screen);
            // Registering before setting the new presenter lets the listener move to the new
            // circle id.
            initSocketEnterRoom();
            mCircleDetailListPresenter = new CircleDetailListPresenter(this);
            mCircleDetailListPresenter.start(circle_id, getActivity());
            msgListIntermediary.setC_id(circle_id);
        }
    }

    /**
     * Re-registers the socket listener for the current circle.
     */
    public void reloadSocket() {
        initSocketEnterRoom();
    }

    /**
     * Stores coin and point balances as strings for sendGift and passes them to the input layout;
     * failures are ignored, so old balances stay.
     */
    private void getCoins(){
        CircleApis.getYingCoins(CircleDetailFragment.class.getSimpleName(), getActivity(), getActivity(), new ResponseCallback<CoinsModel>() {
            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onSuccess(CoinsModel data) {
                mCoinsModel=data.getBalance();
                mallModel = data.getIntergal();
                mInputLayout.setCoins(data);
            }
        });
    }
    /**
     * Opens the balance top-up page through the circle protocol.
     */
    @Override
    public void prepaid() {
        CircleProtocol circleProtocol = CircleUtils.getCircleProtocol(getContext());
        circleProtocol.turn2Activity(getContext(), CircleEnum.BALANCE_PREPAID, null);
    }

    /**
     * A circle listener returning true handles sharing itself; otherwise the host shares the
     * planner page.
     */
    @Override
    public void share() {
        if (onCircleListener != null && onCircleListener.onShareClicked()) {
            return;
        }
        if (getActivity() != null && circleDetailFragmentListener != null) {
            circleDetailFragmentListener.shareLcsPersonalPage();
        }
    }

    /**
     * Receives live state changes from initLive; no listener means no reports.
     */
    private LiveStateChangedListener liveStateChangedListener;

    public void setLiveStateChangedListener(LiveStateChangedListener liveStateChangedListener) {
        this.liveStateChangedListener = liveStateChangedListener;
    }

    public void setOnCircleListener(OnCircleListener onCircleListener) {
        this.onCircleListener = onCircleListener;
    }

    /**
     * Moves the view from +30 to -30 px over 2 seconds at constant speed and hides tv_add_hot when
     * done.
     */
    public void startAnimation(TextView view) {
        LinearInterpolator interpolator = new LinearInterpolator();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 30.0F, -30.0F);
        animator.setDuration(2000);
        animator.setInterpolator(interpolator);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tv_add_hot.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Drops the part before the first underscore and joins the rest without underscores: "a_b_c"
     * gives "bc". Input without an underscore, or empty, is returned as is.
     */
    public String subtwo(String two){
        if(!TextUtils.isEmpty(two)&&two.contains("_")){
            String[] split = two.split("_");
            String ret="";
            for (int i = 1; i < split.length; i++) {
                ret=ret+split[i];
            }
            return ret;
        }else{
            return two;
        }
    }
    /**
     * In the pay gate the gift dialog opens; in every other case, after login, the emoji panel
     * opens.
     */
    @Override
    public void clickEmotion() {
        if(CircleUtils.isToLogin(getContext())){return;}
        if(comment_pay==1){
            if (is_pay==0){
                gift_dialog.show();
                gift_dialog.setWindowAlpa(true);
                gift_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        gift_dialog.setWindowAlpa(false);
                    }
                });
                gift_dialog.setOnGiftDialogClickListener(new Lcs_gift_dialog.OnGiftDialogClickListener() {
                    @Override
                    public void send(Lcs_gift_dialog lcs_gift_dialog, MGiftModel position) {
                        if(position!=null){
                            boolean isNowPlan = ModuleProtocolUtils.getAppSource(getContext()) == 1;
                            boolean isNowCircle = ModuleProtocolUtils.getAppSource(getContext()) == 3;
                            if (isNowPlan || isNowCircle) {
                                //布置了管理员过滤模式
                                if (isManagerFilter) {
                                    changeManagerStatus();
                                    scrollToBottom();
                                }
                            }
                            getOrderNum(false,position,1);

                        }
                    }

                    @Override
                    public void cancel(Lcs_gift_dialog lcs_gift_dialog) {

                    }
                });
            }else{
                mInputLayout.setEmoticonStatus();
            }

        }else{
            mInputLayout.setEmoticonStatus();
        }

    }

    /**
     * Marks that the user went to recharge so onResume refreshes balances.
     */
    @Override
    public void onCharge() {
        isGoCharge = true;
    }


    @Override
    public void sendNotice(int type) {

    }

    /**
     * Quick questions from a non-member join the circle first and run again after joining. The
     * notice row is added only when appendNotify is non-empty and the pay gate is not active.
     */
    public void submit(MessageEnum type, String content, String appendNotify) {
        if (type == MessageEnum.SHORTCUT_TXT && !isAttention()) {
            //还没有关注该理财师圈子，先关注后发送消息
            CircleApis.joinCircle(CircleDetailFragment.class.getSimpleName(), getActivity(), getActivity(), circle_id, new ResponseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    if (circleDetailFragmentListener != null) {
                        circleDetailFragmentListener.refreshAttentionStatus(true);
                    }
                    if (mCircleModel != null) {
                        mCircleModel.is_join = 1;
                    }
                    is_attention = 1;
                    // The retry runs after the follow flags are set, so it passes the membership
                    // check and goes on to send.
                    submit(type, content, appendNotify);
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtil.getInstance().showToast(msg);
                }
            });
            return;
        }
        //发送快捷问题
        submit(type, content);
        if (TextUtils.isEmpty(appendNotify) || (comment_pay == 1 && is_pay == 0)) {
            return;
        }
        MCircleMSGModel notifyModel = new MCircleMSGModel();
        notifyModel.msg_type = MessageEnum.SHORTCUT_NOTIFY_TXT.getType();
        notifyModel.setContent(appendNotify);
        msgListIntermediary.addData(notifyModel);
        // The notice row is inserted at the adapter's last position, right after the question.
        mAdapter.notifyItemInserted(mAdapter.getItemCount() - 1);
    }
    //快捷键盘点击发送问题
    @Override
    public void onSendShortcutQuestion(String question) {
        // Reports the quick-reply event with content "3"; planner id and name fall back to "".
        String uid = "";
        String name = "";
        LcsNewPageModel.PlannerBean.PlannerInfoBean plannerInfo;
        if (circleDetailFragmentListener != null && (plannerInfo = circleDetailFragmentListener.getPlannerInfo()) != null) {
            uid = plannerInfo.getP_uid();
            name = plannerInfo.getP_name();
        }
        ReportEvent clickEvent = new ClickEvent();
        clickEvent.setEventName("理财师主页_聊天tab_快捷回复");
        clickEvent.setLcsId(uid);
        clickEvent.setLcsName(name);
        clickEvent.setContent("3");
        EventReporter.report(clickEvent);
    }

    @Override
    public void onChangeShortcutQuestion(String question) {
    }

    /**
     * Login first, then quick questions from non-members join the circle. In the pay gate the gift
     * dialog opens; otherwise a local row is added and the message sent or uploaded.
     */
    @Override
    public void submit(MessageEnum type, String content) {
        if (CircleUtils.isToLogin(getContext())) {
            return;
        }
        if (type == MessageEnum.SHORTCUT_TXT && !isAttention()) {
            //还没有关注该理财师圈子，先关注后发送消息
            CircleApis.joinCircle(CircleDetailFragment.class.getSimpleName(), getActivity(), getActivity(), circle_id, new ResponseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    if (circleDetailFragmentListener != null) {
                        circleDetailFragmentListener.refreshAttentionStatus(true);
                    }
                    if (mCircleModel != null) {
                        mCircleModel.is_join = 1;
                    }
                    is_attention = 1;
                    submit(type, content);
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtil.getInstance().showToast(msg);
                }
            });
            return;
        }
        ReportEvent clickEvent_gift = new ClickEvent();
        clickEvent_gift.setEventName("理财师主页_聊天tab_聊天发言");
        clickEvent_gift.setLcsId(getP_uid);
        clickEvent_gift.setLcsName(getLcsName());
        EventReporter.report(clickEvent_gift);
        if(comment_pay==1 && is_pay==0){
            gift_dialog.show();
            gift_dialog.setWindowAlpa(true);
            gift_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    gift_dialog.setWindowAlpa(false);
                }
            });
            gift_dialog.setOnGiftDialogClickListener(new Lcs_gift_dialog.OnGiftDialogClickListener() {
                @Override
                public void send(Lcs_gift_dialog lcs_gift_dialog, MGiftModel position) {
                    if(position!=null){
                        boolean isNowPlan = ModuleProtocolUtils.getAppSource(getContext()) == 1;
                        boolean isNowCircle = ModuleProtocolUtils.getAppSource(getContext()) == 3;
                        if (isNowPlan || isNowCircle) {
                            //布置了管理员过滤模式
                            if (isManagerFilter) {
                                changeManagerStatus();
                                scrollToBottom();
                            }
                        }
                        getOrderNum(false,position,1);

                    }
                }

                @Override
                public void cancel(Lcs_gift_dialog lcs_gift_dialog) {

                }
            });
        }else{
            // The current time in milliseconds serves as the local message id.
            String uuid = "" + new Date().getTime();
            // For voice, content is the local audio path: a local row is shown, then uploadVoice
            // uploads the file.
            if (type.equals(MessageEnum.VOICE)) {
                MCircleMSGModel commentModel = mCircleDetailListPresenter.createLocalMsgModel(msgListIntermediary.mDatas, getContext(), "LCSG:IM:VOICE",
                        "", uuid, content, null);
                updateComment(commentModel);
                uploadVoice(content, commentModel);
            } else {
                // Empty text is rejected with a toast before any row is added.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil2.showToast("内容不能为空");
                    return;
                }
                MCircleMSGModel commentModel = mCircleDetailListPresenter.createLocalMsgModel(msgListIntermediary.mDatas, getContext(), "LCSG:IM:TXT",
                        content, uuid, "", null);
                updateComment(commentModel);
                // Text is sent as media type 0 with no discussion ids and no media url.
                sendCircleComment(commentModel, content, "0", "0", 0, "0", null);
                // Look mode also reports a live chat send event.
                if(isLook == 1){
                    ReportEvent liveEvent = new ReportEvent();
                    liveEvent.setEventName("大直播_发送聊天");
                    EventReporter.reportCustom(liveEvent);

                }
            }
        }
    }

    public void uploadVoice(final String url, final MCircleMSGModel commentModel) {
        // isOrg() sources upload with MultipartUploader and report back as ApiEvent 9003. Other sources
        // use FileUploadTask on the storage endpoint.
        if (isOrg()) {
            // The upload params are the model, type 2 and duration from the file; the uploader
            // returns them with the result, and the ApiEvent 9003 handler reads them back.
            String uploadUrl = ModuleProtocolUtils.getBaseUrl(getContext()) + "audioUpload";
            HashMap<String, String> header = ModuleProtocolUtils.getCommonModuleProtocol(getContext()).getCommenHeader().getHeaders();
            Map<String, Object> params = new HashMap<>();
            params.put("extras", commentModel);
            params.put("type", 2);
            params.put("duration", AudioUtil.getDuration(url));
            MultipartUploader post = new MultipartUploader(getActivity(), uploadUrl, header, params);
            post.addFile("filename", new File(url));
            post.uploadAsync(new MultipartUploader.UploadCallback() {
                @Override
                public void uploadFinish(Map<String, Object> result) {
                    EventBus.getDefault().post(new ApiEvent(9003, result));
                }
            });
        } else {
            // Other sources use FileUploadTask with type 2 on the storage url with common query
            // params.
            String uploadUrl = ModuleProtocolUtils.getBaseUrl(getContext()) + "storage";
            Uri.Builder uploadUri = CircleUtils.getCommonParams(Uri.parse(uploadUrl).buildUpon(), getActivity());
            FileUploadTask upload = new FileUploadTask(2, commentModel);
            upload.execute(url, uploadUri.toString());
        }
    }

    /**
     * Compresses and uploads on a new thread. The image is scaled to within 1000 × 1000 and saved
     * to one fixed cache file, so each upload overwrites the last one; a null bitmap uploads
     * nothing.
     */
    public void uploadImage(final PhotoInfo info, final MCircleMSGModel commentModel) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isOrg = isOrg();
                String compressPicPath = PictureCompressUtil.getCachePath(getContext()) + "/" + "compressPic.jpg";
                Bitmap bitmap = ImageUtil.getBitmap(info.getPhotoPath(), 1000, 1000);
                if (bitmap != null) {
                    bitmap = ImageUtil.compressImage(bitmap);
                    File compressFile = ImageUtil.saveBitmapFile(bitmap, compressPicPath);
                    HashMap header = ModuleProtocolUtils.getCommonModuleProtocol(getContext()).getCommenHeader().getHeaders();
                    // Sources 3 and 4 use a multipart upload that returns as ApiEvent 9003 with
                    // type 1; others use FileUploadTask on an admin or user base url.
                    if (isOrg) {

                        String uploadUrl = ModuleProtocolUtils.getBaseUrl(getContext()) + "imageUpload";
                        Map<String, Object> params = new HashMap<>();
                        params.put("extras", commentModel);
                        params.put("type", 1);
                        MultipartUploader post = new MultipartUploader(getActivity(), uploadUrl, header, params);
                        post.addFile("filename", compressFile);
                        // The file name is built from the photo id, and "resize" is sent on both
                        // upload paths.
                        post.addParam("filename", "live_graphic" + info.getPhotoId());
                        post.addParam("resize", "bala");
                        post.uploadAsync(new MultipartUploader.UploadCallback() {
                            @Override
                            public void uploadFinish(Map<String, Object> result) {
                                EventBus.getDefault().post(new ApiEvent(9003, result));
                            }
                        });

                    } else {
                        String baseUrl = CircleUtils.isAdminUser(getContext()) ? AppConstants.BASE_ADMIN3_URL : AppConstants.BASE_URL_APIC1;
                        Uri.Builder uri = CircleUtils.getCommonParams(Uri.parse(baseUrl + "uploadImage").buildUpon(), (Activity) getContext());
                        uri.appendQueryParameter("filename", "live_graphic" + info.getPhotoId());
                        uri.appendQueryParameter("resize", "bala");
                        String path = uri.toString();
                        FileUploadTask upload = new FileUploadTask(1, commentModel);
                        upload.execute(compressPicPath, path);
                    }
                }
            }
        }).start();
    }


    /**
     * Sources 3 and 4 count as org; this picks the upload path and the response key for the url.
     */
    private boolean isOrg(){
        return ModuleProtocolUtils.getAppSource(getContext()) == 3 || ModuleProtocolUtils.getAppSource(getContext()) == 4;
    }
    /**
     * Only the first picked photo is used: a local image row is added at once, then the photo is
     * uploaded.
     */
    private PhotoPicker.HandlerResultCallback mOnHandlerResultCallback = new PhotoPicker.HandlerResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            if (resultList != null && resultList.size() > 0) {
                mPhotoInfo = resultList.get(0);
                String uuid = "" + new Date().getTime();
                MCircleMSGModel commentModel = mCircleDetailListPresenter.createLocalMsgModel(msgListIntermediary.mDatas, getContext(), "LCSG:IM:IMG", "", uuid,
                        mPhotoInfo.getPhotoPath(), null);
                commentModel.photoInfo = mPhotoInfo;
                updateComment(commentModel);
                uploadImage(mPhotoInfo, commentModel);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // A picker failure shows its message and adds no row.
            ToastUtil2.showToast(errorMsg);
        }
    };
}

/*
 * Implements the chat and comment input bar: an edit field with a send button, plus toggle icons
 * for a voice recorder, an emoji pager, an "add" menu and a gift dialog. Every user action is
 * forwarded to the one OnSubmitListener the host registers, and click handling is dispatched by
 * view id in onClick. The panel toggles read the current view visibility as their state and hide
 * the other panels before switching their own. The gift dialog is the exception: its open state
 * lives in isgiftVisible. Construction runs init, which finds views first, then builds the emoji
 * pages, then the dot indicator, then the pager wiring, because each step reads what the previous
 * one built.
 */
package com.sina.licaishicircle.sections.circledetail.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.legacy.widget.Space;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.android.uilib.util.ViewUtil;
import com.android.uilib.widget.media.audio.recorder.AudioRecorderView;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.PageLeaveEvent;
import com.reporter.PageVisitEvent;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.utils.ViewUtils;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.CircleConfig;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.constants.QuestionPool;
import com.sina.licaishicircle.dialog.AlivcLiveGiftDialog;
import com.sina.licaishicircle.model.CoinsModel;
import com.sina.licaishilibrary.model.MOptionalModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.adapter.ExpViewPagerAdapter;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.model.MExpsModel;
import com.pelrezo.framework.model.MGiftDataGiftModel;
import com.pelrezo.framework.model.MGiftDataModel;
import com.pelrezo.framework.model.MGiftModel;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.util.ExpressionUtil;
import com.pelrezo.framework.util.FileUtil;
import com.pelrezo.framework.util.PrefUtil;
import com.pelrezo.framework.util.ScreenUtil;
import com.pelrezo.framework.util.ToastUtil2;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义评论输入框
 */
public class CommonInputLayout extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Measured in calculateLength units, so 200 allows 200 non-ASCII characters or 400 ASCII ones.
     */
    private static final int DEFAULT_MAX_COUNT = 200;
    /**
     * Passed to sendNotice by the live menu item; TYPE_NOTICE below is passed by the notice menu
     * item.
     */
    public static final int TYPE_LIVE = 2;
    public static final int TYPE_NOTICE = 1;
    private EditText et_content;
    private Button btn_send;
    private ImageView iv_audio, iv_pic, iv_trend, iv_emoticon,
            iv_gift, iv_share_live;
    private LottieAnimationView lottie_share_anim;
    private ImageView iv_add;//添加操作
    public LinearLayout ll_add, ll_emoticon, ll_emoticon_cursor, ll_gift;
    private ViewPager viewPager;
    public AudioRecorderView view_audio_recorder;
    /**
     * Pages of emoji models from the ExpressionUtil singleton; each inner list becomes one
     * seven-column grid page.
     */
    private List<List<MExpsModel>> expss;
    /**
     * One dot per entry of viewPages, padding pages included, so a pager position can index this
     * list directly.
     */
    private ArrayList<ImageView> pointViews;
    /**
     * Index 0 and the last index hold transparent padding views; the emoji grids sit between them
     * in expss order.
     */
    private ArrayList<View> viewPages;
    /**
     * Index into expssAdapters of the visible grid, equal to the pager position minus one because
     * of the leading padding page.
     */
    private int current = 0;
    private int mMaxCount = DEFAULT_MAX_COUNT;
    private OnSubmitListener onSubmitListener;

    private TextView tv_recharge;
    private TextView tv_balance;
    private LinearLayout linear_gift;
    private LinearLayout linear_gift2;
    private TextView send_gift_tv;
    private TextView tv_addgift;
    private TextView tv_gift_num;
    private TextView tv_remove_gift;
    private LinearLayout ll_gift_num;
    /**
     * Quantity sent with the send_tv click; the add and remove buttons keep it between 1 and 99.
     */
    public int gift_num = 1;
    private String name;
    private String p_uid;
    private RelativeLayout gift_root1;
    private ImageView iv_gift_icon1;
    private TextView tv_gift_name1;
    private TextView tv_gift_price1;
    private RelativeLayout gift_root2;
    private ImageView iv_gift_icon2;
    private TextView tv_gift_name2;
    private TextView tv_gift_price2;

    private RelativeLayout gift_root3;
    private ImageView iv_gift_icon3;
    private TextView tv_gift_name3;
    private TextView tv_gift_price3;

    private RelativeLayout gift_root4;
    private ImageView iv_gift_icon4;
    private TextView tv_gift_name4;
    private TextView tv_gift_price4;

    private RelativeLayout gift_root5;
    private ImageView iv_gift_icon5;
    private TextView tv_gift_name5;
    private TextView tv_gift_price5;

    private RelativeLayout gift_root6;
    private ImageView iv_gift_icon6;
    private TextView tv_gift_name6;
    private TextView tv_gift_price6;

    private Space reward_space;
    /**
     * Read once in init from the "is_share_hide" preference; when true, setWeChatAnim keeps the
     * animated share button hidden.
     */
    private boolean isForceShareHide;

    //是否免费、是否选中
    public boolean isfree = false;
    public boolean ischeck = false;
    /**
     * The gift dialog's open state is tracked here rather than read from a view; setGiftStatus,
     * the dialog's close callback and dissmissDialog all update it.
     */
    public boolean isgiftVisible = false;//礼物布局是否显示
    /**
     * Gift handed to sendGift on a send_tv click; nothing is sent while it is null.
     */
    private MGiftModel model;
    private Context context;
    private ImageView right_tag1;
    private ImageView right_tag2;
    private ImageView right_tag3;
    private ImageView right_tag4;
    private ImageView right_tag5;
    private ImageView right_tag6;
    private int freeniu = 3;
    private boolean isadd1 = false;
    private boolean isadd2 = false;
    private boolean isadd3 = false;
    private boolean isadd4 = false;
    private boolean isadd5 = false;
    private boolean isadd6 = false;
    /**
     * Gift list of the first gift group, filled by structureGiftData when application gift data
     * exists.
     */
    private List<MGiftModel> gifts;
    private List<View> giftviews;
    private PopupWindow popupWindow;
    private AlivcLiveGiftDialog mGiftDialog;
    /**
     * One adapter per emoji grid, in the same order as expss; onItemClick picks from it using
     * current.
     */
    private List<ExpssAdapter> expssAdapters;
    private LinearLayout ll_recharge;
    private CountDownTimer countDownTimer;
    private TextView tv_time_countdown; //倒计时

    public RelativeLayout rl_shortcut_input;      //快捷问题布局
    private ImageView ivShortcutInputCancel;       //关闭图标
    private TextView tvShortcutInputQuestion;      //问题自定义文本
    private TextView tvShortcutInputRandom;        //问题随机文本
    private TextView tvShortcutInputSend;       //发送


    private OnScrollToBottom mOnScrollToBottom;
    private TextView tv_integral;
    private String coins;//抖币
    /**
     * Cached by setCoins and pushed into the gift dialog each time setGiftStatus opens it.
     */
    private String integral;//观豆

    /**
     * Holds the time at which the gift dialog was opened; the close callback subtracts it to
     * report the stay in seconds, then resets it to 0.
     */
    private long mGiftRemainTime = 0;//礼物界面停留时间

    /**
     * All three constructors call init, so the bar gets the same wiring whether it is inflated
     * from XML or built in code.
     */
    public CommonInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CommonInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonInputLayout(Context context) {
        super(context);
        init(context);

    }

    /**
     * 计算分享内容的字数，一个汉字=两个英文字母<br/>
     * 一个中文算1个字数，2个英文算1个字数
     *
     * @param s 要计算的文本
     * @return 返回的字数
     */
    public static long calculateLength(CharSequence s) {
        // Weights characters: codes 1 to 126 count as half a unit and every other char counts as
        // one. The sum is rounded with Math.round, which rounds halves up, e.g. "ab中" gives
        // 0.5+0.5+1 = 2 and "abc" gives 1.5, rounded to 2; an empty sequence gives 0.
        double varlen = 0;
        for (int i = 0; i < s.length(); i++) {
            char temp = s.charAt(i);
            if (temp > 0 && temp < 127) {
                varlen += 0.5;
            } else {
                varlen++;
            }
        }
        return Math.round(varlen);
    }

    private String getOptionalStr(MOptionalModel dto) {
        String content = "";
        if (dto != null) {
            // Wraps the stock as "$title(symbol)$", e.g. title X and symbol 600000 give
            // "$X(600000)$"; when the symbol is empty, the title is replaced by "--".
            content = "$" + (TextUtils.isEmpty(dto.getSymbol()) ? "--" : dto.getTitle()) + "(" + dto.getSymbol() + ")" + "$";
        }
        return content;
    }

    /**
     * The order of the calls below matters: initView finds the views the later steps use,
     * initVPager builds viewPages, initPoint sizes its dots to viewPages, and initData attaches
     * viewPages to the pager.
     */
    private void init(Context context) {
        inflate(context, R.layout.lcs_circle_layout_common_input, this);
        this.context = context;
        //**************** 表情 ***************
        expss = ExpressionUtil.getInstance().expss;
        // The preference defaults to 1, so share stays force-hidden until some other value is
        // stored.
        if (((Integer) PrefUtil.get(context, "is_share_hide", Integer.valueOf(1))).intValue() == 1) {
            isForceShareHide = true;
        } else {
            isForceShareHide = false;
        }
        initView();
        initVPager();
        initPoint();
        initData();
        setViewListener();
    }

    private void initData() {
        expViewPagerAdapter = new ExpViewPagerAdapter(viewPages);
        viewPager.setAdapter(expViewPagerAdapter);
        // Starts on position 1, the first real grid, skipping the left padding page; current 0
        // matches that grid's adapter.
        viewPager.setCurrentItem(1);
        current = 0;
        // 滑动事件监听
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                current = i - 1;
                draw_Point(i);
                // A swipe onto a padding page bounces back to the nearest grid, e.g. with 3 emoji
                // pages the positions run 0..4, so landing on 4 moves to 3 and landing on 0 moves
                // to 1. The follow-up selection fixes current, which is briefly -1 or one past the
                // end.
                if (i == 0) {
                    viewPager.setCurrentItem(1);
                } else if (i == viewPages.size() - 1) {
                    viewPager.setCurrentItem(i - 1);
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        //拦截触摸事件，避免穿透到下层
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Loads the current gift list from the application object; it does nothing if gift data
        // has not arrived yet.
        structureGiftData();
    }

    public EditText getEdtContent() {
        return this.et_content;
    }

    /**
     * Dot sizes and margins are raw pixels (8px dots, 10px margins). The padding dots are GONE so
     * that only grid pages show a dot, and dot 1 starts focused to match setCurrentItem(1).
     */
    private void initPoint() {
        pointViews = new ArrayList<>();
        ImageView point;
        for (int i = 0; i < viewPages.size(); i++) {
            point = new ImageView(getContext());
            point.setBackgroundResource(R.drawable.dot_shape_grey);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.leftMargin = 10;
            params.rightMargin = 10;
            params.width = 8;
            params.height = 8;
            ll_emoticon_cursor.addView(point, params);
            if (i == 0 || i == viewPages.size() - 1) {
                point.setVisibility(View.GONE);
            }
            if (i == 1) {
                point.setBackgroundResource(R.drawable.dot_focused_shape);
            }
            pointViews.add(point);
        }
    }

    public void draw_Point(int index) {
        // Starts at 1 because dot 0 belongs to the left padding page; when index is a padding
        // position, no visible dot is highlighted until the bounce selects a grid.
        for (int i = 1; i < pointViews.size(); i++) {
            if (index == i) {
                pointViews.get(i).setBackgroundResource(R.drawable.dot_focused_shape);
            } else {
                pointViews.get(i).setBackgroundResource(R.drawable.dot_shape_grey);
            }
        }
    }

    /**
     * Cancels the timer if one was created; otherwise it does nothing.
     */
    public void endCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Builds left padding, one grid per expss page, then right padding, so viewPages has
     * expss.size() + 2 entries.
     */
    private void initVPager() {
        viewPages = new ArrayList<>();
        View left = new View(getContext());
        left.setBackgroundColor(Color.TRANSPARENT);
        viewPages.add(left);
        expssAdapters = new ArrayList<>();
        for (int i = 0; i < expss.size(); i++) {
            GridView gridview = new GridView(getContext());
            ExpssAdapter expressionAdapter = new ExpssAdapter(getContext(), expss.get(i));
            gridview.setAdapter(expressionAdapter);
            expssAdapters.add(expressionAdapter);
            // All grids share this listener, so onItemClick relies on current to know which grid's
            // adapter holds the clicked item.
            gridview.setOnItemClickListener(this);
            gridview.setNumColumns(7);
            gridview.setBackgroundColor(Color.TRANSPARENT);
            gridview.setHorizontalSpacing(1);
            gridview.setVerticalSpacing(1);
            gridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridview.setCacheColorHint(0);
            gridview.setPadding(5, 0, 5, 0);
            gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            gridview.setGravity(Gravity.CENTER);
            viewPages.add(gridview);
        }
        View right = new View(getContext());
        right.setBackgroundColor(Color.TRANSPARENT);
        viewPages.add(right);
    }

    private void initView() {
        et_content = findViewById(R.id.et_content);
        btn_send = findViewById(R.id.btn_send);
        iv_audio = findViewById(R.id.iv_audio);
        iv_pic = findViewById(R.id.iv_pic);
        iv_trend = findViewById(R.id.iv_trend);
        iv_emoticon = findViewById(R.id.iv_emoticon);
        iv_gift = findViewById(R.id.iv_reward);
        reward_space = findViewById(R.id.reward_space);
        iv_share_live = findViewById(R.id.iv_share_live);
        lottie_share_anim = findViewById(R.id.lottie_share_anim);
        // Only app source 1 shows the reward spacer; setGiftButtonShow hides the gift icon itself
        // in both cases.
        if (ModuleProtocolUtils.getAppSource(context) != 1) {
            setGiftButtonShow(false);
        } else {
            setGiftButtonShow(true);
        }
        iv_add = findViewById(R.id.iv_add_circle);
        linear_gift = findViewById(R.id.linear_gift);
        linear_gift2 = findViewById(R.id.linear_gift2);
        ll_recharge = findViewById(R.id.ll_recharge);
        send_gift_tv = findViewById(R.id.send_tv);
        tv_balance = findViewById(R.id.tv_balance);
        ll_gift_num = findViewById(R.id.ll_gift_num);
        tv_addgift = findViewById(R.id.tv_addgift);
        tv_gift_num = findViewById(R.id.tv_gift_num);
        tv_remove_gift = findViewById(R.id.tv_remove_gift);
        ll_emoticon = findViewById(R.id.ll_emoticon);
        ll_gift = findViewById(R.id.ll_gift);
        ll_add = findViewById(R.id.lay_add_operation);
        viewPager = findViewById(R.id.viewpager_emoticon);
        ll_emoticon_cursor = findViewById(R.id.ll_emoticon_cursor);
        view_audio_recorder = findViewById(R.id.view_audio_recorder);
        view_audio_recorder.setMinRecorderTime(1);
        view_audio_recorder.setMaxRecorderTime(60);
        tv_recharge = findViewById(R.id.tv_recharge);
        gift_root1 = findViewById(R.id.gift_root1);
        gift_root2 = findViewById(R.id.gift_root2);
        gift_root3 = findViewById(R.id.gift_root3);
        gift_root4 = findViewById(R.id.gift_root4);
        gift_root5 = findViewById(R.id.gift_root5);
        gift_root6 = findViewById(R.id.gift_root6);
        iv_gift_icon1 = findViewById(R.id.iv_gift_icon1);
        iv_gift_icon2 = findViewById(R.id.iv_gift_icon2);
        iv_gift_icon3 = findViewById(R.id.iv_gift_icon3);
        iv_gift_icon4 = findViewById(R.id.iv_gift_icon4);
        iv_gift_icon5 = findViewById(R.id.iv_gift_icon5);
        iv_gift_icon6 = findViewById(R.id.iv_gift_icon6);

        right_tag1 = findViewById(R.id.right_tag1);
        right_tag2 = findViewById(R.id.right_tag2);
        right_tag3 = findViewById(R.id.right_tag3);
        right_tag4 = findViewById(R.id.right_tag4);
        right_tag5 = findViewById(R.id.right_tag5);
        right_tag6 = findViewById(R.id.right_tag6);

        tv_gift_name1 = findViewById(R.id.tv_gift_name1);
        tv_gift_name2 = findViewById(R.id.tv_gift_name2);
        tv_gift_name3 = findViewById(R.id.tv_gift_name3);
        tv_gift_name4 = findViewById(R.id.tv_gift_name4);
        tv_gift_name5 = findViewById(R.id.tv_gift_name5);
        tv_gift_name6 = findViewById(R.id.tv_gift_name6);

        tv_gift_price1 = findViewById(R.id.tv_gift_price1);
        tv_gift_price2 = findViewById(R.id.tv_gift_price2);
        tv_gift_price3 = findViewById(R.id.tv_gift_price3);
        tv_gift_price4 = findViewById(R.id.tv_gift_price4);
        tv_gift_price5 = findViewById(R.id.tv_gift_price5);
        tv_gift_price6 = findViewById(R.id.tv_gift_price6);

        rl_shortcut_input = findViewById(R.id.rl_shortcut_input);
        ivShortcutInputCancel = findViewById(R.id.iv_shortcut_input_cancel);
        tvShortcutInputQuestion = findViewById(R.id.tv_shortcut_input_question);
        tvShortcutInputRandom = findViewById(R.id.tv_shortcut_input_random);
        tvShortcutInputSend = findViewById(R.id.tv_shortcut_input_send);

        //扩大点击区域
        int pxSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        ViewUtils.ExpandHotRect(tvShortcutInputRandom, 0, pxSize, 0, pxSize);
        ViewUtils.ExpandHotRect(tvShortcutInputSend, 0, pxSize, 0, pxSize);

        tv_time_countdown = findViewById(R.id.tv_time_countdown);

        tv_integral = findViewById(R.id.tv_integral);
        // Compares physical pixel width; on screens narrower than 720px the balance and recharge
        // labels drop to 10sp.
        if (getScreenWidth() < 720) {
            tv_balance.setTextSize(10);
            tv_recharge.setTextSize(10);
        }
    }


    public int getScreenWidth() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    private ExpViewPagerAdapter expViewPagerAdapter;

    public View getGiftView() {
        return iv_gift;
    }

    public View getShareView() {
        return iv_share_live;
    }

    /**
     * Lets the host scroll its content when a panel opens; it does nothing until
     * setOnScrollToBottom has been called.
     */
    private void scrollToBottom() {
        if (mOnScrollToBottom != null) {
            mOnScrollToBottom.scrollToBottom();
        }
    }

    /**
     * 重置各面板及图标状态
     */
    public void resetIconStatus() {
        // Closes every open panel and restores its icon, touching only panels currently visible;
        // the gift dialog and isgiftVisible are left as they are.
        if (ll_emoticon.getVisibility() == View.VISIBLE) {
            ll_emoticon.setVisibility(View.GONE);
            iv_emoticon.setImageResource(R.drawable.lcs_icon_laugh_normal);
        }
        if (view_audio_recorder.getVisibility() == View.VISIBLE) {
            view_audio_recorder.setVisibility(View.GONE);
            iv_audio.setImageResource(R.drawable.lcs_icon_audio_medium_normal);
        }
        if (ll_add.getVisibility() == View.VISIBLE) {
            ll_add.setVisibility(View.GONE);
        }
        if (ll_gift.getVisibility() == View.VISIBLE) {
            iv_gift.setImageResource(R.drawable.lcs_circle_gift_close);
            ll_gift.setVisibility(View.GONE);
        }
    }

    /*** 隐藏软键盘 **/
    public void hideSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            // Uses this bar's window token; any exception is printed and ignored so the panel
            // switch that called it still completes.
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            // SHOW_FORCED asks for the keyboard on et_content even when the request does not come
            // from a user touch.
            imm.showSoftInput(et_content, InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setViewListener() {
        // Registers this class as the click handler for the toolbar icons, the menu items, the
        // gift count buttons and the six gift roots; onClick then branches on the view id.
        ViewUtil.setViewClickListener(this, btn_send, iv_audio, iv_pic,
                iv_trend, iv_emoticon, iv_gift, iv_share_live
                , lottie_share_anim, iv_add, ll_recharge,
                send_gift_tv, CommonInputLayout.this.findViewById(R.id.tv_menu_ask),
                CommonInputLayout.this.findViewById(R.id.tv_menu_live),
                CommonInputLayout.this.findViewById(R.id.tv_menu_notice),
                CommonInputLayout.this.findViewById(R.id.tv_menu_plan),
                CommonInputLayout.this.findViewById(R.id.tv_menu_view),
                CommonInputLayout.this.findViewById(R.id.tv_menu_pkg),
                tv_addgift, tv_remove_gift, gift_root1, gift_root2, gift_root3, gift_root4, gift_root5, gift_root6
        );

        et_content.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the field closes all panels and the shortcut bar; returning false lets
                // the EditText still handle the touch (cursor placement, keyboard).
                resetIconStatus();
                et_content.requestFocus();
                rl_shortcut_input.setVisibility(View.GONE);
                return false;
            }
        });

        view_audio_recorder.setRecorderViewListener(new AudioRecorderView.AudioRecorderViewListener() {
            @Override
            public void onAudioRecorderBegin(String path) {
            }

            @Override
            public void onAudioRecorderStart() {
                // eventbus切换为加载中
                EventBus.getDefault().post(new ApiEvent(-3000, null));
            }

            @Override
            public void onAudioRecorderProcess(int seconds) {

            }

            @Override
            public void onAudioRecorderStop(AudioRecorderView.AudioRecorderViewListener.AudioRecorderResultType audioRecorderResultType, String resultData) {
                // A successful recording is forwarded as a VOICE message carrying the file path;
                // every other result shows a toast instead. The finally block posts the completion
                // event in every case, pairing it with the event posted at start.
                try {
                    if (audioRecorderResultType == AudioRecorderView.AudioRecorderViewListener.AudioRecorderResultType.SUCCESS) {
                        String fileName = resultData.substring(resultData.lastIndexOf("/") + 1);
                        String tempFileName = fileName.substring(0, fileName.lastIndexOf("."));
                        try {
                            // A failure reading the recorded file is only printed and does not
                            // stop the submit below.
                            FileUtil.readFile(new File(resultData));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String duration = "onAudioRecorderStop resultData: " + resultData;
                        if (onSubmitListener != null) {
                            onSubmitListener.submit(MessageEnum.VOICE, resultData);
                        }
                    } else if (audioRecorderResultType == AudioRecorderView.AudioRecorderViewListener.AudioRecorderResultType.FAILURE_UNDERFLOW) {
                        ToastUtil2.show(getContext().getApplicationContext(), "音频录制时间太短，请重新录制!");
                    } else if (audioRecorderResultType == AudioRecorderView.AudioRecorderViewListener.AudioRecorderResultType.FAILURE_OVERFLOW) {
                        ToastUtil2.show(getContext().getApplicationContext(), "音频录制时间太长，请重新录制!");
                    } else {
                        ToastUtil2.show(getContext().getApplicationContext(), "音频录制失败，请重试!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // eventbus切换为加载完成的状态
                    EventBus.getDefault().post(new ApiEvent(-3001, null));
                }
            }
        });

        et_content.addTextChangedListener(new TextWatcher() {
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher detaches itself while it rewrites s so that clear, append and delete
                // do not re-enter afterTextChanged; it is re-attached at the end.
                et_content.removeTextChangedListener(this);
                boolean hasEmptyFlag = false;
                String needFixStr = null;
                try {
                    String temp = s.toString();
                    int length = temp.length();
                    int start = -1;
                    // Scans for leading ASCII spaces only, e.g. "  hi" sets hasEmptyFlag with
                    // start 2, giving needFixStr "hi". For all-space text such as "   ", start
                    // stays -1 and the text is cleared below; tabs and other whitespace are not
                    // treated as spaces here.
                    for (int i = 0; i < length; i++) {
                        char charAt = temp.charAt(i);
                        if (' ' == charAt) {
                            hasEmptyFlag = true;
                        } else {
                            start = i;
                            break;
                        }
                    }

                    if (hasEmptyFlag && start >= 0 && start < length) {
                        needFixStr = temp.substring(start);
                    }
                } catch (Throwable ignored) {
                }
                if (hasEmptyFlag) {
                    if (TextUtils.isEmpty(needFixStr)) {
                        needFixStr = "";
                    }
                    // Rewrites the Editable in place, so the stripped text replaces the typed text
                    // without another setText.
                    s.clear();
                    s.append(needFixStr);
                }

                // The selection is read after stripping, so the trimming loop works on cursor
                // positions in the rewritten text.
                editStart = et_content.getSelectionStart();
                editEnd = et_content.getSelectionEnd();
                // The listener is already detached at this point, so this second removal has no
                // effect.
                et_content.removeTextChangedListener(this);
                // Deletes the char just before the cursor until the weighted length fits
                // mMaxCount, showing a toast on each pass. With the cursor at 5 this deletes range
                // (4,5) and moves the cursor to 4. A cursor at 0 is first moved to the text end so
                // deletion can proceed, and a selection range is removed together with the char
                // before it.
                while (calculateLength(s.toString()) > mMaxCount) {
                    if (editStart <= 0) {
                        editStart = s.length();
                        editEnd = editStart;
                    }
                    s.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                    ToastUtil2.show(context, "字数已超过" + mMaxCount + "字");
                }
                et_content.setSelection(editStart);
                et_content.addTextChangedListener(this);
            }
        });
    }


    /**
     * Hides the keyboard and the other panels first, then toggles the recorder and swaps the
     * microphone icon between its pressed and normal states.
     */
    private void setAudioStatus() {
        hideSoftInput();
        if (ll_emoticon.getVisibility() == View.VISIBLE) {
            ll_emoticon.setVisibility(View.GONE);
            iv_emoticon.setImageResource(R.drawable.lcs_icon_laugh_normal);
        }
        if (ll_add.getVisibility() == View.VISIBLE) {
            ll_add.setVisibility(View.GONE);
        }
        if (ll_gift.getVisibility() == View.VISIBLE) {
            iv_gift.setImageResource(R.drawable.lcs_circle_gift_close);
            ll_gift.setVisibility(View.GONE);
        }

        if (view_audio_recorder.getVisibility() == View.GONE) {
            iv_audio.setImageResource(R.drawable.lcs_icon_audio_medium_pressed);
            view_audio_recorder.setVisibility(View.VISIBLE);

        } else {
            iv_audio.setImageResource(R.drawable.lcs_icon_audio_medium_normal);
            view_audio_recorder.setVisibility(View.GONE);
        }
    }

    private void setAddOperationState() {
        hideSoftInput();
        if (view_audio_recorder.getVisibility() == View.VISIBLE) {
            view_audio_recorder.setVisibility(View.GONE);
            iv_audio.setImageResource(R.drawable.lcs_icon_audio_medium_normal);
        }
        if (ll_emoticon.getVisibility() == View.VISIBLE) {
            iv_emoticon.setImageResource(R.drawable.lcs_icon_laugh_normal);
            ll_emoticon.setVisibility(View.GONE);
        }
        if (ll_gift.getVisibility() == View.VISIBLE) {
            iv_gift.setImageResource(R.drawable.lcs_circle_gift_close);
            ll_gift.setVisibility(View.GONE);
        }

        // Opens the add panel when it is hidden and closes it otherwise.
        if (ll_add.getVisibility() != View.VISIBLE) {
            ll_add.setVisibility(View.VISIBLE);
        } else {
            ll_add.setVisibility(View.GONE);
        }
    }

    /**
     * Emoji panel toggle for the host to call; the emoji icon click in onClick reports to the
     * listener through clickEmotion instead of calling this.
     */
    public void setEmoticonStatus() {
        // 隐藏软盘
        hideSoftInput();
        if (view_audio_recorder.getVisibility() == View.VISIBLE) {
            view_audio_recorder.setVisibility(View.GONE);
            iv_audio.setImageResource(R.drawable.lcs_icon_audio_medium_normal);
        }
        if (ll_gift.getVisibility() == View.VISIBLE) {
            iv_gift.setImageResource(R.drawable.lcs_circle_gift_close);
            ll_gift.setVisibility(View.GONE);
        }
        if (ll_add.getVisibility() == View.VISIBLE) {
            ll_add.setVisibility(View.GONE);
        }

        // Emoji panel state is read from the view.
        if (ll_emoticon.getVisibility() != View.VISIBLE) {
            iv_emoticon.setImageResource(R.drawable.lcs_icon_laugh_pressed);
            ll_emoticon.setVisibility(View.VISIBLE);
            // Lets the host scroll only when the panel opens, not when it closes.
            scrollToBottom();
        } else {
            iv_emoticon.setImageResource(R.drawable.lcs_icon_laugh_normal);
            ll_emoticon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every registered click hides the shortcut question bar before branching.
        rl_shortcut_input.setVisibility(View.GONE);
        int id = v.getId();
        if (id == R.id.btn_send) {
            if (onSubmitListener != null) {
                String text = et_content.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    // The pattern matches whitespace anywhere, so "hello world" is sent as
                    // "helloworld". An empty field is still submitted, as an empty string.
                    text = text.replaceAll("\\s*", "");
                }
                onSubmitListener.submit(MessageEnum.TXT, text);
                // Clears the field only when a listener took the message; the clear also runs
                // through the TextWatcher.
                et_content.setText("");
            }
        } else if (id == R.id.iv_audio)
        {
            setAudioStatus();
        } else if (id == R.id.iv_pic) {
            hideSoftInput();
            resetIconStatus();
            if (onSubmitListener != null) {
                onSubmitListener.selectPicture();
            }
        } else if (id == R.id.iv_trend) {
            // Reports two click events: one tagged with the name and id from setLcsInfo, and one
            // without them.
            ClickEvent clickEvent = new ClickEvent();
            clickEvent.setEventName("理财师主页_聊天tab_股票插入");
            clickEvent.setLcsName(name);
            clickEvent.setLcsId(p_uid);
            EventReporter.report(clickEvent);
            ClickEvent clickEvent2 = new ClickEvent();
            clickEvent2.setEventName("大直播_股票按钮");
            EventReporter.report(clickEvent2);
            if (onSubmitListener != null) {
                onSubmitListener.selectStock();
            }
        } else if (id == R.id.iv_emoticon) {
            ClickEvent clickEvent = new ClickEvent();
            clickEvent.setEventName("理财师主页_聊天tab_表情");
            clickEvent.setLcsName(name);
            clickEvent.setLcsId(p_uid);
            EventReporter.report(clickEvent);
            ClickEvent clickEvent2 = new ClickEvent();
            clickEvent2.setEventName("大直播_表情按钮");
            EventReporter.report(clickEvent2);
            hideSoftInput();
            resetIconStatus();
            if (onSubmitListener != null) {
                onSubmitListener.clickEmotion();
            }
        } else if (id == R.id.iv_add_circle) {
            setAddOperationState();
        } else if (id == R.id.iv_reward) {
        } else if (id == R.id.iv_share_live) {
            ClickEvent event = new ClickEvent();
            event.setEventName("理财师主页_聊天tab_分享");
            EventReporter.report(event);
            if (onSubmitListener != null) {
                onSubmitListener.share();
            }
        } else if (id == R.id.lottie_share_anim) {
            // The animated share button reports and shares exactly like the static one.
            ClickEvent event = new ClickEvent();
            event.setEventName("理财师主页_聊天tab_分享");
            EventReporter.report(event);
            if (onSubmitListener != null) {
                onSubmitListener.share();
            }
        } else if (id == R.id.ll_recharge) {
            //充值
            if (onSubmitListener != null) {
                onSubmitListener.prepaid();
            }
        } else if (id == R.id.send_tv) {
            if (onSubmitListener != null) {
                if (model != null) {
                    onSubmitListener.sendGift(model, gift_num);
                }
            }
        } else if (id == R.id.tv_menu_ask) {
        } else if (id == R.id.tv_menu_notice) {
            if (onSubmitListener != null) {
                onSubmitListener.sendNotice(TYPE_NOTICE);
            }
        } else if (id == R.id.tv_menu_live) {
            if (onSubmitListener != null) {
                onSubmitListener.sendNotice(TYPE_LIVE);
            }
        } else if (id == R.id.tv_menu_plan) {
        } else if (id == R.id.tv_menu_view) {
        } else if (id == R.id.tv_menu_pkg) {
        } else if (id == R.id.tv_addgift) { //增加礼物
            // While ischeck and isfree are both true the count is frozen; otherwise it is clamped
            // at 99, e.g. 99 goes to 100 and is reset to 99.
            if (ischeck && isfree) {
            } else {
                gift_num++;
                if (gift_num >= 99) {
                    gift_num = 99;
                }
                tv_gift_num.setText(gift_num + "");
            }
        } else if (id == R.id.tv_remove_gift) { //减少礼物
            if (ischeck && isfree) {
            } else {
                gift_num--;
                // Clamped at the low end, so from 1 a decrement goes to 0 and is reset to 1.
                if (gift_num <= 0) {
                    gift_num = 1;
                }
                tv_gift_num.setText(gift_num + "");
            }
        } else {
            // Among the registered views only the six gift roots lack their own branch, so a tap
            // on one of them reloads the gift configuration and the gift list.
            CircleConfig.initGift(context);
            structureGiftData();
        }
    }

    public interface OnScrollToBottom {
        void scrollToBottom();
    }

    public void setOnScrollToBottom(OnScrollToBottom onScrollToBottom) {
        this.mOnScrollToBottom = onScrollToBottom;
    }

    public void setCommentSubmitListener(OnSubmitListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
    }

    /**
     * The single sink for everything the bar produces: text, voice, shortcut messages, picture and
     * stock pickers, gifts, charging and shortcut bar events.
     */
    public interface OnSubmitListener {

        /**
         * 需要根据返回的消息类型去具体区分调用什么接口
         */
        void submit(MessageEnum type, String msg);

        void selectPicture();

        void selectStock();

        void clickEmotion();

        void share();

        void prepaid();//充值

        void sendGift(MGiftModel model, int gift_num);//发送礼物

        void clickGift();

        void sendNotice(int type);//发送提示信息

        void onDismissShortcutViews(); //关闭快捷问题

        void onSendShortcutQuestion(String question); //发送快捷问题

        void onCharge(); //快捷充值

        void onChangeShortcutQuestion(String question); //更换快捷问题

    }

    /**
     * 设置编辑框大小
     */
    public void setEditTextSize(int size) {
        et_content.setTextSize(size);
    }

    public void setHint(int editHint) {
        et_content.setHint(editHint);
    }

    public void setHintText(String str) {
        et_content.setHint(str);
    }

    /**
     * Besides the bar itself, this changes focusability of the field and enables or disables only
     * the audio, picture, stock and emoji icons.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        et_content.setFocusable(enabled);
        ViewUtil.setViewEnable(enabled, iv_audio, iv_pic, iv_trend, iv_emoticon);
    }

    /**
     * Replaces the text, which passes through the TextWatcher's space stripping and length limit.
     * With bl set it closes all panels and shows the keyboard.
     */
    public void setContent(String str, boolean bl) {
        et_content.setText(str);
        if (bl) {
            resetIconStatus();
            showSoftInput();
        }
    }

    public void setContent(String str, boolean bl, boolean append) {
        // With append the new string goes in front of the existing text, e.g. str "@A " and field
        // "hi" give "@A hi", and the cursor moves to the end.
        if (append) {
            str = str + et_content.getText();
        }
        et_content.setText(str);
        if (!str.isEmpty()) //如果不是空字符串才移动到后面
            et_content.setSelection(str.length());
        if (bl) {
            resetIconStatus();
            showSoftInput();
        }
    }

    /**
     * Appends each stock as a red "$title(symbol)$" span at the end of the field; a null or empty
     * list changes nothing.
     */
    public void addStockData(ArrayList<MOptionalModel> stocks) {
        if (stocks != null && stocks.size() > 0) {
            for (MOptionalModel option : stocks) {
                et_content.append(getSpannableString(this.getOptionalStr(option)));
            }
        }
    }

    public EditText getEt_content() {
        return et_content;
    }

    public SpannableString getSpannableString(String str) {
        SpannableString ss = new SpannableString(str);
        // Colours the whole string; SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed right after it from
        // inheriting the colour.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lcs_red)), 0, str.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 显示分享按钮
     */
    public void setWeChatAnim() {
        // Replaces the static share icon with the animated one, unless the preference flag forces
        // share to stay hidden.
        iv_share_live.setVisibility(View.GONE);
        lottie_share_anim.setVisibility(isForceShareHide ? View.GONE : View.VISIBLE);
    }

    /**
     * Expects a View visibility constant and applies it to both the add icon and the audio icon.
     */
    public void setAddIcon(int gone) {
        iv_add.setVisibility(gone);
        iv_audio.setVisibility(gone);
    }

    public void setHintGift() {
        iv_gift.setVisibility(View.GONE);
    }

    /**
     * 设置礼物图标显示隐藏
     */
    public void setGiftButtonShow(boolean show) {
        // The gift icon is hidden whatever the argument is; show only decides whether the reward
        // spacer takes up room.
        iv_gift.setVisibility(View.GONE);
        if (show) {
            reward_space.setVisibility(View.VISIBLE);
        } else {
            reward_space.setVisibility(View.GONE);
        }
    }

    public void setBalance(int gold_num) {
        tv_balance.setText(gold_num + "积分>");
    }

    private void structureGiftData() {
        // Requires context to be an Activity whose Application is a FrameworkApp, or the casts
        // fail.
        MGiftDataModel model = ((FrameworkApp) ((Activity) context).getApplication()).mGiftModels;
        if (model == null) {
            return;
        }
        List<MGiftDataGiftModel> giftModels = model.getGifts();
        // Uses only the first gift group's list; when no group exists, gifts keeps its previous
        // value.
        if (giftModels != null && giftModels.size() > 0) {
            gifts = giftModels.get(0).getList();
        }
    }

    /**
     * Toggles the gift dialog, first hiding the keyboard and the other panels. The first call
     * opens the dialog and the next one dismisses it, based on isgiftVisible.
     */
    public void setGiftStatus(FragmentManager manager, String lcsId, String lcsName) {
        hideSoftInput();
        if (view_audio_recorder.getVisibility() == View.VISIBLE) {
            view_audio_recorder.setVisibility(View.GONE);
            iv_audio.setImageResource(R.drawable.lcs_icon_audio_medium_normal);
        }

        if (ll_add.getVisibility() == View.VISIBLE) {
            ll_add.setVisibility(View.GONE);
        }
        if (ll_emoticon.getVisibility() == View.VISIBLE) {
            iv_emoticon.setImageResource(R.drawable.lcs_icon_laugh_normal);
            ll_emoticon.setVisibility(View.GONE);
        }

        if (!isgiftVisible) {
            scrollToBottom();
            isgiftVisible = true;
            // The dialog is built once and reused afterwards. Unlike structureGiftData, this reads
            // the first gift group with no null check, so gift data must be loaded before the
            // first open.
            if (null == mGiftDialog) {
                mGiftDialog = new AlivcLiveGiftDialog(context, ((FrameworkApp) ((Activity) context).getApplication())
                        .mGiftModels.getGifts().get(0).getList(), "alivc_live_circle");
            }
            // Refreshes the points balance and the target streamer and clears the previous
            // quantity on every open, because the dialog instance is reused.
            mGiftDialog.setInteger(integral);
            mGiftDialog.setLcs(lcsName, lcsId);
            mGiftDialog.resetSelectNum();
            mGiftDialog.setCallBack(new AlivcLiveGiftDialog.sendGiftCallBack() {
                @Override
                public void sendGift(MGiftModel model, int num) {
                    // When the user must log in first, the send button is re-enabled and nothing
                    // is sent.
                    if (CircleUtils.isToLogin(getContext())) {
                        mGiftDialog.setCanSendGift(true);
                        return;
                    }
                    if (onSubmitListener != null) {
                        onSubmitListener.sendGift(model, num);
                    }
                }

                @Override
                public void onCharge() {
                    if (CircleUtils.isToLogin(getContext())) return;
                    if (onSubmitListener != null) {
                        onSubmitListener.onCharge();
                    }
                    // Opens the charge screen whether or not a listener is registered, but not
                    // when login is needed.
                    ModuleProtocolUtils.getCommonModuleProtocol(context).turn2ChargeActivity(context);
                }

                @Override
                public void close() {
                    isgiftVisible = false;
                    ReportEvent event = new PageLeaveEvent();
                    event.setEventName("礼物栏离开");
                    event.setLcsName(lcsName == null ? "" : lcsName);
                    event.setLcsId(lcsId == null ? "" : lcsId);
                    //计算礼物界面的时间
                    event.setDuration(((System.currentTimeMillis() - mGiftRemainTime) / 1000) + "");
                    event.setType("文字直播");
                    EventReporter.report(event);
                    mGiftRemainTime = 0;
                }
            });

            ReportEvent event = new PageVisitEvent();
            event.setEventName("礼物栏访问");
            event.setLcsName(lcsName == null ? "" : lcsName);
            event.setLcsId(lcsId == null ? "" : lcsId);
            event.setType("文字直播");
            EventReporter.report(event);
            // Taken just before show, so the reported stay covers the whole time the dialog was
            // open.
            mGiftRemainTime = System.currentTimeMillis();
            mGiftDialog.show(manager, "");
            mGiftDialog.setCanSendGift(true);
        } else {
            if (null != mGiftDialog) {
                mGiftDialog.dismiss();
            }
            isgiftVisible = false;
        }
    }

    /**
     * Name and id are attached to the stock and emoji click events in onClick.
     */
    public void setLcsInfo(String lcsName, String p_uid) {
        this.name = lcsName;
        this.p_uid = p_uid;
    }

    /**
     * 是否可以发送礼物
     */
    public void setSendGiftButnStates(boolean canSend) {
        // Relies on the dialog having been created by an earlier setGiftStatus call.
        mGiftDialog.setCanSendGift(canSend);
    }

    /**
     * 关闭礼物界面
     */
    public void dissmissDialog() {
        // Dismisses the dialog if one was created; the flag is reset either way, so the next
        // setGiftStatus opens it again.
        if (mGiftDialog != null) {
            mGiftDialog.dismiss();
        }
        isgiftVisible = false;
    }

    /**
     * 初始化快捷问题按钮
     *
     * @param visible      快捷按钮是否显示
     * @param allQuestions 所有的快捷问题
     */
    public void initShortcutViews(boolean visible, final String[] allQuestions) {
        // Handles the cases: visible false hides the bar; a null or empty array also hides it; a
        // single question hides the shuffle button, since shuffling cannot change it. The
        // listeners are bound again on each call and capture the array passed in.
        if (!visible) {
            rl_shortcut_input.setVisibility(GONE);
            return;
        }
        if (allQuestions == null || allQuestions.length == 1) {
            tvShortcutInputRandom.setVisibility(INVISIBLE);
        }
        if (allQuestions != null && allQuestions.length > 0) {
            rl_shortcut_input.setVisibility(VISIBLE);
            ivShortcutInputCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    rl_shortcut_input.setVisibility(GONE);
                    //关闭时回调
                    if (onSubmitListener != null) {
                        onSubmitListener.onDismissShortcutViews();
                    }
                }
            });

            // Shows a randomly chosen question at first, then each shuffle tap picks another and
            // reports it.
            tvShortcutInputQuestion.setText(QuestionPool.random(allQuestions));
            tvShortcutInputRandom.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String question = QuestionPool.random(allQuestions);
                    tvShortcutInputQuestion.setText(question);
                    if (onSubmitListener != null) {
                        onSubmitListener.onChangeShortcutQuestion(question);
                    }
                }
            });

            tvShortcutInputSend.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends whatever question is displayed, first as a SHORTCUT_TXT submit and
                    // then through onSendShortcutQuestion; the bar stays visible after a manual
                    // tap.
                    String question = tvShortcutInputQuestion.getText().toString();
                    if (onSubmitListener != null) {
                        onSubmitListener.submit(MessageEnum.SHORTCUT_TXT, question);
                        onSubmitListener.onSendShortcutQuestion(question);
                    }
                }
            });

        } else {
            rl_shortcut_input.setVisibility(GONE);
        }
    }

    /**
     * 自动发送快捷问题
     */
    public void sendShortcutQuestion() {
        // Runs the send listener bound by initShortcutViews, so nothing is sent if that method
        // never bound one; the bar is then hidden.
        tvShortcutInputSend.performClick();
        rl_shortcut_input.setVisibility(GONE);
    }

    public void setCoins(CoinsModel model) {
        // Nothing is cached unless the balance is non-null, and the points value is read only in
        // that case; both values are pushed into the dialog when it exists.
        if (model != null && model.getBalance() != null) {
            coins = model.getBalance();//抖币
            if (mGiftDialog != null) mGiftDialog.setCoins(model.getBalance());

            integral = model.getIntergal();//观豆
            if (mGiftDialog != null) mGiftDialog.setInteger(integral);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // All grids share this listener, so the adapter is chosen by current rather than by
        // parent.
        MExpsModel expression = (MExpsModel) expssAdapters.get(current).getItem(position);
        SpannableString spannableString = null;
        if (expression.getId() == R.drawable.exp_input_del) {
            int selection = et_content.getSelectionStart();
            String text = et_content.getText().toString();
            // The substring runs from the char before the cursor to the text end, so it equals "]"
            // only when the cursor sits at the end after a "]". In that case the text from the
            // last "[" to the cursor is removed, e.g. "hi[abc]" with the cursor at 7 becomes "hi".
            // Otherwise a single char before the cursor is deleted.
            if (selection > 0) {
                String text2 = text.substring(selection - 1);
                if ("]".equals(text2) && text.lastIndexOf("[") >= 0) {
                    int start = text.lastIndexOf("[");
                    int end = selection;
                    et_content.getText().delete(start, end);
                    // Reports the click before the early return so that tag deletions are tracked
                    // too.
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                et_content.getText().delete(selection - 1, selection);
            }
        }
        // An item with a note is appended as an image span 20dp high, at the end of the text
        // rather than at the cursor.
        if (!TextUtils.isEmpty(expression.getNote())) {
            spannableString = (SpannableString) ExpressionUtil.getInstance().getExpressionString(getContext(), expression.getId(), expression.getNote(), ScreenUtil.dip2px(getContext(), 20.0f));
            et_content.append(spannableString);

        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

}
